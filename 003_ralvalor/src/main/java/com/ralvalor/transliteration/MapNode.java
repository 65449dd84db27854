/*
 * Trie node for transliteration maps. Children sit in a growable array, and each node can carry
 * three string lists: BgnMaps, RegMaps and EndMaps. Each list is sized by its Create call and then
 * filled by its add call. All counts are bytes.
 */
package com.ralvalor.transliteration;

class MapNode {

  protected char content;
  protected byte noOfchild = 0, noOfBgnMp = 0, noOfRegMp = 0, noOfEndMp = 0, size = 0;
  protected boolean Marker = false;
  protected MapNode[] child = null;
  protected String[] BgnMaps = null, RegMaps = null, EndMaps = null;

  protected MapNode(char c) {
    content = c;
  }

  /**
   * Starts with two slots, unlike ExceptionNode's one; noOfchild is not changed here.
   */
  protected void CreateChild() {
    child = new MapNode[2];
    size = 2;
  }

  /**
   * Grows by exactly one slot per call; size is a byte, so after 127 it wraps to -128 and the next
   * call throws NegativeArraySizeException.
   */
  protected void ResizeChild() {
    MapNode[] temp = new MapNode[size + 1];
    for (int i = 0; i < size; i++) {
      temp[i] = child[i];
    }
    child = new MapNode[size + 1];
    for (int i = 0; i < size; i++) {
      child[i] = temp[i];
    }
    temp = null;
    size++;
  }

  /**
   * Fills every slot with an empty string so no entry is null before addBgnMappings; NumberOfMaps
   * must not be negative.
   */
  protected void CreateBgnMap(byte NumberOfMaps) {
    BgnMaps = new String[NumberOfMaps];
    for (int i = 0; i < NumberOfMaps; i++) {
      BgnMaps[i] = new String();
    }
    this.noOfBgnMp = NumberOfMaps;
  }

  protected void CreateRegMap(byte NumberOfMaps) {
    RegMaps = new String[NumberOfMaps];
    for (int i = 0; i < NumberOfMaps; i++) {
      RegMaps[i] = new String();
    }
    this.noOfRegMp = NumberOfMaps;
  }

  protected void CreateEndMap(byte NumberOfMaps) {
    EndMaps = new String[NumberOfMaps];
    for (int i = 0; i < NumberOfMaps; i++) {
      EndMaps[i] = new String();
    }
    this.noOfEndMp = NumberOfMaps;
  }

  /**
   * Copies noOfBgnMp entries, so it must follow CreateBgnMap and Maplist must hold at least that
   * many; the Reg and End versions follow the same rule.
   */
  protected void addBgnMappings(String[] Maplist) {
    for (int i = 0; i < this.noOfBgnMp; i++) {
      BgnMaps[i] = Maplist[i];
    }
  }

  protected void addRegMappings(String[] Maplist) {
    for (int i = 0; i < this.noOfRegMp; i++) {
      RegMaps[i] = Maplist[i];
    }
  }

  protected void addEndMappings(String[] Maplist) {
    for (int i = 0; i < this.noOfEndMp; i++) {
      EndMaps[i] = Maplist[i];
    }
  }

  /**
   * Only the first noOfchild slots are scanned, and null is returned when nothing matches.
   */
  protected MapNode IsPresent(char c) {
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
