/*
 * A trie node has a symbol and an array of children, of which the first childCount are in use;
 * getChild scans those entries in order and returns null when none matches.
 */
package com.ralvalor.transliteration;

final class TrieNode {

    private char symbol;
    int count = 0;
    TrieNode[] children;
    String text;
    int childCount;


    protected TrieNode(char symbol) {
        this.symbol = symbol;
    }

    /**
     * @param ch
     * @return child node if present, otherwise returns null
     */
    protected final TrieNode getChild(char ch) {
        if (this.children != null) {
            for (int i = 0; i < this.childCount; i++) {
                if (this.children[i].symbol == ch) {
                    return this.children[i];
                }
            }
        }
        return null;
    }
}
