/*
 * Holds the SDK's shared static state and helpers: detecting a script from characters, looking up
 * typefaces, the current language with its observers, and usage counters. getLanguage maps one
 * character to a language code by Unicode range and counts each hit. checkLanguage applies it to
 * the words of a text, and UpdateStats turns the hit counts into 0/1 flags written to a private
 * file. The style-based getTypeFace returns null until loadFonts has filled the font fields; the
 * Context-based overload fetches fonts from RevSDK on demand. Only updateUsageStats is
 * synchronized.
 */
package com.ralvalor.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralvalor.lm.LM;
import com.ralvalor.manager.RevSDK;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * @class RevConstants
 * 
 * This class defines the generic constants for the SDK.
 * 
 */
public class RevConstants {

    public static boolean DEBUGG = true;
    public static boolean ANALYTICS_DATA_LOGGING_STATUS = false;

    public static final String DICT_FILE_API_URL = "http://api.langsdk.example/web/getFileResourcesJSON";
    public static final String DICT_CONTENT_API_URL = "http://api.langsdk.example/web/getFileStream";

    public static final String FONT_FILE_API_URL = "http://api.langsdk.example/web/getFontFileResources";
    public static final String FONT_CONTENT_API_URL = "http://api.langsdk.example/web/getFontFileStream";
    public static final String SDK_ANALYTICS_API_URL = "http://api.langsdk.example/analytics";

    public static final String LOG_LOCALISATION = "lc";
    public static final String LOG_TRANSLITERATION = "tr";
    public static final String LOG_SUGGESTION = "sg";

    /**
     * Ranges are tested in order, and each also needs LM.isAvail for its code, so a character in a
     * range whose language is unavailable returns 65535 rather than another code. Code 0 is chosen
     * when either 0 or 10 is available: 0x0915 with only 10 available still yields 0. Each match
     * increments languageHitCounts at the returned index. The 0x007F test has no lower bound, so
     * digits and spaces count toward 20.
     */
    public static int getLanguage(int c) {
        if (c >= 0x0900 && c <= 0x097F && (LM.isAvail(0) || LM.isAvail(10))) {
            languageHitCounts[0]++;
            return 0;
        } else if (c >= 0x0A00 && c <= 0x0A7F && LM.isAvail(2)) {
            languageHitCounts[2]++;
            return 2;
        } else if (c >= 0x0A80 && c <= 0x0AFF && LM.isAvail(1)) {
            languageHitCounts[1]++;
            return 1;
        } else if (c >= 0x0B00 && c <= 0x0B7F && LM.isAvail(7)) {
            languageHitCounts[7]++;
            return 7;
        } else if (c >= 0x0B80 && c <= 0x0BFF && LM.isAvail(4)) {
            languageHitCounts[4]++;
            return 4;
        } else if (c >= 0x0C00 && c <= 0x0C7F && LM.isAvail(5)) {
            languageHitCounts[5]++;
            return 5;
        } else if (c >= 0x0C80 && c <= 0x0CFF && LM.isAvail(6)) {
            languageHitCounts[6]++;
            return 6;
        } else if (c >= 0x0D00 && c <= 0x0D7F && LM.isAvail(3)) {
            languageHitCounts[3]++;
            return 3;
        } else if (c >= 0x0980 && c <= 0x09FF && LM.isAvail(8)) {
            languageHitCounts[8]++;
            return 8;
        } else if (c <= 0x007F && LM.isAvail(20)) {
            languageHitCounts[20]++;
            return 20;
        }
        // no available language matched the character
        return 65535;
    }

    /**
     * Only the English constant and code 4 use fontSizeScale. English maps 1 to bold, 2 to italic,
     * 3 to bold-italic and anything else to regular; code 4 maps 1 to bold and anything else to
     * regular. Codes without a branch, such as 7 and 10, return null.
     */
    public static final Typeface getTypeFace(int language, int fontSizeScale) {
        if (language == RevLangConstants.Lang_English) {
            if (fontSizeScale == 1) {

                return boldFont;
            } else if (fontSizeScale == 2) {

                return italicFont;
            } else if (fontSizeScale == 3) {

                return boldItalicFont;
            } else {

                return defaultFont;
            }
        } else if (language == 4) { // Tamil
            if (fontSizeScale == 1) {

                return tamilBoldFont;

            } else {

                return tamilFont;
            }
        } else if (language == 0) {
            return hindiFont;
        } else if (language == 1) {
            return gujaratiFont;
        } else if (language == 3) {
            return malayalamFont;
        } else if (language == 2) {
            return punjabiFont;
        } else if (language == 6) {
            return kannadaFont;
        } else if (language == 5) {
            return teluguFont;
        } else if (language == 8) {
            return bengaliFont;
        }
        return null;
    }

    /**
     * These fields are shared by loadFonts and both getTypeFace overloads, so for the codes the
     * lazy overload caches, an asset font loaded earlier is kept instead of asking RevSDK.
     */
    private static Typeface defaultFont, boldFont, italicFont, boldItalicFont;
    private static Typeface tamilFont, tamilBoldFont;
    private static Typeface hindiFont;
    private static Typeface gujaratiFont;
    private static Typeface kannadaFont;
    private static Typeface malayalamFont;
    private static Typeface punjabiFont;
    private static Typeface teluguFont;
    private static Typeface bengaliFont;
    private static Typeface odiaFont;

    /**
     * Typeface.createFromAsset throws when an asset is absent, leaving the later fields unset.
     * odiaFont is not set here, so code 7 always goes through RevSDK.
     */
    protected static void loadFonts(Context context) {
        defaultFont = Typeface.DEFAULT;

        tamilFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "TMMohantyBold 2.ttf");

        boldFont = Typeface.DEFAULT_BOLD;

        italicFont = Typeface.defaultFromStyle(Typeface.ITALIC);

        boldItalicFont = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);

        tamilBoldFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "TMMohantyBold 2.ttf");

        hindiFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "DV-Mohanty-Regular1.ttf");

        gujaratiFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "GJ-Mohanty-Regular.ttf");

        kannadaFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "KNKannadaTT-Bold 3.ttf");

        punjabiFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "PN-TTPunjabi-Bold.ttf");

        malayalamFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "MLMohanty-Regular 4.ttf");

        teluguFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "TLMohantyNormal-Regular 3.ttf");

        bengaliFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "BNBengaliTV-Bold-7.ttf");

    }

    /**
     * The context argument is not used. Codes 4, 0, 10, 7, 2 and 5 are fetched once and cached,
     * with 0 and 10 sharing hindiFont. Codes 9, 8, 1 and 6 are fetched on every call, and 3 is
     * fetched every call and stored. Code 20 gives defaultFont, which stays null until loadFonts
     * runs.
     */
    public static final Typeface getTypeFace(int language, Context context) {
        switch (language) {
            case 20: // English
                return defaultFont;
            case 4: // Tamil
                if (tamilFont == null)
                    tamilFont = RevSDK.getFontFile_kp(language);
                return tamilFont;
            case 9: // Assamese
                return RevSDK.getFontFile_kp(language);
            case 8: // Bengali
                return RevSDK.getFontFile_kp(language);
            case 1: // Gujarati
                return RevSDK.getFontFile_kp(language);
            case 0: // Hindi
                if (hindiFont == null)
                    hindiFont = RevSDK.getFontFile_kp(language);
                return hindiFont;
            case 6: // Kannada
                return RevSDK.getFontFile_kp(language);
            case 3: // Malayalam
                return malayalamFont = RevSDK.getFontFile_kp(language);
            case 10: // Marathi
                if (hindiFont == null)
                    hindiFont = RevSDK.getFontFile_kp(language);
                return hindiFont;
            case 7: // Odia
                if (odiaFont == null)
                    odiaFont = RevSDK.getFontFile_kp(language);
                return odiaFont;
            case 2: // Punjabi
                if (punjabiFont == null)
                    punjabiFont = RevSDK.getFontFile_kp(language);
                return punjabiFont;
            case 5: // Telugu
                if (teluguFont == null)
                    teluguFont = RevSDK.getFontFile_kp(language);
                return teluguFont;
        }
        return null;
    }

    /**
     * Starts at 100, which no language switch handles, until setLanguage is called.
     */
    private static int currentLanguage = 100;
    /**
     * Indexed by getLanguage's return codes; indexes 0 to 20 are used.
     */
    private static long[] languageHitCounts = new long[22];
    /**
     * Fifteen running totals, raised by updateUsageStats and written without reset by UpdateStats.
     */
    private static int[] usageCounts = new int[15];
    /**
     * Re-entry guards: a call made while the matching work is running returns at once.
     */
    private static boolean isWritingStats = false, isUpdatingUsage = false;
    /**
     * Tested with String.contains, not as a regex, so every literal character here counts,
     * including brackets and the backslash.
     */
    private static String escapeChars = "[ /,:<>!~@#$%^&()+=?()\"|!\\[#$-]";

    public static boolean isEscapChar(char c) {
        String sample = "" + c;
        if (escapeChars.contains(sample))
            return true;
        return false;
    }

    /**
     * The char subtraction wraps, so anything below '0' becomes large and fails the upper bound:
     * '5' gives 5 and passes, '/' gives 0xFFFF and fails.
     */
    public static boolean isNumaral(char c) {
        c = (char) (c - '0');
        return c >= 0 && c <= 9;
    }

    public static boolean isAlpha(char c) {
        if (c < 255) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
                return true;
        }
        return false;
    }

    public static int getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * There is no removal, and a listener added twice is notified twice.
     */
    private static ArrayList langChangeObservers = new ArrayList();

    public static void setLangChangeObserver(LangChangeObserver listener) {
        langChangeObservers.add(listener);
    }

    /**
     * The code is stored before notifying, so observers calling getCurrentLanguage see the new
     * value; they run in registration order.
     */
    public static void setLanguage(int language) {
        currentLanguage = language;
        if (langChangeObservers.size() > 0) {
            for (int i = 0; i < langChangeObservers.size(); i++)
                ((LangChangeObserver) langChangeObservers.get(i))
                        .onLangChanged(currentLanguage);
        }
    }

    private static OutputStream fOut;

    /**
     * Writes the per-language hit flags and the usage counters to private files.
     */
    public static void UpdateStats() {
        if (isWritingStats)
            return;
        isWritingStats = true;
        try {
            fOut = LM.getLMContext().openFileOutput(
                    "languageStats.txt", Context.MODE_PRIVATE);

            // Each count becomes 1 if above 100, else 0, and is then cleared. Counts of {150, 3,
            // ...} are written as "1,0,...," with a trailing comma. If openFileOutput throws, the
            // counts are kept.
            int count = languageHitCounts.length;
            int results[] = new int[count];
            for (int i = 0; i < count; i++) {
                if (languageHitCounts[i] > 100)
                    results[i] = 1;
                languageHitCounts[i] = 0;
            }
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < results.length; i++) {
                sb.append(results[i] + ",");
            }
            fOut.write(sb.toString().getBytes());
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fOut = LM.getLMContext().openFileOutput(
                    "usageStats.txt", Context.MODE_PRIVATE);
            // Usage totals are written as they are and not cleared; MODE_PRIVATE replaces the
            // file.
            int[] results = usageCounts;
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < results.length; i++) {
                sb.append(results[i] + ",");
            }
            fOut.write(sb.toString().getBytes());
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both blocks catch Exception, so a failed write still clears the guard.
        isWritingStats = false;
    }

    /**
     * Clears the usage counters, or adds the snapshot values above 1048 to them.
     */
    public static synchronized void updateUsageStats(int[] usageCountSnapshot,
            boolean isSnapshotCleared) {
        if (isUpdatingUsage)
            return;
        isUpdatingUsage = true;
        // The loop runs over the snapshot's length, so the snapshot must not exceed the 15
        // counters. When clearing, snapshot values are ignored; otherwise only values above 1048
        // are added, so 2000 adds 2000 and 1048 adds nothing.
        for (int i = 0; i < usageCountSnapshot.length; i++) {
            if (isSnapshotCleared)
                usageCounts[i] = 0;
            else {
                if (usageCountSnapshot[i] > 1048)
                    usageCounts[i] += usageCountSnapshot[i];
            }
        }
        isUpdatingUsage = false;
    }

    /**
     * Returns the language of the first word holding a non-Latin character,
     * or English (20) when there is none.
     */
    public static int checkLanguage(String textSrcw) {
        // Splits on single spaces only; an empty text gives one empty word and the result 20.
        int lang = 20;
        String[] words = textSrcw.split(" ");
        if (words.length > 0) {
            for (String word : words) {
                if (word.length() == 0)
                    continue;
                if (word.length() > 50)
                    word = word.substring(0, 50);
                boolean langFound = false;
                int wordLang = 20;
                // The scan does not stop at a match, so the word's last qualifying character
                // decides, and every qualifying character is counted in languageHitCounts. A
                // qualifying character outside every known range returns 65535 unchanged.
                for (int j = 0; j < word.length(); j++) {
                    if (!isNumaral(word.charAt(j))
                            && word.charAt(j) >= 256
                            && !(word.charAt(j) >= '\u2000' && word.charAt(j) <= '\u206f')) {
                        wordLang = getLanguage(word.charAt(j));
                        langFound = true;

                    }

                }
                if (langFound) {
                    return wordLang;
                }

            }
        }

        return lang;
    }

    /**
     * 
     * @param language
     * @param paint
     * @param context
     * @return the font spacing of the paint with the language's typeface
     */
    public static float getDefaultFontSpacing(int language, Paint paint,
            Context context) {
        // Changes the caller's Paint permanently; a null typeface leaves Paint on its default.
        paint.setTypeface(getTypeFace(language, context));
        return paint.getFontSpacing();
    }

    public static float DEFAULT_PADDING_TEXTVIEW = 0;
    public static float DEFAULT_PADDING_BUTTON = 0;
}
