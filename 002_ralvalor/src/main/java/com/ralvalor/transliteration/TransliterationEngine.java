package com.ralvalor.transliteration;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

final class TransliterationEngine {
	private TrieTransliterator iUni;
	private TransliterationRules rules;
	// kind of suffix stripped from the word before the dictionary search
	private int suffixType = 0;
	private ExceptionDictionary exceptions = new ExceptionDictionary();
	private byte scrNum = -1;
	// Unicode base of the current script
	private char iUniBase = '\u0900';
	/**
	 * context for dictionary
	 */
	Context context;
	private DictionaryLoader iDict;

	private static boolean checkIfSignRange(char c) {
		c = (char) (c & 0x007f);
		if (c < '>')
			return false;
		if (c > 'L')
			return false;
		return true;
	}

	protected final String[] transliterate(String iWord, int iNbSol, int iIndicScript) {
		if (iWord.length() == 0)
			return null;

		if (iIndicScript != scrNum)
			switchScript(iIndicScript);

		Set<String> lang = new LinkedHashSet<String>();
		String normWord = iWord.toLowerCase();
		String sWord = new String();
		boolean bHit = false;

		SuggestionCache cache = SuggestionCache.getInstance(context);
		if (cache != null) {
			String cachekey = iWord + iIndicScript;
			cachekey = Base642.encode(cachekey.getBytes(), false);
			ArrayList<String> lovs = cache.entries.get(cachekey);
			String[] lowVoc = null;
			if (lovs != null && lovs.size() != 0) {
				lowVoc = new String[lovs.size()];
				for (int i = 0; i < lowVoc.length; i++) {
					lowVoc[i] = lovs.get(i);
				}
			}

			if (lowVoc != null) {
				for (int i = 0; i < lowVoc.length; i++) {
					lang.add(lowVoc[i]);
				}
				bHit = true;
				RevTransliteration.HIT = "FROM CACHE";
			}
		}
		// Return single character entries always
		if (normWord.length() == 1 && normWord.charAt(0) >= 'a'
				&& normWord.charAt(0) - 'a' < ScriptGraphemeTable.graphemeTable[scrNum].length) { // add vowels/consonants
			lang.add(new String(ScriptGraphemeTable.graphemeTable[scrNum]
					[normWord.charAt(0) - 'a']));
			RevTransliteration.HIT = "Single Character";
		}
		if (lang.size() < iNbSol) {
			String sAbvWord = transliterate2(iWord);
			if (sAbvWord != null) {
				lang.add(sAbvWord);
				RevTransliteration.HIT = "Abbreviation";
				bHit = true;
			}
		}

		if (lang.size() < iNbSol) {
			String aExReq = applyRules(normWord);
			if (aExReq != null) {
				lang.add(encodeForWord(aExReq, normWord));
				if (!bHit) {
					bHit = true;
					RevTransliteration.HIT = "Language Exception";
				}
			} // end of aExReq
		} // end of if exceptions

		if (lang.size() < iNbSol) {
			exceptions = iDict.getExceptions(1, 20);
			String sEngEx = exceptions != null ? exceptions.lookup(normWord) : null;

			if (sEngEx != null) {
				if (scrNum == 5) {
					lang.add(encodeText(sEngEx, true));
				} else {
					lang.add(encodeForWord(sEngEx, normWord));
				}
				if (!bHit) {
					bHit = true;
					RevTransliteration.HIT = "English Exception";
				}
			} // end of sEngEx
		} // end of if English exceptions

		if (lang.size() < iNbSol) {
			String[] aWords = transliterate(normWord, iNbSol - lang.size());
			for (int i = 0; aWords != null && i < aWords.length && aWords[i] != null
					&& lang.size() < iNbSol; ++i) {
				lang.add(encodeText(aWords[i], false));
				if (i == 0) {
					if (!bHit) {
						bHit = true;
						RevTransliteration.HIT = "Language Dictionary";
					}
				} // end of if i==0
			} // end of for loop
		} // end of if lang.size()<iNbSol

		if (lang.size() < iNbSol) {
			String[] sEngWords = prefixSearch(normWord, iNbSol
					- lang.size());
			for (int i = 0; sEngWords != null && i < resultCount
					&& lang.size() < iNbSol; ++i) {
				if (scrNum == 5) {
					lang.add(encodeText(sEngWords[i], false));
				} else {
					lang.add(encodeForWord(sEngWords[i], normWord));
				}
				if (i == 0) {
					if (!bHit) // check for a Exception
					{
						bHit = true;
						RevTransliteration.HIT = "English Dictionary";
					} // end of if !bHit
				} // end of if i==0
			} // end of for

		} // end of if lang.size()<iNbSol

		if (lang.size() == 0) {
			Thread lsd = new Thread(new Runnable() {
				public void run() {
				}
			});
			lsd.start();
		}

		// START OF plurals
		if (lang.size() < iNbSol) {
			// loop for various types of suffixes
			String sExWord = normWord;
			suffixType = 0;
			// (ies) types
			if (sExWord.length() >= 5
					&& sExWord.substring(sExWord.length() - 3, sExWord.length())
							.equalsIgnoreCase("ies")) {
				sExWord = sExWord.substring(0, sExWord.length() - 3) + "y";
				suffixType = 2;
			}
			// oes types
			else if (sExWord.length() >= 5
					&& sExWord.substring(sExWord.length() - 3,
							sExWord.length()).equalsIgnoreCase("oes")) {
				sExWord = sExWord.substring(0, sExWord.length() - 2);
				suffixType = 3;
			}
			// es types
			else if (sExWord.length() >= 3
					&& sExWord.substring(sExWord.length() - 2, sExWord.length())
							.equalsIgnoreCase("es")) {
				if (!(sExWord.substring(0, sExWord.length() - 2)
						.endsWith("ch")
						|| sExWord.substring(0, sExWord.length() - 2)
								.endsWith("x") || sExWord.substring(0,
						sExWord.length() - 2).endsWith("s"))) {
					sExWord = sExWord.substring(0, sExWord.length() - 1);
					suffixType = 5;
				} else {
					sExWord = sExWord.substring(0, sExWord.length() - 2);
					suffixType = 4;
				}
			}
			// s type
			else if (sExWord.length() >= 3
					&& sExWord.substring(sExWord.length() - 1,
							sExWord.length()).equalsIgnoreCase("s")) {
				if (sExWord.charAt(sExWord.length() - 2) != 's') {
					sExWord = sExWord.substring(0, sExWord.length() - 1);
					suffixType = 5;
				}
			}
			// words ending in ily are left as they are
			else if (sExWord.length() < 5
					|| !sExWord.substring(sExWord.length() - 3, sExWord.length())
							.equalsIgnoreCase("ily")) {
				// ally types
				if (sExWord.length() >= 6
						&& sExWord.substring(sExWord.length() - 4,
								sExWord.length()).equalsIgnoreCase("ally")) {
					sExWord = sExWord.substring(0, sExWord.length() - 2);
					suffixType = 6;
				}
				// ly type
				else if (sExWord.length() >= 4) {
					if (sExWord.substring(sExWord.length() - 2,
							sExWord.length()).equalsIgnoreCase("ly")) {
						sExWord = sExWord.substring(0, sExWord.length() - 2);
						suffixType = 7;
					}
					// ed type
					else if (sExWord.substring(sExWord.length() - 2,
							sExWord.length()).equalsIgnoreCase("ed")) {
						if (sExWord.charAt(sExWord.length() - 3) == 'i') {
							sExWord = sExWord.substring(0,
									sExWord.length() - 3) + "y";
							suffixType = 8;
						} else if (sExWord.charAt(sExWord.length() - 3) == sExWord
								.charAt(sExWord.length() - 4)) {
							sExWord = sExWord.substring(0,
									sExWord.length() - 3);
							suffixType = 8;
						} else {
							sExWord = sExWord.substring(0,
									sExWord.length() - 1);
							suffixType = 8;
						}
					}
				}
			}

			if (suffixType != 0) {
				// first search for exceptions
				String sExEx = applyRules(sExWord);
				if (sExEx != null) {
					StringBuilder endString = new StringBuilder(sExEx);
					if (suffixType == 8) { // ed
						if (endString.charAt(endString.length() - 1) != '!'
								&& endString.charAt(endString.length() - 1) != '&') {
							if (endString.charAt(endString.length() - 1) > 0x14
									&& (endString.charAt(endString.length() - 1) < 0x3a || (endString
											.charAt(endString.length() - 1) > 0x57)))
								endString.append('M');
						} else {
							endString.append('G');
						}
						endString.append('!');
					}
					if (suffixType == 7) { // ly
						if (endString.charAt(endString.length() - 1) == 0x32)
							endString.append('M');
						endString.append('2');
						endString.append('@');
					}
					if (suffixType == 6) { // ally
						if (endString.charAt(endString.length() - 1) == 'M')
							endString = endString.replace(
									endString.length() - 1, endString.length(),
									"@");
						else
							endString.append('@');
					}
					if (suffixType == 5) { // es || s
						if (endString.charAt(endString.length() - 1) > 0x14
								&& (endString.charAt(endString.length() - 1) < 0x3a || (endString
										.charAt(endString.length() - 1) > 0x57))) {
							if (endString.charAt(endString.length() - 1) == 0x38)
								endString.append('G');
							else
								endString.append('M');
						}
						endString.append('8');
					}
					if (suffixType == 4) { // es
						if (sExEx.charAt(sExEx.length() - 1) == 'M')
							endString = endString.replace(
									endString.length() - 1, endString.length(),
									"G8");
						else {
							endString.append('G');
							endString.append('8');
						}
					}
					if (suffixType == 3) // oes
						endString.append('8');
					if (suffixType == 2) // ies
						endString.append('8');
					if (scrNum == 5)
						lang.add(encodeText(endString.toString(), true));
					else
						lang.add(encodeForWord(endString.toString(), iWord
								.toLowerCase()));
				} // end of if
				// types for vocabularity
				if (lang.size() < iNbSol) {
					String[] aEngVoc = prefixSearch(sExWord, iNbSol
							- lang.size());
					for (int i = 0; aEngVoc != null && i < resultCount
							&& lang.size() < iNbSol; ++i) {
						StringBuilder finString = new StringBuilder(
								aEngVoc[i]);
						if (suffixType == 8) { // ed
							if (finString.charAt(finString.length() - 1) != '!'
									&& finString.charAt(finString.length() - 1) != '&') {
								if (finString.charAt(finString.length() - 1) > 0x14
										&& (finString.charAt(finString.length() - 1) < 0x3a || (finString
												.charAt(finString.length() - 1) > 0x57)))
									finString.append('M');
							} else {
								finString.append('G');
							}
							finString.append('!');
						}
						if (suffixType == 7) { // ly
							if (finString.charAt(finString.length() - 1) == 0x32)
								finString.append('M');
							finString.append('2');
							finString.append('@');
						}
						if (suffixType == 6) // ally
							finString.append('@');
						if (suffixType == 5) { // es || s
							if (finString.charAt(finString.length() - 1) > 0x14
									&& (finString.charAt(finString.length() - 1) < 0x3a || (finString
											.charAt(finString.length() - 1) > 0x57))) {
								if (finString.charAt(finString.length() - 1) == 0x38)
									finString.append('G');
								else
									finString.append('M');
							}
							finString.append('8');
						}
						if (suffixType == 4) { // es
							finString.append('G');
							finString.append('8');
						}
						if (suffixType == 3) // oes
							finString.append('8');
						if (suffixType == 2) // ies
							finString.append('8');
						if (scrNum == 5)
							lang.add(encodeText(finString.toString(), true));
						else
							lang.add(encodeForWord(finString.toString(), iWord
									.toLowerCase()));

					} // end of for - aEng
				} // end of if - aEng

			} // end of if - suffixType
		} // end of if - Plurals - NbSol
		// END OF plurals
		normWord = iWord.toLowerCase(); // the mapping search works on lower case

		if (lang.size() < iNbSol) {
			if (iWord.length() < 13) { // search for 'manual' maps
				String[] aSearch = null;
				TrieTransliterator map = iDict.getMap(2, scrNum);
				if (map != null)
					aSearch = searchTrie(map, normWord, iNbSol
							- lang.size());
				for (int i = 0; aSearch != null && i < cursor
						&& i < iNbSol && lang.size() < iNbSol; i++) {
					String sts;
					if (iWord.length() > 0
							&& iWord.charAt(iWord.length() - 1) != 'a'
							&& iWord.charAt(iWord.length() - 1) != 'e'
							&& iWord.charAt(iWord.length() - 1) != 'i'
							&& iWord.charAt(iWord.length() - 1) != 'o'
							&& iWord.charAt(iWord.length() - 1) != 'u'
							&& iWord.charAt(iWord.length() - 1) != 'y'
							&& (scrNum == 4 || scrNum == 3 || scrNum == 6
									|| scrNum == 7 || scrNum == 5))
						sts = encodeWord(aSearch[i], normWord, true);
					else
						sts = encodeWord(aSearch[i], normWord, false);
					lang.add(sts);
					if (!bHit) {
						RevTransliteration.HIT = "Manual Mapping";
					}
				}// end of for
			}

			if (lang.size() < iNbSol) {
				String[] aSearch = null;
				TrieTransliterator map = iDict.getMap(2, scrNum);
				if (map != null)
					aSearch = searchTrieExhaustive(map, normWord, iNbSol
							- lang.size());
				for (int i = 0; aSearch != null && i < cursor
						&& i < iNbSol && lang.size() < iNbSol; i++) {
					String sts;
					if (iWord.length() > 0
							&& iWord.charAt(iWord.length() - 1) != 'a'
							&& iWord.charAt(iWord.length() - 1) != 'e'
							&& iWord.charAt(iWord.length() - 1) != 'i'
							&& iWord.charAt(iWord.length() - 1) != 'o'
							&& iWord.charAt(iWord.length() - 1) != 'u'
							&& iWord.charAt(iWord.length() - 1) != 'y'
							&& (scrNum == 4 || scrNum == 3 || scrNum == 6
									|| scrNum == 7 || scrNum == 5))
						sts = encodeWord(aSearch[i], normWord, true);
					else
						sts = encodeWord(aSearch[i], normWord, false);
					lang.add(sts);
					if (!bHit) {
						RevTransliteration.HIT = "Manual Mapping";
					}
				}// end of for
			}
		} // end of iResCnt < iNbSol

		String[] tmp = new String[lang.size()];
		Iterator<String> iter = lang.iterator();
		for (int i = 0; i < lang.size(); ++i) {
			tmp[i] = iter.next();
		}
		return tmp;
	}

	private String encodeText(String sText, boolean bAddMatraSmiley) {
		if (sText == null) {
			System.out.println("Error = " + sText);
			return sText;
		}
		StringBuilder sbTrngVal = new StringBuilder();

		for (int i = 0; i < sText.length(); i++) {
			if (sText.charAt(i) != ':') {

				if ((sText.charAt(i) == '\u000c'))
					sbTrngVal.append('\u200c'); // zero width non-joiner
				else if ((sText.charAt(i) == '\r')
						&& ((scrNum == 7) || (scrNum == 3)))
					sbTrngVal.append('\u200d'); // zero width joiner
				else if ((scrNum == 9)
						&& (sText.charAt(i) == 'q') && (i > 1)
						&& (sText.charAt(i - 1) == 'M'))
					sbTrngVal.append((char) (44 + iUniBase));
				else
					sbTrngVal.append((char) (sText.charAt(i) + iUniBase));
			} // end of if
		} // end of for

		if (bAddMatraSmiley
				&& (((sbTrngVal.charAt(sbTrngVal.length() - 1) & '\u007f') >= 0x15 && (sbTrngVal
						.charAt(sbTrngVal.length() - 1) & '\u007f') <= 0x39)
				|| ((sbTrngVal.charAt(sbTrngVal.length() - 1) & '\u007f') >= 0x58 && (sbTrngVal
						.charAt(sbTrngVal.length() - 1) & '\u007f') <= 0x5f)
				|| ((sbTrngVal.charAt(sbTrngVal.length() - 1) & '\u007f') == '\u003c'))) {
			sbTrngVal.append((char) ('M' + iUniBase)); // add a Hasanta Matra
		}

		return sbTrngVal.toString();
	}

	private String encodeWord(String sText, String sUser,
			boolean bAddMatraSmiley) {
		String sTrnVal;
		if (sText == null) {
			System.out.println("Error = " + sText);
			return sText;
		}
		sTrnVal = "";
		for (int i = 0; i < sText.length(); i++) {
			if (sText.charAt(i) == ':')
				continue;

			if ((scrNum == 9)
					&& (sText.charAt(i) == 'q') && (i > 1)
					&& (sText.charAt(i - 1) == 'M'))
				sTrnVal += (char) (44 + iUniBase);
			else
				sTrnVal += (char) (sText.charAt(i) + iUniBase);
		} // end of for

		if (bAddMatraSmiley
				&& (((sTrnVal.charAt(sTrnVal.length() - 1) & '\u007f') >= 0x15 && (sTrnVal
						.charAt(sTrnVal.length() - 1) & '\u007f') <= 0x39)
				|| ((sTrnVal.charAt(sTrnVal.length() - 1) & '\u007f') >= 0x58 && (sTrnVal
						.charAt(sTrnVal.length() - 1) & '\u007f') <= 0x5f)
				|| ((sTrnVal.charAt(sTrnVal.length() - 1) & '\u007f') == '\u003c'))) {
			sTrnVal += (char) ('M' + iUniBase); // add a Hasanta Matra
		}
		// add a Hasanta Matra when the typed word does not end in 'a'
		if (sUser.length() > 0 && sUser.charAt(sUser.length() - 1) != 'a')
			if (sTrnVal.length() > 0
					&& (scrNum == 4 || scrNum == 3 || scrNum == 6 || scrNum == 5))
				if (((sTrnVal.charAt(sTrnVal.length() - 1) & '\u007f') >= 0x15 && (sTrnVal
						.charAt(sTrnVal.length() - 1) & '\u007f') <= 0x39)
						|| ((sTrnVal.charAt(sTrnVal.length() - 1) & '\u007f') >= 0x58 && (sTrnVal
								.charAt(sTrnVal.length() - 1) & '\u007f') <= 0x5f)
						|| ((sTrnVal.charAt(sTrnVal.length() - 1) & '\u007f') == '\u003c'))
					sTrnVal += (char) ('M' + iUniBase);

		if (scrNum == 2) {
			// Gurmukhi: rewrite consonant + virama sequences
			StringBuilder sbNewVal = new StringBuilder();
			char charctr;
			int txtLen = sTrnVal.length();
			for (int i = 0; i < sTrnVal.length(); i++) {
				charctr = '\u0000';
				if (i < sTrnVal.length() - 2 && sTrnVal.charAt(i + 1) == '\u0A4D') {
					if (sTrnVal.charAt(i) == sTrnVal.charAt(i + 2)) {
						sbNewVal.append('\u0A71');
						sbNewVal.append(sTrnVal.charAt(i));
						i += 2;
					} else if (sTrnVal.charAt(i + 2) == '\u0A2F') {
						if ((i + 3 < txtLen)
								&& (checkIfSignRange(sTrnVal.charAt(i + 3)))) {
							sbNewVal.append(sTrnVal.charAt(i));
							sbNewVal.append('\u0A3F');
							charctr = (char) (sTrnVal.charAt(i + 3) - 56);
							sbNewVal.append(charctr);
							i += 3;
						} else {
							sbNewVal.append(sTrnVal.charAt(i));
							sbNewVal.append('\u0A3F');
							charctr = '\u0A06';
							sbNewVal.append(charctr);
							i += 2;
						}
					} else {
						sbNewVal.append(sTrnVal.charAt(i));
						sbNewVal.append(sTrnVal.charAt(i + 2));
						i += 2;
					}
				} else
					sbNewVal.append(sTrnVal.charAt(i));
			}
			sTrnVal = sbNewVal.toString();
		}
		return sTrnVal;
	}
}
