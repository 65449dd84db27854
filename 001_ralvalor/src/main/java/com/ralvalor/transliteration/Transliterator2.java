package com.ralvalor.transliteration;

import android.content.Context;
import java.util.Stack;

final class Transliterator2 {

	private Candidate				token		= new Candidate("", 0, false);
	private TrieDictionary2			trie;
	private TrieDictionary2			altTrie;
	private TranslitDictionary		dic;
	private TranslitDictionary		aut;
	private CodeTable				checker;

	private int lastPosition = 0, lastLength = 0;

	private TrieDictionary buffer 		 = new TrieDictionary();

	private byte codeIndex 				 = -1;

	// first code point of the Unicode block of the selected script
	private char base = '\u0900';

	private int resultCount = 0;
	private int manualLimit = 0;

	private static byte matchMode 	     = 1;

	private Context					context;

	private DictionaryRegistry		dicMgr;

	//CONSTRUCTOR.

	protected Transliterator2(Context context) {
		checker = null;
		this.context = context;
		dicMgr = new DictionaryRegistry();
	}

	//PROTECTED System methods.
	protected final void setScript(int script) {
		if (script != codeIndex) {
			applyScript(script);
		}
		return;
	}

	
	protected final void loadChecker() {
		if (checker == null) {
			checker = dicMgr.getCodeTable();
		}
		return;
	}


	protected final DicNode lookupNode(String pattern) {
		aut = dicMgr.getAutomaton(codeIndex);
		return TranslitDictionary.findNode(pattern, aut.root);
	}

	protected final boolean isKnownWord(String word) {
		return checker.contains(word);
	}

	protected final boolean canApply(DicNode node, String text, String ascii, int pos) {
		return TranslitDictionary.containsMatch(node, text, ascii, pos);
	}

	protected final String applyRule(DicNode node, String text, String symbol, int pos) {
		return aut.findMatch(node, text, symbol, pos);
	}
	

	//PRIVATE System methods.

	private void applyScript(int id) {
		switch (id) {
		case 0: {
			if (codeIndex != 0) {
				base = '\u0900';
				codeIndex = 0;
			}
			break;
		}
		case 1: {
			if (codeIndex != 1) {
				base = '\u0a80';
				codeIndex = 1;
			}
			break;
		}
		case 2: {
			if (codeIndex != 2) {
				base = '\u0a00';
				codeIndex = 2;
			}
			break;
		}
		case 3: {
			if (codeIndex != 3) {
				base = '\u0d00';
				codeIndex = 3;
			}
			break;
		}
		case 4: {
			if (codeIndex != 4) {
				base = '\u0b80';
				codeIndex = 4;
			}
			break;
		}
		case 5: {
			if (codeIndex != 5) {
				base = '\u0c00';
				codeIndex = 5;
			}
			break;
		}
		case 6: {
			if (codeIndex != 6) {
				base = '\u0c80';
				codeIndex = 6;
			}
			break;
		}
		case 7: {
			if (codeIndex != 7) {
				base = '\u0b00';
				codeIndex = 7;
			}
			break;
		}
		case 8: {
			if (codeIndex != 8) {
				base = '\u0980';
				codeIndex = 8;
			}
			break;
		}
		case 9: {
			if (codeIndex != 9) {
				base = '\u0980';
				codeIndex = 9;
			}
			break;
		}
		case 10: {
			if (codeIndex != 10) {
				base = '\u0900';
				codeIndex = 10;
			}
			break;
		}
		default: {
			if (codeIndex != 0) {
				base = '\u0900';
				codeIndex = 0;
			}
			break;
		}
		}

		// load the data for the selected script
		dicMgr.select(codeIndex);
		return;
	}


	private String[] generateCandidates(String query, int candidateLimit) {
		resultCount = 0;
		lastLength = 0;
		String[] primaryResults = new String[candidateLimit];
		token = new Candidate("", 0, false);
		if ((trie = dicMgr.getTrie(codeIndex)) != null) {
			if ((aut = dicMgr.getAutomaton(codeIndex)) != null) {
				int matchIndex = 0;
				int stashCount = 0;
				String[] matches = new String[candidateLimit];
				String[] candidateStash = new String[candidateLimit];
				Stack<SearchState> avaliableCombinations = new Stack<>();
				SearchState history = null;
				int consumedChars = 0;

				String query2 = query.toLowerCase();
				String[] found;

				search: {
					TrieMatch container;
					if ((container = trie.matchPrefix(query2, 0)) == null) {
						found = null;
					}
					else {
						int matchLength = container.index;

						for (int i = 0; i < candidateLimit; i++) {
							matches[i] = null;
							candidateStash[i] = null;
						}

						if (container.node.words != null) {				
							for (int j = container.node.wordCount - 1; j >= 0; j--) {
								DicNode match;
								if ((match = TranslitDictionary.findNode(container.node.words[j], aut.root)) != null) {
									avaliableCombinations.push(new SearchState(container.node.words[j], matchLength, match));
								}
							}
						}
						else {
							container = trie.matchPrefixInRange(query2, 0, 1);
							matchLength = container.index;
							if (container.node.words != null) {				
								for (int j = container.node.wordCount - 1; j >= 0; j--) {
									DicNode match;
									if ((match = TranslitDictionary.findNode(container.node.words[j], aut.root)) != null) {
										avaliableCombinations.push(new SearchState(container.node.words[j], matchLength, match));
									}
								}
							}
						}

						if (matchLength != query2.length()) {

							expansion: while (true) {

								if (container != null && container.index > 1 && history != null) {
									container = trie.matchPrefixInRange(query2, consumedChars, consumedChars + 1);
								}
								else {
									
									if (avaliableCombinations.empty()){
										// offer forms with an appended 'M' for input ending in a consonant
										if (query2.length() > 0
												&& query2.charAt(query2.length() - 1) != 'a'
												&& query2.charAt(query2.length() - 1) != 'e'
												&& query2.charAt(query2.length() - 1) != 'i'
												&& query2.charAt(query2.length() - 1) != 'o'
												&& query2.charAt(query2.length() - 1) != 'u'
												&& query2.charAt(query2.length() - 1) != 'y'
												&& (codeIndex == 4 || codeIndex == 3 || codeIndex == 6 || codeIndex == 7 || codeIndex == 5)) {
											String[] withM = new String[candidateLimit];
											resultCount = matchIndex;
											int count = 0;
											for (int m = 0; m < resultCount; m++) {
												int kind;
												if ((kind = aut.suffixKind(matches[m] + 'M')) == 1) {
													withM[count++] = matches[m];
													if (count == candidateLimit) {
														break;
													}
													withM[count++] = matches[m] + 'M';
													if (count == candidateLimit) {
														break;
													}
												}
												else if (kind == 2) {
													withM[count++] = matches[m] + 'M';
													if (count == candidateLimit) {
														break;
													}
													withM[count++] = matches[m];
													if (count == candidateLimit) {
														break;
													}
												}
												else {
													withM[count++] = matches[m];
													if (count == candidateLimit) {
														break;
													}
												}
											}
											lastLength = count;
											for (int m = 0; m < stashCount && count < candidateLimit; m++) {
												int kind;
												if ((kind = aut.suffixKind(candidateStash[m] + 'M')) == 1) {
													withM[count++] = candidateStash[m];
													if (count == candidateLimit) {
														break;
													}
													withM[count++] = candidateStash[m] + 'M';
													if (count == candidateLimit) {
														break;
													}
												}
												else if (kind == 2) {
													withM[count++] = candidateStash[m] + 'M';
													if (count == candidateLimit) {
														break;
													}
													withM[count++] = candidateStash[m];
													if (count == candidateLimit) {
														break;
													}
												}
												else {
													withM[count++] = candidateStash[m];
													if (count == candidateLimit) {
														break;
													}
												}
											}
											resultCount = count;
											found = withM;
											break search;
										}
										lastLength = matchIndex;
										for (int s = 0; matchIndex < candidateLimit && s < stashCount; s++) {
											matches[matchIndex++] = candidateStash[s];
										}
										break;
									}
									history = avaliableCombinations.pop();
									consumedChars = history.position;
									container = trie.matchPrefix(query2, consumedChars);
									if (container == null)
										continue;
									
								}

								if (container.index + consumedChars == query2.length()) {
									if (container.node.extraWords != null) {
										for (int k = 0; k < container.node.extraWordCount && matchIndex < candidateLimit; k++) {
											int lastCharIndex;
											if ((lastCharIndex = history.text.length() - 1) != -1 && isLetterLike(history.text.charAt(lastCharIndex)) && isConsonantLike(container.node.extraWords[k].charAt(0))) {		
												if (!history.flag && (matchMode != 2 || container.node.extraWords[k].charAt(0) == '/')) {
													StringBuilder sbM = new StringBuilder(history.text).append("M");
													DicNode matchM;
													if ((matchM = TranslitDictionary.findNode(new StringBuilder("M").append(container.node.extraWords[k]).toString(), history.node)) != null) {
														if (matchM.marker) {
															matches[matchIndex++] = sbM + container.node.extraWords[k];
															if (matchIndex == candidateLimit){
																break expansion;
															}
														}
														else {
															if (stashCount < candidateLimit)
																candidateStash[stashCount++] = sbM + container.node.extraWords[k];
														}
													}
													else if (history.node.marker) {
														if (token.rank < history.position) {
															recordPosition(history.text, history.position, history.flag);
														}
													}
													StringBuilder sbMf = new StringBuilder(history.text).append("M\f");
													DicNode matchMf;
													if ((matchMf = TranslitDictionary.findNode(new StringBuilder("M\f").append(container.node.extraWords[k]).toString(), history.node)) != null) {
														if (matchMf.marker) {
															matches[matchIndex++] = sbMf + container.node.extraWords[k];
															if (matchIndex == candidateLimit){
																break expansion;
															}
														}
														else {
															if (stashCount < candidateLimit)
																candidateStash[stashCount++] = sbMf + container.node.extraWords[k];
														}
													}
													else if (history.node.marker) {
														if (token.rank < history.position) {
															recordPosition(history.text, history.position, history.flag);
														}
													}
												}
												DicNode 	match;
												if ((match = TranslitDictionary.findNode(container.node.extraWords[k], history.node)) != null) {
													if (match.marker) {						
														matches[matchIndex++] = history.text + container.node.extraWords[k];
														if (matchIndex == candidateLimit){
															break expansion;
														}
													}
													else {
														if(stashCount < candidateLimit)
															candidateStash[stashCount++] = history.text + container.node.extraWords[k];
													}
												}
												else if (history.node.marker) {
													if (token.rank < history.position) {
														recordPosition(history.text, history.position, history.flag);
													}
												}
											}
											else if (lastCharIndex != -1 && isLetterLike(history.text.charAt(lastCharIndex)) 
													&& isIndependentVowel(container.node.extraWords[k].charAt(0))) {
												StringBuilder sb = new StringBuilder();
												if ((container.node.extraWords[k].charAt(0) + 56) == 61
														&& container.node.extraWords[k].length() == 1) {
													if (history.node.marker) {
														matches[matchIndex++] = history.text;
														if (matchIndex == candidateLimit){
															break expansion;
														}
													}
													else {
														if (stashCount < candidateLimit)
															candidateStash[stashCount++] = history.text;
													}
												}
												else if ((container.node.extraWords[k].charAt(0) + 56) == 61
														&& container.node.extraWords[k].length() > 1) {
													//Do nothing
												}
												else{
													sb.append((char) (container.node.extraWords[k].charAt(0) + 56));
												}
												for (int l = 1; l < container.node.extraWords[k].length(); l++)
													sb.append(container.node.extraWords[k].charAt(l));

												DicNode 	match;
												if ((match = TranslitDictionary.findNode(sb.toString(), history.node)) != null) {
													if (match.marker) {						
														matches[matchIndex++] = history.text + sb;
														if (matchIndex == candidateLimit){
															break expansion;
														}
													}
													else {
														if(stashCount < candidateLimit)
															candidateStash[stashCount++] = history.text + sb;
													}
												}
												else if (history.node.marker) {
													if(token.rank < history.position){
														recordPosition(history.text, history.position, history.flag);
													}
												}
											}
											else{
												DicNode 	match;
												if ((match = TranslitDictionary.findNode(container.node.extraWords[k], history.node)) != null) {
													if (match.marker) {						
														matches[matchIndex++] = history.text + container.node.extraWords[k];
														if (matchIndex == candidateLimit){
															break expansion;
														}
													}
													else {
														if(stashCount < candidateLimit)
															candidateStash[stashCount++] = history.text + container.node.extraWords[k];
													}
												}
												else if (history.node.marker) {
													if(token.rank < history.position){
														recordPosition(history.text, history.position, history.flag);
													}
												}
											}
										}
									}
									continue;
								}
								for (int j = container.node.altWordCount - 1; j >= 0; j--) {
									int lastCharIndex;
									if ((lastCharIndex = history.text.length() - 1) != -1 && isLetterLike(history.text.charAt(lastCharIndex)) && isConsonantLike(container.node.altWords[j].charAt(0))) {
										DicNode 	match;
										if ((match = TranslitDictionary.findNode(container.node.altWords[j], history.node)) != null) {
											avaliableCombinations.push(new SearchState(history.text + container.node.altWords[j], history.position + (container.index), match));
										}
										if (!history.flag && (matchMode != 2 || container.node.altWords[j].charAt(0) == '/')) {
											StringBuilder sbM = new StringBuilder(history.text).append("M");
											DicNode matchM;
											if ((matchM = TranslitDictionary.findNode(new StringBuilder("M").append(container.node.altWords[j]).toString(), history.node)) != null) {
												avaliableCombinations.push(new SearchState(sbM + container.node.altWords[j], history.position + (container.index), matchM));
											}
											else if (history.node.marker) {
												if(token.rank < history.position){
													recordPosition(history.text, history.position, history.flag);
												}
											}
											StringBuilder sbMf = new StringBuilder(history.text).append("M\f");
											DicNode matchMf;
											if ((matchMf = TranslitDictionary.findNode(new StringBuilder("M\f").append(container.node.altWords[j]).toString(), history.node)) != null) {
												avaliableCombinations.push(new SearchState(sbMf + container.node.altWords[j], history.position + (container.index), matchMf));
											}
										}
									}
									else if (lastCharIndex != -1 && isLetterLike(history.text.charAt(lastCharIndex)) 
											&& isIndependentVowel(container.node.altWords[j].charAt(0))
											&& !history.flag) {
										StringBuilder sb = new StringBuilder();
										boolean specialCase = false;
										if ((container.node.altWords[j].charAt(0) + 56) == 61 
												&& container.node.altWords[j].length() == 1) {
											specialCase = true;
											avaliableCombinations.push(new SearchState(history.text + ':', history.position + (container.index), history.node));
										}
										else if ((container.node.altWords[j].charAt(0) + 56) == 61 
												&& container.node.altWords[j].length() > 1){
											specialCase = true;
										}
										else{
											sb.append((char) (container.node.altWords[j].charAt(0) + 56));
										}
										for (int l = 1; l < container.node.altWords[j].length(); l++) {
											sb.append(container.node.altWords[j].charAt(l));
										}
										if (!specialCase) {
											DicNode 	match;
											if ((match = TranslitDictionary.findNode(sb.toString(), history.node)) != null) {						
												avaliableCombinations.push(new SearchState(history.text + sb, history.position + (container.index), match));
											}
											else if (history.node.marker) {
												if(token.rank < history.position){
													recordPosition(history.text, history.position, history.flag);
												}
											}
										}
									}
									else {
										DicNode 	match;
										if ((match = TranslitDictionary.findNode(container.node.altWords[j], history.node)) != null) {						
											avaliableCombinations.push(new SearchState(history.text + container.node.altWords[j], history.position + (container.index), match));
										}
										else if (history.node.marker) {
											if(token.rank < history.position){
												recordPosition(history.text, history.position, history.flag);
											}
										}
									}
								}
							}
							resultCount = matchIndex;
							found = matches;
						}
						else {
							while (!avaliableCombinations.empty() && matchIndex < candidateLimit) {
								primaryResultsFill: {
									matches[matchIndex++] = avaliableCombinations.pop().text;
								}
							}
							resultCount = matchIndex;
							found = matches;
						}
					}
				}
				primaryResults = found;
			}

		}
		String[] extraResults = null;
		if(resultCount != 0){
			if (resultCount == 1) {
				extraResults = expandCandidates(primaryResults, 10);
			}
			else if (resultCount == 2) {
				extraResults = expandCandidates(primaryResults, 5);
			}
			else if (resultCount == 3) {
				extraResults = expandCandidates(primaryResults, 4);
			}
			else if (resultCount == 4) {
				extraResults = expandCandidates(primaryResults, 3);
			}
			else {
				extraResults = expandCandidates(primaryResults, 2);
			}
		}

		// script 9: add a form for a short unmatched ending after the longest matched prefix
		if (lastLength == 0 && 
				codeIndex == 9 && 
				resultCount < candidateLimit - 1 && 
				token.text.length() > 0 && 
				token.rank + 5 > query.length() && 
				token.rank < query.length()) {
			String temp = null, word2;
			if ((word2 = query.substring(token.rank, query.length())).compareTo("ok") == 0 || 
					word2.compareTo("ak") == 0 ||
					word2.compareTo("k")  == 0) {
				temp = token.text + '\u0015';
			}
			else if (word2.compareTo("or") == 0 || 
					word2.compareTo("ar") == 0 ||
					word2.compareTo("r")  == 0) {
				temp = token.text + 'p';
			}
			else if (word2.compareTo("loi") == 0 || 
					word2.compareTo("oloi") == 0 ||
					word2.compareTo("aloi") == 0) {
				temp = token.text + '2' + 'H';
			}
			else if (word2.compareTo("e") == 0) {
				if (isLetterLike(token.text.charAt(token.text.length() - 1))) {
					temp = token.text + 'G';
				}
				else {
					temp = token.text + '\u000f';
				}
			}
			else if (word2.compareTo("ye") == 0) {
				temp = token.text + '_' + 'G';
			}

			if (temp != null) {
				for (int j = resultCount - 1; j >= lastLength; j--) {
					primaryResults[j + 1] = primaryResults[j];
				}
				primaryResults[lastLength] = temp;
				resultCount++;
			}
		}

		if (resultCount == 0){
			return primaryResults;
		}

		if (primaryResults != null) {
			
			if (extraResults != null) {
				String []	baseCandidate 		= new String[candidateLimit];
				int 		combinedResultCount = 0;

				for (int j = 0; j < resultCount && primaryResults[j] != null; j++)
					baseCandidate[combinedResultCount++] = primaryResults[j];

				for (int j = 0; j < extraResults.length && combinedResultCount < candidateLimit; j++)
					baseCandidate[combinedResultCount++] = extraResults[j];

				return baseCandidate;
			}
			else {
				return primaryResults;
			}

		}
		else {
			return primaryResults;
		}
	}


	private String lookupSuffix(String word) {
		if ((buffer = dicMgr.getDictionary(codeIndex)) != null) {
			return buffer.find(word);
		}
		else {
			return null;
		}
	}

	private void recordPosition(String resultString, int queryLength, boolean flag2) {
		token.text = resultString;
		token.rank = queryLength;
		token.autoCorrect = flag2;
	}

	private boolean isConsonantLike(char c) {
		char ch;
		if (((ch = (char) (c & 127)) >= 0x0015 && ch <= 0x0039) || ((ch == 'p' || ch == 'q') && codeIndex == 9)) {
			return true;
		}
		else {
			return false;
		}
	}

	private boolean isLetterLike(char c) {
		char ch;
		if (((ch = (char) (c & 127)) >= 0x0015 && ch <= 0x0039) ||
				(ch >= 0x0058 && ch <= 0x005f) ||
				(ch == '<') ||
				((ch == 'p' || ch == 'q') && codeIndex == 9)){
			return true;
		}
		else {
			return false;
		}
	}

	private static boolean isIndependentVowel(char c) {
		char ch;
		if ((ch = (char) (c & 127)) >= 0x0005 && ch <= 0x0014) {
			return true;
		}
		else {
			return false;
		}
	}


}
