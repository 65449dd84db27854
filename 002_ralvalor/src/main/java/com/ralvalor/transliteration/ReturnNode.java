/*
 * Node of the custom LinkedList: one letter, the next sibling, a childList of following letters
 * and a word-end flag.
 */
package com.ralvalor.transliteration;

public class ReturnNode {
    public char data;
    private ReturnNode next;
    public LinkedList childList;
    public boolean isComplete;

    /**
     * Leaves childList null; addDistinct uses the two-argument form, which creates one.
     */
    public ReturnNode(char dataValue) {
        next = null;
        data = dataValue;
        isComplete = false;
    }

    public ReturnNode(char dataValue, ReturnNode nextValue) {
        next = nextValue;
        data = dataValue;
        childList = new LinkedList();
        isComplete = false;
    }

    public char getData() {
        return data;
    }

    public void setData(char dataValue) {
        data = dataValue;
    }

    public ReturnNode getNext() {
        return next;
    }

    /**
     * Returns the node just set, so callers can link and advance in one step.
     */
    public ReturnNode setNext(ReturnNode nextValue) {
        next = nextValue;
        return next;
    }
}
