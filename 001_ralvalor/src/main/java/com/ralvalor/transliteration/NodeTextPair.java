package com.ralvalor.transliteration;

/**
 * Holds a TrieNode together with a text string; both fields are package-visible and settable.
 */
final class NodeTextPair {
    public NodeTextPair(TrieNode node, String text)
    {
        this.node = node;
        this.text = text;
    }

    TrieNode node;
    String text;
}
