/*
 * Trie node for transliteration rules, holding a letter, a growable child array and three string
 * arrays (values, altValues, extraValues) with their counts. initChildren makes room for two
 * children and growChildren adds one slot at a time; childCount, the number of used slots, is kept
 * by callers and bounds getChild's search. Each init method sizes an array and its count, and the
 * matching set method then copies that many strings, so init must come first.
 */
package com.ralvalor.transliteration;

final class TransliterationNode {
    private char letter;
    protected byte childCount = 0;
    protected byte valueCount = 0;
    protected byte altCount = 0;
    protected byte extraCount = 0;
    protected byte childCapacity = 0;
    protected boolean terminal = false;
    protected TransliterationNode children[] = null;
    protected String values[] = null;

    protected String altValues[] = null;

    protected String extraValues[] = null;

    protected TransliterationNode(char letter) {
        this.letter = letter;
    }

    protected final void initChildren() {
        children = new TransliterationNode[2];
        childCapacity = 2;
    }

    /**
     * Adds exactly one slot and copies the existing references; with capacity 0 it also works when
     * children is null.
     */
    protected final void growChildren() {
        TransliterationNode temp[] = new TransliterationNode[childCapacity + 1];
        for (int i = 0; i < childCapacity; i++) {
            temp[i] = children[i];
        }
        children = new TransliterationNode[childCapacity + 1];
        for (int i = 0; i < childCapacity; i++) {
            children[i] = temp[i];
        }
        childCapacity++;
    }

    /**
     * Fills every slot with an empty string, so unset entries are not null; a negative count makes
     * the array allocation throw.
     */
    protected final void initValues(byte count) {
        values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = new String();
        }
        valueCount = count;
    }

    protected final void initAltValues(byte count) {
        altValues = new String[count];
        for (int i = 0; i < count; i++) {
            altValues[i] = new String();
        }
        altCount = count;
    }

    protected final void initExtraValues(byte count) {
        extraValues = new String[count];
        for (int i = 0; i < count; i++) {
            extraValues[i] = new String();

        }
        extraCount = count;
    }

    /**
     * Copies the first valueCount entries; the argument must hold at least that many.
     */
    protected final void setValues(String values[]) {
        for (int i = 0; i < valueCount; i++) {
            this.values[i] = values[i];
        }
    }

    protected final void setAltValues(String values[]) {
        for (int i = 0; i < altCount; i++) {
            this.altValues[i] = values[i];
        }
    }

    protected final void setExtraValues(String values[]) {
        for (int i = 0; i < extraCount; i++) {
            this.extraValues[i] = values[i];
        }
    }

    /**
     * Returns null when there are no children or none of the first childCount match.
     */
    protected final TransliterationNode getChild(char c) {
        if (children != null) {
            for (int i = 0; i < childCount; i++) {
                if (children[i].letter == c)
                    return children[i];
            }
        }
        return null;
    }
}
