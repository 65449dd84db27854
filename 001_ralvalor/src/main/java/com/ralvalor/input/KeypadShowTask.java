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
		if (this.keypad.INPUT_CLASS == 1) {
			Keypad.pop_win.showAtLocation(this.keypad.editText, 0, 0,
					Keypad.displayProp.windowHeight - Keypad.displayProp.keypadHeight);

			keypad.kpshow = true;
		} else {
			Keypad.pop_win.showAtLocation(this.keypad.editText, 0, 0,
					(Keypad.displayProp.windowHeight - Keypad.displayProp.keypadHeight)
							+ Keypad.displayProp.Number_Height);
			keypad.kpshow = true;
		}
	}
}
