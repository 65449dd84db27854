/*
 * Singly linked list of ReturnNode letters, where each node can own a childList of following
 * letters, so addDistinct builds a word tree from head. add and get treat head as a placeholder:
 * add appends after it, get(1) returns the node after it, and both need head to be non-null.
 */
package com.ralvalor.transliteration;

public class LinkedList {
    public ReturnNode head = null;

    public void add(char data) {
        // The one-argument constructor leaves childList null.
        ReturnNode temp = new ReturnNode(data);
        ReturnNode current = head;
        while (current.getNext() != null)
            current = current.getNext();
        current.setNext(temp);
    }

    /**
     * Follows matching letters down through childLists; at the first letter missing among siblings
     * it appends a sibling, chains any remaining letters as single children, and marks the last
     * node complete. Example: with "ab" stored, adding "ac" matches 'a', appends 'c' after 'b' and
     * marks it complete.
     */
    public void addDistinct(String data) {
        boolean flag = false;
        int i = 0;
        ReturnNode current;
        ReturnNode temp = null;
        if (head == null) {
            flag = true;
            i++;
            head = new ReturnNode(data.charAt(0), null);
            current = head.childList.head;
        } else
            current = head;
        temp = head;
        while (i < data.length()) {

            while (current != null) {
                if (current.data == data.charAt(i)) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
                temp = current;
                current = current.getNext();
            }
            if ((flag != false) && (current != null)) {
                temp = current;
                current = current.childList.head;
                i++;
                continue;
            } else if ((flag == false) && (current == null)) {
                temp = temp.setNext(new ReturnNode(data.charAt(i), null));

                i++;
            }
            break;
        }
        for (; i < data.length(); i++) {
            temp.childList.head = new ReturnNode(data.charAt(i), null);

            temp = temp.childList.head;
        }
        if (!temp.isComplete) {
            temp.isComplete = true;
        }

    }

    /**
     * Inserts after the index-th node, counting head as 1, or after the last node when the list is
     * shorter; index 0 or 1 inserts right after head.
     */
    public void add(char data, int index) {
        ReturnNode temp = new ReturnNode(data);
        ReturnNode current = head;

        int i = 1;
        while (i < index && current.getNext() != null) {
            current = current.getNext();
            i++;
        }

        temp.setNext(current.getNext());
        current.setNext(temp);

    }

    /**
     * Returns (char) 0 for index 0 or less and for positions past the end.
     */
    public char get(int index) {
        if (index <= 0) {
            return (char) 0;
        }

        ReturnNode current = head.getNext();
        if (current == null)
            return (char) 0;

        for (int i = 1; i < index; i++) {
            if (current.getNext() == null)
                return (char) 0;

            current = current.getNext();
        }

        return current.getData();
    }
}
