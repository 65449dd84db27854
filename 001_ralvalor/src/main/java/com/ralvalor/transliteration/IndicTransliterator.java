/*
 * Maps characters whose low seven bits carry an offset code into one of several Unicode Indic
 * blocks, chosen by an integer script code. All the work is in the static transliterate method.
 * For each input character it copies characters already inside the chosen block. Any other
 * character is masked to seven bits and then either hits a per-script table of special cases or
 * has the block base added. A few scripts look at neighbouring input characters to pick a nasal
 * consonant or fold a sequence. For script code 2 the output then goes through a second pass that
 * rewrites consonant–virama–consonant triples, using isBindingMark to recognise a following vowel
 * sign.
 */
package com.ralvalor.transliteration;

/**
 * 
 * Converts offset-coded characters into characters of the Unicode Indic script blocks.
 * 
 */
final class IndicTransliterator {
	/**
	 * Holds the lazily created shared instance; transliterate and isBindingMark are static and
	 * never read it.
	 */
	private static IndicTransliterator instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	protected static IndicTransliterator getInstance() {
		if (instance == null)
			instance = new IndicTransliterator();
		return instance;
	}

	private IndicTransliterator() {
		char[] mSpace = new char[1];
		mSpace[0] = ' ';
	}

	/**
	 * Tests only the low seven bits, so any char whose low bits fall in 0x3E..0x4C qualifies. For
	 * Gurmukhi output this covers 0x0A3E through 0x0A4C, and the post-pass relies on that range
	 * when it subtracts 56 from the matched char.
	 */
	private static boolean isBindingMark(char c) {
		char ch;
		if ((ch = (char) (c & 0x7F)) >= '>' && ch <= 'L')
			return true;
		else
			return false;
	}

	/**
	 * Reads only the first len elements of input. A len above input.length throws
	 * ArrayIndexOutOfBoundsException, and a len of zero or less yields an empty array. Output
	 * length can differ from len: some codes emit nothing, some emit two or three chars, and some
	 * consume a following input char.
	 */
	public static char[] transliterate(char[] input, int scriptCode, int len) {
		char ch;
		StringBuilder stringBuilder = new StringBuilder();

		// Null input is returned before the script code is looked at, so callers get null back
		// rather than an empty array.
		if (input == null)
			return input;

		switch (scriptCode) {
		// Each numbered case targets one 128-char Unicode block and repeats the same loop shape
		// with its own table; script codes without a case fall to the default branch.
		case 0: // Devanagari
			for (int i = 0; i < len; i++) {
				// Chars already in 0x0900..0x097F are copied unchanged. Anything else is masked to
				// its low seven bits, so 0x95 becomes 0x15 and, having no special case, is emitted
				// as 0x915 by the default.
				if (input[i] >= 0x0900 && input[i] <= 0x97F)
					stringBuilder.append(input[i]);
				else {
					// Codes listed here override the plain base-plus-offset rule.
					switch (ch = (char) (input[i] & 0x7F)) {
					case '\016':
						stringBuilder.append((char) 0x90F);
						break;

					case '\022':
						stringBuilder.append((char) 0x913);
						break;

					case ')':
						stringBuilder.append((char) 0x928);
						break;

					case '1':
						stringBuilder.append((char) 0x930);
						break;

					case '3':
					case '4':
						stringBuilder.append((char) 0x932);
						break;

					// These codes are dropped: nothing is appended for them.
					case ':':
					case '|':
					case '}':
						break;

					case 'F':
						stringBuilder.append((char) 0x947);
						break;

					case 'J':
						stringBuilder.append((char) 0x94B);
						break;

					case '_':
						stringBuilder.append((char) 0x92F);
						break;

					default:
						// Base plus offset, e.g. masked 0x15 gives 0x915.
						stringBuilder.append((char) (ch + 0x900));
						break;

					}
				}
			}
			break;

		case 1: // Gujarati
			for (int i = 0; i < len; i++) {
				// Same pattern with base 0xA80; codes 0x0D and 0x0E both give 0xA8F.
				if (input[i] >= 0xA80 && input[i] <= 0xAFF)
					stringBuilder.append(input[i]);
				else {
					switch (ch = (char) (input[i] & 0x7F)) {
					case '\015':
						stringBuilder.append((char) 0xA8F);
						break;

					case '\016':
						stringBuilder.append((char) 0xA8F);
						break;

					case '\021':
						stringBuilder.append((char) 0xA94);
						break;

					case '\022':
						stringBuilder.append((char) 0xA93);
						break;

					case ')':
						stringBuilder.append((char) 0xAA8);
						break;

					case '1':
						stringBuilder.append((char) 0xAB0);
						break;

					case '4':
						stringBuilder.append((char) 0xAB3);
						break;

					case ':':
					case '<':
					case '|':
					case '}':
						break;

					case 'E':
						stringBuilder.append((char) 0xAC8);
						break;

					case 'F':
						stringBuilder.append((char) 0xAC7);
						break;

					case 'I':
						stringBuilder.append((char) 0xACC);
						break;

					case 'J':
						stringBuilder.append((char) 0xACB);
						break;

					case 'X':
						stringBuilder.append((char) 0xA95);
						break;

					case 'Y':
						stringBuilder.append((char) 0xA96);
						break;

					case 'Z':
						stringBuilder.append((char) 0xA97);
						break;

					case '[':
						stringBuilder.append((char) 0xA9C);
						break;

					case '\\':
						stringBuilder.append((char) 0xAA1);
						break;

					case ']':
						stringBuilder.append((char) 0xAA2);
						break;

					case '^':
						stringBuilder.append((char) 0xAAB);
						break;

					case '_':
						stringBuilder.append((char) 0xAAF);
						break;

					default:
						stringBuilder.append((char) (ch + 0xA80));
						break;

					}
				}
			}
			break;

		// The output of this branch is rewritten again by the post-pass after the outer switch.
		case 2: // Gurmukhi
			for (int i = 0; i < len; i++) {
				if (input[i] >= 0xA00 && input[i] <= 0xA7F)
					stringBuilder.append(input[i]);
				else {
					// Codes 0x0B, '1' and 'C' all collapse to 0xA30.
					switch (ch = (char) (input[i] & 0x7F)) {
					case '\003':
						stringBuilder.append((char) 0xA39);
						break;

					case '\013':
					case '1':
					case 'C':
						stringBuilder.append((char) 0xA30);
						break;

					case '\015':
						stringBuilder.append((char) 0xA0F);
						break;

					case '\016':
						stringBuilder.append((char) 0xA0F);
						break;

					case '\021':
						stringBuilder.append((char) 0xA05);
						break;

					case '\022':
						stringBuilder.append((char) 0xA13);
						break;

					case ')':
						stringBuilder.append((char) 0xA28);
						break;

					case '3':
					case '4':
						stringBuilder.append((char) 0xA32);
						break;

					case '7':
						stringBuilder.append((char) 0xA36);
						break;

					case ':':
					case '|':
					case '}':
						break;

					case 'E':
						stringBuilder.append((char) 0xA48);
						break;

					case 'F':
						stringBuilder.append((char) 0xA47);
						break;

					case 'I':
						// 'I' maps to 0xA3E here, a value the post-pass treats as a binding mark.
						stringBuilder.append((char) 0xA3E);
						break;

					case 'J':
						stringBuilder.append((char) 0xA4B);
						break;

					case 'X':
						stringBuilder.append((char) 0xA15);
						break;

					case 'Y':
						stringBuilder.append((char) 0xA16);
						break;

					case 'Z':
						stringBuilder.append((char) 0xA17);
						break;

					case '[':
						stringBuilder.append((char) 0xA1C);
						break;

					case ']':
						stringBuilder.append((char) 0xA22);
						break;

					case '^':
						stringBuilder.append((char) 0xA2B);
						break;

					case '_':
						stringBuilder.append((char) 0xA2F);
						break;

					default:
						stringBuilder.append((char) (ch + 0xA00));
						break;

					}
				}
			}
			break;

		case 3: // Malayalam
			for (int i = 0; i < len; i++) {
				if (input[i] >= 0xD00 && input[i] <= 0xD7F)
					stringBuilder.append(input[i]);
				else {
					// In this table 'E' expands to three chars and '}' to 0xD4D alone, so one
					// input code can produce several output chars or just a sign.
					switch (ch = (char) (input[i] & 0x7F)) {
					case '\001':
						stringBuilder.append((char) 0xD02);
						break;

					case '\015':
						stringBuilder.append((char) 0xD0F);
						break;

					case '\021':
						stringBuilder.append((char) 0xD05);
						break;

					case ')':
						stringBuilder.append((char) 0xD28);
						break;

					case ':':
					case '<':
					case 'I':
					case '|':
						break;

					case 'E':
						// One code becomes the sequence 0xD4D, 0xD2F, 0xD3E in that order.
						stringBuilder.append((char) 0xD4D);
						stringBuilder.append((char) 0xD2F);
						stringBuilder.append((char) 0xD3E);
						break;

					case 'X':
						stringBuilder.append((char) 0xD15);
						break;

					case 'Y':
						stringBuilder.append((char) 0xD16);
						break;

					case 'Z':
						stringBuilder.append((char) 0xD17);
						break;

					case '[':
						stringBuilder.append((char) 0xD1C);
						break;

					case '\\':
						stringBuilder.append((char) 0xD21);
						break;

					case ']':
						stringBuilder.append((char) 0xD22);
						break;

					case '^':
						stringBuilder.append((char) 0xD2B);
						break;

					case '_':
						stringBuilder.append((char) 0xD2F);
						break;

					case '}':
						stringBuilder.append((char) 0xD4D);
						break;

					default:
						stringBuilder.append((char) (ch + 0xD00));
						break;

					}
				}
			}
			break;

		case 4: // Tamil
			for (int i = 0; i < len; i++) {
				if (input[i] >= 0xB80 && input[i] <= 0xBFF)
					stringBuilder.append(input[i]);
				else {
					switch (ch = (char) (input[i] & 0x7F)) {
					// The next element is compared raw, without the 0x7F mask, against groups of
					// codes. 0x15..0x18 gives 0xB99, 0x1A..0x1D gives 0xB9E, 0x1F..0x22 gives
					// 0xBA3, 0x2A..0x2D gives 0xBAE, and anything else gives 0xBA8, each followed
					// by 0xBCD. At the last position 0xB99 is used. The next char is not consumed;
					// it is transliterated on its own in the following iteration.
					case '\001':
					case '\002':
						// nasal sign: choose the nasal consonant matching the next character
						if (len == i + 1) {
							stringBuilder.append((char) 0xB99);
							stringBuilder.append((char) 0xBCD);
						} else
							switch (input[i + 1]) {

							case '\025':
							case '\026':
							case '\027':
							case '\030':
								stringBuilder.append((char) 0xB99);
								stringBuilder.append((char) 0xBCD);
								break;

							case '\032':
							case '\033':
							case '\034':
							case '\035':
								stringBuilder.append((char) 0xB9E);
								stringBuilder.append((char) 0xBCD);
								break;

							case '\037':
							case ' ':
							case '!':
							case '"':
								stringBuilder.append((char) 0xBA3);
								stringBuilder.append((char) 0xBCD);
								break;

							case '*':
							case '+':
							case ',':
							case '-':
								stringBuilder.append((char) 0xBAE);
								stringBuilder.append((char) 0xBCD);
								break;

							default:
								stringBuilder.append((char) 0xBA8);
								stringBuilder.append((char) 0xBCD);
								break;
							}
						break;

					case '\013':
					case 'C':
						stringBuilder.append((char) 0xBB0);
						stringBuilder.append((char) 0xBBF);
						break;

					case '\015':
						stringBuilder.append((char) 0xB8F);
						break;

					case '\021':
						stringBuilder.append((char) 0xB85);
						break;

					// Several codes collapse onto one consonant, e.g. 0x16, 0x17, 0x18 and 'X' all
					// give 0xB95.
					case '\026':
					case '\027':
					case '\030':
					case 'X':
					case 'Y':
					case 'Z':
						stringBuilder.append((char) 0xB95);
						break;

					case '\033':
						stringBuilder.append((char) 0xB9A);
						break;

					case '\035':
					case '[':
						stringBuilder.append((char) 0xB9C);
						break;

					case ' ':
					case '!':
					case '"':
					case '\\':
					case ']':
						stringBuilder.append((char) 0xB9F);
						break;

					case '%':
					case '&':
					case '\'':
						stringBuilder.append((char) 0xBA4);
						break;

					case '+':
					case ',':
					case '-':
					case '^':
						stringBuilder.append((char) 0xBAA);
						break;

					case '6':
						stringBuilder.append((char) 0xBB7);
						break;

					case ':':
					case '<':
					case 'I':
					case '|':
						break;

					case 'E':
						// Expands to 0xBCD, 0xBAF, 0xBBE, mirroring the three-char expansion in
						// the Malayalam table.
						stringBuilder.append((char) 0xBCD);
						stringBuilder.append((char) 0xBAF);
						stringBuilder.append((char) 0xBBE);
						break;

					case '_':
						stringBuilder.append((char) 0xBAF);
						break;

					case '}':
						stringBuilder.append((char) 0xBCD);
						break;

					default:
						stringBuilder.append((char) (ch + 0xB80));
						break;

					}
				}
			}
			break;

		case 5: // Telugu
			for (int i = 0; i < len; i++) {
				if (input[i] >= 0xC00 && input[i] <= 0xC7F)
					stringBuilder.append(input[i]);
				else {
					switch (ch = (char) (input[i] & 0x7F)) {
					case '\015':
						stringBuilder.append((char) 0xC0F);
						break;

					case '\021':
						stringBuilder.append((char) 0xC05);
						break;

					case '#':
					case '(':
					case '.':
						// The pair rule applies only when this is neither the first nor the last
						// char and the previous raw char is not 'M'. If the next raw char is then
						// 'M', the pair becomes 0xC02 and i++ skips the 'M'. Otherwise the raw
						// char plus 0xC00 is emitted, so '#' gives 0xC23.
						if (i > 0 && input[i - 1] != 'M' && i < len - 1) {
							if (input[i + 1] == 'M') {
								stringBuilder.append((char) 0xC02);
								i++;
							} else
								stringBuilder.append((char) (input[i] + 0xC00));
						} else
							stringBuilder.append((char) (input[i] + 0xC00));
						break;

					case ')':
						stringBuilder.append((char) 0xC28);
						break;

					case '4':
						stringBuilder.append((char) 0xC33);
						break;

					case ':':
					case '<':
					case 'I':
					case '|':
						break;

					case '@':
					case 'G':
						// Lands one below base plus offset, using the raw char: '@' (0x40) gives
						// 0xC3F and 'G' (0x47) gives 0xC46.
						stringBuilder.append((char) (input[i] - 1 + 0xC00));
						break;

					case 'E':
						// Expands to 0xC4D, 0xC2F, 0xC3E.
						stringBuilder.append((char) 0xC4D);
						stringBuilder.append((char) 0xC2F);
						stringBuilder.append((char) 0xC3E);
						break;

					case 'X':
						stringBuilder.append((char) 0xC15);
						break;

					case 'Y':
						stringBuilder.append((char) 0xC16);
						break;

					case 'Z':
						stringBuilder.append((char) 0xC17);
						break;

					case '[':
						stringBuilder.append((char) 0xC1C);
						break;

					case '\\':
						stringBuilder.append((char) 0xC21);
						break;

					case ']':
						stringBuilder.append((char) 0xC22);
						break;

					case '^':
						stringBuilder.append((char) 0xC2B);
						break;

					case '_':
						stringBuilder.append((char) 0xC2F);
						break;

					case '}':
						stringBuilder.append((char) 0xC4D);
						break;

					default:
						stringBuilder.append((char) (ch + 0xC00));
						break;

					}
				}
			}

			break;

		case 6: // Kannada
			for (int i = 0; i < len; i++) {
				if (input[i] >= 0xC80 && input[i] <= 0xCFF)
					stringBuilder.append(input[i]);
				else {
					switch (ch = (char) (input[i] & 0x7F)) {
					case '\001':
						stringBuilder.append((char) 0xC82);
						break;

					case '\015':
						stringBuilder.append((char) 0xC8F);
						break;

					case '\021':
						stringBuilder.append((char) 0xC85);
						break;

					case '#':
					case '(':
					case '.':
						// Same pairing rule as the Telugu branch, with 0xC82 for a pair and base
						// 0xC80 otherwise.
						if (i > 0 && input[i - 1] != 'M' && i < len - 1) {
							if (input[i + 1] == 'M') {
								stringBuilder.append((char) 0xC82);
								i++;
							} else
								stringBuilder.append((char) (input[i] + 0xC80));
						} else
							stringBuilder.append((char) (input[i] + 0xC80));
						break;

					case ')':
						stringBuilder.append((char) 0xCA8);
						break;

					case '1':
						stringBuilder.append((char) 0xCB0);
						break;

					case '4':
						stringBuilder.append((char) 0xCB3);
						break;

					case ':':
					case 'I':
					case '|':
						break;

					case '@':
					case 'G':
						// '@' gives 0xCBF and 'G' gives 0xCC6.
						stringBuilder.append((char) (input[i] - 1 + 0xC80));
						break;

					case 'E':
						stringBuilder.append((char) 0xCCD);
						stringBuilder.append((char) 0xCAF);
						stringBuilder.append((char) 0xCBE);
						break;

					case 'X':
						stringBuilder.append((char) 0xC95);
						break;

					case 'Y':
						stringBuilder.append((char) 0xC96);
						break;

					case 'Z':
						stringBuilder.append((char) 0xC97);
						break;

					case '[':
						stringBuilder.append((char) 0xC9C);
						break;

					case '\\':
						stringBuilder.append((char) 0xCA1);
						break;

					case ']':
						stringBuilder.append((char) 0xCA2);
						break;

					case '^':
						stringBuilder.append((char) 0xCAB);
						break;

					case '_':
						stringBuilder.append((char) 0xCAF);
						break;

					case '}':
						stringBuilder.append((char) 0xCCD);
						break;

					default:
						stringBuilder.append((char) (ch + 0xC80));
						break;

					}
				}
			}

			break;

		case 7: // Oriya
			for (int i = 0; i < len; i++) {
				if (input[i] >= 0xB00 && input[i] <= 0xB7F)
					stringBuilder.append(input[i]);
				else {
					// Unlike the Malayalam, Tamil and Telugu tables, this one maps 'I' to 0xB3E
					// instead of dropping it.
					switch (ch = (char) (input[i] & 0x7F)) {
					case '\001':
						stringBuilder.append((char) 0xB02);
						break;

					case '\015':
						stringBuilder.append((char) 0xB06);
						break;

					case '\016':
						stringBuilder.append((char) 0xB0F);
						break;

					case '\021':
						stringBuilder.append((char) 0xB05);
						break;

					case '\022':
						stringBuilder.append((char) 0xB13);
						break;

					case '\034':
						stringBuilder.append((char) 0xB2F);
						break;

					case ')':
						stringBuilder.append((char) 0xB28);
						break;

					case '/':
						stringBuilder.append((char) 0xB5F);
						break;

					case '1':
						stringBuilder.append((char) 0xB30);
						break;

					case '4':
						stringBuilder.append((char) 0xB33);
						break;

					case ':':
					case '|':
						break;

					case 'E':
						stringBuilder.append((char) 0xB4D);
						stringBuilder.append((char) 0xB2F);
						stringBuilder.append((char) 0xB3E);
						break;

					case 'F':
						stringBuilder.append((char) 0xB47);
						break;

					case 'I':
						stringBuilder.append((char) 0xB3E);
						break;

					case 'J':
						stringBuilder.append((char) 0xB4B);
						break;

					case 'X':
						stringBuilder.append((char) 0xB15);
						break;

					case 'Y':
						stringBuilder.append((char) 0xB16);
						break;

					case 'Z':
						stringBuilder.append((char) 0xB17);
						break;

					case '[':
						stringBuilder.append((char) 0xB1C);
						break;

					case '^':
						stringBuilder.append((char) 0xB2B);
						break;

					case '}':
						stringBuilder.append((char) 0xB4D);
						break;

					default:
						stringBuilder.append((char) (ch + 0xB00));
						break;

					}
				}
			}
			break;

		case 8: // Bengali
			for (int i = 0; i < len; i++) {
				char c;
				if (input[i] >= 0x980 && input[i] <= 0x9FF)
					stringBuilder.append(input[i]);
				else {
					switch (ch = (char) (input[i] & 0x7F)) {
					// Uses the same raw next-char grouping as the Tamil branch, with targets
					// 0x999, 0x99E, 0x9A3, 0x9AE or 0x9A8 plus 0x9CD. At the last position a lone
					// 0x982 is emitted instead.
					case '\002':
						// nasal sign: choose the nasal consonant matching the next character
						if (i == len - 1)
							stringBuilder.append((char) 0x982);
						else
							switch (input[i + 1]) {
							case '\025':
							case '\026':
							case '\027':
							case '\030':
								stringBuilder.append((char) 0x999);
								stringBuilder.append((char) 0x9CD);
								break;

							case '\032':
							case '\033':
							case '\034':
							case '\035':
								stringBuilder.append((char) 0x99E);
								stringBuilder.append((char) 0x9CD);
								break;

							case '\037':
							case ' ':
							case '!':
							case '"':
								stringBuilder.append((char) 0x9A3);
								stringBuilder.append((char) 0x9CD);
								break;

							case '*':
							case '+':
							case ',':
							case '-':
								stringBuilder.append((char) 0x9AE);
								stringBuilder.append((char) 0x9CD);
								break;

							default:
								stringBuilder.append((char) 0x9A8);
								stringBuilder.append((char) 0x9CD);
								break;

							}
						break;

					case '\015':
					case '\016':
						stringBuilder.append((char) 0x98F);
						break;

					case '\021':
						stringBuilder.append((char) 0x985);
						break;

					case '\022':
						stringBuilder.append((char) 0x993);
						break;

					case ')':
						stringBuilder.append((char) 0x9A8);
						break;

					case '/':
						// Chooses by the previous raw input char: 0x9AF at index 0 or after 'M',
						// otherwise 0x9DF.
						if (i == 0)
							stringBuilder.append((char) 0x9AF);
						else {
							c = input[i - 1];
							if (c == 'M')
								stringBuilder.append((char) 0x9AF);
							else
								stringBuilder.append((char) 0x9DF);
						}
						break;

					case '1':
						stringBuilder.append((char) 0x9B0);
						break;

					case '3':
					case '4':
						stringBuilder.append((char) 0x9B2);
						break;

					case '5':
						// After 'M' at index 2 or later this gives 0x9AC. A look-ahead is tried
						// only at index 0 with at least three chars. There '5','M' followed by
						// anything but '9' gives 0x9AD, while '5','M','9' gives 0x9B9, 0x9CB and
						// then inspects a fourth char. Every other position gives 0x9AC.
						if (i > 1 && input[i - 1] == 'M')
							stringBuilder.append((char) 0x9AC);
						else if (i == 0 && len > 2) {
							if (input[1] == 'M') {
								if (len > 2 && input[2] == '9') {
									stringBuilder.append((char) 0x9B9);
									stringBuilder.append((char) 0x9CB);
									// With exactly three chars c becomes '\0', which matches none
									// of the branches below, so nothing beyond the '9' is
									// consumed.
									c = len > 3 ? input[3] : '\0';
									// i += 2 consumes 'M' and '9', and a fourth char matching a
									// listed code is consumed too. Example: '5','M','9','>' emits
									// 0x9B9, 0x9CB, 0x986 and leaves i at 3, so the loop resumes
									// at index 4. For 'A' or 'B' the char is consumed with nothing
									// added.
									i += 2;
									if (c == '>') {
										i++;
										stringBuilder.append((char) 0x986);
									} else if (c == '?') {
										i++;
										stringBuilder.append((char) 0x987);
									} else if (c == '@') {
										i++;
										stringBuilder.append((char) 0x987);
									} else if (c == 'A')
										i++;
									else if (c == 'B')
										i++;
									else if (c == 'E') {
										stringBuilder.append((char) 0x985);
										i++;
									} else if (c == 'G') {
										i++;
										stringBuilder.append((char) 0x98F);
									} else if (c == 'H') {
										i++;
										stringBuilder.append((char) 0x990);
									} else if (c == 'I') {
										i++;
										stringBuilder.append((char) 0x986);
										stringBuilder.append((char) 0x981);
									} else if (c == 'K') {
										i++;
										stringBuilder.append((char) 0x993);
									} else if (c == 'L') {
										i++;
										stringBuilder.append((char) 0x994);
									}
								} else
									stringBuilder.append((char) 0x9AD);
							} else
								stringBuilder.append((char) 0x9AC);
						} else
							stringBuilder.append((char) 0x9AC);
						break;

					case ':':
					case 'I':
					case 'J':
					case '}':
						break;

					case 'E':
						// The 0x9CD, 0x9AF prefix is omitted only at index 3 or later when the two
						// preceding raw chars are 'M' then '/'. For example, 'X','M','/','E' emits
						// just 0x9BE for 'E'. At index 2 the prefix is still added, since i <= 2
						// holds.
						if (i <= 2 || input[i - 2] != 'M' || input[i - 1] != '/') {
							stringBuilder.append((char) 0x9CD);
							stringBuilder.append((char) 0x9AF);
						}
						stringBuilder.append((char) 0x9BE);
						break;

					case 'F':
					case 'H':
						stringBuilder.append((char) 0x9C7);
						break;

					case 'K':
						stringBuilder.append((char) 0x9CB);
						break;

					case 'X':
						stringBuilder.append((char) 0x995);
						break;

					case 'Y':
						stringBuilder.append((char) 0x996);
						break;

					case 'Z':
						stringBuilder.append((char) 0x997);
						break;

					case '[':
						stringBuilder.append((char) 0x99C);
						break;

					case '^':
						stringBuilder.append((char) 0x9AB);
						break;

					case '|':
						// Here '|' produces 0x9BE rather than being dropped as in most other
						// tables.
						stringBuilder.append((char) 0x9BE);
						break;

					default:
						stringBuilder.append((char) (ch + 0x980));
						break;

					}
				}
			}
			break;

		case 9: // Assamese
			for (int i = 0; i < len; i++) {
				char c;
				if (input[i] >= 0x980 && input[i] <= 0x9FF)
					stringBuilder.append(input[i]);
				else {
					// This table matches the Bengali one except for '/', '0', '1' and '5'. Here
					// '5' has no look-ahead and always gives 0x9F1.
					switch (ch = (char) (input[i] & 0x7F)) {
					case '\002':
						// nasal sign: choose the nasal consonant matching the next character
						if (i == len - 1)
							stringBuilder.append((char) 0x982);
						else
							switch (input[i + 1]) {
							case '\025':
							case '\026':
							case '\027':
							case '\030':
								stringBuilder.append((char) 0x999);
								stringBuilder.append((char) 0x9CD);
								break;

							case '\032':
							case '\033':
							case '\034':
							case '\035':
								stringBuilder.append((char) 0x99E);
								stringBuilder.append((char) 0x9CD);
								break;

							case '\037':
							case ' ':
							case '!':
							case '"':
								stringBuilder.append((char) 0x9A3);
								stringBuilder.append((char) 0x9CD);
								break;

							case '*':
							case '+':
							case ',':
							case '-':
								stringBuilder.append((char) 0x9AE);
								stringBuilder.append((char) 0x9CD);
								break;

							default:
								stringBuilder.append((char) 0x9A8);
								stringBuilder.append((char) 0x9CD);
								break;

							}
						break;

					case '\015':
					case '\016':
						stringBuilder.append((char) 0x98F);
						break;

					case '\021':
						stringBuilder.append((char) 0x985);
						break;

					case '\022':
						stringBuilder.append((char) 0x993);
						break;

					case ')':
						stringBuilder.append((char) 0x9A8);
						break;

					case '/':
						// At index 0 this gives 0x9DF, where the Bengali branch gives 0x9AF.
						if (i == 0)
							stringBuilder.append((char) 0x9DF);
						else {
							c = input[i - 1];
							if (c == 'M')
								stringBuilder.append((char) 0x9AF);
							else
								stringBuilder.append((char) 0x9DF);
						}
						break;

					case '0':
						// Both '0' and '1' give 0x9F0; in the Bengali branch they give 0x9B0.
						stringBuilder.append((char) 0x9F0);
						break;

					case '1':
						stringBuilder.append((char) 0x9F0);
						break;

					case '3':
					case '4':
						stringBuilder.append((char) 0x9B2);
						break;

					case '5':
						stringBuilder.append((char) 0x9F1);
						break;

					case ':':
					case 'I':
					case 'J':
					case '}':
						break;

					case 'E':
						if (i <= 2 || input[i - 2] != 'M' || input[i - 1] != '/') {
							stringBuilder.append((char) 0x9CD);
							stringBuilder.append((char) 0x9AF);
						}
						stringBuilder.append((char) 0x9BE);
						break;

					case 'F':
					case 'H':
						stringBuilder.append((char) 0x9C7);
						break;

					case 'K':
						stringBuilder.append((char) 0x9CB);
						break;

					case 'X':
						stringBuilder.append((char) 0x995);
						break;

					case 'Y':
						stringBuilder.append((char) 0x996);
						break;

					case 'Z':
						stringBuilder.append((char) 0x997);
						break;

					case '[':
						stringBuilder.append((char) 0x99C);
						break;

					case '^':
						stringBuilder.append((char) 0x9AB);
						break;

					case '|':
						stringBuilder.append((char) 0x9BE);
						break;

					default:
						stringBuilder.append((char) (ch + 0x980));
						break;

					}
				}
			}
			break;

		// Same base as case 0 but with fewer special cases. '1' and '3' take the default path and
		// give 0x931 and 0x933, where case 0 gives 0x930 and 0x932.
		case 10: // Devanagari
			for (int i = 0; i < len; i++) {
				if (input[i] >= 0x0900 && input[i] <= 0x97F)
					stringBuilder.append(input[i]);
				else {
					switch (ch = (char) (input[i] & 0x7F)) {
					case '\016':
						stringBuilder.append((char) 0x90F);
						break;

					case '\022':
						stringBuilder.append((char) 0x913);
						break;

					case ')':
						stringBuilder.append((char) 0x928);
						break;

					case '4':
						stringBuilder.append((char) 0x932);
						break;

					case ':':
					case '|':
					case '}':
						break;

					case 'F':
						stringBuilder.append((char) 0x947);
						break;

					case 'J':
						stringBuilder.append((char) 0x94B);
						break;

					case '_':
						stringBuilder.append((char) 0x92F);
						break;

					default:
						stringBuilder.append((char) (ch + 0x900));
						break;

					}
				}
			}
			break;

		default:
			// Unknown script codes add 0x900 to the whole char, with no mask and no pass-through
			// test. So 0x15 gives 0x915, but 0x95 gives 0x995.
			for (int i = 0; i < len; i++)
				stringBuilder.append((char) (input[i] + 0x900));
			break;
		}
		if (scriptCode == 2) {
			// Gurmukhi: doubled consonants become addak + consonant, ya after virama becomes a vowel sign
			String st = "";
			// len2 equals the builder length, which this loop never changes. It bounds the k+3
			// look-ahead the same way the loop condition bounds k+2.
			int len2 = stringBuilder.length();

			// The k < length-2 test ensures charAt(k+2) exists before a virama 0x0A4D at k+1 is
			// acted on; a virama in the last two positions is copied through.
			for (int k = 0; k < stringBuilder.length(); k++)
				if (k < stringBuilder.length() - 2
						&& stringBuilder.charAt(k + 1) == '\u0A4D')
					if (stringBuilder.charAt(k) == stringBuilder.charAt((k + 2))) {
						// Example: 0x0A15, 0x0A4D, 0x0A15 becomes 0x0A71, 0x0A15, and k += 2 plus
						// the loop step moves past all three.
						st = st + '\u0A71';
						st = st + stringBuilder.charAt(k);
						k = k + 2;
					} else if (stringBuilder.charAt((k + 2)) == '\u0A2F') {
						if (k + 3 < len2
								&& isBindingMark(stringBuilder.charAt(k + 3))) {
							// A binding mark after the ya is rewritten by subtracting 56 (0x38).
							// So consonant, virama, ya, 0x0A3E yields consonant, 0x0A3F, 0x0A06,
							// and four chars are consumed.
							st = st + stringBuilder.charAt(k);
							st = st + '\u0A3F';
							st = st + (char) (stringBuilder.charAt(k + 3) - 56);
							k = k + 3;
						} else {
							// Without a following binding mark, the ya is replaced by the fixed
							// pair 0x0A3F, 0x0A06.
							st = st + stringBuilder.charAt((k));
							st = st + '\u0A3F';
							st = st + '\u0A06';
							k = k + 2;
						}
					} else {
						// Any other consonant pair keeps both consonants and drops the 0x0A4D
						// between them.
						st = st + stringBuilder.charAt(k);
						st = st + stringBuilder.charAt((k + 2));
						k = k + 2;
					}
				else
					st = st + stringBuilder.charAt(k);

			// Gurmukhi output comes from the rebuilt string; every other script returns the
			// builder contents directly.
			return st.toCharArray();
		} else
			return stringBuilder.toString().toCharArray();
	}
}
