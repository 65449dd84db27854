package com.ralvalor.input;

final class KeypadShowTask implements Runnable {
	private Keypad keypad;

	KeypadShowTask(Keypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public void run() {
		// The popup's top sits keypadHeight above the window bottom. Other input classes shift it
		// down by Number_Height.
		if (this.keypad.inputType == 1) {
			Keypad.pop_win.showAtLocation(this.keypad.anchorView, 0, 0,
					Keypad.metrics.screenHeight - Keypad.metrics.keyboardHeight);

			keypad.keypadVisible = true;
		} else {
			Keypad.pop_win.showAtLocation(this.keypad.anchorView, 0, 0,
					(Keypad.metrics.screenHeight - Keypad.metrics.keyboardHeight)
							+ Keypad.metrics.Number_Height);
			keypad.keypadVisible = true;
		}
	}
}
