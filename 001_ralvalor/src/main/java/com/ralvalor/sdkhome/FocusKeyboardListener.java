/*
 * Shows, binds or hides the Keypad as a RevEditText gains or loses focus, going by the parser's
 * scroll-view and keypad-visible flags.
 */
package com.ralvalor.sdkhome;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.input.Keypad;

final class FocusKeyboardListener implements OnFocusChangeListener
{
	private Parser parser;
	private Keypad keypad;
	
	FocusKeyboardListener(Parser parser, Keypad keypad)
	{
		this.parser = parser;
		this.keypad = keypad;
	}
	
	public final void onFocusChange(View v, boolean hasFocus)
	{
		// When focus is lost and the layout has no scroll view, the keypad is hidden only if its
		// popup is showing, and then minimiseKeypad(null) is also called.
		if(hasFocus || parser.hasScrollView)
		{
			if(!hasFocus && parser.hasScrollView)
			{
				keypad.hideKeyboard();
			}
			else
			{

				if(hasFocus)
				{
					if(parser.keypadVisible)
					{
						// The cast holds because Parser attaches this listener only to RevEditText
						// views.
						keypad.SetEditText((RevEditText) v);
						keypad.show_keyboard();
					}
					else
					{
						keypad.hideKeyboard();
					}
				}
			}
		}
		else
		{
			if(Keypad.pop_win!=null)
			{
				if( Keypad.pop_win.isShowing() )
				{
					keypad.hideKeyboard();
					parser.minimiseKeypad(null);
				}
			}
		}
	}
}
