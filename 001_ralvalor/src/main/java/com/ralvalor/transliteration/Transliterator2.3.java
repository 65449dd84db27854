/*
 * Converts a string of small internal letter codes, one char per code, into characters of a
 * Unicode block by adding an offset, base, to each code, with exceptions per table chosen by
 * codeIndex. A switch on codeIndex picks one loop. Each loop walks the code string from left to
 * right, and many cases look at the neighbouring codes or at the spelling of the source word, then
 * consume extra codes by advancing i. After the switch, a shared tail may append one more mark
 * depending on whether the word ends in 'a', and table 2 then runs a second pass that rewrites
 * pairs joined by a fixed middle char. The method reads codeIndex and base but never sets them, so
 * they must hold the wanted table and block before it is called.
 */
package com.ralvalor.transliteration;

final class Transliterator2 {

	private Candidate token = new Candidate("", 0, false);
	private TranslitDictionary automaton;
	/**
	 * Selects the mapping table used by transliterate. The initial -1, and any value with no case
	 * of its own, falls through to the default loop.
	 */
	private byte codeIndex = -1;
	/**
	 * Offset added to most codes to form an output char. For example, code 0x15 with base 0x0900
	 * yields 0x0915. The (char) casts wrap modulo 65536 if a sum overflows.
	 */
	private char base = 0x0900;

	// Converts internal letter codes into characters of the script block that starts at base;
	// word is the source word the codes were built from.
	private String transliterate(final String str, final String word) {
		// The builder is created before the null check, so a null str returns null. An empty str
		// produces an empty result: the switch appends nothing, and the tail needs a non-empty
		// value. The word parameter must be non-null, because the tail reads word.length()
		// unconditionally.
		StringBuilder value = new StringBuilder();
		if (str == null)
			return str;

		// The labels group the codeIndex values that share a table. 0, 11 to 16 and 18 share the
		// first table, and 8 and 17 share another. Every other value from 0 to 19 has its own
		// loop, and anything else goes to the default loop.
		switch (codeIndex) {
		case 0:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 18:
			// Shared table: each code maps to base+code, except for a few redirected codes. Codes
			// 12, 58, 124 and 125 are dropped without output.
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 2:
					// Code 2 can merge with the code after it. The bound check keeps charAt(i+1)
					// in range, so a trailing code 2 maps plainly to base+2.
					if (i < str.length() - 1) {
						if (isIndependentVowel(str.charAt(i + 1))) {
							// When isIndependentVowel accepts the next code v, the output is
							// base+0x28 followed by base+v+0x38. For example, v=6 would give
							// base+0x28 then base+0x3E.
							value.append((char)(0x28 + base));
							value.append((char)(str.charAt(i + 1)+0x38+base));
							// Skips the vowel code already emitted, so the loop's own i++ moves on
							// to the code after it.
							i++;
						} else value.append((char)(str.charAt(i) + base));
					} else value.append((char)(str.charAt(i) + base));
					break;
				case 12:
				case 58:
				case 124:
				case 125: break;
				case 14: value.append((char)(0x0F + base));break;
				case 18: value.append((char)(0x13 + base));break;
				case 41: value.append((char)(0x28 + base));break;
				case 49: value.append((char)(0x30 + base));break;
				// Codes 51 and 52 both collapse onto the same output, base+0x32.
				case 51:
				case 52: value.append((char)(0x32 + base));break;
				case 69: value.append((char)(0x48 + base));break;
				case 70: value.append((char)(0x47 + base));break;
				case 74: value.append((char)(0x4b + base));break;
				case 95: value.append((char)(0x2f + base));break;
				default:
					value.append((char)(str.charAt(i) + base));
				}
			}
			break;
		// Table 1 differs from the shared table in three ways. It also drops code 60, it maps
		// codes 88 to 95 down to lower offsets (code 88 gives base+0x15, not base+0x58), and it
		// has no merging rule for code 2.
		case 1:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 12:
				case 58:
				case 60:
				case 124:
				case 125: break;
				case 13: value.append((char)(0x0F + base));break;
				case 14: value.append((char)(0x0F + base));break;
				case 17: value.append((char)(0x14 + base));break;
				case 18: value.append((char)(0x13 + base));break;
				case 41: value.append((char)(0x28 + base));break;
				case 49: value.append((char)(0x30 + base));break;
				case 52: value.append((char)(0x33 + base));break;
				case 69: value.append((char)(0x48 + base));break;
				case 70: value.append((char)(0x47 + base));break;
				// Here code 73 maps to base+0x4C. Table 2 maps the same code to base+0x3E.
				case 73: value.append((char)(0x4c + base));break;
				case 74: value.append((char)(0x4b + base));break;
				case 88: value.append((char)(0x15 + base));break;
				case 89: value.append((char)(0x16 + base));break;
				case 90: value.append((char)(0x17 + base));break;
				case 91: value.append((char)(0x1C + base));break;
				case 92: value.append((char)(0x21 + base));break;
				case 93: value.append((char)(0x22 + base));break;
				case 94: value.append((char)(0x2B + base));break;
				case 95: value.append((char)(0x2f + base));break;
				default:
					value.append((char)(str.charAt(i) + base));
				}
			}
			break;
		// Table 2 has several rules that depend on context. Its whole output is also rewritten by
		// the pair pass that follows the tail.
		case 2:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 3: value.append((char)(0x39+base));break;
				case 5:
					// Only a code 5 in first position looks at the word. A word starting with
					// lowercase 'o' gives base+0x13, and startsWith is case-sensitive, so "Open"
					// gives base+0x05.
					if (i==0 && word.startsWith("o")) value.append((char)(0x13+base));
					else value.append((char)(0x05+base));
					break;
				// Codes 11, 49 and 67 all become base+0x30.
				case 11:
				case 49:
				case 67: value.append((char)(0x30 + base));break;
				case 12:
				case 58:
				case 124:
				case 125: break;
				case 13: value.append((char)(0x0F + base));break;
				case 14: value.append((char)(0x0F + base));break;
				case 17: value.append((char)(0x05 + base));break;
				case 18: value.append((char)(0x13 + base));break;
				case 35:
				case 40:
					// Codes 35 and 40 collapse with a following 'M' into base+0x02. This needs a
					// position other than first, at least two codes after it, and a code after the
					// 'M' that is '8', '%' or between 0x1A and 0x28. Example: codes 40,'M','8',62
					// at i=1: 1 < 4-2, so base+0x02 is emitted.
					if (i > 0 && i < str.length()-2 && str.charAt(i+1) == 'M' && (str.charAt(i+2) == '8' || str.charAt(i+2) == '%' || (str.charAt(i+2) > 0x19 && str.charAt(i+2) < 0x29))) {
						value.append((char)(0x02+base));
						// Skips only the 'M'. The code after it, such as '8', is translated on the
						// next pass of the loop.
						i++;
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 41: value.append((char)(0x28 + base));break;
				case 47:
					// Code 47 depends on the previous code and is only handled when it is not
					// first and does not follow 'M'. The previous code is placed in one of four
					// groups, and in each group a following code accepted by isLetterCode chooses
					// the replacement and is consumed.
					if (i > 0 && str.charAt(i-1) != 'M') {
						// First group, after code 6 or 62. Example: codes 62,47,65 give base+0x07
						// then base+0x09, and i skips the 65. If no letter code follows, only
						// base+0x07 is emitted.
						if (str.charAt(i-1) == 6 || str.charAt(i - 1) == 62) {
							if (i < str.length() - 1 && isLetterCode(str.charAt(i + 1))) {
								if (str.charAt(i+1) == 62) {
									value.append((char)(0x07 + base));
									value.append((char)(0x06 + base));
									i++;
								} else if (str.charAt(i + 1) == 63) {
									value.append((char)(0x07 + base));
									i++;
								} else if (str.charAt(i + 1) == 64) {
									value.append((char)(0x08 + base));
									i++;
								} else if (str.charAt(i + 1) == 65) {
									value.append((char)(0x07 + base));
									value.append((char)(0x09 + base));
									i++;
								} else if (str.charAt(i + 1) == 66) {
									value.append((char)(0x07 + base));
									value.append((char)(0x0A + base));
									i++;
								} else if (str.charAt(i + 1) == 71 || str.charAt(i + 1) == 70) {
									value.append((char)(0x0f + base));
									i++;
								} else if (str.charAt(i + 1) == 75) {
									value.append((char)(0x07 + base));
									value.append((char)(0x13 + base));
									i++;
								} else {
									// A letter code after 47 that is not listed leaves that code
									// unconsumed, and 47 is emitted plainly as base+47.
									value.append((char)(str.charAt(i) + base));
								}
							} else value.append((char)(0x07 + base));
						}
						else if (str.charAt(i - 1) == 8 || str.charAt(i - 1) == 64 || str.charAt(i - 1) == 7 || str.charAt(i - 1) == 63) {
							// Second group, after code 7, 8, 63 or 64. The following vowel code
							// maps straight to a single char with no base+0x07 prefix. If no
							// letter code follows, the result is base+0x05.
							if (i < str.length() - 1 && isLetterCode(str.charAt(i + 1))) {
								if (str.charAt(i + 1) == 62) {
									value.append((char)(0x06 + base));
									i++;
								} else if (str.charAt(i + 1) == 63) {
									value.append((char)(0x07 + base));
									i++;
								} else if (str.charAt(i + 1) == 64) {
									value.append((char)(0x08 + base));
									i++;
								} else if (str.charAt(i + 1) == 65) {
									value.append((char)(0x09 + base));
									i++;
								} else if (str.charAt(i + 1) == 66) {
									value.append((char)(0x0A + base));
									i++;
								} else {
									value.append((char)(str.charAt(i) + base));
								}
							} else value.append((char)(0x05 + base));
						}
						else if (str.charAt(i - 1) == 9 || str.charAt(i - 1) == 10 || str.charAt(i - 1) == 19
								|| str.charAt(i - 1) == 65 || str.charAt(i - 1) == 66 || str.charAt(i - 1) == 74
								|| str.charAt(i - 1) == 75) {
							// Third group, after code 9, 10, 19, 65, 66, 74 or 75. Only the next
							// codes 62, 63 and 64 are merged. Any other letter code leaves 47
							// emitted plainly.
							if (i < str.length() - 1 && isLetterCode(str.charAt(i + 1))) {
								if (str.charAt(i + 1) == 62) {
									value.append((char)(0x07 + base));
									value.append((char)(0x06 + base));
									i++;
								} else if (str.charAt(i + 1) == 63) {
									value.append((char)(0x07 + base));
									i++;
								} else if (str.charAt(i + 1) == 64) {
									value.append((char)(0x08 + base));
									i++;
								} else {
									value.append((char)(str.charAt(i) + base));
								}
							} else value.append((char)(0x05 + base));
						}
						else if (str.charAt(i - 1) == 14 || str.charAt(i - 1) == 71 || str.charAt(i - 1) == 15 || str.charAt(i - 1) == 70) {
							if (i < str.length() - 1 && isLetterCode(str.charAt(i + 1))) {
								if (str.charAt(i + 1) == 63) {
									value.append((char)(0x07 + base));
									i++;
								} else if (str.charAt(i + 1) == 64) {
									value.append((char)(0x08 + base));
									i++;
								} else {
									value.append((char)(str.charAt(i) + base));
								}
							} else value.append((char)(0x05 + base));
						}
						else value.append((char)(str.charAt(i) + base));
					} else value.append((char)(str.charAt(i) + base));
					break;
				case 51:
				case 52: value.append((char)(0x32 + base));break;
				case 55: value.append((char)(0x36 + base));break;
				case 69: value.append((char)(0x48 + base));break;
				case 70: value.append((char)(0x47 + base));break;
				// In this table code 73 becomes base+0x3E, where table 1 gives base+0x4C.
				case 73: value.append((char)(0x3E + base));break;
				case 74: value.append((char)(0x4b + base));break;
				case 88: value.append((char)(0x15 + base));break;
				case 89: value.append((char)(0x16 + base));break;
				case 90: value.append((char)(0x17 + base));break;
				case 91: value.append((char)(0x1C + base));break;
				case 93: value.append((char)(0x22 + base));break;
				case 94: value.append((char)(0x2B + base));break;
				case 95: value.append((char)(0x2f + base));break;
				default:
					value.append((char)(str.charAt(i)+base));
				}
			}
			break;
		// In table 3, several vowel codes (5, 6, 7, 8, 13, 15, 16, 19) that are not first expand
		// to base+0x2F plus a second char. Several codes at the end of the string depend on the
		// last letters of the source word.
		case 3:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 1: value.append((char)(0x02+base));break;
				case 5:
					if (i>0) value.append((char)(0x2f+base));
					else value.append((char)(str.charAt(i)+base));
					break;
				case 6:
					if (i>0) {
						// A code 6 that is last, in a word ending in "ua", uses base+0x35 instead
						// of the base+0x2F prefix. Either way it is followed by base+0x3E.
						if (i == str.length()-1 && word.endsWith("ua")) {
							value.append((char)(0x35+base));
							value.append((char)(0x3E+base));
						} else {
							value.append((char)(0x2f+base));
							value.append((char)(0x3E+base));
						}
					}
					else value.append((char)(str.charAt(i)+base));
					break;
				case 7:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x3f+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 8:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x3f+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 12:
					// Adds base+0x4D before the zero-width char unless the output is empty or
					// already ends with base+0x4D. This keeps the mark from being doubled, for
					// example after a code 125.
					if (value.length() > 0 && value.charAt(value.length()-1) != 0x4d+base) {
						value.append((char)(0x4d+base));
					}
					value.append((char)(0x200c)); // zero-width non-joiner
					break;
				case 13:
					// In first position, codes 13 and 15 choose by the word's first letter:
					// base+0x0E if it starts with 'a', otherwise base+0x0F. A code 16 in first
					// position always gives base+0x05.
					if (i > 0) {
						value.append((char)(0x2f+base));
						value.append((char)(0x47+base));
					} else if (word.startsWith("a")) value.append((char)(0x0E+base));
					else value.append((char)(0x0F+base));
					break;
				case 15:
					if (i > 0) {
						value.append((char)(0x2f+base));
						value.append((char)(0x47+base));
					} else if (word.startsWith("a")) value.append((char)(0x0E+base));
					else value.append((char)(0x0F+base));
					break;
				case 16:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x47+base));
					} else value.append((char)(0x05+base));
					break;
				case 17: value.append((char)(0x05+base));break;
				case 19:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x4b+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 28:
				case 91:
					// Codes 28 and 91 near the end look at the word's ending ('s', "se", 'z' or
					// "ze"), so word must be non-empty here. Example: word "base" with codes
					// ending 28,'M': the 28 is at length-2, the next code is 'M' and the word ends
					// in "se", so base+0x38, base+0x4D are emitted and the 'M' is consumed.
					if (i == str.length()-2) {
						if (str.charAt(i+1) == 'M' && (word.charAt(word.length()-1) == 's' || word.endsWith("se") || word.charAt(word.length()-1) == 'z' || word.endsWith("ze"))) {
							value.append((char)(0x38+base));
							value.append((char)(0x4D+base));
							i++;
						} else value.append((char)(0x1C+base));
					} else if (i == str.length()-1) {
						// When the code is last there is no 'M' to consume, so the same ending
						// test alone chooses between base+0x38, base+0x4D and base+0x1C.
						if (word.charAt(word.length()-1) == 's' || word.endsWith("se") || word.charAt(word.length()-1) == 'z' || word.endsWith("ze")) {
							value.append((char)(0x38+base));
							value.append((char)(0x4D+base));
						} else value.append((char)(0x1C+base));
					} else value.append((char)(0x1C+base));
					break;
				case 31:
					// Code 31 expands to three chars (base+0x31, base+0x4D, base+0x31) only when
					// neither neighbour is 'M', 12 or 125. For example, codes 5,31,62 expand it,
					// but codes 'M',31,62 give plain base+31.
					if (!((i>0 && (str.charAt(i-1) == 'M' || str.charAt(i-1) == 12 || str.charAt(i-1) == 125)) || (i < str.length() - 1 && (str.charAt(i+1) == 'M' || str.charAt(i+1) == 12 || str.charAt(i+1) == 125)))) {
						value.append((char)(0x31+base));
						value.append((char)(0x4D+base));
						value.append((char)(0x31+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 35:
					// A final code 35 becomes base+0x7A only for words longer than two letters
					// ending in "nn". Otherwise it becomes base+0x23.
					if (i==str.length()-1 && word.length()>2 && word.endsWith("nn")) value.append((char)(0x7a+base));
					else value.append((char)(0x23+base));
					break;
				case 40:
					// A final code 40 checks the word's last letters: "nn" gives base+0x7A, a
					// single trailing 'n' gives base+0x7B, and anything else gives base+0x28. The
					// length check guards the read of the second-to-last letter.
					if (i==str.length()-1) {
						if (word.charAt(word.length()-1) == 'n') {
							if (word.length()>=2 && word.charAt(word.length()-2) == 'n') {
								value.append((char)(0x7a+base));
							} else value.append((char)(0x7b+base));
						} else value.append((char)(0x28+base));
					} else value.append((char)(0x28+base));
					break;
				case 41: value.append((char)(0x28+base));break;
				case 46:
					// A final code 46 becomes base+0x02 when the word has more than one letter and
					// does not end in 'a'. For example, word "man" gives base+0x02, and word
					// "mana" gives base+46.
					if (i==str.length()-1 && word.length()>1 && word.charAt(word.length()-1) != 'a') value.append((char)(0x02+base));
					else value.append((char)(str.charAt(i)+base));
					break;
				case 48:
					// A final code 48 becomes base+0x7C only for words longer than two letters
					// ending in "rr".
					if (i==str.length()-1 && word.length()>2 && word.endsWith("rr")) value.append((char)(0x7c+base));
					else value.append((char)(0x30+base));
					break;
				case 50:
				case 51:
					// Final codes 50 and 51 check for a trailing 'l': "ll" gives base+0x7E and a
					// single 'l' gives base+0x7D. Without it the code maps plainly, so 51 gives
					// base+51, not the base+0x32 of the shared table.
					if (i==str.length()-1 && word.charAt(word.length()-1) == 'l') {
						if (word.length()>=2 && word.charAt(word.length()-2) == 'l') {
							value.append((char)(0x7e+base));
						} else value.append((char)(0x7d+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 54: value.append((char)(0x37+base));break;
				// Codes 58, 60, 73 and 124 are dropped in this table.
				case 58:
				case 60:
				case 73:
				case 124: break;
				case 62:
					// Code 62 merges with a following 7 or 8 into base+0x48, and with a following
					// 9 into base+0x4C, consuming that next code. In every other case it is
					// base+0x3E.
					if (i<str.length()-1) {
						if (str.charAt(i+1) == 7 || str.charAt(i+1) == 8) {
							value.append((char)(0x48+base));
							i++;
						} else if (str.charAt(i+1) == 9) {
							value.append((char)(0x4c+base));
							i++;
						} else value.append((char)(0x3E+base));
					} else value.append((char)(0x3E+base));
					break;
				case 64:
					// A final code 64 becomes base+0x3F unless the word ends in "ee". In that case
					// it stays base+64.
					if (i==str.length()-1 && !word.endsWith("ee")) value.append((char)(0x3f+base));
					else value.append((char)(str.charAt(i)+base));
					break;
				case 69:
					// Code 69 always expands to three chars here, with no look at its context.
					value.append((char)(0x4d+base));
					value.append((char)(0x2f+base));
					value.append((char)(0x3E+base));
					break;
				case 71:
					// Code 71 is shifted one place down, so it gives base+70.
					value.append((char)(str.charAt(i) - 1 + base));
					break;
				case 88: value.append((char)(0x15 + base));break;
				case 89: value.append((char)(0x16 + base));break;
				case 90: value.append((char)(0x17 + base));break;
				case 92: value.append((char)(0x21+base));break;
				case 93: value.append((char)(0x22+base));break;
				case 94: value.append((char)(0x2B+base));break;
				case 95: value.append((char)(0x2f+base));break;
				case 125:
					// Code 125 adds base+0x4D only when it is not first and the output does not
					// already end with base+0x4D. Otherwise nothing is emitted.
					if (i != 0 && (value.length() <= 0 || value.charAt(value.length()-1) != 0x4d+base)) {
						value.append((char) (0x4d + base));
					} else {
						// In the no-output case, this i++ and the loop's own i++ skip the code
						// after the 125. For example, a 125 in first position causes the code at
						// index 1 to be ignored.
						i++;
					}
					break;
				default:
					value.append((char)(str.charAt(i)+base));
				}
			}
			break;
		// Table 4 repeats most of table 3's vowel rules. It replaces codes 1 and 2 with a pair
		// chosen by the next code, and it collapses several runs of consonant codes onto one
		// output each.
		case 4:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 1:
				case 2:
					// A code 1 or 2 in last position gives base+0x19, base+0x4D.
					if (str.length() == (i+1)) {
						value.append((char)(0x19+base));
						value.append((char)(0x4d+base));
					} else {
						// The range the next code falls in chooses the first char of the pair: 21
						// to 24 give base+0x19, 26 to 29 give base+0x1E, 31 to 34 give base+0x23,
						// 42 to 45 give base+0x2E, and anything else gives base+0x28. The next
						// code is not consumed. For example, codes 2,27 give base+0x1E, base+0x4D,
						// then 27 gives base+0x1A.
						switch (str.charAt(i+1)) {
						case 21:
						case 22:
						case 23:
						case 24:
							value.append((char)(0x19+base));
							value.append((char)(0x4d+base));
							break;
						case 26:
						case 27:
						case 28:
						case 29:
							value.append((char)(0x1e+base));
							value.append((char)(0x4d+base));
							break;
						case 31:
						case 32:
						case 33:
						case 34:
							value.append((char)(0x23+base));
							value.append((char)(0x4d+base));
							break;
						case 42:
						case 43:
						case 44:
						case 45:
							value.append((char)(0x2e+base));
							value.append((char)(0x4d+base));
							break;
						default:
							value.append((char)(0x28+base));
							value.append((char)(0x4d+base));
						}
					}
					break;
				case 5:
					if (i>0) value.append((char)(0x2f+base));
					else value.append((char)(str.charAt(i)+base));
					break;
				case 6:
					if (i>0) {
						if (i == str.length()-1 && word.endsWith("ua")) {
							value.append((char)(0x35+base));
							value.append((char)(0x3E+base));
						} else {
							value.append((char)(0x2f+base));
							value.append((char)(0x3E+base));
						}
					}
					else value.append((char)(str.charAt(i)+base));
					break;
				case 7:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x3f+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 8:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x3f+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 11:
				// Codes 11 and 67 expand to two chars: base+0x30 then base+0x3F.
				case 67:
					value.append((char)(0x30+base));
					value.append((char)(0x3f+base));
					break;
				case 12: value.append((char)(0x200c));break; // zero-width non-joiner
				case 13: value.append((char)(0x0F+base));break;
				case 15:
				case 16:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x47+base));
					} else {
						value.append((char)(0x05+base));
					}
					break;
				case 17: value.append((char)(0x05+base));break;
				case 19:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x4b+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				// Collapsed runs: 22 to 24 and 88 to 90 become base+0x15, 32 to 34, 92 and 93
				// become base+0x1F, 37 to 39 become base+0x24, and 43 to 45 and 94 become
				// base+0x2A.
				case 22:
				case 23:
				case 24:
				case 88:
				case 89:
				case 90: value.append((char)(0x15 + base));break;
				case 27: value.append((char)(0x1A+base));break;
				case 29:
				case 91: value.append((char)(0x1C+base));break;
				case 32:
				case 33:
				case 34:
				case 92:
				case 93: value.append((char)(0x1F+base));break;
				case 37:
				case 38:
				case 39: value.append((char)(0x24+base));break;
				case 40:
					// Code 40 as the last code becomes base+0x29. In any other position it is
					// base+0x28.
					if (str.length() == (i+1)) value.append((char)(0x29+base));
					else value.append((char)(0x28+base));
					break;
				case 43:
				case 44:
				case 45:
				case 94: value.append((char)(0x2A+base));break;
				case 54: value.append((char)(0x37+base));break;
				case 58:
				case 60:
				case 73:
				case 124: break;
				case 62:
					if (i<str.length()-1) {
						if (str.charAt(i+1) == 7 || str.charAt(i+1) == 8) {
							value.append((char)(0x48+base));
							i++;
						} else if (str.charAt(i+1) == 9) {
							value.append((char)(0x4c+base));
							i++;
						} else value.append((char)(0x3E+base));
					} else value.append((char)(0x3E+base));
					break;
				case 64:
					if (i==str.length()-1 && !word.endsWith("ee")) value.append((char)(0x3f+base));
					else value.append((char)(str.charAt(i)+base));
					break;
				case 69:
					value.append((char)(0x4d+base));
					value.append((char)(0x2f+base));
					value.append((char)(0x3E+base));
					break;
				case 71:
					value.append((char)(str.charAt(i) - 1 + base));
					break;
				case 95: value.append((char)(0x2f+base));break;
				// Unlike table 3, code 125 here always becomes base+0x4D and never skips a code.
				case 125: value.append((char)(0x4d+base));break;
				default:
					value.append((char)(str.charAt(i)+base));
				}
			}
			break;
		// Table 5 combines the shared table's code-2 merging with table 3's vowel rules. It adds
		// rules for words that start with "ex" or "x", and rules for word endings such as "tion".
		case 5:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 2:
					if (i < str.length() - 1) {
						if (isIndependentVowel(str.charAt(i + 1))) {
							value.append((char)(0x28 + base));
							value.append((char)(str.charAt(i + 1)+0x38+base));
							i++;
						} else value.append((char)(str.charAt(i) + base));
					} else value.append((char)(str.charAt(i) + base));
					break;
				case 5:
					if (i>0) value.append((char)(0x2f+base));
					else {
						// initial "ex" / "x" spelled out as a vowel plus consonant cluster
						if ((word.startsWith("ex") || word.startsWith("x")) && i<str.length()-3 && str.charAt(i+1) == 21 && str.charAt(i+2) == 'M' && str.charAt(i+3) == '8' ) {
							value.append((char)(0x0E+base));
							value.append((char)(0x15+base));
							value.append((char)(0x4D+base));
							value.append((char)(0x38+base));
							// The i += 3 here and the loop's i++ together move past the 21, 'M'
							// and '8' that were just folded into the four chars emitted.
							i += 3;
						} else value.append((char)(str.charAt(i)+base));
					}
					break;
				case 6:
					if (i>0) {
						if (i == str.length()-1 && word.endsWith("ua")) {
							value.append((char)(0x35+base));
							value.append((char)(0x3E+base));
						} else {
							value.append((char)(0x2f+base));
							value.append((char)(0x3E+base));
						}
					} else {
						// A code 6 in first position, followed by 7 or 8, merges into base+0x10
						// and consumes the next code.
						if (i<str.length()-1 && (str.charAt(i+1) == 7 || str.charAt(i+1) == 8)) {
							value.append((char)(0x10+base));
							i++;
						}
						else value.append((char)(str.charAt(i)+base));
					}
					break;
				case 7:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x3f+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 8:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x3f+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 9:
					if (i > 0){
						// Code 9 that is not first becomes base+0x35, base+0x41. In first position
						// it stays base+9.
						value.append((char)(0x35+base));
						value.append((char)(0x41+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 12: value.append((char)(0x200c));break; // zero-width non-joiner
				case 13: value.append((char)(0x0F+base));break;
				case 15:
					if (i > 0) {
						value.append((char)(0x2f+base));
						value.append((char)(0x47+base));
					} else if ((word.startsWith("ex") || word.startsWith("x")) && i<str.length()-3 && str.charAt(i+1) == 21 && str.charAt(i+2) == 'M' && str.charAt(i+3) == '8' ) {
							// This is the same four-char expansion as for a first code 5. It
							// applies when a code 15 or 16 starts the string and the word starts
							// with "ex" or "x".
							value.append((char)(0x0E+base));
							value.append((char)(0x15+base));
							value.append((char)(0x4D+base));
							value.append((char)(0x38+base));
							i += 3;
					}
					else {
						// Otherwise a first code 15 gives base+0x05 for words starting with 'a'
						// and base+0x0E for all others. A first code 16 below gives base+0x05 or
						// base+0x10.
						if (word.startsWith("a")) value.append((char)(0x05+base));
						else	value.append((char)(0x0E+base));
					}
					break;
				case 16:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x47+base));
					} else if ((word.startsWith("ex") || word.startsWith("x")) && i<str.length()-3 && str.charAt(i+1) == 21 && str.charAt(i+2) == 'M' && str.charAt(i+3) == '8' ) {
						value.append((char)(0x0E+base));
						value.append((char)(0x15+base));
						value.append((char)(0x4D+base));
						value.append((char)(0x38+base));
						i += 3;
					}
					else {
						if (word.startsWith("a")) value.append((char)(0x05+base));
						else	value.append((char)(0x10+base));
					}
					break;
				case 17:
					// Code 17 becomes base+0x06 here, where tables 3 and 4 give base+0x05.
					value.append((char)(0x06+base));
					break;
				case 19:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x4b+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 28:
					// Unlike table 3, only a trailing 's' in the word triggers base+0x38,
					// base+0x4D. Otherwise code 28 stays plain base+28, and code 91 is not part of
					// this rule.
					if (i == str.length()-2) {
						if (str.charAt(i+1) == 'M' && word.charAt(word.length()-1) == 's') {
							value.append((char)(0x38+base));
							value.append((char)(0x4D+base));
							i++;
						} else value.append((char)(str.charAt(i)+base));
					} else if (i == str.length()-1) {
						if (word.charAt(word.length()-1) == 's') {
							value.append((char)(0x38+base));
							value.append((char)(0x4D+base));
						} else value.append((char)(str.charAt(i)+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 35:
				case 40:
				case 46:
					// Codes 35, 40 and 46 that are not first, do not follow 'M' and are followed
					// by 'M' collapse into base+0x02 and consume the 'M'. For example, codes
					// 5,40,'M' give base+0x05, base+0x02.
					if (i>0 && str.charAt(i-1) != 'M' && i<str.length()-1) {
						if (str.charAt(i+1)=='M') {
							value.append((char)(0x02+base));
							i++;
						} else value.append((char)(str.charAt(i)+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 41: value.append((char)(0x28+base));break;
				case 52: value.append((char)(0x33+base));break;
				case 54:
					// Code 54 in second-to-last position, followed by a final '(', in a word
					// ending in "tion" or "shion", becomes base+0x37, base+0x28 and consumes the
					// '('. In any other case it is base+0x36.
					if (i==str.length()-2 && str.charAt(str.length()-1) == '(' && (word.endsWith("shion") || word.endsWith("tion"))) {
						value.append((char)(0x37+base));
						value.append((char)(0x28+base));
						i++;
					} else value.append((char)(0x36+base));
					break;
				case 58:
				case 60:
				case 124: break;
				case 62:
					if (i<str.length()-1) {
						if (str.charAt(i+1) == 7 || str.charAt(i+1) == 8) {
							value.append((char)(0x48+base));
							i++;
						} else if (str.charAt(i+1) == 9) {
							value.append((char)(0x4c+base));
							i++;
						} else value.append((char)(0x3E+base));
					} else value.append((char)(0x3E+base));
					break;
				case 64:
					if (i==str.length()-1 && !word.endsWith("ee")) value.append((char)(0x3f+base));
					else value.append((char)(str.charAt(i)+base));
					break;
				case 69:
					value.append((char)(0x4D+base));
					value.append((char)(0x2f+base));
					value.append((char)(0x3E+base));
					break;
				case 71:
					value.append((char)(str.charAt(i) - 1 + base));
					break;
				case 73: value.append((char)(0x3E+base));break;
				case 88: value.append((char)(0x15 + base));break;
				case 89: value.append((char)(0x16 + base));break;
				case 90: value.append((char)(0x17 + base));break;
				case 91: value.append((char)(0x1C+base));break;
				case 92: value.append((char)(0x21+base));break;
				case 93: value.append((char)(0x22+base));break;
				case 94: value.append((char)(0x2B+base));break;
				case 95: value.append((char)(0x2f+base));break;
				case 125:
					value.append((char)(0x4D+base));
					break;
				default:
					value.append((char)(str.charAt(i)+base));
				}
			}
			break;
		// Table 6 follows table 5 but differs in several ways. It has no "ex" rule, no code-2
		// merging and no special case for code 28. Code 1 becomes base+0x02 and code 49 becomes
		// base+0x30. Code 60 is not dropped, so it falls to the plain mapping.
		case 6:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 1: value.append((char)(0x02+base));break;
				case 5:
					if (i>0) value.append((char)(0x2f+base));
					else value.append((char)(str.charAt(i)+base));
					break;
				case 6:
					if (i>0) {
						if (i == str.length()-1 && word.endsWith("ua")) {
							value.append((char)(0x35+base));
							value.append((char)(0x3E+base));
						} else {
							value.append((char)(0x2f+base));
							value.append((char)(0x3E+base));
						}
					} else {
						if (i<str.length()-1 && (str.charAt(i+1) == 7 || str.charAt(i+1) == 8)) {
							value.append((char)(0x10+base));
							i++;
						}
						else value.append((char)(str.charAt(i)+base));
					}
					break;
				case 7:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x3f+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 8:
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x3f+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 9:
					if (i > 0){
						value.append((char)(0x35+base));
						value.append((char)(0x41+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 12: value.append((char)(0x200c));break; // zero-width non-joiner
				case 13: value.append((char)(0x0F+base));break;
				case 15:
				case 16:
					// Codes 15 and 16 that are not first expand to base+0x2F, base+0x47. In first
					// position both give base+0x05, whatever the word.
					if (i > 0){
						value.append((char)(0x2f+base));
						value.append((char)(0x47+base));
					} else value.append((char)(0x05+base));
					break;
				case 17: value.append((char)(0x05+base));break;
				case 19:
					if (i > 0) {
						value.append((char)(0x2f+base));
						value.append((char)(0x4b+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 35:
				case 40:
				case 46:
					if (i>0 && str.charAt(i-1) != 'M' && i<str.length()-1) {
						if (str.charAt(i+1)=='M') {
							value.append((char)(0x02+base));
							i++;
						} else value.append((char)(str.charAt(i)+base));
					} else value.append((char)(str.charAt(i)+base));
					break;
				case 41: value.append((char)(0x28+base));break;
				case 49: value.append((char)(0x30+base));break;
				case 52: value.append((char)(0x33+base));break;
				case 54:
					if (i==str.length()-2 && str.charAt(str.length()-1) == '(' && (word.endsWith("shion") || word.endsWith("tion"))) {
						value.append((char)(0x37+base));
						value.append((char)(0x28+base));
						i++;
					} else value.append((char)(0x36+base));
					break;
				case 58:
				case 73:
				case 124: break;
				case 62:
					if (i<str.length()-1) {
						if (str.charAt(i+1) == 7 || str.charAt(i+1) == 8) {
							value.append((char)(0x48+base));
							i++;
						} else if (str.charAt(i+1) == 9) {
							value.append((char)(0x4c+base));
							i++;
						} else value.append((char)(0x3E+base));
					} else value.append((char)(0x3E+base));
					break;
				case 64:
					if (i==str.length()-1 && !word.endsWith("ee")) value.append((char)(0x3f+base));
					else value.append((char)(str.charAt(i)+base));
					break;
				case 69:
					value.append((char)(0x4D+base));
					value.append((char)(0x2f+base));
					value.append((char)(0x3E+base));
					break;
				case 71:
					value.append((char)(str.charAt(i) - 1 + base));
					break;
				case 88: value.append((char)(0x15 + base));break;
				case 89: value.append((char)(0x16 + base));break;
				case 90: value.append((char)(0x17 + base));break;
				case 91: value.append((char)(0x1C+base));break;
				case 92: value.append((char)(0x21+base));break;
				case 93: value.append((char)(0x22+base));break;
				case 94: value.append((char)(0x2B+base));break;
				case 95: value.append((char)(0x2f+base));break;
				case 125:
					value.append((char)(0x4D+base));
					break;
				default:
					value.append((char)(str.charAt(i)+base));
				}
			}
			break;
		// Table 7 maps each code on its own, with no context. It drops codes 58 and 124, and it
		// redirects a few codes: for example, 13 gives base+0x06, 28 gives base+0x2F and 47 gives
		// base+0x5F.
		case 7:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 1:
					value.append((char)(0x02+base));
					break;
				case 12: value.append((char)(0x200c));break; // zero-width non-joiner
				case 13: value.append((char)(0x06+base));break;
				case 14: value.append((char)(0x0F+base));break;
				case 17: value.append((char)(0x05+base));break;
				case 18: value.append((char)(0x13+base));break;
				case 28: value.append((char)(0x2f+base));break;
				case 41: value.append((char)(0x28+base));break;
				case 47: value.append((char)(0x5F+base));break;
				case 49: value.append((char)(0x30+base));break;
				case 52: value.append((char)(0x33+base));break;
				case 58:
				case 124: break;
				case 69: value.append((char)(0x4d+base));
				value.append((char)(0x2f+base));
				value.append((char)(0x3E+base));
				break;
				case 70: value.append((char)(0x47+base));break;
				case 73: value.append((char)(0x3E+base));break;
				case 74: value.append((char)(0x4b+base));break;
				case 88: value.append((char)(0x15+base));break;
				case 89: value.append((char)(0x16+base));break;
				case 90: value.append((char)(0x17+base));break;
				case 91: value.append((char)(0x1C+base));break;
				case 94: value.append((char)(0x2B+base));break;
				case 125:
					value.append((char)(0x4D+base));
					break;
				default:
					value.append((char)(str.charAt(i)+base));
				}
			}
			break;
		// Table for codeIndex 8 and 17. It drops codes 12, 58, 73, 74 and 125. It reuses table 4's
		// pair rule for code 2 but not for code 1, which maps plainly.
		case 8:
		case 17:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 2:
					// A code 2 in last position gives a single base+0x02, where table 4 gives a
					// pair.
					if (str.length() == (i+1)) value.append((char)(0x02+base));
					else {
						switch (str.charAt(i+1)) {
						case 21:
						case 22:
						case 23:
						case 24:
							value.append((char)(0x19+base));
							value.append((char)(0x4d+base));
							break;
						case 26:
						case 27:
						case 28:
						case 29:
							value.append((char)(0x1e+base));
							value.append((char)(0x4d+base));
							break;
						case 31:
						case 32:
						case 33:
						case 34:
							value.append((char)(0x23+base));
							value.append((char)(0x4d+base));
							break;
						case 42:
						case 43:
						case 44:
						case 45:
							value.append((char)(0x2e+base));
							value.append((char)(0x4d+base));
							break;
						default:
							value.append((char)(0x28+base));
							value.append((char)(0x4d+base));
						}
					}
					break;
				case 12:
				case 58:
				case 73:
				case 74:
				case 125: break;
				case 13:
				case 14: value.append((char)(0x0F+base));break;
				case 17: value.append((char)(0x05+base));break;
				case 18: value.append((char)(0x13+base));break;
				case 41: value.append((char)(0x28+base));break;
				case 47:
					// Code 47 first, or right after 'M', gives base+0x2F. Anywhere else it gives
					// base+0x5F.
					if (i==0) value.append((char)(0x2f+base));
					else if (str.charAt(i-1) == 'M') value.append((char)(0x2f+base));
					else value.append((char)(0x5f+base));
					break;
				case 49: value.append((char)(0x30+base));break;
				case 51:
				case 52: value.append((char)(0x32+base));break;
				case 53:
					// Code 53 alone gives base+0x2C, and a code 53 that is not first gives
					// base+0x2C too. In first position, the second code chooses a prefix, and a
					// code after the prefix may then be consumed by the inner switch.
					if (str.length() == 1) {
						value.append((char)(0x2c+base));
					} else if (i==0){
						char vowel = 0;
						if (str.charAt(1) == 'M') {
							// After 53,'M' the rule needs a third code '9' and a length above 3.
							// Otherwise base+0x2D is emitted and the break ends this code's case
							// only, so the 'M' is translated next.
							if (str.length() <= 3 || str.charAt(2) != '9') {
								value.append((char)(0x2d+base));
								break;
							}
							value.append((char)(0x39+base));
							value.append((char)(0x4b+base));
							// The i += 2 consumes the 'M' and '9', so the inner switch's i++ takes
							// the code at index 3. Example: codes 53,'M','9',62 give base+0x39,
							// base+0x4B, base+0x06 and end with i at 3.
							vowel = str.charAt(3);
							i += 2;
						} else if (str.charAt(1) == 'E') {
							// After 53,'E' the output is base+0x39, base+0x01 and the 'E' is
							// consumed. The vowel stays 0, so the inner switch matches nothing.
							value.append((char)(0x39+base));
							value.append((char)(0x01+base));
							i++;
						} else {
							// In the remaining case the prefix is base+0x13 and the second code is
							// tested below. It is consumed only if a case matches it.
							value.append((char)(0x13+base));
							vowel = str.charAt(1);
						}
						// The matched code is consumed through i++. A code with no case here
						// leaves i unchanged, so that code is translated normally on the next
						// pass.
						switch (vowel) {
						case 62:
							i++;
							value.append((char)(0x06+base));
							break;
						case 63:
							i++;
							value.append((char)(0x07+base));
							break;
						case 64:
							i++;
							value.append((char)(0x07+base));
							break;
						// Codes 65 and 66 are consumed but add nothing after the prefix.
						case 65:
							i++;
							break;
						case 66:
							i++;
							break;
						// Code 69 adds base+0x05.
						case 69:
							value.append((char)(0x05+base));
							i++;
							break;
						case 71:
							i++;
							value.append((char)(0x0f+base));
							break;
						case 72:
							i++;
							value.append((char)(0x10+base));
							break;
						case 73:
							i++;
							value.append((char)(0x06+base));
							value.append((char)(0x01+base));
							break;
						case 75:
							i++;
							value.append((char)(0x13+base));
							break;
						case 76:
							i++;
							value.append((char)(0x14+base));
							break;
						}
					} else {
						value.append((char)(0x2c+base));
					}
					break;
				case 69:
					// Code 69 emits base+0x4D, base+0x2F before base+0x3E unless i > 2 and the two
					// codes before it are 'M','/'. For example, codes 5,6,'M','/',69 at i=4 give
					// only base+0x3E.
					if (!(i>2 && str.charAt(i-2) == 'M' && str.charAt(i-1) == '/')) {
						value.append((char)(0x4d+base));
						value.append((char)(0x2f+base));
					}
					value.append((char)(0x3E+base));
					break;
				case 70:
				case 72: value.append((char)(0x47+base));break;
				case 75: value.append((char)(0x4B+base));break;
				case 88: value.append((char)(0x15+base));break;
				case 89: value.append((char)(0x16+base));break;
				case 90: value.append((char)(0x17+base));break;
				case 91: value.append((char)(0x1C+base));break;
				case 94: value.append((char)(0x2B+base));break;
				// Code 124 gives base+0x3E in this table, although code 73, which gives base+0x3E
				// in several other tables, is dropped here.
				case 124: value.append((char)(0x3E+base));break;
				default:
					value.append((char)(str.charAt(i)+base));
				}
			}
			break;
		// Table 9 shares table 8's drops and code-2 rule. Code 47 at the start gives base+0x5F,
		// codes 48 and 49 both give base+0x70, and code 53 is chosen by context instead of the
		// prefix rules.
		case 9:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 2:
					if (str.length() == (i+1)) value.append((char)(0x02+base));
					else {
						switch (str.charAt(i+1)) {
						case 21:
						case 22:
						case 23:
						case 24:
							value.append((char)(0x19+base));
							value.append((char)(0x4d+base));
							break;
						case 26:
						case 27:
						case 28:
						case 29:
							value.append((char)(0x1e+base));
							value.append((char)(0x4d+base));
							break;
						case 31:
						case 32:
						case 33:
						case 34:
							value.append((char)(0x23+base));
							value.append((char)(0x4d+base));
							break;
						case 42:
						case 43:
						case 44:
						case 45:
							value.append((char)(0x2e+base));
							value.append((char)(0x4d+base));
							break;
						default:
							value.append((char)(0x28+base));
							value.append((char)(0x4d+base));
						}
					}
					break;
				case 12:
				case 58:
				case 73:
				case 74:
				case 125: break;
				case 13:
				case 14: value.append((char)(0x0F+base));break;
				case 17: value.append((char)(0x05+base));break;
				case 18: value.append((char)(0x13+base));break;
				case 41: value.append((char)(0x28+base));break;
				case 47:
					// Code 47 gives base+0x5F in first position and everywhere except right after
					// 'M', which gives base+0x2F.
					if (i==0) value.append((char)(0x5f+base));
					else if (str.charAt(i-1) == 'M') value.append((char)(0x2f+base));
					else value.append((char)(0x5f+base));
					break;
				case 48:
					value.append((char)(0x70+base));break;
				case 49:
					value.append((char)(0x70+base));break;
				case 51:
				case 52: value.append((char)(0x32+base));break;
				case 53:
					// Code 53 becomes base+0x2C only when i > 2, the previous code is 'M' and the
					// one before that is neither '0' nor 'p'. Every other case, including any 53
					// in the first three positions, gives base+0x71.
					if (i > 2 && str.charAt(i-1) == 'M' && str.charAt(i-2) != '0' && str.charAt(i-2) != 'p') {
						value.append((char)(0x2c+base));
					} else value.append((char)(0x71+base));
					break;
				case 69:
					if (!(i>2 && str.charAt(i-2) == 'M' && str.charAt(i-1) == '/')) {
						value.append((char)(0x4d+base));
						value.append((char)(0x2f+base));
					}
					value.append((char)(0x3E+base));
					break;
				case 70:
				case 72: value.append((char)(0x47+base));break;
				case 75: value.append((char)(0x4B+base));break;
				case 88: value.append((char)(0x15+base));break;
				case 89: value.append((char)(0x16+base));break;
				case 90: value.append((char)(0x17+base));break;
				case 91: value.append((char)(0x1C+base));break;
				case 94: value.append((char)(0x2B+base));break;
				case 124: value.append((char)(0x3E+base));break;
				default:
					value.append((char)(str.charAt(i)+base));
				}
			}
			break;
		// Table 10 is the shared table minus its code-2 merging and some redirects. Codes 12, 58,
		// 124 and 125 are still dropped, and only code 52 collapses to base+0x32.
		case 10:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 12:
				case 58:
				case 124:
				case 125: break;
				case 14: value.append((char)(0x0F+base));break;
				case 18: value.append((char)(0x13+base));break;
				case 41: value.append((char)(0x28+base));break;
				case 52: value.append((char)(0x32+base));break;
				case 70: value.append((char)(0x47+base));break;
				case 74: value.append((char)(0x4b+base));break;
				case 95: value.append((char)(0x2f+base));break;
				default:
					value.append((char)(str.charAt(i)+base));
				}
			}
			break;
		// Table 19 matches the shared table except that code 124 is not dropped, so it maps
		// plainly to base+124.
		case 19:
			for (int i = 0; i < str.length(); i++) {
				switch(str.charAt(i)){
				case 2:
					if (i < str.length() - 1) {
						if (isIndependentVowel(str.charAt(i + 1))) {
							value.append((char)(0x28 + base));
							value.append((char)(str.charAt(i + 1)+0x38+base));
							i++;
						} else value.append((char)(str.charAt(i) + base));
					} else value.append((char)(str.charAt(i) + base));
					break;
				case 12:
				case 58:
				case 125: break;
				case 14: value.append((char)(0x0F + base));break;
				case 18: value.append((char)(0x13 + base));break;
				case 41: value.append((char)(0x28 + base));break;
				case 49: value.append((char)(0x30 + base));break;
				case 51:
				case 52: value.append((char)(0x32 + base));break;
				case 69: value.append((char)(0x48 + base));break;
				case 70: value.append((char)(0x47 + base));break;
				case 74: value.append((char)(0x4b + base));break;
				case 95: value.append((char)(0x2f + base));break;
				default:
					value.append((char)(str.charAt(i) + base));
				}
			}
			break;
		default:
			for (int i = 0; i < str.length(); i++) {
				// The fallback adds the fixed value 0x900, not base, and has no exceptions per
				// code. It runs for codeIndex -1, negative values and values above 19.
				value.append((char)(str.charAt(i)+0x900));
			}
		}

		// This tail applies to every table, and an empty word skips it. The checks mask the last
		// output char with 127 to get its position inside a 0x80-aligned block. For example, with
		// base 0x0900, 0x0915 & 127 = 0x15, and with base 0x0A00, 0x0A15 & 127 is also 0x15.
		if (word.length() > 0) {
			if (word.charAt(word.length()-1) != 'a') {
				// For tables 3 to 6 and a word not ending in 'a', base+0x4D is appended when the
				// last output char's offset is in 0x15 to 0x39, in 0x58 to 0x5F, or equal to 0x3C.
				// For example, a result ending 0x0915 for word "ram" gains 0x094D.
				if (value.length()>0 && (codeIndex == 4 || codeIndex == 3 ||codeIndex == 6 || codeIndex == 5) && ((value.charAt(value.length()-1)&127)>=0x15 && (value.charAt(value.length()-1)&127)<=0x39 || (value.charAt(value.length()-1)&127)>=0x58 && (value.charAt(value.length()-1)&127)<=0x5f || (value.charAt(value.length()-1)&127) == 0x3C)) {
					value.append((char)(0x4D+base));
				}
			} else {
				// For all other tables and a word ending in 'a', base+0x3E is appended under the
				// same last-char test. The output must also be longer than two chars, and the char
				// before the last must not have offset 0x4D. For example, three chars ending
				// 0x093E, 0x092E for word "rama" gain 0x093E.
				if (value.length()>2 && (codeIndex != 4 && codeIndex != 3 &&codeIndex != 6 && codeIndex != 5) && ((value.charAt(value.length()-1)&127)>=0x15 && (value.charAt(value.length()-1)&127)<=0x39 || (value.charAt(value.length()-1)&127)>=0x58 && (value.charAt(value.length()-1)&127)<=0x5f || (value.charAt(value.length()-1)&127) == 0x3C) && ((value.charAt(value.length()-2)&127)!=0x4D)) {
					value.append((char)(0x3E+base));
				}
			}
		}
		// The pair pass compares against absolute values such as 0xA4D, which equal base+0x4D only
		// when base is 0x0A00. It copies value into tmp and rewrites each triple c, 0xA4D, d.
		if (codeIndex == 2) {
			StringBuilder tmp = new StringBuilder();
			// The loop never changes value, so this snapshot equals the value.length() bound used
			// in the loop.
			int str_len = value.length();
			for (int i = 0; i < value.length(); i++) {
				// The i < length-2 bound keeps charAt(i+2) in range. A 0xA4D in the last two
				// positions is copied through unchanged.
				if (i<value.length()-2 && value.charAt(i+1) == 0xa4d) { // contextual selection of consonant shape
					if (value.charAt(i) == value.charAt(i+2)) { // doubled consonant written with addak
						tmp.append((char) 0xa71);
						tmp.append(value.charAt(i));
						// The i += 2 and the loop's i++ together consume the whole triple. For
						// example, c, 0xA4D, c becomes 0xA71, c.
						i+=2;
					} else if (value.charAt(i+2) == 0xa2f){
						// Here isLetterCode is applied to an output char, not to a code. When it
						// accepts the fourth char, four chars are consumed. When it does not, or
						// the string ends, c, 0xA3F, 0xA06 replace the three chars.
						if (i+3<str_len && isLetterCode(value.charAt(i+3))) {
							tmp.append(value.charAt(i));
							tmp.append((char) 0xa3f);
							// Moves the fourth char down by 0x38. For example, 0xA41 becomes
							// 0xA09.
							tmp.append((char)(value.charAt(i+3)-0x38));
							i+=3;
						} else {
							tmp.append(value.charAt(i));
							tmp.append((char) 0xa3f);
							tmp.append((char) 0xa06);
							i+=2;
						}
					} else {
						// For any other d, the middle char is dropped and c, d are kept as they
						// are.
						tmp.append(value.charAt(i));
						tmp.append(value.charAt(i+2));
						i+=2;
					}
				} else {
					tmp.append(value.charAt(i));
				}
			}
			// Table 2 returns the rewritten copy, so the tail's possible extra char passes through
			// this pass as well.
			return tmp.toString();
		}
		// Every other table returns the builder's contents, including any char the tail appended.
		return value.toString();
	}
}
