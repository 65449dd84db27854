/*
 * Converts a word written in Cyrillic, Spanish or Portuguese spelling into a rough Latin-letter
 * spelling. getRevTransWord picks a converter from an integer code. The Cyrillic converter maps
 * each character through a fixed table. The Spanish and Portuguese converters lowercase the text,
 * then scan it with one character of lookbehind and up to two of lookahead. When a letter pair
 * matches a rule, the scan advances the index past the second letter. Both scans use isVowel.
 * There are no fields, so every call is independent and builds its result by string concatenation.
 */
package com.ralvalor.transliteration;

/**
 * @hide
 */

class ReverseTransIntern {

    // Function to convert Russian text to Roman text
    private String transRussian2Roman(String russian) {
        // The result grows by one mapped piece per input character, so an empty input returns an
        // empty string. A null input throws NullPointerException at length().
        String English = "";
        for (int i = 0; i < russian.length(); i++) {
            // Each listed Cyrillic letter maps to a fixed Latin string of one to four letters.
            // Only the first letter of a multi-letter output follows the input case, so "Щи" gives
            // "Shch" + "i" = "Shchi".
            switch (russian.charAt(i)) {
                case 'А':
                    English += 'A';
                    break;
                case 'Б':
                    English += 'B';
                    break;
                case 'В':
                    English += 'V';
                    break;
                case 'Г':
                    English += 'G';
                    break;
                case 'Д':
                    English += 'D';
                    break;
                case 'Е':
                    English += 'E';
                    break;
                // 'Ё' and 'Е' both give 'E', and 'ё' and 'е' both give 'e', so the output cannot
                // tell them apart.
                case 'Ё':
                    English += 'E';
                    break;
                case 'Ж':
                    English += "Zh";
                    break;
                case 'З':
                    English += 'Z';
                    break;
                case 'И':
                    English += 'I';
                    break;
                case 'Й':
                    English += 'J';
                    break;
                case 'К':
                    English += 'K';
                    break;
                case 'Л':
                    English += 'L';
                    break;
                case 'М':
                    English += 'M';
                    break;
                case 'Н':
                    English += 'N';
                    break;
                case 'О':
                    English += 'O';
                    break;
                case 'П':
                    English += 'P';
                    break;
                case 'Р':
                    English += 'R';
                    break;
                case 'С':
                    English += 'S';
                    break;
                case 'Т':
                    English += 'T';
                    break;
                case 'У':
                    English += 'U';
                    break;
                case 'Ф':
                    English += 'F';
                    break;
                case 'Х':
                    English += "Kh";
                    break;
                case 'Ц':
                    English += "Ts";
                    break;
                case 'Ч':
                    English += "Ch";
                    break;
                case 'Ш':
                    English += "Sh";
                    break;
                case 'Щ':
                    English += "Shch";
                    break;
                // Both cases of the hard sign produce a double-quote character. Both cases of the
                // soft sign produce an apostrophe. The output therefore holds punctuation in place
                // of a letter.
                case 'Ъ':
                    English += '"';
                    break;
                case 'Ы':
                    English += 'Y';
                    break;
                case 'Ь':
                    English += "'";
                    break;
                // Uppercase 'Э' yields lowercase 'e', so a word starting with 'Э' comes out with a
                // lowercase first letter.
                case 'Э':
                    English += 'e';
                    break;
                case 'Ю':
                    English += "Ju";
                    break;
                case 'Я':
                    English += "Ja";
                    break;
                case 'а':
                    English += 'a';
                    break;
                case 'б':
                    English += 'b';
                    break;
                case 'в':
                    English += 'v';
                    break;
                case 'г':
                    English += 'g';
                    break;
                case 'д':
                    English += 'd';
                    break;
                case 'е':
                    English += 'e';
                    break;
                case 'ё':
                    English += 'e';
                    break;
                case 'ж':
                    English += "zh";
                    break;
                case 'з':
                    English += 'z';
                    break;
                case 'и':
                    English += 'i';
                    break;
                case 'й':
                    English += 'j';
                    break;
                case 'к':
                    English += 'k';
                    break;
                case 'л':
                    English += 'l';
                    break;
                case 'м':
                    English += 'm';
                    break;
                case 'н':
                    English += 'n';
                    break;
                case 'о':
                    English += 'o';
                    break;
                case 'п':
                    English += 'p';
                    break;
                case 'р':
                    English += 'r';
                    break;
                case 'с':
                    English += 's';
                    break;
                case 'т':
                    English += 't';
                    break;
                case 'у':
                    English += 'u';
                    break;
                case 'ф':
                    English += 'f';
                    break;
                case 'х':
                    English += "kh";
                    break;
                case 'ц':
                    English += "ts";
                    break;
                case 'ч':
                    English += "ch";
                    break;
                case 'ш':
                    English += "sh";
                    break;
                case 'щ':
                    English += "shch";
                    break;
                case 'ъ':
                    English += '"';
                    break;
                case 'ы':
                    English += 'y';
                    break;
                case 'ь':
                    English += "'";
                    break;
                case 'э':
                    English += 'e';
                    break;
                case 'ю':
                    English += "ju";
                    break;
                case 'я':
                    English += "ja";
                    break;
                // Any character without a case is copied unchanged. This covers Latin letters,
                // digits, spaces and Cyrillic letters missing from the table.
                default:
                    English += russian.charAt(i);
                    break;

            }
        }
        return English;
    }

    /**
     * Works in two passes over the word. The first folds accented vowels and 'Ñ' to plain letters
     * but keeps 'ã', 'Ã', 'ç' and 'Ç'. The second lowercases the text and applies pronunciation
     * rules into retstr.
     */
    private String transPortuguese2Roman(String portuguese) {
        String tmpport = "";
        int len = portuguese.length();
        for (int i = 0; i < len; i++) {
            // Ã, ã, ç and Ç are copied as-is rather than folded, because the second pass has rules
            // of its own for them.
            switch (portuguese.charAt(i)) {
                case 'À':
                case 'Á':
                case 'Â':
                    tmpport += "A";
                    break;
                case 'Ã':
                    tmpport += portuguese.charAt(i);
                    break;
                case 'È':
                case 'É':
                case 'Ê':
                    tmpport += "E";
                    break;
                case 'Ì':
                case 'Í':
                    tmpport += "I";
                    break;
                case 'Ñ':
                    tmpport += "N";
                    break;
                case 'Ó':
                case 'Ô':
                case 'Õ':
                    tmpport += "O";
                    break;
                case 'Ù':
                case 'Ú':
                case 'Ü':
                    tmpport += "U";
                    break;
                case 'à':
                case 'á':
                case 'â':
                    tmpport += "a";
                    break;
                case 'ã':
                case 'ç':
                    tmpport += portuguese.charAt(i);
                    break;
                case 'è':
                case 'é':
                case 'ê':
                    tmpport += "e";
                    break;
                case 'ì':
                case 'í':
                    tmpport += "i";
                    break;
                case 'ñ':
                    tmpport += "n";
                    break;
                case 'ò':
                case 'ó':
                case 'ô':
                case 'õ':
                    tmpport += "o";
                    break;
                case 'Ç':
                    tmpport += portuguese.charAt(i);
                    break;
                case 'ù':
                case 'ú':
                case 'ü':
                    tmpport += "u";
                    break;
                default:
                    tmpport += portuguese.charAt(i);
                    break;
            }

        }
        String retstr = "";
        // After this lowercasing, the 'Ç' and 'Ã' kept by the first pass become 'ç' and 'ã', which
        // the second pass handles.
        tmpport = tmpport.toLowerCase();
        len = tmpport.length();
        // Each rule checks i < len - 1 before reading charAt(i + 1). A rule that emits a pair's
        // sound also does i++ to skip the second letter. A rule that leaves i alone lets the next
        // letter be translated on its own.
        for (int i = 0; i < len; i++) {
            switch (tmpport.charAt(i)) {
                // A bare 'h' is dropped. The 'l' and 'n' rules consume the 'h' of "lh" and "nh"
                // themselves, while "ch" gives just "c".
                case 'h':
                    break;
                case 'H':
                    break;
                case 'i':
                    // The pairs ia, ie, io and iu give "eea", "e", "eeo" and "eeoo", and each
                    // consumes the vowel. Any other 'i' gives "ee".
                    if (((i < (len - 1)) && tmpport.charAt(i + 1) == 'a')) {
                        retstr += "eea";
                        i++;
                    } else if ((i < (len - 1)) && tmpport.charAt(i + 1) == 'e') {
                        retstr += "e";
                        i++;
                    } else if ((i < (len - 1)) && tmpport.charAt(i + 1) == 'o') {
                        retstr += "eeo";
                        i++;
                    } else if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'u'))) {
                        retstr += "eeoo";
                        i++;
                    } else {
                        retstr += "ee";
                    }
                    break;
                case 'a':
                    // "am" counts only as the last two letters of the word. For example, "falam"
                    // gives f, a, l, then "ow" = "falow".
                    if (((i == len - 2) && (tmpport.charAt(i + 1) == 'm'))) {
                        retstr += "ow";
                        i++;
                    } else if ((i < (len - 1)) && (tmpport.charAt(i + 1) == 'i')) {
                        retstr += "ie";
                        i++;
                    } else if ((i < (len - 1)) && (tmpport.charAt(i + 1) == 'u')) {
                        retstr += "ou";
                        i++;
                    } else {
                        retstr += "a";
                    }
                    break;

                case 'e':
                    // Handles ei as "ay" and eu as "ay-oo". Before "xc" or "xs" it emits "e" and
                    // skips the 'x', so the 'c' or 's' is handled next. A final 'e' after other
                    // letters gives "ay", while a lone "e" stays "e".
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'i'))) {
                        retstr += "ay";
                        i++;
                    } else if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'u'))) {
                        retstr += "ay-oo";
                        i++;
                    } else if (((i < (len - 2)) && (tmpport.charAt(i + 1) == 'x') && ((tmpport.charAt(i + 2) == 'c') || (tmpport.charAt(i + 2) == 's')))) {
                        retstr += "e";
                        i++;
                    } else if (i > 0 && i == len - 1) {
                        retstr += "ay";
                    } else {
                        retstr += "e";
                    }
                    break;
                case 'u':
                    // "uo" is kept as written. Every other 'u', including a word-final one, gives
                    // "oo".
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'o'))) {
                        retstr += "uo";
                        i++;
                    } else
                        retstr += "oo";
                    break;
                case 'x':
                    // An 'x' before 'a', 'o' or 'u' emits "sha", "shu" or "shoe" and consumes that
                    // vowel. Before 'e' it emits "s" and leaves the 'e' for its own rule.
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'a'))) {
                        retstr += "sha";
                        i++;
                    } else if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'e'))) {
                        retstr += "s";
                    } else if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'o'))) {
                        retstr += "shu";
                        i++;
                    } else if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'u'))) {
                        retstr += "shoe";
                        i++;
                    } else
                        retstr += "x";
                    break;
                case 'l':
                    // "lh" gives "lli". A word-final 'l' after 'a' or 'i' becomes "w", so "mil"
                    // gives m, "ee", "w" = "meew".
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'h'))) {
                        retstr += "lli";
                        i++;
                    } else if ((i > 0) && (i == len - 1) && ((tmpport.charAt(i - 1) == 'a') || (tmpport.charAt(i - 1) == 'i'))) {
                        retstr += "w";
                    } else
                        retstr += "l";
                    break;
                case 'n':
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'h'))) {
                        retstr += "ni";
                        i++;
                    } else
                        retstr += "n";
                    break;
                case 'o':
                    // "oi" gives "oy" and "ou" gives "ow", and both consume the second vowel.
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'i'))) {
                        retstr += "oy";
                        i++;
                    } else if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'u'))) {
                        retstr += "ow";
                        i++;
                    } else
                        retstr += "o";
                    break;
                case 'c':
                    // A 'c' softens to "s" before 'e' or 'i' without consuming the vowel, so the
                    // vowel's own rule still applies.
                    if (((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'e') || (tmpport.charAt(i + 1) == 'i')))) {
                        retstr += "s";
                    } else
                        retstr += "c";
                    break;
                case 'q':
                    // For "qu", the 'u' is skipped. Before 'e' or 'i' the pair gives "c", so "que"
                    // gives "c" plus a final 'e' as "ay" = "cay". Otherwise it gives "qu".
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'u'))) {
                        if (((i < (len - 2)) && ((tmpport.charAt(i + 2) == 'e') || (tmpport.charAt(i + 2) == 'i')))) {
                            retstr += "c";
                            i++;
                        } else {
                            retstr += "qu";
                            i++;
                        }
                    } else
                        retstr += "q";
                    break;
                case 'C':
                    if (((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'e') || (tmpport.charAt(i + 1) == 'i')))) {
                        retstr += "S";
                    } else
                        retstr += "C";
                    break;
                case 'g':
                    // A 'g' before 'e' or 'i' gives "j", and the vowel is left for its own rule.
                    if (((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'e') || (tmpport.charAt(i + 1) == 'i')))) {
                        retstr += "j";
                    } else
                        retstr += "g";
                    break;
                case 'd':
                    // A 'd' before 'e' or 'i' gives "djee" and consumes the vowel, so "de" and
                    // "di" come out alike. For example, "dia" gives "djee" + "a" = "djeea".
                    if (((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'e') || (tmpport.charAt(i + 1) == 'i')))) {
                        retstr += "djee";
                        i++;
                    } else
                        retstr += "d";
                    break;
                case 'D':
                    if (((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'e') || (tmpport.charAt(i + 1) == 'i')))) {
                        retstr += "Djee";
                        i++;
                    } else
                        retstr += "D";
                    break;
                case 't':
                    // A 't' before 'e' or 'i' gives "tchee" and consumes the vowel, in the same
                    // way as 'd'.
                    if (((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'e') || (tmpport.charAt(i + 1) == 'i')))) {
                        retstr += "tchee";
                        i++;
                    } else
                        retstr += "t";
                    break;
                case 'r':
                    // "rr" gives "hh". A single 'r' at the start or end of the word gives "h", and
                    // one in the middle stays "r". For example, "carro" gives "cahho" and "rato"
                    // gives "hato".
                    if ((i < len - 1) && ((tmpport.charAt(i + 1) == 'r'))) {
                        retstr += "hh";
                        i++;
                    } else if (i == 0 || i == len - 1) {
                        retstr += "h";
                    } else
                        retstr += "r";
                    break;
                case 'R':
                    if (i == 0) {
                        retstr += "H";
                    } else
                        retstr += "R";
                    break;
                case 's':

                    // An 's' at the first or last position stays "s". A medial 's' becomes "z"
                    // only between two plain vowels, so "casa" gives "caza". isVowel does not
                    // count accented vowels, so an 's' next to them stays "s".
                    if (!((i > 0) && (i < len - 1))) {
                        retstr += "s";
                    } else if ((i > 0) && (i < len - 1)) {
                        if (isVowel(tmpport.charAt(i - 1))) {
                            if (isVowel(tmpport.charAt(i + 1)))
                                retstr += "z";
                            else
                                retstr += "s";
                        } else {
                            retstr += "s";
                        }
                    }

                    break;
                case 'Ç':
                    if (i < len - 1 && (tmpport.charAt(i + 1) == 'a' || tmpport.charAt(i + 1) == 'o' || tmpport.charAt(i + 1) == 'u' || tmpport.charAt(i + 1) == 'A' || tmpport.charAt(i + 1) == 'O' || tmpport.charAt(i + 1) == 'U' || tmpport.charAt(i + 1) == 'ã'))
                        retstr += "S";
                    else
                        retstr += "C";
                    break;
                case 'ã':
                    // "ão" gives "own" and consumes the 'o', so "não" gives "nown". A lone 'ã'
                    // gives "a".
                    if (i < len - 1 && tmpport.charAt(i + 1) == 'o') {
                        retstr += "own";
                        i++;
                    } else
                        retstr += "a";
                    break;
                case 'ç':
                    // A 'ç' before a, o, u or ã gives "s". Anywhere else, including at the end of
                    // the word, it gives "c".
                    if (i < len - 1 && (tmpport.charAt(i + 1) == 'a' || tmpport.charAt(i + 1) == 'o' || tmpport.charAt(i + 1) == 'u' || tmpport.charAt(i + 1) == 'A' || tmpport.charAt(i + 1) == 'O' || tmpport.charAt(i + 1) == 'U' || tmpport.charAt(i + 1) == 'ã'))
                        retstr += "s";
                    else
                        retstr += "c";
                    break;
                case 'Ã':
                    if (i < len - 1 && tmpport.charAt(i + 1) == 'o') {
                        retstr += "Own";
                        i++;
                    } else
                        retstr += "A";
                    break;
                case 'y':
                    // Only a word-final 'y' becomes "ee".
                    if (i == len - 1) {
                        retstr += "ee";
                    } else
                        retstr += "y";
                    break;
                case 'w':
                    // Every 'w' becomes "v" whatever its position.
                    retstr += "v";
                    break;
                // Letters without a rule, such as b, f, m and p, pass through, as do digits and
                // spaces.
                default:
                    retstr += tmpport.charAt(i);
            }
        }
        return retstr;
    }

    /**
     * Works in a single pass over the lowercased word, with no accent folding first. Accented
     * vowels are handled by their own cases further down.
     */
    private String transSpanish2Roman(String spanish) {
        String tmpport = "";
        String retstr = "";

        tmpport = spanish.toLowerCase();
        int len = tmpport.length();
        for (int i = 0; i < len; i++) {
            switch (tmpport.charAt(i)) {
                // Every 'h' is dropped, so "hola" gives "ola" and "ch" gives just "c".
                case 'h':
                    break;

                case 'H':
                    break;
                case 'a':
                    // "au" gives "aoo", and "ai" or "ay" gives "ai". Each consumes the second
                    // letter.
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'u'))) {
                        retstr += "aoo";
                        i++;
                    } else if ((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'i') || (tmpport.charAt(i + 1) == 'y'))) {
                        retstr += "ai";
                        i++;
                    } else {
                        retstr += "a";
                    }
                    break;
                case 'e':
                    // "ey" gives "ei" and consumes the 'y'. Any other 'e' stays "e".
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'y'))) {
                        retstr += "ei";
                        i++;
                    } else {
                        retstr += "e";
                    }
                    break;
                case 'C':
                case 'c':
                    // A 'c' before a, o or u gives "k", and before e or i it gives "s". The
                    // following vowel is never consumed.
                    if (((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'a') || (tmpport.charAt(i + 1) == 'o') || (tmpport.charAt(i + 1) == 'u')))) {
                        retstr += "k";

                    } else if (((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'e') || (tmpport.charAt(i + 1) == 'i')))) {
                        retstr += "s";
                    } else {
                        retstr += "c";
                    }
                    break;
                case 'D':

                    // A 'd' at the start of the word or after 'n' or 'l' stays "d". Anywhere else
                    // it gives "th", so "nada" gives "natha".
                    if ((i == 0) || ((i > 0) && ((tmpport.charAt(i - 1) == 'n') || (tmpport.charAt(i - 1) == 'l')))) {
                        retstr += "d";
                    } else {
                        retstr += "th";
                    }
                    break;
                case 'd':
                    if ((i == 0) || ((i > 0) && ((tmpport.charAt(i - 1) == 'n') || (tmpport.charAt(i - 1) == 'l')))) {
                        retstr += "d";
                    } else {
                        retstr += "th";
                    }
                    break;
                case 'u':
                    retstr += "u";
                    break;
                case 'i':
                    // Every plain 'i' gives "ee", with no pair rules.
                    retstr += "ee";
                    break;
                case 'g':
                    // The between-vowels test runs first, so "lago" gives "laho". Otherwise a 'g'
                    // stays hard before a, o or u or after 'n'. A 'g' before 'e' or 'i', at the
                    // end, or before a consonant gives "h", so "gente" gives "hente".
                    if ((i > 0) && (i < len - 1) && (isVowel(tmpport.charAt(i - 1))) && (isVowel(tmpport.charAt(i + 1)))) {
                        retstr += "h";
                    } else if (((i < (len - 1)) && ((tmpport.charAt(i + 1) == 'a') || (tmpport.charAt(i + 1) == 'o') || (tmpport.charAt(i + 1) == 'u')))
                            || ((i > 0) && (tmpport.charAt(i - 1) == 'n'))) {
                        retstr += "g";
                    } else {
                        retstr += "h";
                    }
                    break;
                case 'w':
                    // A 'w' between two plain vowels becomes "v". In any other position it stays
                    // "w".
                    if ((i > 0) && (i < len - 1) && (isVowel(tmpport.charAt(i - 1))) && (isVowel(tmpport.charAt(i + 1)))) {
                        retstr += "v";
                    } else {
                        retstr += "w";
                    }
                    break;
                case 'v':
                    // A 'v' maps to "b", and the cases below map j to "h", ñ to "ny", z to "s" and
                    // x to "ks" with no context.
                    retstr += "b";
                    break;
                case 'j':
                    retstr += "h";
                    break;
                case 'ñ':
                    retstr += "ny";
                    break;
                case 'q':
                    // "qu" gives "k" and skips the 'u', so "queso" gives "keso".
                    if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'u'))) {
                        retstr += "k";
                        i++;
                    } else {
                        retstr += "q";
                    }
                    break;
                case 'z':
                    retstr += "s";
                    break;
                case 'l':
                    // "ll" at the start of the word gives "y", so "llama" gives "yama". Elsewhere
                    // it gives "lli", so "calle" gives "kallie". Both consume the second 'l'.
                    if (i == 0 && i < len - 1 && tmpport.charAt(i + 1) == 'l') {
                        retstr += "y";
                        i++;
                    } else if (((i < (len - 1)) && (tmpport.charAt(i + 1) == 'l'))) {
                        retstr += "lli";
                        i++;
                    } else {
                        retstr += "l";
                    }
                    break;
                case 'x':
                    retstr += "ks";
                    break;
                case 'r':
                    // "rr" and a word-initial 'r' both give "rr". Any other single 'r' stays "r".
                    if ((i < len - 1) && ((tmpport.charAt(i + 1) == 'r'))) {
                        retstr += "rr";
                        i++;
                    } else if (i == 0) {
                        retstr += "rr";
                    } else
                        retstr += "r";
                    break;
                // Uppercase accented vowels were lowercased above, so these lowercase cases cover
                // both cases. The mapping is ó→o, é→ee, á→aa, í→ii and ú→oo.
                case 'ó':
                    retstr += "o";
                    break;
                case 'é':
                    retstr += "ee";
                    break;
                case 'á':
                    retstr += "aa";
                    break;
                case 'í':
                    retstr += "ii";
                    break;
                case 'ú':
                    retstr += "oo";
                    break;
                default:
                    retstr += tmpport.charAt(i);

            }
        }
        return retstr;
    }

    /**
     * Only the five lowercase unaccented vowels count. Uppercase and accented vowels return false,
     * which affects the Portuguese 's' rule and the Spanish 'g' and 'w' rules.
     */
    private boolean isVowel(char c) {
        if ((c == 'a') || (c == 'e') || (c == 'i') || (c == 'o') || (c == 'u'))
            return true;
        else
            return false;
    }

    // Function to Reverse translate the given text
    protected String getRevTransWord(String str, int srclang) {
        // Code 12 selects the Cyrillic table, 13 the Spanish rules and 14 the Portuguese rules.
        // Any other code returns the input unchanged, even null.
        if (srclang == 12) {
            return transRussian2Roman(str);
        } else if (srclang == 13) {
            return transSpanish2Roman(str);
        } else if (srclang == 14) {
            return transPortuguese2Roman(str);
        } else
            return str;
    }
}
