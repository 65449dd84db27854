package com.ralvalor.transliteration;

import android.content.Context;

class TransLitration {

    private final int IndianLangRuleLen = 13;

    private Result MaximumMatch = new Result("", 0, false);

    private EnglishTrie engInEngTree = null;
    private TrieMap HndMapping, EngMapping;
    private DicTrie HndDict, EngDict;
    private int pattern = 0;
    private TrieException ExcpDic = new TrieException();
    private byte LangCode = -1;
    boolean Exceptions = false;
    private int noOfNonDicwrd = 0;
    int rsltcnt = 0;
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


}
