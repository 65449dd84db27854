package com.ralvalor.transliteration;

import java.util.ArrayList;
import java.util.Stack;

/**
 * <p>Title:Transliteration </p>
 * <p>Description: Class responsible for transliteration related activities</p>
 */
class TransLitration 
{
    private EnglishTrie engInEngTree;

    private byte LangCode=-1;   
    private int noOfNonDicwrd=0;

    private FileLoader fileLoader;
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
    
}
