/*
 * On each finger lift, points the Keypad at the touched RevEditText and opens it if it is hidden.
 */
package com.ralvalor.sdkhome;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.input.Keypad;

final class TouchShowListener implements OnTouchListener
{
	private Parser parser;
	private Keypad keypad;
	
	TouchShowListener(Parser parser, Keypad keypad)
	{
		this.parser = parser;
		this.keypad = keypad;
	}
	
	public final boolean onTouch(View v, MotionEvent event){
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			keypad.SetEditText((RevEditText) v);
			if(!keypad.isVisible()){
				if(parser.keypadVisible){
					keypad.show_keyboard();
				}
				else{
					keypad.show_keyboard();
					parser.minimiseKeypad(v);
				}
			}
		}
		// Returning false lets the view still handle the touch itself, such as taking focus and
		// placing the cursor.
		return false;
	}
}
