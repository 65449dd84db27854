/*
 * Creates a Keypad for an activity and has Parser wire it to every RevEditText in the activity's
 * current layout.
 */
package com.ralvalor.sdkhome;

import android.app.Activity;

import com.ralvalor.input.Keypad;

public class KeyPadManager {
	private Keypad keypad;
	private Parser parser = new Parser();

	public KeyPadManager(Activity activity){
		keypad = new Keypad(activity);
		
		parser.ParseActivity(activity,keypad);
	}
}
