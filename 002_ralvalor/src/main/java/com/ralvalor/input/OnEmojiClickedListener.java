package com.ralvalor.input;

public interface OnEmojiClickedListener 
{
	/**
	 * Receives the chosen emoji text. EmojiClickListener also treats "1002" as a key id.
	 */
	void OnEmojiClicked(String emojistr);
}
