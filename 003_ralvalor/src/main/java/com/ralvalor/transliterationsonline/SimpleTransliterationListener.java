/*
 * Callback that receives a status, a target string and output string pairs.
 */
package com.ralvalor.transliterationsonline;

import java.util.HashMap;

public interface SimpleTransliterationListener {
	
	void onResult(int status, String target, HashMap<String, String> outputStrings);
	
}
