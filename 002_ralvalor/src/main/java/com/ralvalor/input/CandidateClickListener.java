/*
 * Handles a tap on one entry of the candidate popup. It closes the popup and splices text into
 * keypad.editText at the cursor. It then refreshes the suggestion bar from keypad.smanager and
 * passes the originally pressed key to KeyboardLayoutState. The spliced text depends only on the
 * character at currentLayout[row][col], and for two codes on Keypad.language: some characters take
 * one of four Keypad conjunct strings, and every other character takes alternates.get(index).
 * Keypad.currentLayout must still be the layout the popup was built for, because row and col are
 * read from it at click time.
 */
package com.ralvalor.input;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import com.ralvalor.common.RevLangConstants;

/**
 * Inserts one choice from alternates at the cursor. row and col locate the pressed key in
 * Keypad.currentLayout.
 */
final class CandidateClickListener implements android.view.View.OnClickListener
{
	private Keypad keypad;
	private int row, col, index;
	private Key key;
	/**
	 * Raw list; only the element at index is read, and only in the final branch.
	 */
	private ArrayList alternates;
	
	CandidateClickListener(Keypad keypad, int row, int col, ArrayList alternates, int index, Key pressedKey) {
		this.keypad = keypad;
		this.row = row;
		this.col = col;
		this.alternates = alternates;
		this.index = index;
		// The key pressed to open the popup, handed to handleKeyPress after the edit.
		this.key = pressedKey;
	}

	@Override
	public final void onClick(View p1) 
	{
		String currentText;
		// Dismissed before any edit, so the popup closes whichever branch runs.
		if (Keypad.candidatePopup != null && Keypad.candidatePopup.isShowing())
			Keypad.candidatePopup.dismiss();
		// Certain layout characters insert a conjunct instead of the alternate. Two of the codes
		// do this only when language is 1.
		if (Keypad.currentLayout[row][col] == '\u0935' || Keypad.currentLayout[row][col] == '\u0b23' || Keypad.currentLayout[row][col] == '\u09a3' || 
				(Keypad.currentLayout[row][col] == '\u00ac' && Keypad.language == 1))
		{
			// Every branch splices the same way: keep the head, append the insert, record the end
			// as the cursor, then re-append the tail. Example: "abcd" with the cursor at 2 and "X"
			// inserted gives "abXcd" with the cursor at 3.
			currentText  = keypad.editText.getText().toString().substring(0, keypad.editText.getCursor());
            // getCursor must lie between 0 and the text length or substring throws; head and tail
            // are both taken before setText replaces the whole content.
            String appendText = keypad.editText.getText().toString().substring(keypad.editText.getCursor(), keypad.editText.getText().length()); 
			keypad.editText.setText(currentText);
			keypad.editText.append(Keypad.getConjunct4());
			int posSuggestion = keypad.editText.getText().length();
			keypad.editText.append(appendText);	
			keypad.editText.setCursor(posSuggestion);		
		}
		else if (Keypad.currentLayout[row][col] == '\u0923' || Keypad.currentLayout[row][col] == '\u09af' || Keypad.currentLayout[row][col] == '\u0aa3')
		{
			currentText  = keypad.editText.getText().toString().substring(0, keypad.editText.getCursor());
        	String appendText = keypad.editText.getText().toString().substring(keypad.editText.getCursor(), keypad.editText.getText().length()); 
			keypad.editText.setText(currentText);
			keypad.editText.append(Keypad.getConjunct1());
			int posSuggestion = keypad.editText.getText().length();
			keypad.editText.append(appendText);	
			keypad.editText.setCursor(posSuggestion);		
		}
		else if (Keypad.currentLayout[row][col] == '\u092f' || Keypad.currentLayout[row][col] == '\u0b5f' || Keypad.currentLayout[row][col] == '\u09df' || (Keypad.currentLayout[row][col] == '\u00aa' && Keypad.language == 1))
		{
			currentText  = keypad.editText.getText().toString().substring(0, keypad.editText.getCursor());
        	String appendText = keypad.editText.getText().toString().substring(keypad.editText.getCursor(), keypad.editText.getText().length()); 
			keypad.editText.setText(currentText);
			keypad.editText.append(Keypad.getConjunct2());
			int posSuggestion = keypad.editText.getText().length();
			keypad.editText.append(appendText);	
			keypad.editText.setCursor(posSuggestion);		
		}
		else if (Keypad.currentLayout[row][col] == '\u09b0' || Keypad.currentLayout[row][col] == '\u09f0' || Keypad.currentLayout[row][col] == '\u0ab5')
		{
			currentText  = keypad.editText.getText().toString().substring(0, keypad.editText.getCursor());
        	String appendText = keypad.editText.getText().toString().substring(keypad.editText.getCursor(), keypad.editText.getText().length()); 
			keypad.editText.setText(currentText);
			keypad.editText.append(Keypad.getConjunct3());
			int posSuggestion = keypad.editText.getText().length();
			keypad.editText.append(appendText);	
			keypad.editText.setCursor(posSuggestion);
		}
		else	
		{
			currentText = keypad.editText.getText().toString().substring(0, keypad.editText.getCursor());
			String appendText = keypad.editText.getText().toString().substring(keypad.editText.getCursor(), keypad.editText.getText().length());
			keypad.editText.setText(currentText);
			// alternates is a raw list, so index must be in range and the element must be a
			// CharSequence, or this throws.
			keypad.editText.append((CharSequence) alternates.get(index));
			int posSuggestion = keypad.editText.getText().length();
			keypad.editText.append(appendText);
			keypad.editText.setCursor(posSuggestion);
		}
		
		// Read after setCursor, so in is the end of the inserted text; in the example above it is
		// 3.
		int in = keypad.editText.getSelectionStart();
		String currentContent = keypad.editText.getText().toString();
		// Suggestions are fetched only when the cursor is past 0 and stateId is not 9, 10 or 11.
		if (in > 0 && KeyboardLayoutState.getInstance().stateId != 9 && KeyboardLayoutState.getInstance().stateId != 10 && KeyboardLayoutState.getInstance().stateId != 11)
		{
			List<String> stringList = new ArrayList<String>();
			try
			{
				// The source depends on mode and systemDictionary. With no match, suggestions is
				// set to null and the bar keeps the state it had before.
				if (keypad.systemDictionary && Keypad.mode == RevLangConstants.Native)
					keypad.suggestions = keypad.smanager.getLookAheadSuggestions(currentContent, Keypad.language, in);
				else if (Keypad.mode == RevLangConstants.Phonetic)
					keypad.suggestions = keypad.smanager.getSuggestions(currentContent, Keypad.language, in);
				else if (keypad.systemDictionary)
					keypad.suggestions = keypad.smanager.getEnglishSuggestions(currentContent, in);
				else
					keypad.suggestions = null;
			}
			catch (Exception e)  {}

			if (keypad.suggestions != null && keypad.suggestions.length > 0 )
			{
				// Null entries are dropped before display.
				for (String s: keypad.suggestions)
					if (s != null) stringList.add(s);
				keypad.suggestionBar.setSuggestions(stringList, true);
			}
		}
		
		// handleKeyPress runs after the text edit, and the keys are rebuilt only if the layout
		// changed.
		KeyboardLayoutState.getInstance().handleKeyPress(key);
		// state is fetched after handleKeyPress, so layoutChanged reflects this key press.
		KeyboardLayoutState state = KeyboardLayoutState.getInstance();
		if (state.layoutChanged) {
			keypad.applyLayout(KeyboardLayoutState.getInstance().currentLayout);
		}
		
		// Done last, after any applyLayout, so one redraw shows both the new text and a possibly
		// new layout.
		keypad.keyboardView.pressedKeyId = -1;
		keypad.keyboardView.invalidate();
	}
}
