package com.ralvalor.input;

import android.view.View;

final class KeypadButtonClickListener implements View.OnClickListener {
	private Keypad keypad;

	KeypadButtonClickListener(Keypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public void onClick(View v) {
		// Suggestions are cleared before switching mode.
		this.keypad.suggestionView.setSuggestions(null);
		this.keypad.layoutModifier.updateLayout1(Keypad.inputMode);

		// The mode button label follows inputMode: 111 and 222 take labels from keypadView, others
		// show "ABC". The keypad is rebuilt only when the layout changed.
		if (this.keypad.layoutModifier.isLayoutChanged()) {
			if (Keypad.inputMode == 111) {
				Keypad.btn.setText(this.keypad.keypadView.getABC(Keypad.language));
			} else if (Keypad.inputMode == 222) {
				Keypad.btn.setText(this.keypad.keypadView.getPhonetic(Keypad.language));
			} else {
				Keypad.btn.setText("ABC");
			}
			this.keypad.initKeypad(this.keypad.layoutModifier.getCurrentLayout());
		}
		this.keypad.keypadView.invalidate();
	}
}
