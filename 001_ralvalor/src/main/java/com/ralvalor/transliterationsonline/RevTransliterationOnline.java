package com.ralvalor.transliterationsonline;

import android.content.Context;

import java.util.ArrayList;

/**
 * Public entry point. Every call forwards to the single engine built in the constructor, so
 * database and cache setup happen once per instance.
 */
public class RevTransliterationOnline {

    private OnlineTransliterationEngine engine = null;

    /**
     * Constructor
     * @param context: Context object of the calling view
     */
    public RevTransliterationOnline(Context context)
    {
        // Creating the engine creates and opens the database and loads the shared cache from disk
        // on this thread.
        engine = new OnlineTransliterationEngine(context);
    }

    /**
     * Method to fetch suggested text, from the cache or the service
     * @param url The URL of the service
     * @param text The text which needs to be sent for suggestion
     * @param domain The domain of the application
     * @param targetLanguage The target language
     * @param sourceLanguage the source language
     * @param suggestionCount: Expected number of results for a query
     * @param suggestionListener : A Listener object which will capture all callbacks
     *
     */
    public void getSuggestedText(String url, String text, int domain, int targetLanguage,
                                 int sourceLanguage, int suggestionCount,
                                 SimpleSuggestionListener suggestionListener)
    {
        engine.suggest(url, text, domain, targetLanguage, sourceLanguage, suggestionCount, suggestionListener);
    }

    /**
     * Method to fetch transliterated text, from the cache or the service
     * @param url The URL of the service
     * @param inStrings The text which needs to be sent for transliteration
     * @param domain The domain of the application
     * @param targetLanguage The target language
     * @param sourceLanguage the source language
     * @param listener : A Listener object which will capture all callbacks
     *
     */
    public void getTransliteratedText(String url, ArrayList inStrings, int domain, int targetLanguage, int sourceLanguage,
                                      SimpleTransliterationListener listener)
    {
        // Every element must be a String; the engine casts each one, and other types throw
        // ClassCastException.
        engine.transliterateList(url, inStrings, domain, targetLanguage, sourceLanguage, listener);
    }

    /**
     * Method to fetch transliterated text, from the cache or the service
     * @param url The URL of the service
     * @param inStrings The text which needs to be sent for transliteration
     * @param domain The domain of the application
     * @param targetLanguage The target language
     * @param sourceLanguage the source language
     * @param listener : A Listener object which will capture all callbacks
     *
     */
    public void getTransliteratedText(String url, String[] inStrings, int domain, int targetLanguage, int sourceLanguage,
                                      SimpleTransliterationListener listener)
    {
        // The engine skips null and empty strings. When every remaining string is cached, the
        // listener is called before this method returns.
        engine.transliterateWords(url, inStrings, domain, targetLanguage, sourceLanguage, listener);
    }




    /**
     * Method to save the cache to disk in the background
     *
     */
    public void updateCache()
    {
        // Returns at once; each call starts a new thread that writes the cache.
        engine.refreshCache();
    }





}
