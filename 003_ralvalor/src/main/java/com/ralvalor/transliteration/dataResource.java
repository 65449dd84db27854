/*
 * Holds a dictionary trie, an exception trie and a mapping trie and fills each from a stream;
 * readMap uses the Chillu parser only when lang is 3.
 */
package com.ralvalor.transliteration;

import java.io.InputStream;

public class dataResource {
	public DicTrie triD;
	public TrieException triE;
	public TrieMap triM;

	public dataResource() {
		triD = new DicTrie();
		triE = new TrieException();
		triM = new TrieMap();
	}
	public void readDict(InputStream is) {
		triD.tmp_read(triD.root, is, true);
	}
	public void readMap(InputStream is, int lang) {
		if (lang == 3)
			triM.ReadFromRawFileChillu(is);
		else
			triM.ReadFromRawFile(is);
	}


	public void readException(InputStream is) {
		triE.LoadException(is);
	}

}
