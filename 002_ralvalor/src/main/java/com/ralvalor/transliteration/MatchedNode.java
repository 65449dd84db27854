package com.ralvalor.transliteration;

/**
 * Result that also keeps a DicNode; isEnd is ignored, false is passed instead.
 */
final class MatchedNode extends Result {

	DicNode node;
	
	protected MatchedNode(String key, int isEnglish, boolean isEnd,DicNode node) {
		super(key, isEnglish, false);
		this.node = node;
	}

}
