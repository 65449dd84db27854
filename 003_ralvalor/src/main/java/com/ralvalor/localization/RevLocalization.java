/*
 * Thin facade that hands each call to a single RemoteLocals built from the given Context, so
 * requests and cache updates share that one instance.
 */
package com.ralvalor.localization;

import android.content.Context;

import java.util.ArrayList;

public class RevLocalization {
	private RemoteLocals rLocals;
	
	public RevLocalization(Context contx) {
		rLocals = new RemoteLocals(contx);
		
	}
	
	/**
	 * The list and array overloads differ only in input type; both pass every argument through
	 * unchanged.
	 */
	public void getLocalizedText(String apiBaseUrl, ArrayList<String> inArray, int domain, int targetLanguage, int originLanguage, SimpleLocalizationListener slListener) {
		rLocals.getLocalizedText(apiBaseUrl, inArray, domain, targetLanguage, originLanguage, slListener);		
	}
	
	public void getLocalizedText(String apiBaseUrl, String[] inArray, int domain, int targetLanguage, int originLanguage, SimpleLocalizationListener slListener) {
		rLocals.getLocalizedText(apiBaseUrl, inArray, domain, targetLanguage, originLanguage, slListener);
	}
	
	public void updateCache() {
		rLocals.updateCache();
	}
	
}
