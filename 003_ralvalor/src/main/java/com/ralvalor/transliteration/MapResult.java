/*
 * Pairs a map trie node with an int index so both can be returned together.
 */
package com.ralvalor.transliteration;

class MapResult {

	protected MapResult(MapNode temp, int n) {
		Map = temp;
		indx = n;
	}

	MapNode Map;
	int indx;
}
