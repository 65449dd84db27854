/*
 * Lets the back key close the Keypad before the key does anything else.
 */
package com.ralvalor.sdkhome;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import com.ralvalor.input.Keypad;

final class KeyDismissListener implements OnKeyListener
{
	private Parser parser;
	private Keypad keypad;
	
	KeyDismissListener(Parser parser, Keypad keypad)
	{
		this.parser = parser;
		this.keypad = keypad;
	}
	
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Back is consumed only when the keypad was visible; otherwise returning false lets the
		// activity handle back as usual.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if( keypad.isVisible() )
			{
				keypad.hideKeyboard();
				parser.minimiseKeypad(null);
			}
			else
			{
				return false;
			}
			return true;
		}
		return false;
	}
}
