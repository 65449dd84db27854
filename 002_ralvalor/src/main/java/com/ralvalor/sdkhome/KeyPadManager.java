/*
 * Wires a Parser and a Keypad to each other and attaches the parser to the given activity.
 */
package com.ralvalor.sdkhome;

import android.app.Activity;

import com.ralvalor.input.Keypad;

public class KeyPadManager 
{
	public Parser parser;
	public Keypad keypad;
	public KeyPadManager(Activity act )
    {
		parser = new Parser();
        keypad = new Keypad( act , parser);
		parser.attach( act , keypad );
    }
}
