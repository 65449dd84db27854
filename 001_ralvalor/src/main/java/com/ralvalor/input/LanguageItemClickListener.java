package com.ralvalor.input;

import android.view.View;
import android.widget.AdapterView;

final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	private Keypad keypad;
	private int[] languageIds;

	LanguageItemClickListener(Keypad keypad, int[] languageIds) {
		this.keypad = keypad;
		this.languageIds = languageIds;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes languageIds, so the list order must match it.
		Keypad.language = this.languageIds[position];
		// Modes 222 and 333 go back to 111 when the language changes.
		if ((Keypad.inputMode == 222) || (Keypad.inputMode == 333)) {
			Keypad.inputMode = 111;
		}

		this.keypad.layoutModifier.updateLayout2(Keypad.language);
		if (this.keypad.layoutModifier.isLayoutChanged()) {
			Keypad.btn.setText(this.keypad.keypadView.getABC(Keypad.language));
			this.keypad.currentLayout = this.keypad.layoutModifier.GetLayout(Keypad.language, this.keypad.INPUT_CLASS, Keypad.inputMode);
			this.keypad.initKeypad(this.keypad.layoutModifier.getCurrentLayout());
		}
		this.keypad.keypadView.invalidate();
		// The dialog closes whether or not the layout changed.
		this.keypad.languageDialog.closeDialog();
	}
}
