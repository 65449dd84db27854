/*
 * Pairs a DicNode with a text string, storing both as given.
 */
package com.ralvalor.transliteration;

public class tnode
{
	DicNode  node;
	String text;
	
	public tnode(DicNode node, String text)
	{
		this.node = node;
		this.text = text;
	}
}
