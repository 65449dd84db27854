/*
 * Fetches transliteration, language and English suggestions from a RevTransliteration instance for
 * the word just before a given position in the text.
 */
package com.ralvalor.sdkhome;

import android.app.Activity;

import com.ralvalor.transliteration.RevTransliteration;

public class SuggestionManager {
	/**
	 * The field is static, so each new SuggestionManager replaces the instance that every other
	 * one uses.
	 */
	public static RevTransliteration offline;
	private Activity activity;
	private String[] lastSuggestions;

	public SuggestionManager(Activity activity){
		this.activity = activity;
		offline = new RevTransliteration(this.activity);
	}

	public String[] transSuggestion(String text, int count, int PreviousWordRequired){
		return offline.getTransWords(lastWord(text, PreviousWordRequired),count, 1,1,10);
	}

	/**
	 * Walks back from index PreviousWordsRequired - 1 until it meets a space or newline, then
	 * reverses the collected characters; for "hi there" with 8 this gives "there". The count must
	 * not exceed the text length.
	 */
	private static String lastWord(String text, int PreviousWordsRequired) {
		char[] temp = text.toCharArray();
		String out = "";
		for(int i = PreviousWordsRequired-1;i>=0;i--){
			if(temp[i]==' '||temp[i]=='\n'){
				i=0;
			}
			else
				out += temp[i]+"";
		}
		out = new StringBuffer(out).reverse().toString();
		return out;
	}

	public String[] langSuggestion(String text, int count, int PreviousWordRequired){
		String lastWord = lastWord(text, PreviousWordRequired);

		// An empty last word returns the previous suggestions unchanged, and these are null before
		// any lookup.
		if (!lastWord.isEmpty()) {
			lastSuggestions = offline.getSuggestion(lastWord, 1, count, 10);
		}
		return lastSuggestions;
	}

	public String[] EngSugg(String text, int cursorPosition){
		String lastWord = lastWord(text, cursorPosition);

		if(!lastWord.isEmpty()){
			lastSuggestions = offline.lookAheadEng(lastWord, 10);
		}
		return lastSuggestions;
	}

}
