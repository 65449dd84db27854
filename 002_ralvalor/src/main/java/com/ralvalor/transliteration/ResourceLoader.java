/*
 * Loads and hands out transliteration data: a dictionary trie, a rule map and an exception
 * dictionary, plus a lazily built English autocorrect engine. loadResources fills the three fields
 * from classpath files, using one file set for language code 5 and another for every other code.
 * The getters return those fields when Lang_context is 1; otherwise they fetch a dataResource from
 * RevSDK.getDicFile and return its parts, or null when none is available. The constructor ignores
 * its Context.
 */
package com.ralvalor.transliteration;

import android.content.Context;
import android.util.Log;

import com.ralvalor.manager.RevSDK;

import java.io.IOException;
import java.io.InputStream;

final class ResourceLoader {

    /**
     * Fetched only while null, so the Language of the first non-1 getter call decides it for every
     * later call.
     */
    private dataResource dataSource;

    private TransliterationTrie dictionary;
    private DictionaryLoader exceptions;
    private TrieTransliterator map;
    private AutocorrectEngine englishEngine;

    protected ResourceLoader(Context context) {

    }


    /**
     * Must run before the Lang_context 1 getters return loaded data. Each stream is opened from
     * the classpath, logged, passed to its loader and closed before the next one; the two branches
     * differ only in their resource names.
     */
    protected final void loadResources(int langCode) {
        // Fresh objects are made on every call, so calling again replaces all three structures
        // even for the same langCode.
        dictionary = new TransliterationTrie();
        if (langCode == 5) {
            String dictPath = "/com/ralvalor/resources/EnglishWords_inTelugu-Dict";
            String mapPath = "/com/ralvalor/resources/EnglishWords-TeluguMap";
            String exceptionPath = "/com/ralvalor/resources/TeluguExceptionNew_Ralvalor";


            InputStream in = getClass().getResourceAsStream(dictPath);

            Log.e("RESOURCES", "Dict Load --> " + in);
            dictionary.loadTrie(dictionary.root, in, true);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            map = new TrieTransliterator();
            InputStream mapStream = getClass().getResourceAsStream(mapPath);
            Log.e("RESOURCES", "Map Load --> " + mapStream);
            map.loadRulesFully(mapStream);
            try {
                mapStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            exceptions = new DictionaryLoader();
            InputStream exceptionStream = getClass().getResourceAsStream(exceptionPath);
            Log.e("RESOURCES", "EXc Load --> " + exceptionStream);
            exceptions.load(exceptionStream);
            try {
                exceptionStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            String dictPath = "/com/ralvalor/resources/EnglishWords_inHindi-Dict";
            String mapPath = "/com/ralvalor/resources/EnglishWords-HindiMap";
            String exceptionPath = "/com/ralvalor/resources/EnglishExceptionNew_Ralvalor";


            InputStream in = getClass().getResourceAsStream(dictPath);
            Log.e("RESOURCES", "Dict Load --> " + in);
            dictionary.loadTrie(dictionary.root, in, true);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            map = new TrieTransliterator();
            InputStream mapStream = getClass().getResourceAsStream(mapPath);
            Log.e("RESOURCES", "Map Load --> " + mapStream);
            map.loadRulesFully(mapStream);
            try {
                mapStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            exceptions = new DictionaryLoader();
            InputStream exceptionStream = getClass().getResourceAsStream(exceptionPath);
            Log.e("RESOURCES", "EXc Load --> " + exceptionStream);

            exceptions.load(exceptionStream);
            try {
                exceptionStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

    }


    protected final void loadDataResource(int Language) {

        dataSource = RevSDK.getDicFile(Language);


    }


    /**
     * Lang_context 1 returns the trie from loadResources; any other value uses the dataResource
     * fetched on first need, and null if that fetch gave nothing.
     */
    protected final TransliterationTrie getDictionary(int Lang_context, int Language) {
        if (Lang_context == 1)
            return dictionary;
        if (dataSource == null)
            loadDataResource(Language);

        if (dataSource != null)
            return dataSource.triD;
        else
            return null;
    }

    /**
     * Same selection as getDictionary, for the rule map.
     */
    protected final TrieTransliterator getMap(int Lang_context, int Language) {
        if (Lang_context == 1)
            return map;
        if (dataSource == null)
            loadDataResource(Language);

        if (dataSource != null)
            return dataSource.triM;
        else
            return null;
    }

    /**
     * Same selection as getDictionary, for the exception dictionary.
     */
    protected final DictionaryLoader getExceptions(int Lang_context, int Language) {
        if (Lang_context == 1)
            return exceptions;
        if (dataSource == null)
            loadDataResource(Language);

        if (dataSource != null)
            return dataSource.triE;
        else
            return null;
    }

    /**
     * Builds the engine once and keeps it; if the dictionary resource is absent the engine stays
     * empty, every lookup fails, and loading is not retried.
     */
    protected final AutocorrectEngine getEnglishEngine() {
        if (englishEngine == null) {
            long start = System.currentTimeMillis();
            englishEngine = new AutocorrectEngine();
            // Load English
            InputStream dictFile = getClass().getResourceAsStream("/com/ralvalor/resources/english_dic.txt");
            if (dictFile != null) {
                englishEngine.load(dictFile);
                System.out.println("English load=" + (System.currentTimeMillis() - start));
            }
        }
        return englishEngine;
    }
}
