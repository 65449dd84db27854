/*
 * Pairs a trie node with a key string, storing both as given.
 */
package com.ralvalor.transliteration;

final class NodeEntry {
	TrieNode node;
	String key;
	
	public NodeEntry(TrieNode node, String key)
	{
		this.node = node;
		this.key = key;
	}
}
