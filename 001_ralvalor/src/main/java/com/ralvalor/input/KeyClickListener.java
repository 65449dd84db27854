package com.ralvalor.input;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**************************Key click Listener************************/
final class KeyClickListener implements View.OnClickListener {
	private Keypad keypad;
	private int row;
	private int column;
	private ArrayList items;
	private int index;
	private Key key;

	/**
	 * row and column index Keypad.layoutArray; index selects the text in items appended for an
	 * ordinary key.
	 */
	KeyClickListener(Keypad keypad, int rowIndex, int columnIndex, ArrayList items, int index, Key key) {
		this.keypad = keypad;
		this.row = rowIndex;
		this.column = columnIndex;
		this.items = items;
		this.index = index;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		if ((Keypad.longPressPopup != null) && Keypad.longPressPopup.isShowing()) {
			Keypad.longPressPopup.dismiss();
		}
		if ((Keypad.layoutArray[this.row][this.column] == '\u0935') || (Keypad.layoutArray[this.row][this.column] == '\u0b23')
				|| (Keypad.layoutArray[this.row][this.column] == '\u09a3')
				|| ((Keypad.layoutArray[this.row][this.column] == '\u00ac') && (Keypad.language == 1))) {
			String khya = this.keypad.get_Khya();
			this.keypad.editor.append(khya);
		} else if ((Keypad.layoutArray[this.row][this.column] == '\u0923') || (Keypad.layoutArray[this.row][this.column] == '\u09af')
				|| (Keypad.layoutArray[this.row][this.column] == '\u0aa3')) {
			String shra = this.keypad.get_Shra();
			this.keypad.editor.append(shra);
		} else if ((Keypad.layoutArray[this.row][this.column] == '\u092f') || (Keypad.layoutArray[this.row][this.column] == '\u0b5f')
				|| (Keypad.layoutArray[this.row][this.column] == '\u09df') || ((Keypad.layoutArray[this.row][this.column] == '\u00aa') && (Keypad.language == 1))) {
			String GYA = this.keypad.get_GYA();
			this.keypad.editor.append(GYA);
		} else if ((Keypad.layoutArray[this.row][this.column] == '\u09b0') || (Keypad.layoutArray[this.row][this.column] == '\u09f0')
				|| (Keypad.layoutArray[this.row][this.column] == '\u0ab5')) {
			String TRA = this.keypad.get_TRA();
			this.keypad.editor.append(TRA);
		} else {
			this.keypad.editor.append(((String) this.items.get(this.index)).toString());
		}

		// Suggestions are looked up only with text before the cursor and when LayoutModifier.state
		// is not 9, 10 or 11.
		int cursor = this.keypad.editor.getSelectionStart();
		String editBoxContent = this.keypad.editor.getText().toString();
		if ((cursor > 0) && (LayoutModifier.state != 9)
				&& (LayoutModifier.state != 10)
				&& (LayoutModifier.state != 11)) {
			List stringList = new ArrayList();
			try {
				// Mode 111 uses langSuggestion, 222 uses transSuggestion, and any other mode uses
				// EngSugg.
				if (Keypad.inputMode == 111) {
					this.keypad.candidates = this.keypad.suggestionManager.langSuggestion(editBoxContent, Keypad.language, cursor);
				} else if (Keypad.inputMode == 222) {
					this.keypad.candidates = this.keypad.suggestionManager.transSuggestion(editBoxContent, Keypad.language, cursor);
				} else {
					this.keypad.candidates = this.keypad.suggestionManager.EngSugg(editBoxContent, cursor);
				}
			} catch(Exception e){
				
			}
			// Null entries are dropped. When there are no candidates the strip is left as it was.
			if ((this.keypad.candidates != null) && (this.keypad.candidates.length > 0)) {
				for (int i = 0; i < this.keypad.candidates.length; i++) {
					if (this.keypad.candidates[i] != null) {
						stringList.add(this.keypad.candidates[i]);
					}
				}
				this.keypad.suggestionView.setSuggestions(stringList);
			}
		}
		
		// Runs after the text is appended, so a layout change applies to the next key.
		this.keypad.layoutModifier.updateLayout(this.key);
		if (this.keypad.layoutModifier.isLayoutChanged()) {
			this.keypad.initKeypad(this.keypad.layoutModifier.getCurrentLayout());
		}
		// -1 means no key is drawn pressed.
		this.keypad.keypadView.pressedKey = -1;
		this.keypad.keypadView.invalidate();
	}
}
