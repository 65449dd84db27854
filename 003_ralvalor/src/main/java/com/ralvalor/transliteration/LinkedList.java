/*
 * Chain of ReturnNode chars used in two ways. add and get treat head as a sentinel followed by a
 * flat run of next links. addDistinct builds a trie in which siblings are joined by next links,
 * each node's childList holds the following letter, and the last letter of each word is marked
 * isComplete.
 */
package com.ralvalor.transliteration;

public class LinkedList {

  public ReturnNode head = null;

  /**
   * head must already be set; the method walks to the last node and appends after it.
   */
  public void add(char data) {
    ReturnNode Current;
    ReturnNode Temp = new ReturnNode(data);
    Current = head;
    while (Current.getNext() != null) {
      Current = Current.getNext();
    }
    Current.setNext(Temp);
  }

  /**
   * Example: adding "ab" to an empty list makes head 'a' with 'b' as its childList head. Adding
   * "ac" next matches 'a', finds no 'c' among the siblings of 'b', links 'c' after 'b' and marks
   * it complete.
   */
  public void addDistinct(String data) {
    ReturnNode Current, Prev;
    int strInd = 0;
    boolean matched = false;
    if (head == null) {
      head = new ReturnNode(data.charAt(strInd++), null);
      Current = head.childList.head;
      matched = true;
    } else {
      Current = head;
    }
    Prev = head;
    while (strInd < data.length()) {
      while (Current != null) {
        if (Current.data == data.charAt(strInd)) {
          matched = true;
          break;
        } else {
          matched = false;
        }
        Prev = Current;
        Current = Current.getNext();
      }
      if (matched && Current != null) {
        Prev = Current;
        Current = Current.childList.head;
        strInd++;
      } else if ((!matched || Current != null) && Current == null) {
        Prev.setNext(new ReturnNode(data.charAt(strInd++), null));
        Prev = Prev.getNext();
        break;
      } else {
        break;
      }
    }
    while (strInd < data.length()) {
      Prev.childList.head = new ReturnNode(data.charAt(strInd), null);
      Prev = Prev.childList.head;
      strInd++;
    }
    if (!Prev.isComplete) {
      Prev.isComplete = true;
    }

  }

  /**
   * Counting head as 1, inserts after the index-th node; an index of 1 or below inserts right
   * after head, and one past the end appends.
   */
  public void add(char data, int index) {
    ReturnNode Current;
    ReturnNode Temp = new ReturnNode(data);

    Current = head;
    int i = 1;
    while (i < index) {
      if (Current.getNext() == null) {
        break;
      }
      Current = Current.getNext();
      i++;
    }
    Temp.setNext(Current.getNext());
    Current.setNext(Temp);
  }

  /**
   * Positions are 1-based from the node after head; an index of 0 or below, an empty chain or an
   * index past the end gives char 0.
   */
  public char get(int index) {
    ReturnNode Current;

    if (index <= 0) {
      return (char) 0;
    }

    Current = head.getNext();
    if (Current == null) {
      return (char) 0;
    }

    for (int i = 1; i < index; i++) {
      if (Current.getNext() == null) {
        return (char) 0;
      }
      Current = Current.getNext();

    }
    return Current.getData();
  }

}
