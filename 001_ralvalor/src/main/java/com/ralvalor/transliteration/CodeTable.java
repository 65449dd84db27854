/*
 * Holds an English word list as a character trie read from a compact byte stream, and answers
 * three queries from it: exact membership, one-letter spelling repair and prefix completion. The
 * constructor leaves only an empty root, so load must run before the queries give useful answers.
 * spellWord builds variants from the per-letter table and checks each one through isWord and
 * contains. suggest walks the same trie breadth-first from the node the prefix reaches.
 */
package com.ralvalor.transliteration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A representation of the dictionary used for spell fix English dictionary
 * 
 * 
 */
final class CodeTable {

    // replacement letters tried for each letter from A to Z
    private static final String[] chars = {
            "SQOE", "VN", "VX", "SF", "WRA", "DG", "FH", "GJ", "UOY", "HK",
            "JL", "KPO", "NK", "BM", "IPU", "OL", "WA", "ET", "AD", "RY", "YIO",
            "CB", "QE", "ZC", "TUI", "XSA"
    };
    private TrieNode root;

    protected CodeTable() {
        this.root = new TrieNode(' ');
    }


    public final void load(InputStream in) {
        loadTrieNode(this.root, in);
    }

    /**
     * Reads one level of the tree: a count byte, then for each child one letter byte followed at
     * once by that child's whole subtree, so the stream is a depth-first listing. A count of 0, or
     * -1 at end of stream, ends the level. Read errors are printed and swallowed, which leaves the
     * trie partly built.
     */
    private boolean loadTrieNode(TrieNode root, InputStream in) {
        try {
            byte charCount = (byte) in.read();
            if (charCount == 0 || charCount == -1) {
                return false;
            }

            for (int i = 0; i < charCount; i++) {
                char ch = (char) in.read();
                TrieNode child = new TrieNode(ch);
                // Values of 128 and above carry the end-of-word flag; for example 225 becomes 'a'
                // (97), marked complete.
                if ((ch - 128) < 0) {
                    root.children.add(child);
                } else {
                    // high bit marks the end of a word
                    child.letter = (char) (child.letter - 128);
                    child.complete = true;
                    root.children.add(child);
                }

                // The recursion reads the subtree of the child just added before the next
                // sibling's letter is read.
                loadTrieNode(root.children.get(root.children.indexOf(child)), in);
            }
        } catch (Exception e) {
            // Catches Exception for deserialization
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Changes one letter at a time, from the last letter leftward over at most 29 positions, and
     * returns the first variant the dictionary holds. For "cst", 't' gives "csr" and "csy", then
     * 's' gives "cat", which is returned if it is listed. With no hit, a fresh copy of the
     * original letters is returned.
     */
    public final char[] spellWord(String word) {
        int wordLength = word.length();
        char[] correctWord = new char[wordLength];

        for (int i = 0; i < wordLength; i++) {
            correctWord[i] = word.charAt(i);
        }

        for (int i = wordLength - 1; i >= 0 && (wordLength - i) < 30; i--) {
            if (word.charAt(i) > '@' && word.charAt(i) < '[') {
                int index = word.charAt(i) - 'A';
                int xLength = chars[index].length();
                for (int j = 0; j < xLength; j++) {
                    correctWord[i] = chars[index].charAt(j);
                    if (isWord(correctWord)) {
                        return correctWord;
                    }
                }
            } else if (word.charAt(i) > '`' && word.charAt(i) < '{') {
                int index = word.charAt(i) - 97;
                int xLength = chars[index].length();
                for (int j = 0; j < xLength; j++) {
                    // Lowercase input takes the same row of chars lowercased, so the variant keeps
                    // the case of the input.
                    correctWord[i] = chars[index].toLowerCase().charAt(j);
                    if (isWord(correctWord)) {
                        return correctWord;
                    }
                }
            }
            // Restoring the letter makes each variant differ from the input at only one position.
            correctWord[i] = word.charAt(i);
        }
        return word.toCharArray();
    }

    /**
     * Descends one child per character of the lowercased word and returns the end-of-word flag of
     * the last node reached, so a bare prefix of a word gives false. An empty word also gives
     * false.
     */
    public final boolean contains(String word) {
        word = word.toLowerCase();
        if (word.length() > 0) {
            TrieNode root = this.root;
            int i = 0;

            while (true) {
                boolean matching = false;

                for (TrieNode child : root.children) {
                    if (child.letter == word.charAt(i)) {
                        if (i + 1 == word.length()) {
                            return child.complete;
                        }
                        i = i + 1;
                        root = child;
                        matching = true;
                        break;
                    }
                }

                if (!matching) {
                    return false;
                }
            }
        }
        return false;
    }

    private boolean isWord(char[] correctWord) {
        String word = String.valueOf(correctWord);
        boolean bool = contains(word);
        return bool;
    }

    /**
     * Adds words that begin with prefix, in breadth-first order, so shorter completions come
     * first. Words already in the list are skipped. Each word starts with prefix in its original
     * case. The method returns when an addition brings the list size to 8.
     */
    public final void suggest(String prefix, ArrayList suggesstions) {
        int limit = 8;
        TrieNode prefNode;
        String lowerPrefix = prefix.toLowerCase();
        {
            prefNode = this.root;
            if (prefNode != null) {
                for (int i = 0; i < lowerPrefix.length(); i++) {
                    // Once a prefix character has no child, the search starts from a new node
                    // instead of a trie node.
                    if (prefNode.getChild(lowerPrefix.charAt(i)) == null) {
                        prefNode = new TrieNode('1');
                        break;
                    }
                    prefNode = prefNode.getChild(lowerPrefix.charAt(i));
                }
            } else {
                prefNode = new TrieNode('1');
            }
        }

        if (prefNode == null) {
            return;
        }
        Queue<NodeTextPair> pairQueue = new LinkedList<NodeTextPair>();
        pairQueue.add(new NodeTextPair(prefNode, prefix));


        while (!pairQueue.isEmpty()) {
            NodeTextPair nodeTextPair = pairQueue.remove();
            if (nodeTextPair.node.children.size() != 0) {
                for (TrieNode child : nodeTextPair.node.children) {
                    if (child.complete) {
                        String suggesstion = nodeTextPair.text + child.letter;
                        if (suggesstions.indexOf(suggesstion) == -1) {
                            suggesstions.add(suggesstion);
                        }

                        if (suggesstions.size() == limit) {
                            return;
                        }
                    }

                    // Every child is queued, complete or not, because a complete word can still
                    // have longer words below it.
                    pairQueue.add(new NodeTextPair(child, nodeTextPair.text
                            + child.letter));
                }
            }
        }

    }
}
