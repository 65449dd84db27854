/*
 * Node of EnglishTrie: a char, an end-of-word marker, and children kept in a linked list that
 * subNode searches in order, returning null when no child matches.
 */
package com.ralvalor.transliteration;

class Node {

  boolean marker;
  char content;
  java.util.LinkedList<Node> child = new java.util.LinkedList<Node>();

  Node(char c) {
    child = new java.util.LinkedList<Node>();
    this.marker = false;
    this.content = c;
  }

  public Node subNode(char c) {
    if (child != null) {
      for (Node temp : child) {
        if (temp.content == c) {
          return temp;
        }
      }
    }
    return null;
  }
}
