/*
 * Pairs a Node with a string, both stored as passed.
 */
package com.ralvalor.transliteration;

class tnode4eng{
	Node node;
	String str;
	public tnode4eng(Node temp,String s)
	{
		node = temp;
		str = s;
	}

}
