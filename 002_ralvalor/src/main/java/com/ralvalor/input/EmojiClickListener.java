/*
 * Receives strings from the emoji panel. It either inserts them into keypad.editText over the
 * current selection or, for "1002", presses every keypad key with the matching id.
 */
package com.ralvalor.input;

import com.ralvalor.common.RevConstants;

final class EmojiClickListener implements OnEmojiClickedListener
{
	final Keypad keypad;
	
	EmojiClickListener(Keypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public final void OnEmojiClicked(String emojiStr) 
	{
		// "1002" is never inserted. Instead every key whose id equals 1002 is pressed on the UI
		// thread.
		if (emojiStr.equals("1002")) {
			for (int i = 0; i < keypad.keys.length; i++) {
				// parseInt turns the string into the id to match; each key that shares the id gets
				// its own posted press.
				if (keypad.keys[i].id == Integer.parseInt(emojiStr)) {
					keypad.activity.runOnUiThread(new SendKeyRunnable(this, i));
				}
			}
			
			return;
		}
		
		// Counted only for inserted emoji, never for the "1002" key press, which returns above.
		if (RevConstants.ANALYTICS_DATA_LOGGING_STATUS && keypad.analyticsKeypad != null)
			keypad.analyticsKeypad.countEmoji++;
		
		boolean autoCapsOn = false;
		keypad.editText.setTypeface(RevConstants.getTypeFace(Keypad.language, keypad.activity));
		// Negative selection values are clamped to 0. The min and max in the replace below handle
		// a reversed range.
		int start = Math.max(keypad.editText.getSelectionStart(), 0);
        int end = Math.max(keypad.editText.getSelectionEnd(), 0);
        // When a range was selected, it is replaced and the cursor then moves to the end of the
        // text.
        if ((keypad.editText.getSelectionEnd()) != keypad.editText.getSelectionStart())
        {
        	keypad.editText.setSelection(0,0);
        	autoCapsOn = true;
        }
        //clear suggestion bar
        keypad.suggestionBar.setSuggestions(null, true);
        // Example: with the cursor at 4 and no selection, start and end are both 4, so the emoji
        // is inserted at 4 and nothing is removed.
        keypad.editText.getText().replace(Math.min(start, end), Math.max(start, end), emojiStr, 0, emojiStr.length());
        
       
        if (autoCapsOn)
        	keypad.editText.setCursor(keypad.editText.getText().length());
	}
}
