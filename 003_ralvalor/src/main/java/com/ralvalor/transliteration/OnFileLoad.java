/*
 * Callbacks for a loaded map, dictionary or exception trie, each given with its type and language
 * codes.
 */
package com.ralvalor.transliteration;

interface OnFileLoad {

  public void onMapFileLoad(TrieMap map, int type, int lang);

  public void onDicFileLoad(DicTrie dic, int type, int lang);

  public void onExcFileLoad(TrieException exc, int type, int lang);
}
