package com.ralvalor.transliteration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Queue;

/**
 * Character trie of English words. Each Node holds one char and a marker for a word end, and
 * children stay in the order they were added.
 */
class EnglishTrie {
  // this contains all possible adjecent keys for each key
  private static final String[] adjKeys = new String[26];

  static {
    // The index is the letter minus 'A', so adjKeys[0] lists the letters tried for A, in that
    // order. Entries are upper case and are lowercased for lowercase input.
    adjKeys[0] = "SQOE";
    adjKeys[1] = "VN";
    adjKeys[2] = "VX";
    adjKeys[3] = "SF";
    adjKeys[4] = "WRA";
    adjKeys[5] = "DG";
    adjKeys[6] = "FH";
    adjKeys[7] = "GJ";
    adjKeys[8] = "UOY";
    adjKeys[9] = "HK";
    adjKeys[10] = "JL";
    adjKeys[11] = "KPO";
    adjKeys[12] = "NK";
    adjKeys[13] = "BM";
    adjKeys[14] = "IPU";
    adjKeys[15] = "OL";
    adjKeys[16] = "WA";
    adjKeys[17] = "ET";
    adjKeys[18] = "AD";
    adjKeys[19] = "RY";
    adjKeys[20] = "YIO";
    adjKeys[21] = "CB";
    adjKeys[22] = "QE";
    adjKeys[23] = "ZC";
    adjKeys[24] = "TUI";
    adjKeys[25] = "XSA";
  }

  private Node root;

  protected EnglishTrie() {
    // The root's own content is never matched; lookups start at its children.
    root = new Node(' ');
  }

  public static void main(String args[]) {
    EnglishTrie trie = new EnglishTrie();
    trie.loadFile();
  }
  //loading english dictionary from a pre-built trie file

  public void loadfromTriedFile(InputStream fin) {
    readfromfile(root, fin);
  }

  // each node is stored as a child count followed by its children; a char >= 128 marks the end of a word
  private boolean readfromfile(Node current, InputStream fis) {
    try {
      // The count is read as a signed byte, so only 1 to 127 children are read. A 0, or -1 at end
      // of stream, leaves the node as a leaf.
      byte count = (byte) fis.read();
      if (count == 0 || count == -1) {
        return false;
      }
      for (int i = 0; i < count; i++) {
        char ch = (char) fis.read();
        Node temp = new Node(ch);
        // A char of 128 or more flags a word end, e.g. 225 ('a' + 128) is stored as 'a' (97) with
        // marker set.
        if (ch - 128 < 0) {
          current.child.add(temp);
        } else {
          temp.content -= 128;
          temp.marker = true;
          current.child.add(temp);
        }
        // Each child's whole subtree is read before the next sibling's char, so the file must be
        // in depth-first order.
        readfromfile(current.child.get(current.child.indexOf(temp)), fis);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }
  //auto correct codes follows here
  //Used to get auto correct string by trying the adjacent keys of each letter

  public char[] getAutocorrect(String wrongWord) {
    // Tries one-letter substitutions from the last letter backwards and returns the first variant
    // found in the trie. If none is found, a copy of the input is returned.
    int n = wrongWord.length();
    char alteredWord[] = new char[n];
    for (int ii = 0; ii < n; ii++) {
      alteredWord[ii] = wrongWord.charAt(ii);
    }

    // Only the last 29 positions are tried, e.g. n = 40 tries i = 39 down to 11.
    for (int i = n - 1; i >= 0 && n - i < 30; i--) {
      if (wrongWord.charAt(i) > 64 && wrongWord.charAt(i) < 91) {
        int n2;
        int adjKeysIndex = wrongWord.charAt(i) - 65;
        n2 = adjKeys[adjKeysIndex].length();
        for (int j = 0; j < n2; j++) {
          alteredWord[i] = adjKeys[adjKeysIndex].charAt(j);
          // isValid lowercases, so the case of the substituted letter does not change the result.
          if (isValid(alteredWord)) {
            return alteredWord;
          }
        }

      } else if (wrongWord.charAt(i) > 96 && wrongWord.charAt(i) < 123) {
        int n2;
        int adjKeysIndex = wrongWord.charAt(i) - 97;
        n2 = adjKeys[adjKeysIndex].length();
        for (int j = 0; j < n2; j++) {
          alteredWord[i] = adjKeys[adjKeysIndex].toLowerCase().charAt(j);
          if (isValid(alteredWord)) {
            return alteredWord;
          }
        }
      }
      // Restore the original letter so only one position differs from the input at a time.
      alteredWord[i] = wrongWord.charAt(i);

    }
    return wrongWord.toCharArray();
  }
  //calling isPresent method to get whether word is there or not. Returning
  //boolean value

  public boolean isPresent_auto(String str) {
    // Input is lowercased, so words stored with capitals are never matched here.
    str = str.toLowerCase();
    // An empty string returns false here, because isPresent reads charAt(0) without a check.
    if (str.length() > 0) {
      return isPresent(str, root, 0);
    }
    return false;
  }
  //Used in getAutocorrect Method for checking validity

  private boolean isValid(char alteredWord[]) {
    return isPresent_auto(String.valueOf(alteredWord));
  }
  //Getting the results for auto correction check

  private boolean isPresent(String input, Node crnt, int crntIndx) {
    //looping over all the nodes by iterateing one after the another

    for (Node each : crnt.child) {
      // checking the content of char with the input char if it matches going deep into that particular node
      if (each.content == input.charAt(crntIndx)) {
        //if we have covered all the letters
        if (crntIndx + 1 == input.length()) {
          //return the marker that endof word or not
          return each.marker;
        }
        return isPresent(input, each, crntIndx + 1);
      }
    }
    return false;
  }
  // checks whether the word can be reached from the given dictionary node

  public boolean isPresent(DicNode current, String str, String word, int lang) {
    // Breadth-first search below current, with str prefixed to every path. Returns true when a
    // word-ending node spells exactly word. A miss visits every node below current.
    String s = "";
    // adding up the word so that we compare it
    for (int i = 0; i < word.length(); i++) {
      char c = word.charAt(i);
      s += c;
    }
    Queue<tnode> q = new java.util.LinkedList<>();
    q.add(new tnode(current, str));
    // iterating over the queue and comparing each complete word
    while (!q.isEmpty()) {// Fetch first element at each iteration
      tnode temp = q.remove();
//Make sure that the node is valid
      if (temp == null || temp.node == null || temp.node.child == null || temp.node.child.length == 0) {
        continue;
      } else {
//putting up the next child into the queue untill we reach to the last one

        for (DicNode each : temp.node.child) {
          //checking whether the node ends a word
          if (each.marker) {
            String st = temp.str + each.content;
            if (st.equals(s)) {
              return true;
            }
          }
          q.add(new tnode(each, temp.str + each.content));
        }
      }
    }
    return false;
  }
  // getting predicted words at parsed level in case of mapping is there

  public void mpredictionlevel(String str, ArrayList<String> list) {
    // searchofNode never returns null. An unmatched prefix gives a fresh childless node, so the
    // loop ends at once.
    Node current = searchofNode(str.toLowerCase());
    if (current == null) {
      return;
    }
    // Breadth-first, so shorter completions are added before longer ones.
    Queue<tnode4eng> q = new java.util.LinkedList<>();
    // polling the top of queue putting up the next node linking to it
    q.add(new tnode4eng(current, str));
    while (!q.isEmpty()) {
      tnode4eng temp = q.remove();
      if (temp.node.child.size() == 0) {
        continue;
      }
      //adding up other child till the end
      for (Node each : temp.node.child) {
        if (each.marker) {
          // Results keep str as passed in, not lowercased.
          String st = temp.str + each.content;
          if (list.indexOf(st) == -1) {
            list.add(st);
          }
          // Entries already in list count toward the limit of 8.
          if (list.size() == 8) {
            return;
          }
        }
        q.add(new tnode4eng(each, temp.str + each.content));
      }
    }
  }
  //To get to a node we wish to traverse through

  public Node searchofNode(String s) {
    Node current = root;
    if (current != null) {
      for (int i = 0; i < s.length(); i++) {
        if (current.subNode(s.charAt(i)) == null) {
          // A missing path returns a new childless node with content '1' instead of null.
          return new Node('1');
        }
        current = current.subNode(s.charAt(i));
      }
    } else {
      return new Node('1');
    }
    return current;
  }
  //Inserting the word into the tree.

  protected void insertWord(String word) {
    Node n_currentNode = root;
    // An empty word marks the root itself as a word end.
    if (word.length() == 0) {
      n_currentNode.marker = true;
    }
    for (int i = 0; i < word.length(); i++) {
      Node temp = n_currentNode.subNode(word.charAt(i));
      if (temp != null) {
        n_currentNode = temp;
      } else {
        // The new child is appended, then looked up again to step into it.
        n_currentNode.child.add(new Node(word.charAt(i)));
        n_currentNode = n_currentNode.subNode(word.charAt(i));
      }
      if (word.length() - 1 == i) {
        n_currentNode.marker = true;
      }
    }
  }
  //Loading english Dictionary

  protected void loadFile() {
    try {
      InputStream fin = getClass().getResourceAsStream("/com/ralvalor/transliteration/DICT/engWordInEngAbbrRemoved.txt");
      //Construct BufferedReader from the resource stream
      BufferedReader br = new BufferedReader(new InputStreamReader(fin));
      String temp = "";
      int counter = 0;
      // Each line is inserted as one word, keeping its case.
      while ((temp = br.readLine()) != null) {
        insertWord(temp);
        counter++;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void loadFile(InputStream fin) {
    //Construct BufferedReader from the input stream
    BufferedReader br = new BufferedReader(new InputStreamReader(fin));
    String temp = "";
    int counter = 0;
    try {
      while ((temp = br.readLine()) != null) {
        insertWord(temp);
        counter++;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  //Searching the word in tree

  protected boolean searchWord(String word) {
    // Unlike isPresent_auto, this lookup is case-sensitive.
    Node n_cuNode = root;
    if (n_cuNode != null) {
      for (int i = 0; i < word.length(); i++) {
        if (n_cuNode.subNode(word.charAt(i)) == null) {
          return false;
        }
        n_cuNode = n_cuNode.subNode(word.charAt(i));
      }
      if (n_cuNode.marker) {
        return true;
      }
    }
    return false;
  }
  //Print the leaf

  protected boolean printNode(Node current) {
    if (current.child.size() == 0) {
      return false;
    }
    for (Node eachNode : current.child) {
      System.out.print(" " + current.content);
      printNode(eachNode);
    }
    return true;
  }
  /**
   * Shared by all calls; getDictionaryPredictedWords resets them before each search.
   */
  int indx = 0;
  StringBuilder res;
  //  to iterate the dictionary and to predict the words accordingly the links are travesed

  private void predictedWord(Node n1, StringBuilder upto, int noOfSug) {
    // indx counts results across the whole search, so it stops after noOfSug words.
    if (n1 == null || indx >= noOfSug) {
      return;
    }
    upto.append(n1.content);
    if (n1.marker) {
      res.append(upto + "|");
      indx++;
    }

    for (int i = 0; i < n1.child.size(); i++) {
      predictedWord(n1.child.get(i), upto, noOfSug);
    }
    // Drop this node's char on return so upto holds only the current path.
    upto.deleteCharAt(upto.length() - 1);
  }

  public String getDictionaryPredictedWords(String input, int noOfSug) {
    if (input == null || input.length() == 0) {
      return "";
    }
    Node n_cuNode = root;
    res = new StringBuilder();
    for (int i = 0; i < input.length(); i++) {
      if (n_cuNode.subNode(input.charAt(i)) == null) {
        return "";
      }
      n_cuNode = n_cuNode.subNode(input.charAt(i));
    }
    if (n_cuNode == null) {
      return "";
    }

    indx = 0;
    for (int i = 0; i < n_cuNode.child.size(); i++) {


      // Results omit the input prefix and each ends in '|'. E.g. "ca" with "cat" and "car" gives
      // "t|r|" in child order. The input itself is never listed.
      predictedWord(n_cuNode.child.get(i), new StringBuilder(), noOfSug);

    }

    return res.toString();
  }
}
