/*
 * Public entry point whose overridden methods forward transliteration, suggestion, look-ahead and
 * autocorrect calls to the Transliterator superclass with their arguments unchanged, except that
 * the four-argument getTransliteratedWords asks for 2 suggestions. getInstance keeps one shared
 * instance for callers that are a SuggestionManager; any other caller clears it and receives null.
 * saveCache forwards to the superclass's upadateCache.
 */
package com.ralvalor.transliteration;

import android.content.Context;
import android.util.Log;

import com.ralvalor.input.SuggestionManager;

public class RevTransliteration extends Transliterator {
    public static final int LANG_CONTEXT_DEFAULT = 0;
    public static String HIT;


    /**
     * Public, so callers can build their own instance besides the shared one from getInstance.
     */
    public RevTransliteration(Context context) {
        super(context);
    }

    private static RevTransliteration instance = null;

    /**
     * The first argument is used only for its type and to log its class name, so a null one throws
     * at the log line; mycontext goes to the constructor when a new instance is made. After a
     * non-SuggestionManager call resets instance, the next SuggestionManager call builds a fresh
     * one instead of reusing the old.
     */
    public static RevTransliteration getInstance(Object context, Context mycontext) {
        Log.e("REVSDK", "Incoming package--------> " + context.getClass().getName());

        if (context instanceof SuggestionManager) {
            if (instance == null) {
                instance = new RevTransliteration(mycontext);
            }
        } else {
            instance = null;
        }
        return instance;
    }

    @Override
    public char[][] getTransliteratedWords(String English,
                                                     int Lang, int transliteration_type, int region_context) {
        // Fixes no_of_suggestion at 2 and passes transliteration_type and region_context to the
        // five-argument superclass method.
        return super.getTransliteratedWords(English, Lang, 2,
                transliteration_type, region_context);

    }


    @Override
    public char[][] getTransliteratedWords(String English, int Lang,
                                           int no_of_suggestion, int transliteration_type,
                                           int region_context) {
        return super.getTransliteratedWords(English, Lang, no_of_suggestion,
                transliteration_type, region_context);
    }


    @Override
    public String[] getSuggestion(String string, int typeDefault, int language,
                                  int SUGGESTION_NO) {
        return super.getSuggestion(string,
                typeDefault, language, SUGGESTION_NO);

    }

    @Override
    public String[] getTransWords(String string,

                                  int indiclang, int transliteration_type, int langContext) {
        return super.getTransWords(string, indiclang,
                transliteration_type, langContext);

    }

    @Override
    public String[] getTransWords(String string,
                                  int indiclang, int typeDefault, int langContextDefault,
                                  int SUGGESTION_NO) {
        return super.getTransWords(string, indiclang,
                typeDefault, langContextDefault, SUGGESTION_NO);
    }

    /**
     * Exposes the superclass's upadateCache under this name.
     */
    public void saveCache() {
        super.upadateCache();
    }


    @Override
    public String[] lookAhead(String[] tokens, int noOfSug) {
        return super.lookAhead(tokens, noOfSug);
    }

    @Override
    public String[] lookAhead(String UnstrippedString,
                              int noOfSug, int LangCode) {
        return super.lookAhead(UnstrippedString, noOfSug, LangCode);
    }

    @Override
    public void loadDict(int lang) {
        super.loadDict(lang);
    }

    @Override
    public boolean isPresent_Eng(String string) {
        return super.isPresent_Eng(string);
    }

    @Override
    public DicNode searchofNode(String word) {
        return super.searchofNode(word);
    }

    @Override
    public boolean isPresent(DicNode current, String vowel, String word,
                             int lang) {
        return super.isPresent(current, vowel, word, lang);

    }

    @Override
    public String getAutocorrect(DicNode myCurrent, String tempString,
                                 String c, int langhi_probable) {
        return super.getAutocorrect(myCurrent, tempString, c, langhi_probable);
    }

    @Override
    public char[] getAutocorrectEnglish(String string) {
        return super.getAutocorrectEnglish(string);

    }

    @Override
    public String[] lookAheadEng(String strippedString, int noOfSug) {
        return super.lookAheadEng(strippedString, noOfSug);

    }

    @Override
    public String getReverseTransliteratedWord(String indianStr) {
        return super.getReverseTransliteratedWord(indianStr);
    }

}
