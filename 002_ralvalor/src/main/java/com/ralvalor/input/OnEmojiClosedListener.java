/*
 * Callback interface with a single no-argument method, OnEmojiClosed.
 */
package com.ralvalor.input;

public interface OnEmojiClosedListener 
{
	void OnEmojiClosed();
}
