package com.ralvalor.transliteration;

import java.io.InputStream;

/**
 * All three dictionaries start empty and are filled only by the read methods below.
 */
public class dataResource {

    public TranslitDictionary triD = new TranslitDictionary();
    public TrieDictionary triE = new TrieDictionary();
    public TrieDictionary2 triM = new TrieDictionary2();

    /**
     *   Read dictionary file that is in the serialized trie format
     *   into the dictionary's root node
     */
    public void readDict(InputStream in) {
        // The stream is read straight into the existing root, so reading twice adds to the same
        // trie.
        triD.loadTrie(triD.root, in);
    }

    // tag 3 reads records, any other tag reads lines
    public void readMap(InputStream in, int tag) {
        if (tag == 3) {
            triM.loadDictionaryRecords(in);
        } else {
            triM.loadDictionaryLines(in);
        }
    }

    /**
     *   read the exception dictionary from the stream
     */
    public void readException(InputStream in) {
        triE.load(in);
    }
}
