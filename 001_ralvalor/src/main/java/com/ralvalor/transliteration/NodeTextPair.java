package com.ralvalor.transliteration;

/**
 * Holds a LinkedNode together with a text string; both fields are package-visible and settable.
 */
final class NodeTextPair {
    public NodeTextPair(LinkedNode node, String text)
    {
        this.node = node;
        this.text = text;
    }

    LinkedNode node;
    String text;
}
