/*
 * Pairs a Result built from the first three arguments with a trie node position.
 */
package com.ralvalor.transliteration;

class DicResult extends Result {
    DicNode current;

    protected DicResult(String temp, int n, boolean b, DicNode curt) {
        super(temp, n, b);
        current = curt;
    }

}
