/*
 * Holds constant data only, with no methods or instance state: int constants in separate value
 * ranges (0 to 4, 11 to 30, 170 to 173 and 1000 to 1005) and nested char tables giving the chars
 * at each key position. Each *_LONG table is indexed [script][row][column], all from 0, and yields
 * a char array of zero or more chars for that cell. All six list eleven script blocks in one
 * order, named by the comments, with Devanagari both first and last, so one script index picks the
 * same script in every table and a new script has to go in at the same position in all six. The
 * fields are static, so one copy is shared by every reader, and final fixes only the array
 * references, so a write into a cell by any code with access changes what every later reader sees.
 * The short forms without _LONG, and the NUM and ENG tables, are zero-length.
 */
package com.ralvalor.input;

/**
 * Class to maintain mapping of meta and extra keys
 * @exclude
 */
public class RevKeyMap {

  /**
   * The six public codes run from 1000 to 1005, one apart, which is 0x03e8 to 0x03ed. No char
   * stored in this class's tables falls in that range, and none of the other int constants here
   * reaches it, so a value in 1000 to 1005 can only be one of these six.
   */
  public static final int KEY_SHIFT = 1000;
  public static final int KEY_SPACE = 1001;
  public static final int KEY_DELETE = 1002;
  public static final int KEY_ENTER = 1003;
  /**
   * KEY_NUM is 1004 while STATE_NUM below is 4; the two share part of a name but not a value, so
   * one cannot stand in for the other in a comparison.
   */
  public static final int KEY_NUM = 1004;
  public static final int KEY_PRED = 1005;

  /**
   * KEY_KHYA through KEY_TRA are 170 to 173, which is 0xaa to 0xad, the same values some table
   * cells hold. The char 0xaa sits at QWERTY_BASE_NORM_LONG[0][2][5] and [8][2][6] and at
   * QWERTY_BASE_SHIFT_LONG[1][0][3], so comparing such a char with this constant after Java widens
   * it to int gives true.
   */
  protected static final int KEY_KHYA = 170;
  /**
   * 171 is 0xab, stored at QWERTY_BASE_NORM_LONG[0][2][6] and [8][2][5]. The Devanagari and
   * Bengali blocks therefore hold 0xaa and 0xab in swapped columns of row index 2.
   */
  protected static final int KEY_SHRA = 171;
  /**
   * 172 is 0xac, stored for example at QWERTY_BASE_NORM_LONG[0][3][5] and [1][0][3]. In the
   * Gujarati block the same cell [1][0][3] holds 0xac in the normal table but 0xaa (170) in
   * QWERTY_BASE_SHIFT_LONG.
   */
  protected static final int KEY_GYA = 172;
  /**
   * 173 is 0xad, stored at QWERTY_BASE_NORM_LONG[1][2][5] and [8][3][6]; it closes the run of four
   * consecutive values that starts at 170.
   */
  protected static final int KEY_TRA = 173;

  // Virtual codes for Tamil_QWERTY_Shift1 keys
  protected static final int TAMIL_qwerty_shift1_KEY_04 = 11;
  /**
   * With KEY_04 just above at 11, the twenty codes in this run climb by exactly one per line up to
   * 30. The numbers in the names skip 09 to 13, 20 to 23, 29 to 31, 33 and 34, so a value cannot
   * be derived from its name: KEY_05 is 12, not 5.
   */
  protected static final int TAMIL_qwerty_shift1_KEY_05 = 12;
  protected static final int TAMIL_qwerty_shift1_KEY_06 = 13;
  protected static final int TAMIL_qwerty_shift1_KEY_07 = 14;
  protected static final int TAMIL_qwerty_shift1_KEY_08 = 15;
  /**
   * After the jump in names from 08 to 14, the value still steps by one, from 15 to 16. The value
   * now leads the name number by 2, against 7 at KEY_04.
   */
  protected static final int TAMIL_qwerty_shift1_KEY_14 = 16;
  protected static final int TAMIL_qwerty_shift1_KEY_15 = 17;
  protected static final int TAMIL_qwerty_shift1_KEY_16 = 18;
  protected static final int TAMIL_qwerty_shift1_KEY_17 = 19;
  protected static final int TAMIL_qwerty_shift1_KEY_18 = 20;
  protected static final int TAMIL_qwerty_shift1_KEY_19 = 21;
  /**
   * KEY_24 is 22, so from here the name number exceeds the value, by 2 at this line.
   */
  protected static final int TAMIL_qwerty_shift1_KEY_24 = 22;
  protected static final int TAMIL_qwerty_shift1_KEY_25 = 23;
  protected static final int TAMIL_qwerty_shift1_KEY_26 = 24;
  protected static final int TAMIL_qwerty_shift1_KEY_27 = 25;
  protected static final int TAMIL_qwerty_shift1_KEY_28 = 26;
  /**
   * KEY_32 is 27, five below its name number. The next line jumps in name from 32 to 35 while the
   * value moves only from 27 to 28.
   */
  protected static final int TAMIL_qwerty_shift1_KEY_32 = 27;
  protected static final int TAMIL_qwerty_shift1_KEY_35 = 28;
  protected static final int TAMIL_qwerty_shift1_KEY_36 = 29;
  /**
   * The last code of the run is 30, seven below its name number. The whole range 11 to 30 overlaps
   * none of the other constants here (0 to 4, 170 to 173, 1000 to 1005).
   */
  protected static final int TAMIL_qwerty_shift1_KEY_37 = 30;

  /**
   * META_NONE and META_SHIFT are 0 and 1. META_SHIFT has the same value as STATE_BASE, so no
   * comparison of values can tell a meta value from a state value, and the two have to be kept in
   * separate variables.
   */
  protected static final int META_NONE = 0;
  /**
   * The NORM and SHIFT suffixes of the table pairs below echo these two names, but nothing in this
   * class ties a meta value to a table.
   */
  protected static final int META_SHIFT = 1;

  /**
   * The four state values run from 1 to 4, starting at 1 rather than 0, so none equals META_NONE.
   * STATE_BASE, STATE_CONS and STATE_VOWEL share their middle word with the BASE, CONS and VOWEL
   * table families below, and STATE_NUM with the NUM tables, by name only.
   */
  protected static final int STATE_BASE = 1;
  protected static final int STATE_CONS = 2;
  protected static final int STATE_VOWEL = 3;
  /**
   * STATE_NUM is the highest state value. Its namesake tables, QWERTY_NUM_NORM and
   * QWERTY_NUM_SHIFT, have two dimensions and no entries, unlike the BASE, CONS and VOWEL
   * families, which have script blocks.
   */
  protected static final int STATE_NUM = 4;

  /**
   * Zero-length, so its length is 0 and any index throws ArrayIndexOutOfBoundsException; being
   * empty and final, it can never hold a char. Its type has one dimension fewer than
   * QWERTY_BASE_NORM_LONG, the shape of a single script block [row][column][chars], and unlike
   * that table it is public rather than protected.
   */
  public static final char[][][] QWERTY_BASE_NORM = {};

  /**
   * Each cell is a char array that is zero-length where a key has no char. Every block here has
   * rows of 10, 10, 10 and 9 cells, and in every block [s][0][0..2], [s][1][0..3], [s][2][9] and
   * [s][3][8] are empty. A cell may hold several chars: [0][0][4] has three, [3][3][7] four and
   * [4][0][9] five. The two Devanagari blocks [0] and [10] match except that [10][3][6] and
   * [10][3][7] hold one char each where block [0] has empty cells. Assamese [9] differs from
   * Bengali [8] only at [9][3][7].
   */
  protected static final char[][][][] QWERTY_BASE_NORM_LONG = {
      // Devanagari
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x095d },
              { (char) 0x0916, (char) 0x0958, (char) 0x0959 },
              { (char) 0x091b },
              { (char) 0x0920 },
              { (char) 0x0925 },
              { (char) 0x092b, (char) 0x095e },
              { (char) 0x0936 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0918, (char) 0x095a },
              { (char) 0x091d, (char) 0x095b },
              { (char) 0x0922 },
              { (char) 0x0927 },
              { (char) 0x092d },
              { (char) 0x0937 },
              },
          {
              // row 3
              {}, {},
              { (char) 0x090d },
              { (char) 0x0911 },
              {},
              { (char) 0x00aa },
              { (char) 0x00ab },
              { (char) 0x0919 },
              { (char) 0x091e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              {}, {}, {}, }, },
      // Gujarati
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x0a96 },
              { (char) 0x0a9b },
              { (char) 0x0aa0 },
              { (char) 0x0aa5 },
              { (char) 0x0aab },
              { (char) 0x0ab6 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0a98 },
              { (char) 0x0a9d },
              { (char) 0x0aa2 },
              { (char) 0x0aa7 },
              { (char) 0x0aad },
              { (char) 0x0ab7 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x00ad },
              { (char) 0x00ab },
              { (char) 0x0a99 },
              { (char) 0x0a9e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0ab5 },
              {}, }, },
      // Gurmukhi
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0a16, (char) 0x0a59 },
              { (char) 0x0a1b },
              { (char) 0x0a20 },
              { (char) 0x0a25 },
              { (char) 0x0a2b, (char) 0x0a5e },
              { (char) 0x0a36 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0a18, (char) 0x0a5a },
              { (char) 0x0a1d, (char) 0x0a5b },
              { (char) 0x0a22, (char) 0x0a5c },
              { (char) 0x0a27 },
              { (char) 0x0a2d },
              { (char) 0x200b },        // ZWSP
              },
          {
              // row 3
              {}, {}, {}, {},
              { (char) 0x0a5e },
              {},
              { (char) 0x0a19 },
              { (char) 0x0a1e },
              {}, {}, },
          {
              // row 4
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0a33 },
              {}, }, },
      // Malayalam
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0d16 },
              { (char) 0x0d1b },
              { (char) 0x0d20 },
              { (char) 0x0d25 },
              { (char) 0x0d2b },
              { (char) 0x0d36 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0d18 },
              { (char) 0x0d1d },
              { (char) 0x0d22 },
              { (char) 0x0d27 },
              { (char) 0x0d2d },
              { (char) 0x0d37 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {},
              { (char) 0x0d35, (char) 0x0d7a },
              { (char) 0x0d19, (char) 0x0d7b },
              { (char) 0x0d1e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x0d34 },
              { (char) 0x0d31, (char) 0x0d7c },
              { (char) 0x0d33, (char) 0x0d34, (char) 0x0d7d, (char) 0x0d7e },
              {}, }, },
      // Tamil
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0b95, (char) 0x0bcd },
              { (char) 0x0b9a, (char) 0x0bcd },
              { (char) 0x0b9f, (char) 0x0bcd },
              { (char) 0x0ba4, (char) 0x0bcd },
              { (char) 0x0baa, (char) 0x0bcd },
              { (char) 0x0bb7, (char) 0x0bb7, (char) 0x0bcd, (char) 0x0bb8, (char) 0x0bcd },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0b99, (char) 0x0bcd },
              { (char) 0x0b9e, (char) 0x0bcd },
              { (char) 0x0ba3, (char) 0x0bcd },
              { (char) 0x0ba8, (char) 0x0bcd },
              { (char) 0x0bae, (char) 0x0bcd },
              { (char) 0x0bb9, (char) 0x0bcd },
              },
          {
              // row 3
              {}, {}, {}, {},
              { (char) 0x0baf, (char) 0x0bcd },
              { (char) 0x0bb0, (char) 0x0bcd },
              { (char) 0x0bb2, (char) 0x0bcd },
              { (char) 0x0bb5, (char) 0x0bcd },
              { (char) 0x0bb4, (char) 0x0bcd },
              {}, },
          {
              // row 4
              {}, {},
              { (char) 0x0b9c, (char) 0x0bcd },
              {}, {},
              { (char) 0x0bb3, (char) 0x0bcd },
              { (char) 0x0bb1, (char) 0x0bcd },
              { (char) 0x0ba9, (char) 0x0bcd },
              {}, }, },
      // Kannada
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0c96 },
              { (char) 0x0c9b },
              { (char) 0x0ca0 },
              { (char) 0x0ca5 },
              { (char) 0x0cab },
              { (char) 0x0cb6 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0c98 },
              { (char) 0x0c9d },
              { (char) 0x0ca2 },
              { (char) 0x0ca7 },
              { (char) 0x0cad },
              { (char) 0x0cb7 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0c99 },
              { (char) 0x0c9e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {}, {},
              { (char) 0x0cb5 },
              { (char) 0x0cb3 },
              {}, }, },
      // Telugu
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0c16 },
              { (char) 0x0c1b },
              { (char) 0x0c20 },
              { (char) 0x0c25 },
              { (char) 0x0c2b },
              { (char) 0x0c36 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0c18 },
              { (char) 0x0c1d },
              { (char) 0x0c22 },
              { (char) 0x0c27 },
              { (char) 0x0c2d },
              { (char) 0x0c37 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0c19 },
              { (char) 0x0c1e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {}, {},
              { (char) 0x0c35 },
              { (char) 0x0c33 },
              {}, }, },
      // Oriya
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x0b5d },
              { (char) 0x0b16 },
              { (char) 0x0b1b },
              { (char) 0x0b20 },
              { (char) 0x0b25 },
              { (char) 0x0b2b },
              { (char) 0x0b36 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0b18 },
              { (char) 0x0b1d },
              { (char) 0x0b22 },
              { (char) 0x0b27 },
              { (char) 0x0b2d },
              { (char) 0x0b37 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {},
              { (char) 0x00aa },
              { (char) 0x0b19 },
              { (char) 0x0b1e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x0b71 },
              { (char) 0x0b33 },
              {}, }, },
      // Bengali
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x09dd },
              { (char) 0x0996 },
              { (char) 0x099b },
              { (char) 0x09a0 },
              { (char) 0x09a5 },
              { (char) 0x09ab },
              { (char) 0x09b6 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0998 },
              { (char) 0x099d },
              { (char) 0x09a2, (char) 0x09dd, (char) 0x09dc },
              { (char) 0x09a7 },
              { (char) 0x09ad },
              { (char) 0x09b7 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x00ab },
              { (char) 0x00aa },
              { (char) 0x0999 },
              { (char) 0x099e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x00ad },
              {}, {}, }, },
      // Assamese
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x09dd },
              { (char) 0x0996 },
              { (char) 0x099b },
              { (char) 0x09a0 },
              { (char) 0x09a5 },
              { (char) 0x09ab },
              { (char) 0x09b6 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0998 },
              { (char) 0x099d },
              { (char) 0x09a2, (char) 0x09dd, (char) 0x09dc },
              { (char) 0x09a7 },
              { (char) 0x09ad },
              { (char) 0x09b7 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x00ab },
              { (char) 0x00aa },
              { (char) 0x0999 },
              { (char) 0x099e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x00ad },
              { (char) 0x09f1 },
              {}, }, },
      // Devanagari
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x095d },
              { (char) 0x0916, (char) 0x0958, (char) 0x0959 },
              { (char) 0x091b },
              { (char) 0x0920 },
              { (char) 0x0925 },
              { (char) 0x092b, (char) 0x095e },
              { (char) 0x0936 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0918, (char) 0x095a },
              { (char) 0x091d, (char) 0x095b },
              { (char) 0x0922 },
              { (char) 0x0927 },
              { (char) 0x092d },
              { (char) 0x0937 },
              },
          {
              // row 3
              {}, {},
              { (char) 0x090d },
              { (char) 0x0911 },
              {},
              { (char) 0x00aa },
              { (char) 0x00ab },
              { (char) 0x0919 },
              { (char) 0x091e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x0931 },
              { (char) 0x0933 },
              {}, }, },
  };
  /**
   * Zero-length like QWERTY_BASE_NORM but protected; only the _LONG form below holds chars, so any
   * index into this one throws ArrayIndexOutOfBoundsException.
   */
  protected static final char[][][] QWERTY_BASE_SHIFT = {};

  /**
   * Uses the same [script][row][column] layout and the same 10, 10, 10, 9 row widths as
   * QWERTY_BASE_NORM_LONG. In the Tamil block a normal cell is the shifted char followed by
   * 0x0bcd; for example [4][0][4] is {0x0b95} here and {0x0b95, 0x0bcd} there. [4][0][9] instead
   * reorders its chars, and [4][3][1] has no normal counterpart. [2][1][9] is empty here while the
   * normal table holds the ZWSP char. Devanagari [10] adds [10][3][6] and [10][3][7] to block [0],
   * and Assamese differs from Bengali at [3][6] and [3][7].
   */
  protected static final char[][][][] QWERTY_BASE_SHIFT_LONG = {
      // Devanagari
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x095c },
              { (char) 0x0915, (char) 0x0958, (char) 0x0959 },
              { (char) 0x091a },
              { (char) 0x091f },
              { (char) 0x0924 },
              { (char) 0x092a, (char) 0x095e },
              { (char) 0x0938 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0917, (char) 0x095a },
              { (char) 0x091c, (char) 0x095b },
              { (char) 0x0921 },
              { (char) 0x0926 },
              { (char) 0x092c },
              { (char) 0x0939 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0935 },
              { (char) 0x0923 },
              { (char) 0x0928 },
              { (char) 0x092e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x092f },
              {}, {}, {}, }, },
      // Gujarati
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x00aa },
              { (char) 0x0a95 },
              { (char) 0x0a9a },
              { (char) 0x0a9f },
              { (char) 0x0aa4 },
              { (char) 0x0aaa },
              { (char) 0x0ab8 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0a97 },
              { (char) 0x0a9c },
              { (char) 0x0aa1 },
              { (char) 0x0aa6 },
              { (char) 0x0aac },
              { (char) 0x0ab9 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0ab5 },
              { (char) 0x0aa3 },
              { (char) 0x0aa8 },
              { (char) 0x0aae },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0ab2, (char) 0x0ab3 },
              {}, }, },
      // Gurmukhi
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0a15, (char) 0x0a59 },
              { (char) 0x0a1a },
              { (char) 0x0a1f },
              { (char) 0x0a24 },
              { (char) 0x0a2a, (char) 0x0a5e },
              { (char) 0x0a38 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0a17, (char) 0x0a5a },
              { (char) 0x0a1c, (char) 0x0a5b },
              { (char) 0x0a21, (char) 0x0a5c },
              { (char) 0x0a26 },
              { (char) 0x0a2c },
              {}, },
          {
              // row 3
              {}, {}, {}, {},
              { (char) 0x0a5c },
              {},
              { (char) 0x0a23 },
              { (char) 0x0a28 },
              {}, {}, },
          {
              // row4
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0a32 },
              {}, }, },
      // Malayalam
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0d15 },
              { (char) 0x0d1a },
              { (char) 0x0d1f },
              { (char) 0x0d24 },
              { (char) 0x0d2a },
              { (char) 0x0d38 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0d17 },
              { (char) 0x0d1c },
              { (char) 0x0d21 },
              { (char) 0x0d26 },
              { (char) 0x0d2c },
              { (char) 0x0d39 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {},
              { (char) 0x0d23, (char) 0x0d7a },
              { (char) 0x0d28, (char) 0x0d7b },
              { (char) 0x0d2e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x0d2f },
              { (char) 0x0d30, (char) 0x0d7c },
              { (char) 0x0d32, (char) 0x0d7d, (char) 0x0d7e },
              {}, }, },
      // Tamil
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0b95 },
              { (char) 0x0b9a },
              { (char) 0x0b9f },
              { (char) 0x0ba4 },
              { (char) 0x0baa },
              { (char) 0x0bb8, (char) 0x0bb8, (char) 0x0bcd, (char) 0x0bb7, (char) 0x0bcd }, },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0b99 },
              { (char) 0x0b9e },
              { (char) 0x0ba3 },
              { (char) 0x0ba8 },
              { (char) 0x0bae },
              { (char) 0x0bb9 },
              },
          {
              // row 3
              {}, {}, {}, {},
              { (char) 0x0baf },
              { (char) 0x0bb0 },
              { (char) 0x0bb2 },
              { (char) 0x0bb5 },
              { (char) 0x0bb4 },
              {}, },
          {
              // row4
              {},
              { (char) 0x0b8a },
              { (char) 0x0b9c },
              {}, {},
              { (char) 0x0bb3 },
              { (char) 0x0bb1 },
              { (char) 0x0ba9 },
              {}, }, },
      // Kannada
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0c95 },
              { (char) 0x0c9a },
              { (char) 0x0c9f },
              { (char) 0x0ca4 },
              { (char) 0x0caa },
              { (char) 0x0cb8 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0c97 },
              { (char) 0x0c9c },
              { (char) 0x0ca1 },
              { (char) 0x0ca6 },
              { (char) 0x0cac },
              { (char) 0x0cb9 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0ca8 },
              { (char) 0x0cae },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {}, {},
              { (char) 0x0cb0 },
              { (char) 0x0cb2 },
              {}, }, },
      // Telugu
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0c15 },
              { (char) 0x0c1a },
              { (char) 0x0c1f },
              { (char) 0x0c24 },
              { (char) 0x0c2a },
              { (char) 0x0c38 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0c17 },
              { (char) 0x0c1c },
              { (char) 0x0c21 },
              { (char) 0x0c26 },
              { (char) 0x0c2c },
              { (char) 0x0c39 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0c28 },
              { (char) 0x0c2e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {}, {},
              { (char) 0x0c30 },
              { (char) 0x0c32 },
              {}, }, },
      // Oriya
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x0b5c },
              { (char) 0x0b15 },
              { (char) 0x0b1a },
              { (char) 0x0b1f },
              { (char) 0x0b24 },
              { (char) 0x0b2a },
              { (char) 0x0b38 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0b17 },
              { (char) 0x0b1c },
              { (char) 0x0b21 },
              { (char) 0x0b26 },
              { (char) 0x0b2c },
              { (char) 0x0b39 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {},
              { (char) 0x0b23 },
              { (char) 0x0b28 },
              { (char) 0x0b2e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x0b5f },
              { (char) 0x0b30 },
              { (char) 0x0b32 },
              {}, }, },
      // Bengali
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x09dc },
              { (char) 0x0995 },
              { (char) 0x099a },
              { (char) 0x099f },
              { (char) 0x09a4 },
              { (char) 0x09aa },
              { (char) 0x09b8 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0997 },
              { (char) 0x099c },
              { (char) 0x09a1, (char) 0x09dc, (char) 0x09dd },
              { (char) 0x09a6 },
              { (char) 0x09ac },
              { (char) 0x09b9 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x09af },
              { (char) 0x09a3 },
              { (char) 0x09a8 },
              { (char) 0x09ae },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x09df },
              { (char) 0x09b0 },
              {}, {}, }, },
      // Assamese
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x09dc },
              { (char) 0x0995 },
              { (char) 0x099a },
              { (char) 0x099f },
              { (char) 0x09a4 },
              { (char) 0x09aa },
              { (char) 0x09b8 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0997 },
              { (char) 0x099c },
              { (char) 0x09a1, (char) 0x09dc, (char) 0x09dd },
              { (char) 0x09a6 },
              { (char) 0x09ac },
              { (char) 0x09b9 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x09af },
              { (char) 0x09a3 },
              { (char) 0x09a8 },
              { (char) 0x09ae },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x09df },
              { (char) 0x09f0 },
              { (char) 0x09b2 },
              {}, }, },
      // Devanagari
      {
          {
              // row 1
              {}, {}, {},
              { (char) 0x095c },
              { (char) 0x0915, (char) 0x0958, (char) 0x0959 },
              { (char) 0x091a },
              { (char) 0x091f },
              { (char) 0x0924 },
              { (char) 0x092a, (char) 0x095e },
              { (char) 0x0938 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0917, (char) 0x095a },
              { (char) 0x091c, (char) 0x095b },
              { (char) 0x0921 },
              { (char) 0x0926 },
              { (char) 0x092c },
              { (char) 0x0939 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0935 },
              { (char) 0x0923 },
              { (char) 0x0928 },
              { (char) 0x092e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x092f },
              { (char) 0x0930 },
              { (char) 0x0932 },
              {}, }, },
  };

  /**
   * Zero-length CONS counterpart of QWERTY_BASE_NORM, with no valid index; the CONS chars are held
   * only in QWERTY_CONS_NORM_LONG.
   */
  protected static final char[][][] QWERTY_CONS_NORM = {};

  /**
   * Rows [s][0] and [s][1] are zero-length in every block except Gurmukhi [2], where each has ten
   * cells. For the other ten blocks an index into those rows throws
   * ArrayIndexOutOfBoundsException, so [s][0].length is what tells whether a row can be read. Rows
   * [s][2] and [s][3] have 10 and 9 cells throughout. Some cells repeat the base table:
   * [0][2][5..8] equal QWERTY_BASE_NORM_LONG[0][2][5..8], and [0][2][2] starts with that table's
   * single char 0x090d and adds two more. Bengali [8][3][1] and [8][3][2] are empty where Assamese
   * [9] holds chars.
   */
  protected static final char[][][][] QWERTY_CONS_NORM_LONG = {
      // Devanagari
      {
          {
              // row1
              },
          {
              // row2
              },
          {
              // row3
              {},
              { (char) 0x0909 },
              { (char) 0x090d, (char) 0x0910, (char) 0x0945 },
              { (char) 0x0911, (char) 0x0914, (char) 0x0949 },
              { (char) 0x094d },
              { (char) 0x00aa },
              { (char) 0x00ab },
              { (char) 0x0919 },
              { (char) 0x091e },
              {}, },
          {
              // row4
              {},
              { (char) 0x090a },
              { (char) 0x090b },
              {}, {},
              { (char) 0x00ac },
              {}, {}, {}, }, },
      // Gujarati
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0a89 },
              { (char) 0x0a90 },
              { (char) 0x0a94 },
              { (char) 0x0ad0 },
              { (char) 0x00ad },
              { (char) 0x00ab },
              { (char) 0x0a99 },
              { (char) 0x0a9e },
              {}, },
          {
              // row 4
              {},
              { (char) 0x0a8a },
              { (char) 0x0a8b },
              {}, {}, {},
              { (char) 0x009a, (char) 0x009b },
              {}, {}, }, },
      // Gurmukhi
      {
          {
              // row1
              { (char) 0x0a05 },
              { (char) 0x0a07 },
              {}, {},
              { (char) 0x0a16, (char) 0x0a59 },
              { (char) 0x0a1b },
              { (char) 0x0a20 },
              { (char) 0x0a25 },
              { (char) 0x0a2b, (char) 0x0a5e },
              { (char) 0x0a36 },
              },
          {
              // row 2
              { (char) 0x0a06 },
              { (char) 0x0a08 },
              { (char) 0x0a0f },
              { (char) 0x0a13 },
              { (char) 0x0a18, (char) 0x0a5a },
              { (char) 0x0a1d, (char) 0x0a5b },
              { (char) 0x0a22, (char) 0x0a5c },
              { (char) 0x0a27 },
              { (char) 0x0a2d },
              {}, },
          {
              // row 3
              {},
              { (char) 0x0a09 },
              { (char) 0x0a10 },
              { (char) 0x0a14 },
              { (char) 0x0a5e },
              {},
              { (char) 0x0a19 },
              { (char) 0x0a1e },
              {}, {}, },
          {
              // row 4
              {},
              { (char) 0x0a0a },
              {}, {}, {}, {}, {}, {}, {}, }, },
      // Malayalam
      {
          {
              // row1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0d09 },
              { (char) 0x0d10 },
              { (char) 0x0d14 },
              {},
              { (char) 0x0d03 },
              { (char) 0x0d35, (char) 0x0d7a },
              { (char) 0x0d19, (char) 0x0d7b },
              { (char) 0x0d1e },
              {}, },
          {
              // row4
              {},
              { (char) 0x0d0a },
              { (char) 0x0d0b },
              {}, {},
              { (char) 0x0d34 },
              { (char) 0x0d31, (char) 0x0d7c },
              { (char) 0x0d33, (char) 0x0d34, (char) 0x0d7d, (char) 0x0d7e },
              {}, }, },
      // Tamil
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0b89 },
              { (char) 0x0b90 },
              { (char) 0x0b94 },
              { (char) 0x0baf, (char) 0x0bcd },
              { (char) 0x0bb0, (char) 0x0bcd },
              { (char) 0x0bb2, (char) 0x0bcd },
              { (char) 0x0bb5, (char) 0x0bcd },
              { (char) 0x0bb4, (char) 0x0bcd },
              {}, },
          {
              // row4
              {},
              { (char) 0x0b8a },
              { (char) 0x0b9c, (char) 0x0bcd },
              {}, {},
              { (char) 0x0bb3, (char) 0x0bcd },
              { (char) 0x0bb1, (char) 0x0bcd },
              { (char) 0x0ba9, (char) 0x0bcd },
              {}, }, },
      // Kannada
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0c89 },
              { (char) 0x0c90 },
              { (char) 0x0c94 },
              {},
              { (char) 0x0c83 },
              {},
              { (char) 0x0c99 },
              { (char) 0x0c9e },
              {}, },
          {
              // row 4
              {},
              { (char) 0x0c8a },
              { (char) 0x0c8b },
              {}, {}, {},
              { (char) 0x0cb5 },
              { (char) 0x0cb3 },
              {}, }, },
      // Telugu
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0c09 },
              { (char) 0x0c10 },
              { (char) 0x0c14 },
              { (char) 0x0c03 },
              {}, {},
              { (char) 0x0c19 },
              { (char) 0x0c1e },
              {}, },
          {
              // row 4
              {},
              { (char) 0x0c0a },
              { (char) 0x0c0b },
              {}, {}, {},
              { (char) 0x0c35 },
              { (char) 0x0c33 },
              {}, }, },
      // Oriya
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0b09 },
              { (char) 0x0b10 },
              { (char) 0x0b14 },
              { (char) 0x0b4d },
              {},
              { (char) 0x00aa },
              { (char) 0x0b19 },
              { (char) 0x0b1e },
              {}, },
          {
              // row 4
              {},
              { (char) 0x0b0a },
              { (char) 0x0b0b },
              {}, {},
              { (char) 0x00ac },
              { (char) 0x0b71 },
              { (char) 0x0b33 },
              {}, }, },
      // Bengali
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0989 },
              { (char) 0x0990 },
              { (char) 0x0994 },
              { (char) 0x09ce },
              { (char) 0x00ab },
              { (char) 0x00aa },
              { (char) 0x0999 },
              { (char) 0x099e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x00ad },
              {}, {}, }, },
      // Assamese
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0989 },
              { (char) 0x0990 },
              { (char) 0x0994 },
              { (char) 0x09ce },
              { (char) 0x00ab },
              { (char) 0x00aa },
              { (char) 0x0999 },
              { (char) 0x099e },
              {}, },
          {
              // row 4
              {},
              { (char) 0x098a },
              { (char) 0x098b },
              {}, {},
              { (char) 0x00ac },
              { (char) 0x00ad },
              { (char) 0x09f1 },
              {}, }, },
      // Devanagari
      {
          {
              // row1
              },
          {
              // row2
              },
          {
              // row3
              {},
              { (char) 0x0909 },
              { (char) 0x090d, (char) 0x0910, (char) 0x0945 },
              { (char) 0x0911, (char) 0x0914, (char) 0x0949 },
              { (char) 0x094d },
              { (char) 0x00aa },
              { (char) 0x00ab },
              { (char) 0x0919 },
              { (char) 0x091e },
              {}, },
          {
              // row4
              {},
              { (char) 0x090a },
              { (char) 0x090b },
              {}, {},
              { (char) 0x00ac },
              { (char) 0x0931 },
              { (char) 0x0933 },
              {}, }, }, };

  /**
   * Zero-length shift form of the CONS table. Like the other short tables it has length 0, so it
   * gives nothing to index.
   */
  protected static final char[][][] QWERTY_CONS_SHIFT = {};

  /**
   * Has the zero-length upper rows of QWERTY_CONS_NORM_LONG, with two departures. Gurmukhi [2]
   * fills [2][0] and [2][1] with ten cells each, and Bengali [8] fills [8][0] alone, so
   * [8][0].length is 10 while Assamese [9][0].length is 0 and the two blocks differ in shape.
   * [8][0] matches QWERTY_BASE_SHIFT_LONG[8][0] except at [8][0][2], which holds two chars. Oriya
   * [7][2][4] holds 0x200b, the char marked ZWSP in the Gurmukhi base block. Unlike the other five
   * tables, the Devanagari blocks [0] and [10] are identical here.
   */
  protected static final char[][][][] QWERTY_CONS_SHIFT_LONG = {
      // Devanagari
      {
          {
              // row1
              },
          {
              // row2
              },
          {
              // row3
              {},
              { (char) 0x0941 },
              { (char) 0x090d, (char) 0x0945, (char) 0x0948 },
              { (char) 0x0911, (char) 0x0949, (char) 0x094c },
              { (char) 0x094d },
              { (char) 0x0935 },
              { (char) 0x0923 },
              { (char) 0x0928 },
              { (char) 0x092e },
              {}, },
          {
              // row4
              {},
              { (char) 0x0942 },
              { (char) 0x0943 },
              {}, {},
              { (char) 0x092f },
              { (char) 0x0930 },
              { (char) 0x0932 },
              {}, }, },
      // Gujarati
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0ac1 },
              { (char) 0x0ac8 },
              { (char) 0x0acc },
              { (char) 0x0acd },
              { (char) 0x0ab5 },
              { (char) 0x0aa3 },
              { (char) 0x0aa8 },
              { (char) 0x0aae },
              {}, },
          {
              // row 4
              {},
              { (char) 0x0ac2 },
              { (char) 0x0ac3 },
              {}, {}, {}, {}, {}, {}, }, },
      // Gurmukhi
      {
          {
              // row 1
              { (char) 0x0a4d },
              { (char) 0x0a3f },
              {}, {},
              { (char) 0x0a15, (char) 0x0a59 },
              { (char) 0x0a1a },
              { (char) 0x0a1f },
              { (char) 0x0a24 },
              { (char) 0x0a2a, (char) 0x0a5e },
              { (char) 0x0a38 },
              },
          {
              // row 2
              { (char) 0x0a3e },
              { (char) 0x0a40 },
              { (char) 0x0a47 },
              { (char) 0x0a4b },
              { (char) 0x0a17, (char) 0x0a5a },
              { (char) 0x0a1c, (char) 0x0a5b },
              { (char) 0x0a21, (char) 0x0a5c },
              { (char) 0x0a26 },
              { (char) 0x0a2c },
              {}, },
          {
              // row 3
              {},
              { (char) 0x0a41 },
              { (char) 0x0a48 },
              { (char) 0x0a4c },
              { (char) 0x0a5c },
              {},
              { (char) 0x0a23 },
              { (char) 0x0a28 },
              {}, {}, },
          {
              // row 4
              {},
              { (char) 0x0a42 },
              {}, {}, {}, {}, {},
              { (char) 0x0a32 },
              {}, }, },
      // Malayalam
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0d41 },
              { (char) 0x0d48 },
              { (char) 0x0d4c },
              { (char) 0x0d4d },
              { (char) 0x0d02 },
              { (char) 0x0d23, (char) 0x0d7a },
              { (char) 0x0d28, (char) 0x0d7b },
              { (char) 0x0d2e },
              {}, },
          {
              // row4
              {},
              { (char) 0x0d42 },
              { (char) 0x0d43 },
              {}, {},
              { (char) 0x0d2f },
              { (char) 0x0d30, (char) 0x0d7c },
              { (char) 0x0d32, (char) 0x0d34, (char) 0x0d7d, (char) 0x0d7e },
              {}, }, },
      // Tamil
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0b89 },
              { (char) 0x0b90 },
              { (char) 0x0b94 },
              { (char) 0x0baf },
              { (char) 0x0bb0 },
              { (char) 0x0bb2 },
              { (char) 0x0bb5 },
              { (char) 0x0bb4 },
              {}, },
          {
              // row4
              {},
              { (char) 0x0bc2 },
              { (char) 0x0b9c },
              {}, {},
              { (char) 0x0bb3 },
              { (char) 0x0bb1 },
              { (char) 0x0ba9 },
              {}, }, },
      // Kannada
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0cc1 },
              { (char) 0x0cc8 },
              { (char) 0x0ccc },
              {},
              { (char) 0x0c82 },
              {},
              { (char) 0x0ca8 },
              { (char) 0x0cae },
              {}, },
          {
              // row 4
              {},
              { (char) 0x0cc2 },
              { (char) 0x0cc3 },
              {}, {}, {},
              { (char) 0x0cb0 },
              { (char) 0x0cb2 },
              {}, }, },
      // Telugu
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0c41 },
              { (char) 0x0c48 },
              { (char) 0x0c4c },
              {},
              { (char) 0x0c02 },
              {},
              { (char) 0x0c28 },
              { (char) 0x0c2e },
              {}, },
          {
              // row 4
              {},
              { (char) 0x0c42 },
              { (char) 0x0c43 },
              {}, {}, {},
              { (char) 0x0c30 },
              { (char) 0x0c32 },
              {}, }, },
      // Oriya
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0b41 },
              { (char) 0x0b48 },
              { (char) 0x0b4c },
              { (char) 0x200b },
              { (char) 0x0b2f },
              { (char) 0x0b23 },
              { (char) 0x0b28 },
              { (char) 0x0b2e },
              {}, },
          {
              // row 4
              {},
              { (char) 0x0b42 },
              { (char) 0x0b43 },
              {}, {},
              { (char) 0x0b5f },
              { (char) 0x0b30 },
              { (char) 0x0b32 },
              {}, }, },
      // Bengali
      {
          {
              // row 1
              {}, {},
              { (char) 0x0982, (char) 0x0983 },
              { (char) 0x09dc },
              { (char) 0x0995 },
              { (char) 0x099a },
              { (char) 0x099f },
              { (char) 0x09a4 },
              { (char) 0x09aa },
              { (char) 0x09b8 },
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x09c1 },
              { (char) 0x09c8 },
              { (char) 0x09cc },
              { (char) 0x09cd },
              { (char) 0x09af },
              { (char) 0x09a3 },
              { (char) 0x09a8 },
              { (char) 0x09ae },
              {}, },
          {
              // row 4
              {},
              { (char) 0x09c2 },
              { (char) 0x09c3 },
              {}, {},
              { (char) 0x09df },
              { (char) 0x09b0 },
              {}, {}, }, },
      // Assamese
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x09c1 },
              { (char) 0x09c8 },
              { (char) 0x09cc },
              { (char) 0x09cd },
              { (char) 0x09af },
              { (char) 0x09a3 },
              { (char) 0x09a8 },
              { (char) 0x09ae },
              {}, },
          {
              // row 4
              {},
              { (char) 0x09c2 },
              { (char) 0x09c3 },
              {}, {},
              { (char) 0x09df },
              { (char) 0x09f0 },
              { (char) 0x09b2 },
              {}, }, },
      // Devanagari
      {
          {
              // row1
              },
          {
              // row2
              },
          {
              // row3
              {},
              { (char) 0x0941 },
              { (char) 0x090d, (char) 0x0945, (char) 0x0948 },
              { (char) 0x0911, (char) 0x0949, (char) 0x094c },
              { (char) 0x094d },
              { (char) 0x0935 },
              { (char) 0x0923 },
              { (char) 0x0928 },
              { (char) 0x092e },
              {}, },
          {
              // row4
              {},
              { (char) 0x0942 },
              { (char) 0x0943 },
              {}, {},
              { (char) 0x092f },
              { (char) 0x0930 },
              { (char) 0x0932 },
              {}, }, }, };

  /**
   * Zero-length VOWEL counterpart; its length is 0 and the chars for this family live only in
   * QWERTY_VOWEL_NORM_LONG.
   */
  protected static final char[][][] QWERTY_VOWEL_NORM = {};

  /**
   * Every block has rows of 10, 10, 10 and 9 cells. Row [s][0] largely repeats
   * QWERTY_BASE_NORM_LONG, but [s][0][2] holds two chars for blocks 0, 1, 8, 9 and 10, the single
   * char 0x0b01 for Oriya [7], and nothing for the other blocks. Other cells depart from the base
   * table as well: Tamil [4][1][9] is {0x0b83, 0x0bb9, 0x0bcd}, one char longer at the front than
   * the base table's {0x0bb9, 0x0bcd}, and Oriya [7][3][6] holds 0x0b35 where the base table has
   * 0x0b71. The Devanagari blocks differ only at [10][3][6] and [10][3][7].
   */
  protected static final char[][][][] QWERTY_VOWEL_NORM_LONG = {
      // Devanagari
      {
          {
              // row 1
              {}, {},
              { (char) 0x0901, (char) 0x0903 },
              { (char) 0x095d },
              { (char) 0x0916, (char) 0x0958, (char) 0x0959 },
              { (char) 0x091b },
              { (char) 0x0920 },
              { (char) 0x0925 },
              { (char) 0x092b, (char) 0x095e },
              { (char) 0x0936 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0918, (char) 0x095a },
              { (char) 0x091d, (char) 0x095b },
              { (char) 0x0922 },
              { (char) 0x0927 },
              { (char) 0x092d },
              { (char) 0x0937 },
              },
          {
              // row 3
              {}, {},
              { (char) 0x090d },
              { (char) 0x0911 },
              {},
              { (char) 0x00aa },
              { (char) 0x00ab },
              { (char) 0x0919 },
              { (char) 0x091e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              {}, {}, {}, },
      },
      // Gujarati
      {
          {
              // row 1
              {}, {},
              { (char) 0x0a81, (char) 0x0a83 },
              { (char) 0x00ac },
              { (char) 0x0a96 },
              { (char) 0x0a9b },
              { (char) 0x0aa0 },
              { (char) 0x0aa5 },
              { (char) 0x0aab },
              { (char) 0x0ab6 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0a98 },
              { (char) 0x0a9d },
              { (char) 0x0aa2 },
              { (char) 0x0aa7 },
              { (char) 0x0aad },
              { (char) 0x0ab7 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x00ad },
              { (char) 0x00ab },
              { (char) 0x0a99 },
              { (char) 0x0a9e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {}, {},
              { (char) 0x009a, (char) 0x009b },
              {}, {}, }, },
      // Gurmukhi
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0a16, (char) 0x0a59 },
              { (char) 0x0a1b },
              { (char) 0x0a20 },
              { (char) 0x0a25 },
              { (char) 0x0a2b, (char) 0x0a5e },
              { (char) 0x0a36 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0a18, (char) 0x0a5a },
              { (char) 0x0a1d, (char) 0x0a5b },
              { (char) 0x0a22, (char) 0x0a5c },
              { (char) 0x0a27 },
              { (char) 0x0a2d },
              {}, },
          {
              // row 3
              {}, {}, {}, {},
              { (char) 0x0a5e },
              {},
              { (char) 0x0a19 },
              { (char) 0x0a1e },
              {}, {}, },
          {
              // row 4
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0a33 },
              {}, },
      },
      // Malayalam
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0d16 },
              { (char) 0x0d1b },
              { (char) 0x0d20 },
              { (char) 0x0d25 },
              { (char) 0x0d2b },
              { (char) 0x0d36 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0d18 },
              { (char) 0x0d1d },
              { (char) 0x0d22 },
              { (char) 0x0d27 },
              { (char) 0x0d2d },
              { (char) 0x0d37 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0d03 },
              { (char) 0x0d35, (char) 0x0d7a },
              { (char) 0x0d19, (char) 0x0d7b },
              { (char) 0x0d1e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x0d34 },
              { (char) 0x0d31, (char) 0x0d7c },
              { (char) 0x0d33, (char) 0x0d34, (char) 0x0d7d, (char) 0x0d7e },
              {}, },
      },
      // Tamil
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0b95, (char) 0x0bcd },
              { (char) 0x0b9a, (char) 0x0bcd },
              { (char) 0x0b9f, (char) 0x0bcd },
              { (char) 0x0ba4, (char) 0x0bcd },
              { (char) 0x0baa, (char) 0x0bcd },
              { (char) 0x0bb7, (char) 0x0bb7, (char) 0x0bcd, (char) 0x0bb8, (char) 0x0bcd }, },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0b99, (char) 0x0bcd },
              { (char) 0x0b9e, (char) 0x0bcd },
              { (char) 0x0ba3, (char) 0x0bcd },
              { (char) 0x0ba8, (char) 0x0bcd },
              { (char) 0x0bae, (char) 0x0bcd },
              { (char) 0x0b83, (char) 0x0bb9, (char) 0x0bcd }
              },
          {
              // row 3
              {}, {}, {}, {},
              { (char) 0x0baf, (char) 0x0bcd },
              { (char) 0x0bb0, (char) 0x0bcd },
              { (char) 0x0bb2, (char) 0x0bcd },
              { (char) 0x0bb5, (char) 0x0bcd },
              { (char) 0x0bb4, (char) 0x0bcd },
              {}, },
          {
              // row 4
              {}, {},
              { (char) 0x0b9c, (char) 0x0bcd },
              {}, {},
              { (char) 0x0bb3, (char) 0x0bcd },
              { (char) 0x0bb1, (char) 0x0bcd },
              { (char) 0x0ba9, (char) 0x0bcd },
              {}, },
      },
      // Kannada
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0c96 },
              { (char) 0x0c9b },
              { (char) 0x0ca0 },
              { (char) 0x0ca5 },
              { (char) 0x0cab },
              { (char) 0x0cb6 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0c98 },
              { (char) 0x0c9d },
              { (char) 0x0ca2 },
              { (char) 0x0ca7 },
              { (char) 0x0cad },
              { (char) 0x0cb7 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0c83 },               // VISARGA
              {},
              { (char) 0x0c99 },
              { (char) 0x0c9e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {}, {},
              { (char) 0x0cb5 },
              { (char) 0x0cb3 },
              {}, },
      },
      // Telugu
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0c16 },
              { (char) 0x0c1b },
              { (char) 0x0c20 },
              { (char) 0x0c25 },
              { (char) 0x0c2b },
              { (char) 0x0c36 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0c18 },
              { (char) 0x0c1d },
              { (char) 0x0c22 },
              { (char) 0x0c27 },
              { (char) 0x0c2d },
              { (char) 0x0c37 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0c03 },               // VISARGA
              {},
              { (char) 0x0c19 },
              { (char) 0x0c1e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {}, {},
              { (char) 0x0c35 },
              { (char) 0x0c33 },
              {}, },
      },
      // Oriya
      {
          {
              // row 1
              {}, {},
              { (char) 0x0b01 },
              { (char) 0x0b5d },
              { (char) 0x0b16 },
              { (char) 0x0b1b },
              { (char) 0x0b20 },
              { (char) 0x0b25 },
              { (char) 0x0b2b },
              { (char) 0x0b36 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0b18 },
              { (char) 0x0b1d },
              { (char) 0x0b22 },
              { (char) 0x0b27 },
              { (char) 0x0b2d },
              { (char) 0x0b37 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {},
              { (char) 0x00aa },
              { (char) 0x0b19 },
              { (char) 0x0b1e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x0b35 },
              { (char) 0x0b33 },
              {}, },
      },
      // Bengali
      {
          {
              // row 1
              {}, {},
              { (char) 0x0981, (char) 0x0983 },
              { (char) 0x09dd },
              { (char) 0x0996 },
              { (char) 0x099b },
              { (char) 0x09a0 },
              { (char) 0x09a5 },
              { (char) 0x09ab },
              { (char) 0x09b6 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0998 },
              { (char) 0x099d },
              { (char) 0x09a2, (char) 0x09dd, (char) 0x09dc },
              { (char) 0x09a7 },
              { (char) 0x09ad },
              { (char) 0x09b7 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x00ab },
              { (char) 0x00aa },
              { (char) 0x0999 },
              { (char) 0x099e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x00ad },
              {}, {}, }, },
      // Assamese
      {
          {
              // row 1
              {}, {},
              { (char) 0x0981, (char) 0x0983 },
              { (char) 0x09dd },
              { (char) 0x0996 },
              { (char) 0x099b },
              { (char) 0x09a0 },
              { (char) 0x09a5 },
              { (char) 0x09ab },
              { (char) 0x09b6 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0998 },
              { (char) 0x099d },
              { (char) 0x09a2, (char) 0x09dd, (char) 0x09dc },
              { (char) 0x09a7 },
              { (char) 0x09ad },
              { (char) 0x09b7 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x00ab },
              { (char) 0x00aa },
              { (char) 0x0999 },
              { (char) 0x099e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x00ad },
              { (char) 0x09f1 },
              {}, }, },
      // Devanagari
      {
          {
              // row 1
              {}, {},
              { (char) 0x0901, (char) 0x0903 },
              { (char) 0x095d },
              { (char) 0x0916, (char) 0x0958, (char) 0x0959 },
              { (char) 0x091b },
              { (char) 0x0920 },
              { (char) 0x0925 },
              { (char) 0x092b, (char) 0x095e },
              { (char) 0x0936 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0918, (char) 0x095a },
              { (char) 0x091d, (char) 0x095b },
              { (char) 0x0922 },
              { (char) 0x0927 },
              { (char) 0x092d },
              { (char) 0x0937 },
              },
          {
              // row 3
              {}, {},
              { (char) 0x090d },
              { (char) 0x0911 },
              {},
              { (char) 0x00aa },
              { (char) 0x00ab },
              { (char) 0x0919 },
              { (char) 0x091e },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x00ac },
              { (char) 0x0931 },
              { (char) 0x0933 },
              {}, },
      },
  };

  /**
   * Zero-length shift form of the VOWEL table; any index throws ArrayIndexOutOfBoundsException.
   */
  protected static final char[][][] QWERTY_VOWEL_SHIFT = {};

  /**
   * Tamil [4] is the only block here whose rows [4][0] and [4][1] are zero-length, so indexing a
   * column in them throws ArrayIndexOutOfBoundsException. Its [4][2] equals
   * QWERTY_CONS_SHIFT_LONG[4][2], and [4][3] differs from that table only at [4][3][1], which is
   * 0x0b8a here against 0x0bc2 there. Gujarati [1][3] has nine cells, all empty. Wherever
   * [s][0][2] is filled, its first char is one above the one in QWERTY_VOWEL_NORM_LONG: {0x0902,
   * 0x0903} against {0x0901, 0x0903} for Devanagari, and 0x0b02 against 0x0b01 for Oriya.
   */
  protected static final char[][][][] QWERTY_VOWEL_SHIFT_LONG = {
      // Devanagari
      {
          {
              // row 1
              {}, {},
              { (char) 0x0902, (char) 0x0903 },
              { (char) 0x095c },
              { (char) 0x0915, (char) 0x0958, (char) 0x0959 },
              { (char) 0x091a },
              { (char) 0x091f },
              { (char) 0x0924 },
              { (char) 0x092a, (char) 0x095e },
              { (char) 0x0938 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0917, (char) 0x095a },
              { (char) 0x091c, (char) 0x095b },
              { (char) 0x0921 },
              { (char) 0x0926 },
              { (char) 0x092c },
              { (char) 0x0939 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0935 },
              { (char) 0x0923 },
              { (char) 0x0928 },
              { (char) 0x092e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x092f },
              {}, {}, {}, }, },
      // Gujarati
      {
          {
              // row 1
              {}, {},
              { (char) 0x0a82, (char) 0x0a83 },
              { (char) 0x00aa },
              { (char) 0x0a95 },
              { (char) 0x0a9a },
              { (char) 0x0a9f },
              { (char) 0x0aa4 },
              { (char) 0x0aaa },
              { (char) 0x0ab8 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0a97 },
              { (char) 0x0a9c },
              { (char) 0x0aa1 },
              { (char) 0x0aa6 },
              { (char) 0x0aac },
              { (char) 0x0ab9 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0ab5 },
              { (char) 0x0aa3 },
              { (char) 0x0aa8 },
              { (char) 0x0aae },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {}, {}, {}, {}, {}, },
      },
      // Gurmukhi
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0a15, (char) 0x0a59 },
              { (char) 0x0a1a },
              { (char) 0x0a1f },
              { (char) 0x0a24 },
              { (char) 0x0a2a, (char) 0x0a5e },
              {},
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0a17, (char) 0x0a5a },
              { (char) 0x0a1c, (char) 0x0a5b },
              { (char) 0x0a21, (char) 0x0a5c },
              { (char) 0x0a26 },
              { (char) 0x0a2c },
              {}, },
          {
              // row 3
              {}, {}, {}, {},
              { (char) 0x0a5c },
              {},
              { (char) 0x0a23 },
              { (char) 0x0a28 },
              {}, {}, },
          {
              // row4
              {}, {}, {}, {}, {}, {}, {},
              { (char) 0x0a32 },
              {}, },
      },
      // Malayalam
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0d15 },
              { (char) 0x0d1a },
              { (char) 0x0d1f },
              { (char) 0x0d24 },
              { (char) 0x0d2a },
              { (char) 0x0d38 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0d17 },
              { (char) 0x0d1c },
              { (char) 0x0d21 },
              { (char) 0x0d26 },
              { (char) 0x0d2c },
              { (char) 0x0d39 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0d02 },
              { (char) 0x0d23, (char) 0x0d7a },
              { (char) 0x0d28, (char) 0x0d7b },
              { (char) 0x0d2e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x0d2f },
              { (char) 0x0d30, (char) 0x0d7c },
              { (char) 0x0d32, (char) 0x0d34, (char) 0x0d7d, (char) 0x0d7e },
              {}, }, },
      // Tamil
      {
          {
              // row 1
              },
          {
              // row 2
              },
          {
              // row 3
              {},
              { (char) 0x0b89 },
              { (char) 0x0b90 },
              { (char) 0x0b94 },
              { (char) 0x0baf },
              { (char) 0x0bb0 },
              { (char) 0x0bb2 },
              { (char) 0x0bb5 },
              { (char) 0x0bb4 },
              {}, },
          {
              // row4
              {},
              { (char) 0x0b8a },
              { (char) 0x0b9c },
              {}, {},
              { (char) 0x0bb3 },
              { (char) 0x0bb1 },
              { (char) 0x0ba9 },
              {}, }, },
      // Kannada
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0c95 },
              { (char) 0x0c9a },
              { (char) 0x0c9f },
              { (char) 0x0ca4 },
              { (char) 0x0caa },
              { (char) 0x0cb8 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0c97 },
              { (char) 0x0c9c },
              { (char) 0x0ca1 },
              { (char) 0x0ca6 },
              { (char) 0x0cac },
              { (char) 0x0cb9 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0c82 },
              {},
              { (char) 0x0ca8 },
              { (char) 0x0cae },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {}, {},
              { (char) 0x0cb0 },
              { (char) 0x0cb2 },
              {}, },
      },
      // Telugu
      {
          {
              // row 1
              {}, {}, {}, {},
              { (char) 0x0c15 },
              { (char) 0x0c1a },
              { (char) 0x0c1f },
              { (char) 0x0c24 },
              { (char) 0x0c2a },
              { (char) 0x0c38 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0c17 },
              { (char) 0x0c1c },
              { (char) 0x0c21 },
              { (char) 0x0c26 },
              { (char) 0x0c2c },
              { (char) 0x0c39 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0c02 },
              {},
              { (char) 0x0c28 },
              { (char) 0x0c2e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {}, {},
              { (char) 0x0c30 },
              { (char) 0x0c32 },
              {}, },
      },
      // Oriya
      {
          {
              // row 1
              {}, {},
              { (char) 0x0b02 },
              { (char) 0x0b5c },
              { (char) 0x0b15 },
              { (char) 0x0b1a },
              { (char) 0x0b1f },
              { (char) 0x0b24 },
              { (char) 0x0b2a },
              { (char) 0x0b38 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0b17 },
              { (char) 0x0b1c },
              { (char) 0x0b21 },
              { (char) 0x0b26 },
              { (char) 0x0b2c },
              { (char) 0x0b39 },
              },
          {
              // row 3
              {}, {}, {}, {}, {}, {},
              { (char) 0x0b23 },
              { (char) 0x0b28 },
              { (char) 0x0b2e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x0b5f },
              { (char) 0x0b30 },
              { (char) 0x0b32 },
              {}, },
      },
      // Bengali
      {
          {
              // row 1
              {}, {},
              { (char) 0x0982, (char) 0x0983 },
              { (char) 0x09dc },
              { (char) 0x0995 },
              { (char) 0x099a },
              { (char) 0x099f },
              { (char) 0x09a4 },
              { (char) 0x09aa },
              { (char) 0x09b8 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0997 },
              { (char) 0x099c },
              { (char) 0x09a1, (char) 0x09dc, (char) 0x09dd },
              { (char) 0x09a6 },
              { (char) 0x09ac },
              { (char) 0x09b9 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x09af },
              { (char) 0x09a3 },
              { (char) 0x09a8 },
              { (char) 0x09ae },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x09df },
              { (char) 0x09b0 },
              {}, {}, },
      },
      // Assamese
      {
          {
              // row 1
              {}, {},
              { (char) 0x0982, (char) 0x0983 },
              { (char) 0x09dc },
              { (char) 0x0995 },
              { (char) 0x099a },
              { (char) 0x099f },
              { (char) 0x09a4 },
              { (char) 0x09aa },
              { (char) 0x09b8 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0997 },
              { (char) 0x099c },
              { (char) 0x09a1, (char) 0x09dc, (char) 0x09dd },
              { (char) 0x09a6 },
              { (char) 0x09ac },
              { (char) 0x09b9 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x09af },
              { (char) 0x09a3 },
              { (char) 0x09a8 },
              { (char) 0x09ae },
              {}, },
          {
              // row 4
              {}, {}, {}, {}, {},
              { (char) 0x09df },
              { (char) 0x09f0 },
              { (char) 0x09b2 },
              {}, }, },
      // Devanagari
      {
          {
              // row 1
              {}, {},
              { (char) 0x0902, (char) 0x0903 },
              { (char) 0x095c },
              { (char) 0x0915, (char) 0x0958, (char) 0x0959 },
              { (char) 0x091a },
              { (char) 0x091f },
              { (char) 0x0924 },
              { (char) 0x092a, (char) 0x095e },
              { (char) 0x0938 },
              },
          {
              // row 2
              {}, {}, {}, {},
              { (char) 0x0917, (char) 0x095a },
              { (char) 0x091c, (char) 0x095b },
              { (char) 0x0921 },
              { (char) 0x0926 },
              { (char) 0x092c },
              { (char) 0x0939 },
              },
          {
              // row 3
              {}, {}, {}, {}, {},
              { (char) 0x0935 },
              { (char) 0x0923 },
              { (char) 0x0928 },
              { (char) 0x092e },
              {}, },
          {
              // row4
              {}, {}, {}, {}, {},
              { (char) 0x092f },
              { (char) 0x0930 },
              { (char) 0x0932 },
              {}, }, },
  };

  /**
   * Has two dimensions, one fewer than the QWERTY_*_NORM tables, and zero length, so every index
   * throws ArrayIndexOutOfBoundsException.
   */
  protected static final char[][] QWERTY_NUM_NORM = {};

  /**
   * Shift partner of QWERTY_NUM_NORM, also of length 0.
   */
  protected static final char[][] QWERTY_NUM_SHIFT = {};

  /**
   * Same char[][] type and zero length as the NUM pair above, so it carries no chars to read.
   */
  protected static final char[][] QWERTY_ENG_NORM = {};

  /**
   * Shift partner of QWERTY_ENG_NORM, equally empty.
   */
  protected static final char[][] QWERTY_ENG_SHIFT = {};

  /**
   * Has no QWERTY_ prefix and no SHIFT partner in this class, and like the other short tables it
   * has length 0.
   */
  protected static final char[][] NUM_NORM = {};
}
