/*
 * Thin facade over the single FreeTyping engine returned by FreeTyping.getInstance. Every method
 * delegates to it, and the shorter overloads fill in a suggestion count of 10 before calling the
 * longer ones. A few calls prepare the engine first: the three-argument lookAhead loads that
 * language's dictionary, and the English checks load the English trie through Trns before
 * querying.
 */
package com.ralvalor.transliteration;

import android.content.Context;

/**
 * Superclass of RevTransliteration; forwards every call to the shared FreeTyping engine.
 */
public class Transliterator {

    private Context context;
    private FreeTyping freeTyping;

    public Transliterator(Context context) {
        this.context = context;
        freeTyping = FreeTyping.getInstance(context);
    }

    public char[][] getTransliteratedWords(String English, int Lang, int transliteration_type, int region_context) {
        // The default count of 10 goes in the third argument here, while getTransWords takes its
        // count last.
        return getTransliteratedWords(English, Lang, 10, transliteration_type, region_context);
    }

    public char[][] getTransliteratedWords(String English, int Lang, int no_of_suggestion, int transliteration_type,
                                           int region_context) {
        // The roman input is converted with the platform default charset, and each result word
        // comes back as a char array rather than a String.
        return freeTyping.getFreeTyping(English.getBytes(), no_of_suggestion, Lang, transliteration_type, region_context);
    }

    public String[] getSuggestion(String string, int typeDefault, int language, int SUGGESTION_NO) {
        return freeTyping.getSuggestion(string, typeDefault, language, SUGGESTION_NO);
    }

    public String[] getTransWords(String string, int indiclang, int transliteration_type, int langContext) {
        return getTransWords(string, indiclang, transliteration_type, langContext, 10);
    }

    public String[] getTransWords(String string, int indiclang, int typeDefault, int langContextDefault,
                                  int SUGGESTION_NO) {
        // Same engine entry as above, but given the String itself, with the count moved to the
        // second argument.
        return freeTyping.getFreeTyping(string, SUGGESTION_NO, indiclang, typeDefault, langContextDefault);
    }

    public void upadateCache() {
        // Saves through DataCache_off with the stored context, not through freeTyping.
        DataCache_off.getInstance(context).saveCache(context);
    }

    public String[] lookAhead(String[] tokens, int noOfSug) {
        return freeTyping.lookAhead(tokens, noOfSug);
    }

    public String[] lookAhead(String UnstrippedString, int noOfSug, int LangCode) {
        // Loading before each lookup lets this overload serve any LangCode, while the two-argument
        // lookAhead uses whatever dictionary is already loaded.
        freeTyping.loadDict(LangCode);
        return freeTyping.lookAhead(UnstrippedString, noOfSug);
    }

    public void loadDict(int lang) {
        freeTyping.loadDict(lang);
    }

    // The English trie is loaded first; until then the engine's English tree is null.
    public boolean isPresent_Eng(String string) {
        freeTyping.Trns.loadEngInEng();
        return freeTyping.isPresent_Eng(string);
    }

    public DicNode searchofNode(String word) {
        return freeTyping.searchofNode(word);
    }

    public boolean isPresent(DicNode current, String vowel, String word, int lang) {
        return freeTyping.isPresent(current, vowel, word, lang);
    }

    public String getAutocorrect(DicNode myCurrent, String tempString, String c, int langhi_probable) {
        return freeTyping.getAutocorrect(myCurrent, tempString, c, langhi_probable);
    }

    public char[] getAutocorrectEnglish(String string) {
        freeTyping.Trns.loadEngInEng();
        return freeTyping.getAutocorrectEnglish(string);
    }

    public String[] lookAheadEng(String strippedString, int noOfSug) {
        return freeTyping.lookAheadEng(strippedString, noOfSug);
    }

    public String getReverseTransliteratedWord(String indianStr) {
        return freeTyping.Trns.reverseTranslateSingle(indianStr);
    }
}
