package com.ralvalor.input;

import android.view.View;
import android.widget.AdapterView;
import com.ralvalor.common.RevLangConstants;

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
		// Modes 222 and 333 go back to 111 when the language changes; English (20) is laid out in 333.
		if ((Keypad.mode == RevLangConstants.Phonetic) || (Keypad.mode == RevLangConstants.English)) {
			Keypad.mode = RevLangConstants.Native;
		}
		if (Keypad.language == RevLangConstants.Lang_English) {
			Keypad.mode = RevLangConstants.English;
		}

		// selectLayout does not set layoutChanged, so the layout it picks is applied as it is.
		char[][] layout = KeyboardLayoutState.getInstance().selectLayout(Keypad.language, this.keypad.inputType, Keypad.mode, this.keypad.editText);
		if (layout != null) {
			this.keypad.modeButton.setText(KeypadView.getLetterSample(Keypad.language));
			// English has no mode cycle, as show_keyboard sets it up for language 20.
			this.keypad.modeButton.setOnClickListener(Keypad.language == RevLangConstants.Lang_English ? null : new ModeButtonClickListener(this.keypad));
			this.keypad.applyLayout(layout);
		}
		this.keypad.keyboardView.invalidate();
		// The dialog closes whether or not the layout changed.
		this.keypad.languageDialog.closeDialog();
	}
}
