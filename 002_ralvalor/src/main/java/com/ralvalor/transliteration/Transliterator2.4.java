package com.ralvalor.transliteration;

final class Transliterator2 {
    private int bufferOffset = 0;
    private int cursor = 0;

    private static boolean canJoinPair(char first, char second) {
        if (('\u001a' <= first && first <= '\u001e' && (second == '7' || second == '8')) || ('\u001a' <= second && second <= '\u001e' && (first == '7' || first == '8'))) {
            return false;
        } else if (('\u001f' <= first && first <= '#' && (second == '6' || second == '8' || '$' <= second && second <= ')')) || ('\u001f' <= second && second <= '#' && (first == '6' || first == '8' || '$' <= first && first <= ')'))) {
            return false;
        } else {
            return '$' <= first && first <= ')' && (second == '6' || second == '7' || '\u001f' <= second && second <= '#') ? false : ('$' > second || second > ')' || first != '6' && first != '7' && ('\u001f' > first || first > '#'));
        }
    }

    private static boolean isBoundaryPair(char first, char second) {
        if (first < '\u0004') {
            return second >= '\u0014';
        } else if (first < ';' || first > 'O') {
            return true;
        } else {
            return second != '\u0001';
        }
    }

    private static String romanizeWord(String word) {
        if (word != null && word.length() != 0) {
            // Unicode block of the first character (e.g. 2432 for Bengali)
            int script = word.charAt(0) & '\uff80';
            StringBuilder sb = new StringBuilder();
            boolean flagAppendA = false;
            int wordLen = 0;
            int count = 0;
            if ((wordLen = word.length()) == 0) {
                return sb.toString();
            }
            for (; count < wordLen; count++) {
                char inputChar;
                if ((inputChar = word.charAt(count)) > '\u0900' && inputChar < '\u0d80') {
                    if (inputChar == 2479) {
                        if (count > 0 && word.charAt(count - 1) == 2509 || count < wordLen - 1 && word.charAt(count + 1) == 2492) {
                            inputChar = 2479;
                        } else {
                            inputChar = 2527;
                        }
                    } else if (inputChar == 2527) {
                        inputChar = 2479;
                    } else if (inputChar == 2544) {
                        inputChar = 2480;
                    } else if (inputChar == 2545) {
                        inputChar = 2485;
                    }

                    if (inputChar == 2863) {
                        if (count > 0 && word.charAt(count - 1) == 2893 || count < wordLen - 1 && word.charAt(count + 1) == 2876) {
                            inputChar = 2863;
                        } else {
                            inputChar = 2911;
                        }
                    } else if (inputChar == 2911) {
                        inputChar = 2863;
                    } else if (inputChar == 2929) {
                        inputChar = 2869;
                    }

                    // offset of the character within its script block
                    inputChar &= 127;
                    if ((word.charAt(count) == '\u0b2c' || word.charAt(count) == '\u09ac') && count >= 2 && (word.charAt(count - 1) & 127) == 77 && (word.charAt(count - 2) & 127) != 44 && (word.charAt(count - 2) & 127) != 46) {
                        inputChar = 53;
                    }

                    if (inputChar >= 21 && inputChar <= 57 || inputChar >= 88 && inputChar <= 95 || word.charAt(count) == ':') {
                        if (flagAppendA && count != 0) {
                            sb.append('a');
                        }

                        flagAppendA = true;
                    } else if (inputChar > 0 && inputChar <= 3 && flagAppendA) {
                        sb.append('a');
                        flagAppendA = false;
                    } else if (inputChar >= 7 && inputChar <= 20 && flagAppendA) {
                        sb.append('a');
                        flagAppendA = false;
                    } else if (inputChar != 60 && word.charAt(count) != '\u09ce') {
                        flagAppendA = false;
                    }

                    switch (inputChar) {
                        case 1:
                            if (count + 1 < wordLen && (word.charAt(count + 1) & 127) >= 42 && (word.charAt(count + 1) & 127) <= 46 || count + 1 == wordLen && count > 0 && ((word.charAt(count - 1) & 127) >= 42 && (word.charAt(count - 1) & 127) <= 47 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('m');
                            } else {
                                sb.append('n');
                            }
                            break;
                        case 2:
                            if (count + 1 < wordLen && (word.charAt(count + 1) & 127) >= 42 && (word.charAt(count + 1) & 127) <= 46 || count + 1 == wordLen && count > 0 && ((word.charAt(count - 1) & 127) >= 42 && (word.charAt(count - 1) & 127) <= 47 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('m');
                            } else if (count + 1 == wordLen && count > 0 && word.charAt(count) == 2434) {
                                sb.append('n');
                                sb.append('g');
                            } else {
                                if (count + 1 != wordLen || count <= 0 || word.charAt(count) != '\u0902') {
                                    sb.append('n');
                                }
                            }
                            break;
                        case 3:
                            sb.append('h');
                            break;
                        case 5:
                            sb.append('a');
                            if (word.charAt(count) != '\u0985' && word.charAt(count) == '\u0905') {
                            }
                            break;
                        case 6:
                            if (count == 0) {
                                sb.append('a');
                                sb.append('a');
                            } else {
                                sb.append('a');
                            }
                            break;
                        case 7:
                        case 8:
                            sb.append('i');
                            break;
                        case 9:
                        case 10:
                        case 65:
                        case 66:
                            sb.append('u');
                            break;
                        case 11:
                        case 67:
                            sb.append('r');
                            sb.append('i');
                            break;
                        case 13:
                        case 69:
                            sb.append('a');
                            break;
                        case 14:
                            if (count == 0 && wordLen == count + 1) {
                                sb.append('a');
                                sb.append('e');
                            } else if (wordLen == count + 1) {
                                sb.append('y');
                                sb.append('e');
                            } else {
                                sb.append('e');
                            }
                            break;
                        case 15:
                            if (count == 0 && wordLen == count + 1) {
                                sb.append('a');
                            } else if (wordLen == count + 1) {
                                sb.append('y');
                                sb.append('e');
                            } else {
                                sb.append('e');
                            }
                            break;
                        case 16:
                        case 72:
                            if (word.charAt(count) == '\u0990' || word.charAt(count) == '\u09c8') {
                                sb.append('o');
                                sb.append('i');
                            } else {
                                sb.append('a');
                                sb.append('i');
                            }
                            break;
                        case 17:
                        case 73:
                            sb.append('a');
                            break;
                        case 18:
                        case 19:
                        case 74:
                        case 75:
                            sb.append('o');
                            break;
                        case 20:
                        case 76:
                            sb.append('a');
                            sb.append('u');
                            break;
                        case 21:
                            if (wordLen - 1 > count && (word.charAt(count + 1) & 127) == 60) {
                                sb.append('q');
                            } else {
                                sb.append('k');
                            }
                            break;
                        case 22:
                        case 89:
                            sb.append('k');
                            sb.append('h');
                            break;
                        case 23:
                            if (wordLen - 1 > count && word.charAt(count + 1) == '\u093c') {
                                sb.append('g');
                                sb.append('h');
                            } else {
                                sb.append('g');
                            }
                            break;
                        case 24:
                            sb.append('g');
                            sb.append('h');
                            break;
                        case 25:
                            sb.append('n');
                            break;
                        case 26:
                            sb.append('c');
                            sb.append('h');
                            break;
                        case 27:
                            sb.append('c');
                            sb.append('h');
                            sb.append('h');
                            break;
                        case 28:
                            if (count + 2 < wordLen && (word.charAt(count + 1) & 127) == 77 && (word.charAt(count + 2) & 127) == 30) {
                                sb.append('g');
                                sb.append('y');
                                ++count;
                                ++count;
                            } else {
                                sb.append('j');
                            }
                            break;
                        case 29:
                            sb.append('j');
                            sb.append('h');
                            break;
                        case 30:
                            if (word.charAt(count) == '\u099e') {
                                sb.append('n');
                            } else {
                                sb.append('n');
                                sb.append('y');
                            }
                            break;
                        case 31:
                        case 36:
                            sb.append('t');
                            break;
                        case 32:
                        case 37:
                            sb.append('t');
                            sb.append('h');
                            break;
                        case 33:
                            if (wordLen - 1 > count && word.charAt(count + 1) == 2492) {
                                sb.append('r');
                                sb.append('h');
                            } else {
                                sb.append('d');
                            }
                            break;
                        case 34:
                        case 39:
                            sb.append('d');
                            sb.append('h');
                            break;
                        case 35:
                        case 40:
                        case 41:
                            sb.append('n');
                            break;
                        case 38:
                            sb.append('d');
                            break;
                        case 42:
                            sb.append('p');
                            break;
                        case 43:
                            sb.append('f');
                            break;
                        case 44:
                            sb.append('b');
                            break;
                        case 45:
                            sb.append('b');
                            sb.append('h');
                            break;
                        case 46:
                            sb.append('m');
                            break;
                        case 47:
                            if (wordLen - 1 > count && (word.charAt(count + 1) & 127) == 60 && word.charAt(count + 1) != '\u09bc' && word.charAt(count + 1) != '\u0b3c') {
                                sb.append('j');
                            } else {
                                sb.append('y');
                                if (count == word.length() - 1 && script == 2432) {
                                    sb.append('o');
                                    return sb.toString();
                                }
                            }
                            break;
                        case 48:
                        case 49:
                            sb.append('r');
                            break;
                        case 50:
                        case 51:
                            sb.append('l');
                            break;
                        case 52:
                            if (word.charAt(count) == '\u0bb4') {
                                sb.append('z');
                                sb.append('h');
                                break;
                            }
                            if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95)) {
                                if (word.charAt(count - 1) > 2816 && word.charAt(count - 1) < 3456) {
                                    sb.append('a');
                                }
                            } else {
                                sb.append('a');
                            }
                            sb.append(word.charAt(count));
                            flagAppendA = false;
                            break;
                        case 53:
                            sb.append('w');
                            break;
                        case 54:
                        case 55:
                            sb.append('s');
                            sb.append('h');
                            break;
                        case 56:
                            sb.append('s');
                            break;
                        case 57:
                            sb.append('h');
                            break;
                        case 60:
                        case 77:
                            break;
                        case 62:
                            sb.append('a');
                            break;
                        case 63:
                            sb.append('i');
                            break;
                        case 64:
                            sb.append('e');
                            sb.append('e');
                            break;
                        case 70:
                        case 71:
                            sb.append('e');
                            break;
                        case 78:
                            if (word.charAt(count) == '\u09ce') {
                                if (flagAppendA) {
                                    sb.append('a');
                                }

                                sb.append('t');
                                flagAppendA = false;
                            }
                            break;
                        case 88:
                            sb.append('q');
                            break;
                        case 90:
                            if (word.charAt(count) == '\u095a') {
                                sb.append('g');
                                sb.append('h');
                            } else {
                                sb.append('g');
                            }
                            break;
                        case 91:
                            sb.append('z');
                            break;
                        case 92:
                            if (word.charAt(count) == '\u09dc') {
                                sb.append('r');
                                sb.append('h');
                            } else {
                                sb.append('d');
                            }
                            break;
                        case 93:
                            sb.append('d');
                            sb.append('h');
                            sb.append('h');
                            break;
                        case 94:
                            sb.append('f');
                            break;
                        case 95:
                            sb.append('j');
                            break;
                        case 96:
                            sb.append('r');
                            sb.append('r');
                            break;
                        case 97:
                        case 99:
                            sb.append('l');
                            sb.append('l');
                            break;
                        case 98:
                            sb.append('l');
                            break;
                        case 100:
                            if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('a');
                            } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                sb.append('a');
                            } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                sb.append('a');
                            }
                            sb.append('.');
                            break;
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                            // native digits become ASCII digits
                            if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('a');
                            } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                sb.append('a');
                            } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                sb.append('a');
                            }
                            sb.append((char) (inputChar - 54));
                            break;
                        case 112:
                            if (word.charAt(count) == '\u0a70') {
                                if (count + 1 < wordLen && (word.charAt(count + 1) & 127) >= 42 && (word.charAt(count + 1) & 127) <= 46) {
                                    sb.append('m');
                                } else {
                                    sb.append('n');
                                }
                                break;
                            }
                            if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('a');
                            } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                sb.append('a');
                            } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                sb.append('a');
                            }
                            sb.append(word.charAt(count));
                            flagAppendA = false;
                            break;
                        case 113:
                            if (word.charAt(count) != '\u0a71') {
                                if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                    sb.append('a');
                                } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                    sb.append('a');
                                } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                    sb.append('a');
                                }
                                sb.append(word.charAt(count));
                                flagAppendA = false;
                            }
                            break;
                        case 122:
                        case 123:
                            if (word.charAt(count) != '\u0d7a' && word.charAt(count) != '\u0d7b') {
                                if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                    sb.append('a');
                                } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                    sb.append('a');
                                } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                    sb.append('a');
                                }
                                sb.append(word.charAt(count));
                                flagAppendA = false;
                                break;
                            }
                            sb.append('n');
                            break;
                        case 124:
                            if (word.charAt(count) == '\u0d7c') {
                                sb.append('r');
                                break;
                            }
                            if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('a');
                            } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                sb.append('a');
                            } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                sb.append('a');
                            }
                            sb.append(word.charAt(count));
                            flagAppendA = false;
                            break;
                        case 125:
                            if (word.charAt(count) == '\u0d7d') {
                                sb.append('l');
                                break;
                            }
                            if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('a');
                            } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                sb.append('a');
                            } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                sb.append('a');
                            }
                            sb.append(word.charAt(count));
                            flagAppendA = false;
                            break;
                        case 126:
                            if (word.charAt(count) == '\u0d7e') {
                                sb.append('l');
                                break;
                            }
                            if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('a');
                            } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                sb.append('a');
                            } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                sb.append('a');
                            }
                            sb.append(word.charAt(count));
                            flagAppendA = false;
                            break;
                        case 127:
                            if (word.charAt(count) == '\u0d7f') {
                                sb.append('k');
                                break;
                            }
                            if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('a');
                            } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                sb.append('a');
                            } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                sb.append('a');
                            }
                            sb.append(word.charAt(count));
                            flagAppendA = false;
                            break;
                        default:
                            if (count > 2 && (word.charAt(count - 2) & 127) == 77 && ((word.charAt(count - 1) & 127) == 47 || (word.charAt(count - 1) & 127) == 48 || (word.charAt(count - 1) & 127) == 53)) {
                                sb.append('a');
                            } else if (count > 2 && (word.charAt(count - 2) & 127) == 77 && word.charAt(count - 1) > 2432 && word.charAt(count - 1) < 2559) {
                                sb.append('a');
                            } else if (count > 0 && ((word.charAt(count - 1) & 127) >= 21 && (word.charAt(count - 1) & 127) <= 57 || (word.charAt(count - 1) & 127) >= 88 && (word.charAt(count - 1) & 127) <= 95) && word.charAt(count - 1) > '\u0b00' && word.charAt(count - 1) < '\u0d80') {
                                sb.append('a');
                            }
                            sb.append(word.charAt(count));
                            flagAppendA = false;
                            break;
                    }
                } else {
                    sb.append(word.charAt(count));
                    flagAppendA = false;
                }
            }

            // add the inherent vowel after a trailing consonant
            if (wordLen == 1 && ((word.charAt(0) & 127) > 21 && (word.charAt(0) & 127) < 57 || (word.charAt(0) & 127) > 88 && (word.charAt(0) & 127) < 95)) {
                sb.append('a');
            }

            if (wordLen > 2 && (word.charAt(wordLen - 2) & 127) == 77 && ((word.charAt(wordLen - 1) & 127) == 47 || (word.charAt(wordLen - 1) & 127) == 48 || (word.charAt(wordLen - 1) & 127) == 53)) {
                sb.append('a');
            } else if (wordLen > 2 && (word.charAt(wordLen - 2) & 127) == 77 && word.charAt(wordLen - 1) > '\u0980' && word.charAt(wordLen - 1) < 2559) {
                sb.append('a');
            } else if (wordLen > 1 && ((word.charAt(wordLen - 1) & 127) >= 21 && (word.charAt(wordLen - 1) & 127) <= 57 || (word.charAt(wordLen - 1) & 127) >= 88 && (word.charAt(wordLen - 1) & 127) <= 95) && word.charAt(wordLen - 1) > '\u0b00' && word.charAt(wordLen - 1) < '\u0d80') {
                sb.append('a');
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    final String transliterate(String input) {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < input.length()) {
            StringBuffer sbTmp = new StringBuffer();
            while (i < input.length() && input.charAt(i) >= '\u0900' && input.charAt(i) <= 3455) {
                sbTmp.append(input.charAt(i++));
            }

            if (!sbTmp.equals("")) {
                String tmp = romanizeWord(sbTmp.toString());
                sb.append(tmp);
            }

            while (i < input.length() && (input.charAt(i) < 2304 || input.charAt(i) > 3455)) {
                sb.append(input.charAt(i++));
            }
        }

        return sb.toString();
    }
}
