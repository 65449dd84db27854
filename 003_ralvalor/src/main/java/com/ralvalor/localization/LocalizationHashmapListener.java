package com.ralvalor.localization;

import java.util.HashMap;

/**
 * Listener that receives the localization output as a HashMap of InputString-OutputString.
 */
public interface LocalizationHashmapListener extends SimpleLocalizationListener{
	 /**
	  * results maps each input string to its output string.
	  */
	 public void onResult(int status, String message, HashMap<String, String> results);
}
