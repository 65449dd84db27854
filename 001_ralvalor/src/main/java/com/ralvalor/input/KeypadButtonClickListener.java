package com.ralvalor.input;

import android.view.View;
import com.ralvalor.common.RevLangConstants;

final class KeypadButtonClickListener implements View.OnClickListener {
	private Keypad keypad;

	KeypadButtonClickListener(Keypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public void onClick(View v) {
		// Suggestions are cleared before switching mode.
		this.keypad.suggestionBar.setSuggestions(null, true);
		KeyboardLayoutState.getInstance().advanceMode(Keypad.mode, this.keypad.editText.getText().toString().substring(0, this.keypad.editText.getCursor()));

		// The mode button label follows mode: 111 and 222 take labels from KeypadView, others
		// show "ABC". The keypad is rebuilt only when the layout changed.
		if (KeyboardLayoutState.getInstance().layoutChanged) {
			if (Keypad.mode == RevLangConstants.Native) {
				this.keypad.modeButton.setText(KeypadView.getLetterSample(Keypad.language));
			} else if (Keypad.mode == RevLangConstants.Phonetic) {
				this.keypad.modeButton.setText(KeypadView.getArrowSample(Keypad.language));
			} else {
				this.keypad.modeButton.setText("ABC");
			}
			this.keypad.applyLayout(KeyboardLayoutState.getInstance().getCurrentLayout());
		}
		this.keypad.keyboardView.invalidate();
	}
}
