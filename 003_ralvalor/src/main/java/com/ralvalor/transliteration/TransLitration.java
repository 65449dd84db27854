package com.ralvalor.transliteration;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * <p>Title:Transliteration </p>
 * <p>Description: Class responsible for transliteration related activities</p>
 */
class TransLitration {

    private final int IndianLangRuleLen = 13;

    private Result MaximumMatch = new Result("", 0, false);

    private EnglishTrie engInEngTree = null;
    private TrieMap HndMapping, EngMapping;
    private DicTrie HndDict, EngDict;
    private int pattern = 0;
    private TrieException ExcpDic = new TrieException();
    /**
     * Starting at -1 means the first call with any non-negative language goes through SetLanguage.
     */
    private byte LangCode = -1;
    boolean Exceptions = false;
    private int noOfNonDicwrd = 0;
    int rsltcnt = 0;
    /**
     * Origin is static, so changing it alters the consonant-join rules for every instance at once.
     */
    public static byte Origin = 1;

    private Context parentContext;
    private FileLoader fileLoader;

    protected TransLitration(Context context) {
        parentContext = context;
        fileLoader = new FileLoader(context);
    }

    protected void loadDict(int lang) {
        // SetLanguage always reloads resources, so it is skipped when the language is unchanged.
        if (lang != LangCode) {
            SetLanguage(lang);
        }
    }

    protected void loadEngInEng() {
        if (engInEngTree == null) {
            engInEngTree = fileLoader.getEngTrie();
        }
    }

    protected DicNode searchofNode(String s) {
        // isPresent and getAutocorrect use whichever HndDict was last fetched, so they depend on
        // this call or a dictionary lookup running first.
        HndDict = fileLoader.getDict(2, LangCode);
        return HndDict.searchofNode(s, HndDict.root);
    }

    protected boolean isPresent_Eng(String str) {
        // loadEngInEng must run first; until then engInEngTree is null.
        return engInEngTree.isPresent_auto(str);
    }

    protected boolean isPresent(DicNode current, String str, String word, int lang) {
        return HndDict.isPresent(current, str, word, lang);
    }

    protected String getAutocorrect(DicNode node, String str, String word, int lang) {
        return HndDict.getAutocorrect(node, str, word, lang);
    }

    private char LangContext = '\u0900';

    private void SetLanguage(int n) {
        switch (n) {
            case 0:
                if (LangCode != 0) {
                    LangContext = '\u0900';
                    LangCode = 0;
                }
                break;
            case 1:
                if (LangCode != 1) {
                    LangContext = '\u0a80';
                    LangCode = 1;
                }
                break;
            case 2:
                if (LangCode != 2) {
                    LangContext = '\u0a00';
                    LangCode = 2;
                }
                break;
            case 3:
                if (LangCode != 3) {
                    LangContext = '\u0d00';
                    LangCode = 3;
                }
                break;
            case 4:
                if (LangCode != 4) {
                    LangContext = '\u0b80';
                    LangCode = 4;
                }
                break;
            case 5:
                if (LangCode != 5) {
                    LangContext = '\u0c00';
                    LangCode = 5;
                }
                break;
            case 6:
                if (LangCode != 6) {
                    LangContext = '\u0c80';
                    LangCode = 6;
                }
                break;
            case 7:
                if (LangCode != 7) {
                    LangContext = '\u0b00';
                    LangCode = 7;
                }
                break;
            case 8:
                if (LangCode != 8) {
                    LangContext = '\u0980';
                    LangCode = 8;
                }
                break;
            case 9:
                if (LangCode != 9) {
                    LangContext = '\u0980';
                    LangCode = 9;
                }
                break;
            case 10:
                if (LangCode != 10) {
                    LangContext = '\u0900';
                    LangCode = 10;
                }
                break;
            default:
                // Unknown codes fall back to language 0.
                if (LangCode != 0) {
                    LangContext = '\u0900';
                    LangCode = 0;
                }
                break;
        }
        fileLoader.loadResource(LangCode);

    }

    private String GetAbbrevation(String Abbr) {
        String res = new String("");
        Abbr = Abbr.toLowerCase();
        for (int i = 0; i < Abbr.length(); i++) {
            // Only a to z map to a row, at index 0 to 25; any other character after lowercasing
            // gives an index outside that range. Every string in the letter's row is appended.
            for (int j = 0; j < Constants.Alpha[TranslateConstantIndex(LangCode)][Abbr.charAt(i) - 97].length; j++) {
                res = res + Constants.Alpha[TranslateConstantIndex(LangCode)][Abbr.charAt(i) - 97][j];
            }
        }
        return res;
    }

    /**
     * Number of filled entries at the front of the array that getDictWord last returned. The
     * remaining entries are null.
     */
    int noOfDicwrd = 0;

    private String[] getHndDictWordOnlyLookAhead(String Eng, int n) {
        noOfDicwrd = 0;
        String[] toRet = null;
        // Reset per lookup so a match left from an earlier word cannot feed the vibokti check.
        MaximumMatch = new Result("", 0, false);

        if ((HndMapping = fileLoader.getMap(2, LangCode)) != null) {

            if ((HndDict = fileLoader.getDict(2, LangCode)) != null) {
                toRet = getDictWordIncomplete(HndMapping, HndDict, Eng, n);

            }
        }
        String[] str = null;
        if (toRet != null) {
            // Fewer dictionary hits ask for more look-ahead suggestions: 1 gives 10, 2 gives 7, 3
            // gives 5, 4 gives 4, more give 3.
            if (noOfDicwrd == 1) {
                str = lookAhead(toRet, 10);
            } else if (noOfDicwrd == 2) {
                str = lookAhead(toRet, 7);
            } else if (noOfDicwrd == 3) {
                str = lookAhead(toRet, 5);
            } else if (noOfDicwrd == 4) {
                str = lookAhead(toRet, 4);
            } else {
                str = lookAhead(toRet, 3);
            }
        }
        if (toRet != null && str != null) {
            String[] retStr = new String[(toRet.length + str.length)];
            int i = 0;
            // Copying stops at the first null, so trailing slots of retStr can stay null.
            for (int j = 0; j < toRet.length && toRet[j] != null; j++) {
                retStr[i++] = toRet[j];
            }
            for (int j = 0; j < str.length; j++) {
                retStr[i++] = str[j];
            }
            return retStr;
        } else
            return null;
    }

    int fullWord = 0;

    private String[] getHndDictWord(String Eng, int n) {
        noOfDicwrd = 0;
        fullWord = 0;
        String[] toRet = new String[n];
        MaximumMatch = new Result("", 0, false);

        if ((HndMapping = fileLoader.getMap(2, LangCode)) != null) {

            if ((HndDict = fileLoader.getDict(2, LangCode)) != null) {
                toRet = getDictWordIncomplete(HndMapping, HndDict, Eng, n);

            }
        }
        String[] str = null;
        if (noOfDicwrd != 0) {
            // Here the counts are 1 gives 10, 2 gives 5, 3 gives 4, 4 gives 3 and more give 2.
            if (noOfDicwrd == 1) {
                str = lookAhead(toRet, 10);
            } else if (noOfDicwrd == 2) {
                str = lookAhead(toRet, 5);
            } else if (noOfDicwrd == 3) {
                str = lookAhead(toRet, 4);
            } else if (noOfDicwrd == 4) {
                str = lookAhead(toRet, 3);
            } else {
                str = lookAhead(toRet, 2);
            }
        }
        String viboktiAdded = null;
        // Runs only for language 9 with room left for one more entry and a non-empty match whose
        // unmatched tail is 1 to 4 characters; e.g. length 8 with indx 5 leaves a 3-character
        // tail.
        if (fullWord == 0 && LangCode == 9 && noOfDicwrd < n - 1 && MaximumMatch.result.length() > 0 && MaximumMatch.indx + 5 > Eng.length() && MaximumMatch.indx < Eng.length()) {
            viboktiAdded = isVibokti(Eng);
            if (viboktiAdded != null) {
                // Moves entries one slot down to open index fullWord; the noOfDicwrd < n - 1 guard
                // keeps toRet[itr + 1] inside the array.
                for (int itr = noOfDicwrd - 1; itr >= fullWord; itr--)        // Shifting terms to take care of insertion of vibokti
                    toRet[itr + 1] = toRet[itr];
                toRet[fullWord] = viboktiAdded;
                noOfDicwrd++;
            }
        }


        if (noOfDicwrd != 0 && toRet != null) {
            if (str != null) {
                // Capped at n, so look-ahead words that do not fit are dropped.
                String[] retStr = new String[n];
                int i = 0;
                for (int j = 0; j < noOfDicwrd && toRet[j] != null; j++) {
                    retStr[i++] = toRet[j];
                }
                for (int j = 0; j < str.length && i < n; j++) {
                    retStr[i++] = str[j];
                }
                return retStr;
            } else
                return toRet;
        } else if (toRet != null) {
            return toRet;
        } else
            return null;
    }

    private String isVibokti(String Eng) {
        String remainingEng = Eng.substring(MaximumMatch.indx, Eng.length()); // Stripping remaining english word of matched part

        if (remainingEng.compareTo("ok") == 0 || remainingEng.compareTo("ak") == 0 || remainingEng.compareTo("k") == 0) // ak/ok/k
            return (MaximumMatch.result + (char) 0x15);
        else if (remainingEng.compareTo("or") == 0 || remainingEng.compareTo("ar") == 0 || remainingEng.compareTo("r") == 0) // Or/Ar/R
            return (MaximumMatch.result + (char) 0x70);
        else if (remainingEng.compareTo("loi") == 0 || remainingEng.compareTo("oloi") == 0 || remainingEng.compareTo("aloi") == 0) // Loi/Oloi/Aloi
            return (MaximumMatch.result + (char) 0x32 + (char) 0x48);
        else if (remainingEng.compareTo("e") == 0) { // e

            // Cannot hit an empty result, because the only caller requires MaximumMatch.result to
            // be non-empty.
            if (isHindiConsonantComplete(MaximumMatch.result.charAt(MaximumMatch.result.length() - 1)))
                return (MaximumMatch.result + (char) 0x47);
            else
                return (MaximumMatch.result + (char) 0x0f);
        } else if (remainingEng.compareTo("ye") == 0) {
            return MaximumMatch.result + (char) 0x5f + (char) 0x47;
        } else
            return null;
    }

    private String isViboktiForPlace(String Eng) {

        String remainingEng = Eng.substring(MaximumMatch.indx, Eng.length()); // Stripping remaining english word of matched part

        if (remainingEng.compareTo("or") == 0 || remainingEng.compareTo("ar") == 0 || remainingEng.compareTo("r") == 0) // Or/Ar/R
            return (MaximumMatch.result + (char) 0x70);
        else if (remainingEng.compareTo("loi") == 0 || remainingEng.compareTo("oloi") == 0 || remainingEng.compareTo("aloi") == 0) // Loi/Oloi/Aloi
            return (MaximumMatch.result + (char) 0x32 + (char) 0x48);
        else if (remainingEng.compareTo("ot") == 0 || remainingEng.compareTo("at") == 0 || remainingEng.compareTo("t") == 0) // ot/at/t
            return (MaximumMatch.result + (char) 0x1f + (char) 0x4b);
        else
            return null;
    }


    private String getEnExceptionWord(String Eng) {
        // Table 1 and table 2 both write to ExcpDic, and a null from getExcept leaves it null.
        if ((ExcpDic = fileLoader.getExcept(1, LangCode)) != null) {
            String tmp = ExcpDic.IsExcptionPrsnt(Eng);
            if (tmp != null)
                return tmp;
        }
        return null;
    }

    private String getLngExceptionWord(String Eng) {
        if ((ExcpDic = fileLoader.getExcept(2, LangCode)) != null) {
            String tmp = ExcpDic.IsExcptionPrsnt(Eng);
            if (tmp != null)
                return tmp;
        }
        return null;
    }

    protected void updateMaximumMatch(String result, int indx, boolean flag) {
        MaximumMatch.result = result;
        MaximumMatch.indx = indx;
        MaximumMatch.flag = flag;
    }

    protected boolean isHindiConsonant(char character) {
        character &= 0x7f;
        // 'p' and 'q' count as consonants only for language 9.
        return ((character >= 0x15) && (character <= 0x39)) || ((character == 'p' || character == 'q') && LangCode == 9);
    }

    protected boolean isHindiConsonantComplete(char character) {
        character &= 0x7f;
        // Adds 0x58 to 0x5f and '<' to the plain consonant range.
        return ((character >= 0x15) && (character <= 0x39)) || ((character >= 0x58) && (character <= 0x5f)) || (character == '<') || ((character == 'p' || character == 'q') && LangCode == 9);

    }

    protected boolean isHindiVowels(char character) {
        character &= 0x7f;
        return ((character >= 0x05) && (character <= 0x14));
    }

    /**
     * Turns an input word into dictionary words. Candidate spellings are searched depth-first on a
     * stack, and each stack entry pairs the output built so far with the dictionary trie node it has
     * reached.
     */
    /**
     * Returns an array of length n whose first noOfDicwrd entries are results, or null if no
     * mapping starts at position 0. When that null is returned, noOfDicwrd is left unchanged.
     */
    private String[] getDictWord(TrieMap Mapping, DicTrie Dict, String Eng, int n) {

        int index = 0, NoOfRslts = n, totResult = 0;

        String[] res = new String[n];
        DicTrie HnDict = Dict;
        Stack<DicResult> temp = new  Stack<>();
        DicResult tempResult = null;

        MapResult map = null;
        StringBuilder sb = new StringBuilder();

        // The input is lowercased before any mapping lookup.
        Eng = Eng.toLowerCase();

        map = Mapping.IsMapPresent(Eng, index);
        if(map == null) {

            return null;
        }

        // Input position after the first mapping. With index 0, a mapping that consumes 2
        // characters gives tmpIndx 2.
        int tmpIndx = map.indx + index;
        boolean shwaFlag = false;

        for(int i = 0; i < n; i++)
            res[i] = null;

        // Word-initial mappings are used instead of the regular ones whenever they exist.
        if(map.Map.BgnMaps != null) {

            // Pushing in reverse means mapping 0 is popped, and so explored, first. Spellings
            // absent from the trie are dropped here.
            for(int i = (map.Map.noOfBgnMp-1); i >= 0; i--) {

                DicNode tempDicnode = HnDict.searchofNode(map.Map.BgnMaps[i], HnDict.root);
                if(tempDicnode != null) {

                    temp.push(new DicResult(map.Map.BgnMaps[i], tmpIndx,false,tempDicnode));
                }
            }
        } else {

            for(int i = (map.Map.noOfRegMp-1); i >= 0; i--) {

                DicNode tempDicnode = HnDict.searchofNode(map.Map.RegMaps[i], HnDict.root);
                if(tempDicnode != null) {

                    temp.push(new DicResult(map.Map.RegMaps[i], tmpIndx,false,tempDicnode));
                }
            }
        }

        // The first mapping consumed the whole input, so the surviving candidates are returned in
        // mapping order, at most n of them.
        if(tmpIndx == Eng.length()) {

            while((!temp.empty()) && (totResult < NoOfRslts)) {
                res[totResult++] = temp.pop().result;
            }

            noOfDicwrd = totResult;
            return res;
        }
        // Each popped entry holds its output, its input position and the trie node reached. Its
        // extensions are then tried from that node, not from the root.
        while(!temp.empty()) {

            tempResult = temp.pop();
            int currIndx = tempResult.indx;
            map = Mapping.IsMapPresent(Eng, currIndx);
            if(map == null)
                continue;
            tmpIndx = map.indx;

            // This mapping reaches the end of the input. Word-final mappings are preferred, and
            // only trie nodes marked as word ends count as results.
            if((tmpIndx + currIndx) == Eng.length()) {
                if(map.Map.EndMaps != null) {
                    // Stops once n results are gathered. Every early return below also sets
                    // noOfDicwrd so the caller sees the count.
                    for(int i = 0; ((i < map.Map.noOfEndMp) && (totResult < NoOfRslts)); i++) {
                        // lst is -1 for an empty output, which guards the charAt call.
                        int lst = tempResult.result.length()-1;
                        
                        // A consonant following a complete consonant is tried three ways: with 'M'
                        // inserted between them, plain, and with 89 inserted.
                        if(lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiConsonant(map.Map.EndMaps[i].charAt(0))) {

                            if(!tempResult.flag) {

                                sb = new StringBuilder(tempResult.result).append('M');

                                DicNode tempDicnode = HnDict.searchofNode(('M' + map.Map.EndMaps[i]),tempResult.current);
                                
                                if((tempDicnode != null) && tempDicnode.marker) {

                                    res[totResult++] = sb + map.Map.EndMaps[i];

                                    if(totResult == NoOfRslts) {
                                        noOfDicwrd = totResult;
                                        return res;        
                                    }
                                } else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                                }
                            }
                            
                            DicNode tempDicnode = HnDict.searchofNode(map.Map.EndMaps[i],tempResult.current);

                            if((tempDicnode != null) && tempDicnode.marker) {

                                res[totResult++] = tempResult.result + map.Map.EndMaps[i];

                                if(totResult == NoOfRslts) {
                                    noOfDicwrd = totResult;
                                    return res;        
                                }
                            } else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }

                            if(!tempResult.flag) {
                                sb = new StringBuilder(tempResult.result).append(89);

                                tempDicnode = HnDict.searchofNode((89 + map.Map.EndMaps[i]),tempResult.current);
                                if((tempDicnode != null) && tempDicnode.marker) {

                                    res[totResult++] = sb + map.Map.EndMaps[i];
                                    if(totResult == NoOfRslts) {
                                        noOfDicwrd = totResult;
                                        return res;        
                                    }
                                }
                            }
                        } else if(lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiVowels(map.Map.EndMaps[i].charAt(0))) {

                            sb = new StringBuilder();

                            // A one-character mapping whose first character plus 56 equals '='
                            // adds nothing, so the prefix alone is accepted if it ends a word.
                            if(((map.Map.EndMaps[i].charAt(0) + 56) == '=') && (map.Map.EndMaps[i].length() == 1)) {

                                if(tempResult.current.marker) {
                                    res[totResult++] = tempResult.result;

                                    if(totResult == NoOfRslts) {
                                        noOfDicwrd = totResult;
                                        return res;        
                                    }                                    
                                }
                            } else if(((map.Map.EndMaps[i].charAt(0) + 56) == '=') && (map.Map.EndMaps[i].length() > 1)){

                            } else {
                                // Before lookup, the first character of the vowel is shifted by
                                // 56, and the rest is copied unchanged.
                                sb.append((char)(map.Map.EndMaps[i].charAt(0) + 56));
                            }

                            for(int l = 1 ; l < map.Map.EndMaps[i].length(); l++)
                                sb.append(map.Map.EndMaps[i].charAt(l));

                            DicNode tempDicnode = HnDict.searchofNode(sb.toString(),tempResult.current);
                            
                            if((tempDicnode != null) && tempDicnode.marker) {

                                res[totResult++] = tempResult.result + sb;

                                if(totResult == NoOfRslts) {

                                    noOfDicwrd = totResult;
                                    return res;        
                                }
                            }else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }

                        } else {

                            DicNode tempDicnode = HnDict.searchofNode(map.Map.EndMaps[i],tempResult.current);

                            if((tempDicnode != null) && tempDicnode.marker) {

                                res[totResult++] = tempResult.result + map.Map.EndMaps[i];

                                if(totResult == NoOfRslts) {
                                    noOfDicwrd = totResult;
                                    return res;        
                                }
                            }else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }
                        }
                    }
                } else {

                    for(int i = 0; ((i < map.Map.noOfRegMp) && (totResult < NoOfRslts)); i++ ) {

                        int lst = tempResult.result.length()-1;

                        if(lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiConsonant(map.Map.RegMaps[i].charAt(0))) {

                            if(!tempResult.flag) {

                                sb = new StringBuilder(tempResult.result).append('M');

                                DicNode tempDicnode = HnDict.searchofNode(('M' + map.Map.RegMaps[i]),tempResult.current);
                                
                                if((tempDicnode != null) && tempDicnode.marker) {

                                    res[totResult++] = sb + map.Map.RegMaps[i];

                                    if(totResult == NoOfRslts) {
                                        noOfDicwrd = totResult;
                                        return res;        
                                    }

                                } else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                        updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                                }
                            }

                            DicNode tempDicnode = HnDict.searchofNode(map.Map.RegMaps[i],tempResult.current);

                            if((tempDicnode != null) && tempDicnode.marker) {

                                res[totResult++] = tempResult.result + map.Map.RegMaps[i];

                                if(totResult == NoOfRslts) {
                                    noOfDicwrd = totResult;
                                    return res;
                                }
                            }

                            if(!tempResult.flag) {
                                
                                sb = new StringBuilder(tempResult.result).append(89);

                                tempDicnode = HnDict.searchofNode((89 + map.Map.RegMaps[i]),tempResult.current);
                                if((tempDicnode != null) && tempDicnode.marker) {

                                    res[totResult++] = sb + map.Map.RegMaps[i];

                                    if(totResult == NoOfRslts) {
                                        noOfDicwrd = totResult;
                                        return res;        
                                    }
                                }
                            }
                        } else if((lst != -1) && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiVowels(map.Map.RegMaps[i].charAt(0))) {

                            sb = new StringBuilder();
                            if(((map.Map.RegMaps[i].charAt(0) + 56) == '=') && (map.Map.RegMaps[i].length() == 1)) {

                                if(tempResult.current.marker) {

                                    res[totResult++] = tempResult.result;

                                    if(totResult == NoOfRslts) {
                                        noOfDicwrd = totResult;
                                        return res;        
                                    }   
                                }
                            } else if(((map.Map.RegMaps[i].charAt(0) + 56) == '=') && (map.Map.RegMaps[i].length() > 1)){

                            } else {
                                sb.append((char)(map.Map.RegMaps[i].charAt(0) + 56));
                            }
                            for(int l = 1; l < map.Map.RegMaps[i].length(); l++)
                                sb.append(map.Map.RegMaps[i].charAt(l));

                            DicNode tempDicnode = HnDict.searchofNode(sb.toString(),tempResult.current);

                            if((tempDicnode != null) && tempDicnode.marker) {

                                res[totResult++] = tempResult.result + sb;
                                if(totResult == NoOfRslts) {
                                    noOfDicwrd = totResult;
                                    return res;        
                                }
                            }else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }
                        } else {

                            DicNode tempDicnode = HnDict.searchofNode(map.Map.RegMaps[i],tempResult.current);

                            if((tempDicnode != null) && tempDicnode.marker) {

                                res[totResult++] = tempResult.result + map.Map.RegMaps[i];
                                if(totResult == NoOfRslts) {
                                    noOfDicwrd = totResult;
                                    return res;        
                                }

                            }else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }
                        }
                    }
                }
            } else {

                // Not yet at the end of the input. Every extension still present in the trie is
                // pushed, even if it is not a word end, and pushing in reverse keeps lower mapping
                // indexes first.
                for(int i = (map.Map.noOfRegMp-1); i >= 0 ; i--) {

                    int lst = tempResult.result.length()-1;

                    if(lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiConsonant(map.Map.RegMaps[i].charAt(0))) {

                        DicNode tempDicnode = HnDict.searchofNode(map.Map.RegMaps[i], tempResult.current);
                        if(tempDicnode != null) {
                            // The plain extension is pushed before the 'M' and "M\f" variants, so
                            // it is popped last of the three.
                            temp.push(new DicResult((tempResult.result + map.Map.RegMaps[i]), (tempResult.indx + tmpIndx), false ,tempDicnode));
                        }

                        if(!tempResult.flag) {

                            sb = new StringBuilder(tempResult.result).append("M");

                            tempDicnode = HnDict.searchofNode(("M" + map.Map.RegMaps[i]),tempResult.current);

                            if(tempDicnode != null) {

                                temp.push(new DicResult(sb + map.Map.RegMaps[i], (tempResult.indx + tmpIndx), false, tempDicnode));
                            } else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }
                        }
                        if(!tempResult.flag) {
                            sb = new StringBuilder(tempResult.result).append("M\f");

                            tempDicnode = HnDict.searchofNode(("M\f" + map.Map.RegMaps[i]), tempResult.current);
                            if(tempDicnode != null) {
                                temp.push(new DicResult(sb + map.Map.RegMaps[i], (tempResult.indx + tmpIndx), false, tempDicnode));
                            }
                        }
                    } else if(lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiVowels(map.Map.RegMaps[i].charAt(0)) && (!tempResult.flag)) {

                        sb = new StringBuilder();
                        String strt;

                        // The ':' is appended to the output only. The trie node is reused because
                        // no trie step was taken, and shwaFlag then skips the lookup below.
                        if(((map.Map.RegMaps[i].charAt(0) + 56) == '=') && (map.Map.RegMaps[i].length() == 1)) {

                            strt = tempResult.result;
                            strt += ':';
                            
                            temp.push(new DicResult(strt, (tempResult.indx + tmpIndx), false, (tempResult.current)));
                            shwaFlag = true;
                        } else if(((map.Map.RegMaps[i].charAt(0) + 56) == '=') && (map.Map.RegMaps[i].length() > 1)){
                            // shwaFlag is declared for the whole method, so each branch must reset
                            // it. Otherwise a '=' case from an earlier iteration would suppress
                            // this lookup.
                            shwaFlag = false;
                        } else {
                            sb.append((char)(map.Map.RegMaps[i].charAt(0) + 56));
                            shwaFlag = false;
                        }

                        for(int l = 1; l < map.Map.RegMaps[i].length(); l++)
                            sb.append(map.Map.RegMaps[i].charAt(l));

                        if(!shwaFlag) {

                            DicNode tempDicnode = HnDict.searchofNode(sb.toString(), tempResult.current);

                            if(tempDicnode != null) {
                                
                                temp.push(new DicResult(tempResult.result + sb, (tempResult.indx + tmpIndx), false, tempDicnode));
                            } else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                    updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                            }
                        }
                    } else {

                        DicNode tempDicnode = HnDict.searchofNode(map.Map.RegMaps[i], tempResult.current);

                        if(tempDicnode != null) {
                            temp.push(new DicResult((tempResult.result + map.Map.RegMaps[i]), (tempResult.indx + tmpIndx) , false ,tempDicnode));
                        } else if(tempResult.current.marker && MaximumMatch.indx < tempResult.indx){
                                updateMaximumMatch(tempResult.result, tempResult.indx, tempResult.flag);
                        }
                    }
                }
            }
        }

        // The stack ran out before n results were found. Entries from noOfDicwrd onwards stay
        // null.
        noOfDicwrd = totResult;
        return res;
    }

    /**
     * Resets the count first, so a null return always leaves noOfDicwrd at 0. The loaded mapping
     * and dictionary are stored in the fields.
     */
    private String[] getEngDicWord(String Eng, int n) {

        String[] temp = null;
        noOfDicwrd = 0;

        if((EngMapping = fileLoader.getMap(1, LangCode)) != null) {

            if((EngDict = fileLoader.getDict(1, LangCode)) != null) {

                temp = getDictWord(EngMapping, EngDict, Eng, n);
                return temp;
            }
        }
        return null;
    }

    /**
     * Any character outside 'A' to 'Z', such as a lowercase letter, means the word is not an
     * abbreviation and null is returned. An empty word passes the loop.
     */
    private String IsAbbrivation(String word){
        
        for(int i =0 ; i<word.length(); i++){
            if(word.charAt(i)>'Z' || word.charAt(i)<'A')
                return null;
        }
        return GetAbbrevation(word);
    }

        private String GetResultWithLang(String str, String str1)
        {
            StringBuilder temp = new StringBuilder();
            if (str == null)
                return str;

            switch(LangCode)
            {
                case 0:
                case 18:
                case 16:
                case 15:
                case 14:
                case 13:
                case 12:
                case 11:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                                break;
                            case ')':
                                temp.append((char) (40 + LangContext));
                                break;
                            case '\u0002':
                                if (i < str.length() - 1)
                                {
                                    if (isHindiVowels(str.charAt(i + 1)))
                                    {
                                        temp.append((char) (40 + LangContext));
                                        temp.append((char) (56 + str.charAt(i + 1) + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char) (str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char) (str.charAt(i) + LangContext));
                                }
                                break;
                            case '_':
                                temp.append((char) (47 + LangContext));
                                break;
                            case '|':
                                break;
                            case '3':
                            case '4':
                                temp.append((char) (50 + LangContext));
                                break;
                            case 'F':
                                temp.append((char) (71 + LangContext));
                                break;
                            case 'E':
                                temp.append((char) (72 + LangContext));
                                break;
                            case 'J':
                                temp.append((char) (75 + LangContext));
                                break;
                            case '}':
                                break;
                            case '\u000e':
                                temp.append((char) (15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char) (19 + LangContext));
                                break;
                            case '1':
                                temp.append((char) (48 + LangContext));
                                break;
                            case '\f':
                                break;
                            default:
                                temp.append((char) (str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 1:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                                break;
                            case ')':
                                temp.append((char) (40 + LangContext));
                                break;
                            case '[':
                                temp.append((char) (28 + LangContext));
                                break;
                            case '_':
                                temp.append((char) (47 + LangContext));
                                break;
                            case '|':
                                break;
                            case '4':
                                temp.append((char) (51 + LangContext));
                                break;
                            case 'F':
                                temp.append((char) (71 + LangContext));
                                break;
                            case 'E':
                                temp.append((char) (72 + LangContext));
                                break;
                            case 'J':
                                temp.append((char) (75 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char) (23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char) (22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char) (21 + LangContext));
                                break;
                            case '^':
                                temp.append((char) (43 + LangContext));
                                break;
                            case ']':
                                temp.append((char) (34 + LangContext));
                                break;
                            case '\\':
                                temp.append((char) (33 + LangContext));
                                break;
                            case '}':
                                break;
                            case '\u000e':
                            case '\r':
                                temp.append((char) (15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char) (19 + LangContext));
                                break;
                            case '<':
                                break;
                            case '\u0011':
                                temp.append((char) (20 + LangContext));
                                break;
                            case 'I':
                                temp.append((char) (76 + LangContext));
                                break;
                            case '1':
                                temp.append((char) (48 + LangContext));
                                break;
                            case '\f':
                                break;
                            default:
                                temp.append((char) (str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '(':
                            case '#':
                                if(i > 0 && i < str.length()-2)
                                {
                                    if(str.charAt(i+1) == 'M' &&(str.charAt(i+2) == '8' || str.charAt(i+2) == '%' || (str.charAt(i+2) > 25 &&  str.charAt(i+2) < 41)))
                                    {
                                        temp.append((char)(2 + LangContext));
                                        i++;
                                    }else
                                        temp.append((char)(str.charAt(i)+LangContext));
                                }else
                                    temp.append((char)(str.charAt(i)+LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case ']':
                                temp.append((char)(34 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case '/':
                                if(i > 0 && str.charAt(i-1) != 77)
                                {
                                    if(str.charAt(i-1) == 6 || str.charAt(i-1) == 62)
                                    {
                                        if(i<str.length()-1 && isHindiMatra(str.charAt(i+1)))
                                        {
                                            if(str.charAt(i+1) == 62)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(6 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 63)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 64)
                                            {
                                                temp.append((char)(8 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 65)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(9 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 66)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(10 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 70 || str.charAt(i+1) == 71 )
                                            {
                                                temp.append((char)(15 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 75 )
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(19 + LangContext));
                                                i++;
                                            }else
                                                temp.append((char)(str.charAt(i)+LangContext));
                                        }else
                                            temp.append((char)(7 + LangContext));
                                    }
                                    else if(str.charAt(i-1) == 8 || str.charAt(i-1) == 64 || str.charAt(i-1) == 7 || str.charAt(i-1) == 63)
                                    {
                                        if(i<str.length()-1 && isHindiMatra(str.charAt(i+1)))
                                        {
                                            if(str.charAt(i+1) == 62)
                                            {
                                                temp.append((char)(6 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 63)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 64)
                                            {
                                                temp.append((char)(8 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 65)
                                            {
                                                temp.append((char)(9 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 66)
                                            {
                                                temp.append((char)(10 + LangContext));
                                                i++;
                                            }else
                                                temp.append((char)(str.charAt(i)+LangContext));
                                        }else
                                            temp.append((char)(5 + LangContext));

                                    }

                                    else if(str.charAt(i-1) == 9 || str.charAt(i-1) == 10 || str.charAt(i-1) == 19
                                            || str.charAt(i-1) == 65 || str.charAt(i-1) == 66
                                            || str.charAt(i-1) == 74 || str.charAt(i-1) == 75)
                                    {
                                        if(i<str.length()-1 && isHindiMatra(str.charAt(i+1)))
                                        {
                                            if(str.charAt(i+1) == 62)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(6 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 63)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 64)
                                            {
                                                temp.append((char)(8 + LangContext));
                                                i++;
                                            }else
                                                temp.append((char)(str.charAt(i)+LangContext));

                                        }else
                                            temp.append((char)(5 + LangContext));

                                    }

                                    else if(str.charAt(i-1) == 14 || str.charAt(i-1) == 71 || str.charAt(i-1) == 15 || str.charAt(i-1) == 70)
                                    {
                                        if(i<str.length()-1 && isHindiMatra(str.charAt(i+1)))
                                        {
                                            if(str.charAt(i+1) == 63)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 64)
                                            {
                                                temp.append((char)(8 + LangContext));
                                                i++;
                                            }
                                            else
                                                temp.append((char)(str.charAt(i)+LangContext));

                                        }else
                                            temp.append((char)(5 + LangContext));

                                    }

                                    else
                                        temp.append((char)(str.charAt(i)+LangContext));

                                }else
                                    temp.append((char)(str.charAt(i)+LangContext));

                                break;
                            case '7':
                                temp.append((char)(54 + LangContext));
                                break;
                            case '3':
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case 'F':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(72 + LangContext));
                                break;
                            case 'I':
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'J':
                                temp.append((char)(75 + LangContext));
                                break;
                            case '}':
                                break;
                            case '\u000e':
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '\f':
                                break;
                            case 'C':
                            case '\u000b':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '\u0005':
                                if ((i == 0) && str1.startsWith("o"))
                                {
                                    temp.append((char)(19 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(5 + LangContext));
                                }
                                break;
                            case '\u0003':
                                temp.append((char)(57 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                                if ((temp.length() > 0) && (temp.charAt(temp.length() - 1) != 77 + LangContext))
                                {
                                    temp.append((char)(77 + LangContext));
                                }
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '}':
                                if ((i == 0) || ((temp.length() > 0) && (temp.charAt(temp.length() - 1) == 77 + LangContext)))
                                {
                                    i++;
                                }
                                else
                                {
                                    temp.append((char)(77 + LangContext));
                                }
                                break;
                            case ':':
                            case '<':
                            case 'I':
                            case '|':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '[':
                            case '\u001c':
                            {
                                if (i == str.length() - 2)
                                {
                                    if((str.charAt(i + 1) == 77) && ((str1.charAt(str1.length() - 1) == 's') || (str1.endsWith("se")) || (str1.charAt(str1.length() - 1) == 'z') || (str1.endsWith("ze"))))
                                    {
                                        temp.append((char)(56 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(28 + LangContext));
                                    }
                                }
                                else if (i == str.length() - 1)
                                {
                                    if((str1.charAt(str1.length() - 1) == 's') || (str1.endsWith("se")) || (str1.charAt(str1.length() - 1) == 'z') || (str1.endsWith("ze")))
                                    {
                                        temp.append((char)(56 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(28 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(28 + LangContext));
                                }
                                break;
                            }
                            case '#':
                                if ((i == str.length() - 1) && (str1.length() > 2) && str1.endsWith("nn"))
                                {
                                    temp.append((char)(122 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(35 + LangContext));
                                }
                                break;
                            case '(':
                                if (i == str.length() - 1)
                                {
                                    if ((str1.charAt(str1.length() - 1) == 'n'))
                                    {
                                        if ((str1.length() >= 2) &&  (str1.charAt(str1.length() - 2) == 'n'))
                                        {
                                            temp.append((char)(122 + LangContext));
                                        }
                                        else
                                        {
                                            temp.append((char)(123 + LangContext));
                                        }
                                    }
                                    else
                                    {
                                        temp.append((char)(40 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(40 + LangContext));
                                }
                                break;
                            case '.':
                                if (i == str.length() - 1)
                                {
                                    if((str1.length() > 1) && (str1.charAt(str1.length() - 1) != 'a'))
                                    {
                                        temp.append((char)(2 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '0':
                                if ((i == str.length() - 1) && (str1.length() > 2) && str1.endsWith("rr"))
                                {
                                    temp.append((char)(124 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(48 + LangContext));
                                }
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case ']':
                                temp.append((char)(34 + LangContext));
                                break;
                            case '\\':
                                temp.append((char)(33 + LangContext));
                                break;
                            case '6':
                                temp.append((char)(55 + LangContext));
                                break;
                            case '2':
                            case '3':
                                if ((i == str.length() - 1) && (str1.charAt(str1.length() - 1) == 'l'))
                                {
                                    if ((str1.length() >= 2) && (str1.charAt(str1.length() - 2) == 'l'))
                                    {
                                        temp.append((char)(126 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(125 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0001':
                                temp.append((char)(2 + LangContext));
                                break;
                            case '\u0005':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0007':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0006':

                                if (i > 0) //matra
                                {
                                    if((i == str.length() - 1) && str1.endsWith("ua"))
                                    {
                                        temp.append((char)(53 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(47 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\r':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    if (str1.startsWith("a"))
                                    {
                                        temp.append((char)(14 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(15 + LangContext));
                                    }
                                }
                                break;
                            case '\u000f':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    if (str1.startsWith("a"))
                                    {
                                        temp.append((char)(14 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(15 + LangContext));
                                    }
                                }
                                break;
                            case '\u0010':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(5 + LangContext));
                                }
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case '@':
                                if ((i == str.length() - 1) && (!str1.endsWith("ee")))
                                {
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case 'G':
                                temp.append((char)(str.charAt(i) - 1 + LangContext));
                                break;
                            case '>':
                                if (i < str.length() - 1)
                                {
                                    if ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b'))
                                    {
                                        temp.append((char)(72 + LangContext));
                                        i++;

                                    }
                                    else if (str.charAt(i + 1) == '\t')
                                    {
                                        temp.append((char)(76 + LangContext));
                                        i++;

                                    }

                                    else
                                    {
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(62 + LangContext));
                                }
                                break;
                            case '\b':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u001f':
                                if ((i > 0 && (str.charAt(i - 1) == 77 || str.charAt(i - 1) == 12 || str.charAt(i - 1) == 125)) || (i < str.length() - 1 && (str.charAt(i + 1) == 77 || str.charAt(i + 1) == 12 || str.charAt(i + 1) == 125)))
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(49 + LangContext));
                                    temp.append((char)(77 + LangContext));
                                    temp.append((char)(49 + LangContext));
                                }
                                break;
                            case '\u0013':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(75 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 4:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '}':
                                temp.append((char)(77 + LangContext));
                                break;
                            case ':':
                            case '<':
                            case 'I':
                            case '|':
                                break;
                            case '[':
                            case '\u001d':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '6':
                                temp.append((char)(55 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'Z':
                            case 'Y':
                            case 'X':
                            case '\u0016':
                            case '\u0017':
                            case '\u0018':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                            case '+':
                            case ',':
                            case '-':
                                temp.append((char)(42 + LangContext));
                                break;
                            case ']':
                            case '\\':
                            case ' ':
                            case '!':
                            case '"':
                                temp.append((char)(31 + LangContext));
                                break;
                            case '\u001b':
                                temp.append((char)(26 + LangContext));
                                break;
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '\'':
                            case '&':
                            case '%':
                                temp.append((char)(36 + LangContext));
                                break;
                            case '(':
                                if (str.length() == i + 1)
                                {
                                    temp.append((char)(41 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(40 + LangContext));
                                }
                                break;
                            case 'C':
                            case '\u000b':
                                temp.append((char)(48 + LangContext));
                                temp.append((char)(63 + LangContext));
                                break;
                            case '\u0001':
                            case '\u0002':
                                if (str.length() == i + 1) //if end
                                {
                                    temp.append((char)(25 + LangContext));
                                    temp.append((char)(77 + LangContext));
                                }
                                else
                                {
                                    switch (str.charAt(i + 1))
                                    {
                                        case '\u0015':
                                        case '\u0016':
                                        case '\u0017':
                                        case '\u0018':
                                            temp.append((char)(25 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001a':
                                        case '\u001b':
                                        case '\u001c':
                                        case '\u001d':
                                            temp.append((char)(30 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001f':
                                        case ' ':
                                        case '!':
                                        case '"':
                                            temp.append((char)(35 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '*':
                                        case '+':
                                        case ',':
                                        case '-':
                                            temp.append((char)(46 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        default:
                                            temp.append((char)(40 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                    }
                                }
                                break;
                            case '\u0005':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0006':
                                if (i > 0) //matra
                                {
                                    if ((i == str.length() - 1) && (str1.endsWith("ua")))
                                    {
                                        temp.append((char)(53 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(47 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0007':
                            case '\b':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u000f':
                            case '\u0010':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(5 + LangContext));
                                }
                                break;
                            case '\u0013':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(75 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '>':
                                if (i < str.length() - 1)
                                {
                                    if ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b'))
                                    {
                                        temp.append((char)(72 + LangContext));
                                        i++;
                                    }
                                    else if (str.charAt(i + 1) == '\t')
                                    {
                                        temp.append((char)(76 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(62 + LangContext));
                                }
                                break;
                            case '@':
                                if ((i == str.length() - 1) && (!str1.endsWith("ee")))
                                {
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case 'G':
                                temp.append((char)(str.charAt(i) - 1 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 5:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                            case '<':
                            case '|':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '4':
                                temp.append((char)(51 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'I':
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case ']':
                                temp.append((char)(34 + LangContext));
                                break;
                            case '\\':
                                temp.append((char)(33 + LangContext));
                                break;
                            case '}':
                                temp.append((char)(77 + LangContext));
                                break;
                            case '\f':
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '.':
                            case '(':
                            case '#':
                                if (i > 0 && str.charAt(i - 1) != 77)
                                {
                                    if (i < str.length() - 1 && str.charAt(i + 1) == 77)
                                    {   //for half consonent
                                        temp.append((char)(2 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0011':
                                temp.append((char)(6 + LangContext));
                                break;
                            case '\u000f':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    if ((str1.startsWith("ex") || str1.startsWith("x")) && (i < str.length() - 3) && (str.charAt(i + 1) == 21) && (str.charAt(i + 2) == 'M') && (str.charAt(i + 3) == '8'))
                                    {   // leading "x": vowel, consonant, halant, nukta
                                        temp.append((char)(14 + LangContext));
                                        temp.append((char)(21 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        temp.append((char)(56 + LangContext));
                                        i += 3;
                                    }
                                    else if (str1.startsWith("a"))
                                    {
                                        temp.append((char)(5 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(14 + LangContext));
                                    }
                                }
                                break;
                            case '\u0010':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    if ((str1.startsWith("ex") || str1.startsWith("x")) && (i < str.length() - 3) && (str.charAt(i + 1) == 21) && (str.charAt(i + 2) == 'M') && (str.charAt(i + 3) == '8'))
                                    {   // leading "x": vowel, consonant, halant, nukta
                                        temp.append((char)(14 + LangContext));
                                        temp.append((char)(21 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        temp.append((char)(56 + LangContext));
                                        i += 3;
                                    }
                                    else if (str1.startsWith("a"))
                                    {
                                        temp.append((char)(5 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(16 + LangContext));
                                    }
                                }
                                break;
                            case '\u0005':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    if ((str1.startsWith("ex") || str1.startsWith("x")) && (i < str.length() - 3) && (str.charAt(i + 1) == 21) && (str.charAt(i + 2) == 'M') && (str.charAt(i + 3) == '8'))
                                    {   // leading "x": vowel, consonant, halant, nukta
                                        temp.append((char)(14 + LangContext));
                                        temp.append((char)(21 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        temp.append((char)(56 + LangContext));
                                        i += 3;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                break;
                            case '\u0006':
                                if (i > 0) //matra
                                {
                                    if ((i == str.length() - 1) && (str1.endsWith("ua")))
                                    {
                                        temp.append((char)(53 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(47 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    if ((i < str.length() - 1) && ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b')))
                                    {
                                        temp.append((char)(16 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }

                                break;
                            case '\u001c':
                                if (i == str.length() - 2)
                                {   //for nukta with S
                                    if((str.charAt(i + 1) == 77) && ((str1.charAt(str1.length() - 1) == 's')))
                                    {
                                        temp.append((char)(56 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else if (i == str.length() - 1)
                                {
                                    if(str1.charAt(str1.length() - 1) == 's')
                                    {
                                        temp.append((char)(56 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '@':
                                if ((i == str.length() - 1) && (!str1.endsWith("ee")))
                                {
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case 'G':
                                temp.append((char)(str.charAt(i) - 1 + LangContext));
                                break;
                            case '>':
                                if (i < str.length() - 1)
                                {
                                    if ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b'))
                                    {
                                        temp.append((char)(72 + LangContext));
                                        i++;
                                    }
                                    else if (str.charAt(i + 1) == '\t')
                                    {
                                        temp.append((char)(76 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(62 + LangContext));
                                }
                                break;
                            case '\u0007':
                            case '\b':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }

                                break;
                            case '\t':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(53 + LangContext));
                                    temp.append((char)(65 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0002':
                                if (i < str.length() - 1)
                                {
                                    if (isHindiVowels(str.charAt(i + 1)))
                                    {
                                        temp.append((char)(40 + LangContext));
                                        temp.append((char)(56 + str.charAt(i + 1) + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0013':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(75 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '6':
                                if ((i == str.length() - 2) && (str.charAt(str.length() - 1) == '('))
                                {
                                    if (str1.endsWith("shion") || str1.endsWith("tion"))
                                    {
                                        temp.append((char)(55 + LangContext));
                                        temp.append((char)(40 + LangContext));
                                        i++;

                                    }
                                    else
                                    {
                                        temp.append((char)(54 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(54 + LangContext));
                                }
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 6:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                            case 'I':
                            case '|':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '4':
                                temp.append((char)(51 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case ']':
                                temp.append((char)(34 + LangContext));
                                break;
                            case '\\':
                                temp.append((char)(33 + LangContext));
                                break;
                            case '}':
                                temp.append((char)(77 + LangContext));
                                break;
                            case '\f':
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0001':
                                temp.append((char)(2 + LangContext));
                                break;
                            case '.':
                            case '(':
                            case '#':
                                if (i > 0 && str.charAt(i - 1) != 77)
                                {
                                    if (i < str.length() - 1 && str.charAt(i + 1) == 77)
                                    {   //for half consonent
                                        temp.append((char)(2 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '\u000f':
                            case '\u0010':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(5 + LangContext));
                                }
                                break;
                            case '\u0005':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0006':
                                if (i > 0) //matra
                                {
                                    if ((i == str.length() - 1) && (str1.endsWith("ua")))
                                    {
                                        temp.append((char)(53 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(47 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    if ((i < str.length() - 1) && ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b')))
                                    {
                                        temp.append((char)(16 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                break;
                            case '@':
                                if ((i == str.length() - 1) && (!str1.endsWith("ee")))
                                {
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case 'G':
                                temp.append((char)(str.charAt(i) - 1 + LangContext));
                                break;
                            case '>':
                                if (i < str.length() - 1)
                                {
                                    if ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b'))
                                    {
                                        temp.append((char)(72 + LangContext));
                                        i++;

                                    }
                                    else if (str.charAt(i + 1) == '\t')
                                    {
                                        temp.append((char)(76 + LangContext));
                                        i++;

                                    }
                                    else
                                    {
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(62 + LangContext));
                                }
                                break;
                            case '\u0007':
                            case '\b':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\t':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(53 + LangContext));
                                    temp.append((char)(65 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0013':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(75 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '6':
                                if ((i == str.length() - 2) && (str.charAt(str.length() - 1) == '('))
                                {
                                    if (str1.endsWith("shion") || str1.endsWith("tion"))
                                    {
                                        temp.append((char)(55 + LangContext));
                                        temp.append((char)(40 + LangContext));
                                        i++;

                                    }
                                    else
                                    {
                                        temp.append((char)(54 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(54 + LangContext));
                                }
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 7:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '/':
                                temp.append((char)(95 + LangContext));
                                break;
                            case '|':
                                break;
                            case '4':
                                temp.append((char)(51 + LangContext));
                                break;
                            case 'F':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'I':
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'J':
                                temp.append((char)(75 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case '}':
                                temp.append((char)(77 + LangContext));
                                break;
                            case '\u001c':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '\r':
                                temp.append((char)(6 + LangContext));
                                break;
                            case '\u000e':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '\f':
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '\u0001':
                                temp.append((char)(2 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 8:
                case 17:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                            case 'J':
                            case '}':
                            case 'I':
                            case ':':
                                break;

                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case 'F':
                            case 'H':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'E':
                                if (i <= 2 || str.charAt(i - 2) != 'M' || str.charAt(i - 1) != '/')
                                {
                                    temp.append((char)(77 + LangContext));
                                    temp.append((char)(47 + LangContext));
                                }
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'K':
                                temp.append((char)(75 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case '|':
                                temp.append((char)(62 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '\u000e':
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '/':
                                if (i == 0)
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    if (str.charAt(i - 1) == 'M')
                                    {
                                        temp.append((char)(47 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(95 + LangContext));
                                    }
                                }
                                break;
                            case '5':
                                if(str.length() == 1) {
                                    temp.append((char) (44 + LangContext));
                                    break;
                                }
                                if(i==0) {
                                    char cur=0;
                                    if(str.charAt(1)=='M') {
                                        if (str.length() <= 3 || str.charAt(2)!='9') {
                                            temp.append((char) (45 + LangContext));
                                            break;
                                        }
                                        else
                                        {
                                            temp.append((char)(57 + LangContext));
                                            temp.append((char)(75 + LangContext));
                                            cur=str.charAt(3);
                                            i+=2;
                                        }
                                    }
                                    else if (str.charAt(1) == 'E')
                                    {
                                        temp.append((char)(57 + LangContext));
                                        temp.append((char)(1 + LangContext));
                                        i++;
                                    }else {
                                        temp.append((char) (19 + LangContext));
                                        cur = str.charAt(1);
                                    }
                                    if(cur=='>')
                                    {
                                        i++;
                                        temp.append((char)(6 + LangContext));
                                    }else if(cur=='?')
                                    {
                                        i++;
                                        temp.append((char)(7 + LangContext));
                                    }else if(cur=='@')
                                    {
                                        i++;
                                        temp.append((char)(7 + LangContext));
                                    }else if(cur=='A')
                                        i++;
                                    else if(cur=='B')
                                        i++;
                                    else if(cur=='E')
                                    {
                                        i++;
                                        temp.append((char)(5 + LangContext));
                                    }else if(cur=='G')
                                    {
                                        i++;
                                        temp.append((char)(15 + LangContext));
                                    }else if(cur=='H')
                                    {
                                        i++;
                                        temp.append((char)(16 + LangContext));
                                    }else if(cur=='I')
                                    {
                                        i++;
                                        temp.append((char)(6 + LangContext));
                                        temp.append((char)(1 + LangContext));
                                    }else if(cur=='K')
                                    {
                                        i++;
                                        temp.append((char)(19 + LangContext));
                                    }else if(cur=='L')
                                    {
                                        i++;
                                        temp.append((char)(20 + LangContext));
                                    }

                                }else {
                                    temp.append((char) (44 + LangContext));
                                }
                                break;
                            case '3':
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case '\u0002':
                                if (str.length() == i + 1) //if end
                                {
                                    temp.append((char)(2 + LangContext));
                                }
                                else
                                {
                                    switch (str.charAt(i + 1))
                                    {
                                        case '\u0015':
                                        case '\u0016':
                                        case '\u0017':
                                        case '\u0018':
                                            temp.append((char)(25 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001a':
                                        case '\u001b':
                                        case '\u001c':
                                        case '\u001d':
                                            temp.append((char)(30 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001f':
                                        case ' ':
                                        case '!':
                                        case '"':
                                            temp.append((char)(35 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '*':
                                        case '+':
                                        case ',':
                                        case '-':
                                            temp.append((char)(46 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        default:
                                            temp.append((char)(40 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                    }
                                }
                                break;

                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 9:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                            case 'J':
                            case '}':
                            case 'I':
                            case ':':
                                break;

                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case 'F':
                            case 'H':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'K':
                                temp.append((char)(75 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case '|':
                                temp.append((char)(62 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '\u000e':
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '0':
                                temp.append((char)(112 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(112 + LangContext));
                                break;
                            case '3':
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case '5':
                                if (i > 2 && str.charAt(i - 1) == 'M' && str.charAt(i - 2) != '0' && str.charAt(i - 2) != 'p')
                                {
                                    temp.append((char)(44 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(113 + LangContext));
                                }
                                break;
                            case '\u0002':

                                if (str.length() == i + 1) //if end
                                {
                                    temp.append((char)(2 + LangContext));
                                }
                                else
                                {
                                    switch (str.charAt(i + 1))
                                    {
                                        case '\u0015':
                                        case '\u0016':
                                        case '\u0017':
                                        case '\u0018':
                                            temp.append((char)(25 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001a':
                                        case '\u001b':
                                        case '\u001c':
                                        case '\u001d':
                                            temp.append((char)(30 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001f':
                                        case ' ':
                                        case '!':
                                        case '"':
                                            temp.append((char)(35 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '*':
                                        case '+':
                                        case ',':
                                        case '-':
                                            temp.append((char)(46 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        default:
                                            temp.append((char)(40 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                    }
                                }
                                break;
                            case 'E':
                                if (i <= 2 || str.charAt(i - 2) != 'M' || str.charAt(i - 1) != '/')
                                {
                                    temp.append((char)(77 + LangContext));
                                    temp.append((char)(47 + LangContext));
                                }
                                temp.append((char)(62 + LangContext));
                                break;

                            case '/':
                                if (i == 0)
                                {
                                    temp.append((char)(95 + LangContext));
                                }
                                else
                                {
                                    if (str.charAt(i - 1) == 'M')
                                    {
                                        temp.append((char)(47 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(95 + LangContext));
                                    }
                                }
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 10:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                            case ':':
                            case '|':
                            case '}':
                                break;
                            case '\u000e':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case 'F':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'J':
                                temp.append((char)(75 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 19:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\u0002':
                                if (i < str.length() - 1)
                                {
                                    if (isHindiVowels(str.charAt(i + 1)))
                                    {
                                        temp.append((char)(40 + LangContext));
                                        temp.append((char)(56 + str.charAt(i + 1) + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\f':
                            case ':':
                            case '}':
                                break;
                            case '\u000e':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '3':
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(72 + LangContext));
                                break;
                            case 'F':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'J':
                                temp.append((char)(75 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                default:
                    for (int i = 0; i < str.length(); i++)
                    {
                        temp.append((char)(str.charAt(i) + 2304));
                    }
                    break;
            }
            if (str1.length() > 0)
            {
            	if(str1.charAt(str1.length() - 1) != 'a'){
            		if(temp.length() >= 1 && ((LangCode == 4) || (LangCode == 3) || (LangCode == 6) || (LangCode == 5)) && (((int)temp.charAt(temp.length() - 1) & 0x007F) < 58 && ((int)temp.charAt(temp.length() - 1) & 0x007F) >= 21 || ((int)temp.charAt(temp.length() - 1) & 0x007F) < 96 && ((int)temp.charAt(temp.length() - 1) & 0x007F) >= 88 || ((int)temp.charAt(temp.length() - 1) & 0x007F) == 60))
            		{
            			temp.append((char)(77 + LangContext));//halant
            		}
            	}else {
            		if ((temp.length() > 2) && (LangCode != 4) && (LangCode != 3) && (LangCode != 6) && (LangCode != 5) && (((int)temp.charAt(temp.length() - 1) & 0x007F) < 58 && ((int)temp.charAt(temp.length() - 1) & 0x007F) >= 21 || ((int)temp.charAt(temp.length() - 1) & 0x007F) < 96 && ((int)temp.charAt(temp.length() - 1) & 0x007F) >= 88 || ((int)temp.charAt(temp.length() - 1) & 0x007F) == 60) && ((int)temp.charAt(temp.length() - 2) & 0x007F) != 77 )
                    {
                        temp.append((char)(62 + LangContext));
                    }
            	}
            	
            }
            if(LangCode == 2) {
                // Gurmukhi: rewrite consonant + virama + consonant sequences
                StringBuilder punStr = new StringBuilder();
                int len = temp.length();
                for (int i = 0; i <temp.length(); i++) {
                    if(i<temp.length()-2) {
                        if (temp.charAt(i + 1) == 2637) {
                            if(temp.charAt(i) ==temp.charAt(i+2)){
                                punStr.append('ੱ');
                                punStr.append(temp.charAt(i));
                                i+=2;
                            }else if(temp.charAt(i+2) == 2607) {
                                if((i+3 < len )&& isHindiMatra(temp.charAt(i+3))) {
                                    punStr.append(temp.charAt(i));
                                    punStr.append('ਿ');
                                    punStr.append((char) (temp.charAt(i + 3) - 56));
                                    i+=3;
                                }else{
                                    punStr.append(temp.charAt(i));
                                    punStr.append('ਿ');
                                    punStr.append('ਆ');
                                    i+=2;
                                }
                            }else {
                                punStr.append(temp.charAt(i));
                                punStr.append(temp.charAt(i+2));
                                i+=2;
                            }

                        } else {
                            punStr.append(temp.charAt(i));
                        }
                    }else {
                        punStr.append(temp.charAt(i));
                    }

                }
                return punStr.toString();
            }
            return temp.toString();

        }

	/**
	 * Only the low seven bits are compared, so the test works for any script block that starts on
	 * a multiple of 0x80. For example, U+093F & 0x7f is 0x3F, which lies in '>' to 'L' (0x3E to
	 * 0x4C).
	 */
	public boolean isHindiMatra(char character)
	{
		character = (char) (character & 0x7f);
	      if(character>='>' && character<='L') return true;
	      return false;
	}

	private void getRemoteTrans(String temp)
	{
		RemoteTrans trans = RemoteTrans.getInstance(parentContext);
		trans.enQueue(temp);
	}

	  /**
	   * Maps a language id to its row of Constants.Alpha (rows hi, ta, mr, te, kn, ml, pa, or, as,
	   * bn, gu); any unlisted id yields 0.
	   */
	  private int TranslateConstantIndex(int lang)
	    {
	    	int index=0;
	    	switch(lang)
	    	{
	    	case 0:
	    		index=0;
	    		break;
	    	case 1:
	    		index=10;
	    		break;
	    	case 2:
	    		index=6;
	    		break;
	    	case 3:
	    		index=5;
	    		break;
	    	case 4:
	    		index=1;
	    		break;
	    	case 5:
	    		index=3;
	    		break;
	    	case 6:
	    		index=4;
	    		break;
	    	case 7:
	    		index=7;
	    		break;
	    	case 8:
	    		index=9;
	    		break;
	    	case 9:
	    		index=8;
	    		break;
	    	case 10:
	    		index=2;
	    		break;
	    	}
	    	return index;    		
	    }

		protected String[] GetFreeTyping(String Eng, int n,int lngcd)
		{
			
		  /**************************************************************************************************************************
		 * ORDER OF SEARCH :-                                                                                                       *
		 * 1. Cached result                                                                                                         *
		 * 2. If a single English alphabet then return language specific corresponding character                                  *
		 * 3. If entered English word is found in abbreviation dictionary then return corresponding word                            *
		 * 4. If entered English word is found in Language Exceptions dictionary then return corresponding word                    *
		 * 5. If entered English word is found in English Exceptions dictionary then return corresponding word                     *
		 * 6. If the entered English word is found in language dictionary then return corresponding word                             *
		 * 7. If the entered English word is found in English dictionary then return corresponding words                            *
		 *    (a remote lookup is queued when nothing has been found so far)                                                        *
		 * 8. Singular form of the word in the exceptions and English dictionaries                                                  *
		 * 9. Otherwise return result using Dynamic Word Mapping                                                                    *
		**************************************************************************************************************************/
			
			if(Eng.length()==0)
		{
			// Empty input gives null rather than an empty array.
			return null;
		}
		// Reset on every call because both English-dictionary loops use it as their count.
		noOfDicwrd=0;
		// Origin is static, so the language code of the most recent call is visible to every
		// instance.
		Origin=(byte) lngcd;
		if(lngcd != LangCode)
		{
			SetLanguage(lngcd);
		}

		String temp1;
		// Results are keyed 0, 1, 2 and so on in insertion order, because getOrderedValues reads
		// keys 0 to size-1. Every put must therefore use NoOfResults and then increment it.
		// containsValue drops duplicates across all sources.
		HashMap<Integer,String> Res = new HashMap<Integer, String>();
		String[] TempRes=new String[n];
		String temp=Eng;
		int i=0;
		int NoOfResults=0;
		for(i=0;i<n;i++)
		{
			TempRes[i]="";
		}
		
		// cache lookup
		boolean found = false;
		DataCache_off dcache = DataCache_off.getInstance(parentContext);
		
		if(dcache != null )
		{
			String cacheResult = dcache.getResults(Eng, lngcd);
			if(cacheResult != null && !Res.containsValue(cacheResult))
			{
						Res.put(NoOfResults, cacheResult);
						NoOfResults++;
						RevTransliteration.HIT = "FROM CACHE";
						found = true;
			}
		}
		if(temp.length() ==1 && temp.toLowerCase().charAt(0) >= 'a' && temp.toLowerCase().charAt(0) <= 'z') 
		{																			
			// Single-letter input indexes the alphabet table by letter after lower-casing, so 'a'
			// or 'A' is 0 and 'z' is 25.
			String tmp1 = new String(Constants.Alpha[TranslateConstantIndex(LangCode)][temp.toLowerCase().charAt(0)-97]);
					if(!Res.containsValue(tmp1))
					{
						Res.put(NoOfResults, tmp1);
						RevTransliteration.HIT = "Singla Character";
						NoOfResults++;
						Exceptions=true;
					}
		}
		if(NoOfResults < n && (temp1=IsAbbrivation(temp))!=null)
		{
			if(!Res.containsValue(temp1))
			{
				Res.put(NoOfResults, temp1);
				RevTransliteration.HIT = "Abbreviation";
				found = true;
				NoOfResults++;
				Exceptions=true;
			}
		}
		if(NoOfResults < n && (temp1=getLngExceptionWord(temp.toLowerCase()))!=null)
		{
			temp1=GetResultWithLang(temp1, temp);
				if(!Res.containsValue(temp1))
				{
					Res.put(NoOfResults, temp1);
					if(!found)
					{
						RevTransliteration.HIT = "Language Exception";
						found = true;
					}
					NoOfResults++;
					Exceptions=true;
				}
		}
		if(NoOfResults < n && (temp1=getEnExceptionWord(temp.toLowerCase()))!=null)
		{
			temp1=GetResultWithLang(temp1, temp);
				if(!Res.containsValue(temp1))
				{
					Res.put(NoOfResults, temp1);	
					if(!found)
					{
						RevTransliteration.HIT = "English Exception";
						found = true;
					}
					NoOfResults++;
					Exceptions=true;
				}
		}
		if(NoOfResults < n)
		{
			TempRes=getHndDictWord(temp, n- NoOfResults);
			
			// Language-dictionary hits stop at the first null entry. HIT is set only if nothing
			// earlier was found.
			for(i=0;TempRes != null &&  i< TempRes.length && TempRes[i]!=null && NoOfResults < n;i++)
			{
				temp1=addScriptMask(TempRes[i], false);
				if(!Res.containsValue(temp1))
				{	
					Res.put(NoOfResults, temp1);
					if(i==0 && !found)
					{
						RevTransliteration.HIT = "Language Dictionary";
						found = true;
					}
					NoOfResults++;
				}
			}
		}
		if(NoOfResults < n)
		{
			TempRes=getEngDicWord(temp, n- NoOfResults);
			for(i=0;TempRes != null &&i<noOfDicwrd && NoOfResults < n;i++)
			{
				temp1=GetResultWithLang(TempRes[i],temp);
				if(!Res.containsValue(temp1))
					{
						Res.put(NoOfResults, temp1);
						if(i==0 && !found)
						{
							RevTransliteration.HIT = "English Dictionary";
							found = true;
						}
						NoOfResults++;
					}
			}
		}
		// Queued only when the cache, the exception lists and both dictionaries gave nothing.
		// Results found later by the singular or mapping steps do not withdraw it.
		if(NoOfResults==0)
		{
			getRemoteTrans(temp);
		}
		// Look up the singular form and re-attach the suffix
		if(NoOfResults<n)
		{
			
		
		// getSingular has to run before the pattern checks below because it sets pattern. From
		// here on temp holds the stem, and that stem is what GetResultWithLang receives.
		temp=getSingular(Eng);
		temp1=getLngExceptionWord(temp.toLowerCase());
		if(temp1!=null){
			StringBuilder SingularForm=new StringBuilder(temp1);
			// Re-attaches the stripped suffix as script offsets chosen by pattern. The same block
			// is repeated for dictionary hits below, and both copies must change together.
			if(pattern==8)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)!='!' && SingularForm.charAt(SingularForm.length()-1)!='&')
	    		{
	    			if(SingularForm.charAt(SingularForm.length()-1)>20 && (SingularForm.charAt(SingularForm.length()-1)<58||SingularForm.charAt(SingularForm.length()-1)>87) )
	    			SingularForm.append('M');
	    		}
	    		else
	    			SingularForm.append('G');
	    		
	    		SingularForm.append('!');
	    	}
			if(pattern==7)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)=='2')
	    			SingularForm.append('M');
	    		SingularForm.append('2');
	    		SingularForm.append('@');
	    	}
			if(pattern==6)
	    	{
				SingularForm.append('@');
	    	}
	    	if(pattern==5)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)>20 && (SingularForm.charAt(SingularForm.length()-1)<58||SingularForm.charAt(SingularForm.length()-1)>87) )
	    		{
	    			if(SingularForm.charAt(SingularForm.length()-1)=='8')
	    				SingularForm.append('G');
	    			else
	    				SingularForm.append('M');
	    		}	
	    		SingularForm.append('8');
	    	}
	    	if(pattern==4)
	    	{
	    		SingularForm.append('G');
	    		SingularForm.append('8');
	    	}
	    	if(pattern==3)
	    	{
	    		SingularForm.append('8');
	    	}
	    	if(pattern==2)
	    	{
	    		SingularForm.append('8');
	    	}
			
			temp1=GetResultWithLang(SingularForm.toString(),temp);
			if(!Res.containsValue(temp1)){
			Res.put(NoOfResults, temp1);
			NoOfResults++;
			Exceptions=true;
			}
		}
		// English-dictionary hits for the stem get the same suffix treatment. The loop is bounded
		// by noOfDicwrd, not TempRes.length.
		TempRes=getEngDicWord(temp, n- NoOfResults);
		for(i=0;TempRes != null  && i<noOfDicwrd && NoOfResults < n;i++)
		{
			
			StringBuilder SingularForm=new StringBuilder(TempRes[i]);
			if(pattern==8)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)!='!' && SingularForm.charAt(SingularForm.length()-1)!='&')
	    		{
	    			if(SingularForm.charAt(SingularForm.length()-1)>20 && (SingularForm.charAt(SingularForm.length()-1)<58||SingularForm.charAt(SingularForm.length()-1)>87) )
	    			SingularForm.append('M');
	    		}
	    		else
	    			SingularForm.append('G');
	    		
	    		SingularForm.append('!');
	    	}
			if(pattern==7)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)=='2')
	    			SingularForm.append('M');
	    		SingularForm.append('2');
	    		SingularForm.append('@');
	    	}
			if(pattern==6)
	    	{
				SingularForm.append('@');
	    	}
	    	if(pattern==5)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)>20 && (SingularForm.charAt(SingularForm.length()-1)<58||SingularForm.charAt(SingularForm.length()-1)>87) )
	    		{
	    			if(SingularForm.charAt(SingularForm.length()-1)=='8')
	    				SingularForm.append('G');
	    			else
	    				SingularForm.append('M');
	    		}	
	    		SingularForm.append('8');
	    	}
	    	if(pattern==4)
	    	{
	    		SingularForm.append('G');
	    		SingularForm.append('8');
	    	}
	    	if(pattern==3)
	    	{
	    		SingularForm.append('8');
	    	}
	    	if(pattern==2)
	    	{
	    		SingularForm.append('8');
	    	}
			
			temp1=GetResultWithLang(SingularForm.toString(),temp);
			
				if(!Res.containsValue(temp1))
					{
					Res.put(NoOfResults, temp1);
					NoOfResults++;
					}
			}
		}

		    /*******CODE FOR NON DICTIONARY WORDS  *****************/
			if(NoOfResults<n && Eng.length()<13)
	    	{
	    	// Rule-based mapping runs only for words shorter than 13 characters. The fallback pass
	    	// below has no length limit.
	    	TempRes=getNonDicWord_Free_Ln(Eng, n-NoOfResults);
	    	for(i=0;TempRes != null  && i< noOfNonDicwrd && i<n && NoOfResults < n;i++)
	    	    {

	    		// A trailing halant is requested for words ending in anything but a, e, i, o, u or
	    		// y, for language codes 3 to 7 only.
	    		if(Eng.length()>0 && (Eng.charAt(Eng.length()-1)!='a' && Eng.charAt(Eng.length()-1)!='e' && Eng.charAt(Eng.length()-1)!='i' && Eng.charAt(Eng.length()-1)!='o' && Eng.charAt(Eng.length()-1)!='u' && Eng.charAt(Eng.length()-1)!='y') &&
	    				(LangCode==4||LangCode==3||LangCode==6||LangCode==7 || LangCode ==5))
	    			{
	    				temp1=addScriptMaskForWordFromMapping(TempRes[i],Eng, true);
	    			}
	    			else
	    			temp1=addScriptMaskForWordFromMapping(TempRes[i],Eng, false);
	    			if(!Res.containsValue(temp1))
					{
						Res.put(NoOfResults, temp1);
						if(!found) RevTransliteration.HIT = "Manual Mapping";
						NoOfResults++;
					}
	    	    }
	    	}
			if(NoOfResults<n)
			{
				TempRes=getNonDicWord_Free_Ln_without_Idian_Languag_rules(Eng, n-NoOfResults,0);
	    	for(i=0;TempRes != null  && i< noOfNonDicwrd && i<n && NoOfResults < n;i++)
	    	    {

	    		if(Eng.length()>0 && (Eng.charAt(Eng.length()-1)!='a' && Eng.charAt(Eng.length()-1)!='e' && Eng.charAt(Eng.length()-1)!='i' && Eng.charAt(Eng.length()-1)!='o' && Eng.charAt(Eng.length()-1)!='u' && Eng.charAt(Eng.length()-1)!='y') &&
	    				(LangCode==4||LangCode==3||LangCode==6||LangCode==7 || LangCode ==5))
	    			{
	    				temp1=addScriptMaskForWordFromMapping(TempRes[i],Eng, true);
	    			}
	    			else
	    			temp1=addScriptMaskForWordFromMapping(TempRes[i],Eng, false);
	    			if(!Res.containsValue(temp1))
					{
						Res.put(NoOfResults, temp1);
						if(!found) RevTransliteration.HIT = "Manual Mapping";
						
						NoOfResults++;
					}
	    	    }
				
			}
	    	// Both rsltcnt and the length of the returned array can be below n. When nothing
	    	// matched, the array is empty, not null.
	    	rsltcnt = NoOfResults;
			return  getOrderedValues(Res);
		}

	/**
	 * Turns stored offsets into script characters. ':' is dropped, '\f' becomes ZWNJ, and '\r'
	 * becomes ZWJ for language codes 3 and 7 only. Every other character is added to LangContext,
	 * e.g. 0x15 plus U+0900 gives U+0915.
	 */
	private String addScriptMask(String str, boolean flag)
	{
		if(str==null){
			System.out.println("Error = "+str);
			return str;}
		int i=0;
		StringBuilder temp=new StringBuilder();;
		 for(i=0;i<str.length();i++)
			{   
			if(str.charAt(i)!=':')
			{
					if(str.charAt(i)== '\f' ){
						temp.append( '\u200c');                                                                                    //ZWNJ
					}
					else if(str.charAt(i)== '\r' && (LangCode==7||LangCode==3))
					{
						temp.append( '\u200d');                                                                                    //ZWJ
					}
					else{
					// For language 9, a 'q' directly after 'M' maps to offset 44 instead, but only
					// from the third character on.
					if(LangCode==9 && str.charAt(i)=='q' && i>1 && (str.charAt(i-1)=='M'))
					{
						temp.append((char)(44 + LangContext));
					}
					else
					{
						temp.append((char)(str.charAt(i)+LangContext));
					}}
				}}
		// With flag set, a halant (offset 77) is appended when the last character's low seven bits
		// are 21 to 57, 88 to 95 or 60. At least one character must remain after ':' removal.
		if(flag)
		{	if(((temp.charAt(temp.length()-1)&0x7f) >=21&& (temp.charAt(temp.length()-1)&0x7f)<=57) || (((temp.charAt(temp.length()-1)&0x7f)>=88 && (temp.charAt(temp.length()-1)&0x7f)<=95) || (temp.charAt(temp.length()-1)&0x7f)==60))
			{
					temp.append((char)(77+LangContext));           //halant
			}
		}
		return temp.toString();
	}

		    /**
		     * Same offset mapping as addScriptMask but without ZWNJ/ZWJ handling. It adds a halant
		     * rule driven by the English word and a Punjabi conjunct pass.
		     */
		    private String addScriptMaskForWordFromMapping(String str, String eng, boolean flag)
		    {
			if(str==null){
				System.out.println("Error = "+str);
				return str;}
			int i=0;
			String temp="";
		
		    for(i=0;i<str.length();i++)
		    {   
				if(str.charAt(i)!=':')
				{
						{
							if(LangCode==9 && str.charAt(i)=='q' && i>1 && (str.charAt(i-1)=='M'))
							{
								temp+=(char)(44 + LangContext);
							}
							else
							{
								temp+=(char)(str.charAt(i)+LangContext);
							}
						}
			
			
			}
					}
			if(flag)
			{	if(((temp.charAt(temp.length()-1)&0x7f) >=21&& (temp.charAt(temp.length()-1)&0x7f)<=57) || (((temp.charAt(temp.length()-1)&0x7f)>=88 && (temp.charAt(temp.length()-1)&0x7f)<=95) || (temp.charAt(temp.length()-1)&0x7f)==60))
				{
						temp+=(char)(77+LangContext);           //halant
				}
			}
			// A halant's own low bits are 77, outside the tested ranges, so this step never adds a
			// second halant after the flag step.
			if(eng.length()>0 && ((eng.charAt(eng.length()-1) !='a' && temp.length()>=1)) && 
					(LangCode==4||LangCode==3||LangCode==6|| LangCode ==5) &&
					(((temp.charAt(temp.length()-1)&0x7f) >=21&& (temp.charAt(temp.length()-1)&0x7f)<=57) ||
							(((temp.charAt(temp.length()-1)&0x7f)>=88 && (temp.charAt(temp.length()-1)&0x7f)<=95) || 
									(temp.charAt(temp.length()-1)&0x7f)==60)))
			{
			
					temp+=(char)(77+LangContext);           //halant
			}
			// Punjabi: rewrite conjuncts (addak for doubled consonants, yakash handling)
			if(LangCode==2)
			{
				String punStr="";
				int len=temp.toString().length();
				for(int i_p=0;i_p<temp.length();i_p++)
				{
					// For consonant, virama U+0A4D, consonant: a doubled consonant becomes addak
					// U+0A71 plus one copy. A following U+0A2F becomes U+0A3F plus either the next
					// matra lowered by 56 or U+0A06. Any other pair just loses the virama.
					if(i_p<temp.length()-2 && temp.charAt(i_p+1)=='\u0a4d')
					{
						if(temp.charAt(i_p)==temp.charAt(i_p+2))
						{
							punStr+='\u0a71';
							punStr+=(temp.charAt(i_p));
							// Jumps to the second consonant; the loop increment then moves past
							// it.
							i_p=i_p+2;
							continue;
						}
						else if(temp.charAt(i_p+2)=='\u0a2f')
						{
							if((i_p+3<len) && isHindiMatra(temp.charAt(i_p+3)))
							{
								punStr+=(temp.charAt(i_p));
								punStr+='\u0a3f';
								punStr+=(char)(temp.charAt(i_p+3)-56);
								i_p=i_p+3;
								continue;
							}
							else
							{
								punStr+=(temp.charAt(i_p));
								punStr+='\u0a3f';
								punStr+='\u0a06';
								i_p=i_p+2;
								continue;
							}
						}
						else
						{
							punStr+=(temp.charAt(i_p));
							punStr+=(temp.charAt(i_p+2));
							i_p=i_p+2;
							continue;
						}
					}
						punStr+=(temp.charAt(i_p));
		
		
				}
				return punStr;
			}
			return temp;
		}

		/**
		 * Assumes keys 0 to size-1 with no gaps. A gap would leave a null slot and lose the
		 * highest key.
		 */
		private String[] getOrderedValues(HashMap<Integer,String> map)
		{
			int len=map.size();
			String[] ret=new String[len];
			for(int i=0;i<len;i++)
			{
				ret[i]=map.get(i);
			}
			return ret;
		}

	/**
	 * Strips one English suffix and stores the rule that fired in pattern, which GetFreeTyping
	 * reads right after the call to re-attach that suffix. pattern is reset to 0 first, so a word
	 * that matches no rule gets nothing appended. Rules are tried in order: "ies" gives "y"
	 * (cities to city, 2), "oes" drops "es" (heroes to hero, 3), "es" after ch/x/s drops "es"
	 * (boxes to box, 4), any other "es" or "s" drops "s" (files to file, 5).
	 */
	private String getSingular(String plural)
		{
	    	String singular="";
	    	pattern=0;
	    	int len=plural.length();
	    	if(len>=5){
	    			if((plural.substring(plural.length()-3, plural.length())).equalsIgnoreCase("ies"))
	    			{
	    				singular=plural.substring(0, plural.length()-3)+"y";
	    				pattern=2;
	    				return singular;
	    			}
	    			if((plural.substring(plural.length()-3, plural.length())).equalsIgnoreCase("oes"))
	    			{
	    				singular=plural.substring(0, plural.length()-2);
	    				pattern=3;
	    				return singular;
	    			}
	    			}
	    			if(len>=3){
	    			if((plural.substring(plural.length()-2, plural.length())).equalsIgnoreCase("es"))
	    			{
	    					if(plural.substring(0, plural.length()-2).endsWith("ch")||plural.substring(0, plural.length()-2).endsWith("x")||plural.substring(0, plural.length()-2).endsWith("s"))
	    					{
	    						singular=plural.substring(0, plural.length()-2);
	    						pattern=4;
	    					}
	    					else
	    					{
	    						singular=plural.substring(0, plural.length()-1);
	    						pattern=5;
	    					}
	    				return singular;
	    			}
	    			if((plural.substring(plural.length()-1, plural.length())).equalsIgnoreCase("s"))
	    			{
	    				// A double "s" ending such as "class" comes back unchanged, with pattern
	    				// still 0.
	    				if(plural.charAt(plural.length()-2)=='s')
	    					return plural;
	    				singular=plural.substring(0, plural.length()-1);
	    				pattern=5;
	    				return singular;
	    			}}if(len>=5){if((plural.substring(plural.length()-3, plural.length())).equalsIgnoreCase("ily"))
	    			{
	    				return plural;
	    			}}if(len>=6){if((plural.substring(plural.length()-4, plural.length())).equalsIgnoreCase("ally"))
	    			{
	    				singular=plural.substring(0, plural.length()-2);
	    				pattern=6;
	    				return singular;
	    			}}if(len>=4){if((plural.substring(plural.length()-2, plural.length())).equalsIgnoreCase("ly"))
	    			{
	    				singular=plural.substring(0, plural.length()-2);
	    				pattern=7;
	    				return singular;
	    			}
	    			else if((plural.substring(plural.length()-2, plural.length())).equalsIgnoreCase("ed"))
	    			{
	    				if(plural.charAt(plural.length()-3)=='i')
	    				{
	    					singular=plural.substring(0, plural.length()-3)+"y";
	    					pattern=8;
	    					return singular;
	    				}
	    				if(plural.charAt(plural.length()-3)==plural.charAt(plural.length()-4))
	    				{
	    					singular=plural.substring(0, plural.length()-3);
	    					pattern=8;
	    					return singular;
	    				}
	    				// Any other "ed" ending drops only the "d" (moved to move, pattern 8).
	    				singular=plural.substring(0, plural.length()-1);
	    				pattern=8;
	    				return singular;
	    			}}
	    	return plural;
		}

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
            if (map != null && map.indx > 1 && tempResult != null) {

                map = Mapping.splitMap(Eng, currIndx, currIndx + 1);

            } else {
                if (!temp.empty()) {
                    tempResult = temp.pop();
                    currIndx = tempResult.indx;
                    map = Mapping.IsMapPresent(Eng, currIndx);
                    if (map == null)
                        continue;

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

    /*
     * Looks up dictionary suggestions and builds transliteration candidates for
     * words that are not in the dictionary, using the language mapping tables.
     */
    protected String[] lookAhead(String wordsFrmDic[], int noOfSug) {
        DicTrie tmpDic = fileLoader . getDict(2, LangCode);
        String fnd[] = new String[noOfSug*wordsFrmDic.length];
        String tillnow[] = null;
        int totalfound = 0;
        for (int i = 0; i < wordsFrmDic.length; i++) {
            if (wordsFrmDic[i] != null) {
                tillnow = tmpDic.getDictionaryWords(wordsFrmDic[i], noOfSug);
            } else {
                continue;
            }

            if (tillnow != null) {
                for (int j = 0; j < noOfSug && tillnow[j] != null; j++) {
                    fnd[totalfound++] =  tillnow[j];
                }
            }
        }
        if (totalfound == 0) {
            return null;
        }
        String fromLookAhead[] = new String[totalfound];
        for (int i = 0; i < totalfound; i++) {
            fromLookAhead[i] = fnd[i];
        }
        return fromLookAhead;
    }

    protected String[] lookAhead(String Unstripped, int noofsug) {
        DicTrie tmpDic = fileLoader.getDict(2, LangCode);
        String tillnow[] = null;
        if (tmpDic == null) return null;

        // keep only the low 7 bits of each character for the dictionary query
        StringBuffer strippd = new StringBuffer();
        for (int i=0; i < Unstripped.length(); i++) {
            strippd.append((char)(Unstripped.charAt(i)&0x7F));
        }
        tillnow = tmpDic.getDictionaryWords(strippd.toString(), noofsug);
        if (tillnow == null) {
            return null;
        }
        String toRet[] = new String[noofsug];
        for (int k = 0; k < noofsug && k < tillnow.length && tillnow[k] != null; k++) {
            toRet[k] = addScriptMask(tillnow[k], false);
        }
        return toRet;
    }

    private String[] getNonDicWord_Free_Ln(String Eng, int n)  {
         TrieMap tmpmap;
         if ((tmpmap = fileLoader.getMap(2, LangCode)) != null) {
              return  getNonDicWordWithIndianRules(tmpmap, Eng, n);
         }
         return null;
    }

    private String[] getNonDicWord_Free_Ln_without_Idian_Languag_rules(String Eng, int n, int index)  {
         TrieMap tmpmap;
         if ((tmpmap = fileLoader.getMap(2, LangCode)) != null) {
              return getNonDicWordWithoutIndianRule(tmpmap, Eng, n);
          }
          return null;
    }

    private String[] getNonDicWord_Free_Ln(String Eng, int n, int index)  {
         TrieMap tmpmap;
         if ((tmpmap = fileLoader.getMap(2, LangCode)) != null) {
              return getNonDicWord(tmpmap, Eng, n, index);
         }
         return null;
    }

    private String[] getNonDicWordWithIndianRules(TrieMap mmap, String Eng, int n){
         TrieMap Mapping = mmap;
         int NoOfRslts = n;
         int i = 0;
         int totResult = 0;
         int index =  0;
         String[] res = new String[n];
         Stack<Result> temp = new Stack<>();
         Result tempResult = null;
         int tmpIndx = 0;
         Eng = Eng.toLowerCase();
         for(i = 0; i < n; i++){
              res[i] = null;
         }
         MapResult map = null;
         map = Mapping.IsMapPresent(Eng, index);
         if ( map == null ) {
              return null;
         }
         tmpIndx = map.indx + index;

         if (map.Map.BgnMaps != null) {
              for (i = map.Map.noOfBgnMp - 1; i >= 0; i--) {
                   if (map.Map.BgnMaps[i].charAt(0) > '\u0003' && map.Map.BgnMaps[i].charAt(0) != 'N' && (map.indx <= 1 || Eng.charAt(tmpIndx - 1) == 'n' || Eng.charAt(tmpIndx - 1) == 'm' || (map.Map.BgnMaps[i].charAt(map.Map.BgnMaps[i].length()-1) != '\u0001' && map.Map.BgnMaps[i].charAt(map.Map.BgnMaps[i].length()-1) != '\u0002'))) {
                        temp.push(new Result(map.Map.BgnMaps[i], tmpIndx, false));
                   }
              }
         }
         else {
              map = Mapping.splitMap(Eng, index, index + 1 );
              tmpIndx = map.indx + index;
              if (map.Map.BgnMaps != null) {
                   for (i = map.Map.noOfBgnMp - 1; i >= 0; i--) {
                        if (map.Map.BgnMaps[i].charAt(0) > '\u0003' && map.Map.BgnMaps[i].charAt(0) != 'N' && (map.indx <= 1 || Eng.charAt(tmpIndx - 1) == 'n' || Eng.charAt(tmpIndx - 1) == 'm' || (map.Map.BgnMaps[i].charAt(map.Map.BgnMaps[i].length()-1) != '\u0001' && map.Map.BgnMaps[i].charAt(map.Map.BgnMaps[i].length()-1) != '\u0002'))) {
                             temp.push(new Result(map.Map.BgnMaps[i], tmpIndx, false));
                        }
                   }
              }
         }

         if (tmpIndx == Eng.length()) {
              while (!temp.empty() && totResult < NoOfRslts) {
                   res[totResult++] = temp.pop().result;
              }
              noOfNonDicwrd = totResult;
              return res;
         }

         while (!temp.empty()) {
              tempResult = temp.pop();
              int currIndx = tempResult.indx;
              map = Mapping.IsMapPresent( Eng, currIndx);
              if ( map == null ) {
                   return null;
              }
              tmpIndx = map.indx;
              StringBuilder str=new StringBuilder();

              if ((tmpIndx + currIndx) == Eng.length()) {

                   if (map.Map.EndMaps != null) {
                        for (i = 0; i < 3 && i < map.Map.noOfEndMp && totResult < NoOfRslts; i++) {
                            if( ((tmpIndx + currIndx) <= 1 || Eng.charAt(tmpIndx + currIndx -1) == 'n' || Eng.charAt(tmpIndx + currIndx -1) == 'm') || (map.Map.EndMaps[i].charAt(map.Map.EndMaps[i].length()-1) != '\u0001' && map.Map.EndMaps[i].charAt(map.Map.EndMaps[i].length()-1) != '\u0002')) {

                              int lst = tempResult.result.length() - 1;

                              if (lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiConsonant(map.Map.EndMaps[i].charAt(0))) {
                                   if(isValid(tempResult.result.charAt(lst), map.Map.EndMaps[i].charAt(0))) {
                                   if ( LangCode != 2 ||  (map.Map.EndMaps[i].charAt(0) == '/')) {

                                        str =new StringBuilder( tempResult.result);
                                        str.append("M");
                                        res[totResult++] = str+map.Map.EndMaps[i];
                                        if (totResult == NoOfRslts) {
                                       noOfNonDicwrd = totResult;
                                       return res;
                                                }

                                   }
                                   res[totResult++] = tempResult.result + map.Map.EndMaps[i];
                                   if (totResult == NoOfRslts) {
                                       noOfNonDicwrd = totResult;
                                       return res;
                                   }
                                   }
                              }
                              else if (lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiVowels(map.Map.EndMaps[i].charAt(0))) {

                                   int k = 1;
                                   str=new StringBuilder();
                                   if ((map.Map.EndMaps[i].charAt(0) + 56) == 61 && map.Map.EndMaps[i].length() == 1) {
                                        res[totResult++] = tempResult.result;
                                        if (totResult == NoOfRslts) {
                                            noOfNonDicwrd = totResult;
                                            return res;
                                        }
                                   }
                                   else if ((map.Map.EndMaps[i].charAt(0) + 56) == 61 && map.Map.EndMaps[i].length() > 1) {
                                   }
                                   else if (map.Map.EndMaps[i].length() > 1 && map.Map.EndMaps[i].charAt(1) == '\u0001'){
                                        continue;
                                   }
                                   else {
                                        str.append("" + (char)(map.Map.EndMaps[i].charAt(0) + 56));
                                   }
                                   for(k = 1; k < map.Map.EndMaps[i].length(); k++) {
                                        str.append((map.Map.EndMaps[i].charAt(k)));
                                   }
                                   res[totResult++] = tempResult.result+str;
                                   if (totResult == NoOfRslts) {
                                        noOfNonDicwrd = totResult;
                                        return res;
                                   }
                              }
                              else if (lst != 0) {
                                   if( ( (isValidSpecial(tempResult.result.charAt(lst), map.Map.EndMaps[i].charAt(0))) && (isValid(tempResult.result.charAt(lst-1),map.Map.EndMaps[i].charAt(0))) )) {
                                   res[totResult++] = tempResult.result + map.Map.EndMaps[i];
                                   if (totResult == NoOfRslts) {
                                        noOfNonDicwrd = totResult;
                                        return res;
                                   }
                                   }
                              }
                              else {
                                   res[totResult++] = tempResult.result + map.Map.EndMaps[i];
                                   if (totResult == NoOfRslts) {
                                        noOfNonDicwrd = totResult;
                                        return res;
                                   }
                              }
                              }
                         }
                        continue;
                   }

              }
          else if (map.Map.noOfRegMp != 0) {
               int end;
           end = map.Map.noOfRegMp > 3 ? 2: map.Map.noOfRegMp - 1;
            for (i = end; i >= 0; i--) {
                if( ( (tmpIndx + currIndx) <= 1 || Eng.charAt(tmpIndx + currIndx -1) == 'n' || Eng.charAt(tmpIndx + currIndx -1) == 'm') || (map.Map.RegMaps[i].charAt(map.Map.RegMaps[i].length()-1) != '\u0001' && map.Map.RegMaps[i].charAt(map.Map.RegMaps[i].length()-1) != '\u0002')) {

                           int lst = tempResult.result.length() - 1;
                           if (lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiConsonant(map.Map.RegMaps[i].charAt(0))) {
                               if(isValid(tempResult.result.charAt(lst), map.Map.RegMaps[i].charAt(0))) {
                                             temp.push(new Result(tempResult.result + map.Map.RegMaps[i], tempResult.indx + tmpIndx, false));

                               if ( ((tempResult.flag == false) && (LangCode != 2)) || (map.Map.RegMaps[i].charAt(0) == '/')) {

                                   str =new StringBuilder( tempResult.result);
                                                         str.append("M");
                                   temp.push(new Result( str+map.Map.RegMaps[i], tempResult.indx + tmpIndx, false));
                               }
                               }
                          }
                           else if (lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiVowels(map.Map.RegMaps[i].charAt(0)) && !tempResult.flag ) {

                                   int k = 1;
                                   boolean shwaFlag = false;
                                   str=new StringBuilder();

                                   if ((map.Map.RegMaps[i].charAt(0) + 56) == 61 && map.Map.RegMaps[i].length() == 1) {
                                        String strt= tempResult.result;
                                        strt+=':';
                                        temp.push(new Result(strt, tempResult.indx + tmpIndx, false)) ;
                                        shwaFlag = true;
                                   }
                                   else if ((map.Map.RegMaps[i].charAt(0) + 56) == 61 && map.Map.RegMaps[i].length() > 1){
                                        shwaFlag = false;
                                   }
                                   else if (map.Map.RegMaps[i].length() > 1 && map.Map.RegMaps[i].charAt(1) == '\u0001') {
                                              continue;
                                   }
                                   else {
                                        str.append((char)(map.Map.RegMaps[i].charAt(0) + 56));
                                        shwaFlag = false;
                                   }

                                   for(k = 1; k < map.Map.RegMaps[i].length(); k++) {
                                        str.append((map.Map.RegMaps[i].charAt(k)));
                                   }
                                   if (shwaFlag != true) {
                                   temp.push(new  Result(tempResult.result + str, tempResult.indx + tmpIndx, false));
                                   }
                           }
                              else if (lst == 0) {
                                   temp.push(new Result(tempResult.result + map.Map.RegMaps[i], tempResult.indx + tmpIndx, false));
                              }
                              else {
                            if( ((isValidSpecial(tempResult.result.charAt(lst), map.Map.RegMaps[i].charAt(0))) && (isValid(tempResult.result.charAt(lst-1),map.Map.RegMaps[i].charAt(0))))) {

                                temp.push(new Result(tempResult.result + map.Map.RegMaps[i], tempResult.indx + tmpIndx, false));
                                }
                                }
            }
            }
            continue;
          }
          break;

         }
         noOfNonDicwrd = totResult;
         return res;
    }

    private String[] getNonDicWordWithoutIndianRule(TrieMap mmap, String Eng, int n){
         TrieMap Mapping = mmap;
         int NoOfRslts = n;
         int i = 0;
         int totResult = 0;
         int index =  0;
         String[] res = new String[n];
         Stack<Result> temp = new Stack<>();
         Result tempResult = null;
         int tmpIndx = 0;

         Eng = Eng.toLowerCase();
         for(i = 0; i < n; i++){
              res[i] = null;
         }
         MapResult map = null;
         map = Mapping.IsMapPresent(Eng, index);
         if ( map == null ) {
              return null;
         }
         tmpIndx = map.indx + index;

         if (map.Map.BgnMaps != null) {
              for (i = map.Map.noOfBgnMp - 1; i >= 0; i--) {
               temp.push(new Result(map.Map.BgnMaps[i], tmpIndx, false));
                }
         }
         else {
              map = Mapping.splitMap(Eng, index, index + 1 );
              tmpIndx = map.indx + index;
              if (map.Map.BgnMaps != null) {
                   for (i = map.Map.noOfBgnMp - 1; i >= 0; i--) {
                        temp.push(new Result(map.Map.BgnMaps[i], tmpIndx, false));
                   }
              }
         }

         if (tmpIndx == Eng.length()) {
              while (!temp.empty() && totResult < NoOfRslts) {
                   res[totResult++] = temp.pop().result;
              }
              noOfNonDicwrd = totResult;
              return res;
         }

         while (!temp.empty()) {
              tempResult = temp.pop();
              int currIndx = tempResult.indx;
              map = Mapping.IsMapPresent( Eng, currIndx);
              if ( map == null ) {
                   System.out.println(Eng + "Error");
                   return null;
              }
              tmpIndx = map.indx;
              StringBuilder str = new StringBuilder();
              if ((tmpIndx + currIndx) == Eng.length()) {
                   if (map.indx > 1 && map.Map.noOfEndMp == 0) {
                        map = Mapping.splitMap(Eng, currIndx , currIndx+1);
                        tmpIndx = map.indx;
                   }

                   if (map.Map.EndMaps != null) {
                        for (i = 0; i < map.Map.noOfEndMp && totResult < NoOfRslts; i++) {

                              int lst = tempResult.result.length() - 1;
                              if (lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiConsonant(map.Map.EndMaps[i].charAt(0))) {
                                   if ((Origin != 2) || (map.Map.EndMaps[i].charAt(0) == '/')) {

                                        str =new StringBuilder(tempResult.result);
                                        str.append("M");
                                        res[totResult++] = str+map.Map.EndMaps[i];
                                        if (totResult == NoOfRslts) {
                                            noOfNonDicwrd = totResult;
                                            return res;
                                        }
                                   }
                                   res[totResult++] = tempResult.result + map.Map.EndMaps[i];
                                   if (totResult == NoOfRslts) {
                                        noOfNonDicwrd = totResult;
                                        return res;
                                   }

                              }
                              else if (lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiVowels(map.Map.EndMaps[i].charAt(0))) {

                                   int k = 1;
                                   str=new StringBuilder();
                                   if ((map.Map.EndMaps[i].charAt(0) + 56) == 61 && map.Map.EndMaps[i].length() == 1) {
                                        res[totResult++] = tempResult.result;
                                        if (totResult == NoOfRslts) {
                                             noOfNonDicwrd = totResult;
                                             return res;
                                        }
                                   }
                                   else if ((map.Map.EndMaps[i].charAt(0) + 56) == 61 && map.Map.EndMaps[i].length() > 1) {
                                   }
                                   else {
                                        str.append("" + (char)(map.Map.EndMaps[i].charAt(0) + 56));
                                   }

                                   for(k = 1; k < map.Map.EndMaps[i].length(); k++) {
                                        str.append((map.Map.EndMaps[i].charAt(k)));
                                   }
                                   res[totResult++] = tempResult.result+str;
                                   if (totResult == NoOfRslts) {
                                        noOfNonDicwrd = totResult;
                                        return res;
                                   }
                              }
                              else {
                                   res[totResult++] = tempResult.result + map.Map.EndMaps[i];
                                   if (totResult == NoOfRslts) {
                                        noOfNonDicwrd = totResult;
                                        return res;
                                   }
                              }
                        }
                        break;
                   }
              }
              else {
                   if (map.Map.noOfRegMp == 0) {
                         map = Mapping.splitMap(Eng, currIndx , currIndx+1);
                           tmpIndx = map.indx;
                    }

                   for (i = map.Map.noOfRegMp - 1; i >= 0; i--) {
                        int lst = tempResult.result.length() - 1;
                        if (lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiConsonant(map.Map.RegMaps[i].charAt(0))) {
                             temp.push(new Result(tempResult.result + map.Map.RegMaps[i], tempResult.indx + tmpIndx, false));

                             if ( (tempResult.flag == false) && ((Origin != 2) || (map.Map.RegMaps[i].charAt(0) == '/'))) {
                                  str =new StringBuilder(tempResult.result);
                                  str.append("M");
                                  temp.push(new Result( str+map.Map.RegMaps[i], tempResult.indx + tmpIndx, false) );
                             }
                        }
                        else if (lst != -1 && isHindiConsonantComplete(tempResult.result.charAt(lst)) && isHindiVowels(map.Map.RegMaps[i].charAt(0)) && !tempResult.flag) {
                             int k = 1;
                             boolean shwaFlag = false;
                             str=new StringBuilder();
                             if ((map.Map.RegMaps[i].charAt(0) + 56) == 61 && map.Map.RegMaps[i].length() == 1) {
                                  String strt= tempResult.result;
                                  strt+=':';
                                  temp.push(new Result(strt, tempResult.indx + tmpIndx, false)) ;
                                   shwaFlag =true;
                             }
                             else if ((map.Map.RegMaps[i].charAt(0) + 56) == 61 && map.Map.RegMaps[i].length() > 1){
                             }
                             else {
                                  str.append("" +(char)(map.Map.RegMaps[i].charAt(0) + 56));
                             }
                             for(k = 1; k < map.Map.RegMaps[i].length(); k++) {
                                  str.append((map.Map.RegMaps[i].charAt(k)));
                             }
                             if (shwaFlag != true) {
                             temp.push(new Result(tempResult.result + str, tempResult.indx + tmpIndx, false));
                             }
                       }
                       else {
                             temp.push(new Result(tempResult.result + map.Map.RegMaps[i], tempResult.indx + tmpIndx, false));
                        }
                   }
              }
         }
         noOfNonDicwrd = totResult;
         return res;
    }

    /**
     * Method to get the non-dictionary words
     * @param trieMap Trie of all the mappings
     * @param word word to be searched
     * @param count number of words required
     * @param startIndex index to start searching from
     * @return array of suggestions for the word
     */
    private String[] getNonDicWord(TrieMap trieMap, String word, int count,int startIndex)
    {
        int maxResults = count;//max results i.e number of suggestions required
        int resultCount = 0;

        String[] results = new String[count];

        Stack<Result> pending = new Stack<Result>();

        Result current = null;
        int i = 0;

        MapResult map = null;
        int tmpIndex = 0;

        String candidate = new String();        //used as string holder

        word = word.toLowerCase();

        for(i = 0; i < count; i++)
        {
            results[i] = null;
        }

        /*
        first of all check whether word is present as a whole
        */
        map = trieMap.IsMapPresent(word, startIndex);
        if(map == null)
        {
            return null;
        }
        tmpIndex = map.indx + startIndex;


        if(map.Map.BgnMaps != null)
        {
            for(i = map.Map.noOfBgnMp - 1; i >= 0; i--) //so that if last match then it pops out last entry
            {
                pending.push(new Result(map.Map.BgnMaps[i], tmpIndex, false));
            }
        }
        else
        {
            for(i = map.Map.noOfRegMp - 1; i >= 0; i--)
            {
                if ( (( (int) map.Map.RegMaps[i].charAt(0)) != 1) && (( (int) map.Map.RegMaps[i].charAt(0)) != 2) && (( (int) map.Map.RegMaps[i].charAt(0)) != 3)&& (( (int) map.Map.RegMaps[i].charAt(0)) != 78))
                {
                    pending.push(new Result(map.Map.RegMaps[i], tmpIndex, false));
                }
            }
        }

        /*
        check whether the word is complete
        */
        if(tmpIndex == word.length())
        {
            while(!pending.empty() && resultCount < maxResults)
            {
                results[resultCount++] = pending.pop().result;
            }

            noOfNonDicwrd=resultCount;
            return results;
        }

        /*
        follow the trie to generate different combinations
        */
        while(!pending.empty())
        {
            current = pending.pop();
            int currIndex = current.indx;
            map = trieMap.IsMapPresent(word, currIndex);

            if(map == null)
            {
                return null;
            }

            tmpIndex = map.indx;
            if(tmpIndex + currIndex == word.length())
            {
                if(map.Map.EndMaps != null)
                {
                    //store max3 for each remaining sub-word
                    for(i = 0; i < 3 && i < map.Map.noOfEndMp; i++)
                    {
                        if(resultCount >= maxResults)
                        {
                            break;
                        }

                        int indx = 0;
                        indx=current.result.length() -1;

                        if ( (indx != -1) && isHindiConsonantComplete(current.result.charAt(indx)) && isHindiConsonant(map.Map.EndMaps[i].charAt(0)))
                        {
                            if (isValid(current.result.charAt(indx), map.Map.EndMaps[i].charAt(0)) ) {
                                if ( (LangCode != 2) || (map.Map.EndMaps[i].charAt(0) == 47))    /*for shwasha at the ending of words*/
                                {

                                candidate = current.result + 'M';
                                results[resultCount++] = candidate+ map.Map.EndMaps[i];

                                if (resultCount == maxResults) {
                                    noOfNonDicwrd=resultCount;
                                    return results;
                                }
                                }
                                results[resultCount++] = current.result + map.Map.EndMaps[i];

                                if (resultCount == maxResults) {
                                    noOfNonDicwrd = resultCount;
                                    return results;
                                }

                            }
                        }
                        else
                        {

                            if ((indx != -1) && isHindiConsonantComplete(current.result.charAt(indx)) && isHindiVowels(map.Map.EndMaps[i].charAt(0)))
                            {
                                //matra
                                candidate = "";
                                if ( ( (int) map.Map.EndMaps[i].charAt(0) + 56) == 61 && map.Map.EndMaps[i].length()==1)
                                {
                                    results[resultCount++] = current.result;

                                    if (resultCount == maxResults) {
                                        noOfNonDicwrd=resultCount;
                                        return results;
                                    }
                                }
                                else if(((int) map.Map.EndMaps[i].charAt(0) + 56) == 61 && map.Map.EndMaps[i].length() > 1)
                                {
                                    ;
                                }
                                else
                                {
                                    candidate = candidate + (char) ( (int) map.Map.EndMaps[i].charAt(0) + 56);
                                }

                                for(int j= 1;j < map.Map.EndMaps[i].length();j++)
                                {
                                    candidate = candidate + map.Map.EndMaps[i].charAt(j);
                                }
                                results[resultCount++] = current.result + candidate;

                                if (resultCount == maxResults) {
                                    noOfNonDicwrd = resultCount;
                                    return results;
                                }

                          }
                          else
                          {
                              if (indx == 0 || isValid(current.result.charAt(indx-1), map.Map.EndMaps[i].charAt(0)))
                              {
                                  results[resultCount++] = current.result + map.Map.EndMaps[i];
                                  if (resultCount == maxResults)
                                  {
                                 noOfNonDicwrd=resultCount;
                                  return results;
                                  }

                              }
                          }

                        }

                    }//for

                }
                else
                {
                    //store max3 for each remaining sub-word
                    for(i = 0; i < 3 && i < map.Map.noOfRegMp; i++)
                    {
                        if(resultCount >= maxResults)
                        {
                            break;
                        }
                        int indx = 0;
                        indx=current.result.length() -1;
                        if ( (indx != -1) && isHindiConsonantComplete(current.result.charAt(indx)) && isHindiConsonant(map.Map.RegMaps[i].charAt(0)))
                        {
                            if (isValid(current.result.charAt(indx), map.Map.RegMaps[i].charAt(0)) ) {
                                if ((current.flag != true && LangCode != 2) || (map.Map.RegMaps[i].charAt(0) == 47))    /*for shwasha at the ending of words*/
                                {

                                candidate = current.result + 'M';

                                results[resultCount++] = candidate+ map.Map.RegMaps[i];


                                if (resultCount == maxResults){
                                    noOfNonDicwrd=resultCount;
                                    return results;
                                    }

                                }

                                results[resultCount++] = current.result + map.Map.RegMaps[i];

                                if (resultCount == maxResults) {
                                    noOfNonDicwrd = resultCount;
                                    return results;
                                }

                            }

                        }
                        else
                        {

                            if ((indx != -1) && isHindiConsonantComplete(current.result.charAt(indx)) && isHindiVowels(map.Map.RegMaps[i].charAt(0)))
                            {
                                //matra
                                candidate = "";
                                if ( ( (int) map.Map.RegMaps[i].charAt(0) + 56) == 61 && map.Map.RegMaps[i].length()==1)
                                {
                                    results[resultCount++] = current.result;

                                    if (resultCount == maxResults) {
                                        noOfNonDicwrd=resultCount;
                                        return results;
                                    }
                                }
                                else if(((int) map.Map.RegMaps[i].charAt(0) + 56) == 61 && map.Map.RegMaps[i].length() > 1)
                                {
                                    ;
                                }
                                else
                                {
                                      candidate = candidate + (char) ( (int) map.Map.RegMaps[i].charAt(0) + 56);
                                }

                                for(int j= 1;j < map.Map.RegMaps[i].length();j++)
                                {
                                    candidate = candidate + map.Map.RegMaps[i].charAt(j);
                                }
                                results[resultCount++] = current.result + candidate;

                                if (resultCount == maxResults) {
                                    noOfNonDicwrd = resultCount;
                                    return results;
                                }

                          }
                          else
                          {
                              if (indx == 0 || isValid(current.result.charAt(indx-1), map.Map.RegMaps[i].charAt(0)))
                              {
                                  results[resultCount++] = current.result + map.Map.RegMaps[i];
                                  if (resultCount == maxResults)
                                  {
                                 noOfNonDicwrd=resultCount;
                                  return results;
                                  }

                              }
                          }

                        }
                    }//for

                }

            }
            else
            {
                /*
                expand at most 3 mappings of the next sub-word
                */

                int j = 2;//at most 3 mappings are used
                if(map.Map.noOfRegMp > 3)
                {
                    j = 2;
                }
                else
                {
                    j = map.Map.noOfRegMp - 1;
                }

                for(i = j; i >= 0; i--)
                {
                    int indx=0;
                    indx=current.result.length() -1;
                    if ( (indx != -1) && isHindiConsonantComplete(current.result.charAt(indx)) && isHindiConsonant(map.Map.RegMaps[i].charAt(0)))
                    {
                        if (isValid(current.result.charAt(indx), map.Map.RegMaps[i].charAt(0)) ) {
                            pending.push(new Result(current.result + map.Map.RegMaps[i],                                                                          current.indx + tmpIndex, false));
                                if ( (current.flag != true && LangCode != 2) || (map.Map.RegMaps[i].charAt(0) == 47))
                                {
                                    candidate = current.result + 'M';
                                    pending.push(new Result(candidate+ map.Map.RegMaps[i],                                                                          current.indx + tmpIndex, false));

                                }

                        }

                    }

                    else
                    {

                      if ((indx != -1) && isHindiConsonantComplete(current.result.charAt(indx)) && isHindiVowels(map.Map.RegMaps[i].charAt(0)) && current.flag != true)
                      {
                           pending.push(new Result(current.result + map.Map.RegMaps[i], current.indx + tmpIndex, false));

                           //matra
                           candidate = "";
                           boolean flg = false;
                           if((((int) map.Map.RegMaps[i].charAt(0)) + 56) == 61 && map.Map.RegMaps[i].length()==1)
                           {
                               String s = current.result;
                               s = s + ':';
                               pending.push(new Result(s, current.indx + tmpIndex, false));
                               flg = true;
                           }
                           else if(((int) map.Map.RegMaps[i].charAt(0) + 56) == 61 && map.Map.RegMaps[i].length() > 1)
                           {
                               flg = false;
                           }
                           else
                           {
                               candidate = candidate + (char) ( (int) map.Map.RegMaps[i].charAt(0) + 56);
                               flg = false;
                           }

                           for(int k= 1;k < map.Map.RegMaps[i].length();k++)
                           {
                                 candidate = candidate + map.Map.RegMaps[i].charAt(k);
                           }

                           if(flg != true)
                               pending.push(new Result(current.result + candidate, current.indx + tmpIndex, false));
                           //matra end

                       }
                       else
                       {
                           if (indx == 0 || isValid(current.result.charAt(indx-1), map.Map.RegMaps[i].charAt(0)))
                              {
                                  pending.push(new Result(current.result + map.Map.RegMaps[i],                                                                          current.indx + tmpIndex, false));


                              }
                       }
                    }
                }//for
            }
        }//while

        noOfNonDicwrd=resultCount;
        return results;
    }

    /*
    lookahead function to predict all english words with prefix the word passed
    */
    public String[] lookAheadEng(String input, int noOfSuggestions)
    {
        String[] retStr = new String [noOfSuggestions];
        engInEngTree = fileLoader.getEngTrie();
        ArrayList<String> list = new ArrayList<String>();//total list of english words

        engInEngTree.mpredictionlevel(input, list);

        int i = 0;
        while(i < list.size() && i < noOfSuggestions)
        {
            retStr[i] = list.get(i);
            i++;
        }

        return retStr;
    }

    protected char[] getAutocorrectEnglish(String word)
    {
        return engInEngTree.getAutocorrect(word);
    }

    boolean isValid(char ch1, char ch2)
    {
        if ((('\u001a' <= ch1 && ch1 <= '\u001e' && (ch2 == '7' || ch2 == '8')) || ('\u001a' <= ch2 && ch2 <= '\u001e' && (ch1 == '7' || ch1 == '8'))) || (('\u001f' <= ch1 && ch1 <= '#' && (ch2 == '6' || ch2 == '8' || ('$' <= ch2 && ch2 <= ')'))) || ('\u001f' <= ch2 && ch2 <= '#' && (ch1 == '6' || ch1 == '8' || ('$' <= ch1 && ch1 <= ')')))) || (('$' <= ch1 && ch1 <= ')' && (ch2 == '6' || ch2 == '7' || ('\u001f' <= ch2 && ch2 <= '#'))) || ('$' <= ch2 && ch2 <= ')' && (ch1 == '6' || ch1 == '7' || ('\u001f' <= ch1 && ch1 <= '#')))))
            return false;
        return true;
    }

    boolean isValidSpecial(char ch1, char ch2)
    {
        if (ch1 < '\u0004')
            return ch2 >= '\u0014';
        if (ch1 >= ';' && ch1 <= 'O')
            return ch2 != '\u0001';
        else
            return true;
    }

    /**
     * This transliterates one run of Indic characters, reading each character's offset inside its
     * 128-code block. Characters with no Latin mapping stay in their own script in the output.
     */
    private String getUnicode2EnglishSingle(String word)
    {
            // A null or empty word returns "" before charAt(0) is read.
            if(word==null || word.length()==0)
            {
                    return "";
            }
            // start of the 128-character Unicode block of the word's script
            int langScript = ((int)word.charAt(0) & 0xFF80);
            StringBuilder retStr = new StringBuilder();
            boolean consonantSequence = false;
            int tmp = 0      ;
            int len = word.length();
            int prevIndex = -1;
            if(len== 0)
            {
                    return retStr.toString();
            }


            for( int i=0; i<len; i++ )
            {
                    tmp=(int)word.charAt(i);

                    // the Indic scripts share one logical layout of 128 codes per block,
                    // so after the script specific remapping below only the offset
                    // inside the block is looked at
                    if(tmp<=2304 || tmp>=3456)
                    {
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            continue;
                    }

                    // Bengali
                    if(tmp==2479)
                    {
                            if( (i<=0 || word.charAt(i-1)!='\u09cd') &&
                                            (i>=len-1 || word.charAt(i+1)!='\u09bc')
                            )
                                    tmp = 2527;
                    }
                    else if( tmp==2527 )
                    {
                            tmp=2479;
                    }
                    else if( tmp==2544 )
                    {
                            tmp=2480;
                    }
                    else if( tmp==2545 )
                    {
                            // 2545 becomes 2485, offset 53, which writes 'w'.
                            tmp=2485;
                    }
                    // Oriya
                    if( tmp==2863 )
                    {
                            if( (i<=0 || word.charAt(i-1)!='\u0b4d') &&
                                            (i>=len-1 || word.charAt(i+1)!='\u0b3c')
                            )
                                    tmp = 2911;
                    }
                    else if( tmp==2911 )
                    {
                            tmp=2863;
                    }
                    else if( tmp==2929 )
                    {
                            // 2929 becomes 2869, offset 53, which writes 'w'.
                            tmp=2869;
                    }
                    tmp=(tmp & 0x7F);


                    // Oriya/Bengali BA joined by a virama to a consonant other than BA or MA
                    // is read as VA
                    if( (word.charAt(i)=='\u0b2c' ||
                                    word.charAt(i)=='\u09ac')
                                    && i>=2 && 
                                    (word.charAt(i-1)&0x7F)==77
                                    && (word.charAt(i-2)&0x7F)!=44
                                    && (word.charAt(i-2)&0x7F)!=46
                    )
                    {
                            // The test reads the raw character, not tmp, so it holds whatever the
                            // remapping did. The i>=2 guard keeps charAt(i-2) in range. Offset 53
                            // then takes the 'w' branch.
                            tmp = 53;
                    }


                    // a consonant following another consonant gets the inherent 'a'
                    // of the previous one; a sign after a consonant does too
                    if( (tmp>=21 && tmp<=57) ||
                                    (tmp>=88 && tmp<=95 ) ||
                                    word.charAt(i) == ':'
                    )
                    {
                            // When two consonants follow with no sign between them, the first
                            // one's inherent 'a' is written before the second.
                            if(consonantSequence && prevIndex+1!=i)
                            {
                                    retStr.append('a');
                            }
                            // This is set for every consonant, so while it is true the last letter
                            // written still carries an undecided inherent vowel.
                            consonantSequence = true;
                    }
                    else if( (tmp>=1 && tmp<=3) &&
                                    consonantSequence == true 
                    )
                    {
                            // A sign at offsets 1 to 3 after a consonant means the inherent vowel
                            // is spoken, so 'a' comes before the 'n', 'm' or 'h' the switch adds.
                            retStr.append('a');
                            consonantSequence = false;
                    }
                    else if( (tmp>=7 && tmp<=20) &&
                                    consonantSequence == true
                    )
                    {
                            // An independent vowel at offsets 7 to 20 right after a consonant also
                            // gets that consonant's 'a' first. Offsets 5 and 6 skip this branch
                            // and only clear the flag below.
                            retStr.append('a');
                            consonantSequence = false;
                    }
                    else if( tmp!=60 && word.charAt(i)!='\u09ce' )
                    {
                            consonantSequence = false;
                    }


                    // Cases are offsets inside a block, not code points. Offsets without a case
                    // fall to default.
                    switch(tmp)
                    {
                    case 1:
                            // Offsets 42 to 46 next make the sign 'm', e.g. "mp" before offset 42.
                            // At the end of a word the previous letter decides instead, with 47
                            // and 53 also counting. Otherwise the sign is 'n'.
                            if( (i+1 < len && 
                                            (word.charAt(i+1) & 0x7F)>= 42
                                            && (word.charAt(i+1) & 0x7F)<= 46)
                                            || (i+1 == len && i>0 &&
                                                            ( ((word.charAt(i-1)&0x7F)>=42 &&
                                                            (word.charAt(i-1)& 0x7F)<=47) 
                                                            || (word.charAt(i-1)&0x7F)==53 
                                                            )
                                            )
                            )
                            {
                                    retStr.append('m');
                            }
                            else
                                    retStr.append('n');
                            break;

                    case 2:
                            if( (i+1 < len && 
                                            (word.charAt(i+1)&0x7F)>=42 &&
                                            (word.charAt(i+1)&0x7F)<=46)
                                            || (i+1 == len && i>0 &&
                                                            (  ((word.charAt(i-1)&0x7F)>=42 &&
                                                            (word.charAt(i-1)&0x7F)<=47) 
                                                            || (word.charAt(i-1)&0x7F)==53) 
                                            )
                            ) 
                            {
                                    retStr.append('m');
                            }
                            else if( i+1 == len  && i>0 && word.charAt(i) == '\u0982' )
                            {
                                    retStr.append('n');
                                    retStr.append('g');
                            }
                            else if( i+1 == len  && i>0 && word.charAt(i) == '\u0902' )
                            {
                            }
                            else
                                    retStr.append('n');
                            break;

                    case 3:
                            retStr.append('h');  break;

                            // independent vowels
                    case 5:
                            retStr.append('a');
                            if( word.charAt(i) == '\u0985' || word.charAt(i) != '\u0905' )
                            {
                            }
                            break;
                    case 6:
                            // Only at the start of a word does this vowel become "aa"; inside a
                            // word it is a single 'a'.
                            if(i==0)
                            {
                                    retStr.append('a'); retStr.append('a');
                            }
                            else
                                    retStr.append('a');
                            break;
                    case 7:
                            retStr.append('i');  break;
                    case 8:
                            retStr.append('i');  break;
                    case 9:
                    case 10:
                    case 65:
                    case 66:
                            retStr.append('u');  break;
                    case 11:
                    case 67:
                            retStr.append('r');
                            retStr.append('i');
                            break;
                    case 13:
                    case 69:
                            retStr.append('a');  
                            break; 
                    case 14:
                            // A one-letter word gives "ae", a word-final vowel gives "ye", and any
                            // other position gives 'e'.
                            if(i==0 && len ==i+1)
                            {
                                    retStr.append('a'); retStr.append('e');        
                            }
                            else if(len ==i+1)
                            {
                                    retStr.append('y');  retStr.append('e');
                            }
                            else
                                    retStr.append('e');    
                            break;
                    case 15:
                            // Alone it is 'a', word-final it is "ye", and elsewhere it is 'e'.
                            if(i==0 && len ==i+1)
                            {
                                    retStr.append('a'); 
                            }
                            else if(len ==i+1)
                            {
                                    retStr.append('y');  retStr.append('e');
                            }
                            else
                                    retStr.append('e');    
                            break;
                    case 16:
                    case 72:
                            if( word.charAt(i) =='\u0990' || 
                                            word.charAt(i) =='\u09c8' 
                            )
                            {
                                    retStr.append('o');
                                    retStr.append('i');
                            }
                            else
                            {
                                    retStr.append('a');
                                    retStr.append('i');
                            }
                            break;
                    case 17:
                    case 73:
                            retStr.append('a');
                            break;
                    case 18:
                    case 19:
                    case 74:
                    case 75:
                            retStr.append('o');     
                            break;
                    case 20:
                    case 76:
                            retStr.append('a');
                            retStr.append('u');
                            break;

                            // consonants
                    case 21:
                            // Offset 60 next, in any script, turns 'k' into 'q'; the offset 60
                            // itself writes nothing.
                            if(len-1>i && (word.charAt(i+1)&0x7F)==60)
                            {
                                    retStr.append('q');
                            }
                            else
                                    retStr.append('k');
                            break;
                    case 22:
                            retStr.append('k');retStr.append('h');break;
                    case 23:
                            if(len-1>i && word.charAt(i+1)=='\u093c')
                            {
                                    retStr.append('g');retStr.append('h');
                            }
                            else
                            retStr.append('g');break;
                    case 24:
                            retStr.append('g');
                            retStr.append('h');break;
                    case 25:
                            retStr.append('n');break;
                    case 26:
                            retStr.append('c');
                            retStr.append('h');
                            break;
                    case 27:
                            retStr.append('c');
                            retStr.append('h');
                            retStr.append('h');
                            break;
                    case 28:
                            // The check i+2<len keeps both look-ahead reads in range.
                            if((i+2)<len &&
                                            (word.charAt(i+1)&0x7F)==77
                                            &&(word.charAt(i+2)&0x7F)==30
                            )
                            {
                                    // The flag set for JA stays true, so a consonant after the
                                    // skipped pair still gets its 'a'.
                                    retStr.append('g');
                                    retStr.append('y');
                                    i=i+2;// JA + virama + NYA is written as gy
                                    break;
                            }
                            retStr.append('j'); 
                            break;
                    case 29:
                            retStr.append('j');      
                            retStr.append('h'); 
                            break;
                    case 30:
                            if(word.charAt(i) == '\u099e')
                            {
                                    retStr.append('n');
                            }
                            else
                            {
                                    retStr.append('n');
                                    retStr.append('y');
                            }
                            break;
                    case 31:
                    case 36:
                            retStr.append('t');break;
                    case 32:
                    case 37:
                            retStr.append('t');
                            retStr.append('h');break;
                    case 33:
                            if(len-1>i && word.charAt(i+1)=='\u09bc')
                            {
                                    retStr.append('r');
                                    retStr.append('h');
                            }
                            else
                            retStr.append('d');break;                	    
                    case 34:
                    case 39:
                            retStr.append('d');
                            retStr.append('h');break;
                    case 35:
                    case 40:
                    case 41:
                            retStr.append('n');break;
                    case 38:
                            retStr.append('d');break;
                    case 42:
                            retStr.append('p');break;
                    case 43:
                            retStr.append('f');break;
                    case 44:
                            retStr.append('b');break;
                    case 45:
                            retStr.append('b');retStr.append('h');break;
                    case 46:
                            retStr.append('m');break;

                    case 47:
                            if(len-1>i && (word.charAt(i+1)&0x7F)==60 && word.charAt(i+1)!='\u09bc'
                                            && word.charAt(i+1)!='\u0b3c'
                            )
                            {
                                    retStr.append('j');
                            }
                            else
                            {
                                    retStr.append('y');
                                    if(i==word.length()-1 && langScript==2432)
                                    {    // a Bengali word ending in YA ends in 'o'
                                            retStr.append('o');
                                            return retStr.toString();  
                                    }
                            }
                            break;

                    case 48:
                    case 49:
                            retStr.append('r');break;
                    case 50:
                    case 51:
                            retStr.append('l');    
                            break;	 
                    case 52:
                            if(word.charAt(i)=='\u0bb4')
                            {
                                    retStr.append('z');
                                    retStr.append('h');
                                    break;
                            }
                            if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && (word.charAt(i-1)&0x7F)<=95))
                            )
                            {
                                    if(word.charAt(i-1)>'\u0b00' && word.charAt(i-1)<'\u0d80')
                                            retStr.append('a');
                            }
                            else
                                    retStr.append('a');
                            retStr.append(word.charAt(i));
                            // The raw copy ends the consonant run, so the next consonant adds no
                            // 'a'.
                            consonantSequence = false;
                            break;
                    case 53:
                            retStr.append('w');
                            break;
                    case 54:
                    case 55:
                            retStr.append('s');
                            retStr.append('h');  break;
                    case 56:
                            retStr.append('s');  break;
                    case 57:
                            retStr.append('h');  break;

                            // nukta and virama
                    case 60:
                    case 77:
                            break;

                            // dependent vowel signs
                    case 62:
                            retStr.append('a');
                            break;
                    case 63:
                            retStr.append('i');
                            break;
                    case 64:
                            retStr.append('e');
                            retStr.append('e');
                            break;
                    case 70:
                            retStr.append('e');
                            break;
                    case 71:
                            retStr.append('e');
                            break;

                    case 78:
                            // Bengali khanda ta
                            if(word.charAt(i)=='\u09ce')
                            {
                                    if(consonantSequence)
                                            retStr.append('a');
                                    retStr.append('t');
                                    consonantSequence = false;
                            }
                            break;

                            // nukta forms
                    case 88:
                            retStr.append('q');
                            break;
                    case 89:
                            retStr.append('k');retStr.append('h');
                            break;
                    case 90:
                            if(word.charAt(i)=='\u095a')
                            {
                                    retStr.append('g');retStr.append('h');
                            }
                            else
                                    retStr.append('g');
                            break;
                    case 91:
                            retStr.append('z');
                            break;
                    case 92:
                            if(word.charAt(i)=='\u09dc')
                            {
                                    retStr.append('r');
                                    retStr.append('h');
                            }
                            else
                                    retStr.append('d');
                            break;
                    case 93:
                            retStr.append('d');
                            retStr.append('h');
                            retStr.append('h');
                            break;
                    case 94:
                            retStr.append('f');
                            break;
                    case 95:
                            retStr.append('j');
                            break;
                    case 96:
                            retStr.append('r');
                            retStr.append('r');
                            break;
                    case 97:
                    case 99:
                            retStr.append('l');    
                            retStr.append('l');    
                            break;
                    case 98:
                            retStr.append('l');
                            break;

                            // danda
                    case 100:
                            // These are the same three tests as the default rule, and the danda
                            // itself always becomes '.'.
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || 
                                            (word.charAt(i-1)&0x7F)==48 || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&  
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && (word.charAt(i-1)&0x7F)<=95)) &&
                                            word.charAt(i-1)>'\u0b00'
                                            && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');
                            }
                            retStr.append('.');
                            break;

                            // digits
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48 || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            word.charAt(i-1)>'\u0980' && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && (word.charAt(i-1)&0x7F)<=95) ) &&
                                            word.charAt(i-1)>'\u0b00' && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');

                            }    
                            retStr.append((char)(tmp-54));
                            break;

                    case 112:
                            // Gurmukhi tippi
                            if(word.charAt(i)=='\u0a70')
                            {
                                    if(i+1<len && (word.charAt(i+1)&0x7F)>=42
                                                    && (word.charAt(i+1)&0x7F)<=46)
                                    {
                                            retStr.append('m');
                                    }
                                    else
                                            retStr.append('n');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21
                                            && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 &&
                                            (word.charAt(i-1)&0x7F)<=95)) &&
                                            word.charAt(i-1)>'\u0b00'
                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 113:
                            // Gurmukhi addak
                            if(word.charAt(i)=='\u0a71')
                            {
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48
                                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21
                                            &&(word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88
                                            && (word.charAt(i-1)&0x7F)<=95) ) 
                                            && word.charAt(i-1)>'\u0b00' 
                                            && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');
                            }
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                            // Malayalam chillu letters
                    case 122:
                    case 123:
                            if(word.charAt(i)=='\u0d7a' || word.charAt(i)=='\u0d7b')
                            {
                                    retStr.append('n');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48
                                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 && word.charAt(i-1)
                                            >'\u0980' && word.charAt(i-1)
                                            <'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && 
                                            (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && 
                                                            (word.charAt(i-1)&0x7F)<=95) 
                                            ) && word.charAt(i-1)>'\u0b00' && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');
                            }
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 124:
                            if(word.charAt(i)=='\u0d7c')
                            {
                                    retStr.append('r');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48 
                                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21
                                            && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && (word.charAt(i-1)&0x7F)<=95) ) 
                                            && word.charAt(i-1)>'\u0b00'
                                            && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');
                            }
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 125:
                            if(word.charAt(i)=='\u0d7d')
                            {
                                    retStr.append('l');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 
                                            && ((word.charAt(i-1)&0x7F)==47 
                                            || (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 
                                            && word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 
                                            && (word.charAt(i-1)&0x7F)<=57) 
                                            || ((word.charAt(i-1)&0x7F)>=88 
                                                            && (word.charAt(i-1)&0x7F)<=95) 
                                                            ) && word.charAt(i-1)>'\u0b00' 
                                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');

                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 126:
                            if(word.charAt(i)=='\u0d7e')
                            {
                                    retStr.append('l');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || 
                                                            (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 
                                            && (word.charAt(i-1)&0x7F)<=57) || 
                                            ((word.charAt(i-1)&0x7F)>=88 &&    
                                                            (word.charAt(i-1)&0x7F)<=95)) &&
                                                            word.charAt(i-1)>'\u0b00'
                                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');

                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 127:
                            if(word.charAt(i)=='\u0d7f')
                            {
                                    retStr.append('k');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || 
                                                            (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && 
                                            (word.charAt(i-1)&0x7F)<=57) || 
                                            ((word.charAt(i-1)&0x7F)>=88 && 
                                            (word.charAt(i-1)&0x7F)<=95)) &&
                                                            word.charAt(i-1)>'\u0b00'
                                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');

                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                            // all other characters are copied unchanged
                    default:
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || 
                                                            (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && 
                                            (word.charAt(i-1)&0x7F)<=57) || 
                                            ((word.charAt(i-1)&0x7F)>=88 && 
                                            (word.charAt(i-1)&0x7F)<=95)) &&
                                                            word.charAt(i-1)>'\u0b00'
                                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');

                            // The character stays in its own script. The flag is cleared so the
                            // next consonant does not add an 'a'.
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;                                
                    }
            }

            // a lone consonant keeps its inherent 'a'
            if(len ==1 && 
                            ((((int)word.charAt(0)&0x7F )> 21 &&
                                            ((int)word.charAt(0)&0x7F )< 57) ||
                            (((int)word.charAt(0)&0x7F)> 88 &&
                                            ((int)word.charAt(0)&0x7F) < 95 ))
            )
            {    
                    retStr.append('a');
            }
            // These repeat the default tests for the end of the word. The len>1 and len>2 guards
            // keep a one-character word from getting a second 'a' after the rule above. A Bengali
            // word ending in YA never gets here, because that case returns early.
            if(len>2 && (word.charAt(len-2)&0x7F)==77 
                            && ((word.charAt(len-1)&0x7F)==47 
                                            || (word.charAt(len-1)&0x7F)==48
                            || (word.charAt(len-1)&0x7F)==53)
            )
            {
                    retStr.append('a');
            }           
            else if(len>2 && (word.charAt(len-2)&0x7F)==77 && 
                            word.charAt(len-1)>'\u0980'
                            && word.charAt(len-1)<'\u09ff' 
            )
            {
                    retStr.append('a');
            }
            else if(len>1 && (((word.charAt(len-1)&0x7F)>=21
                            && (word.charAt(len-1)&0x7F)<=57) ||
                            ((word.charAt(len-1)&0x7F)>=88 && 
                                            (word.charAt(len-1)&0x7F)<=95)) &&
                                            word.charAt(len-1)>'\u0b00'
                                            && word.charAt(len-1)<'\u0d80'
            )
                    retStr.append('a');

            return retStr.toString();
    }

     /** This method converts the Indic characters of a string into Latin letters,
      * leaving all other characters as they are
      * @param hindiStr String word to be transliterated from Indic characters to English
      * @return String the transliterated word
      */
    String reverseTranslateSingle(String hindiStr) {
        StringBuffer reversed = new StringBuffer();
        int currentChar = 0;
        // Each pass consumes at least one character in one of the inner loops, so the loop ends.
        while (currentChar < hindiStr.length()) {
            StringBuffer temp = new StringBuffer();
            while (currentChar < hindiStr.length()
                    && hindiStr.charAt(currentChar) >= '\u0900'
                    && hindiStr.charAt(currentChar) <= '\u0d7f') {
                temp.append(hindiStr.charAt(currentChar++));
            }
            if (!temp.equals("")) {
                // Runs are cut at any character outside that range, so the word-start and word-end
                // rules treat a space or punctuation mark as a word boundary.
                reversed.append(getUnicode2EnglishSingle(temp.toString()));
            }
            while (currentChar < hindiStr.length() && 
                    ! (hindiStr.charAt(currentChar)>= '\u0900'
                    && hindiStr.charAt(currentChar) <= '\u0d7f'))  {
                reversed.append(hindiStr.charAt(currentChar++));
            }
        }
        return reversed.toString();
    }

}
