/*
 * Builds transliteration candidates for a romanized word by a depth-first search: the alternate
 * trie splits the lowercased input into its longest matching segments, and each segment offers
 * several output strings. Each candidate string is checked by walking the dictionary automaton
 * from the node the partial candidate has reached. A candidate is accepted only where the whole
 * input is used up and the node reached has its marker set. The fields codeIndex and dictionaries
 * choose the tables for each call, token.rank decides when recordPosition is called, and
 * resultCount reports how many result slots were filled. The romanize method maps uppercase
 * letters to syllable strings through SyllableTable.
 */
package com.ralvalor.transliteration;
import java.util.Stack;

final class Transliterator2 {
    /**
     * Its rank is compared with a search position; recordPosition is called only for states whose
     * position is greater than this rank.
     */
    private Candidate token = new Candidate("", 0, false);
    /**
     * These two fields are set again from dictionaries on every call of generateCandidates2, using
     * codeIndex, and keep the last looked-up values afterwards.
     */
    private TrieDictionary2 altTrie;
    private TranslitDictionary automaton;
    private CodeTable abbreviations;
    private int lastLength = 0;
    private TrieDictionary buffer = new TrieDictionary();
    /**
     * Selects both the trie and the dictionary in the registry, and also the language row in
     * romanize through toLanguageCode.
     */
    private byte codeIndex = -1;
    /**
     * Number of leading non-null entries in the last returned array; callers need it because the
     * array is sized to maxResults, not to the number of hits.
     */
    private int resultCount = 0;
    private DictionaryRegistry dictionaries;

    /**
     * Generate transliteration candidates for a romanized word.
     *
     * @param word       The romanized input word to transliterate
     * @param maxResults The maximum number of candidates to return
     * @return Array of transliteration candidates, or null if no dictionaries are
     *     available for the current language or the word cannot be matched
     */
    private String[] generateCandidates2(String word, int maxResults) {
        // Reset first, so a call that returns null early also leaves the count at zero.
        resultCount = 0;

        // Get dictionaries
        if ((altTrie = dictionaries.getTrie(codeIndex)) == null
                || (automaton = dictionaries.getDictionary(codeIndex)) == null) {
            return null;
        }

        int count = 0;
        String[] results = new String[maxResults];
        // LIFO order makes the search depth-first. Alternatives are pushed from last to first so
        // that index 0 is popped, and so tried, first.
        Stack stack = new Stack();
        // All positions below index into this lowercased copy, so matching ignores case.
        String lower = word.toLowerCase();
        NodeIndexPair first;
        // Longest segment starting at offset 0; if no segment begins the word there is nothing to
        // build on.
        if ((first = altTrie.longestMatch(lower, 0)) == null) {
            return null;
        }
        // index is the length of the matched segment, e.g. lower "kana" matching "ka" gives 2, so
        // the next segment is looked up from offset 2.
        int consumed = first.index;

        // Clear output buffer
        for (int i = 0; i < maxResults; i++) {
            results[i] = null;
        }

        // Push initial dictionary words onto stack
        if (first.node.words != null) {
            for (int i = first.node.wordCount - 1; i >= 0; i--) {
                DicNode node;
                // Walking from the automaton root keeps only seeds that are a path in the
                // dictionary; the node reached is stored so later segments continue the walk from
                // it instead of restarting.
                if ((node = TranslitDictionary.findNode(first.node.words[i], automaton.root)) != null) {
                    stack.push(new SearchState(first.node.words[i], consumed, node));
                }
            }
        } else {
            for (int i = first.node.altWordCount - 1; i >= 0; i--) {
                DicNode node;
                if ((node = TranslitDictionary.findNode(first.node.altWords[i], automaton.root)) != null) {
                    stack.push(new SearchState(first.node.altWords[i], consumed, node));
                }
            }
        }

        // When the first segment covers the whole word, the seeds are returned in words order,
        // without checking node.marker, and the loop below is skipped.
        if (consumed == lower.length()) {
            // The whole input was matched at once
            while (!stack.empty() && count < maxResults) {
                results[count++] = ((SearchState) stack.pop()).text;
            }
            resultCount = count;
            return results;
        }

        // The label lets every inner loop end the whole search as soon as the result array is
        // full.
        search:
        while (!stack.empty()) {
            SearchState state;
            int position = (state = (SearchState) stack.pop()).position;
            NodeIndexPair match;
            int matchLength;
            // A state whose remaining input starts with no known segment is dropped with no
            // result.
            if ((match = altTrie.longestMatch(lower, position)) == null) {
                continue;
            }
            // The segment ends exactly at the end of the input, so any extension made here must be
            // a complete dictionary word (marker set), not just a prefix.
            if ((matchLength = match.index) + position == lower.length()) {
                // The match reaches the end of the word: collect complete words
                if (match.node.extraWords != null) {
                    for (int i = 0; i < match.node.extraWordCount && count < maxResults; i++) {
                        int last;
                        // last is -1 for empty text, and the check stops charAt(-1). This branch
                        // handles a letter-like previous character followed by an output starting
                        // consonant-like, and may add up to three results for one segment.
                        if ((last = state.text.length() - 1) != -1 && isLetterLike(state.text.charAt(last))
                                && isConsonantLike(match.node.extraWords[i].charAt(0))) {
                            // The 'M' variant is tried only when the state's flag is false; the
                            // inserted 'M' is part of the path probed from state.node.
                            if (!state.flag) {
                                StringBuilder builder = new StringBuilder(state.text).append('M');
                                DicNode node;
                                if ((node = TranslitDictionary.findNode(new StringBuilder("M").append(match.node.extraWords[i]).toString(), state.node))
                                        != null && node.marker) {
                                    results[count++] = builder + match.node.extraWords[i];
                                    if (count == maxResults) {
                                        break search;
                                    }
                                } else if (state.node.marker && token.rank < state.position) {
                                    recordPosition(state.text, state.position, state.flag.booleanValue());
                                }
                            }
                            // The plain concatenation is tried regardless of flag, after the 'M'
                            // variant.
                            DicNode node;
                            if ((node = TranslitDictionary.findNode(match.node.extraWords[i], state.node)) != null && node.marker) {
                                results[count++] = state.text + match.node.extraWords[i];
                                if (count == maxResults) {
                                    break search;
                                }
                            } else if (state.node.marker && token.rank < state.position) {
                                recordPosition(state.text, state.position, state.flag.booleanValue());
                            }
                            if (!state.flag) {
                                // append(int) writes the decimal digits "89", the same two
                                // characters used as the probe prefix on the next line.
                                StringBuilder builder = new StringBuilder(state.text).append(89);
                                DicNode node1;
                                if ((node1 = TranslitDictionary.findNode(new StringBuilder("89").append(match.node.extraWords[i]).toString(), state.node))
                                        != null && node1.marker) {
                                    results[count++] = builder + match.node.extraWords[i];
                                    if (count == maxResults) {
                                        break search;
                                    }
                                }
                            }
                        } else if (last != -1 && isLetterLike(state.text.charAt(last))
                                && isIndependentVowel(match.node.extraWords[i].charAt(0))) {
                            StringBuilder builder = new StringBuilder();
                            // The first output character c is replaced by (char)(c + 56). When c +
                            // 56 equals 61 and the output has one character, the segment adds
                            // nothing and the current text is accepted as-is if its node is
                            // marked.
                            if (match.node.extraWords[i].charAt(0) + 56 == 61 && match.node.extraWords[i].length() == 1) {
                                if (state.node.marker) {
                                    results[count++] = state.text;
                                    if (count == maxResults) {
                                        break search;
                                    }
                                }
                            } else if (match.node.extraWords[i].charAt(0) + 56 != 61 || match.node.extraWords[i].length() <= 1) {
                                builder.append((char) (match.node.extraWords[i].charAt(0) + 56));
                            }
                            // Characters after the first are copied unchanged in every case.
                            for (int k = 1; k < match.node.extraWords[i].length(); k++) {
                                builder.append(match.node.extraWords[i].charAt(k));
                            }
                            DicNode node;
                            if ((node = TranslitDictionary.findNode(builder.toString(), state.node)) != null && node.marker) {
                                results[count++] = state.text + builder;
                                if (count == maxResults) {
                                    break search;
                                }
                            } else if (state.node.marker && token.rank < state.position) {
                                recordPosition(state.text, state.position, state.flag.booleanValue());
                            }
                        } else {
                            DicNode node;
                            if ((node = TranslitDictionary.findNode(match.node.extraWords[i], state.node)) != null && node.marker) {
                                results[count++] = state.text + match.node.extraWords[i];
                                if (count == maxResults) {
                                    break search;
                                }
                            } else if (state.node.marker && token.rank < state.position) {
                                recordPosition(state.text, state.position, state.flag.booleanValue());
                            }
                        }
                    }
                    continue;
                }

                // Same three-way split as for extraWords, applied to altWords when the final trie
                // node has no extra words.
                for (int i = 0; i < match.node.altWordCount && count < maxResults; i++) {
                    int last;
                    if ((last = state.text.length() - 1) != -1 && isLetterLike(state.text.charAt(last))
                            && isConsonantLike(match.node.altWords[i].charAt(0))) {
                        if (!state.flag) {
                            StringBuilder builder = new StringBuilder(state.text).append('M');
                            DicNode node;
                            if ((node = TranslitDictionary.findNode(new StringBuilder("M").append(match.node.altWords[i]).toString(), state.node)) != null
                                    && node.marker) {
                                results[count++] = builder + match.node.altWords[i];
                                if (count == maxResults) {
                                    break search;
                                }
                            } else if (state.node.marker && token.rank < state.position) {
                                recordPosition(state.text, state.position, state.flag.booleanValue());
                            }
                        }
                        DicNode node;
                        if ((node = TranslitDictionary.findNode(match.node.altWords[i], state.node)) != null && node.marker) {
                            results[count++] = state.text + match.node.altWords[i];
                            if (count == maxResults) {
                                break search;
                            }
                        }
                        // Like the 'M' variant, the "89" variant is tried only when flag is false.
                        if (!state.flag) {
                            StringBuilder builder = new StringBuilder(state.text).append(89);
                            DicNode node1;
                            if ((node1 = TranslitDictionary.findNode(new StringBuilder("89").append(match.node.altWords[i]).toString(), state.node))
                                    != null && node1.marker) {
                                results[count++] = builder + match.node.altWords[i];
                                if (count == maxResults) {
                                    break search;
                                }
                            }
                        }
                    } else if (last != -1 && isLetterLike(state.text.charAt(last))
                            && isIndependentVowel(match.node.altWords[i].charAt(0))) {
                        StringBuilder builder = new StringBuilder();
                        if (match.node.altWords[i].charAt(0) + 56 == 61 && match.node.altWords[i].length() == 1) {
                            if (state.node.marker) {
                                results[count++] = state.text;
                                if (count == maxResults) {
                                    break search;
                                }
                            }
                        } else if (match.node.altWords[i].charAt(0) + 56 != 61 || match.node.altWords[i].length() <= 1) {
                            builder.append((char) (match.node.altWords[i].charAt(0) + 56));
                        }
                        for (int k = 1; k < match.node.altWords[i].length(); k++) {
                            builder.append(match.node.altWords[i].charAt(k));
                        }
                        DicNode node;
                        if ((node = TranslitDictionary.findNode(builder.toString(), state.node)) != null && node.marker) {
                            results[count++] = state.text + builder;
                            if (count == maxResults) {
                                break search;
                            }
                        } else if (state.node.marker && token.rank < state.position) {
                            recordPosition(state.text, state.position, state.flag.booleanValue());
                        }
                    } else {
                        DicNode node;
                        if ((node = TranslitDictionary.findNode(match.node.altWords[i], state.node)) != null && node.marker) {
                            results[count++] = state.text + match.node.altWords[i];
                            if (count == maxResults) {
                                break search;
                            }
                        } else if (state.node.marker && token.rank < state.position) {
                            recordPosition(state.text, state.position, state.flag.booleanValue());
                        }
                    }
                }
                continue;
            }

            // The word is not fully consumed yet: extend the partial candidates
            for (int i = match.node.altWordCount - 1; i >= 0; i--) {
                int last;
                if ((last = state.text.length() - 1) != -1 && isLetterLike(state.text.charAt(last))
                        && isConsonantLike(match.node.altWords[i].charAt(0))) {
                    DicNode node;
                    if ((node = TranslitDictionary.findNode(match.node.altWords[i], state.node)) != null) {
                        stack.push(new SearchState(state.text + match.node.altWords[i], state.position + matchLength, node));
                    }
                    if (!state.flag) {
                        StringBuilder builder = new StringBuilder(state.text).append("M");
                        DicNode node1;
                        if ((node1 = TranslitDictionary.findNode(new StringBuilder("M").append(match.node.altWords[i]).toString(), state.node)) != null) {
                            stack.push(new SearchState(builder + match.node.altWords[i], state.position + matchLength, node1));
                        } else if (state.node.marker && token.rank < state.position) {
                            recordPosition(state.text, state.position, state.flag.booleanValue());
                        }
                    }
                    if (!state.flag) {
                        // A third variant with "M\f" inserted; unlike the "M" variant, a failed
                        // lookup here does not fall back to recordPosition.
                        StringBuilder builder = new StringBuilder(state.text).append("M\f");
                        DicNode node1;
                        if ((node1 = TranslitDictionary.findNode(new StringBuilder("M\f").append(match.node.altWords[i]).toString(), state.node)) != null) {
                            stack.push(new SearchState(builder + match.node.altWords[i], state.position + matchLength, node1));
                        }
                    }
                } else if (last != -1 && isLetterLike(state.text.charAt(last))
                        && isIndependentVowel(match.node.altWords[i].charAt(0)) && !state.flag) {
                    StringBuilder builder = new StringBuilder();
                    boolean pushedMark;
                    // A one-character output with c + 56 equal to 61 pushes the text with ':'
                    // appended, e.g. "ab" becomes "ab:", at the advanced position but with the
                    // unchanged dictionary node, and skips the builder lookup.
                    if (match.node.altWords[i].charAt(0) + 56 == 61 && match.node.altWords[i].length() == 1) {
                        String marked = state.text + ':';
                        stack.push(new SearchState(marked, state.position + matchLength, state.node));
                        pushedMark = true;
                    } else if (match.node.altWords[i].charAt(0) + 56 == 61 && match.node.altWords[i].length() > 1) {
                        pushedMark = false;
                    } else {
                        builder.append((char) (match.node.altWords[i].charAt(0) + 56));
                        pushedMark = false;
                    }
                    for (int k = 1; k < match.node.altWords[i].length(); k++) {
                        builder.append(match.node.altWords[i].charAt(k));
                    }
                    if (!pushedMark) {
                        DicNode node;
                        if ((node = TranslitDictionary.findNode(builder.toString(), state.node)) != null) {
                            stack.push(new SearchState(state.text + builder, state.position + matchLength, node));
                        } else if (state.node.marker && token.rank < state.position) {
                            recordPosition(state.text, state.position, state.flag.booleanValue());
                        }
                    }
                } else {
                    // Default case: plain concatenation pushed when it is still a dictionary path.
                    DicNode node;
                    if ((node = TranslitDictionary.findNode(match.node.altWords[i], state.node)) != null) {
                        stack.push(new SearchState(state.text + match.node.altWords[i], state.position + matchLength, node));
                    } else if (state.node.marker && token.rank < state.position) {
                        recordPosition(state.text, state.position, state.flag.booleanValue());
                    }
                }
            }
        }

        // Reached when the stack empties; the array may be only partly filled, so count tells the
        // caller how many leading entries hold results.
        resultCount = count;
        return results;
    }

    /**
     * Maps each letter to its syllable strings for the current language and concatenates them.
     * Returns null if any character is outside 'A' to 'Z', so lowercase input is rejected.
     */
    private String romanize(String romanInput) {
        for (int i = 0; i < romanInput.length(); i++) {
            // Checks every character before any output is built, so a partly converted result is
            // never returned.
            if (romanInput.charAt(i) > 'Z' || romanInput.charAt(i) < 'A') {
                return null;
            }
        }

        String output = new String("");
        // Lowercasing after the check makes charAt(i) - 'a' an index from 0 to 25, e.g. 'C'
        // becomes 'c' and gives index 2.
        String word = romanInput.toLowerCase();

        for (int i = 0; i < word.length(); i++) {
            // Every syllable string listed for the letter is appended in table order, so a letter
            // with three entries adds all three in sequence.
            for (int k = 0; k < SyllableTable.syllables[toLanguageCode(codeIndex)][word.charAt(i) - 'a'].length; k++) {
                output = output + SyllableTable.syllables[toLanguageCode(codeIndex)][word.charAt(i) - 'a'][k];
            }
        }
        return output;
    }

}
