/*
 * Cycles the input mode when the mode button is pressed. It clears the popup and the suggestions,
 * asks KeyboardLayoutState to advance from Keypad.mode, and relabels the button for the resulting
 * mode.
 */
package com.ralvalor.input;

import android.view.View;

import com.ralvalor.common.RevConstants;
import com.ralvalor.common.RevLangConstants;

final class ModeButtonClickListener implements android.view.View.OnClickListener
{
	private Keypad keypad;
	
	ModeButtonClickListener(Keypad keypad) {
		this.keypad = keypad;
	}	
	
	@Override
	public final void onClick(View i) 
	{
		if (Keypad.candidatePopup != null && Keypad.candidatePopup.isShowing())
			Keypad.candidatePopup.dismiss();
		keypad.suggestionBar.setSuggestions(null, true);
		
		String currentText;
		
		// Only the text before the cursor is passed on, so advanceMode sees what precedes the
		// insertion point.
		currentText = keypad.editText.getText().toString().substring(0, keypad.editText.getCursor());
		
		KeyboardLayoutState.getInstance().advanceMode(Keypad.mode, currentText);
		KeyboardLayoutState state = KeyboardLayoutState.getInstance();
		// The mode label and keys are rebuilt only when advanceMode reports a layout change.
		// Suggestions and the redraw still run every time.
		if (state.layoutChanged) {
			// Keypad.mode is read after advanceMode, so the label follows the new mode: a letter
			// sample for Native, an arrow sample for Phonetic, "ABC" otherwise.
			if (Keypad.mode == RevLangConstants.Native)
				keypad.modeButton.setText(KeypadView.getLetterSample(Keypad.language));
			else if (Keypad.mode == RevLangConstants.Phonetic)
				keypad.modeButton.setText(KeypadView.getArrowSample(Keypad.language));
			else
				keypad.modeButton.setText("ABC");
			keypad.applyLayout(KeyboardLayoutState.getInstance().currentLayout);
		}
		
		keypad.updateSuggestions();
		keypad.keyboardView.invalidate();
		// Mode logging runs after the suggestions are refreshed, and only while analytics logging
		// is on.
		if (RevConstants.ANALYTICS_DATA_LOGGING_STATUS == true)
			keypad.logModes();
	}
}
