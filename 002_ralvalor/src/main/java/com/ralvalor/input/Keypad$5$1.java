package com.ralvalor.input;

/**
 * Runs on the UI thread and presses the key at index as if it were touched.
 */
final class Keypad$5$1 implements Runnable 
{
	private Keypad$5 listener;
	private int index;
	
	Keypad$5$1(Keypad$5 listener, int index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	public final void run() {
		listener.keypad.sendKey(listener.keypad.keys[index]);
	}
}
