package com.ralvalor.localization;

import android.content.Context;

/**
 * RevLocalization class provides access to localization services.
 *
 */
public class RevLocalization{
	
	/**
	 * Each instance gets its own fetcher, but every fetcher shares the one process-wide
	 * LocalizationCache.
	 */
	private LocalizationFetcher fetcher;
	
	/**
	 * Initialise the localization module
	 * @param contx This is the Application context from where the API is called.
	 * Use getApplicationContext() so there are no memory leaks
	 */
	public RevLocalization(Context contx) {
		fetcher = new LocalizationFetcher(contx);
	}

	/**
	 * This method is used to get localized text, 
	 * for example translated into hindi
	 * @param apiBaseUrl Base Url for the Localization API
	 * @param apiKey  Registered API Key
	 * @param appId  Registered App Id
	 * @param inArray string array of text to translate
	 * @param domain  The domain of the text
	 * @param targetLanguage The output language
	 * @param originLanguage The input language
	 * @param simpleLocalizationListener A SimpleLocalizationListener 
	 * which is called as a callback with the result of the request
	 */
	public void getLocalizedText(String apiBaseUrl, final String apiKey,
			final String appId, final String[] inArray, final int domain,
			final int targetLanguage, final int originLanguage, final SimpleLocalizationListener simpleLocalizationListener){
				
		// When every string is cached, the listener is called before this returns. Otherwise it is
		// called later, from ApiRequestTask.onPostExecute.
		fetcher.fetch(apiBaseUrl, apiKey, appId, inArray, domain, targetLanguage, originLanguage, simpleLocalizationListener);
		
	}
	
	/**
	 * Call this method to save the local cache
	 * When calling from any Activity, its good to call this in the onDestroy() method
	 */
	public void updateCache() { 
		// just tell LocalizationFetcher to update
		fetcher.saveCache();
	}
	
	
	
	
}
