/*
 * Tracks which RevKeyMap key layout the keyboard shows and a numeric state code, both in static
 * fields shared by every instance and read by KeypadView. GetLayout picks the first layout from
 * the editor's input class. updateLayout reacts to each key press, updateLayout1 cycles
 * Keypad.mode, and updateLayout2 switches language. Each records in LayoutChange whether the
 * layout changed, which callers read through isLayoutChanged after the call. Characters are
 * classed by the low seven bits of their code, i.e. their offset within a 128-code-point block.
 */
package com.ralvalor.input;

import android.content.Context;
import android.text.InputType;
import com.ralvalor.common.RevLangConstants;

public class LayoutModifier {
    /**
     * Compared by reference against RevKeyMap arrays here and in KeypadView, so it must hold those
     * arrays themselves for the == checks to match.
     */
    public static char[][] Current_Layout;
    /**
     * Per instance: the layout that key 1004 restores when leaving the numeric QWERTY pad.
     */
    char[][] Prev_Layout;
    boolean LayoutChange = false;
    Context context;
    /**
     * Codes as assigned here: 1/2 base normal/shift, 3/4 consonant, 5/6 vowel, 7/8 English, 9/10
     * numeric pad from native states, 11 numeric input class.
     */
    public static int state;

    public char[][] GetLayout(int lang, int INPUT_CLASS, int LastUsed_Input) {
        // Number, date/time and phone fields always get NUM_NORM in state 11 and force Keypad.mode
        // to Native.
        if (INPUT_CLASS == InputType.TYPE_CLASS_NUMBER || INPUT_CLASS==InputType.TYPE_CLASS_DATETIME||
                INPUT_CLASS==InputType.TYPE_CLASS_PHONE) {
            Current_Layout = RevKeyMap.NUM_NORM;
            state = 11;
            Keypad.mode=RevLangConstants.Native;
            return Current_Layout;
        }
        if (INPUT_CLASS == InputType.TYPE_CLASS_TEXT) {
            // A text field in another mode, or another input class, leaves the layout and state as
            // they were. If nothing set them before, the returned value is null.
            if (lang == RevLangConstants.Lang_English || LastUsed_Input == RevLangConstants.Phonetic) {
                Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
                state = 7;
            }
            else {
                if (LastUsed_Input == RevLangConstants.Native) {
                    //language
                    try {
                        // Index 20 has no native table. A bad index raises an exception that is
                        // printed, leaving the layout unchanged.
                        int langIndex = getLangInex(lang);
                        if (langIndex != 20) {
                            Current_Layout = RevKeyMap.QWERTY_BASE_NORM[langIndex];
                            state = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return Current_Layout;
    }

    /**
     * Identity except that ids 5 and 6 swap. Any other id passes through unchanged, so 20 returns
     * 20, which callers test for.
     */
    protected int getLangInex(int language) {
        switch (language) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 6;
            }
            case 6: {
                return 5;
            }
            case 7: {
                return 7;
            }
            case 8: {
                return 8;
            }
            case 9: {
                return 9;
            }
            case 10: {
                return 10;
            }

            default:
                return language;
        }
    }

    protected void updateLayout(Key key) {
        // State 11 never changes layout, whatever key is pressed.
        if (state == 11) {
            LayoutChange = false;
        } else if (state == 7) {
            // In state 7, key 1000 toggles NUM_NORM/NUM_SHIFT while the numeric pad is up and
            // keeps state 7; otherwise it moves to ENG_SHIFT in state 8.
            if (key.id == 1000) {
                if (Current_Layout == RevKeyMap.QWERTY_NUM_NORM) {
                    Current_Layout = RevKeyMap.QWERTY_NUM_SHIFT;
                    state = 7;
                    LayoutChange = true;
                }
                //check for numbers.
                else if (Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT) {
                    Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
                    state = 7;
                    LayoutChange = true;
                } else {
                    //else state shift.
                    state = 8;
                    Current_Layout = RevKeyMap.QWERTY_ENG_SHIFT;
                    LayoutChange = true;
                }
            }
            else if (key.id == 1004) {
                if (Current_Layout == RevKeyMap.QWERTY_NUM_NORM || Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT) {
                    Current_Layout = Prev_Layout;
                    state = 7;
                    LayoutChange = true;
                } else {
                    // The current layout is saved first so that a second 1004 press returns to it.
                    Prev_Layout = Current_Layout;
                    Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
                    state = 7;
                    LayoutChange = true;
                }
            } else {
                LayoutChange = false;
            }

        } else if (state == 8) {
            // Mirrors state 7, except that 1000 on ENG_SHIFT drops back to ENG_NORM and state 7.
            if (key.id == 1000) {
                if (Current_Layout == RevKeyMap.QWERTY_NUM_NORM) {
                    Current_Layout = RevKeyMap.QWERTY_NUM_SHIFT;
                    state = 8;
                    LayoutChange = true;
                }
                //check for numbers.
                else if (Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT) {
                    Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
                    state = 8;
                    LayoutChange = true;
                } else {
                    //else back to normal.
                    state = 7;
                    Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
                    LayoutChange = true;
                }
            } else if (key.id == 1004) {
                if (Current_Layout == RevKeyMap.QWERTY_NUM_NORM || Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT) {
                    Current_Layout = Prev_Layout;
                    state = 7;
                    LayoutChange = true;
                } else {
                    Prev_Layout = Current_Layout;
                    Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
                    state = 7;
                    LayoutChange = true;
                }
            } else {
                LayoutChange = false;
            }
        } else {

            // Defaults to false; only branches that switch layout set it true.
            LayoutChange = false;

            if (key.id == 1000) {
                // Checks run in order and pair each normal layout with its shift. Any state not
                // matched, including 5, goes to vowel shift, state 6.
                if (state == 7) {
                    state = 8;
                    Current_Layout = RevKeyMap.QWERTY_ENG_SHIFT;
                    LayoutChange = true;
                } else if (state == 8) {
                    state = 7;
                    Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
                    LayoutChange = true;
                }//symbol keypad
                else if (state == 9) {
                    state = 10;
                    Current_Layout = RevKeyMap.QWERTY_NUM_SHIFT;
                    LayoutChange = true;
                } else if (Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT) {
                    state = 9;
                    Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
                    LayoutChange = true;
                }//base keypad
                else if (state == 1) {
                    state = 2;
                    Current_Layout = RevKeyMap.QWERTY_BASE_SHIFT[getLangInex(Keypad.language)];
                    LayoutChange = true;

                } else if (state == 2) {
                    state = 1;
                    Current_Layout = RevKeyMap.QWERTY_BASE_NORM[getLangInex(Keypad.language)];
                    LayoutChange = true;

                }//consonant keypad
                else if (state == 3) {
                    state = 4;
                    Current_Layout = RevKeyMap.QWERTY_CONS_SHIFT[getLangInex(Keypad.language)];
                    LayoutChange = true;

                } else if (state == 4) {
                    state = 3;
                    Current_Layout = RevKeyMap.QWERTY_CONS_NORM[getLangInex(Keypad.language)];
                    LayoutChange = true;

                }//vowel
                else if (state == 6) {
                    state = 5;
                    Current_Layout = RevKeyMap.QWERTY_VOWEL_NORM[getLangInex(Keypad.language)];
                    LayoutChange = true;

                } else {
                    state = 6;
                    Current_Layout = RevKeyMap.QWERTY_VOWEL_SHIFT[getLangInex(Keypad.language)];
                    LayoutChange = true;

                }
            }
            else if (key.id == 1003 || key.id == RevKeyMap.KEY_DELETE) {
                // these keys leave the layout unchanged
            }
            else if (key.id == RevKeyMap.KEY_SPACE) {

                int langIndex = getLangInex(Keypad.language);

                // Space returns to the base layout unless the numeric pad (9 or 10) is showing.
                if (langIndex != 20 && state != 9 && state != 10) {
                    state = 1;
                    Current_Layout = RevKeyMap.QWERTY_BASE_NORM[langIndex];
                    LayoutChange = true;
                }

            }
            else if (key.id == 1004) {
                // Leaving the numeric pad restores Prev_Layout but always sets state 1, even if a
                // consonant or vowel layout was saved. Entering it sets state 9.
                if (Current_Layout == RevKeyMap.QWERTY_NUM_NORM || Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT) {
                    Current_Layout = Prev_Layout;
                    LayoutChange = true;
                    state = 1;

                } else {
                    Prev_Layout = Current_Layout;
                    Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
                    LayoutChange = true;
                    state = 9;
                }
            } else if (isConsonant(key.label)) {


                if (state == 9) {
                    LayoutChange = false;
                } else if (state == 10) {
                    LayoutChange = false;
                } else {

                    int langIndex = getLangInex(Keypad.language);

                    if (langIndex != 20) {
                        state = 3;
                        Current_Layout = RevKeyMap.QWERTY_CONS_NORM[langIndex];
                        LayoutChange = true;
                    }
                }
            }
            else if (isModifier(key.label)) {
                if (state == 9) {
                    LayoutChange = false;
                } else if (state == 10) {
                    LayoutChange = false;
                } else {
                    int langIndex = getLangInex(Keypad.language);
                    if (langIndex != 20) {
                        Current_Layout = RevKeyMap.QWERTY_BASE_NORM[langIndex];
                        LayoutChange = true;
                    }
                }
            }
            else if (isVowel(key.label)) {
                int langIndex = getLangInex(Keypad.language);
                if (langIndex != 20) {
                    state = 5;
                    Current_Layout = RevKeyMap.QWERTY_VOWEL_NORM[langIndex];

                    LayoutChange = true;
                }
            }
            else if (isMatra(key.label)) {
                int langIndex = getLangInex(Keypad.language);
                if (langIndex != 20) {
                    Current_Layout = RevKeyMap.QWERTY_BASE_NORM[langIndex];
                    LayoutChange = true;
                }
            }


        }
    }

    /**
     * Reflects only the most recent update call.
     */
    protected boolean isLayoutChanged() {
        return LayoutChange;
    }

    protected char[][] getCurrentLayout() {
        return Current_Layout;
    }

    protected boolean isVowel(char ch) {
        // For example, 0x0D15 & 0x7f is 0x15 = 21, which is outside 5..20, so it is not a vowel.
        if ((ch & 0x7f) > 4 && (ch & 0x7f) < 21) {
            return true;
        }
        return false;
    }

    protected boolean isConsonant(char ch) {
        // Anything on either numeric layout is excluded first. Then low bits 21..57 or 88..95, or
        // the one listed code point, count as consonants.
        if ((!isNumericKeypad_Norm(ch)) && (!isNumericKeypad_Shift(ch))) {

            if (((ch & 0x7f) > 20 && (ch & 0x7f) < 58) ||
                            ((ch & 0x7f) > 87 && (ch & 0x7f) < 96)) {
                return true;
            } else if (ch == '\u09f0') {
                return true;
            }
        }
        return false;
    }

    protected boolean isNumericKeypad_Norm(char ch) {
        // Scans every cell for an exact match.
        char[][] num_keypad_norm = RevKeyMap.QWERTY_NUM_NORM;
        boolean isExist = false;
        int rowLen = num_keypad_norm.length;
        for (int i = 0; i < rowLen; i++) {
            int colLen = num_keypad_norm[i].length;
            for (int j = 0; j < colLen; j++) {
                if (num_keypad_norm[i][j] == ch) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    protected boolean isNumericKeypad_Shift(char ch) {
        char[][] num_keypad_shft = RevKeyMap.QWERTY_NUM_SHIFT;
        boolean isExist = false;
        int rowLen = num_keypad_shft.length;
        for (int i = 0; i < rowLen; i++) {
            int colLen = num_keypad_shft[i].length;
            for (int j = 0; j < colLen; j++) {
                if (num_keypad_shft[i][j] == ch) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    protected boolean isMatra(char ch) {
        // Low bits 62..76.
        if (((ch & 0x7f) > 61 && (ch & 0x7f) < 77)) {
            return true;
        }
        return false;
    }

    protected boolean isModifier(char ch) {

        if (ch < 255) // characters below U+00FF count as modifiers

            return true;
        else if ((ch & 0x7f) == 1 || (ch & 0x7f) == 2 || (ch & 0x7f) == 3 || (ch & 0x7f) == 60 || (ch & 0x7f) == 77) {
            return true;
        }
        return false;
    }

    /**
     * Switches Keypad.mode to the next input mode and loads the matching layout.
     *
     * @param LastUsed_Input the current input mode
     */
    public void updateLayout1(int LastUsed_Input) {
        // When text is allowed, the mode cycles Native→Phonetic→English→Native. Otherwise it
        // toggles Native↔English, and Phonetic changes nothing. On return to Native, state becomes
        // 1 even when language ≥ 20 leaves the layout as it was.
        if (Keypad.isTextAllowed()) {
            LayoutChange = false;
            if (LastUsed_Input == RevLangConstants.Native) {
                Keypad.mode = RevLangConstants.Phonetic;
                Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
                state = 7;
                LayoutChange = true;

            } else if (LastUsed_Input == RevLangConstants.Phonetic) {
                Keypad.mode = RevLangConstants.English;
                Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
                state = 7;
                LayoutChange = true;

            } else if (LastUsed_Input == RevLangConstants.English) {
                Keypad.mode = RevLangConstants.Native;
                if (Keypad.language < 20)
                    Current_Layout = RevKeyMap.QWERTY_BASE_NORM[getLangInex(Keypad.language)];
                state = 1;
                LayoutChange = true;

            }
        } else {
            LayoutChange = false;
            if (LastUsed_Input == RevLangConstants.Native) {
                Keypad.mode = RevLangConstants.English;
                Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
                state = 7;
                LayoutChange = true;

            } else if (LastUsed_Input == RevLangConstants.English) {
                Keypad.mode = RevLangConstants.Native;
                if (Keypad.language < 20)
                    Current_Layout = RevKeyMap.QWERTY_BASE_NORM[getLangInex(Keypad.language)];
                state = 1;
                LayoutChange = true;

            }
        }

    }

    /**
     * Loads the base layout of the given language.
     *
     * @param lang language id
     */
    public void updateLayout2(int lang) {
        // Any non-English id goes through getLangInex straight into QWERTY_BASE_NORM. An index
        // past its end throws ArrayIndexOutOfBoundsException to the caller, unlike GetLayout,
        // which catches it.
        LayoutChange = false;
        if (lang == RevLangConstants.Lang_English) {
            Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
            state = 7;
            LayoutChange = true;
        } else {
            int lang1 = getLangInex(lang);
            Current_Layout = RevKeyMap.QWERTY_BASE_NORM[lang1];
            state = 1;
            LayoutChange = true;
        }

    }
}
