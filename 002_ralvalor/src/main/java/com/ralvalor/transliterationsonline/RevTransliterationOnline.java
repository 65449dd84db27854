/*
 * Public entry point that forwards transliteration and suggestion requests to a Transliterator
 * created from the given context. Results arrive through the supplied listener. updateCache runs
 * the client's cacheUpdater on its own thread.
 */
package com.ralvalor.transliterationsonline;

import android.content.Context;

public class RevTransliterationOnline {

	private Transliterator client;
	public RevTransliterationOnline(Context contx) {
		client = new Transliterator(contx);
	}
	
	public void getTransliteratedText(String apiBaseUrl, String apiKey, String appId,
			String[] inArray, int domain, int targetLanguage,
			int originLanguage, SimpleTransliterationListener simpleTransliterationListener) 
	{
		client.transliterate(apiBaseUrl, apiKey, appId, inArray, domain, targetLanguage, originLanguage, simpleTransliterationListener);
	}
	
	public void getSuggestedText(String apiBaseUrl, String apiKey, String appId,
			String inString, int domain, int targetLanguage,
			int originLanguage, int suggestionLimit, SimpleSuggestionListener simpleSuggestionListener)
	{
		client.suggest(apiBaseUrl, apiKey, appId, inString, domain, targetLanguage, originLanguage, suggestionLimit, simpleSuggestionListener);
	}
	
	public void updateCache()
	{
		final Transliterator target = client;
		// Runs on a new thread so the caller returns at once. No handle to the thread is kept, so
		// it can be neither joined nor cancelled from here.
		new Thread(new Transliterator.cacheUpdater(target)).start();
	}
	
}
