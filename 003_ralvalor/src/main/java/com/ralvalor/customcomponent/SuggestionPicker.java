/*
 * Contract for choosing one suggestion by its integer index.
 */
package com.ralvalor.customcomponent;

interface SuggestionPicker {
	void pickSuggestion(int index);
}
