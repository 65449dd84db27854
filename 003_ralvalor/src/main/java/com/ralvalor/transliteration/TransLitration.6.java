package com.ralvalor.transliteration;
import java.util.Stack;

/*
 * Looks up dictionary suggestions and builds transliteration candidates for
 * words that are not in the dictionary, using the language mapping tables.
 */
class TransLitration {

    private byte LangCode = -1;
    private int noOfNonDicwrd = 0;
    public static byte Origin = 1;
    private FileLoader fileLoader;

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

}
