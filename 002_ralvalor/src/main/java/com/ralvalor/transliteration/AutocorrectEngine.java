/*
 * Holds an English word trie and answers three queries over it: whole-word checks, one-letter
 * corrections and prefix completions. load must fill root first; until then root has no children
 * and every lookup fails. autocorrect checks each candidate through isWordChars and isWord, so
 * every candidate is a fresh walk from root, while suggest descends to the prefix node and
 * collects words below it breadth-first.
 */
package com.ralvalor.transliteration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Queue;

final class AutocorrectEngine {

    /**
     * Sentinel whose own letter is never compared; words start at its children.
     */
    private TrieNode root = new TrieNode(' ');



    // keyboard
    // Q W E R T Y U I O P
    // A S D F G H J K L
    // Z X C V B N M

    private static final String[] adjacentKeys = new String[26];

    static {
        // Indexed by letter minus 'A'; each entry lists the replacement letters autocorrect tries
        // for that letter, in this order. Entries are upper case and are lower-cased for
        // lower-case input.
        adjacentKeys['A' - 'A'] = "SQOE";
        adjacentKeys['B' - 'A'] = "VN";
        adjacentKeys['C' - 'A'] = "VX";
        adjacentKeys['D' - 'A'] = "SF";
        adjacentKeys['E' - 'A'] = "WRA";
        adjacentKeys['F' - 'A'] = "DG";
        adjacentKeys['G' - 'A'] = "FH";
        adjacentKeys['H' - 'A'] = "GJ";
        adjacentKeys['I' - 'A'] = "UOY";
        adjacentKeys['J' - 'A'] = "HK";
        adjacentKeys['K' - 'A'] = "JL";
        adjacentKeys['L' - 'A'] = "KPO";
        adjacentKeys['M' - 'A'] = "NK";
        adjacentKeys['N' - 'A'] = "BM";
        adjacentKeys['O' - 'A'] = "IPU";
        adjacentKeys['P' - 'A'] = "OL";
        adjacentKeys['Q' - 'A'] = "WA";
        adjacentKeys['R' - 'A'] = "ET";
        adjacentKeys['S' - 'A'] = "AD";
        adjacentKeys['T' - 'A'] = "RY";
        adjacentKeys['U' - 'A'] = "YIO";
        adjacentKeys['V' - 'A'] = "CB";
        adjacentKeys['W' - 'A'] = "QE";
        adjacentKeys['X' - 'A'] = "ZC";
        adjacentKeys['Y' - 'A'] = "TUI";
        adjacentKeys['Z' - 'A'] = "XSA";
    }

    protected AutocorrectEngine() {
    }

    public final void load(InputStream in) {
        loadNode(root, in);
    }

    /**
     * Reads a pre-order layout: a child-count byte, then for each child one letter byte, where
     * values of 128 or more mark a word end and lose 128, followed at once by that child's
     * subtree. A count of 0 or end of stream ends the node, and read errors are printed with the
     * partial trie kept. Example: bytes 1, 'a'+128, 0 give root one child 'a' that ends a word and
     * has no children.
     */
    private boolean loadNode(TrieNode root, InputStream dictFile) {
        try {
            // read child count
            byte b = (byte) dictFile.read();
            if (b == 0 || b == -1) return false;
            for (int i = 0; i < b; i++) {
                char ch = (char) dictFile.read();
                TrieNode node = new TrieNode(ch);
                if (ch - 128 < 0) {
                    root.children.add(node);
                } else {
                    node.letter -= 128;
                    node.complete = true;
                    root.children.add(node);
                }
                // Read children
                loadNode(root.children.get(root.children.indexOf(node)), dictFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Tries the table's replacements one position at a time, from the last letter toward the
     * front, and returns the first candidate isWord accepts; only the last 29 positions are tried,
     * since the loop stops when len - i reaches 30. Example: for "tge" it tries "tgw", "tgr" and
     * "tga", then "tfe" and "the". With no hit, the input comes back unchanged.
     */
    public final char[] autocorrect(String word) {
        int len = word.length();
        char[] chs = new char[len];
        for (int i = 0; i < len; i++) {
            chs[i] = word.charAt(i);
        }
        for (int i = len - 1; i >= 0 && len - i < 30; i--) {
            // 65 to 90 is 'A' to 'Z' and 97 to 122 is 'a' to 'z'; other characters are skipped.
            if (word.charAt(i) > 64 && word.charAt(i) < 91) {
                int index = word.charAt(i) - 'A';
                int len2 = adjacentKeys[index].length();
                for (int j = 0; j < len2; j++) {
                    chs[i] = adjacentKeys[index].charAt(j);
                    if (isWordChars(chs)) return chs;
                }
            } else if (word.charAt(i) > 96 && word.charAt(i) < 123) {
                int index = word.charAt(i) - 'a';
                int len2 = adjacentKeys[index].length();
                for (int j = 0; j < len2; j++) {
                    chs[i] = adjacentKeys[index].toLowerCase().charAt(j);

                    if (isWordChars(chs)) return chs;
                }
            }
            // Puts the typed letter back before moving left, so each candidate differs from the
            // input in one position.
            chs[i] = word.charAt(i);
        }
        return word.toCharArray();
    }

    public final boolean isWord(String str) {
        str = str.toLowerCase();
        if (str.length() > 0) {
            // Start recursive dictionary lookup from the root
            return matchPath(str, root, 0);
        }
        return false;
    }

    private boolean isWordChars(char[] chs) {
        String str = String.valueOf(chs);
        return isWord(str);
    }

    // Returns true if s is a word
    private boolean matchPath(String str, TrieNode current, int depth) {
        // Search for charAt(depth) among children of current
        label:
        while (true) {
            // Each pass descends to the child matching the letter at depth or returns false; the
            // result is the complete flag of the last letter's node, so a bare prefix gives false.
            for (TrieNode node : current.children) {
                if (node.letter == str.charAt(depth)) {
                    // If last character, return isWord flag of TrieNode
                    if ((depth + 1) == str.length()) {
                        return node.complete;
                    }
                    depth = depth + 1;
                    current = node;
                    continue label;
                }
            }
            return false;
        }
    }

    // Finds up to 8 completions of prefix; the trie is walked with the
    // lower-cased prefix, the completions start with the prefix as given
    public final void suggest(String prefix, ArrayList<String> words) {
        String lowerPrefix = prefix.toLowerCase();
        TrieNode node = root;
        pathLoop:
        if (node != null) {
            // A missing prefix letter makes node a new childless node, so nothing is added below.
            for (int i = 0; i < lowerPrefix.length(); i++) {
                if (node.getChild(lowerPrefix.charAt(i)) == null) {
                    node = new TrieNode('1');
                    break pathLoop;
                } else
                    node = node.getChild(lowerPrefix.charAt(i));
            }
        } else {
            node = new TrieNode('1');

        }
        TrieNode root = node;


        if (root == null) {
            return;
        }

        Queue<NodeEntry> nodes = new java.util.LinkedList<NodeEntry>();
        // Keys start from the prefix as passed, not lower-cased, so results keep the caller's
        // casing.
        nodes.add(new NodeEntry(root, prefix));

        // Breadth first search starting at node corresponding to prefix
        while (!nodes.isEmpty()) {
            NodeEntry entry = nodes.remove();
            TrieNode trieNode = entry.node;
            if (trieNode.children.size() != 0) {
                for (TrieNode n : trieNode.children) {
                    // Breadth-first order gives shorter completions first; duplicates are skipped,
                    // and the search stops once words holds 8 entries, counting any the caller put
                    // there.
                    if (n.complete) {
                        String s = entry.key + n.letter;
                        if (words.indexOf(s) == -1)
                            words.add(entry.key + n.letter);
                        if (words.size() == 8) {
                            return;
                        }
                    }
                    // Every child is queued, word end or not, since longer words may continue
                    // below it.
                    nodes.add(new NodeEntry(n, entry.key + n.letter));
                }
            }
        }

    }

}
