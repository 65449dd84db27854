/*
 * Produces candidate words for a script in three ways: it gathers completions from up to five
 * numbered dictionary tries and transliterates them, it expands or ASCII-masks lookups on
 * dictionary level 2, and it segments lowercased input depth-first through a trie, joining stored
 * entries under rules about the characters at each junction. The language field records the script
 * in use. lookupCandidates and lookupAscii call switchScript when a different one is requested,
 * while expandEntries uses whatever language is current. The two trie searches share a
 * stack-driven walk and record in cursor how many words they produced. tokenize fetches an English
 * engine and stores it in tokenizer, and toChars then uses whatever engine tokenize last stored.
 */
package com.ralvalor.transliteration;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Holds the current script, the resource loader that supplies dictionaries and engines, and the
 * result count of the last trie search; none of these fields is reset between calls.
 */
final class Transliterator2 {
   /**
    * Compared with the int language requested by the lookups, so the initial -1 makes the first
    * such lookup call switchScript; the trie searches also compare it with 2 to decide when an
    * entry gets the extra "M" variant.
    */
   private byte language = -1; // Just a number unequal to language index

   /**
    * Both search methods take a parameter with this same name, which hides this field inside them.
    */
   private TrieTransliterator dictionary = null;
   /**
    * lookupCandidates, expandEntries, lookupAscii and tokenize dereference this without a null
    * check, so it has to be set before any of them runs.
    */
   private ResourceLoader resourceLoader = null;
   /**
    * Assigned by tokenize and read by toChars without a null check; it starts null.
    */
   private AutocorrectEngine tokenizer = null;

   /**
    * Set by searchTrie and searchTrieExhaustive to the number of words they stored before
    * returning a list; the paths that return null leave it unchanged.
    */
   private int cursor = 0;

   /**
    * Fills a buffer of at most lookupLimit completions of search, visiting dictionary levels 1 to
    * 5 in an order chosen by rOffset and moving to the next level only while the buffer has room.
    * Each kept completion is then passed through transliterate together with the original search.
    * For example, with lookupLimit 4 and rOffset 2, if level 4 yields 3 words and level 5 yields
    * 2, the result holds the 3 words from level 4 plus the first word from level 5, and levels 3,
    * 1 and 2 are not added.
    */
   protected final String[]  lookupCandidates(String search, int rOffset, int newLang, int lookupLimit) {
      if (newLang != language) {
         switchScript(newLang);
      }

      // A negative lookupLimit makes this allocation throw; a limit of 0 skips every level and
      // ends in the null return below.
      String[] rDefault = new String[lookupLimit];
      int rLimit = 0;
      TransliterationTrie cTrie;
      String[] complIn;

      // The dictionary levels are searched in an order that depends on rOffset
      if (rOffset == 2) {
         // This guard plays the same role as the rLimit < lookupLimit checks that follow, because
         // rLimit is still 0 at this point.
         if (lookupLimit > 0) {
            cTrie = resourceLoader.getDictionary(4, newLang);
            // A level that has no trie, or that returns null for this prefix, is skipped without
            // stopping the search.
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               // Stops mid-array once the buffer is full, so any remaining completions from this
               // level are dropped.
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         // Runs only while space remains, so an earlier level that fills the buffer shuts out
         // every later level.
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(5, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(3, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(1, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(2, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
      } else if (rOffset == 1) {
         // For rOffset 1 the order is levels 3, 5, 4, 1, 2.
         if (lookupLimit > 0) {
            cTrie = resourceLoader.getDictionary(3, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(5, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(4, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(1, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(2, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
      } else {
         // Any rOffset other than 1 or 2, including 0 and negative values, uses the order 2, 1, 5,
         // 4, 3.
         if (lookupLimit > 0) {
            cTrie = resourceLoader.getDictionary(2, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(1, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(5, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(4, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
         if (rLimit < lookupLimit) {
            cTrie = resourceLoader.getDictionary(3, newLang);
            if (cTrie != null && (complIn = cTrie.completeWords(search)) != null) {
               for(int inOff=0;inOff<complIn.length && rLimit < lookupLimit;++inOff) {
                  rDefault[rLimit++]  = complIn[inOff];
               }
            }
         }
      }
      // Callers get null, not an empty array, when no level produced anything.
      if (rLimit == 0)
         return null;
      // Copies exactly rLimit entries, so the returned array has no trailing null slots.
      String[] result = new String[rLimit];
      for(int i=0;i<rLimit;++i)
         result[i] = transliterate(rDefault[i], search);

      return result;
   }

   /**
    * Gathers up to limit suggestions for each non-null entry from the level-2 trie of the current
    * language, concatenated in entry order. It never calls switchScript, so it depends on a
    * previous lookup having set language.
    */
   protected final String[]  expandEntries (String[] entries, int limit) {
      TransliterationTrie someTrie = resourceLoader.getDictionary(2, language);
      // Sized for the worst case of limit suggestions per entry; for example, 3 entries with limit
      // 4 reserve 12 slots.
      String[] rDefault = new String[entries.length*limit];
      int rLimit  = 0;
      for(int i=0;i<entries.length;++i) {
         // Null entries contribute nothing, so callers may pass arrays that still have unused
         // slots.
         if (entries[i] == null)
            continue;
         String[] complIn = someTrie.getSuggestions(entries[i], limit);
         if (complIn != null) {
            // Copies until limit is reached or a null slot marks the end of that entry's
            // suggestions.
            for(int inOff=0;inOff<limit && complIn[inOff] != null;++inOff)
               rDefault[rLimit++]  = complIn[inOff];
         }
      }
      // Returns null when no entry produced a suggestion; otherwise the array is trimmed to the
      // count actually collected.
      if (rLimit == 0)
         return null;
      String result[] = new String[rLimit];
      for(int i=0;i<rLimit;++i)
         result[i]   = rDefault[i];
      return result;
   }

   /**
    * Reduces search to 7-bit characters, asks the level-2 trie of the current language for up to
    * limit suggestions, and passes each through encodeText with false. Returns null when that trie
    * is missing or yields no suggestions.
    */
   protected final String[]  lookupAscii(String search, int limit, int newLang) {
      if (newLang != language) {
         switchScript(newLang);
      }

      // Reads language, not newLang, after the possible switchScript call above.
      TransliterationTrie aTrie = resourceLoader.getDictionary(2, language);
      if (aTrie == null)
         return null;

      // Keep only the low seven bits of every character
      StringBuffer aModified = new StringBuffer();
      // Masking with 0x007F keeps only the low seven bits; for example 'é' (0xE9) becomes 0x69,
      // which is 'i'.
      for(int i=0;i<search.length();++i)
         aModified.append((char) (search.charAt(i) & 0x007F));

      String[] aTrans = aTrie.getSuggestions(aModified.toString(), limit);
      if (aTrans == null)
         return null;

      // Always allocated at full length limit; the copy loop stops at the first null suggestion,
      // which leaves the remaining slots null.
      String[] result = new String[limit];
      for(int i=0;i<limit;++i) {
         if (aTrans[i] == null || i >= aTrans.length)
            break;
         // Each suggestion is re-encoded before being returned; the second argument is fixed at
         // false here.
         result[i]   = encodeText(aTrans[i], false);
      }

      return result;
   }

   /* Follows the pattern to search list and returns specified number of words */
   private String[]  searchTrie(TrieTransliterator dictionary, String str, int limit) {
      // Depth-first segmentation of str: each stack item pairs the text built so far with the
      // input position it has consumed. Popping an item matches the longest trie prefix from that
      // position and checks whether the match reaches the end of the input. If it does, the text
      // is completed with full entries and stored in the results; otherwise the item is extended
      // with partial entries and pushed back. Only the first three full or partial entries of a
      // node are tried, and junctions are checked with isPhoneChar, isSyllableStart, isMarkerCode,
      // canJoinPair and isBoundaryPair. The search stops at limit words, at a node that lacks the
      // needed entries, or when the stack empties.
      String[] resultList = new String[limit];
      int nWords = 0;
      // Last in, first out, so the most recently pushed extension is explored fully before its
      // siblings.
      Stack dump = new Stack();
      StringBuilder entryBuf = new StringBuilder();
      NodeOffset list;
      // Lowercasing lets the 'n' and 'm' tests below also match uppercase input.
      str = str.toLowerCase();
      int pos;
      int i;

      for (i=0; i<limit; ++i)
         resultList[i] = null;

      // Check for short common words first
      pos = 0;
      // The offset of the returned match is the number of input characters it covers, so pos
      // becomes the end of the first segment.
      list = dictionary.longestPrefixMatch(str, pos);
      pos += list.offset;
      // An entry is kept only if its first code is above 3 and not 'N', and an entry ending in
      // code 1 or 2 is kept only when the match is at most one character long or the matched input
      // ends in 'n' or 'm'. Pushing from the last index down makes index 0 pop first.
      if (( list.node.exactEntries) != null) {
         for (i = list.node.exactCount - 1; i >= 0; --i)
            if (
                  list.node.exactEntries[i].charAt(0) > 3 &&
                  list.node.exactEntries[i].charAt(0) != 'N' &&
                  (
                     list.offset <= 1 ||
                     (str.charAt(pos - 1) == 'n' || str.charAt(pos - 1) == 'm') ||
                     (
                        list.node.exactEntries[i].charAt(list.node.exactEntries[i].length() - 1) != 1 &&
                        list.node.exactEntries[i].charAt(list.node.exactEntries[i].length() - 1) != 2
                     )
                  )
               )
               dump.push(new MatchedNode(
                                 list.node.exactEntries[i],
                                 pos,
                                 false
                           ));
      } else {
         // Otherwise match only the first character
         list = dictionary.longestMatchInRange(str, 0, 1);
         // The fallback match is limited to the first character, and its offset replaces pos; this
         // branch pushes in ascending order, so here the last entry pops first.
         pos = list.offset;
         // With no exact entries the stack stays empty, so the search ends with no words.
         if (list.node.exactEntries != null)
            for (i = 0; i < list.node.exactCount; ++i) {
               if (
                  list.node.exactEntries[i].charAt(0) > 3 &&
                  list.node.exactEntries[i].charAt(0) != 'N' &&
                  (
                     list.offset <= 1 ||
                     (str.charAt(pos - 1) == 'n' || str.charAt(pos - 1) == 'm') ||
                     (
                        list.node.exactEntries[i].charAt(list.node.exactEntries[i].length() - 1) != 1 &&
                        list.node.exactEntries[i].charAt(list.node.exactEntries[i].length() - 1) != 2
                     )
                  )
               )
                  dump.push(new MatchedNode(
                                    list.node.exactEntries[i],
                                    pos,
                                    false
                              ));
            }
      }

      // In case, the entire string is searched, output can be created right now
      if (pos == str.length()) {
         // The first segment already covers the whole input, so the stacked entries are the
         // answers, taken in pop order up to limit.
         for (i = 0; !dump.empty() && i < limit; ++i)
            resultList[i] = ((MatchedNode)dump.pop()).text;
         cursor = i;
         return resultList;
      }
      // Each pass takes the most recent partial reading and either completes it with full entries
      // or extends it with partial entries.
      while (!dump.empty()) {
         MatchedNode chosenNode    = (MatchedNode) dump.pop();
         NodeOffset stored;
         int accumulated;
         int nodeEnd;
         int iPhone;

         // type holds the input position reached by this reading, and the next match starts there.
         accumulated = chosenNode.type;
         // Match the next part of the string from the node's position
         stored = dictionary.longestPrefixMatch(str, accumulated);
         // A failed match abandons the whole search and discards any words already stored.
         if (stored == null)
            return null;

         // Check if these nodes cover entire word suffix now
         if ((nodeEnd = stored.offset) + accumulated == str.length()) {
            // Ends the entire search, not just this reading, so readings still on the stack are
            // never explored.
            if (stored.node.fullEntries == null)
               break;
            // Limit the number of elements requested
            for (i = 0; i < 3 && i < stored.node.fullCount && nWords < limit; ++i) {
               // Skips an entry ending in code 1 or 2 when more than one character has been
               // consumed and the last input character is neither 'n' nor 'm'; this mirrors the
               // filter on the first segment.
               if (
                  nodeEnd + accumulated > 1 &&
                     (
                        str.charAt(nodeEnd + accumulated - 1) != 'n' &&
                        str.charAt(nodeEnd + accumulated - 1) != 'm'
                     ) &&
                     (
                        stored.node.fullEntries[i].charAt(stored.node.fullEntries[i].length() - 1) == 1 ||
                        stored.node.fullEntries[i].charAt(stored.node.fullEntries[i].length() - 1) == 2
                     )
               )
                  continue;

               // The text ends in a phone character and the entry starts a syllable: the entry is
               // added only when canJoinPair accepts the two characters.
               if ((iPhone = chosenNode.text.length() - 1) != -1 && isPhoneChar(chosenNode.text.charAt(iPhone))
                     && isSyllableStart(stored.node.fullEntries[i].charAt(0))) {
                  if (canJoinPair(
                           chosenNode.text.charAt(iPhone),
                           stored.node.fullEntries[i].charAt(0)
                        )
                     ) {
                     // For any language other than 2, or when the entry begins with '/', a variant
                     // with "M" between text and entry is stored before the plain join, and it
                     // also counts toward limit.
                     if (language != 2 ||
                           stored.node.fullEntries[i].charAt(0) == '/') {
                        StringBuilder testEntryBuf = new StringBuilder(chosenNode.text).append("M");
                        resultList[nWords++] = testEntryBuf + stored.node.fullEntries[i];
                        if (nWords == limit) {
                           cursor = nWords;
                           return resultList;
                        }
                     }
                     // The plain join is stored whether or not the "M" variant was added.
                     resultList[nWords++] = chosenNode.text + stored.node.fullEntries[i];
                     if (nWords == limit) {
                        cursor = nWords;
                        return resultList;
                     }
                  }
               } else if ((iPhone = chosenNode.text.length() - 1) != -1 && isPhoneChar(chosenNode.text.charAt(iPhone))
                            && isMarkerCode(stored.node.fullEntries[i].charAt(0))) {
                  // Marker-code entry after a phone character: the entry's first code is shifted
                  // up by 56 before being appended, so code 10 becomes char value 66.
                  entryBuf = new StringBuilder();
                  // The sum equals 61 only for code 5; a one-character entry with that code adds
                  // nothing, so the text is stored as it is.
                  if ((stored.node.fullEntries[i].charAt(0) + 56 == 61)
                        && stored.node.fullEntries[i].length() == 1) {
                     resultList[nWords++] = chosenNode.text;
                     if (nWords == limit) {
                        cursor = nWords;
                        return resultList;
                     }
                  } else if ((stored.node.fullEntries[i].charAt(0) + 56 != 61) ||
                        stored.node.fullEntries[i].length() <= 1) {
                     // A marker entry whose second code is 1 is dropped entirely.
                     if (stored.node.fullEntries[i].length() > 1 && stored.node.fullEntries[i].charAt(1) == 1) {
                        continue;
                     }
                     // Reached for every code other than 5, and for a code-5 entry of length one;
                     // a longer code-5 entry loses its first code.
                     entryBuf.append((char) (stored.node.fullEntries[i].charAt(0) + 56));
                  }
                  // The characters after the first are copied unchanged.
                  for (int iBufStart = 1; iBufStart < stored.node.fullEntries[i].length(); ++iBufStart)
                     entryBuf.append(stored.node.fullEntries[i].charAt(iBufStart));
                  resultList[nWords++] = chosenNode.text + entryBuf;
                  if (nWords == limit) {
                     cursor = nWords;
                     return resultList;
                  }
               } else if (iPhone == 0 ||
                        (
                           isBoundaryPair(
                              chosenNode.text.charAt(iPhone),
                              stored.node.fullEntries[i].charAt(0)
                           ) &&
                              canJoinPair(
                                 chosenNode.text.charAt(iPhone - 1),
                                 stored.node.fullEntries[i].charAt(0)
                              )
                        )) {
                  // Plain join, allowed when the text is a single character, or when
                  // isBoundaryPair accepts the junction and canJoinPair accepts the character
                  // before the last one paired with the entry's first code.
                  resultList[nWords++] = chosenNode.text + stored.node.fullEntries[i];
                  if (nWords == limit) {
                     cursor = nWords;
                     return resultList;
                  }
               }
            }
         }
         // The new set of nodes do not cover the last letter, so just add the results from this set
         else if (stored.node.partialCount != 0) {
            // At most the first three partial entries are tried, from the highest index down; for
            // example, partialCount 5 starts at index 2, and partialCount 2 starts at index 1.
            int iStartVal = (stored.node.partialCount > 3)
                  ? 2
                  : stored.node.partialCount - 1;
            for (i = iStartVal; i >= 0; --i) {
               // The same trailing code 1 or 2 filter used for full entries.
               if (nodeEnd + accumulated > 1 &&
                     (
                        str.charAt(nodeEnd + accumulated - 1) != 'n' &&
                        str.charAt(nodeEnd + accumulated - 1) != 'm'
                     ) &&
                     (
                        stored.node.partialEntries[i].charAt(stored.node.partialEntries[i].length() - 1) == 1 ||
                        stored.node.partialEntries[i].charAt(stored.node.partialEntries[i].length() - 1) == 2
                     )
                  )
                  continue;

               if ((iPhone = chosenNode.text.length() - 1) != -1 && isPhoneChar(chosenNode.text.charAt(iPhone))
                     && isSyllableStart(stored.node.partialEntries[i].charAt(0))) {
                  if (canJoinPair(
                           chosenNode.text.charAt(iPhone),
                           stored.node.partialEntries[i].charAt(0)
                        )
                     ) {
                     // The extension advances the consumed position by the length of this match.
                     dump.push(new MatchedNode(
                        chosenNode.text + stored.node.partialEntries[i],
                        chosenNode.type + nodeEnd,
                        false
                        ));
                     // Every MatchedNode built in these searches has enabled false, so this test
                     // passes; pushed after the plain join, the "M" variant is popped and explored
                     // first.
                     if (chosenNode.enabled == false
                           && (language != 2 || stored.node.partialEntries[i].charAt(0) == '/')) {
                        StringBuilder testEntryBuf = new StringBuilder(chosenNode.text).append("M");
                        dump.push(new MatchedNode(
                           testEntryBuf + stored.node.partialEntries[i],
                           chosenNode.type + nodeEnd,
                           false
                           ));
                     }
                  }
               } else if ((iPhone = chosenNode.text.length() - 1) != -1 && isPhoneChar(chosenNode.text.charAt(iPhone))
                            && isMarkerCode(stored.node.partialEntries[i].charAt(0)) && !chosenNode.enabled) {
                  // Marker-code extension, handled like the full-entry case except that a lone
                  // code 5 adds ':' to the text.
                  entryBuf = new StringBuilder();
                  boolean fHalant = false;
                  // fHalant records the ':' push so that the generic push after the copy loop is
                  // suppressed and the reading is not stacked twice.
                  if ((stored.node.partialEntries[i].charAt(0) + 56 == 61)
                        && stored.node.partialEntries[i].length() == 1) {
                     dump.push(new MatchedNode(
                        chosenNode.text + ':',
                        chosenNode.type + nodeEnd,
                        false
                        ));
                     fHalant = true;
                  } else if ((stored.node.partialEntries[i].charAt(0) + 56 == 61)
                               && stored.node.partialEntries[i].length() > 1) {
                     // The prefix code is not retained in this situation
                  } else {
                     // As in the full-entry case, a second code of 1 discards this entry.
                     if (stored.node.partialEntries[i].length() > 1 && stored.node.partialEntries[i].charAt(1) == 1) {
                        continue;
                     }
                     // Shifted by 56, the same as for full entries.
                     entryBuf.append((char) (stored.node.partialEntries[i].charAt(0) + 56));
                  }
                  for (int iBufStart = 1; iBufStart < stored.node.partialEntries[i].length(); ++iBufStart)
                     entryBuf.append(stored.node.partialEntries[i].charAt(iBufStart));
                  // Pushes the shifted or prefix-stripped form of the entry unless the ':' form
                  // was already pushed.
                  if (!fHalant)
                     dump.push(new MatchedNode(
                        chosenNode.text + entryBuf,
                        chosenNode.type + nodeEnd,
                        false
                        ));
               } else if (iPhone == 0 ||
                            (
                               isBoundaryPair(
                                  chosenNode.text.charAt(iPhone),
                                  stored.node.partialEntries[i].charAt(0)
                               ) &&
                                  canJoinPair(
                                     chosenNode.text.charAt(iPhone - 1),
                                     stored.node.partialEntries[i].charAt(0)
                                  )
                           )) {
                  // Same junction test as the full-entry plain join; entries that fail every case
                  // are silently dropped.
                  dump.push(new MatchedNode(
                     chosenNode.text + stored.node.partialEntries[i],
                     chosenNode.type + nodeEnd,
                     false
                     ));
               }
            }
         } else
            break;
      }
      // Slots past nWords stay null, and cursor tells callers how many slots are filled.
      cursor = nWords;
      return resultList;
   }

   /* Follows the pattern to search list and returns specified number of words */
   private String[]  searchTrieExhaustive(TrieTransliterator dictionary, String str, int limit) {
      // Same depth-first segmentation as searchTrie but with fewer restrictions: no filtering of
      // first-segment entries and no cap of three entries per node. It skips canJoinPair,
      // isBoundaryPair and the code 1/2 checks, and it joins any entry that fits no special case.
      // Nodes without entries fall back to a single-character match instead of ending the search.
      // The first reading that reaches the end of the input finishes the search.
      String[] resultList = new String[limit];
      int nWords = 0;
      Stack dump = new Stack();
      StringBuilder entryBuf = new StringBuilder();
      NodeOffset list;
      str = str.toLowerCase();
      int pos;
      int i;

      for (i=0; i<limit; ++i)
         resultList[i] = null;

      // Check for short common words first
      pos = 0;
      list = dictionary.longestPrefixMatch(str, pos);
      pos += list.offset;
      // Every exact entry is pushed, and both branches push from the last index down, so index 0
      // always pops first.
      if (( list.node.exactEntries) != null)
         for (i = list.node.exactCount - 1; i >= 0; --i)
            dump.push(new MatchedNode(
                              list.node.exactEntries[i],
                              pos,
                              false
                        ));
      else {
         // Otherwise match only the first character
         list = dictionary.longestMatchInRange(str, 0, 1);
         // The fallback match covers at most the first character, and its offset becomes pos.
         pos = list.offset;
         if (list.node.exactEntries != null)
            for (i = list.node.exactCount - 1; i >= 0; --i) {
               dump.push(new MatchedNode(
                                 list.node.exactEntries[i],
                                 pos,
                                 false
                           ));
            }
      }

      // In case, the entire string is searched, output can be created right now
      if (pos == str.length()) {
         // The first segment covers the whole input, so up to limit stacked entries are returned
         // directly.
         for (i = 0; !dump.empty() && i < limit; ++i)
            resultList[i] = ((MatchedNode)dump.pop()).text;
         cursor = i;
         return resultList;
      }
      while (!dump.empty()) {
         MatchedNode chosenNode    = (MatchedNode) dump.pop();
         NodeOffset stored;
         int accumulated;
         int nodeEnd;
         int iPhone;

         accumulated = chosenNode.type;
         // Match the next part of the string from the node's position
         stored = dictionary.longestPrefixMatch(str, accumulated);
         // Writes the input followed by "Error" to standard output and abandons any words already
         // collected.
         if (stored == null) {
            System.out.println(str + "Error");
            return null;
         }

         // Check if these nodes cover entire word suffix now
         if ((nodeEnd = stored.offset) + accumulated == str.length()) {
            // Without full entries, fall back to a single character match
            if (stored.offset > 1 && stored.node.fullCount == 0)
               stored = dictionary.longestMatchInRange(str, accumulated, accumulated + 1);
            // After the single-character fallback above, a node with no full entries moves on to
            // the next stacked reading instead of ending the search.
            if (stored.node.fullEntries == null)
               continue;

            // All full entries are tried, not just three, until limit words are stored.
            for (i = 0; i < stored.node.fullCount && nWords < limit; ++i) {
               // Phone character followed by a syllable start joins without a canJoinPair check;
               // the "M" variant follows the same language-2 and '/' rule as in searchTrie.
               if ((iPhone = chosenNode.text.length() - 1) != -1 && isPhoneChar(chosenNode.text.charAt(iPhone))
                     && isSyllableStart(stored.node.fullEntries[i].charAt(0))) {
                  if (language != 2 ||
                        stored.node.fullEntries[i].charAt(0) == '/') {
                     StringBuilder testEntryBuf = new StringBuilder(chosenNode.text).append("M");
                     resultList[nWords++] = testEntryBuf + stored.node.fullEntries[i];
                     if (nWords == limit) {
                        cursor = nWords;
                        return resultList;
                     }
                  }
                  resultList[nWords++] = chosenNode.text + stored.node.fullEntries[i];
                  if (nWords == limit) {
                     cursor = nWords;
                     return resultList;
                  }
               } else if ((iPhone = chosenNode.text.length() - 1) != -1 && isPhoneChar(chosenNode.text.charAt(iPhone))
                            && isMarkerCode(stored.node.fullEntries[i].charAt(0))) {
                  // Marker entry, shifted by 56 except for a code-5 prefix on an entry longer than
                  // one character; unlike searchTrie, a second code of 1 does not discard it.
                  entryBuf = new StringBuilder();
                  if ((stored.node.fullEntries[i].charAt(0) + 56 == 61)
                        && stored.node.fullEntries[i].length() == 1) {
                     resultList[nWords++] = chosenNode.text;
                     if (nWords == limit) {
                        cursor = nWords;
                        return resultList;
                     }
                  } else if ((stored.node.fullEntries[i].charAt(0) + 56 != 61) ||
                        stored.node.fullEntries[i].length() <= 1)
                     entryBuf.append((char) (stored.node.fullEntries[i].charAt(0) + 56));
                  for (int iBufStart = 1; iBufStart < stored.node.fullEntries[i].length(); ++iBufStart)
                     entryBuf.append(stored.node.fullEntries[i].charAt(iBufStart));
                  resultList[nWords++] = chosenNode.text + entryBuf;
                  if (nWords == limit) {
                     cursor = nWords;
                     return resultList;
                  }
               } else {
                  // Any other entry is joined with no junction test.
                  resultList[nWords++] = chosenNode.text + stored.node.fullEntries[i];
                  if (nWords == limit) {
                     cursor = nWords;
                     return resultList;
                  }
               }
            }
            // The search ends after the first reading that reaches the end of the input, even if
            // fewer than limit words were found.
            break;
         }
         // The new set of nodes do not cover the last letter, so add the results from this set
         else {
            // With no partial entries, the match shrinks to the single character at accumulated
            // and nodeEnd takes that offset, so pushed readings advance by that shorter step.
            if (stored.node.partialCount == 0)
               nodeEnd = (stored = dictionary.longestMatchInRange(str, accumulated, accumulated + 1)).offset;

            // All partial entries are pushed from the last index down, so index 0 is explored
            // first.
            for (i = stored.node.partialCount - 1; i >= 0; --i) {
               if ((iPhone = chosenNode.text.length() - 1) != -1 && isPhoneChar(chosenNode.text.charAt(iPhone))
                     && isSyllableStart(stored.node.partialEntries[i].charAt(0))) {
                  dump.push(new MatchedNode(
                     chosenNode.text + stored.node.partialEntries[i],
                     chosenNode.type + nodeEnd,
                     false
                     ));
                  // enabled is false for every node built here, so the "M" variant is pushed after
                  // the plain join whenever the language rule holds, and it is explored first.
                  if (chosenNode.enabled == false
                        && (language != 2 || stored.node.partialEntries[i].charAt(0) == '/')) {
                     StringBuilder testEntryBuf = new StringBuilder(chosenNode.text).append("M");
                     dump.push(new MatchedNode(
                        testEntryBuf + stored.node.partialEntries[i],
                        chosenNode.type + nodeEnd,
                        false
                        ));
                  }
               } else if ((iPhone = chosenNode.text.length() - 1) != -1 && isPhoneChar(chosenNode.text.charAt(iPhone))
                            && isMarkerCode(stored.node.partialEntries[i].charAt(0)) && !chosenNode.enabled) {
                  // Marker extension: a lone code 5 becomes ':', a longer code-5 entry loses its
                  // prefix, and any other code is shifted by 56.
                  entryBuf = new StringBuilder();
                  boolean fHalant = false;
                  if ((stored.node.partialEntries[i].charAt(0) + 56 == 61)
                        && stored.node.partialEntries[i].length() == 1) {
                     dump.push(new MatchedNode(
                        chosenNode.text + ':',
                        chosenNode.type + nodeEnd,
                        false
                        ));
                     fHalant = true;
                  } else if ((stored.node.partialEntries[i].charAt(0) + 56 == 61)
                               && stored.node.partialEntries[i].length() > 1) {
                     // The prefix code is not retained in this situation
                  } else
                     entryBuf.append((char) (stored.node.partialEntries[i].charAt(0) + 56));
                  for (int iBufStart = 1; iBufStart < stored.node.partialEntries[i].length(); ++iBufStart)
                     entryBuf.append(stored.node.partialEntries[i].charAt(iBufStart));
                  if (!fHalant)
                     dump.push(new MatchedNode(
                        chosenNode.text + entryBuf,
                        chosenNode.type + nodeEnd,
                        false
                        ));
               } else {
                  // Entries that meet no special condition are still pushed, which keeps the
                  // search exhaustive.
                  dump.push(new MatchedNode(
                     chosenNode.text + stored.node.partialEntries[i],
                     chosenNode.type + nodeEnd,
                     false
                     ));
               }
            }
         }
      }
      // Reached when the stack empties before any reading covers the whole input; cursor records
      // how many slots are filled.
      cursor = nWords;
      return resultList;
   }

   /**
    * Returns an array of exactly nWordsRequested slots holding, in order, the English engine's
    * suggestions for textToChange; if there are fewer suggestions, the trailing slots stay null.
    */
   public final String[] tokenize(String textToChange, int nWordsRequested) {
      String[] result = new String[nWordsRequested];
      // Stored in the field so that later toChars calls use this same engine.
      tokenizer = resourceLoader.getEnglishEngine();
      ArrayList cwl = new ArrayList();
      // The engine appends its suggestions to the supplied list.
      tokenizer.suggest(textToChange, cwl);
      for (int i=0; i< cwl.size() && i<nWordsRequested ; ++i) {
         result[i] = (String)cwl.get(i);
      }

      return result;
   }

   /**
    * Hands token to the engine last stored by tokenize and returns its autocorrected characters.
    */
   protected final char[]  toChars(String token) {
      return tokenizer.autocorrect(token);
   }

}
