/*
 * Callback receiving a status code, a JSON response string, and an input-to-output map.
 */
package com.ralvalor.localization;

import java.util.HashMap;

public interface SimpleLocalizationListener{
	public void onResult(int resultCode, String response, HashMap<String, String> resultMap);
}
