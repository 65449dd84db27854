/*
 * Bundles the three structures a language needs; each read method feeds one stream into its
 * structure. readMap uses loadRules when Lang_context is 3 and loadRulesFully otherwise.
 */
package com.ralvalor.transliteration;

import java.io.InputStream;

public class dataResource {

	public TransliterationTrie triD;
	public DictionaryLoader triE;
	public TrieTransliterator triM;
	
	public dataResource()
	{
		triD = new TransliterationTrie();
		triE = new DictionaryLoader();
		triM = new TrieTransliterator();
		
		
		
	}
	
	
	
	
	public void readDict(InputStream in)
	{
			triD.loadTrie(triD.root, in , true);
		
	}
	
	public void readMap(InputStream in,int Lang_context)
	{
		if(Lang_context == 3)
			triM.loadRules(in);
		else
			triM.loadRulesFully(in);
	}
	
	public void readException(InputStream in)
	{
		triE.load(in);
	}
}
