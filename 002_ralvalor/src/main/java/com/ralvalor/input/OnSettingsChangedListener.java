package com.ralvalor.input;

public interface OnSettingsChangedListener 
{
	/**
	 * Fired by SettingsView. Keypad$3 rebuilds and reshows the keyboard in response.
	 */
	void OnSettingsChanged();
}
