/*
 * Suggestion lookups that share one static RevTransliteration, which the constructor replaces on
 * each call, so an instance must be built before any method runs. Each public method takes the
 * word that ends at the cursor, found by getword, and passes it to the transliteration engine.
 */
package com.ralvalor.sdkhome;

import android.app.Activity;
import android.content.Context;

import com.ralvalor.transliteration.RevTransliteration;

/**
* <b>SuggestionManager</b><br/>
* <br>
*/

public class SuggestionManager {
	/**
	* act Activity 
	*/
	Activity act;
	/**
	* <b> offline </b><br>
	*     RevTransliteration Instance
	*/
	public static RevTransliteration offline;
	Context contex; 
	String out[];
	
	public SuggestionManager(Activity mainActivity) {
		act = mainActivity;
		contex = (Context) act;
		offline=new RevTransliteration(act);
	}
	
	public String[] transSuggestion(String input, int language, int cursor) {
		String sugwords[] = null;
		sugwords=offline.getTransWords(getword(input, cursor), language, 1, 1, 10);
		return sugwords;
	
	}
	
	// Returns the word ending just before the cursor position
	private String getword(String input, int currentCursor) {
		
		char temp[]=input.toCharArray();
		String temp2="";
		// Walks back from the cursor; on a space or newline i is set to 0, so the loop ends after
		// this pass. For "ab cd" with cursor 5 it gathers "dc", which is then reversed to "cd".
		for (int i=(currentCursor-1);i>=0;i--) {
			if (temp[i]==' ' || temp[i]=='\n')
				i=0;
			else temp2=temp2+temp[i];
		} 
		StringBuffer sb = new StringBuffer(temp2);
		sb.reverse();
		return sb.toString();
	}
	
	public String[] langSuggestion(String input, int language, int currentCursor)
	{
		String s1=getword(input,currentCursor);
		// An empty word leaves out unchanged, so the result of the last call (or null) is
		// returned.
		if(!s1.isEmpty()){
			out = offline.getSuggestion(s1, 1, language, 10);
		}
		return out;
	}
	
	public String[] EngSugg(String input, int currentCursor)
	{
		String s1=getword(input,currentCursor);
		if(!s1.isEmpty()){
			out=offline.lookAheadEng(s1, 10);
		}
		return out;
	}
}
