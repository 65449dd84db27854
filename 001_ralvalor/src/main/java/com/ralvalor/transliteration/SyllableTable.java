package com.ralvalor.transliteration;

/**
 * List of syllables representing every alphabet in brahmic scripts
 */
final class SyllableTable {

    /**
     * Transliteration syllables for the English letters, one table per script. The outer index
     * picks the script table. Inside each table there are always 26 rows, in the order a to z, so
     * a letter's row is its offset from 'a'. For example, 'c' is row 2 and 'z' is row 25.
     * Reordering, inserting or dropping a row shifts every later letter onto the wrong syllable,
     * so every table must keep exactly 26 rows in this order. Rows are plain char arrays with no
     * terminator, and their lengths vary from one to seven chars. Callers must use each row's own
     * length rather than assume a fixed width. Tables 0 and 2 hold the same values, so an edit to
     * one is not reflected in the other. The array is public, static and not final, so any code in
     * the program can replace a table or change a row in place. Such a change affects every later
     * lookup.
     */
    public static char[][][] scriptTables = {
            {
                    {0x090f,}, // a
                    {0x092c, 0x0940,}, // b
                    {0x0938, 0x0940,}, // c
                    {0x0921, 0x0940,}, // d
                    {0x0908,}, // e
                    {0x090f, 0x092b,}, // f
                    {0x091c, 0x0940,}, // g
                    {0x090f, 0x091a,}, // h
                    {0x0906, 0x0908,}, // i
                    {0x091c, 0x0947,}, // j
                    {0x0915, 0x0947,}, // k
                    {0x090f, 0x0932,}, // l
                    {0x090f, 0x092e,}, // m
                    {0x090f, 0x0928,}, // n
                    {0x0913,}, // o
                    {0x092a, 0x0940,}, // p
                    {0x0915, 0x094d, 0x092f, 0x0942,}, // q
                    {0x0906, 0x0930,}, // r
                    {0x090f, 0x0938,}, // s
                    {0x091f, 0x0940,}, // t
                    {0x092f, 0x0942,}, // u
                    {0x0935, 0x0940,}, // v
                    {0x0921, 0x092c, 0x094d, 0x0932, 0x094d, 0x092f, 0x0942,}, // w
                    {0x090f, 0x0915, 0x094d, 0x0938,}, // x
                    {0x0935, 0x093e, 0x0908,}, // y
                    {0x091c, 0x0947, 0x0921,}, // z
            },
            {
                    {0x0b8e,}, // a
                    {0x0baa, 0x0bbf,}, // b
                    {0x0b9a, 0x0bbf,}, // c
                    {0x0b9f, 0x0bbf,}, // d
                    {0x0b87,}, // e
                    {0x0b8e, 0x0b83, 0x0baa, 0x0bcd,}, // f
                    {0x0b9c, 0x0bbf,}, // g
                    {0x0b8e, 0x0b9a, 0x0bcd,}, // h
                    {0x0b90,}, // i
                    {0x0b9c, 0x0bc6,}, // j
                    {0x0b95, 0x0bc7,}, // k
                    {0x0b8e, 0x0bb2, 0x0bcd,}, // l
                    {0x0b8e, 0x0bae, 0x0bcd,}, // m
                    {0x0b8e, 0x0ba9, 0x0bcd,}, // n
                    {0x0b93,}, // o
                    {0x0baa, 0x0bbf,}, // p
                    {0x0b95, 0x0bcd, 0x0baf, 0x0bc2,}, // q
                    {0x0b86, 0x0bb0, 0x0bcd,}, // r
                    {0x0b8e, 0x0bb8, 0x0bcd,}, // s
                    {0x0b9f, 0x0bbf,}, // t
                    {0x0baf, 0x0bc2,}, // u
                    {0x0bb5, 0x0bbf,}, // v
                    {0x0b9f, 0x0baa, 0x0bb3, 0x0bcd, 0x0baf, 0x0bc2,}, // w
                    {0x0b8e, 0x0b95, 0x0bcd, 0x0bb8, 0x0bcd,}, // x
                    {0x0bb5, 0x0bc8,}, // y
                    {0x0b9c, 0x0bc6, 0x0b9f, 0x0bcd,}, // z
            },
            {
                    {0x090f,}, // a
                    {0x092c, 0x0940,}, // b
                    {0x0938, 0x0940,}, // c
                    {0x0921, 0x0940,}, // d
                    {0x0908,}, // e
                    {0x090f, 0x092b,}, // f
                    {0x091c, 0x0940,}, // g
                    {0x090f, 0x091a,}, // h
                    {0x0906, 0x0908,}, // i
                    {0x091c, 0x0947,}, // j
                    {0x0915, 0x0947,}, // k
                    {0x090f, 0x0932,}, // l
                    {0x090f, 0x092e,}, // m
                    {0x090f, 0x0928,}, // n
                    {0x0913,}, // o
                    {0x092a, 0x0940,}, // p
                    {0x0915, 0x094d, 0x092f, 0x0942,}, // q
                    {0x0906, 0x0930,}, // r
                    {0x090f, 0x0938,}, // s
                    {0x091f, 0x0940,}, // t
                    {0x092f, 0x0942,}, // u
                    {0x0935, 0x0940,}, // v
                    {0x0921, 0x092c, 0x094d, 0x0932, 0x094d, 0x092f, 0x0942,}, // w
                    {0x090f, 0x0915, 0x094d, 0x0938,}, // x
                    {0x0935, 0x093e, 0x0908,}, // y
                    {0x091c, 0x0947, 0x0921,}, // z
            },
            {
                    {0x0c0e,}, // a
                    {0x0c2c, 0x0c3f,}, // b
                    {0x0c38, 0x0c3f,}, // c
                    {0x0c21, 0x0c3f,}, // d
                    {0x0c08,}, // e
                    {0x0c0e, 0x0c2b, 0x0c4d,}, // f
                    {0x0c1c, 0x0c3f,}, // g
                    {0x0c39, 0x0c46, 0x0c1a, 0x0c4d,}, // h
                    {0x0c10,}, // i
                    {0x0c1c, 0x0c46,}, // j
                    {0x0c15, 0x0c46,}, // k
                    {0x0c0e, 0x0c32, 0x0c4d,}, // l
                    {0x0c0e, 0x0c2e, 0x0c4d,}, // m
                    {0x0c0e, 0x0c28, 0x0c4d,}, // n
                    {0x0c13,}, // o
                    {0x0c2a, 0x0c3f,}, // p
                    {0x0c15, 0x0c4d, 0x0c2f, 0x0c41,}, // q
                    {0x0c06, 0x0c30, 0x0c4d,}, // r
                    {0x0c0e, 0x0c38, 0x0c4d,}, // s
                    {0x0c1f, 0x0c40,}, // t
                    {0x0c2f, 0x0c41,}, // u
                    {0x0c35, 0x0c40,}, // v
                    {0x0c21, 0x0c2c, 0x0c4d, 0x0c32, 0x0c4d, 0x0c2f, 0x0c41,}, // w
                    {0x0c0e, 0x0c15, 0x0c4d, 0x0c38, 0x0c4d,}, // x
                    {0x0c35, 0x0c48,}, // y
                    {0x0c1c, 0x0c46, 0x0c21, 0x0c4d,}, // z
            },
            {
                    {0x0c8e,}, // a
                    {0x0cac, 0x0cbf,}, // b
                    {0x0cb8, 0x0cbf,}, // c
                    {0x0ca1, 0x0cbf,}, // d
                    {0x0c87,}, // e
                    {0x0c8e, 0x0cab, 0x0ccd,}, // f
                    {0x0c9c, 0x0cbf,}, // g
                    {0x0cb9, 0x0cc6, 0x0c9a, 0x0ccd,}, // h
                    {0x0c90,}, // i
                    {0x0c9c, 0x0cc6,}, // j
                    {0x0c95, 0x0cc6,}, // k
                    {0x0c8e, 0x0cb2, 0x0ccd,}, // l
                    {0x0c8e, 0x0cae, 0x0ccd,}, // m
                    {0x0c8e, 0x0ca8, 0x0ccd,}, // n
                    {0x0c92,}, // o
                    {0x0caa, 0x0cbf,}, // p
                    {0x0c95, 0x0ccd, 0x0caf, 0x0cc2,}, // q
                    {0x0c86, 0x0cb0, 0x0ccd,}, // r
                    {0x0c8e, 0x0cb8, 0x0ccd,}, // s
                    {0x0c9f, 0x0cbf,}, // t
                    {0x0caf, 0x0cc1,}, // u
                    {0x0cb5, 0x0cbf,}, // v
                    {0x0ca1, 0x0cac, 0x0ccd, 0x0cb2, 0x0ccd, 0x0caf, 0x0cc1,}, // w
                    {0x0c8e, 0x0c95, 0x0ccd, 0x0cb8, 0x0ccd,}, // x
                    {0x0cb5, 0x0cc8,}, // y
                    {0x0c9d, 0x0cc6, 0x0ca1, 0x0ccd,}, // z
            },
            {
                    {0x0d0f,}, // a
                    {0x0d2c, 0x0d40,}, // b
                    {0x0d38, 0x0d40,}, // c
                    {0x0d21, 0x0d40,}, // d
                    {0x0d08,}, // e
                    {0x0d0f, 0x0d2b, 0x0d4d,}, // f
                    {0x0d1c, 0x0d40,}, // g
                    {0x0d0f, 0x0d1a, 0x0d4d,}, // h
                    {0x0d06, 0x0d08,}, // i
                    {0x0d1c, 0x0d47,}, // j
                    {0x0d15, 0x0d47,}, // k
                    {0x0d0f, 0x0d32, 0x0d4d,}, // l
                    {0x0d0f, 0x0d2e, 0x0d4d,}, // m
                    {0x0d0f, 0x0d28, 0x0d4d,}, // n
                    {0x0d13,}, // o
                    {0x0d2a, 0x0d40,}, // p
                    {0x0d15, 0x0d4d, 0x0d2f, 0x0d42,}, // q
                    {0x0d06, 0x0d30, 0x0d4d,}, // r
                    {0x0d0f, 0x0d38, 0x0d4d,}, // s
                    {0x0d1f, 0x0d40,}, // t
                    {0x0d2f, 0x0d42,}, // u
                    {0x0d35, 0x0d40,}, // v
                    {0x0d21, 0x0d2c, 0x0d4d, 0x0d32, 0x0d4d, 0x0d2f, 0x0d42,}, // w
                    {0x0d0f, 0x0d15, 0x0d4d, 0x0d38, 0x0d4d,}, // x
                    {0x0d35, 0x0d3e, 0x0d08,}, // y
                    {0x0d1c, 0x0d47, 0x0d21, 0x0d4d,}, // z
            },
            {
                    {0x0a0f,}, // a
                    {0x0a2c, 0x0a40,}, // b
                    {0x0a38, 0x0a40,}, // c
                    {0x0a21, 0x0a40,}, // d
                    {0x0a08,}, // e
                    {0x0a0f, 0x0a2b,}, // f
                    {0x0a1c, 0x0a40,}, // g
                    {0x0a0f, 0x0a1a,}, // h
                    {0x0a06, 0x0a08,}, // i
                    {0x0a1c, 0x0a47,}, // j
                    {0x0a15, 0x0a47,}, // k
                    {0x0a0f, 0x0a32,}, // l
                    {0x0a0f, 0x0a2e,}, // m
                    {0x0a0f, 0x0a28,}, // n
                    {0x0a13,}, // o
                    {0x0a2a, 0x0a40,}, // p
                    {0x0a15, 0x0a4d, 0x0a2f, 0x0a42,}, // q
                    {0x0a06, 0x0a30,}, // r
                    {0x0a0f, 0x0a38,}, // s
                    {0x0a1f, 0x0a40,}, // t
                    {0x0a2f, 0x0a42,}, // u
                    {0x0a35, 0x0a40,}, // v
                    {0x0a21, 0x0a2c, 0x0a32, 0x0a3f, 0x0a0a,}, // w
                    {0x0a0f, 0x0a15, 0x0a4d, 0x0a38,}, // x
                    {0x0a35, 0x0a3e, 0x0a08,}, // y
                    {0x0a1c, 0x0a47, 0x0a21,}, // z
            },
            {
                    {0x0b0f,}, // a
                    {0x0b2c, 0x0b40,}, // b
                    {0x0b38, 0x0b40,}, // c
                    {0x0b21, 0x0b40,}, // d
                    {0x0b07,}, // e
                    {0x0b0f, 0x0b2b,}, // f
                    {0x0b1c, 0x0b40,}, // g
                    {0x0b0f, 0x0b1a,}, // h
                    {0x0b06, 0x0b08,}, // i
                    {0x0b1c, 0x0b47,}, // j
                    {0x0b15, 0x0b47,}, // k
                    {0x0b0f, 0x0b32,}, // l
                    {0x0b0f, 0x0b2e,}, // m
                    {0x0b0f, 0x0b28,}, // n
                    {0x0b13,}, // o
                    {0x0b2a, 0x0b40,}, // p
                    {0x0b15, 0x0b4d, 0x0b2f, 0x0b42,}, // q
                    {0x0b06, 0x0b30,}, // r
                    {0x0b0f, 0x0b38,}, // s
                    {0x0b1f, 0x0b40,}, // t
                    {0x0b2f, 0x0b42,}, // u
                    {0x0b2c, 0x0b40,}, // v
                    {0x0b21, 0x0b2c, 0x0b32, 0x0b2f, 0x0b42,}, // w
                    {0x0b0f, 0x0b15, 0x0b4d, 0x0b38,}, // x
                    {0x0b71, 0x0b3e, 0x0b07,}, // y
                    {0x0b1c, 0x0b47, 0x0b21,}, // z
            },
            {
                    {0x098f,}, // a
                    {0x09ac, 0x09c0,}, // b
                    {0x099a, 0x09c0,}, // c
                    {0x09a1, 0x09c0,}, // d
                    {0x0987,}, // e
                    {0x098f, 0x09ab,}, // f
                    {0x099c, 0x09c0,}, // g
                    {0x098f, 0x0987, 0x099a,}, // h
                    {0x0986, 0x0987,}, // i
                    {0x099c, 0x09c7,}, // j
                    {0x0995, 0x09c7,}, // k
                    {0x098f, 0x09b2,}, // l
                    {0x098f, 0x09ae,}, // m
                    {0x098f, 0x09a8,}, // n
                    {0x0985, 0x0027,}, // o
                    {0x09aa, 0x09c0,}, // p
                    {0x0995, 0x09cd, 0x09af, 0x09c2,}, // q
                    {0x0986, 0x09f0,}, // r
                    {0x098f, 0x099a,}, // s
                    {0x099f, 0x09c0,}, // t
                    {0x09df, 0x09c2,}, // u
                    {0x09ad, 0x09c0,}, // v
                    {0x09a1, 0x09ac, 0x09b2, 0x09df, 0x09c2,}, // w
                    {0x098f, 0x0995, 0x09cd, 0x09b8,}, // x
                    {0x09f1, 0x09be, 0x09df,}, // y
                    {0x099d, 0x09c7, 0x09a1,}, // z
            },
            {
                    {0x098f,}, // a
                    {0x09ac, 0x09c0,}, // b
                    {0x09b8, 0x09bf,}, // c
                    {0x09a1, 0x09c0,}, // d
                    {0x0987,}, // e
                    {0x098f, 0x09ab,}, // f
                    {0x099c, 0x09bf,}, // g
                    {0x098f, 0x0987, 0x099a,}, // h
                    {0x0986, 0x0987,}, // i
                    {0x099c, 0x09c7,}, // j
                    {0x0995, 0x09c7,}, // k
                    {0x098f, 0x09b2,}, // l
                    {0x098f, 0x09ae,}, // m
                    {0x098f, 0x09a8,}, // n
                    {0x0993,}, // o
                    {0x09aa, 0x09c0,}, // p
                    {0x0995, 0x09cd, 0x09af, 0x09c2,}, // q
                    {0x0986, 0x09b0,}, // r
                    {0x098f, 0x09b8,}, // s
                    {0x099f, 0x09c0,}, // t
                    {0x09df, 0x09c2,}, // u
                    {0x09ad, 0x09bf,}, // v
                    {0x09a1, 0x09be, 0x09ac, 0x09cd, 0x09b2, 0x09bf, 0x0989,}, // w
                    {0x098f, 0x0995, 0x09cd, 0x09b8,}, // x
                    {0x0993, 0x09df, 0x09be, 0x0987,}, // y
                    {0x099c, 0x09c7, 0x09a1,}, // z
            },
            {
                    {0x0a8f,}, // a
                    {0x0aac, 0x0ac0,}, // b
                    {0x0ab8, 0x0ac0,}, // c
                    {0x0aa1, 0x0ac0,}, // d
                    {0x0a88,}, // e
                    {0x0a8f, 0x0aab,}, // f
                    {0x0a9c, 0x0ac0,}, // g
                    {0x0a8f, 0x0a9a,}, // h
                    {0x0a86, 0x0a88,}, // i
                    {0x0a9c, 0x0ac7,}, // j
                    {0x0a95, 0x0ac7,}, // k
                    {0x0a8f, 0x0ab2,}, // l
                    {0x0a8f, 0x0aae,}, // m
                    {0x0a8f, 0x0aa8,}, // n
                    {0x0a93,}, // o
                    {0x0aaa, 0x0ac0,}, // p
                    {0x0a95, 0x0acd, 0x0aaf, 0x0ac2,}, // q
                    {0x0a86, 0x0ab0,}, // r
                    {0x0a8f, 0x0ab8,}, // s
                    {0x0a9f, 0x0ac0,}, // t
                    {0x0aaf, 0x0ac2,}, // u
                    {0x0ab5, 0x0ac0,}, // v
                    {0x0aa1, 0x0aac, 0x0acd, 0x0ab2, 0x0acd, 0x0aaf, 0x0ac2,}, // w
                    {0x0a8f, 0x0a95, 0x0acd, 0x0ab8,}, // x
                    {0x0ab5, 0x0abe, 0x0a88,}, // y
                    {0x0a9c, 0x0ac7, 0x0aa1,}, // z
            },
    };

}
