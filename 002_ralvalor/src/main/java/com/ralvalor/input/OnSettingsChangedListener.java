package com.ralvalor.input;

public interface OnSettingsChangedListener 
{
	/**
	 * Fired by SettingsView. SettingsButtonClickListener rebuilds and reshows the keyboard in response.
	 */
	void OnSettingsChanged();
}
