/*
 * Callback that receives a status, the input string and its suggestions.
 */
package com.ralvalor.transliterationsonline;

import java.util.ArrayList;

public interface SimpleSuggestionListener {
	
	void onResult(int status, String inString, ArrayList<String> outputSuggestions);
	
}
