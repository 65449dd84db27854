package com.ralvalor.transliteration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Character trie loaded from a packed byte stream. It answers lookups, completions and
 * script-aware variant matches. results and resultCount are scratch state written by collectWords
 * during suggest.
 */
final class TranslitDictionary {
  private byte[] buffer = new byte[10000];
  protected DicNode root;
  private String[] results;
  private int resultCount = 0;

  protected TranslitDictionary() {
    root = new DicNode(' ');
  }

  /**
   * Returns rt itself for an empty word. Returns null when rt is null or when any character has no
   * matching child.
   */
  protected static DicNode findNode(String word, DicNode rt) {
    DicNode p = rt;
    int i;
    if (p != null) {
      for(i = 0; i < word.length(); i++) {
        if (p.IsPresent(word.charAt(i)) == null) {
          return null;
        }
        p = p.IsPresent(word.charAt(i));
      }
      return p;
    }
    return null;
  }

  protected final boolean loadTrie(DicNode root, InputStream dicStream) {

    int pos = 0; byte charByte;
    char ch;

    this.buffer = new byte[10000];
    try {
      int read = -1;
      pos = 0;

      // available() fixes the chunk size. If it reports 0, the current buffer length is used
      // instead, so the stream is still read in full.
      int bufferSize = dicStream.available();
      if (bufferSize <= 0)
        bufferSize = this.buffer.length;
      byte[] buffer1 = new byte[bufferSize];
      while ( (read = dicStream.read(buffer1, 0, bufferSize)) > 0) {
        // Growth example: with a 10000-byte buffer, pos 9500 and read 1000, the new length is
        // 10000 + 500 = 10500, exactly pos + read.
        if (this.buffer.length < pos+read) {
          byte[] tempBuffer = this.buffer;
          byte[] newBuffer = new byte[pos+read-this.buffer.length];
          if (tempBuffer == null) {
            this.buffer = newBuffer;
          } else {
            byte buff[] = new byte[tempBuffer.length];
            System.arraycopy(tempBuffer, 0, buff, 0, tempBuffer.length);
            tempBuffer = new byte[tempBuffer.length+newBuffer.length];
            System.arraycopy(buff, 0, tempBuffer, 0, buff.length);
            this.buffer = tempBuffer;
          }
        }

        System.arraycopy(buffer1, 0, this.buffer, pos, read);
        pos += read;
      }

      DicNode current = root;
      pos = 0;
      // size is the buffer's length, not the number of bytes read.
      int size = buffer.length;
      // Records come in pairs: a control byte, then a value byte. A control byte of 0 or -1 (0xFF
      // unsigned) first climbs to the parent, then keeps climbing past nodes whose child array is
      // full. If it is already at the root, or reaches a full root, the byte is consumed and no
      // node is added.
      while (pos < size) {
        charByte = buffer[pos++];
        if (charByte == 0 || charByte == -1) {
          if (current.parent != null) {
            current = current.parent;
          } else {
            continue;
          }
          // Climbing to the first node with a free child slot makes the next value byte a sibling
          // at the deepest level that still has room.
          while (current.noOfchild >= current.size && current.parent != null)
            current = current.parent;
          if (current.noOfchild == current.size) {
            continue;
          }
        }
        if(pos == size)
          break;
        byte valueByte = buffer[pos++];
        ch = (char) valueByte;
        // The byte is signed, so adding 256 restores the unsigned value. Byte -126 gives char 130,
        // which the test below reads as an end-of-word mark for character 2.
        if (valueByte < 0)
          ch += 256;
        DicNode node = new DicNode(ch);
        if (ch - 128 < 0) {
          if (current.size == 0) {
            // The control byte is handed to createChild only when current has no child array yet.
            // Later additions beyond capacity go through ResizeChild.
            current.createChild(charByte);
          } else if (current.noOfchild == current.size) {
            current.ResizeChild();
          }
          current.child[current.noOfchild++] = node;
          node.parent = current;
        }
        else {
          // Values from 128 up mark the end of a word
          node.content = (char) (node.content - 128);
          node.marker = true;
          if (current.size == 0) {
            current.createChild(charByte);
          } else if (current.noOfchild == current.size) {
            current.ResizeChild();
          }
          current.child[current.noOfchild++] = node;
          node.parent = current;
        }
        current = current.IndexOf(node);
      }

      // Releases the raw bytes once the trie is built. The method returns false only when the
      // stream throws.
      buffer = null;

      return true;
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

    return false;
  }

  private DicNode lookupNode(String word) {
    DicNode current = root;
    int i;
    for (i = 0; i < word.length(); i++) {
      // ':' characters are skipped, so "ka:" and "ka" reach the same node.
      if (word.charAt(i) != ':') {
        current = current.IsPresent(word.charAt(i));
        if (current == null)
          return null;
      }
    }
    return current;
  }

  /**
   * This method checks for the existence of the word in the dictionary. It returns
   * <ul>
   *      <li>0 if the word is not present in the dictionary</li>
   *      <li>1 if the word is present but is not a valid term</li>
   *      <li>2 if the word is present with a valid termination</li>
   * </ul>
   * @param word The word to be checked
   * @return Status of the word.
   */
  public final int wordStatus(String word) {
    DicNode current = root;
    int i;
    for (i = 0; i < word.length(); ++i) {
      if (word.charAt(i) != ':') {
        current = current.IsPresent(word.charAt(i));
        if (current == null)
          return 0;  // No such word present
      }
    }
    // An empty word, or one made only of ':', stops at the root, so the result then depends on the
    // root's marker.
    if(current.marker==true)
      return 2;  // Valid termination
    return 1;   // Present but not a valid termination
  }

  /**
   * Depth-first walk that adds complete words under current to results until needed are held.
   * accumulator holds the path text: each child's character is appended before the call and
   * removed after it.
   */
  private void collectWords(DicNode current, boolean skipFirstWord, int needed, StringBuffer accumulator) {
    int i;
    if(current==null) {
      return;
    }
    if (current.marker == true) {
      // skipFirstWord is passed by value, so every branch entered while it is still true drops its
      // own first complete word. In suggest this is the word already listed, either as a marked
      // child or as the first-child chain built by expandPrefix.
      if(!skipFirstWord) {
        results[resultCount++] = accumulator.substring(0);
        if (resultCount == needed) {
          return;
        }
      } else
        skipFirstWord = false;
    }
    for (i = 0; i < current.noOfchild; i++) {
      collectWords(current.child[i], skipFirstWord, needed, accumulator.append(current.child[i].content));
      // On early return the last appended character stays in place. The accumulator is not used
      // again once the target is met.
      if(this.resultCount==needed)
        return;
      accumulator.deleteCharAt(accumulator.length()-1);
    }
  }

  /**
   * @param prefix The string or prefix whose possible extensions are desired
   * @return A String array of suggestions by expanding the prefix into words.
   */

  private String[] expandPrefix(String prefix) {
    // For each of the first ten children, follows the first child downward until a node ends a
    // word, giving one word per child. Every unmarked node reached must have a child, or
    // children[0] fails. Example: prefix "k" with children a (marked) and b then c (marked) gives
    // "ka" and "kbc".
    DicNode node, children;
    byte length;
    String[] list;
    int i;

    // Searching for node corresponding to last character of prefix
    node = lookupNode(prefix);
    if(node != null && node.child != null) {

      // Expanding prefix into at most 10 words.
      if (node.noOfchild > 10)
        length = 10;
      else
        length = node.noOfchild;
      list = new String[length];
      
      for (i = 0; i < length; i++)
        list[i] = prefix;

      for (i = 0; i < length; i++) {
        children = node.child[i];
        list[i] += node.child[i].content;
        if (!children.marker) {
          while (true) {
            list[i] += children.child[0].content;
            if (children.child[0].marker)
              break;
            children = children.child[0];
          }
        }
      }
      return list;
    }
    return null;
  }

  /**
   * Method for auto-complete. If the current input string (prefix) matches a word in the dictionary then 
   * all possible termination strings are returned. If the prefix doesn't match any word in the dictionary
   * then a null is returned.
   * @param prefix The prefix which user is currently typing.
   * @return A String array of possible terminations or null if none exists.
   */
  public final String[] getWords(String prefix){
    DicNode node;
    byte length;
    String list[], expansions[][];
    int i, j, count=0;

    // Searching for node corresponding to last character of prefix
    node = lookupNode(prefix);	
    if(node != null && node.child != null) {

      // Sizing pass: a marked child adds one word, and an unmarked child adds its expansions, or
      // one word if it has none. Example: one marked child and one unmarked child with three
      // expansions give count 4.
      length = node.noOfchild;

      list = new String[length];
      expansions = new String[length][];
      for (i = 0; i < length; i++)
        list[i] = prefix;
      for(i=0;i<length;i++) {
        list[i] += node.child[i].content;
        if(node.child[i].marker == false) {
          expansions[i] = expandPrefix(list[i]);
          if (expansions[i] != null)
            count += expansions[i].length;
          else
            count++;
        }
        else
          count++;
      }
      String[] words = new String[count];
      count = 0;
      for(i=0; i<length; i++) {
        // expansions stays null for marked children, so this pass falls back to list[i], which is
        // the prefix plus the child's character.
        if(node.child[i].marker == false && expansions[i] != null) {
          for (j = 0; j < expansions[i].length; j++) {
            words[count++] = expansions[i][j];
          }
        }
        else
          words[count++] = list[i];
      }
      return words;
    }
    return null;
  }

  /**
   * Breadth-first search below <code>rt</code> for a complete word that is a variant of <code>complex</code>.
   * @return The matching word, or null if none is found.
   */
  public final String findMatch(DicNode rt, String c, String complex, int script) {
    String complex1 = "";
    int i, length = complex.length();
    for(i = 0;i < length; i++) {
      complex1 += (char) (complex.charAt(i)-getStartChar(script));
    }
    // Trie characters are offsets from the script's block start, while complex holds absolute
    // characters. matchesVariant reconciles the two forms.
    Queue<tnode> queue = new java.util.LinkedList<tnode>();
    queue.add(new tnode(rt,c));

    while(!queue.isEmpty())
    {
      tnode temp = queue.remove();
      // A path is not extended once its text is as long as complex. Breadth-first order returns
      // the shortest matching word, and among words of equal length the one earliest in child
      // order.
      if(temp.str.length() == complex.length())
        continue;
      if(temp!=null && temp.node!=null && temp.node.child!=null && temp.node.child.length!=0)
      for(DicNode child:temp.node.child)
      {
        if(child.marker)
        {
          if(matchesVariant(temp.str + child.content, complex, script))
          {
            return temp.str + child.content;
          }
        }
        queue.add(new tnode(child, temp.str + child.content));
      }
    }
    return null;
  }

  /**
   * Breadth-first search below <code>rt</code> for a complete word equal to <code>complex</code>.
   * 
   * @param rt Root of the node from where the search should start
   * @param c Starting string of the search strings
   * @param complex String to be found in the node
   * @param script integer value according to the script to be searched
   * @return <code>true</code> if a string matching <code>complex</code> is present.
   */
  public static boolean containsMatch(DicNode rt, String c, String complex, int script) {
    String complex1 = "";

    int i, length = complex.length();
    for(i = 0; i < length; i++) {
      // Example: for script 0, complex character 0x0915 becomes offset 0x15, which is the form
      // stored in the trie.
      complex1 += (char) (complex.charAt(i) - getStartChar(script));
    }

    Queue<tnode> queue = new java.util.LinkedList<tnode>();
    queue.add(new tnode(rt,c));

    while(!queue.isEmpty())
    {
      tnode temp = queue.remove();
      if(temp != null && temp.node != null && temp.node.child != null && temp.node.child.length!=0)
      for(DicNode child : temp.node.child)
      {
        // Unlike findMatch, this search has no depth limit and needs an exact match, not a
        // variant.
        if(child.marker && (temp.str + child.content).equals(complex1)) {
          return true;
        } else {
          queue.add(new tnode(child, temp.str + child.content));
        }
      }
    }

    return false;
  }

  /**
   * Method called from findMatch to check for possible variants between the word extracted from the trie and string to be found in the trie.
   * @param word Word from dictionary i.e the extracted word in findMatch.
   * @param complex String to be found in trie.
   * @param script Script of the words.
   * @return Boolean indicated weather the word is a possible variable of the string.
   */
  private static boolean matchesVariant(String word, String complex, int script) {
    String complex1 = "";
    char nuptaChar = 0;

    // Remove the sign at offset 1 of the script's block
    for(int i = 0; i < complex.length(); i++)
    {
      switch (script) {
      case 0:
        // Each value is the script's start plus 1: 2305 is 0x0900 + 1 and 2689 is 0x0A80 + 1. The
        // trie stores characters as offsets from that start, so the same sign appears there as
        // (char) 1, which is why that value is dropped from word below.
        nuptaChar = 2305;
        break;
      case 1:
        nuptaChar = 2689;
        break;
      case 2:
        nuptaChar = 2561;
        break;
      case 3:
        nuptaChar = 3329;
        break;
      case 4:
        nuptaChar = 2945;
        break;
      case 5:
        nuptaChar = 3073;
        break;
      case 6:
        nuptaChar = 3201;
        break;
      case 7:
        nuptaChar = 2817;
        break;
      case 8:
        nuptaChar = 2433;
        break;
      case 9:
        nuptaChar = 2433;
        break;
      case 10:
        nuptaChar = 2305;
        break;
      default:
        nuptaChar = 2305;
      }

      if(complex.charAt(i)!=nuptaChar)
        complex1 += complex.charAt(i);
    }

    String compWord = "";
    for(int i = 0; i < word.length(); i++)
    {
      if(word.charAt(i) != (char) 1)
      {
        compWord += word.charAt(i);
      }
    }

    // Length of modified word extracted and string to be found (signs taken out) must match
    if(compWord.length() != complex1.length())
      return false;

    for(int i = 0; i < compWord.length(); ++i)
    {
      // Converts the trie offset back to an absolute character before it is compared with complex.
      char c = (char) (compWord.charAt(i) + getStartChar(script));
      if(c != complex1.charAt(i))
      {
        // Check for a script dependent compatible variant
        if(!isCompatibleVariant(c, complex1.charAt(i), script))
          return false;
      }
    }
    return true;
  }

  /**
   * Returns the first character of the Unicode block used for the given script.
   * @param language Language whose base first character is desired
   * @return Unicode value of the first character of the language
   */
  private static int getStartChar(int language) {
    int pos = 0;
    // Scripts 8 and 9 share one block. Script 10 and any unknown value fall back to the block used
    // by script 0.
    switch (language) {
    case 0:
      pos = 0x0900;
      break;
    case 1:
      pos = 0x0A80;
      break;
    case 2:
      pos = 0x0A00;
      break;
    case 3:
      pos = 0x0D00;
      break;
    case 4:
      pos = 0x0B80;
      break;
    case 5:
      pos = 0x0C00;
      break;
    case 6:
      pos = 0x0C80;
      break;
    case 7:
      pos = 0x0B00;
      break;
    case 8:
      pos = 0x0980;
      break;
    case 9:
      pos = 0x0980;
      break;
    case 10:
      pos = 0x0900;
      break;
    default:
      pos = 0x0900;
      break;
    }
    return pos;
  }

  /**
   * Method which checks for any variants of the words between the two input values.
   * @param compDicChar Character extracted from the trie being used as dictionary
   * @param complexChar Character from the string input by the user.
   * @param script Script which characters belong to
   * @return Boolean indicated weather the two characters are similar to each other
   */
  private static boolean isCompatibleVariant(char compDicChar, char complexChar, int script) {

    /**** DEVANAGRIEE ****/
    if (script == 0){

      // Each row is one group of interchangeable characters, and 0 pads rows that hold only two.
      // Two characters are compatible only when both occur in the same row. A character that is in
      // several rows, such as 0x0921 here, pairs with each row separately, so the relation is not
      // transitive.
      char Hindi_variant_chars[] [] ={
          {0x0907, 0x0908, 0},			{0x0909, 0x090A, 0},			{0x090F, 0x0910, 0},
          {0x0913, 0x0914, 0},			{0x091F, 0x0924, 0},			{0x0920, 0x0925, 0},
          {0x0921, 0x0926, 0},			{0x0922, 0x0927, 0},			{0x0923, 0x0928, 0},
          {0x0930, 0x0931, 0},			{0x0932, 0x0933, 0},			{0x0936, 0x0937, 0x0938},
          {0x093F, 0x0940, 0},			{0x0941, 0x0942, 0},			{0x0947, 0x0948, 0},
          {0x094B, 0x094C, 0},			{0x0915, 0x0958, 0},			{0x0916, 0x0959, 0},
          {0x0917, 0x095A, 0},			{0x091C, 0x095B, 0},			{0x0921, 0x095C, 0},
          {0x0922, 0x095D, 0},			{0x092B, 0x095E, 0},			{0x092F, 0x095F, 0}		
      };
      boolean var1 = false, var2 = false;
      // var1 and var2 are reset after each row, so hits from different rows never combine.
      for (int i = 0; i<(Hindi_variant_chars.length); i++){
        for (int j = 0; j<3; j++){
          if (compDicChar == Hindi_variant_chars[i][j])
            var1 = true;
          if (complexChar == Hindi_variant_chars[i][j])
            var2 = true;
        }
        if (var1 == true && var2 == true)
          return true;
        var1 = false; var2 = false;
      }
    }
    /**** END - DEVANAGRIEE ****/

    /**** GUJARATI ****/
    else if (script == 1){
      char Gujarati_variant_chars[] [] ={
          {0x0A87, 0x0A88, 0}, 		{0x0A89, 0x0A8A, 0},		{0x0A8F, 0x0A90, 0},
          {0x0A93, 0x0A94, 0},		{0x0A9F, 0x0AA4, 0},		{0x0AA0, 0x0AA5, 0},
          {0x0AA1, 0x0AA6, 0},		{0x0AA2, 0x0AA7, 0},		{0x0AA3, 0x0AA8, 0},
          {0x0AB2, 0x0AB3, 0},		{0x0AB6, 0x0AB7, 0x0AB8},	{0x0ABF, 0x0AC0, 0},
          {0x0AC1, 0x0AC2, 0},		{0x0AC7, 0x0AC8, 0},		{0x0ACB, 0x0ACC, 0}		
      };
      boolean var1 = false, var2 = false;
      for (int i = 0; i<(Gujarati_variant_chars.length); i++){
        for (int j = 0; j<3; j++){
          if (compDicChar == Gujarati_variant_chars[i][j])
            var1 = true;
          if (complexChar == Gujarati_variant_chars[i][j])
            var2 = true;
        }
        if (var1 == true && var2 == true)
          return true;
        var1 = false; var2 = false;
      }
    }

    /**** GURMUKHI ****/
    else if (script == 2){
      char Bengali_variant_chars[] [] ={
          {0x0A07, 0x0A08, 0}, 		{0x0A09, 0x0A0A, 0},		{0x0A0F, 0x0A10, 0},
          {0x0A13, 0x0A14, 0},		{0x0A1F, 0x0A24, 0},		{0x0A20, 0x0A25, 0},
          {0x0A21, 0x0A26, 0},		{0x0A22, 0x0A27, 0},		{0x0A23, 0x0A28, 0},
          {0x0A32, 0x0A33, 0},		{0x0A36, 0x0A38, 0},		{0x0A3F, 0x0A40, 0},
          {0x0A41, 0x0A42, 0},		{0x0A47, 0x0A48, 0},		{0x0A4B, 0x0A4C , 0},
          {0x0A16, 0x0A59 , 0},		{0x0A17, 0x0A5A, 0},		{0x0A1C, 0x0A5B, 0},
          {0x0A21, 0x0A5C, 0},		{0x0A2B, 0x0A5E, 0}		
      };
      boolean var1 = false, var2 = false;
      for (int i = 0; i<(Bengali_variant_chars.length); i++){
        for (int j = 0; j<3; j++){
          if (compDicChar == Bengali_variant_chars[i][j])
            var1 = true;
          if (complexChar == Bengali_variant_chars[i][j])
            var2 = true;
        }
        if (var1 == true && var2 == true)
          return true;
        var1 = false; var2 = false;
      }
    }

    /**** MALYALAM ****/
    else if (script == 3){
      char Malyalam_variant_chars[] [] ={
          {0x0D07, 0x0D08, 0}, 		{0x0D09, 0x0D0A, 0},		{0x0D0F, 0x0D10, 0},
          {0x0D13, 0x0D14, 0},		{0x0D1F, 0x0D24, 0},		{0x0D20, 0x0D25, 0},
          {0x0D21, 0x0D26, 0},		{0x0D22, 0x0D27, 0},		{0x0D23, 0x0D28, 0},
          {0x0D30, 0x0D31, 0},		{0x0D32, 0x0D33, 0},		{0x0D36, 0x0D37, 0x0D38},
          {0x0D3F, 0x0D40, 0},		{0x0D41, 0x0D42, 0},		{0x0D47, 0x0D48, 0},
          {0x0D4B, 0x0D4C, 0}		
      };
      boolean var1 = false, var2 = false;
      for (int i = 0; i<(Malyalam_variant_chars.length); i++){
        for (int j = 0; j<3; j++){
          if (compDicChar == Malyalam_variant_chars[i][j])
            var1 = true;
          if (complexChar == Malyalam_variant_chars[i][j])
            var2 = true;
        }
        if (var1 == true && var2 == true)
          return true;
        var1 = false; var2 = false;
      }
    }

    /**** TAMIL ****/
    else if (script == 4){
      char Tamil_variant_chars[] [] ={
          {0x0B87, 0x0B88, 0}, 		{0x0B89, 0x0B8A, 0},		{0x0B8F, 0x0B90, 0},
          {0x0B93, 0x0B94, 0}, 		{0x0B9F, 0x0BA4, 0}, 		{0x0BA3, 0x0BA8 , 0},
          {0x0BB0, 0x0BB1, 0}, 		{0x0BB2, 0x0BB3, 0},		{0x0BB6, 0x0BB7, 0x0BB8},
          {0x0BBF, 0x0BC0, 0},		{0x0BC1, 0x0BC2, 0},		{0x0BC7, 0x0BC8, 0},
          {0x0BCB, 0x0BCC, 0}		
      };
      boolean var1 = false, var2 = false;
      for (int i = 0; i<(Tamil_variant_chars.length); i++){
        for (int j = 0; j<3; j++){
          if (compDicChar == Tamil_variant_chars[i][j])
            var1 = true;
          if (complexChar == Tamil_variant_chars[i][j])
            var2 = true;
        }
        if (var1 == true && var2 == true)
          return true;
        var1 = false; var2 = false;
      }
    }

    /**** TELUGU ****/
    else if (script == 5){
      char Telugu_variant_chars[] [] ={
          {0x0C07, 0x0C08, 0},		{0x0C09, 0x0C0A, 0},		{0x0C0F, 0x0C10, 0},
          {0x0C13, 0x0C14, 0},		{0x0C1F, 0x0C24, 0},		{0x0C20, 0x0C25, 0},
          {0x0C21, 0x0C26, 0},		{0x0C22, 0x0C27, 0},		{0x0C23, 0x0C28, 0},
          {0x0C30, 0x0C31, 0},		{0x0C32, 0x0C33, 0}, 		{0x0C36, 0x0C37, 0x0C38},
          {0x0C3F, 0x0C40, 0},		{0x0C41, 0x0C42, 0}, 		{0x0C47, 0x0C48, 0},
          {0x0C4B, 0x0C4C, 0},		{0x0C15, 0x0C58, 0},		{0x0C16, 0x0C59, 0}		
      };
      boolean var1 = false, var2 = false;
      for (int i = 0; i<(Telugu_variant_chars.length); i++){
        for (int j = 0; j<3; j++){
          if (compDicChar == Telugu_variant_chars[i][j])
            var1 = true;
          if (complexChar == Telugu_variant_chars[i][j])
            var2 = true;
        }
        if (var1 == true && var2 == true)
          return true;
        var1 = false; var2 = false;
      }
    }

    /**** KANNADA ****/
    else if (script == 6){
      char Kannada_variant_chars[] [] ={
          {0x0C87, 0x0C88, 0},		{0x0C89, 0x0C8A, 0},		{0x0C8F, 0x0C90, 0},
          {0x0C93, 0x0C94, 0},		{0x0C9F, 0x0CA4, 0},		{0x0CA0, 0x0CA5, 0},
          {0x0CA1, 0x0CA6, 0},		{0x0CA2, 0x0CA7, 0},		{0x0CA3, 0x0CA8, 0},
          {0x0CB0, 0x0CB1, 0},		{0x0CB2, 0x0CB3, 0},		{0x0CB6, 0x0CB7, 0x0CB8},
          {0x0CBF, 0x0CC0, 0},		{0x0CC1, 0x0CC2, 0},		{0x0CC7, 0x0CC8, 0},
          {0x0CCB, 0x0CCC, 0},		{0x0CAB, 0x0CDE, 0}		
      };
      boolean var1 = false, var2 = false;
      for (int i = 0; i<(Kannada_variant_chars.length); i++){
        for (int j = 0; j<3; j++){
          if (compDicChar == Kannada_variant_chars[i][j])
            var1 = true;
          if (complexChar == Kannada_variant_chars[i][j])
            var2 = true;
        }
        if (var1 == true && var2 == true)
          return true;
        var1 = false; var2 = false;
      }
    }

    /**** ORIYA ****/
    else if (script == 7){
      char Oriya_variant_chars[] [] ={
          {0x0B07, 0x0B08, 0},		{0x0B09, 0x0B0A, 0},		{0x0B0F, 0x0B10, 0},
          {0x0B13, 0x0B14, 0},		{0x0B1F, 0x0B24, 0},		{0x0B20, 0x0B25, 0},
          {0x0B21, 0x0B26, 0},		{0x0B22, 0x0B27, 0},		{0x0B23, 0x0B28, 0},
          {0x0B30, 0x0B31, 0},		{0x0B32, 0x0B33, 0},		{0x0B36, 0x0B37, 0x0B38},
          {0x0B3F, 0x0B40, 0},		{0x0B41, 0x0B42, 0},		{0x0B47, 0x0B48, 0},
          {0x0B4B, 0x0B4C, 0},		{0x0B15, 0x0B58, 0},		{0x0B16, 0x0B59, 0},
          {0x0B17, 0x0B5A, 0},		{0x0B1C, 0x0B5B, 0},		{0x0B21, 0x0B5C, 0},
          {0x0B22, 0x0B5D, 0},		{0x0B2B, 0x0B5E, 0},		{0x0B2F, 0x0B5F, 0}		
      };
      boolean var1 = false, var2 = false;
      for (int i = 0; i<(Oriya_variant_chars.length); i++){
        for (int j = 0; j<3; j++){
          if (compDicChar == Oriya_variant_chars[i][j])
            var1 = true;
          if (complexChar == Oriya_variant_chars[i][j])
            var2 = true;
        }
        if (var1 == true && var2 == true)
          return true;
        var1 = false; var2 = false;
      }
    }
    /**** BENGALI ****/
    else if (script == 8){

      char Hindi_variant_chars[] [] ={
          {0x0987, 0x0988, 0},			{0x0989, 0x098A, 0},			{0x099F, 0x09A4, 0},
          {0x09A0, 0x09A5, 0},			{0x09A1, 0x09A6, 0},			{0x09A2, 0x09A7, 0},
          {0x09A3, 0x09A8, 0},			{0x09B6, 0x09B7, 0x09B8},		{0x09BF, 0x09C0, 0},	
          {0x09C1, 0x09C2, 0},			{0x09A1, 0x09DC, 0},		    {0x09A2, 0x09DD, 0},
          {0x09AF, 0x099C, 0}
      };
      boolean var1 = false, var2 = false;
      for (int i = 0; i<(Hindi_variant_chars.length); i++){
        for (int j = 0; j<3; j++){
          if (compDicChar == Hindi_variant_chars[i][j])
            var1 = true;
          if (complexChar == Hindi_variant_chars[i][j])
            var2 = true;
        }
        if (var1 == true && var2 == true)
          return true;
        var1 = false; var2 = false;
      }
    }
/**** BENGALI ****/
else if (script == 9){

char Hindi_variant_chars[] [] ={
    {0x0987, 0x0988, 0},			{0x0989, 0x098A, 0},			{0x099F, 0x09A4, 0},
    {0x09A0, 0x09A5, 0},			{0x09A1, 0x09A6, 0},			{0x09A2, 0x09A7, 0},
    {0x09A3, 0x09A8, 0},			{0x09B6, 0x09B7, 0x09B8},		{0x09BF, 0x09C0, 0},	
    {0x09C1, 0x09C2, 0},			{0x09A1, 0x09DC, 0},		    {0x09A2, 0x09DD, 0},
    {0x09AF, 0x099C, 0}
};
boolean var1 = false, var2 = false;
for (int i = 0; i<(Hindi_variant_chars.length); i++){
  for (int j = 0; j<3; j++){
    if (compDicChar == Hindi_variant_chars[i][j])
      var1 = true;
    if (complexChar == Hindi_variant_chars[i][j])
      var2 = true;
  }
  if (var1 == true && var2 == true)
    return true;
  var1 = false; var2 = false;
}
}
/**** DEVANAGRIEE ****/
else if (script == 10){

  char Hindi_variant_chars[] [] ={
      {0x0907, 0x0908, 0},			{0x0909, 0x090A, 0},			{0x090F, 0x0910, 0},
      {0x0913, 0x0914, 0},			{0x091F, 0x0924, 0},			{0x0920, 0x0925, 0},
      {0x0921, 0x0926, 0},			{0x0922, 0x0927, 0},			{0x0923, 0x0928, 0},
      {0x0930, 0x0931, 0},			{0x0932, 0x0933, 0},			{0x0936, 0x0937, 0x0938},
      {0x093F, 0x0940, 0},			{0x0941, 0x0942, 0},			{0x0947, 0x0948, 0},
      {0x094B, 0x094C, 0},			{0x0915, 0x0958, 0},			{0x0916, 0x0959, 0},
      {0x0917, 0x095A, 0},			{0x091C, 0x095B, 0},			{0x0921, 0x095C, 0},
      {0x0922, 0x095D, 0},			{0x092B, 0x095E, 0},			{0x092F, 0x095F, 0}		
  };
  boolean var1 = false, var2 = false;
  for (int i = 0; i<(Hindi_variant_chars.length); i++){
    for (int j = 0; j<3; j++){
      if (compDicChar == Hindi_variant_chars[i][j])
        var1 = true;
      if (complexChar == Hindi_variant_chars[i][j])
        var2 = true;
    }
    if (var1 == true && var2 == true)
      return true;
    var1 = false; var2 = false;
  }
}

    // Scripts without a table end here, so for them only identical characters pass matchesVariant.
    return false;
  }

  /**
   * This method gives suggestions similar to getWords() but follows a different logic. Complete words one character after the prefix come first,
   * then expansions of the remaining prefixes, and finally further words found below the prefix until the array is full.
   * @param prefix The current prefix string input by the user for whom suggestions are needed.
   * @param needed Given as per the number of items that need to be displayed.
   * @return A String array of suggestions in the field of input for the user to select from
   */

  public final String[] suggest(String prefix, int needed) {
    DicNode node;
    byte length;
    String list[], expansions[][];
    int i, j, count = 0;

    // Searching for node corresponding to last character of prefix
    node = lookupNode(prefix);
    if(node != null && node.child != null) {

      length = node.noOfchild;

      list = new String[length];
      expansions = new String[length][];
      for(i=0; i<length; i++)
        list[i] = prefix;

      // Slots that are not filled stay null when fewer than needed words exist.
      String buffer3[] = new String[needed];
      //Searching for completed words from node.
      for(i = 0; i < length && count < needed; i++) {
        if(node.child[i].marker == true)
          buffer3[count++] = prefix + node.child[i].content;
      }
      // From here count1 tracks the filled slots, and count only decides when the expansion phase
      // may stop.
      int count1 = count;

      // Expanding the prefixes that do not end a word.
      for(i = 0; i < length && count < needed; i++) {
        if(node.child[i].marker == false) {
          list[i] += node.child[i].content;
          expansions[i] = expandPrefix(list[i]);
          if(expansions[i] != null)
            count += expansions[i].length;
        }
      }

      for(i = 0; i < length && count1 < needed; i++) {
        if(node.child[i].marker == false) {
          if(expansions[i] != null) {
            for (j = 0; j < expansions[i].length && count1 < needed; j++) {
              buffer3[count1++] = expansions[i][j];
            }
          }
        }
      }
      if(count1 == needed)
        return buffer3;

      // Reached only when slots remain, so collectWords always gets a target of at least 1.
      results = new String[needed-count1];
      resultCount = 0;
      for(i = 0; i < node.noOfchild; i++) {
        collectWords(node.child[i], true, needed - count1, new StringBuffer(prefix).append(node.child[i].content));
        if(resultCount == needed - count1)
          break;
      }
      for(i = 0; i < resultCount; i++)
        buffer3[count1++] = results[i];
      return buffer3;
    }
    return null;
  }
}
