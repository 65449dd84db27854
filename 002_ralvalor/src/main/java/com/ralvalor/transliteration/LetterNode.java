package com.ralvalor.transliteration;

/**
 * Trie node with a letter, word and frequency; getChild scans the first childCount children and
 * returns null if none match or none exist.
 */
final class LetterNode {
	private char letter;
	int frequency = 0;
	String word;
	LetterNode children[];	
	int childCount;
	
	protected LetterNode(char c)
	{
		this.letter = c;
	}
	
	
	protected final LetterNode getChild(char c)
	{
		if(children != null)
		{
			for(int i=0;i<childCount;i++)
			{
				if( children[i].letter == c)
					return children[i];
			}
		}
		return null;
	}
}
