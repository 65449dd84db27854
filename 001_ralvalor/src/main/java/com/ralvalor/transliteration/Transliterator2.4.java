/*
 * Builds up to suggcount script spellings for an English word by trying sources in a fixed order:
 * the translation cache, a single-letter table, romanize, a suffix lookup, the script's English
 * exception trie, the language and English dictionary candidates, a suffix-stripped stem, then the
 * manual mapping tries. Each stage runs only while slots remain, and a string is kept only if it
 * is not already present. Kept strings go into a HashMap under the next free index, which
 * mapValuesToArray turns back into an ordered array. The fields codeIndex and base pick the target
 * script, and every stage reads them. RevTransliteration.HIT records which source produced the
 * hit.
 */
package com.ralvalor.transliteration;

import android.content.Context;
import java.util.HashMap;

final class Transliterator2 {

	/**
	 * Passed to TranslationCache.getInstance and OnlineTranslator.getInstance in getSuggestions.
	 */
	private Context context;

	// Kind of English suffix stripped from the current word (0 when none).
	private int suffixType = 0;
	private int lastPosition = 0;

	private TranslitDictionary automaton;
	private CodeTable abbreviations;
	private Candidate token = new Candidate("",0,false);

	/**
	 * Tells whether a script code, taken within its block, lies in the
	 * dependent vowel sign range.
	 */
	private static boolean isLetterCode(char code) {
		char offset;
		// Masking with 0x7f keeps only the position inside the 128-code block, so any script
		// passes; for example 0xA3F gives 0x3f, which lies in '>'..'L' (0x3e..0x4c), so the result
		// is true.
		if ((offset = (char) (code & 0x7f)) >= '>' && offset <= 'L') {
			return true;
		}
		return false;
	}

	// Maps a language id to its script index.
	private static int toLanguageCode(final int language) {
		// Ids 0 to 4 and 10 map to themselves, 5 and 6 swap places, 8 becomes 7 and 9 becomes 8; 7
		// and any unlisted id fall to the default and yield 0.
		int code = 0;
		switch (language) {
		case 0:
			code = 0;
			break;
		case 1:
			code = 1;
			break;
		case 2:
			code = 2;
			break;
		case 3:
			code = 3;
			break;
		case 4:
			code = 4;
			break;
		case 5:
			code = 6;
			break;
		case 6:
			code = 5;
			break;
		case 8:
			code = 7;
			break;
		case 9:
			code = 8;
			break;
		case 10:
			code = 10;
			break;
		default:
			break;
		}
		return code;
	}

	// Hold the last used Script's Char Set index.
	private byte codeIndex = -1;

	// Start of the current script's Unicode block.
	private char base = 0x900;

	// English exception dictionary of the current script.
	private TrieDictionary buffer = new TrieDictionary();

	private DictionaryRegistry dictionaries;

	/**
	 * It is static, so every instance shares it; each getSuggestions call overwrites it with the
	 * language cast to a byte.
	 */
	private static byte matchMode = 1;

	// Hold the no. of suggested results.
	private int resultCount = 0;
	
	// Hold the no. of words found for manual mappings lookup.
	private int manualLimit = 0;
	
	/**
	 * Gets the transliteration suggestions of an English word.
	 * 
	 * @return transliteration suggestions, or null for an empty word
	 */
	protected final String[] getSuggestions(String englishword, final int suggcount, final int language) {
		String word = englishword;
		if (englishword.length() == 0)
		return null;
		resultCount = 0;
		matchMode = (byte) language;

		// The script is set up again only when the language changes, so repeated calls for one
		// language reuse the current base and codeIndex.
		if (language != codeIndex) {
			applyScript(language);
		}

		// Keys are 0..idx-1 in insertion order, so mapValuesToArray can rebuild the order;
		// containsValue is the duplicate check at every stage.
		HashMap<Integer, String> suggestions = new HashMap<Integer, String>();

		String[] results = new String[suggcount];
		int idx = 0;
		
		String resstr = "";

		for (int iterator = 0; iterator < suggcount; iterator++)
			results[iterator] = "";

		// Once it is true, later stages no longer overwrite HIT.
		boolean flag = false;

		//Get the word from Translation Cache.
		TranslationCache cache;
		if ((cache = TranslationCache.getInstance(context)) != null
				&& (resstr = cache.find(englishword, language)) != null
				&& !suggestions.containsValue(resstr)) {
			suggestions.put(idx, resstr);
			idx++;
			RevTransliteration.HIT = "FROM CACHE";
			flag = true;
		}

		// The letter table row is chosen by codeIndex and the column by the letter's offset from
		// 'a'; for example "B" lowers to 'b', which is column 1. This stage leaves flag unchanged,
		// so later sources may still replace HIT.
		if (word.length() == 1 && word.toLowerCase().charAt(0) >= 'a' && word.toLowerCase().charAt(0) <= 'z') {
			char ch = word.toLowerCase().charAt(0);
			resstr = new String(SyllableTable.letters[codeIndex][ch-97]);
			if (!suggestions.containsValue(resstr)) {
				suggestions.put(idx, resstr);
				RevTransliteration.HIT = "Singla Character";
				idx++;
			}
		}

		if(idx < suggcount){
			if((resstr = romanize(word)) != null){
				if(!suggestions.containsValue(resstr))
				{
					suggestions.put(idx, resstr);
					RevTransliteration.HIT = "Abbreviation";
					flag = true;
					idx++;
				}
			}
		}

		if (idx < suggcount) {
			String suffix = null;
			String mdfword = word;
			// The lowercased word is looked up, but transliterate receives the original-case word.
			suffix = lookupSuffix(word.toLowerCase());
			if(suffix != null){
				resstr = transliterate(suffix,mdfword);
				if(!suggestions.containsValue(resstr))

				{	suggestions.put(idx, resstr);
				if(!flag)
				{	RevTransliteration.HIT = "Language Exception";
				flag = true;
				}
				idx++;
				}}
		}

		if (idx < suggcount) {
			String key = word.toLowerCase();
			String lang = null;

			// The English trie of the current script is stored in buffer; if the trie is null or
			// the key is absent, the stage is skipped.
			if ((lang = (buffer = dictionaries.getEnglishTrie(codeIndex)) != null ? buffer.find(key) : null) != null) 
			{
				resstr = transliterate(lang, word);

				if (!suggestions.containsValue(resstr)) 
				{
					suggestions.put(idx, resstr);

					if (!flag) 
					{
						RevTransliteration.HIT = "English Exception";
						flag = true;
					}
					idx++;
				}
			}
		}

		if (idx < suggcount) {
			String line = null;
			// Only the remaining slots are requested; the loop stops at the first null candidate,
			// and each candidate goes through encode rather than transliterate.
			String[] leaves = generateCandidates(word, suggcount - idx);
			for (int iterator = 0; leaves != null && iterator < leaves.length
			&& leaves[iterator] != null && idx < suggcount; iterator++) {
				line = leaves[iterator];
				resstr = encode(line);
				if (!suggestions.containsValue(resstr)) {
					suggestions.put(idx, resstr);
					if (iterator == 0 && !flag) {
						RevTransliteration.HIT = "Language Dictionary";
						flag = true;
					}
					idx++;
				}
			}
		}

		if (idx < suggcount) {

			String leaf1 = null;
			String [] result1 = generateCandidates2(word, suggcount - idx);

			// The loop is bounded by the resultCount field, not by result1.length.
			for (int iterator = 0; result1!= null && iterator < resultCount && idx < suggcount; iterator++) {
				leaf1 = result1[iterator];
				resstr = transliterate(leaf1,word);
				if (!suggestions.containsValue(resstr)) {
					suggestions.put(idx, resstr);
					
					if (iterator == 0 && !flag) {
						RevTransliteration.HIT = "English Dictionary";
						flag = true;
					}

					idx++;
				}
			}
		}

		// Nothing found: queue the word.
		if(idx == 0)
		{
			OnlineTranslator op = OnlineTranslator.getInstance(context);
			op.addPending(word);
		}

		if (idx < suggcount) {
			// Strip a common English suffix, then add its script form to the
			// transliterations of the stem.
			String stem = englishword;
			// The order of tests matters: "ies" is tested before "es", and "es" before "s".
			// Examples: "cities" gives "city" (type 2), "potatoes" gives "potato" (type 3),
			// "boxes" gives "box" (type 4), "cakes" gives "cake" (type 5), "cats" gives "cat"
			// (type 5), and "glass" stays unchanged with type 0.
			suffixType = 0;
			if (stem.length() >= 5 && stem.substring(stem.length() - 3).equalsIgnoreCase("ies")) {
				stem = stem.substring(0, stem.length() - 3) + "y";
				suffixType = 2;
			} else if (stem.length() >= 5 && stem.substring(stem.length() - 3).equalsIgnoreCase("oes")) {
				stem = stem.substring(0, stem.length() - 2);
				suffixType = 3;
			} else if (stem.length() >= 3 && stem.substring(stem.length() - 2).equalsIgnoreCase("es")) {
				String root = stem.substring(0, stem.length() - 2);
				if (!root.endsWith("ch") && !root.endsWith("x") && !root.endsWith("s")) {
					stem = stem.substring(0, stem.length() - 1);
					suffixType = 5;
				} else {
					stem = root;
					suffixType = 4;
				}
			} else if (stem.length() >= 3 && stem.substring(stem.length() - 1).equalsIgnoreCase("s")) {
				// The length of at least 3 keeps charAt(length - 2) in range.
				if (stem.charAt(stem.length() - 2) != 's') {
					stem = stem.substring(0, stem.length() - 1);
					suffixType = 5;
				}
			} else if (stem.length() < 5 || !stem.substring(stem.length() - 3).equalsIgnoreCase("ily")) {
				if (stem.length() >= 6 && stem.substring(stem.length() - 4).equalsIgnoreCase("ally")) {
					// Only "ly" is cut, so "basically" becomes "basical" (type 6).
					stem = stem.substring(0, stem.length() - 2);
					suffixType = 6;
				} else if (stem.length() >= 4) {
					if (stem.substring(stem.length() - 2).equalsIgnoreCase("ly")) {
						stem = stem.substring(0, stem.length() - 2);
						suffixType = 7;
					} else if (stem.substring(stem.length() - 2).equalsIgnoreCase("ed")) {
						// The length of at least 4 keeps charAt(length - 4) in range. Examples:
						// "carried" gives "carry", "stopped" gives "stop" (the doubled letter is
						// dropped), and "baked" gives "bake"; each is type 8.
						if (stem.charAt(stem.length() - 3) == 'i') {
							stem = stem.substring(0, stem.length() - 3) + "y";
							suffixType = 8;
						} else if (stem.charAt(stem.length() - 3) == stem.charAt(stem.length() - 4)) {
							stem = stem.substring(0, stem.length() - 3);
							suffixType = 8;
						} else {
							stem = stem.substring(0, stem.length() - 1);
							suffixType = 8;
						}
					}
				}
			}

			// With suffixType 0 the unchanged word is looked up again.
			String suffix = lookupSuffix(stem.toLowerCase());
			if (suffix != null) {
				// Codes for the stripped suffix are appended to the stem's code string; the choice
				// depends on suffixType and on the stem's last code. The "above 0x14 and outside
				// ':'..'W'" test decides whether a joining code goes in first.
				StringBuilder builder = new StringBuilder(suffix);
				if (suffixType == 8) {
					// For "ed", a last code of '!' or '&' gets 'G' before the final '!'; otherwise
					// 'M' is added only when the range test passes.
					if (builder.charAt(builder.length() - 1) != '!' && builder.charAt(builder.length() - 1) != '&') {
						if (builder.charAt(builder.length() - 1) > '\u0014' && (builder.charAt(builder.length() - 1)
								< ':' || builder.charAt(builder.length() - 1) > 'W')) {
							builder.append('M');
						}
					} else {
						builder.append('G');
					}
					builder.append('!');
				}
				if (suffixType == 7) {
					// For "ly", an extra 'M' separates a stem that already ends in '2' from the
					// appended '2'.
					if (builder.charAt(builder.length() - 1) == '2') {
						builder.append('M');
					}
					builder.append('2');
					builder.append('@');
				}
				if (suffixType == 6) {
					builder.append('@');
				}
				if (suffixType == 5) {
					// For plural "s", 'G' is used when the stem already ends in '8', and 'M'
					// otherwise.
					if (builder.charAt(builder.length() - 1) > '\u0014' && (builder.charAt(builder.length() - 1) < ':'
							|| builder.charAt(builder.length() - 1) > 'W')) {
						if (builder.charAt(builder.length() - 1) == '8') {
							builder.append('G');
						} else {
							builder.append('M');
						}
					}
					builder.append('8');
				}
				if (suffixType == 4) {
					builder.append('G');
					builder.append('8');
				}
				if (suffixType == 3) {
					builder.append('8');
				}
				if (suffixType == 2) {
					builder.append('8');
				}
				resstr = transliterate(builder.toString(), stem);
				if (!suggestions.containsValue(resstr)) {
					suggestions.put(idx, resstr);
					idx++;
				}
			}

			// The same suffix codes are added to each stem candidate; as in the English dictionary
			// stage, the loop is bounded by resultCount.
			String[] stems = generateCandidates2(stem, suggcount - idx);
			for (int iterator = 0; stems != null && iterator < resultCount && idx < suggcount; iterator++) {
				StringBuilder builder = new StringBuilder(stems[iterator]);
				if (suffixType == 8) {
					if (builder.charAt(builder.length() - 1) != '!' && builder.charAt(builder.length() - 1) != '&') {
						if (builder.charAt(builder.length() - 1) > '\u0014' && (builder.charAt(builder.length() - 1)
								< ':' || builder.charAt(builder.length() - 1) > 'W')) {
							builder.append('M');
						}
					} else {
						builder.append('G');
					}
					builder.append('!');
				}
				if (suffixType == 7) {
					if (builder.charAt(builder.length() - 1) == '2') {
						builder.append('M');
					}
					builder.append('2');
					builder.append('@');
				}
				if (suffixType == 6) {
					builder.append('@');
				}
				if (suffixType == 5) {
					if (builder.charAt(builder.length() - 1) > '\u0014' && (builder.charAt(builder.length() - 1) < ':'
							|| builder.charAt(builder.length() - 1) > 'W')) {
						if (builder.charAt(builder.length() - 1) == '8') {
							builder.append('G');
						} else {
							builder.append('M');
						}
					}
					builder.append('8');
				}
				if (suffixType == 4) {
					builder.append('G');
					builder.append('8');
				}
				if (suffixType == 3) {
					builder.append('8');
				}
				if (suffixType == 2) {
					builder.append('8');
				}
				resstr = transliterate(builder.toString(), stem);
				if (!suggestions.containsValue(resstr)) {
					suggestions.put(idx, resstr);
					idx++;
				}
			}
		}

		if (idx < suggcount) 
		{
			// Only words shorter than 13 characters use searchCandidates here; the stage after
			// this one has no length limit.
			if (word.length() < 13) 
			{
				String line = null;
				String[] leaves= new String[0];
				TrieDictionary2 manTrie = null;

				if ((manTrie = dictionaries.getManualTrie(codeIndex)) != null) 
				{
					leaves = searchCandidates(manTrie,word, suggcount - idx);
					for (int i = 0; leaves != null
					&& i < manualLimit
					&& i < suggcount && idx < suggcount; i++) 
					{

						line = word;
						// The test is case-sensitive, so only lowercase a, e, i, o, u and y count
						// as vowel endings. A word ending in anything else makes applyOffset add a
						// final virama, but only for codeIndex 3 to 7.
						if(word.length() > 0 && word.charAt(word.length()-1) != 'a' && word.charAt(word.length()-1) != 'e' && word.charAt(word.length()-1) != 'i' && word.charAt(word.length()-1) != 'o' && word.charAt(word.length()-1) != 'u' && word.charAt(word.length()-1) != 'y')
						{
							if(codeIndex == 4 || codeIndex == 3 || codeIndex == 6 || codeIndex == 7 || codeIndex == 5)
								resstr = applyOffset(leaves[i], line,true);
							else	
								resstr = applyOffset(leaves[i], line,false);
						}
						else
						{
							resstr = applyOffset(leaves[i], line,false);}

						if (!suggestions.containsValue(resstr)) 
						{
							suggestions.put(idx,resstr);
							// HIT is set but flag is not, so each manual hit rewrites HIT while
							// flag stays false.
							if (!flag) 
							{
								RevTransliteration.HIT = "Manual Mapping";
							}
							idx++;
						}
					}
				}
			}
		}
	if (idx < suggcount) 
	{
		String line = null;
		String[] leaves = new String[0];
		TrieDictionary2 manTrie = null;

		if ((manTrie = dictionaries.getManualTrie(codeIndex)) != null) 
		{
			// searchAllCandidates is used here, with the same vowel-ending and script rules as the
			// stage above.
			leaves = searchAllCandidates(manTrie,word,suggcount-idx);
			for (int i = 0; leaves != null && i < manualLimit && i < suggcount && idx < suggcount; i++) 
			{
				
				line = word;
				if(word.length() > 0 && word.charAt(word.length()-1) != 'a' && word.charAt(word.length()-1) != 'e' && word.charAt(word.length()-1) != 'i' && word.charAt(word.length()-1) != 'o' && word.charAt(word.length()-1) != 'u' && word.charAt(word.length()-1) != 'y')
				{
					if(codeIndex == 4 || codeIndex == 3 || codeIndex == 6 || codeIndex == 7 || codeIndex == 5)
						resstr = applyOffset(leaves[i], line,true);
					else	
						resstr = applyOffset(leaves[i], line,false);
				}
				else
				{
					resstr = applyOffset(leaves[i], line,false);}

				if (!suggestions.containsValue(resstr)) 
				{
					suggestions.put(idx,resstr);
					if (!flag) 
					{
						RevTransliteration.HIT = "Manual Mapping";
					}
					idx++;
				}
			}
		}
	}
	// The array length equals the number of kept strings, which can be below suggcount.
	return mapValuesToArray(suggestions);
	}

	/**
	 * Maps character codes onto the current script's Unicode block, turning
	 * the joiner codes into ZWNJ and ZWJ.
	 */
	private String encode(String keys) {
		// A null input is printed and then returned as null.
		if (keys == null) {
			System.out.println("Error = " + keys);
			return keys;
		}

		StringBuilder str = new StringBuilder();
		
		for (int i = 0; i < keys.length(); i++) {
			// The code ':' is dropped, 0xc becomes ZWNJ in every script, and 0xd becomes ZWJ only
			// for codeIndex 7 or 3; elsewhere 0xd is offset like any other code. For example, code
			// 0x15 with base 0x900 gives U+0915.
			if (keys.charAt(i) == ':') {
				// separator, dropped
			} else if (keys.charAt(i) == 0xc) {
				str.append(((char) 0x200C));

			} else if (keys.charAt(i) == 0xd && (codeIndex == 7 || codeIndex == 3 )) 
			{
				str.append(((char) 0x200D));	
			}
			else if(codeIndex == 9 && keys.charAt(i) == 'q' && i > 1 && keys.charAt(i-1) == 'M')
			{
				str.append((char) (0x2c  + base));
			}
			else {
				str.append((char) (keys.charAt(i) + base));
			}

		}

		return str.toString();
	}

	/**
	 * Maps character codes onto the current script's Unicode block and adds a
	 * virama after a final consonant where needed.
	 */
	private String applyOffset(String keys, String remark, boolean flag) {
		if (keys == null) {
			System.out.println("Error = " + keys);
			return keys;
		}

		String string = "";
		for (int i = 0; i < keys.length(); i++) {
			if (keys.charAt(i) == ':') {
				// separator, dropped
			} 
			else if(codeIndex == 9 && keys.charAt(i) == 'q'&& i > 1 && keys.charAt(i-1) == 'M')
			{
				string+=(char) (0x2c  + base);
			}
			else {
				string+=(char) (keys.charAt(i) + base);
			}
		}

		// With flag true, the mapped string must hold at least one code other than ':', since its
		// last character is read. A virama (base + 0x4d) is added when the last character's block
		// offset lies in 0x15..0x39 or 0x58..0x5f, or equals 0x3c.
		if (flag == true && ((string.charAt(string.length() - 1) & 0x7f) >= 0x15
		&& (string.charAt(string.length() - 1) & 0x7f) <= 0x39
		|| (string.charAt(string.length() - 1) & 0x7f) >= 0x58
		&& (string.charAt(string.length() - 1) & 0x7f) <= 0x5f ||
		(string.charAt(string.length() - 1) & 0x7f) == 0x3c)) {

			string+=""+(char) (base + 0x4d);

		}

		// After the first append, the last offset is 0x4d, which fails these ranges, so the virama
		// is never doubled.
		if(remark.length()>0 && remark.charAt(remark.length()-1)!='a' && string.length()>0 && (codeIndex == 4 || codeIndex == 3 || codeIndex == 6 || codeIndex == 5) && ((string.charAt(string.length() - 1) & 0x7f) >= 0x15 && (string.charAt(string.length() - 1) & 0x7f) <= 0x39
				|| (string.charAt(string.length() - 1) & 0x7f) >= 0x58 && (string.charAt(string.length() - 1) & 0x7f) <= 0x5f || (string.charAt(string.length() - 1) & 0x7f) == 0x3c))

		{
			string+=""+(char) (base + 0x4d);
		}

		// Gurmukhi: rewrite consonant + virama sequences.
		if (codeIndex == 2)
		{
			String string2 = "";

			final int length = string.length();

			// Triples of X, virama (0xa4d), Y are scanned, and i < length - 2 keeps i + 2 in
			// range. When X equals Y, the result is 0xa71 followed by X. When Y is 0xa2f, the
			// result is X then 0xa3f, followed either by the next vowel sign shifted down by 56
			// (if isLetterCode accepts it) or by 0xa06. In any other case the virama is dropped
			// and X, Y are kept.
			for(int i=0; i<string.length(); i++)
			{
				if(i < string.length() - 2 && string.charAt(i+1) == 0xa4d)
				{
					if(string.charAt(i) == string.charAt(i+2))
					{
						string2 += ((char) 0xa71);
						string2 += string.charAt(i);
						i = i + 2;
					}
					else if (string.charAt(i+2) == 0xa2f)
					{
						if( i + 3 < length && isLetterCode(string.charAt(i + 3))){
							string2 += string.charAt(i);
							string2 += ((char) 0xa3f);
							string2 += ((char) (string.charAt(i + 3) - 56));
							i = i + 3;
						}
						else 
						{
							string2 += string.charAt(i);
							string2 += ((char) 0xa3f);
							string2 += ((char) 0xa06);
							i = i + 2;
						}
					}
					else 
					{
						string2+= string.charAt(i);
						string2+= string.charAt(i+2);
						i = i + 2;
					}
				}
				else
				{	
					string2 += string.charAt(i);
				}
			}
	        
			return string2;

		}	
		return string;
	}

	/**
	 * This relies on the keys being exactly 0..size-1; a missing key would leave a null entry in
	 * the array.
	 */
	private static String[] mapValuesToArray(HashMap<Integer, String> map) {
		String[] results = null;
		results = new String[map.size()];
		for (int i = 0; i < results.length; i++)
			results[i] = map.get(i);
		return results;
	}

}
