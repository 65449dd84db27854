package com.ralvalor.transliteration;

import java.util.ArrayList;

/**
 * This is a listener to get the results of requested transliterations.
 * User of the transliteration module must implement this listener
 * to get the results of requested transliterations.
 */

public interface TransliterationListener {

	/**
	 * Called when transliteration is made.
	 * @param originalStr String to be transliterated
	 * @param transliterations Array containing the transliterated candidate words
	 * @param srcLang Source language of the first String argument
	 * @param tgtLang The target language in which the original string is transliterated
	 * */
	void onResult(String originalStr,
					 ArrayList<String> transliterations,
					 int srcLang, int tgtLang);
}
