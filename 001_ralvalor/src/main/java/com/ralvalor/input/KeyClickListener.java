/*
 * Handles a tap on one keypad key. It first closes any open candidate popup and appends text to
 * the edit box: either a conjunct string from Keypad or the key's entry in items. It then
 * refreshes the suggestion bar from the text before the cursor. Next it lets KeyboardLayoutState
 * react to the key, reapplies the layout if the state flagged a change, and clears the pressed-key
 * mark. It reads the shared static Keypad fields currentLayout, language and mode, and writes
 * keypad.suggestions.
 */
package com.ralvalor.input;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import com.ralvalor.common.RevLangConstants;

/**************************Key click Listener************************/
final class KeyClickListener implements View.OnClickListener {
	private Keypad keypad;
	private int row;
	private int column;
	private ArrayList items;
	private int index;
	private Key key;

	/**
	 * row and column index Keypad.currentLayout; index selects the text in items appended for an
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
		if ((Keypad.candidatePopup != null) && Keypad.candidatePopup.isShowing()) {
			Keypad.candidatePopup.dismiss();
		}
		// The character at this key's row and column picks what is appended. Four groups of
		// specific characters go to getConjunct4, getConjunct1, getConjunct2 and getConjunct3. Two
		// of those characters count only when language is 1. Any other character falls through to
		// items.
		if ((Keypad.currentLayout[this.row][this.column] == '\u0935') || (Keypad.currentLayout[this.row][this.column] == '\u0b23')
				|| (Keypad.currentLayout[this.row][this.column] == '\u09a3')
				|| ((Keypad.currentLayout[this.row][this.column] == '\u00ac') && (Keypad.language == 1))) {
			String khya = Keypad.getConjunct4();
			this.keypad.editText.append(khya);
		} else if ((Keypad.currentLayout[this.row][this.column] == '\u0923') || (Keypad.currentLayout[this.row][this.column] == '\u09af')
				|| (Keypad.currentLayout[this.row][this.column] == '\u0aa3')) {
			String shra = Keypad.getConjunct1();
			this.keypad.editText.append(shra);
		} else if ((Keypad.currentLayout[this.row][this.column] == '\u092f') || (Keypad.currentLayout[this.row][this.column] == '\u0b5f')
				|| (Keypad.currentLayout[this.row][this.column] == '\u09df') || ((Keypad.currentLayout[this.row][this.column] == '\u00aa') && (Keypad.language == 1))) {
			String GYA = Keypad.getConjunct2();
			this.keypad.editText.append(GYA);
		} else if ((Keypad.currentLayout[this.row][this.column] == '\u09b0') || (Keypad.currentLayout[this.row][this.column] == '\u09f0')
				|| (Keypad.currentLayout[this.row][this.column] == '\u0ab5')) {
			String TRA = Keypad.getConjunct3();
			this.keypad.editText.append(TRA);
		} else {
			// index must be within items, and the element there must be a String because of the
			// cast.
			this.keypad.editText.append(((String) this.items.get(this.index)).toString());
		}

		// Suggestions are looked up only with text before the cursor and when the stateId
		// is not 9, 10 or 11.
		int cursor = this.keypad.editText.getSelectionStart();
		String editBoxContent = this.keypad.editText.getText().toString();
		if ((cursor > 0) && (KeyboardLayoutState.getInstance().stateId != 9)
				&& (KeyboardLayoutState.getInstance().stateId != 10)
				&& (KeyboardLayoutState.getInstance().stateId != 11)) {
			List stringList = new ArrayList();
			try {
				// mode picks the lookup: Native uses look-ahead suggestions, Phonetic uses
				// getSuggestions, and anything else uses the English list. If the call throws, the
				// assignment is skipped, so keypad.suggestions keeps whatever array it held
				// before.
				if (Keypad.mode == RevLangConstants.Native) {
					this.keypad.suggestions = this.keypad.smanager.getLookAheadSuggestions(editBoxContent, Keypad.language, cursor);
				} else if (Keypad.mode == RevLangConstants.Phonetic) {
					this.keypad.suggestions = this.keypad.smanager.getSuggestions(editBoxContent, Keypad.language, cursor);
				} else {
					this.keypad.suggestions = this.keypad.smanager.getEnglishSuggestions(editBoxContent, cursor);
				}
			} catch(Exception e){
				
			}
			// Null entries are dropped. A null or empty array leaves the bar untouched, so its
			// previous words stay shown.
			if ((this.keypad.suggestions != null) && (this.keypad.suggestions.length > 0)) {
				for (int i = 0; i < this.keypad.suggestions.length; i++) {
					if (this.keypad.suggestions[i] != null) {
						stringList.add(this.keypad.suggestions[i]);
					}
				}
				this.keypad.suggestionBar.setSuggestions(stringList, true);
			}
		}
		
		// handleKeyPress runs after the text is appended, and layoutChanged is read right after
		// it, so applyLayout runs only when this press switched the layout.
		KeyboardLayoutState.getInstance().handleKeyPress(this.key);
		if (KeyboardLayoutState.getInstance().layoutChanged) {
			this.keypad.applyLayout(KeyboardLayoutState.getInstance().getCurrentLayout());
		}
		// -1 clears the pressed-key mark, and invalidate redraws the keys without it.
		this.keypad.keyboardView.pressedKeyId = -1;
		this.keypad.keyboardView.invalidate();
	}
}
