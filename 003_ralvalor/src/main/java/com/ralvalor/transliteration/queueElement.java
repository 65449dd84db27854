/*
 * Carries one word with target language, origin language and domain codes, stored as given.
 */
package com.ralvalor.transliteration;

class queueElement
{	
	String instring;
	int langl;
	int originlangl;
	int domain;
		
	queueElement(String engWord, int targertLang, int originLang, int domn)
	{
		instring=engWord;
		langl=targertLang;
		originlangl=originLang;
		domain=domn;
	}
}
