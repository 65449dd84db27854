package com.ralvalor.transliterationsonline;

import android.content.Context;

import java.util.ArrayList;

/**
 * Every call is forwarded unchanged to RemoteTrans, so argument rules and threading come from
 * there.
 */
public class RevTransliterationOnline {
	
	private RemoteTrans rTrans;
	
	// Constructor to create object to access the APIs
	public RevTransliterationOnline(Context contx)
	{
		rTrans = new RemoteTrans(contx);
	}
	
	// API to get suggestions
	
	public void getSuggestedText(String APIBaseUrl, String inString, int domain, int targetLanguage, int originLanguage, int suggestionLimit, SimpleSuggestionListener simpleSuggestionListener) {
          
		// Results arrive through the listener, not a return value.
		rTrans.getSuggestedText(APIBaseUrl, inString, domain, targetLanguage, originLanguage, suggestionLimit, simpleSuggestionListener);
		
    }

	// API for an ArrayList of String

	public void getTransliteratedText(String APIBaseUrl, ArrayList<String> inArray, int domain, int targetLanguage, int originLanguage, SimpleTransliterationListener simpleTransliterationListener) {
		
		rTrans.getTransliteratedText(APIBaseUrl, inArray, domain, targetLanguage, originLanguage, simpleTransliterationListener);

	}
	
	// API for an array of String
	
	public void getTransliteratedText(String APIBaseUrl, String[] inArray, int domain, int targetLanguage, int originLanguage, SimpleTransliterationListener simpleTransliterationListener) {
		
		rTrans.getTransliteratedText(APIBaseUrl, inArray, domain, targetLanguage, originLanguage, simpleTransliterationListener);

	}

	// save cache to the storage
	public void updateCache() {
		
		// Callers decide when to persist, since nothing here saves automatically.
		rTrans.updateCache();

	}
	
}
