package com.ralvalor.transliteration;

/**
 * Pairs a TransliterationNode with an integer offset.
 */
final class NodeOffset {
	

	TransliterationNode node;
	int offset;
	
	protected NodeOffset(TransliterationNode node,int offset)
	{
		this.node = node;
		this.offset = offset;
	}
	
}
