/*
 * Trie node holding one character, a parent link, a marker flag and a child array. The child
 * array's allocated length is kept in size, while noOfchild counts the filled slots. Lookups scan
 * only the first noOfchild slots, so children must fill the array in order.
 */
package com.ralvalor.transliteration;

public class DicNode {
    DicNode parent;
    byte noOfchild = 0;
    byte size = 0;
    char content;
    byte newSize= 0;

    protected boolean marker = false;
    DicNode child[];

    public boolean getMarker() {
        return marker;
    }


    protected DicNode (char c)
    {
        content = c;
        parent = null;
    }
    /**
     * Replaces any existing child array, dropping earlier children; size records the new length.
     */
    protected void createChild (int sizee) {
        child = new DicNode[sizee];
        size = (byte)sizee;
    }

    /**
     * Grows the child array by one slot and copies the old entries, e.g. size 3 becomes 4 with
     * slot 3 null.
     */
    protected void ResizeChild ()
    {
        DicNode temp[] = new DicNode[size + 1];
        for (int i = 0; i < size; i++) {
            temp[i] = child[i];
        }
        child = new DicNode[size + 1];
        for (int i = 0; i < size; i++) {
            child[i] = temp[i];
        }
        temp = null;
        size++;
    }
    protected void ResizeChild (int increase)
    {
        DicNode temp[] = new DicNode[size + increase];
        for (int i = 0; i < size; i++) {
            temp[i] = child[i];
        }
        child = new DicNode[size + increase];
        for (int i = 0; i < size; i++) {
            child[i] = temp[i];
        }
        temp = null;
        size += increase;
    }

    /**
     * Returns the first filled child whose content equals option, or null when there is no array
     * or no match.
     */
    protected DicNode IsPresent(char option) {
        if(child != null)
        {
            for (int i = 0; i < noOfchild; i++) {
                if (child[i].content == option)
                    return child[i];
            }
        }

        return null;
    }

    protected DicNode IndexOf(DicNode referencechild) {
        for (int i = 0; i < noOfchild; i++) {
            if (child[i].content == referencechild.content)
                return child[i];
        }
        return null;
    }

    /**
     * Returns the sibling after the child whose content matches; gives null when that child is the
     * last filled one or is absent.
     */
    protected DicNode nextChild (DicNode referencechild)
    {
        for (int i = 0; i < noOfchild - 1; i++) {
            if (child[i].content == referencechild.content)
                return child[i + 1];
        }
        return null;
    }

}
