/*
 * Listener form whose result also carries the map of input strings to translations.
 */
package com.ralvalor.localization;

import java.util.HashMap;

public interface LocalizationHashmapListener extends SimpleLocalizationListener {
	public abstract void onResult(int ret_code, String header, HashMap result);
}
