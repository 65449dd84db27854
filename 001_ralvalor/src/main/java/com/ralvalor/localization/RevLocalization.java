package com.ralvalor.localization;

import android.content.Context;

import java.util.ArrayList;

/**
 * Public entry point; every call is delegated to one LocalizationEngine.
 */
public class RevLocalization {
	private LocalizationEngine engine = null;

	/**
	 * Create a new RevLocalization object
	 * 
	 * @param context
	 */
	public RevLocalization(Context context) {
		// The engine creates and opens the database and loads the cache file on the calling
		// thread.
		engine = new LocalizationEngine(context);
	}

	/**
	 * Get localized text for a list of input strings.
	 * 
	 * @param serverUrl
	 *            : Server used for strings not found in the cache
	 * @param inList
	 *            : List of strings that should be translated
	 * @param domain
	 *            : Domain code
	 * @param input_language
	 *            : Language code
	 * @param output_language
	 *            : Language code
	 * @param listener
	 *            : Listen to the response
	 */
	public void getLocalizedText(String serverUrl, ArrayList inList,
			int domain, int input_language, int output_language,
			SimpleLocalizationListener listener) {
		// Null and empty entries are skipped. When every remaining string is cached, the listener
		// is called before this method returns; otherwise a background task handles the misses.
		engine.localizeList(serverUrl, inList, domain, input_language, output_language,
				listener);
	}

	/**
	 * Get localized text for an array of input strings.
	 * 
	 * @param serverUrl
	 *            : Server used for strings not found in the cache
	 * @param inData
	 *            : Strings that should be translated
	 * @param domain
	 *            : Domain code
	 * @param input_language
	 *            : Language code
	 * @param output_language
	 *            : Language code
	 * @param listener
	 *            : Listen to the response
	 */
	public void getLocalizedText(String serverUrl, String[] inData,
			int domain, int input_language, int output_language,
			SimpleLocalizationListener listener) {
		engine.localize(serverUrl, inData, domain, input_language, output_language, listener);
	}

	/**
	 * Manually save the cache to the file system.
	 */
	public void updateCache() {
		// Only this call writes the cache file; lookups and inserts change memory alone.
		engine.saveCache();
	}

}
