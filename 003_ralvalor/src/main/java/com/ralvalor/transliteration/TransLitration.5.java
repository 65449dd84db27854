package com.ralvalor.transliteration;

import java.util.Stack;

class TransLitration {

    private Result MaximumMatch = new Result("", 0, false);
    int fullWord = 0;
    /**
     * Starting at -1 means the first call with any non-negative language goes through SetLanguage.
     */
    private byte LangCode = -1;
    int noOfDicwrd = 0;
    /**
     * Origin is static, so changing it alters the consonant-join rules for every instance at once.
     */
    public static byte Origin = 1;
    private FileLoader fileLoader;

    // The Dictionary value selects the order in which the dictionary types are searched.
    protected String[] getDictionaryWords(String input, int Dictionary, int language, int no_of_sug) {
        int noOfSug = 0;
        String st[] = null;
        String ret[] = null;
        // SetLanguage is called only when the requested language differs from LangCode.
        if (language != LangCode)
            SetLanguage(language);

        // A no_of_sug of 0 ends with null, and a negative value throws NegativeArraySizeException
        // here.
        st = new String[no_of_sug];
        // Dictionary 2 searches types 4, 5, 3, 1, 2; Dictionary 1 searches 3, 5, 4, 1, 2; any
        // other value searches 2, 1, 5, 4, 3. Earlier types fill slots first, and a type with no
        // loaded dictionary is skipped.
        if (Dictionary == 2) {

            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(4, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }
            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(5, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }
            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(3, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }
            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(1, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }
            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(2, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }
            }

        } else if (Dictionary == 1) {

            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(3, language)) != null) {
                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }

            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(5, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }

            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(4, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }
            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(1, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }
            }
            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(2, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }
            }

        } else {

            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(2, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }

            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(1, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }
            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(5, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }
            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(4, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }
            if (noOfSug < no_of_sug) {
                DicTrie tmpDic = null;
                if ((tmpDic = fileLoader.getDict(3, language)) != null) {

                    String tmp[] = tmpDic.getDictionaryWords(input);
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length && noOfSug < no_of_sug; i++) {
                            st[noOfSug++] = tmp[i];
                        }
                    }
                }

            }

        }

        // No match gives null rather than an empty array. Otherwise the array is sized exactly to
        // the count, and each entry is passed through GetResultWithLang with the input. Words
        // found in several dictionaries are not merged, so duplicates can appear.
        if (noOfSug == 0)
            return null;
        else {
            ret = new String[noOfSug];
            for (int i = 0; i < noOfSug; i++) {
                ret[i] = this.GetResultWithLang(st[i], input);
            }
            return ret;
        }
    }

    public String[] getLookaheadWords(String Eng, int noOfSug) {

        getHndDictWordOnlyLookAhead(Eng, noOfSug);

        return null;
    }

    /**
     * Walks Dict depth-first, steered by the mappings Mapping gives for each position of Eng, and
     * collects up to n dictionary spellings. Each stack entry holds a path, the input index it has
     * reached and its trie node.
     */
    private String[] getDictWordIncomplete(TrieMap Mapping, DicTrie Dict, String Eng, int n) {

        int i = 0, result_indx = 0;
        int NoOfRslts=n;
		int totResult = 0, inRes = 0;
		// Both arrays hold at most n entries. Complete words go in res and prefixes that stop
		// mid-word go in resincomplete.
		String[] res = new String[n];
		String[] resincomplete = new String[n];
        DicTrie HnDict = Dict;
        Stack<DicResult> temp;
        DicResult tempResult = null;
        MapResult map = null;
        int currIndx = 0;
        StringBuilder prefix = new StringBuilder();
        // Mapping lookups only ever see lower-case input.
        Eng = Eng.toLowerCase();
        // With no mapping at position 0 there can be no candidate, so null is returned instead of
        // an array.
        map = Mapping.IsMapPresent(Eng, result_indx);
        if (map == null)
            return null;
        int tmpIndx = map.indx + result_indx;
        boolean shwaFlag = false;

        temp = new Stack<DicResult>();
        DicNode  tempDicnode = null;

		for (i = 0; i < n; i++)
			res[i] = resincomplete[i] = null;
        if (map.Map.BgnMaps != null) {
            // Begin maps are pushed from last to first so that index 0 is popped and expanded
            // first.
            for (i = map.Map.noOfBgnMp - 1; i >= 0; i--) {

                tempDicnode = HnDict.searchofNode(map.Map.BgnMaps[i], HnDict.root);
                if (tempDicnode != null) {
                    temp.push(new DicResult(map.Map.BgnMaps[i], tmpIndx, false, tempDicnode));

                }
            }
        } else {
            // Without begin maps, only the first character is split off and its begin maps are
            // tried; if those are missing too, the stack stays empty.
            map = Mapping.splitMap(Eng, result_indx, result_indx + 1);
            tmpIndx = map.indx + result_indx;

            if (map.Map.BgnMaps != null) {
                for (i = map.Map.noOfBgnMp - 1; i >= 0; i--) {

                    tempDicnode = HnDict.searchofNode(map.Map.BgnMaps[i], HnDict.root);
                    if (tempDicnode != null) {
                        temp.push(new DicResult(map.Map.BgnMaps[i], tmpIndx, false, tempDicnode));

                    }
                }
            }

        }
        // When the first mapping already consumes the whole input, begin candidates are returned
        // as soon as their path exists in the trie, whether or not it ends a word.
        if (tmpIndx == Eng.length()) {

            while (!temp.empty())
				if (totResult < NoOfRslts)
					res[totResult++] = temp.pop().result;
				else
					break;
			noOfDicwrd = totResult;
            return res;

        }
        while (true) {

            // After a map longer than one character has been expanded, the next pass re-splits the
            // same position as a one-character map. That way both the long and the
            // single-character readings of the input are explored before the next pop. tempResult
            // is null only before the first pop, so this cannot fire at the start.
            if (map.indx > 1 && tempResult != null) {

                map = Mapping.splitMap(Eng, currIndx, currIndx + 1);

            } else {
                if (!temp.empty()) {
                    tempResult = temp.pop();
                    currIndx = tempResult.indx;
                    map = Mapping.IsMapPresent(Eng, currIndx);

                } else { // For holende case if not found
                    if (Eng.length() > 0 && Eng.charAt(Eng.length() - 1) != 'a' && Eng.charAt(Eng.length() - 1) != 'e'
                            && Eng.charAt(Eng.length() - 1) != 'i' && Eng.charAt(Eng.length() - 1) != 'o'
                            && Eng.charAt(Eng.length() - 1) != 'u' && Eng.charAt(Eng.length() - 1) != 'y') {
                        // For these language codes, when the input ends in a letter other than a,
                        // e, i, o, u or y, each result is paired with its 'M'-suffixed form.
                        // isPresentLast returning 1 puts the plain form first, 2 puts the suffixed
                        // form first, and any other value keeps only the plain form. Every add
                        // checks the cap because a pair can overflow n.
                        if (LangCode == 4 || LangCode == 3 || LangCode == 6 || LangCode == 7
                                || LangCode == 5) {
                            String[] newRes = new String[n];
                            noOfDicwrd = totResult;
                            totResult = 0;
                            int retVal = 0;
                            for (int j = 0; j < noOfDicwrd; j++) {
                                retVal = HnDict.isPresentLast(res[j] + 'M');
                                if (retVal == 1) {
                                    newRes[totResult++] = res[j];
                                    if (totResult == n)
                                        break;
                                    newRes[totResult++] = res[j] + 'M';
                                    if (totResult == n)
                                        break;
                                    continue;

                                }
                                if (retVal == 2) {
                                    newRes[totResult++] = res[j] + 'M';
                                    if (totResult == n)
                                        break;
                                    newRes[totResult++] = res[j];
                                    if (totResult == n)
                                        break;
                                    continue;

                                }

                                newRes[totResult++] = res[j];
                                if (totResult == n)
                                    break;

                            }
                            // fullWord is the number of leading entries that are complete words;
                            // incomplete candidates come after them.
                            fullWord = totResult;
                            for (int j = 0; totResult < n && j < inRes; j++) {

                                retVal = HnDict.isPresentLast(resincomplete[j] + 'M');

                                if (retVal == 1) {
                                    newRes[totResult++] = resincomplete[j];
                                    if (totResult == n)
                                        break;
                                    newRes[totResult++] = resincomplete[j] + 'M';
                                    if (totResult == n)
                                        break;
                                    continue;

                                }
                                if (retVal == 2) {
                                    newRes[totResult++] = resincomplete[j] + 'M';
                                    if (totResult == n)
                                        break;
                                    newRes[totResult++] = resincomplete[j];
                                    if (totResult == n)
                                        break;
                                    continue;

                                }

                                newRes[totResult++] = resincomplete[j];
                                if (totResult == n)
                                    break;

                            }
                            noOfDicwrd = totResult;
                            return newRes;
                        }

                    }

                    fullWord = totResult;
                    int j = 0;
                    // Incomplete candidates fill whatever slots complete words left. noOfDicwrd is
                    // the count of filled leading entries, and the returned array has length n
                    // with null in the rest.
                    while (totResult < n && j < inRes)
                        res[totResult++] = resincomplete[j++];
                    noOfDicwrd = totResult;
                    return res;

                }
            }
            tmpIndx = map.indx;
            // Here map.indx is the length consumed from currIndx. For input "kam" at currIndx 2
            // with a one-character map, 1 + 2 == 3, so the end maps are used instead of the
            // regular ones.
            if (tmpIndx + currIndx == Eng.length()) {
                if (map.Map.EndMaps != null) {
                    for (i = 0; i < map.Map.noOfEndMp && totResult < NoOfRslts; i++) {

                        int lst = tempResult.result.length() - 1;
                        if (lst != -1 && (isHindiConsonantComplete(tempResult.result.charAt(lst)))
                                && (isHindiConsonant(map.Map.EndMaps[i].charAt(0)))) {
                            // Joined variants ('M' and "M\f" between two consonants) are tried
                            // only for a path that is not flagged. When Origin is 2, they are also
                            // limited to mappings that begin with '/'. The plain join below is
                            // tried in every case.
                            if (!tempResult.flag && (Origin != 2 || map.Map.EndMaps[i].charAt(0) == '/')) {

                                prefix = new StringBuilder(tempResult.result).append('M');
                                // A char plus a String concatenates, so this searches "M" followed
                                // by the mapping from the current node, not a numeric sum.
                                tempDicnode = HnDict.searchofNode(prefix.charAt(prefix.length() - 1) + map.Map.EndMaps[i],
                                        tempResult.current);
                                if (tempDicnode != null) {
                                    if (tempDicnode.marker) {

										res[totResult++] = prefix + map.Map.EndMaps[i];
										// The search stops the moment n complete words are found,
										// and entries still on the stack are left unexplored.
										if (totResult == NoOfRslts) {
											noOfDicwrd = totResult;
											return res;
										}
                                    } else {
                                        // Non-word prefixes are kept only while there is room;
                                        // once resincomplete is full, further ones are dropped.
                                        if (inRes < NoOfRslts)
                                            resincomplete[inRes++] = prefix + map.Map.EndMaps[i];
                                    }

                                } else {
                                    // When the trie cannot be extended but the current node ends a
                                    // word, the path is kept as the longest match only if it
                                    // consumed strictly more input than the stored one, so a tie
                                    // keeps the earlier match.
                                    if (tempResult.current.marker && MaximumMatch.indx < tempResult.indx) {
                                        updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                                    }
                                }
                                prefix = new StringBuilder(tempResult.result).append("M\f");

                                tempDicnode = HnDict.searchofNode("M\f" + map.Map.EndMaps[i],
                                        tempResult.current);
                                if (tempDicnode != null) {
                                    if (tempDicnode.marker) {
										res[totResult++] = prefix + map.Map.EndMaps[i];
										if (totResult == NoOfRslts) {
											noOfDicwrd = totResult;
											return res;
										}
                                    } else {
                                        if (inRes < NoOfRslts)
                                            resincomplete[inRes++] = prefix + map.Map.EndMaps[i];
                                    }

                                } else {
                                    if (tempResult.current.marker && MaximumMatch.indx < tempResult.indx) {
                                        updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                                    }
                                }

                            }
                            tempDicnode = HnDict.searchofNode(map.Map.EndMaps[i], tempResult.current);
                            if (tempDicnode != null) {
                                if (tempDicnode.marker) {

									res[totResult++] = tempResult.result + map.Map.EndMaps[i];
									if (totResult == NoOfRslts) {
										noOfDicwrd = totResult;
										return res;
									}
                                } else {
                                    if (inRes < NoOfRslts)
                                        resincomplete[inRes++] = tempResult.result + map.Map.EndMaps[i];
                                }

                            } else {
                                if (tempResult.current.marker && MaximumMatch.indx < tempResult.indx) {
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                                }
                            }
                            continue;
                        }
                        if (lst != -1 && (isHindiConsonantComplete(tempResult.result.charAt(lst)))
                                && (isHindiVowels(map.Map.EndMaps[i].charAt(0)))) {

                            prefix = new StringBuilder();
                            // Adding 0x38 and comparing with 0x3d matches only when the first
                            // character is 0x05. A lone such character adds nothing after a
                            // complete consonant, so the current path itself becomes the
                            // candidate. A longer mapping drops that character and appends the
                            // rest.
                            if (((char) (map.Map.EndMaps[i].charAt(0) + 0x38) == 0x3d)
                                    && map.Map.EndMaps[i].length() == 1) {
                                if (tempResult.current.marker) {

									res[totResult++] = tempResult.result;
									if (totResult == NoOfRslts) {
										noOfDicwrd = totResult;
										return res;
									}
                                } else {
                                    if (inRes < NoOfRslts)
                                        resincomplete[inRes++] = tempResult.result;
                                }
                            } else if (!(((char) (map.Map.EndMaps[i].charAt(0) + 0x38) == 0x3d)
                                    && map.Map.EndMaps[i].length() > 1)) {

                                prefix.append((char) (map.Map.EndMaps[i].charAt(0) + 0x38));
                            }
                            for (int l = 1; l < map.Map.EndMaps[i].length(); l++) {
                                prefix.append(map.Map.EndMaps[i].charAt(l));
                            }
                            tempDicnode = HnDict.searchofNode(prefix.toString(), tempResult.current);
                            if (tempDicnode != null) {
                                if (tempDicnode.marker) {

									res[totResult++] = tempResult.result + prefix;
									if (totResult == NoOfRslts) {
										noOfDicwrd = totResult;
										return res;
									}
                                } else {
                                    if (inRes < NoOfRslts)
                                        resincomplete[inRes++] = tempResult.result + prefix;
                                }

                            } else {
                                if (tempResult.current.marker && MaximumMatch.indx < tempResult.indx)
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }
                            continue;
                        }

                        tempDicnode = HnDict.searchofNode(map.Map.EndMaps[i], tempResult.current);
                        if (tempDicnode != null) {
                            if (tempDicnode.marker) {

								res[totResult++] = tempResult.result + map.Map.EndMaps[i];
								if (totResult == NoOfRslts) {
									noOfDicwrd = totResult;
									return res;
								}
                            } else {
                                if (inRes < NoOfRslts)
                                    resincomplete[inRes++] = tempResult.result + map.Map.EndMaps[i];
                            }
                        } else {
                            if (tempResult.current.marker && MaximumMatch.indx < tempResult.indx) {
                                updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }
                        }
                    }
                }
                continue;

            } else {

                // Iterating from last to first pushes the path for RegMaps[0] last, so it is
                // popped and explored first, depth-first.
                for (i = map.Map.noOfRegMp - 1; i >= 0; i--) {

                    int lst = tempResult.result.length() - 1;
                    if (lst != -1 && (isHindiConsonantComplete(tempResult.result.charAt(lst)))
                            && (isHindiConsonant(map.Map.RegMaps[i].charAt(0)))) {

                        tempDicnode = HnDict.searchofNode(map.Map.RegMaps[i], tempResult.current);
                        if (tempDicnode != null) {

                            // The new index is the parent's index plus the characters this map
                            // consumed; for example, a parent at 2 with a one-character map gives
                            // 3. Every pushed path starts unflagged.
                            temp.push(new DicResult(tempResult.result + map.Map.RegMaps[i], tempResult.indx + tmpIndx,
                                    false, tempDicnode));
                        }
                        if (!tempResult.flag && (Origin != 2 || map.Map.RegMaps[i].charAt(0) == '/')) {

                            prefix = new StringBuilder(tempResult.result).append('M');
                            tempDicnode = HnDict.searchofNode(
                                    prefix.charAt(prefix.length() - 1) + map.Map.RegMaps[i], tempResult.current);
                            if (tempDicnode != null) {

                                temp.push(new DicResult(prefix + map.Map.RegMaps[i], tempResult.indx + tmpIndx, false,
                                        tempDicnode));
                            } else {
                                if (tempResult.current.marker && MaximumMatch.indx < tempResult.indx) {
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                                }
                            }
                            prefix = new StringBuilder(tempResult.result).append("M\f");

                            tempDicnode = HnDict.searchofNode(
                                    "M\f" + map.Map.RegMaps[i], tempResult.current);
                            if (tempDicnode != null) {

                                temp.push(new DicResult(prefix + map.Map.RegMaps[i], tempResult.indx + tmpIndx, false,
                                        tempDicnode));
                            }

                        }

                        continue;
                    }
                    // Unlike the end-of-input case, the vowel rule here also requires the path to
                    // be unflagged.
                    if (lst != -1 && (isHindiConsonantComplete(tempResult.result.charAt(lst)))
                            && (isHindiVowels(map.Map.RegMaps[i].charAt(0))) && !tempResult.flag) {

                        prefix = new StringBuilder();
                        // This is the same 0x05 test as at the end of input. Mid-word, a lone
                        // match pushes the path with ':' appended on the same trie node without
                        // moving forward in the dictionary, and shwaFlag skips the lookup below.
                        if (((char) (map.Map.RegMaps[i].charAt(0) + 0x38) == 0x3d)
                                && map.Map.RegMaps[i].length() == 1) {
                            String strt = tempResult.result;
                            strt = strt + ':';
                            temp.push(new DicResult(strt, tempResult.indx + tmpIndx, false, tempResult.current));
                            shwaFlag = true;
                        } else if (((char) (map.Map.RegMaps[i].charAt(0) + 0x38) == 0x3d)
                                && map.Map.RegMaps[i].length() > 1) {
                            shwaFlag = false;
                        } else {

                            prefix.append((char) (map.Map.RegMaps[i].charAt(0) + 0x38));
                            shwaFlag = false;
                        }

                        for (int l = 1; l < map.Map.RegMaps[i].length(); l++) {
                            prefix.append(map.Map.RegMaps[i].charAt(l));
                        }
                        if (!shwaFlag) {
                            tempDicnode = HnDict.searchofNode(prefix.toString(), tempResult.current);
                            if (tempDicnode != null) {
                                temp.push(new DicResult(tempResult.result + prefix, tempResult.indx + tmpIndx, false,
                                        tempDicnode));

                            } else {
                                if (tempResult.current.marker && MaximumMatch.indx < tempResult.indx)
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }
                        }
                        continue;
                    }

                    tempDicnode = HnDict.searchofNode(map.Map.RegMaps[i], tempResult.current);
                    if (tempDicnode != null) {

                        temp.push(new DicResult(tempResult.result + map.Map.RegMaps[i], tempResult.indx + tmpIndx,
                                false, tempDicnode));
                    } else {
                        if (tempResult.current.marker && MaximumMatch.indx < tempResult.indx) {
                            updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                        }
                    }
                }

            }

        }

    }
}
