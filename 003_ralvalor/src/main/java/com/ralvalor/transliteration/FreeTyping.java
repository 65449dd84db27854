/*
 * Process-wide facade over one TransLitration instance. getInstance builds it with the context of
 * the first call, and later calls ignore their context. Every method delegates. The byte overload
 * of getFreeTyping turns a zero-terminated buffer into a String and turns the resulting String
 * array into char arrays. getSuggestion masks each char to its low seven bits before the
 * dictionary lookup.
 */
package com.ralvalor.transliteration;

import android.content.Context;

class FreeTyping {

  private static FreeTyping instance = null;
  TransLitration Trns;

  protected static FreeTyping getInstance(Context context) {
    if (instance == null) {
      instance = new FreeTyping(context);
    }
    return instance;
  }

  private FreeTyping(Context context) {
    Trns = new TransLitration(context);
  }

  protected void loadDict(int lang) {
    Trns.loadDict(lang);
  }

  protected boolean isPresent_Eng(String str) {
    return Trns.isPresent_Eng(str);
  }

  protected DicNode searchofNode(String s) {
    return Trns.searchofNode(s);
  }

  protected boolean isPresent(DicNode current, String str, String word, int lang) {
    return Trns.isPresent(current, str, word, lang);
  }

  protected String getAutocorrect(DicNode node, String str, String word, int lang) {
    return Trns.getAutocorrect(node, str, word, lang);
  }

  /**
   * transliteration_type and region_context are accepted but not passed on; only text, n and lngcd
   * reach GetFreeTyping.
   */
  protected String[] getFreeTyping(String text, int n, int lngcd, int transliteration_type, int region_context) {

    String array[] = Trns.GetFreeTyping(text, n, lngcd);
    return array;

  }

  // data is a zero-terminated byte string
  protected char[][] getFreeTyping(byte[] data, int n, int Destlng, int transliteration_type, int region_context) {


    if (data == null) {
      return (char[][]) null;
    }
    int i;
    // Stops at the first zero byte or at the end of the buffer, so bytes {'k','a',0,'x'} give
    // "ka"; the bytes are decoded with the platform default charset.
    for (i = 0; i < data.length && data[i] != 0; i++) {
    }
    String str = new String(data, 0, i);

    String[] r = getFreeTyping(str, n, Destlng, transliteration_type, region_context);


    char ret[][] = (char[][]) null;
    if (r != null) {
      ret = new char[r.length][];
      // Stops at the first null entry and leaves the later slots null, so {"a", null, "b"} gives
      // {['a'], null, null}.
      for (i = 0; i < r.length && r[i] != null; i++) {
        ret[i] = r[i].toCharArray();
      }
    }
    return ret;
  }

  // strips the high bit of each char before the dictionary lookup
  protected String[] getSuggestion(String input, int typeDefault, int language, int no_of_sug) {
    String temp = "";
    for (int i = 0; i < input.length(); i++) {
      // The & 127 keeps only the low seven bits, so char 0xE1 becomes 0x61 'a' and any char above
      // 127 folds into the range 0 to 127.
      temp += ((char) (input.charAt(i) & 127));
    }
    return Trns.getDictionaryWords(temp, typeDefault, language, no_of_sug);
  }

  protected String[] lookAhead(String[] str, int noOfSug) {
    return Trns.lookAhead(str, noOfSug);
  }

  protected String[] lookAhead(String str, int noOfSug) {
    return Trns.lookAhead(str, noOfSug);
  }

  protected char[] getAutocorrectEnglish(String word) {
    return Trns.getAutocorrectEnglish(word);
  }

  protected String[] lookAheadEng(String str, int noOfSug) {
    return Trns.lookAheadEng(str, noOfSug);
  }
}
