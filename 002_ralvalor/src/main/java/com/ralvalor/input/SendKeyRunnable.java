/*
 * Deferred key press that EmojiClickListener posts, reaching the keypad through that listener's
 * keypad field.
 */
package com.ralvalor.input;

/**
 * Runs on the UI thread and presses the key at index as if it were touched.
 */
final class SendKeyRunnable implements Runnable 
{
	private EmojiClickListener listener;
	private int index;
	
	SendKeyRunnable(EmojiClickListener listener, int index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	public final void run() {
		// index is resolved when this runs, so keys must still hold that slot at that time.
		listener.keypad.sendKey(listener.keypad.keys[index]);
	}
}
