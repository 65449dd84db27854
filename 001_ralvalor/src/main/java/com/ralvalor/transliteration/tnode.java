/*
 * Pairs a DicNode with a text string in two package-visible fields.
 */
package com.ralvalor.transliteration;

public class tnode {
	public tnode(DicNode node, String text)
	{
		this.node = node;
		this.text = text;
	}

	DicNode node;
	String text;
}
