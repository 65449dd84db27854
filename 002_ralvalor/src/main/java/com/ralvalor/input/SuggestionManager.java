/*
 * Wraps a RevTransliteration instance and turns text before a position into the word to look up.
 * Each query cuts the word ending at the given index with extractWordBefore, then passes it to
 * getTransWords, lookAhead or lookAheadEng. With no transliterator it returns an empty array; the
 * two look-ahead queries also return one for an empty word.
 */
package com.ralvalor.input;

import android.app.Activity;
import android.util.Log;

import com.ralvalor.transliteration.RevTransliteration;

public class SuggestionManager
{
	private RevTransliteration transliterator;
	
	SuggestionManager(Activity mainActivity) 
	{
		transliterator = RevTransliteration.getInstance(this, mainActivity.getApplicationContext());
		Log.e("TAG","revTransliteration init "+transliterator);
	}
	
	final String[] getSuggestions(String currentInput, int langId, int position)
	{
		String[] suggestions = new String[0];
		if (transliterator != null)
		{
			// Unlike the look-ahead methods, an empty word is still passed to getTransWords.
			currentInput = extractWordBefore(currentInput, position);
			suggestions = transliterator.getTransWords(currentInput, langId, 1, 1, 10);
		}
		else {
			Log.e("TAG","revTransliteration null ");
		}
		return suggestions;
	}
	
	// collects the characters before the cursor back to the previous separator
	private static String extractWordBefore(String data, int cursor)
	{
		char[] chars = data.toCharArray();
		String result = "";
		// Walks back from cursor-1; a space, newline or numeric-keypad character sets i to 0, and
		// the decrement then ends the loop. For "ab cd" with cursor 5 it collects "dc" and
		// reverses it to "cd". Cursor 0 yields an empty string, and a cursor past the text length
		// throws.
		for (int i = cursor-1 ; i >= 0; --i)
		{
			if (chars[i] == ' ' || chars[i] == '\n' || KeyboardLayoutState.getInstance().isNumericKeypad_Norm(chars[i]) || KeyboardLayoutState.getInstance().isNumericKeypad_Shift(chars[i]))
				i = 0;
				else result += chars[i];
		}
		StringBuffer sb = new StringBuffer(result);
		
		return sb.reverse().toString();
	}
	
	final String[] getLookAheadSuggestions(String currentInput, int langId, int lastFixedLen)
	{
		String word = extractWordBefore(currentInput, lastFixedLen);
		String[] suggestions = new String[0];
		if (transliterator != null && !word.isEmpty())
		{
			suggestions =  transliterator.lookAhead(word, 5, langId);
		}
		
		return suggestions;
	}
	
	final String[] getEnglishSuggestions(String currentInput, int position)
	{
		String word = extractWordBefore(currentInput, position);
		String[] suggestions = new String[0];
		if (transliterator != null && !word.isEmpty())
		{
			suggestions = transliterator.lookAheadEng(word, 10);
		}
		return suggestions;
	}
	
}
