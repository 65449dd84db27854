/*
 * English trie node: a letter, its children in insertion order and a flag set where a word ends;
 * getChild returns the first matching child or null.
 */
package com.ralvalor.transliteration;

final class TrieNode {
    char letter;
    java.util.LinkedList<TrieNode> children = new java.util.LinkedList<TrieNode>();
    boolean complete = false;

    TrieNode(char letter) {
        this.letter = letter;
    }

    public final TrieNode getChild(char c) {
        if (children != null) {
            for (TrieNode child : children) {
                if (child.letter == c)
                    return child;
            }
        }
        return null;
    }
}
