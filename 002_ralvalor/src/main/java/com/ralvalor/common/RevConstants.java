/*
 * Detects the language of text by Unicode block and hands out fonts per language. getLanguage maps
 * one character to a RevLangConstants code, only when LM reports that language available, and
 * counts each match in the shared languageHitCounts array; checkLanguage runs it over a query
 * token by token. The two getTypeFace overloads share static Typeface caches: the Context overload
 * loads fonts through RevSDK and fills them, and the int overload only reads them, so for cached
 * languages it gives null until the other has loaded the font.
 */
package com.ralvalor.common;

import static com.ralvalor.common.RevLangConstants.Lang_Assamese;
import static com.ralvalor.common.RevLangConstants.Lang_Bengali;
import static com.ralvalor.common.RevLangConstants.Lang_English;
import static com.ralvalor.common.RevLangConstants.Lang_Gujarati;
import static com.ralvalor.common.RevLangConstants.Lang_Hindi;
import static com.ralvalor.common.RevLangConstants.Lang_Kannada;
import static com.ralvalor.common.RevLangConstants.Lang_Malayalam;
import static com.ralvalor.common.RevLangConstants.Lang_Marathi;
import static com.ralvalor.common.RevLangConstants.Lang_Oriya;
import static com.ralvalor.common.RevLangConstants.Lang_Punjabi;
import static com.ralvalor.common.RevLangConstants.Lang_Tamil;
import static com.ralvalor.common.RevLangConstants.Lang_Telugu;

import android.content.Context;
import android.graphics.Typeface;

import com.ralvalor.lm.LM;
import com.ralvalor.manager.RevSDK;

public class RevConstants {
    
    public static boolean DEBUGG = true;			// logging enabled/disabled for debugging purpose
	public static boolean ANALYTICS_DATA_LOGGING_STATUS = false;

    /**
     * Filled lazily by getTypeFace(int, Context) and read by getTypeFace(int, int); Hindi and
     * Marathi share devanagariTypeFace.
     */
    private static Typeface devanagariTypeFace, malayalamTypeFace, teluguTypeFace, punjabiTypeFace, tamilTypeFace, odiaTypeFace;

    // number of glyphs detected per language code
    private static long[] languageHitCounts = new long[22];

    /**
     * Bounds are decimal: 2304–2431 is U+0900–U+097F, and each block is 128 wide. The isAvail
     * literals equal the Lang_ codes, e.g. 5 is Lang_Telugu; the Devanagari block accepts Hindi or
     * Marathi but always returns Lang_Hindi. Example: 3093 (U+0C15) lies in 3072–3199, so
     * languageHitCounts[5] rises by one and 5 is returned if LM.isAvail(5). Blocks do not overlap,
     * so test order does not matter.
     */
    public static int getLanguage(int UniChar) {
        if (((UniChar >= 2304) && (UniChar <= 2431)) && (LM.isAvail(0) || LM.isAvail(Lang_Marathi))) {    //for Hindi or Marathi glyphs
            languageHitCounts[Lang_Hindi] += 1;
            return Lang_Hindi;
        }

        if (((UniChar >= 2560) && (UniChar <= 2687)) && LM.isAvail(2)) {    //for Punjabi glyphs
            languageHitCounts[Lang_Punjabi] += 1;
            return Lang_Punjabi;
        }

        if (((UniChar >= 2688) && (UniChar <= 2815)) && LM.isAvail(1)) {    //for Gujarati glyphs
            languageHitCounts[Lang_Gujarati] += 1;
            return Lang_Gujarati;
        }

        if (((UniChar >= 2816) && (UniChar <= 2943)) && LM.isAvail(7)) {    //for Oriya glyphs
            languageHitCounts[Lang_Oriya] += 1;
            return Lang_Oriya;
        }

        if (((UniChar >= 2944) && (UniChar <= 3071)) && LM.isAvail(4)) {    //for Tamil glyphs
            languageHitCounts[Lang_Tamil] += 1;
            return Lang_Tamil;
        }

        if (((UniChar >= 3072) && (UniChar <= 3199))&& LM.isAvail(5)) {    //for Telugu glyphs
            languageHitCounts[Lang_Telugu] += 1;
            return Lang_Telugu;
        }

        if (((UniChar >= 3200) && (UniChar <= 3327)) && LM.isAvail(6)) {    //for Kannada glyphs
            languageHitCounts[Lang_Kannada] += 1;
            return Lang_Kannada;
        }

        if (((UniChar >= 3328) && (UniChar <= 3455)) && LM.isAvail(3)) {    //for Malayalam glyphs
            languageHitCounts[Lang_Malayalam] += 1;
            return Lang_Malayalam;
        }

        if (((UniChar >= 2432) && (UniChar <= 2559)) && LM.isAvail(8)) {    //for Bengali glyphs
            languageHitCounts[Lang_Bengali] += 1;
            return Lang_Bengali;
        }
        // 0–127 counts as English only when its model is available.
        if((UniChar <= 127)  && LM.isAvail(20)){
                languageHitCounts[Lang_English] += 1;
                return Lang_English;
            }

        // 65535 means no block matched or its model is unavailable; checkLanguage returns it
        // unchanged, as it filters only -1.
        return 0xffff;
    }
	
	    /**
	     * Reads the caches only. Tamil gives null for pref type 1; English, Gujarati, Kannada,
	     * Bengali, Oriya and unlisted codes such as Marathi always give null.
	     */
	    public static final Typeface getTypeFace(int langcode, int freaPrefType) {
        switch (langcode) {
            case Lang_English:
                if (freaPrefType == 1) {
                    return null;
                } else if (freaPrefType == 2) {
                    return null;
                } else if (freaPrefType == 3) {
                    return null;
                } else {
                    return null;
                }
            case Lang_Tamil:
                if (freaPrefType == 1) {
                    return null;
                } else {
                    return tamilTypeFace;
                }
            case Lang_Hindi:
                return devanagariTypeFace;
            case Lang_Gujarati:
                return null;
            case Lang_Malayalam:
                return malayalamTypeFace;
            case Lang_Punjabi:
                return punjabiTypeFace;
            case Lang_Kannada:
                return null;
            case Lang_Telugu:
                return teluguTypeFace;
            case Lang_Bengali:
                return null;
            case Lang_Oriya:
                return null;
        }
        return null;
    }
	
	    /**
	     * Loads through RevSDK.getFontFile_kp; unlisted codes give null. Hindi, Marathi, Tamil,
	     * Telugu, Punjabi and Oriya load once and are cached; Gujarati, Bengali, Assamese and
	     * Kannada load on every call.
	     */
	    public static final Typeface getTypeFace(int langCode, Context parentContext) {
        Typeface fontTypeface = null;
        switch (langCode) {
            case Lang_Hindi:
                // Hindi and Marathi share this cache, so whichever is requested first decides
                // which font file both receive.
                if (devanagariTypeFace == null) {
                    devanagariTypeFace = RevSDK.getFontFile_kp(langCode);
                }
                fontTypeface = devanagariTypeFace;
                break;
            case Lang_Tamil:
                if (tamilTypeFace == null) {
                    tamilTypeFace = RevSDK.getFontFile_kp(langCode);
                }
                fontTypeface = tamilTypeFace;
                break;
            case Lang_Gujarati:
                fontTypeface = RevSDK.getFontFile_kp(langCode);
                break;
            case Lang_Telugu:
                if (teluguTypeFace == null) {
                    teluguTypeFace = RevSDK.getFontFile_kp(langCode);
                }
                fontTypeface = teluguTypeFace;
                break;
            case Lang_Bengali:
                fontTypeface = RevSDK.getFontFile_kp(langCode);
                break;
            case Lang_Assamese:
                fontTypeface = RevSDK.getFontFile_kp(langCode);
                break;
            case Lang_Kannada:
                fontTypeface = RevSDK.getFontFile_kp(langCode);
                break;
            case Lang_Punjabi:
                if (punjabiTypeFace == null) {
                    punjabiTypeFace = RevSDK.getFontFile_kp(langCode);
                }
                fontTypeface = punjabiTypeFace;
                break;
            case Lang_Oriya:
                if (odiaTypeFace == null) {
                    odiaTypeFace = RevSDK.getFontFile_kp(langCode);
                }
                fontTypeface = odiaTypeFace;
                break;

            case Lang_Malayalam:
                // Reloads on every call yet writes the cache, which is how getTypeFace(int, int)
                // can return a Malayalam font.
                fontTypeface = malayalamTypeFace = RevSDK.getFontFile_kp(langCode);
                break;
            case Lang_Marathi:
                if (devanagariTypeFace == null) {
                    devanagariTypeFace = RevSDK.getFontFile_kp(langCode);
                }
                fontTypeface = devanagariTypeFace;
                break;

            default:
                break;
        }
        return fontTypeface;
    }
    
    /**
     * Char subtraction yields an int, so only '0'–'9' fall in 0–9: '7' gives 7, while U+0966 gives
     * 2358 and returns false.
     */
    public static boolean isNumaral(char lastchar)
    {
    	if (lastchar-'0' >= 0 && lastchar-'0'<=9)
    		return true;
    	else  
    		return false;
    }
    
    /**
     * Splits on single spaces and checks tokens in order, reading at most 50 characters each. A
     * character counts when it is not an ASCII digit, is at least 256 and lies outside
     * 0x2000–0x206F; every counting character calls getLanguage, so the last one in a token sets
     * its result and each adds to the hit counts. The first token with a counting character
     * returns; otherwise, as for an empty query, Lang_English. A null query throws
     * NullPointerException. Example: "ok" plus a token of characters in 2304–2431 skips "ok" and
     * returns Lang_Hindi if Hindi or Marathi is available.
     */
    public static int checkLanguage(String query)
    {
        int langCode = Lang_English;
        String[] alltokens = query.split(" ");
        if (alltokens.length > 0) {
            for (String token : alltokens) {
                int lang = -1;
                String tokenString = token;
                if (token.length() != 0) {
                    if (token.length() > 50) {
                        token = token.substring(0, 50);
                    }
                    boolean flag = false;
                    lang = Lang_English;
                    for (int count = 0; count < token.length(); count++) {
                        if (!isNumaral(token.charAt(count))) {
                            // numerals should be given language id of other glyphs
                            if (token.charAt(count) >= 256) {
                                if (!((token.charAt(count) >= 0x2000) && (token.charAt(count) <= 0x206f))) {
                                    lang = getLanguage((int) token.charAt(count));
                                    flag = true;
                                }
                            }
                        }
                    }
                    // -1 marks a token with no counting character, so the loop moves on instead of
                    // returning.
                    if (!flag) {
                        lang = -1;
                    }
                }
                if (lang != -1) {
                    langCode = lang;
                    return langCode;
                }
            }
        }
        return langCode;
    }

}
