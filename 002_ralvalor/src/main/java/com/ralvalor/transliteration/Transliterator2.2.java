/*
 * Converts a typed Latin string into candidate word spellings by splitting it into the longest
 * segments known to a mapping trie and keeping only the combinations that form valid paths in a
 * per-language lexicon trie. prefixSearch is the core: it seeds a stack with the first segment's
 * candidates, then explores depth-first, extending each partial word by the next segment until the
 * input is used up. Complete words go into a fixed-size result array, and resultCount records how
 * many were filled. Near-misses that end on a word boundary are stored in lastMatch, and
 * transliterate2 offers a table-driven letter-by-letter conversion instead.
 */
package com.ralvalor.transliteration;
import java.util.Stack;

final class Transliterator2
{
	/**
	 * Holds the furthest partial match seen; its type field stores an input offset, not a kind,
	 * and callers overwrite it only when a new offset goes past the stored one.
	 */
	private TypedWord lastMatch = new TypedWord("", 0, false);
	private TrieTransliterator dictionary;
	private TrieTransliterator auxTrie;
	/**
	 * The per-language lexicon; prefixSearch reloads it on every call, and candidate paths are
	 * checked against its root.
	 */
	private TransliterationTrie lexicon;
	private TransliterationTrie activeNodeMatcher;

	private int bufferOffset=0;
	/**
	 * Reassigned by applyRules to whatever exception table the loader returns, so its initial
	 * instance is replaced on the first call.
	 */
	private DictionaryLoader charBuffer = new DictionaryLoader();
	private ResourceLoader dictionaries;
	/**
	 * Selects the per-language tables and special cases; it must be set to a valid table index
	 * before transliterate2 runs, because at -1 the array lookup throws.
	 */
	private byte language = -1;
	/**
	 * Number of filled slots in the last array returned by prefixSearch; the slots after it stay
	 * null.
	 */
	private int resultCount=0;
	private int cursor=0;

	private String applyRules(final String s) {

		// The assignment also stores the table in charBuffer, so a null lookup result leaves that
		// field null.
		if ((charBuffer = dictionaries.getExceptions(2,language)) != null)
			return charBuffer.lookup(s);
		else
			return null;
	}
	/**
	 * Stores the offset in type, which the callers compare against matchedNode.offset to keep only
	 * the longest reach.
	 */
	private void recordPartialMatch(String text, int textLength, boolean partial) {
		lastMatch.text = text;
		lastMatch.type = textLength;
		lastMatch.enabled = partial;
	}

	private boolean isSyllableStart(char testChar) {

		// Only the low seven bits are tested, so a char with a high bit set classifies the same as
		// its 7-bit counterpart.
		char ch=(char) (testChar&0x7F);
		if(((ch>=21)&&(ch<=57))||((ch=='p'||ch=='q')&&(language == 9)))
			return true;
		else return false;
	}
	private boolean isPhoneChar(char testChar1) {

		char ch1=(char) (testChar1 & 0x7F);
		// Accepts the same set as isSyllableStart plus 88..95 and '<', so every syllable-start
		// char is also a phone char.
		if(((ch1>=21)&&(ch1<=57))||(ch1>=88)&&(ch1<=95)||ch1=='<'||((ch1=='p'||ch1=='q')&&(language == 9)))
			return true;
		else return false;
	}
	private static boolean isMarkerCode(char firstChar){
		char ch2=(char) (firstChar & 0x7F);
		if(ch2>=5 && ch2<=20)
			return true;
		else
			return false;
	}
	private String[] prefixSearch(String inputString, int behaviour) {

		resultCount=0;
		// Both tries must load; if either is missing the search gives up with null rather than an
		// empty array.
		if ((auxTrie = dictionaries.getMap(1, 20)) == null || (lexicon = dictionaries.getDictionary(1, language)) == null) {
			return null;
		}
		// The behaviour argument is the result capacity, so 0 yields an empty array and a negative
		// value throws when the array is created.
		final String[] results = new String[behaviour];
		Stack parseStack = new Stack();
		NodeOffset currentMatch;
		int i=0;
		int remainderOffset;
		String searchString;
		new StringBuilder();

		// Lowercased because the mapping trie is matched against lowercase input.
		searchString = inputString.toLowerCase();

		/* find the longest match */
		if ((currentMatch = auxTrie.longestPrefixMatch(searchString,0)) == null)
			return null;
		// The node's offset is used as the matched length from position 0, which is also where the
		// next segment starts.
		remainderOffset = currentMatch.offset;
		/* process the matches */
		for(int loop=0;loop<behaviour;loop++){
			results[loop]=null;
		}

		if(currentMatch.node.values != null) {
			// Candidates are pushed in reverse so index 0 is popped first. A candidate is seeded
			// only if its path exists in the lexicon, and its node is kept so later segments
			// continue from it.
			for (int loop = currentMatch.node.valueCount - 1; loop >= 0; loop--) {
				DicNode tempNode= TransliterationTrie.walkPath(currentMatch.node.values[loop],lexicon.root);
				if(tempNode != null)
					parseStack.push(new MatchedNode(currentMatch.node.values[loop], remainderOffset, false,tempNode));
			}
		}
		else
		{
			for (int loop = currentMatch.node.altCount - 1; loop >= 0; loop--) {
				DicNode tempNode= TransliterationTrie.walkPath(currentMatch.node.altValues[loop],lexicon.root);
				if(tempNode != null)
					parseStack.push(new MatchedNode(currentMatch.node.altValues[loop], remainderOffset, false,tempNode));
			}
		}
		/*
		 * If the entire search string is matched loop is skipped
		 */
		if (remainderOffset == searchString.length()) {
			// A single segment covering all the input needs no further matching, so seeded texts
			// are returned in stack order, up to the capacity.
			while (!parseStack.empty() && i < behaviour) {
				results[i++] = ((MatchedNode) parseStack.pop()).text;
			}

			resultCount=i;
			return results;
		}

		outer:
		while (!parseStack.empty()) {
			// The stack makes the search depth-first: a partial word is extended all the way to
			// the end before its siblings are tried.
			MatchedNode matchedNode = (MatchedNode) parseStack.pop();

			int index = matchedNode.offset;
			NodeOffset nextMatch = auxTrie.longestPrefixMatch(searchString,index);
			if (nextMatch == null)
				continue;
			int matchLength = nextMatch.offset;
			// With input "abc", a first match of length 2 and a next match of length 1 at index 2
			// give remainderString "c"; 1+2 equals 3, so this is the last segment.
			String remainderString = searchString.substring(index, matchLength + index);

			if (matchLength + index == searchString.length()) {
				/* last segment: complete words go to the results */
				String[] candidates;
				byte count;
				// Final segments prefer extraValues when present; otherwise they fall back to the
				// same altValues used for inner segments.
				if( null == nextMatch.node.extraValues ){
					candidates = nextMatch.node.altValues;
					count = nextMatch.node.altCount;
				}
				else{
					candidates = nextMatch.node.extraValues;
					count = nextMatch.node.extraCount;
				}
				for (int loop = 0; loop < count && i < behaviour; loop++) {
					int tempLength;
					// An empty text gives tempLength -1, which skips both joining branches and
					// falls through to a plain append.
					if (((tempLength = matchedNode.text.length() - 1) != -1)
							&& (isPhoneChar(matchedNode.text.charAt(tempLength)))
							&& (isSyllableStart(candidates[loop].charAt(0)))) {
						// Joined with an 'M' between the previous text and the candidate. If the
						// lexicon path ends a word, the join is emitted as is; otherwise a
						// trailing 'M' is tried.
						if(!matchedNode.partial) {
							StringBuilder newInputString = new StringBuilder(matchedNode.text).append('M');
							DicNode tempNode;
							if ((tempNode = TransliterationTrie.walkPath("M" + candidates[loop], matchedNode.node)) != null) {
								if (tempNode.marker) {
									// languages 8 and 9 replace '5' by '-' when the segment holds a 'v'
									if((language==9||language==8)&&(remainderString.contains("v")))
										results[i++] = newInputString + candidates[loop].replace('5', '-');
									else
										results[i++] = newInputString + candidates[loop];
									if (i == behaviour)
										break outer;
								}
								else {
									DicNode tempNode1;
									if ((tempNode1 = TransliterationTrie.walkPath("M", tempNode)) != null && tempNode1.marker)
										results[i++] = newInputString + candidates[loop] + 'M';
									if (i == behaviour)
										break outer;
								}
							}
							else if (matchedNode.node.marker && lastMatch.type < matchedNode.offset) {
								recordPartialMatch(matchedNode.text, matchedNode.offset, matchedNode.partial);
							}
						}
						DicNode tempNode;
						// The unjoined form is tried too, so one candidate can add several results
						// in one pass.
						if ((tempNode = TransliterationTrie.walkPath(candidates[loop], matchedNode.node)) != null && tempNode.marker) {
							if((language==9||language==8)&&(remainderString.contains("v")))
								results[i++] = matchedNode.text + candidates[loop].replace('5', '-');
							else
								results[i++] = matchedNode.text + candidates[loop];
							if (i == behaviour)
								break outer;
						}
						else if (tempNode != null) {
							DicNode tempNode1;
							if ((tempNode1 = TransliterationTrie.walkPath("M", tempNode)) != null && tempNode1.marker) {
								results[i++] = matchedNode.text + candidates[loop] + 'M';   // add new entry for matching code value followed by 'M'
								if (i == behaviour)
									break outer;
							}
						}
						else if (matchedNode.node.marker && lastMatch.type < matchedNode.offset) {
							recordPartialMatch(matchedNode.text, matchedNode.offset, matchedNode.partial);
						}
						// Language 5 only: a candidate starting with '2' is also tried with a '?'
						// joiner, with or without a trailing 'M'.
						if(language == 5 && candidates[loop].charAt(0) == '2') {
							StringBuilder newInputStringMac = new StringBuilder(matchedNode.text + '?');
							DicNode tempNode1;
							if ((tempNode1 = TransliterationTrie.walkPath("?" + candidates[loop], matchedNode.node)) != null) {
								if(tempNode1.marker) {
									results[i++] = newInputStringMac + candidates[loop];
								}
								else {
									DicNode tempNode2;
									if ((tempNode2 = TransliterationTrie.walkPath("M", tempNode1)) != null && tempNode2.marker)
										results[i++] = newInputStringMac + candidates[loop] + 'M';
								}
							}
							if (i == behaviour)
								break outer;
						}
						if(!matchedNode.partial) {
							// StringBuilder.append(int) writes the digits "89", which matches the
							// "89" prefix walked on the next line.
							StringBuilder newInputString = new StringBuilder(matchedNode.text).append(89);
							DicNode tempNode1;
							if ((tempNode1 = TransliterationTrie.walkPath("89" + candidates[loop], matchedNode.node)) != null && tempNode1.marker) {
								if((language==9||language==8)&&(remainderString.contains("v")))
									results[i++] = newInputString + candidates[loop].replace('5', '-');
								else
									results[i++] = newInputString + candidates[loop];
								if (i == behaviour)
									break outer;
							}
						}
					}
					/*
					 * The first character of the transliteration is a unicode marker
					 */
					else if ((tempLength != -1) && (isPhoneChar(matchedNode.text.charAt(tempLength))) && isMarkerCode(candidates[loop].charAt(0))){
						StringBuilder newInputString = new StringBuilder();
						// When a one-char candidate shifts to '=', it adds nothing, and the
						// current text is emitted if it already ends a word.
						if((candidates[loop].charAt(0)+56)=='='&&(candidates[loop].length()==1)) {
							if(matchedNode.node.marker) {
								results[i++] = matchedNode.text;
								if(i==behaviour)
									break outer;
							}
						}else if((candidates[loop].charAt(0)+56)!='='||(candidates[loop].length()<=1)) {
							newInputString.append((char)(candidates[loop].charAt(0)+56));
						}
						for(int m=1;m<candidates[loop].length();m++)
							newInputString.append(candidates[loop].charAt(m));
						// Here the '5'-to-'-' change happens before the lexicon walk, so the
						// changed text is what must exist in the lexicon.
						if((language==8||language==9)&&(remainderString.contains("v")))
						{
							newInputString = new StringBuilder(newInputString.toString().replace('5','-'));
						}
						DicNode tempNode;
						if ((tempNode = TransliterationTrie.walkPath(newInputString.toString(), matchedNode.node)) != null){
							if (tempNode.marker) {
								results[i++] = matchedNode.text + newInputString;
								if(i==behaviour)
									break outer;
							}else{
								DicNode tempNode1;
								if ((tempNode1 = TransliterationTrie.walkPath("M", tempNode)) != null && tempNode1.marker) {
									results[i++] = matchedNode.text + newInputString + 'M';
									if(i==behaviour)
										break outer;
								}
							}
						}
						else if ((matchedNode.node.marker) && (lastMatch.type < matchedNode.offset)) {
							recordPartialMatch(matchedNode.text,matchedNode.offset,matchedNode.partial);
						}
					}else {
						DicNode tempNode;
						// Plain case: the candidate is appended directly, accepted if it ends a
						// word, or else accepted with a trailing 'M' if that path ends a word.
						if ((tempNode = TransliterationTrie.walkPath(candidates[loop],matchedNode.node)) != null) {
							if (tempNode.marker) {
								if((language==9||language==8)&&(remainderString.contains("v")))
									results[i++] = matchedNode.text + candidates[loop].replace('5', '-');
								else
									results[i++] = matchedNode.text + candidates[loop];
								if(i==behaviour)
									break outer;
							} else {
								DicNode tempNode1;
								if ((tempNode1 = TransliterationTrie.walkPath("M", tempNode)) != null && tempNode1.marker) {
									results[i++] = matchedNode.text + candidates[loop] + 'M';   // add new entry for matching code value followed by 'M'
									if(i==behaviour)
										break outer;
								}
							}
						} else if (matchedNode.node.marker && lastMatch.type < matchedNode.offset) {
							recordPartialMatch(matchedNode.text, matchedNode.offset,matchedNode.partial);
						}
					}
				}
				// A popped node on the last segment is finished, so nothing from it goes back on
				// the stack.
				continue;
			}
			/* inner segment: partial words go back on the stack */
			String[] candidates = nextMatch.node.altValues;
			for (int loop = nextMatch.node.altCount - 1; loop >= 0; loop--) {
				int tempLength;
				if (((tempLength = matchedNode.text.length() - 1) != -1)
						&& (isPhoneChar(matchedNode.text.charAt(tempLength)))
						&& (isSyllableStart(candidates[loop].charAt(0)))) {
					DicNode tempNode;
					if ((tempNode = TransliterationTrie.walkPath(candidates[loop], matchedNode.node)) != null) {
						if((language==9||language==8)&&(remainderString.contains("v")))
							parseStack.push(new MatchedNode(matchedNode.text + candidates[loop].replace('5', '-'), matchedNode.offset + matchLength, false, tempNode));
						else
							parseStack.push(new MatchedNode(matchedNode.text + candidates[loop], matchedNode.offset + matchLength, false, tempNode));
					}
					// Besides the plain extension, this branch can push variants joined by "M", by
					// "?" (language 5, '2' start) and by "M\f". Each is explored separately.
					if(!matchedNode.partial) {
						StringBuilder newInputString = new StringBuilder(matchedNode.text).append("M");
						DicNode tempNode1;
						if ((tempNode1 = TransliterationTrie.walkPath("M" + candidates[loop], matchedNode.node)) != null) {
							if((language==9||language==8)&&(remainderString.contains("v")))
								parseStack.push(new MatchedNode(newInputString + candidates[loop].replace('5', '-'), matchedNode.offset + matchLength, false, tempNode1));
							else
								parseStack.push(new MatchedNode(newInputString + candidates[loop], matchedNode.offset + matchLength, false, tempNode1));
						}
						else if (matchedNode.node.marker && lastMatch.type < matchedNode.offset) {
							recordPartialMatch(matchedNode.text, matchedNode.offset, matchedNode.partial);
						}
					}
					if(language == 5 && candidates[loop].charAt(0) == '2') {
						StringBuilder newInputStringConversion = new StringBuilder(matchedNode.text + '?');
						DicNode tempNode1;
						if ((tempNode1 = TransliterationTrie.walkPath("?" + candidates[loop], matchedNode.node)) != null)
							parseStack.push(new MatchedNode(newInputStringConversion + candidates[loop], matchedNode.offset + matchLength, false, tempNode1));
					}
					if(!matchedNode.partial) {
						StringBuilder newInputString = new StringBuilder(matchedNode.text).append("M\f");
						DicNode tempNode1;
						if ((tempNode1 = TransliterationTrie.walkPath("M\f" + candidates[loop], matchedNode.node)) != null) {
							if((language==9||language==8)&&(remainderString.contains("v")))
								parseStack.push(new MatchedNode(newInputString + candidates[loop].replace('5', '-'), matchedNode.offset + matchLength, false, tempNode1));
							else
								parseStack.push(new MatchedNode(newInputString + candidates[loop], matchedNode.offset + matchLength, false, tempNode1));
						}
					}
				}
				/*
				 * The first character of the transliteration is a unicode marker
				 */
				else if ((tempLength != -1) && (isPhoneChar(matchedNode.text.charAt(tempLength))) && isMarkerCode(candidates[loop].charAt(0)) && !matchedNode.partial){
					StringBuilder newInputString = new StringBuilder();
					int pushedAlone;
					// A lone candidate that shifts to '=' appends ':' or, for languages 8 and 9
					// before a segment starting with e, u or i, '>'. The node is pushed unchanged
					// because no lexicon step is taken.
					if((candidates[loop].charAt(0) + 56) == '=' && (candidates[loop].length() == 1)){
						String text = matchedNode.text;
						String withSign;
						if((language != 9 && language != 8) || (!remainderString.startsWith("e") && !remainderString.startsWith("u") && !remainderString.startsWith("i")))
							withSign = text + ':';
						else
							withSign = text + '>';
						parseStack.push(new MatchedNode(withSign, matchedNode.offset + matchLength, false, matchedNode.node));
						pushedAlone = 1;
					}else if((candidates[loop].charAt(0) + 56) == '=' && (candidates[loop].length() > 1)) {
						if((language == 9 || language == 8) && ((remainderString).startsWith("e")|| (remainderString.startsWith("u"))|| (remainderString.startsWith("i")))) {
							newInputString.append('>');
						}
						pushedAlone = 0;
					}	else {
						newInputString.append((char)(candidates[loop].charAt(0) + 56));
						pushedAlone = 0;
					}

					for(int m = 1; m < candidates[loop].length(); m++) {
						newInputString.append(candidates[loop].charAt(m));
					}
					// Only non-lone forms walk the lexicon. The walk uses the text before the
					// '5'-to-'-' change, while the pushed text carries the change.
					if (pushedAlone == 0) {
						DicNode tempNode = TransliterationTrie.walkPath(newInputString.toString(), matchedNode.node);
						if((language==8||language==9) && ((remainderString).contains("v"))) {
							newInputString = new StringBuilder(newInputString.toString().replace('5','-'));
						}
						if (tempNode != null){
							parseStack.push(new MatchedNode(matchedNode.text + newInputString,matchedNode.offset + matchLength, false, tempNode));
						}
						else if ((matchedNode.node.marker) && (lastMatch.type < matchedNode.offset)) {
							recordPartialMatch(matchedNode.text,matchedNode.offset,matchedNode.partial);
						}
					}
				}
				else {
					// Plain extension: appended without joiners. A failed walk can still record a
					// word-ending fallback.
					DicNode tempNode;
					if ((tempNode = TransliterationTrie.walkPath(candidates[loop], matchedNode.node)) != null) {
						if((language==9||language==8)&&(remainderString.contains("v")))
							parseStack.push(new MatchedNode(matchedNode.text + candidates[loop].replace('5', '-'), matchedNode.offset + matchLength, false, tempNode));
						else
							parseStack.push(new MatchedNode(matchedNode.text + candidates[loop], matchedNode.offset + matchLength, false, tempNode));
					}
					else if ((matchedNode.node.marker) && (lastMatch.type < matchedNode.offset)) {
						recordPartialMatch(matchedNode.text,matchedNode.offset,matchedNode.partial);
					}
				}
			}
		}
		// Reached when the stack empties before the capacity is met, so i may be smaller than
		// behaviour.
		resultCount = i;
		return results;
	}
	private String transliterate2(String inputString){
		for(int i=0;i<inputString.length();i++){
			// Rejects the whole input if any char lies outside 'A'..'Z', so lowercase letters,
			// digits and spaces all return null; an empty string returns "".
			if(inputString.charAt(i)>90||inputString.charAt(i)<'A'){
				return null;
			}
		}
		String inStr=new String("");
		inputString = inputString.toLowerCase();
		for(int i=0;i<inputString.length();i++){
			// Each letter's row, indexed by its offset from 'a', lists grapheme strings that are
			// concatenated in order; a letter can therefore add zero or more strings.
			for(int j=0;j<ScriptGraphemeTable.graphemeTable[language][(inputString.charAt(i))-'a'].length;j++){
				inStr=inStr + ScriptGraphemeTable.graphemeTable[language][(inputString.charAt(i))-'a'][j];
			}
		}
		return inStr;

	}
}
