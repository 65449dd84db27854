package com.ralvalor.localization;

/**
 * Listener that receives the output of the Localization API as a JSON string.
 */
public interface LocalizationJsonListener extends SimpleLocalizationListener{
	 /**
	  * message holds the JSON, prefixed "(CACHE)" when served from cache.
	  */
	 public void onResult(int status, String message);
}
