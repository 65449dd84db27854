/*
 * Hands out the tries used for transliteration. A dataResource comes from RevSDK.getDicFile on the
 * first request and is kept, and it supplies the dictionary, map and exception tries. A separate
 * English trie is built once from a class-path file in the binary trie format. The OnFileLoad
 * callbacks do nothing here. The MAP, DIC and EXC constants reuse the same values, so a number
 * means something only with the getter it is passed to.
 */
package com.ralvalor.transliteration;

import android.content.Context;

import com.ralvalor.manager.RevSDK;

import java.io.InputStream;

class FileLoader implements OnFileLoad {

  private EnglishTrie engTrie;
  Context context;
  dataResource dtResource;
  protected final int MAP_ENG = 1;
  protected final int MAP_LNG = 2;
  protected final int MAP_PLC = 3;
  protected final int MAP_NMH = 4;
  protected final int MAP_NME = 5;
  protected final int DIC_ENG = 1;
  protected final int DIC_LNG = 2;
  protected final int DIC_PLC = 3;
  protected final int DIC_NMH = 4;
  protected final int DIC_NME = 5;
  protected final int EXC_ENG = 1;
  protected final int EXC_LNG = 2;
  protected final int EXC_PLC = 3;
  protected final int EXC_NMH = 4;
  protected final int EXC_NME = 5;
  protected final int EXC_BNK = 6;

  protected FileLoader(Context context) {
    this.context = context;
  }

  @Override
  public void onMapFileLoad(TrieMap map, int type, int lang) {
  }

  @Override
  public void onDicFileLoad(DicTrie dic, int type, int lang) {
  }

  @Override
  public void onExcFileLoad(TrieException exc, int type, int lang) {
  }

  protected void loadResource(int lang) {
    dtResource = RevSDK.getDicFile(lang);
  }

  protected DicTrie getDict(int type, int lang) {


    // The resource is fetched once and kept; after that lang is ignored. Only the language
    // dictionary (DIC_LNG) is downloaded, so the other types get null.
    if (dtResource == null) {
      loadResource(lang);
    }
    if (dtResource != null && type == DIC_LNG) {
      return dtResource.triD;
    } else {
      return null;
    }
  }

  /**
   * Unlike getDict, type is never checked, so every map type gets the same triM; lang matters only
   * on the first fetch.
   */
  protected TrieMap getMap(int type, int lang) {
    if (dtResource == null) {
      loadResource(lang);
    }
    if (dtResource != null) {
      return dtResource.triM;
    } else {
      return null;
    }
  }

  /**
   * Like getMap, this returns triE whatever the type.
   */
  protected TrieException getExcept(int type, int lang) {
    if (dtResource == null) {
      loadResource(lang);
    }
    if (dtResource != null) {
      return dtResource.triE;
    } else {
      return null;
    }
  }

  /**
   * If the resource file is missing, loadEngInEng still leaves an empty trie in engTrie, so later
   * calls return that empty trie and do not try again.
   */
  protected EnglishTrie getEngTrie() {
    if (engTrie == null) {
      loadEngInEng();
    }
    return engTrie;
  }

  protected boolean loadEngInEng() {

    long startTime = System.currentTimeMillis();
    engTrie = new EnglishTrie();
    // Looked up at the class-path root and read by loadfromTriedFile, which expects the binary
    // child-count format, not one word per line.
    InputStream fin = this.getClass().getClassLoader().getResourceAsStream("english_dic.txt");
    if (fin == null) {
      return false;

    }
    engTrie.loadfromTriedFile(fin);


    System.out.println("English load=" + (System.currentTimeMillis() - startTime));
    return true;
  }
}
