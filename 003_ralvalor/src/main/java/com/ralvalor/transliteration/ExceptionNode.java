/*
 * Trie node whose child array grows one slot at a time: CreateChild makes one slot, each
 * ResizeChild copies the array into one a slot larger, and IsPresent finds a child by its char.
 */
package com.ralvalor.transliteration;

class ExceptionNode {

  char content;
  ExceptionNode[] child;
  String HndWrd;
  boolean Marker = false;
  int noOfchild;
  int size = 0;

  protected ExceptionNode(char c) {
    content = c;
  }

  protected void CreateChild() {
    child = new ExceptionNode[1];
    size = 1;
  }

  protected void ResizeChild() {
    ExceptionNode[] temp = new ExceptionNode[size + 1];
    for (int i = 0; i < size; i++) {
      temp[i] = child[i];
    }
    child = new ExceptionNode[size + 1];
    for (int i = 0; i < size; i++) {
      child[i] = temp[i];
    }
    temp = null;
    size++;
  }

  /**
   * Scans only the first noOfchild slots, which must hold nodes; returns null when there is no
   * child array or no match.
   */
  protected ExceptionNode IsPresent(char c) {
    if (child != null) {
      for (int i = 0; i < noOfchild; i++) {
        if (child[i].content == c) {
          return child[i];
        }
      }
    }
    return null;
  }
}
