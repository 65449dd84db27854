package com.ralvalor.transliteration;
import java.util.Stack;

/**
 * Turns an input word into dictionary words. Candidate spellings are searched depth-first on a
 * stack, and each stack entry pairs the output built so far with the dictionary trie node it has
 * reached.
 */
class TransLitration {
    
    /*Variable Declaration */
    private Result MaximumMatch = new Result("",0,false);
    private TrieMap EngMapping;
    private DicTrie EngDict;
    private byte LangCode = -1;
    /**
     * Number of filled entries at the front of the array that getDictWord last returned. The
     * remaining entries are null.
     */
    int noOfDicwrd = 0;
    private FileLoader fileLoader;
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
     * Any character above 'Z', such as a lowercase letter, means the word is not an abbreviation
     * and null is returned. An empty word passes the loop.
     */
    private String IsAbbrivation(String word){
        
        for(int i =0 ; i<word.length(); i++){
            if(word.charAt(i)>'Z')
                return null;
        }
        return GetAbbrevation(word);
    }
}
