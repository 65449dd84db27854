/*
 * Integer code tables shared across the keypad: language codes, input kinds, domain selectors,
 * status values and key-layout codes. Each group has its own numbering and values repeat between
 * groups, e.g. 1 is Gujarati, DOMAIN_PLACES, Active and BASE_NORM.
 */
package com.ralvalor.common;

public class RevLangConstants {

    /**
     * Codes 0–21 run without gaps; RevConstants returns them from getLanguage and uses them as
     * indexes into a 22-slot hit-count array.
     */
    public static final int Lang_Hindi = 0; // Devanagri script
    public static final int Lang_Gujarati = 1;
    public static final int Lang_Punjabi = 2; // Gurmukhi script
    public static final int Lang_Malayalam = 3;
    public static final int Lang_Tamil = 4;
    public static final int Lang_Telugu = 5; // Telugu script
    public static final int Lang_Kannada = 6;
    public static final int Lang_Oriya = 7;
    public static final int Lang_Bengali = 8;
    public static final int Lang_Assamese = 9;
    public static final int Lang_Marathi = 10;
    public static final int Lang_Nepali = 11;
    public static final int Lang_Bodo = 12;
    public static final int Lang_Dogri = 13;
    public static final int Lang_Konkani = 14;
    public static final int Lang_Kashmiri = 15;
    public static final int Lang_Maithili = 16;
    public static final int Lang_Manipuri = 17;
    public static final int Lang_Sanskrit = 18;
    public static final int Lang_Sindhi = 19; // Devanagri script
    public static final int Lang_English = 20;
    public static final int Lang_Hinglish = 21;



    /**
     * 111, 222 and 333 lie outside the language range 0–21, so they cannot be mistaken for a
     * language code.
     */
    public static final int Native = 111;
    public static final int Phonetic = 222;
    public static final int English = 333;



    /**
     * LANG_DEFAULT is 100, also outside 0–21. DOMAIN_ values skip 4, and DOMAIN_LOCALIZATION (5)
     * equals LOCALIZATION_DOMAIN_BANKING in value though the sets differ.
     */
    public static final int LANG_DEFAULT = 100;
    public static final int DOMAIN_DEFAULT = 0;
    public static final int DOMAIN_PLACES = 1;
    public static final int DOMAIN_NAMES = 2;
    public static final int DOMAIN_FREE_TEXT = 3;
    public static final int DOMAIN_LOCALIZATION = 5;
    public static final int LANG_CONTEXT_DEFAULT = 0;
    public static final int LANG_CONTEXT_ENGLISH = 1;
    public static final int LANG_CONTEXT_INDIAN = 2;
    /**
     * Status values 0–3; Unavailable is 0, the same as Lang_Hindi and DOMAIN_DEFAULT, so a status
     * must not be tested against a language code.
     */
    public static final int Unavailable = 0;
    public static final int Active = 1;
    public static final int InActive = 2;
    public static final int Default = 3;


    public static final int LOCALIZATION_DOMAIN_GENERAL = 1;
    public static final int LOCALIZATION_DOMAIN_TRAVEL = 2;
    public static final int LOCALIZATION_DOMAIN_ECOMMERCE = 3;
    public static final int LOCALIZATION_DOMAIN_MUSIC_ENTERTAINMENT = 4;
    public static final int LOCALIZATION_DOMAIN_BANKING = 5;
    public static final int LOCALIZATION_DOMAIN_GROCERY = 6;
    public static final int LOCALIZATION_DOMAIN_EDUCATION_JOBS = 7;
    public static final int LOCALIZATION_DOMAIN_MEDICAL = 8;


    /**
     * Not sequential and not in value order: NAMES is 19 while ADDRESSES is 9, so look values up
     * by name.
     */
    public static final int TRANSLITERATION_DOMAIN_DEFAULT = 1;
    public static final int TRANSLITERATION_DOMAIN_ENTERTAINMENT = 3;
    public static final int TRANSLITERATION_DOMAIN_ENGLISH = 4;
    public static final int TRANSLITERATION_DOMAIN_BANKING = 6;
    public static final int TRANSLITERATION_DOMAIN_BRANDS = 7;
    public static final int TRANSLITERATION_DOMAIN_NAMES = 19;
    public static final int TRANSLITERATION_DOMAIN_ADDRESSES = 9;
    public static final int TRANSLITERATION_DOMAIN_ECOMMERCE = 12;


    /**
     * Codes 1–12 with no gaps; each NORM/SHIFT pair has consecutive values, e.g. CONS_NORM 3 and
     * CONS_SHIFT 4.
     */
    public static final int BASE_NORM = 1;
    public static final int BASE_SHIFT =2;
    public static final int CONS_NORM = 3;
    public static final int CONS_SHIFT = 4;
    public static final int VOWEL_NORM =5;
    public static final int VOWEL_SHIFT = 6;
    public static final int ENG_BASE_NORM = 7;
    public static final int ENG_BASE_SHIFT = 8;
    public static final int NUM_BASE_NORM = 9;
    public static final int NUM_BASE_SHIFT = 10;
    public static final int NUM_NORM = 11;
    public static final int ENG_BASE_NORM_LOCK = 12;

}
