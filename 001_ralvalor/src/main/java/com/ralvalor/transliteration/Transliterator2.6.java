/*
 * Converts text written in the Indic script blocks U+0900 to U+0D7F into Latin letters.
 * transliterate splits its input into maximal runs of characters inside that range and runs
 * outside it, copies the outside runs unchanged and hands each Indic run to transliterateWord.
 * transliterateWord walks the run one character at a time, first rewriting a few Bengali, Assamese
 * and Oriya letters, then reducing each character to its offset within its 128-character script
 * block. A switch on that offset picks the Latin letters, so one table serves every script, while
 * a last_vowel flag carries a consonant's unwritten inherent "a" from one iteration to the next.
 */
package com.ralvalor.transliteration;

// Romanizes text written in Indic scripts.
final class Transliterator2 {

	// Transliteration
    private TranslitDictionary automaton;

	 private int lastLength = 0;

	private static String transliterateWord(String input) {
		// Offset of the current character within its script block, taken from the normalized
		// character; the switch below decides output from it.
		char cc = 0;
		// True while the last consonant written still owes its inherent "a"; a following
		// consonant, nasal sign or independent vowel writes that "a", while vowel signs, virama
		// and other signs cancel it.
		boolean last_vowel = false;
		int pos = 0;
		int length = 0;

		if ( (input == null) || (input.length() == 0) )
			return( "" );

		// Base of the first character's 128-character block, for example 0x0995 & 0xFF80 = 0x0980
		// for Bengali; the final-YA rule uses it to tell whether the word is Bengali.
		int temp1 = input.charAt( 0 ) & 0xFF80;
		StringBuilder buf = new StringBuilder();
		length = input.length();

		if ( length == 0 ) return( buf.toString() );
		for ( pos=0; pos < length; pos++)  {
			// If character is anything but Indic, copy it and go to next...
			if ( !((input.charAt(pos)>0x0900) && (input.charAt(pos)<0x0D80)) ) {
				// Characters outside the exclusive range (from transliterate only U+0900 itself
				// can arrive here) are copied as they are and drop any pending "a".
				buf.append( input.charAt(pos) );
				last_vowel = false;
				continue;
			}

			char cur = input.charAt( pos );

			// A Bengali YA that neither follows a virama nor precedes a nukta is turned into YYA,
			// whose offset 0x5F later gives "j"; a real YYA is turned back into YA and gives "y".
			if ( cur == 0x09AF ) {  // BENGALI letter YA
				if ( !( ((pos > 0) && (input.charAt(pos-1) == 0x09CD)) ||
						((pos < (length-1)) && (input.charAt(pos+1) == 0x09BC)) )
				   ) {
					cur = 0x09DF;
				}
			} else if ( cur == 0x09DF ) { // BENGALI letter YYA
				cur = 0x09AF;
			} else if ( cur == 0x09F0 ) { // Assamese RA
				cur = 0x09B0;
			} else if ( cur == 0x09F1 ) { // Assamese WA
				cur = 0x09B5;
			}

			// Same YA/YYA swap as for Bengali, using the Oriya virama 0x0B4D and nukta 0x0B3C.
			if ( cur == 0x0B2F ) {  // ORIYA letter YA
				if ( !( ((pos > 0) && (input.charAt(pos-1) == 0x0B4D)) ||
						((pos < (length-1)) && (input.charAt(pos+1) == 0x0B3C)) )
				   ) {
					cur = 0x0B5F;
				}
			} else if ( cur == 0x0B5F ) { // ORIYA letter YYA
				cur = 0x0B2F;
			} else if ( cur == 0x0B71 ) { // ORIYA letter WA
				cur = 0x0B35;
			}


			// cc comes from the rewritten character, but many checks below read input.charAt(pos),
			// so tests for a script-specific code point still see the original character.
			cc = (char) (cur & 0x7F) ;     // Offset within the script block

			// BA after a virama is read as VA, unless the virama follows BA or MA
			if ( (input.charAt(pos) == 0x0B2C) || (input.charAt(pos) == 0x09AC) ) {
				// Example in Bengali: DA, virama, BA gives offset 0x26 at pos-2, which is neither
				// BA nor MA, so BA's offset becomes 0x35 and it is written "w".
				if ( pos >= 2 ) {
					if ( ((input.charAt(pos-1)&0x7F) == 0x4D) && ((input.charAt(pos-2)&0x7F) != 0x2C) &&
							((input.charAt(pos-2)&0x7F) != 0x2E)
						) {
						cc = 0x35;
					}
				}
			}

			// Consonants are offsets 0x15 to 0x39 and the nukta forms 0x58 to 0x5F; the offset
			// test is shared by every script.
			if ( ( (cc >= 0x15) && (cc <= 0x39) ) ||
					( (cc >= 0x58) && (cc <= 0x5F) ) ||

					( ( (input.charAt(pos) == 0x003A) ) ) )
			{ // Consonant

				// A consonant following a consonant: the previous one keeps
				// its inherent "a".
				if ( last_vowel && pos != 0 ) buf.append('a');
				// The consonant just reached now owes its own "a" until something else decides.
				last_vowel = true;
			} else if ( ( cc>0) && (cc<=3) ) {
				// Candrabindu, anusvara and visarga
				if ( last_vowel ) {
					// The pending "a" is written before the nasal or visarga, so consonant plus
					// anusvara reads like "ka" followed by the nasal.
					buf.append( 'a' );
					last_vowel = false;
				}
			} else
				if ( (cc>=7) && (cc<=20) ) {
					// Independent vowels
					if ( last_vowel ) {
						// An independent vowel after a consonant also releases that consonant's
						// "a" first.
						buf.append( 'a' );
						last_vowel = false;
					}
				} else if ( ( (int)cc!=0x3C) && (input.charAt(pos) != 0x09CE) )
				{ // neither nukta nor khanda ta
					// Vowel signs, virama, digits, danda and unmapped signs cancel the pending
					// "a"; nukta keeps it so consonant plus nukta still counts as one consonant,
					// and khanda ta keeps it so its own case can write it.
					last_vowel = false;
				}

			// Cases that should differ between scripts test the raw character; other characters at
			// the same offset fall through to the shared output.
			switch ( cc ) {
			case 0x01:  // Candrabindu
				// Before PA to MA (offsets 0x2A to 0x2E) the nasal is "m"; at word end it is "m"
				// after PA to YA or after VA, otherwise "n".
				if ( (pos + 1 < length) && ((input.charAt(pos+1)&0x7F) >= 0x2A) && ((input.charAt(pos+1)&0x7F) <= 0x2E) )
					buf.append( 'm' );
				else if ( (pos + 1 == length) && ( pos > 0 ) ) {
					/* exceptions */
					if ( ((input.charAt(pos-1)&0x7F) >= 0x2A) && ((input.charAt(pos-1)&0x7F) <= 0x2F) )
						buf.append( 'm' );
					else if ( (input.charAt(pos-1)&0x7F) == 0x35 )
						buf.append( 'm' );
					else
						buf.append( 'n' );
				} else buf.append( 'n' );
				break;
			// Same labial rule as candrabindu, except that a word-final Bengali anusvara gives
			// "ng" and a word-final Devanagari anusvara writes nothing.
			case 0x02:  // Anusvara
				if ( (pos + 1 < length) && ((input.charAt(pos+1)&0x7F) >= 0x2A) && ((input.charAt(pos+1)&0x7F) <= 0x2E) )
					buf.append( 'm' );
				else if ( (pos + 1 == length) && ( pos > 0 ) ) {
					/* exceptions */
					if ( ((input.charAt(pos-1)&0x7F) >= 0x2A) && ((input.charAt(pos-1)&0x7F) <= 0x2F) )
						buf.append( 'm' );
					else if ( (input.charAt(pos-1)&0x7F) == 0x35 )
						buf.append( 'm' );
					else if ( (pos + 1 == length) && ( pos > 0 ) && (input.charAt(pos) == 0x0982) ) {
						buf.append( 'n' );
						buf.append( 'g' );
					} else if ( (pos + 1 == length) && ( pos > 0 ) && (input.charAt(pos) == 0x0902) ) {
						/* A final Devanagari anusvara adds nothing. */
					} else
						buf.append( 'n' );
				} else buf.append( 'n' );
				break;
			case 0x03: // Visarga
				// Visarga is always "h", whatever the script.
				buf.append( 'h' );
				break;

			case 0x05:      // INDEPENDENT A
				buf.append( 'a' );
				if ( (input.charAt(pos) == 0x0985) ) {
				} else if ( (input.charAt(pos) == 0x0905) ) {
				}
				break;
			case 0x06: // INDEPENDENT AA
				// AA is doubled only at the start of a word; elsewhere it is a single "a".
				if ( pos == 0 ) {
					buf.append( 'a' );
					buf.append( 'a' );
					break;
				}
				buf.append( 'a' );
				break;
			case 0x07: // INDEPENDENT I
				buf.append( 'i' );
				break;

			case 0x08: // INDEPENDENT II
				buf.append( 'i' );
				break;

			case 0x09: // INDEPENDENT U
				buf.append( 'u' );
				break;

			case 0x0a: // INDEPENDENT UU
				buf.append( 'u' );
				break;

			// Both U signs map to the same short "u".
			case 0x42: // SIGN UU
			case 0x41: // SIGN U
				buf.append( 'u' );
				break;
			case 0x0b: // INDEPENDENT vocalic R
				buf.append( 'r' );
				buf.append( 'i' );
				break;
			case 0x43: // SIGN vocalic R
				buf.append( 'r' );
				buf.append( 'i' );
				break;

			// Offset 0x0D and the candra E sign both give "a".
			case 0x0d:
			case 0x45: // CANDRA E
				buf.append( 'a' );
				break;
			case 0x0e: // INDEPENDENT SHORT E
				// A word made only of this vowel gives "ae", the word-final form gives "ye", and
				// any other position gives "e".
				if ( pos == 0 && length == pos+1 ) {
					buf.append( 'a' );
					buf.append( 'e' );
					break;
				} else
					if ( length == pos+1 ) {
						/* Final position */
						buf.append( 'y' );
						buf.append( 'e' );
					} else
						buf.append( 'e' );
				break;
			case 0x0f: // INDEPENDENT E
				// A word made only of independent E gives "a"; otherwise it follows the short E
				// rules.
				if ( pos == 0 && length == pos+1 ) {
					buf.append( 'a' );
					break;
				} else
					if ( length == pos+1 ) {
						/* Final position */
						buf.append( 'y' );
						buf.append( 'e' );
					} else
						buf.append( 'e' );
				break;

			case 0x10: // INDEPENDENT AI
			case 0x48: // SIGN AI
				// The Bengali independent AI and AI sign give "oi"; the same offsets in other
				// scripts give "ai".
				if ((input.charAt(pos) == 0x0990) || (input.charAt(pos) == 0x09C8) ) {
					buf.append( 'o' );
					buf.append( 'i' );
				} else {
					buf.append( 'a' );
					buf.append( 'i' );
				}
				break;
			case 0x11: // CANDRA O
			case 0x49:
				buf.append( 'a' );
				break;
			case 0x12:
			case 0x4A:// SHORT O
				buf.append( 'o' );
				break;
			case 0x13:
			case 0x4B:// O
				buf.append( 'o' );
				break;
			case 0x14:
			case 0x4C:// AU
				buf.append( 'a' );
				buf.append( 'u' );
				break;

			case 0x15:      // KA
				// KA followed by a nukta of any script gives "q"; the nukta then adds nothing of
				// its own. The length check keeps charAt(pos+1) in bounds.
				if ( (length-1) > pos ) {
					if ((input.charAt(pos+1)&0x7F) == 0x3C) {
						buf.append( 'q' );
						break;
					}
				}
				buf.append( 'k' );
				break;
			case 0x16:      // KHA
				buf.append( 'k' );
				buf.append( 'h' );
				break;

			case 0x17:      // GA
				// Only the Devanagari nukta turns GA into "gh"; a nukta from another script leaves
				// "g".
				if ( (length-1) > pos )

					if ( (input.charAt(pos+1) == 0x093C) ) {
						buf.append( 'g' );
						buf.append( 'h' );
						break;
					}
				buf.append( 'g' );
				break;
			case 0x18:      // GHA
				buf.append( 'g' );
				buf.append( 'h' );
				break;
			case 0x19:      // NGA
				buf.append( 'n' );
				break;
			case 0x1a:      // CA
				buf.append( 'c' );
				buf.append( 'h' );
				break;

			case 0x1b:      // CHA
				buf.append( 'c' );
				buf.append( 'h' );
				buf.append( 'h' );
				break;
			case 0x1c:      // JA
				// JA, virama, NYA is read as one unit "gy", and pos += 2 skips the virama and NYA.
				// Example: JA, virama, NYA, AA sign, NA gives "gy", then "a", then "n".
				if (
						(((pos + 2) < length) && ((input.charAt(pos+1)&0x7F) == 0x4D) && ((input.charAt(pos+2)&0x7F) == 0x1E)) ) {
					buf.append( 'g' );
					buf.append( 'y' );
					pos += 2;
					break;
				}
				buf.append( 'j' );
				break;
			case 0x1d: // JHA
				buf.append( 'j' );
				buf.append( 'h' );
				break;
			case 0x1e: // NYA
				// Bengali NYA is plain "n"; NYA in the other scripts is "ny".
				if (input.charAt(pos) == 0x099E) {
					// BENGALI NYA
					buf.append( 'n' );
					break;
				}
				buf.append( 'n' );
				buf.append( 'y' );
				break;
			case 0x1f:// TTA
			case 0x24:// TA
				buf.append( 't' );
				break;
			case 0x20:// TTHA
			case 0x25:// THA
				buf.append( 't' );
				buf.append( 'h' );
				break;
			case 0x21: // DDA
				// DDA followed by the Bengali nukta gives "rh"; any other DDA gives "d".
				if ( (length-1) > pos ) {
					if ((input.charAt(pos+1) == 0x09BC) ) {
						buf.append( 'r' );
						buf.append( 'h' );
						break;
					}
				}
				buf.append( 'd' );
				break;
			case 0x22:// DDHA
			case 0x27:// DHA
				buf.append( 'd' );
				buf.append( 'h' );
				break;
			case 0x23:// NNA
			case 0x28:// NA
			case 0x29:// NNNA
				buf.append( 'n' );
				break;
			case 0x26:// DA
				buf.append( 'd' );
				break;
			case 0x2a:// PA
				buf.append( 'p' );
				break;
			case 0x2b:// PHA
				// PHA is written "f", not "ph".
				buf.append( 'f' );
				break;
			case 0x2c:// BA
				buf.append( 'b' );
				break;
			case 0x2d:// BHA
				buf.append( 'b' );
				buf.append( 'h' );
				break;
			case 0x2e:// MA
				buf.append( 'm' );
				break;
			case 0x2f:// YA
				// YA followed by a nukta gives "j", except for the Bengali and Oriya nuktas, whose
				// YA forms are handled by the rewrite near the top.
				if ( (length-1) > pos ) {
					if (((input.charAt(pos+1)&0x7F) == 0x3C) &&
							(input.charAt(pos+1) != 0x09BC) &&
							(input.charAt(pos+1) != 0x0B3C)
							) {
						buf.append( 'j' );
						break;
					}
				}
				buf.append( 'y' );

				// A final Bengali YA ends the word with "yo"
				if ( (pos == (input.length()-1)) && (temp1 == 0x0980) ) {
					// The early return skips the word-ending rules after the loop, so nothing more
					// is appended.
					buf.append( 'o' );
					return( buf.toString() );
				}
				break;

			case 0x30:// RA
			case 0x31:// RRA
				buf.append( 'r' );
				break;
			case 0x32:// LA
			case 0x33:// LLA
				buf.append( 'l' );
				break;

			case 0x34:// LLLA
				// Tamil LLLA gives "zh". The same offset in other scripts is copied raw, with an
				// "a" written before it when the previous character is not a consonant, or is a
				// consonant from 0x0B00 up.
				if ( input.charAt(pos) == 0x0BB4 ) {
					buf.append( 'z' );
					buf.append( 'h' );
				} else {
					if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
							((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
						// previous consonant keeps its 'a' in the scripts from Oriya on
						if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
					} else {
						buf.append( 'a' );
					}

					// The raw character is kept, and the pending "a" is dropped because this
					// character is not treated as a consonant.
					buf.append( input.charAt(pos) );
					last_vowel = false;
				}
				break;
			case 0x35: // VA
				buf.append( 'w' );
				break;
			case 0x36: // SHA
			case 0x37: // SSA
				buf.append( 's' );
				buf.append( 'h' );
				break;
			case 0x38: // SA
				buf.append( 's' );
				break;
			case 0x39: // HA
				buf.append( 'h' );
				break;

			// Nukta and virama write nothing; their effect comes from their neighbours' look-ahead
			// and look-behind checks and from the last_vowel updates above.
			case 0x3C: // NUKTA
			case 0x4D: // VIRAMA
				break;

			case 0x3E: // SIGN AA
				buf.append( 'a' );
				break;
			case 0x3F: // SIGN I
				buf.append( 'i' );
				break;

			// The II sign gives "ee", while independent II gives a single "i".
			case 0x40: // SIGN II
				buf.append( 'e' );
				buf.append( 'e' );
				break;

			case 0x46: // SIGN SHORT E
				buf.append( 'e' );
				break;

			case 0x47: // SIGN E
				buf.append( 'e' );
				break;

			case 0x4E: // BENGALI KHANDA TA
				// Only Bengali khanda ta is handled; because the check before the switch skipped
				// 0x09CE, last_vowel can still release the previous consonant's "a" here. Other
				// scripts' 0x4E writes nothing.
				if ( input.charAt(pos) == 0x09CE ) {
					if ( last_vowel ) buf.append( 'a' );
					buf.append( 't' );
					last_vowel = false;
				}
				break;

			case 0x58: // QA
				buf.append( 'q' );
				break;
			case 0x59: // KHHA
				buf.append( 'k' );
				buf.append( 'h' );
				break;
			case 0x5A: // GHHA
				// Devanagari GHHA gives "gh"; other scripts at this offset give "g".
				if ( input.charAt(pos) == 0x095A ) {
					buf.append( 'g' );
					buf.append( 'h' );
					break;
				}
				buf.append( 'g' );
				break;
			case 0x5B: // ZA
				buf.append( 'z' );
				break;
			case 0x5C: // DDDHA
				// Bengali RRA (0x09DC) gives "rh"; other scripts at this offset give "d".
				if ( input.charAt(pos) == 0x09DC ) {
					buf.append( 'r' );
					buf.append( 'h' );
					break;
				}
				buf.append( 'd' );
				break;
			case 0x5D: // RHA
				buf.append( 'd' );
				buf.append( 'h' );
				buf.append( 'h' );
				break;
			case 0x5E: // FA
				buf.append( 'f' );
				break;
			case 0x5F: // YYA
				buf.append( 'j' );
				break;
			case 0x60: // vocalic RR
				buf.append( 'r' );
				buf.append( 'r' );
				break;
			case 0x61: // vocalic LL
			case 0x63: // SIGN vocalic LL
				buf.append( 'l' );
				buf.append( 'l' );
				break;
			case 0x62: // SIGN vocalic L
				buf.append( 'l' );
				break;
			case 0x64: // DANDA
				// Before the period, an "a" is written if a virama plus YA, RA or VA, or a virama
				// plus a Bengali letter, closes the text before the danda, or if a consonant from
				// 0x0B00 up comes just before it.
				if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
						((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
					buf.append( 'a' );
				} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
					buf.append( 'a' );
				} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
						((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) &&
						(input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) {
					buf.append( 'a' );
				}
				buf.append( '.' );
				break;
			case 0x66: // digits ZERO to NINE
			case 0x67:
			case 0x68:
			case 0x69:
			case 0x6A:
			case 0x6B:
			case 0x6C:
			case 0x6D:
			case 0x6E:
			case 0x6F:
				// The same "a" rules as for danda decide whether the preceding syllable is closed
				// with "a".
				if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
						((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
					buf.append( 'a' );
				} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
					buf.append( 'a' );
				} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
						((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
					// previous consonant keeps its 'a' in the scripts from Oriya on
					if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
				}
				// ASCII digit
				buf.append( (char)(cc - 54) );
				break;
			case 0x70: // GURMUKHI TIPPI
				// Gurmukhi tippi acts as a nasal: "m" before PA to MA, otherwise "n". Other
				// scripts' 0x70 is copied raw with the usual "a" rules.
				if ( input.charAt(pos) == 0x0A70 ) {
					if ( (pos + 1 < length) && ((input.charAt(pos+1)&0x7F) >= 0x2A) && ((input.charAt(pos+1)&0x7F) <= 0x2E) ) {
						buf.append( 'm' );
						break;
					}
					buf.append( 'n' );
					break;
				}
				if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
						((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
					buf.append( 'a' );
				} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
					buf.append( 'a' );
				} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
						((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
					// previous consonant keeps its 'a' in the scripts from Oriya on
					if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
				}
				buf.append( input.charAt(pos) );
				last_vowel = false;
				break;
			case 0x71: // GURMUKHI ADDAK is skipped
				// Gurmukhi addak writes nothing. Other scripts' 0x71 is copied raw with the "a"
				// rules.
				if ( input.charAt(pos) != 0x0A71 ) {
					if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
							((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
						buf.append( 'a' );
					} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
						buf.append( 'a' );
					} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
							((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
						// previous consonant keeps its 'a' in the scripts from Oriya on
						if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
					}
					buf.append( input.charAt(pos) );
					last_vowel = false;
				}
				break;
			case 0x7A: // MALAYALAM CHILLU NN
			case 0x7B: // MALAYALAM CHILLU N
				// Malayalam chillu N and NN both give "n"; the same offsets elsewhere are copied
				// raw.
				if ( (input.charAt(pos) != 0x0D7A) && (input.charAt(pos) != 0x0D7B) ) {
					if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
							((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
						buf.append( 'a' );
					} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
						buf.append( 'a' );
					} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
							((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
						// previous consonant keeps its 'a' in the scripts from Oriya on
						if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
					}
					buf.append( input.charAt(pos) );
					last_vowel = false;
					break;
				}
				buf.append( 'n' );
				break;
			case 0x7C: // MALAYALAM CHILLU RR
				// Malayalam chillu RR gives "r"; other scripts' 0x7C is copied raw.
				if ( input.charAt(pos) == 0x0D7C ) {
					buf.append( 'r' );
					break;
				}
				if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
						((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
					buf.append( 'a' );
				} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
					buf.append( 'a' );
				} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
						((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
					// previous consonant keeps its 'a' in the scripts from Oriya on
					if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
				}
				buf.append( input.charAt(pos) );
				last_vowel = false;
				break;
			case 0x7D: // MALAYALAM CHILLU L
				// Malayalam chillu L gives "l"; other scripts' 0x7D is copied raw.
				if ( input.charAt(pos) == 0x0D7D ) {
					buf.append( 'l' );
					break;
				}
				if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
						((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
					buf.append( 'a' );
				} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
					buf.append( 'a' );
				} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
						((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
					// previous consonant keeps its 'a' in the scripts from Oriya on
					if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
				}
				buf.append( input.charAt(pos) );
				last_vowel = false;
				break;
			case 0x7E: // MALAYALAM CHILLU LL
				// Malayalam chillu LL also gives "l"; other scripts' 0x7E is copied raw.
				if ( input.charAt(pos) == 0x0D7E ) {
					buf.append( 'l' );
					break;
				}
				if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
						((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
					buf.append( 'a' );
				} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
					buf.append( 'a' );
				} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
						((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
					// previous consonant keeps its 'a' in the scripts from Oriya on
					if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
				}
				buf.append( input.charAt(pos) );
				last_vowel = false;
				break;
			case 0x7F: // MALAYALAM CHILLU K
				// Malayalam chillu K gives "k"; other scripts' 0x7F is copied raw.
				if ( input.charAt(pos) == 0x0D7F ) {
					buf.append( 'k' );
					break;
				}
				if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
						((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
					buf.append( 'a' );
				} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
					buf.append( 'a' );
				} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
						((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
					// previous consonant keeps its 'a' in the scripts from Oriya on
					if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
				}
				buf.append( input.charAt(pos) );
				last_vowel = false;
				break;
			default:
				// Every offset not listed above is copied raw. First an "a" is written for a
				// virama plus YA, RA or VA, or a virama plus a Bengali letter, two characters
				// back, or for a consonant from 0x0B00 up just before it. The check before the
				// switch already cleared last_vowel for these offsets, so this block alone decides
				// that "a".
				if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( ((input.charAt(pos-1)&0x7F) == 0x2F) ||
						((input.charAt(pos-1)&0x7F) == 0x30) || ((input.charAt(pos-1)&0x7F) == 0x35) ) ) {
					buf.append( 'a' );
				} else if ( pos > 2 && ((input.charAt(pos-2)&0x7F) == 0x4D) && ( (input.charAt(pos-1)>0x0980) && (input.charAt(pos-1)<0x09FF) ) ) {
					buf.append( 'a' );
				} else if ( pos > 0 && (((input.charAt(pos-1)&0x7F) >= 0x15) && ((input.charAt(pos-1)&0x7F) <= 0x39) ||
						((input.charAt(pos-1)&0x7F) >= 0x58) && ((input.charAt(pos-1)&0x7F) <= 0x5F) ) ) {
					// previous consonant keeps its 'a' in the scripts from Oriya on
					if ( (input.charAt(pos-1)>0x0B00) && (input.charAt(pos-1)<0x0D80) ) buf.append( 'a' );
				}

				buf.append( input.charAt(pos) );
				last_vowel = false;
			}
		} /* for */

		/* A word of a single consonant gets its inherent 'a'. */

		if ( (length == 1) && ( (((input.charAt(0)&0x7F) > 0x15) && ((input.charAt(0)&0x7F) < 0x39) ) ||
				( ((input.charAt(0)&0x7F) > 0x58) && ((input.charAt(0)&0x7F) < 0x5F) ) ) ) {
			// The offset bounds here are exclusive, so a lone KHA gives "kha" while a lone KA
			// (0x15) or HA (0x39) gets no "a".
			buf.append( 'a' );
		}

		/* Final character is a consonant; fix in final 'a' */

		if ( length > 2 && ((input.charAt(length-2)&0x7F) == 0x4D) && ( ((input.charAt(length-1)&0x7F) == 0x2F) ||
				((input.charAt(length-1)&0x7F) == 0x30) || ((input.charAt(length-1)&0x7F) == 0x35) ) ) {
			// The loop never writes the last consonant's pending "a"; these rules decide the
			// ending. A word closing on virama plus YA, RA or VA, or on virama plus a Bengali
			// letter, ends in "a".
			buf.append( 'a' );
		} else if ( length > 2 && ((input.charAt(length-2)&0x7F) == 0x4D) && ( (input.charAt(length-1)>0x0980) && (input.charAt(length-1)<0x09FF) ) ) {
			// Otherwise a final consonant gets "a" only at 0x0B00 and above. For example,
			// Devanagari KA then KHA gives "kakh", while the same pair in Oriya gives "kakha".
			buf.append( 'a' );
		} else if ( length > 1 && (((input.charAt(length-1)&0x7F) >= 0x15) && ((input.charAt(length-1)&0x7F) <= 0x39) ||
				((input.charAt(length-1)&0x7F) >= 0x58) && ((input.charAt(length-1)&0x7F) <= 0x5F) ) ) {
			// final consonant keeps its 'a' in the scripts from Oriya on
			if ( (input.charAt(length-1)>0x0B00) && (input.charAt(length-1)<0x0D80) ) 
				buf.append( 'a' );
		}

		return( buf.toString() );

	}

	/**
	 * Each maximal run of characters between U+0900 and U+0D7F is romanized as one word, so the
	 * word-start and word-end rules apply at spaces, punctuation and any other character outside
	 * that range.
	 */
	static String transliterate( String input ) {
		StringBuffer result = new StringBuffer();
		int pos = 0;
		while ( pos < input.length() ) {
			StringBuffer word = new StringBuffer();
			// Collect a run of Indic characters and romanize it as one word
			while ( pos < input.length() && input.charAt(pos) >= 0x0900 && input.charAt(pos) <= 0x0D7F ) {
				word.append( input.charAt(pos++) );
			}
			if ( !word.equals( "" ) ) {
				result.append( transliterateWord( word.toString() ) );
			}
			// Copy everything else unchanged
			while ( pos < input.length() && ( input.charAt(pos) < 0x0900 || input.charAt(pos) > 0x0D7F ) ) {
				// Each outer pass consumes at least one character, because every character falls
				// in exactly one of the two inner loops' ranges.
				result.append( input.charAt(pos++) );
			}
		}
		return result.toString();
	}

}
