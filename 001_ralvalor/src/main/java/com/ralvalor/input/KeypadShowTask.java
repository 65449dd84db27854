/*
 * Shows the shared Keypad popup at the left edge, keyboardHeight above the screen bottom. For any
 * input type other than plain text it sits Number_Height lower. Either way it marks the keypad
 * visible.
 */
package com.ralvalor.input;

import android.text.InputType;
import android.view.Gravity;

final class KeypadShowTask implements Runnable {
	private Keypad keypad;

	KeypadShowTask(Keypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public void run() {
		if (this.keypad.inputType == InputType.TYPE_CLASS_TEXT) {
			Keypad.pop_win.showAtLocation(this.keypad.anchorView, Gravity.NO_GRAVITY, 0,
					Keypad.metrics.screenHeight - Keypad.metrics.keyboardHeight);

			keypad.keypadVisible = true;
		} else {
			Keypad.pop_win.showAtLocation(this.keypad.anchorView, Gravity.NO_GRAVITY, 0,
					(Keypad.metrics.screenHeight - Keypad.metrics.keyboardHeight)
							+ Keypad.metrics.Number_Height);
			keypad.keypadVisible = true;
		}
	}
}
