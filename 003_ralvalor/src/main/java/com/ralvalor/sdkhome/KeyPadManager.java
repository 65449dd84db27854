package com.ralvalor.sdkhome;

import android.app.Activity;

import com.ralvalor.input.Keypad;

/**
 * <b>KeyPadManager</b><br/>
 * <br>
 * The class initializes SDK Method and Generates keypad.
 *
 */
public class KeyPadManager {
	/**
	 * instance of Parser
	 */
	Parser perser ;

	Activity activity;
	
	/**
	 * instance of Keypad. 
	 */
	Keypad keypad;
	
	/**
	 * Generates custom builtkeypad.<br>
	 * <b> Initiates Layout Changed and Parser to parse the current Activity.  </b>
	 *  
	 * @param act
	 *           Activity     
	 */
	public KeyPadManager(Activity act) {
		activity = act;
		perser = new Parser();
		// The keypad must exist before parsing, because the listeners the parser installs drive
		// this keypad.
		keypad = new Keypad(act);
		perser.ParseActivity(act,keypad);

	}

	
}
