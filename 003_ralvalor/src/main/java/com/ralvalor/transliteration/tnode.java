/*
 * Pairs a DicNode with a string, both stored as passed.
 */
package com.ralvalor.transliteration;

public class tnode{
	DicNode node;
	String str;
	public tnode(DicNode temp,String s)
	{
		node = temp;
		str = s;
	}

}
