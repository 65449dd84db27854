package com.ralvalor.transliteration;

import android.content.Context;
import java.util.Stack;

final class Transliterator2 {

	private TypedWord lastMatch;
	private TrieTransliterator dictionary;
	private TrieTransliterator auxiliaryMap;
	private TransliterationTrie lexicon;
	private TransliterationTrie activeNodeMatcher;
	private AutocorrectEngine tokenizer;
	private int bufferOffset;
	private int insertIndex;
	private DictionaryLoader charBuffer;
	private byte language;
	private char baseOffset;
	private int resultCount;
	private int cursor;
	Context context;
	private ResourceLoader dictionaries;

	protected Transliterator2(Context receivedContext) {
		lastMatch = new TypedWord("",0,false);	
		bufferOffset = 0;
		insertIndex=0;
		charBuffer = new DictionaryLoader();
		tokenizer = null;
		language = -1;
		baseOffset = '\u0900';
		resultCount = 0;
		cursor = 0;
		context = receivedContext;
		dictionaries = new ResourceLoader(context);
	}

	//Sets the current language. Calls switchScript() if the language is not already the received one.
	protected final void setScript(int script) {
		if (script != language)
			switchScript(script);
	}

	protected final void loadWordList() {
		if (tokenizer == null)
			tokenizer = dictionaries.getEnglishEngine();
	}

	protected final DicNode findNode ( String key) {		
		activeNodeMatcher = dictionaries.getDictionary(2, language);
		return TransliterationTrie.walkPath(key, activeNodeMatcher.root);
	}

	protected final boolean containsWord (String word) {			
		return tokenizer.isWord(word);
	}

	protected final boolean isValidTransition(DicNode node, String key, String value, int type) {
		return activeNodeMatcher.hasTransliteration(node, key, value, type);
	}

	protected final String applyTransition(DicNode node, String key, String value, int type) {
		return activeNodeMatcher.findTransliteration(node, key, value, type);
	}

	//Each language code selects the start of its Unicode script block.
	private void switchScript(int language) {
		if (this.language == -1 || this.language == 5)
			dictionaries.loadResources (language);

		switch (language) {
		case 0:
			if (this.language != 0) {
				baseOffset = '\u0900';	//Devanagari
				this.language = 0;
			}
			break;
		case 1:
			if (this.language != 1) {
				baseOffset = '\u0a80';	//Gujarati
				this.language = 1;
			}
			break;
		case 2:
			if (this.language != 2) {
				baseOffset = '\u0a00';	//Gurmukhi
				this.language = 2;
			}
			break;
		case 3:
			if (this.language != 3) {
				baseOffset = '\u0d00';	//Malayalam
				this.language = 3;
			} break;
		case 4:
			if (this.language != 4)  {
				baseOffset = '\u0b80';	//Tamil
				this.language = 4;
			} break;
		case 5:
			if (this.language != 5) {
				baseOffset = '\u0c00';	//Telugu
				this.language = 5;
				dictionaries.loadResources (language);
			} break;
		case 6:
			if (this.language != 6) {
				baseOffset = '\u0c80';	//Kannada
				this.language = 6;
			} break;
		case 7:
			if (this.language != 7) {
				baseOffset = '\u0b00';	//Oriya
				this.language = 7;
			} break;
		case 8:
			if (this.language != 8) {
				baseOffset = '\u0980';	//Bengali
				this.language = 8;
			} break;				
		case 9:
			if (this.language != 9) {
				baseOffset = '\u0980';	//Bengali
				this.language = 9;
			} break;	
		case 10:
			if (this.language != 10) {
				baseOffset = '\u0900';	//Devanagari
				this.language = 10;
			} break;
		default:
			if (this.language != 0) {
				baseOffset = '\u0900';
				this.language = 0;
			}
			break;
		}
		this.language = (byte)language;
		dictionaries.loadDataResource (this.language);
	}

	/*
	 * Takes a string of Latin characters as input and returns up to limit candidate transliterations.
	 * typed = string to transliterate
	 * limit = limit on number of results.
	 *
	 * The longest prefix match of the input in the transliteration map gives the first nodes of the
	 * main dictionary trie, which are pushed onto a stack.
	 *
	 * At each node popped from the stack, if the string matched reaches the end of the input, the candidate
	 * values are collected: those ending on a marked trie node as results, the others as alternatives.
	 *
	 * Otherwise the path is walked further from the current node and the new nodes are pushed onto the stack.
	 */
	private String[] transliterate (String typed, int limit) {
		String[] result = null;
		resultCount = 0;
		int marker;
		insertIndex = 0;
		DicNode walk;
		result = new String [limit];
		lastMatch = new TypedWord("",0,false);

		dictionary = dictionaries.getMap (2, language);
		if (dictionary == null) return result;
		activeNodeMatcher = dictionaries.getDictionary (2, language);
		if ( activeNodeMatcher == null) return result;

		TrieTransliterator dict = dictionary;
		TransliterationTrie trie = activeNodeMatcher;
		int numResults = limit;
		String key = typed;
		TransliterationTrie dicNodeTraverser = trie;
		TrieTransliterator map = dict;
		Transliterator2 data = this;
		int numAlternatives = numResults;
		int currentAltCount = 0;
		int stringLength = 0;
		String[] resultArray = new String [numResults];
		String altArray [] = new String [numResults];
		final Stack stack = new Stack();
		MatchedNode topNode = null;
		BaseOffset mapOffset;
		int offset = 0, newOffset;
		int matchLength, matchStatus;

		StringBuilder lookupKey;
		lookupKey = new StringBuilder();
		key = key.toLowerCase();
		outerloop:
		{
			//Longest prefix match of the input in the map.
			mapOffset = map.longestPrefixMatch (key, offset);
			if ( mapOffset == null)
			{
				result = null;
				break outerloop;
			}
			newOffset = offset + mapOffset.offset;
			for (int i = 0; i < numResults; i++)
				resultArray[i] = altArray[i] = null;

			//Now walk the path in the dicNodeTraverser
			if (mapOffset.node.values != null)
			{
				for (int i = mapOffset.node.valueCount-1; i >= 0; i--)
					if ((walk = TransliterationTrie.walkPath (mapOffset.node.values[i], trie.root)) != null)
						stack.push (new MatchedNode(mapOffset.node.values[i], newOffset, false, walk));
			}
			else
			{
				//No values for the prefix: fall back to a match of the first character.
				mapOffset = map.longestMatchInRange (key, offset, offset + 1);
				newOffset = offset + mapOffset.offset ;
				if (mapOffset.node.values != null)
					for (int i = mapOffset.node.valueCount - 1; i >= 0; i--)
						if ((walk = TransliterationTrie.walkPath(mapOffset.node.values[i], trie.root)) != null)
							stack.push (new MatchedNode(mapOffset.node.values[i], newOffset, false, walk));
			}

			if (newOffset != key.length())
			{
				if (mapOffset.offset > 1)
				{
					//Partial Match.
					mapOffset = map.longestMatchInRange (key, offset, offset + 1);
					newOffset = offset + mapOffset.offset ;
					if (mapOffset.node.values != null)
					{
						for (int i = mapOffset.node.valueCount-1; i >= 0; i--)
							if ((walk = TransliterationTrie.walkPath(mapOffset.node.values[i], trie.root)) != null)
								stack.push (new MatchedNode(mapOffset.node.values[i], newOffset, false,walk));
					}
					else
						for (int i = mapOffset.node.altCount-1; i >= 0; i--)
							if ((walk = TransliterationTrie.walkPath(mapOffset.node.altValues[i], trie.root)) != null)
								stack.push (new MatchedNode(mapOffset.node.altValues[i], newOffset, false, walk));
				}
				searchLoop:
				while (true) {
					if (mapOffset != null && mapOffset.offset > 1 && topNode != null)
						mapOffset = map.longestMatchInRange (key, offset, offset + 1);
					else
					{
						if (stack.empty())
						{
							//Inputs not ending in a vowel get the variants with a trailing 'M' in these languages.
							if (key.length() > 0 && key.charAt(key.length()-1) != 'a' &&
									key.charAt(key.length()-1) != 'e' &&
									key.charAt(key.length()-1) != 'i' &&
									key.charAt(key.length()-1) != 'o' &&
									key.charAt(key.length()-1) != 'u' &&
									key.charAt(key.length()-1) != 'y' &&
									(data.language == 4 || data.language == 3 || data.language == 6 ||
									data.language == 7 || data.language == 5))
							{
								String[] expanded = new String [numResults];
								data.resultCount = currentAltCount;
								int count = 0;
								for (int i = 0; i < data.resultCount; i++)
								{
									if ((matchStatus = dicNodeTraverser.lookupStatus(resultArray[i] + 'M')) == 1)
									{
										expanded[count++] = resultArray[i];
										if (count == numResults)
											break;
										expanded[count++] = resultArray[i] + 'M';
										if (count == numResults)
											break;
									}
									else if (matchStatus == 2)
									{
										expanded[count++] = resultArray[i] + 'M';
										if (count == numResults)
											break;
										expanded[count++] = resultArray[i];
										if (count == numResults)
											break;
									}
									else
									{
										expanded[count++] = resultArray[i];
										if (count == numResults)
											break;
									}
								}
								data.insertIndex = count;
								data.resultCount = count;
								if (count == numResults)
								{
									result = expanded;
									break outerloop;
								}
								for (int i = 0; i < stringLength; i++)
								{
									if ((matchStatus = dicNodeTraverser.lookupStatus(altArray[i] + 'M')) == 1)
									{
										expanded[count++] = altArray[i];
										if (count == numResults)
											break;
										expanded[count++] = altArray[i] + 'M';
										if (count == numResults)
											break;
									}
									else if (matchStatus == 2)
									{
										expanded[count++] = altArray[i] + 'M';
										if (count == numResults)
											break;
										expanded[count++] = altArray[i];
										if (count == numResults)
											break;
									}
									else
									{
										expanded[count++] = altArray[i];
										if (count == numResults)
											break;
									}
								}
								data.resultCount = count;
								result = expanded;
								break outerloop;
							}
							//Append the alternatives after the results.
							data.insertIndex = currentAltCount;
							for (int i = 0; currentAltCount < numResults && i < stringLength; i++)
								resultArray[currentAltCount++] = altArray[i];
							break;
						}
						offset = (topNode = (MatchedNode) stack.pop()).offset;
						mapOffset = map.longestPrefixMatch (key, offset);
						if (mapOffset == null)
							continue;
					}
					if ((matchLength = mapOffset.offset) + offset == key.length())
					{
						//The match reaches the end of the input: collect the values.
						if (mapOffset.node.extraValues != null)
						{
							for (int i = 0; i < mapOffset.node.extraCount && currentAltCount < numAlternatives; i++)
							{
								marker = topNode.text.length() - 1;
								if (marker != -1
										&& data.isPhoneChar(topNode.text.charAt(marker))
										&& data.isSyllableStart(mapOffset.node.extraValues[i].charAt(0)))
								{
									if ( !topNode.partial && (data.language != 2 || mapOffset.node.extraValues[i].charAt(0) == '/'))
									{
										lookupKey = new StringBuilder (topNode.text);
										lookupKey.append ("M");

										if ((walk = TransliterationTrie.walkPath("M" + mapOffset.node.extraValues[i], topNode.node)) != null)
										{
											if (walk.marker)
											{
												resultArray[currentAltCount++] = lookupKey + mapOffset.node.extraValues[i];
												if (currentAltCount == numAlternatives)
													break searchLoop;
											}
											else if (stringLength < numAlternatives)
												altArray[stringLength++] = lookupKey + mapOffset.node.extraValues[i];
										}
										else
											if (topNode.node.marker && data.lastMatch.type < topNode.offset)
												data.recordPartialMatch (topNode.text, topNode.offset, topNode.partial);

										lookupKey = new StringBuilder (topNode.text);
										lookupKey.append("M\f");

										if ((walk = TransliterationTrie.walkPath("M\f" + mapOffset.node.extraValues[i], topNode.node)) != null)
										{
											if (walk.marker)
											{
												resultArray[currentAltCount++] = lookupKey + mapOffset.node.extraValues[i];
												if (currentAltCount == numAlternatives)
													break searchLoop;
											}
											else if (stringLength < numAlternatives)
												altArray[stringLength++] = lookupKey + mapOffset.node.extraValues[i];
										}
										else
											if (topNode.node.marker && data.lastMatch.type < topNode.offset)
												data.recordPartialMatch (topNode.text, topNode.offset, topNode.partial);
									}
									if ((walk = TransliterationTrie.walkPath(mapOffset.node.extraValues[i], topNode.node)) != null)
									{
										if (walk.marker)
										{
											resultArray[currentAltCount++] = topNode.text + mapOffset.node.extraValues[i];
											if (currentAltCount == numAlternatives)
												break searchLoop;
										}
										else if (stringLength < numAlternatives)
											altArray[stringLength++] = topNode.text + mapOffset.node.extraValues[i];
									}
									else
										if (topNode.node.marker && data.lastMatch.type < topNode.offset)
											data.recordPartialMatch (topNode.text, topNode.offset, topNode.partial);
								}
								else if ( marker != -1 && data.isPhoneChar(topNode.text.charAt(marker)) && isMarkerCode( mapOffset.node.extraValues[i].charAt(0)) )
								{
									lookupKey = new StringBuilder();
									if ( ((int) mapOffset.node.extraValues[i].charAt(0) + 56) == 61 && mapOffset.node.extraValues[i].length() == 1)
									{
										//Only the text so far is a candidate.
										String concat = topNode.text;
										if (topNode.node.marker)
										{
											resultArray[currentAltCount++] = concat;
											if (currentAltCount == numAlternatives)
												break searchLoop;
										}
										else if (stringLength < numAlternatives)
											altArray[stringLength++] = concat;
									}
									else if ( ((int) mapOffset.node.extraValues[i].charAt(0) + 56) == 61 && mapOffset.node.extraValues[i].length() > 1)
									{}
									else
										lookupKey.append ((char)( (int)mapOffset.node.extraValues[i].charAt(0) + 56) );
									for (int j = 1; j < mapOffset.node.extraValues[i].length(); j++)
										lookupKey.append (mapOffset.node.extraValues[i].charAt(j));

									if ((walk = TransliterationTrie.walkPath(lookupKey.toString(), topNode.node)) != null)
									{
										if (walk.marker)
										{
											resultArray[currentAltCount++] = topNode.text + lookupKey;
											if (currentAltCount == numAlternatives)
												break searchLoop;
										}
										else if (stringLength < numAlternatives)
											altArray[stringLength++] = topNode.text + lookupKey;
									}
									else if (topNode.node.marker  && data.lastMatch.type < topNode.offset )
										data.recordPartialMatch (topNode.text, topNode.offset, topNode.partial);
									if (data.language == 15)
										if ((walk = TransliterationTrie.walkPath(mapOffset.node.extraValues[i], topNode.node)) != null)
										{
											if (walk.marker)
											{
												resultArray[currentAltCount++] = topNode.text + mapOffset.node.extraValues[i];
												if (currentAltCount == numAlternatives)
													break searchLoop;
											}
											else if (stringLength < numAlternatives)
												altArray[stringLength++] = topNode.text + mapOffset.node.extraValues[i];
										}
								}
								else if ((walk = TransliterationTrie.walkPath(mapOffset.node.extraValues[i], topNode.node)) != null)
								{
									if (walk.marker)
									{
										resultArray[currentAltCount++] = topNode.text + mapOffset.node.extraValues[i];
										if (currentAltCount == numAlternatives)
											break searchLoop;
									}
									else if (stringLength < numAlternatives)
										altArray[stringLength++] = topNode.text + mapOffset.node.extraValues[i];
								}
								else if (topNode.node.marker && data.lastMatch.type < topNode.offset)
									data.recordPartialMatch (topNode.text, topNode.offset, topNode.partial);

							}

						}
					}
					else
					{
						//The match ends inside the input: push the next nodes onto the stack.
						for (int i = mapOffset.node.altCount-1; i >= 0; i--)
						{
							marker = topNode.text.length() - 1;
							if (marker != -1
									&& data.isPhoneChar(topNode.text.charAt(marker))
									&& data.isSyllableStart(mapOffset.node.altValues[i].charAt(0)))
							{
								//Push the plain value onto the stack
								if ((walk = TransliterationTrie.walkPath(mapOffset.node.altValues[i], topNode.node)) != null)
									stack.push (new MatchedNode(topNode.text + mapOffset.node.altValues[i], topNode.offset + matchLength, false, walk));

								if ( !topNode.partial && (data.language != 2 || mapOffset.node.altValues[i].charAt(0) == '/'))
								{
									lookupKey = new StringBuilder (topNode.text);
									lookupKey.append ("M");

									if ((walk = TransliterationTrie.walkPath("M" + mapOffset.node.altValues[i], topNode.node)) != null)
										stack.push (new MatchedNode(lookupKey + mapOffset.node.altValues[i], topNode.offset + matchLength, false, walk));
									else
										if (topNode.node.marker && data.lastMatch.type < topNode.offset)
											data.recordPartialMatch (topNode.text, topNode.offset, topNode.partial);

									lookupKey = new StringBuilder (topNode.text);
									lookupKey.append("M\f");

									if ((walk = TransliterationTrie.walkPath("M\f" + mapOffset.node.altValues[i], topNode.node)) != null)
										stack.push (new MatchedNode(lookupKey + mapOffset.node.altValues[i], topNode.offset + matchLength, false, walk));
								}
							}
							else if ( marker != -1 && data.isPhoneChar(topNode.text.charAt(marker)) && isMarkerCode( mapOffset.node.altValues[i].charAt(0)) && !topNode.partial )
							{
								boolean lastElementIsMarker = false;
								lookupKey = new StringBuilder();
								if ( ((int) mapOffset.node.altValues[i].charAt(0) + 56) == 61 && mapOffset.node.altValues[i].length() == 1)
								{
									String concat = topNode.text + ':';
									stack.push (new MatchedNode(concat, topNode.offset + matchLength, false, topNode.node));
									lastElementIsMarker = true;
								}
								else if ( ((int) mapOffset.node.altValues[i].charAt(0) + 56) == 61 && mapOffset.node.altValues[i].length() > 1)
								{}
								else
									lookupKey.append ((char)( (int)mapOffset.node.altValues[i].charAt(0) + 56) );
								for (int j = 1; j < mapOffset.node.altValues[i].length(); j++)
									lookupKey.append (mapOffset.node.altValues[i].charAt(j));
								if (!lastElementIsMarker && (walk = TransliterationTrie.walkPath(lookupKey.toString(), topNode.node)) != null)
									stack.push ( new MatchedNode(topNode.text + lookupKey, topNode.offset + matchLength, false, walk));
								else if (!lastElementIsMarker && topNode.node.marker  && data.lastMatch.type < topNode.offset )
									data.recordPartialMatch (topNode.text, topNode.offset, topNode.partial);
								if (data.language == 15)
									if ((walk = TransliterationTrie.walkPath(mapOffset.node.altValues[i], topNode.node)) != null)
										stack.push (new MatchedNode(topNode.text + mapOffset.node.altValues[i], topNode.offset + matchLength, false, walk));
							}
							else
							{
								if ((walk = TransliterationTrie.walkPath(mapOffset.node.altValues[i], topNode.node)) != null)
									stack.push (new MatchedNode(topNode.text + mapOffset.node.altValues[i], topNode.offset + matchLength, false, walk));
								else if (topNode.node.marker && data.lastMatch.type < topNode.offset)
									data.recordPartialMatch (topNode.text, topNode.offset, topNode.partial);
							}
						}
					}
				}
				data.resultCount = currentAltCount;
				result = resultArray;
			}
			else
			{
				//The first match covers the whole input.
				while (!stack.empty() && currentAltCount < numAlternatives)
					resultArray[currentAltCount++] = ((MatchedNode) stack.pop()).text;
				data.resultCount = currentAltCount;
				result = resultArray;
			}
		}//outerloop
		altArray = null;
		if (resultCount != 0)
		{
			if (resultCount == 1)
				altArray = expandEntries (result, 10);
			else if (resultCount == 2)
				altArray = expandEntries (result, 5);
			else if (resultCount == 3)
				altArray = expandEntries (result, 4);
			else if (resultCount == 4)
				altArray = expandEntries (result, 3);
			else
				altArray = expandEntries (result, 2);
		}

		//Complete the last partial match with a known word ending.
		if (resultCount < numResults-1 && lastMatch.text.length() > 0 && lastMatch.type < typed.length())
		{
			if (language == 5  && lastMatch.type+3 > typed.length() )	//lu, u, llu, ki, ku, du, lo, ta
			{
				String suffix = typed.substring (lastMatch.type);
				if ((suffix != null && suffix.equals("lu") ))
					suffix = lastMatch.text + '2' + 'A';
				else if ((suffix != null && suffix.equals("u") ))
					suffix = lastMatch.text + 'A';
				else if ((suffix != null && suffix.equals("llu") ))
					suffix = lastMatch.text + '3' + 'M' + '3' + 'A' ;
				else if ((suffix != null && suffix.equals("ki") ))
					suffix = lastMatch.text + '\u0015' + '?';
				else if ((suffix != null && suffix.equals("ku") ))
					suffix = lastMatch.text + '\u0015' + 'A' ;
				else if ((suffix != null && suffix.equals("du") ))
					suffix = lastMatch.text + '!' + 'A' ;
				else if ((suffix != null && suffix.equals("lo") ))
					suffix = lastMatch.text + '2' + 'K' ;
				else if ((suffix != null && suffix.equals("ta") ))
					suffix = lastMatch.text + '\u001f' ;
				else suffix = null;
				if (suffix != null)
				{
					for (int i = resultCount-1; i >= insertIndex; i--)
						result[i+1] = result[i];
					result[insertIndex] = suffix;
					resultCount++;
				}
			}
			else if (language == 9  && lastMatch.type+5 > typed.length() )
			{
				
				String suffix = typed.substring (lastMatch.type, typed.length());
				if ((suffix.compareTo ("ok") == 0 || suffix.compareTo("ak") == 0 || suffix.compareTo("k") == 0 ))
				{
					if (suffix.compareTo ("ok") == 0 || suffix.compareTo("ak") == 0 || suffix.compareTo("k") == 0 )
						suffix = lastMatch.text + '\u0015';
				}	
				else if ((suffix.compareTo ("or") == 0 || suffix.compareTo("ar") == 0 || suffix.compareTo("r") == 0))
					suffix = lastMatch.text + 'p';
				else if (suffix.compareTo ("loi") == 0 || suffix.compareTo("oloi") == 0 || suffix.compareTo("aloi") == 0)
					suffix = lastMatch.text + '2' + 'H';
				else if (suffix.compareTo ("e") == 0)
				{
					if (isPhoneChar(lastMatch.text.charAt(lastMatch.text.length()-1)))
						suffix = lastMatch.text + 'G';
					else suffix = lastMatch.text + '\u000f';
				}
				else if (suffix.compareTo ("ye") == 0)
					suffix = lastMatch.text + '_' + 'G';
				else
					suffix = null;
				if (suffix != null)
				{
					for (int i = resultCount-1; i >= insertIndex; i--)
						result[i+1] = result[i];
					result[insertIndex] = suffix;
					resultCount++;
				}
			}
		}

		if (resultCount == 0) return result;
		if (result != null)
		{
			if (altArray != null)
			{
				int i, j;
				String finalResults[] = new String [numResults];

				for (i = j = 0; j < resultCount && result[j] != null; j++)
						finalResults[i++] = result[j];

				for (j = 0; j < altArray.length && i < numResults ; j++)
					finalResults[i++] = altArray[j];

				return finalResults;
			}
			else
				return result;
		}
		else return result;
	}	

}
