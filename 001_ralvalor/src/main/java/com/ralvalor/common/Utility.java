/*
 * Device and language helpers that read a Context stored statically by the constructor, so
 * isOnline, getAppID and getDeviceID need an instance created first. isLanguageAvailable measures
 * sample glyphs once to decide which scripts the device can draw, then maps the SDK's numeric
 * language codes onto that table. getLanguageName and getLanguageLocalName map the same codes, 0
 * to 20, to display strings. isMultilingualKeypadAvailable reports an input method's state as a
 * code from 0 to 3.
 */
package com.ralvalor.common;

import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralvalor.lm.LM;

import java.util.List;

public class Utility {
    /**
     * Shared by every static method; each new Utility replaces it.
     */
    private static Context appContext;
    /**
     * One flag per sampled script, in langNames order; null until isLanguageAvailable first runs.
     */
    private static boolean[] languageSupport;

    public Utility(Context context) {
        appContext = context;
    }

    /**
     * Any exception, including an unset context, is printed and reported as offline; a connecting
     * network counts as online.
     */
    public static boolean isOnline() {
        boolean online = false;
        NetworkInfo netinfo = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            netinfo = cm.getActiveNetworkInfo();
            if (netinfo != null && netinfo.isConnectedOrConnecting()) {
                online = true;
            } else {
                online = false;
            }
        } catch (Exception e) {
            System.out
                    .println("The operation could not be processed due to " + e);
            online = false;
        }
        return online;
    }

    public static String getAppID() {
        return appContext.getPackageName();
    }

    /**
     * A SecurityException or other failure shows a Toast and keeps "UNKNOWN". Only the literal
     * text "null" is replaced, so a null from getDeviceId is returned as null.
     */
    public static String getDeviceID() {
        String deviceId = "UNKNOWN";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            Toast.makeText(appContext.getApplicationContext(),
                    "Required READ_PHONE_STATE permission", Toast.LENGTH_LONG)
                    .show();
        }

        if ("null".equalsIgnoreCase(deviceId)) {
            deviceId = "UNKNOWN";
        }
        return deviceId;
    }

    public static String getApiKey() {
        return LM.getSDKId();
    }

    /**
     * The table is built on the first call and reused afterwards, so fonts added later in the
     * process are not noticed. Codes do not match table rows by number: 5 reads row 1 and 3 reads
     * row 7. Several codes share the row of 0 or of 8, code 20 is always true, and unlisted codes
     * return false.
     */
    public static final boolean isLanguageAvailable(int language) {
        if (languageSupport == null) {
            String langNames[] = {"Hindi", "Telugu", "Gujarati", "Kannada", "Bengali", "Punjabi", "Oriya", "Malayalam", "Tamil"};
            char letters[][] = {
                    {'\u092b', '\u0937', '\u0906', '\u0930'},//Hindi
                    {'\u0c15', '\u0c1d', '\u0c36', '\u0c2f'},//Telugu
                    {'\u0a95', '\u0a94', '\u0a86', '\u0ab0'},//Gujarati
                    {'\u0c8a', '\u0c9d', '\u0cb6', '\u0cb0'},//Kannada
                    {'\u0986', '\u09b7', '\u09a2', '\u09cc'},//Bengali
                    {'\u0a06', '\u0a39', '\u0a08', '\u0a30'},//Punjabi
                    {'\u0b06', '\u0b30', '\u0b38', '\u0b4c'},//Oriya
                    {'\u0d08', '\u0d30', '\u0d36', '\u0d10'},//Malayalam
                    {'\u0b94', '\u0baa', '\u0bb3', '\u0bcc'}//Tamil
            };
            String strLog = "";
            languageSupport = new boolean[langNames.length];
            Paint p = new Paint();
            p.setTextSize(40f);
            p.setAntiAlias(true);
            p.setDither(false);
            // a script is taken as supported when its sample letters do not all render at the same width
            for (int i = 0; i < langNames.length; i++) {
                // Widths are truncated to int, so glyphs that differ by less than one pixel count
                // as equal.
                int[] letterArr = new int[letters[i].length];
                for (int k = 0; k < letters[i].length; k++) {
                    letterArr[k] = (int) p.measureText(letters[i][k] + "");
                }
                if (hasVaryingWidths(letterArr)) {
                    languageSupport[i] = true;
                    strLog += langNames[i] + "==Supported\n";
                } else {
                    languageSupport[i] = false;
                    strLog += langNames[i] + "==Not Supported\n";
                }
            }
        }
        switch (language) {
            case 0:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 18:
            case 19:
                return languageSupport[0];
            case 5:
                return languageSupport[1];
            case 1:
                return languageSupport[2];
            case 6:
                return languageSupport[3];
            case 8:
            case 9:
            case 16:
            case 17:
                return languageSupport[4];
            case 2:
                return languageSupport[5];
            case 3:
                return languageSupport[7];
            case 4:
                return languageSupport[8];
            case 7:
                return languageSupport[6];
            case 20:
                return true;
        }
        return false;
    }

    /**
     * Returns each language's name in its own script as escaped text; codes outside 0 to 20 give
     * "unknown".
     */
    public static String getLanguageLocalName(int language) {
        switch (language) {
            case 0: // Hindi
                return "\u0939\u093f\u0928\u094d\u0926\u0940";
            case 5: // Telugu
                return "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41";
            case 1: // Gujarati
                return "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0";
            case 6: // Kannada
                return "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1";
            case 8: // Bengali
                return "\u09ac\u09be\u0982\u09b2\u09be";
            case 2: // Punjabi
                return "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40";
            case 7: // Odia
                return "\u0b13\u0b5c\u0b3f\u0b06";
            case 3: // Malayalam
                return "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d2e";
            case 4: // Tamil
                return "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd";
            case 18: // Sanskrit
                return "\u0938\u0902\u0938\u094d\u0915\u0943\u0924";
            case 9: // Assamese
                return "\u0985\u09b8\u09ae\u09c0\u09df\u09be";
            case 12: // Bodo
                return "\u092c\u094b\u095c\u094b";
            case 13: // Dogri
                return "\u0921\u094b\u0917\u0930\u0940";
            case 15: // Kashmiri
                return "\u0915\u0936\u094d\u092e\u0940\u0930\u0940";
            case 16: // Maithili
                return "\u09ae\u09c8\u09a5\u09bf\u09b2\u09bf";
            case 17: // Manipuri
                return "\u09ae\u09a3\u09bf\u09aa\u09c1\u09b0\u09c0";
            case 11: // Nepali
                return "\u0928\u0947\u092a\u093e\u0932\u0940";
            case 10: // Marathi
                return "\u092e\u0930\u093e\u0920\u0940";
            case 19: // Sindhi
                return "\u0938\u093f\u0902\u0927\u0940";
            case 14: // Konkani
                return "\u0915\u094b\u0902\u0915\u0923\u0940";
            case 20:
                return "English";
        }
        return "unknown";
    }

    /**
     * Covers the same codes as getLanguageLocalName; any other code gives "unknown".
     */
    public static String getLanguageName(int language) {
        switch (language) {
            case 0:
                return "Hindi";
            case 5:
                return "Telugu";
            case 1:
                return "Gujarati";
            case 6:
                return "Kannada";
            case 8:
                return "Bengali";
            case 2:
                return "Punjabi";
            case 7:
                return "odia";
            case 3:
                return "Malayalam";
            case 4:
                return "Tamil";
            case 18:
                return "Sanskrit";
            case 9:
                return "Assamese";
            case 12:
                return "Bodo";
            case 13:
                return "Dogri";
            case 15:
                return "Kashmiri";
            case 16:
                return "Maithili";
            case 17:
                return "Manipuri";
            case 11:
                return "Nepali";
            case 10:
                return "Marathi";
            case 19:
                return "Sindhi";
            case 14:
                return "Konkani";
            case 20:
                return "English";
        }
        return "unknown";
    }

    /**
     * Each width is compared with the first, and the method returns true at the first mismatch:
     * {24, 24, 24, 24} gives false and {24, 30, 24, 24} gives true. Arrays with fewer than two
     * entries give true because the loop never runs.
     */
    private static boolean hasVaryingWidths(int[] letterArr) {
        boolean hasVaryingWidths = true;
        for (int i = 1; i < letterArr.length; i++) {
            if (letterArr[0] != letterArr[i]) {
                hasVaryingWidths = true;
                break;
            }
            hasVaryingWidths = false;
        }
        return hasVaryingWidths;
    }

    /**
     * Returns 0 when no input method from the package named here is installed, and 2 when it is
     * installed but not enabled. It returns 3 when it is enabled and is the default, and 1 when it
     * is enabled but not the default. Package names are compared ignoring case.
     */
    public static int isMultilingualKeypadAvailable(Context context) {
        int installed = 0;
        int enabled = 0;
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = mInputMethodManager.getInputMethodList();
        String multilingualPackage = "com.ralvalor.swalekh";
        for (int i = 0; i < mInputMethodProperties.size(); i++) {
            String packagename = mInputMethodProperties.get(i).getPackageName();
            if (packagename.equalsIgnoreCase(multilingualPackage)) {
                installed = 1;
                break;
            }
        }
        if (installed == 0)
            return installed;

        List<InputMethodInfo> mListInputEnabledMethodProperties = mInputMethodManager.getEnabledInputMethodList();
        for (int j = 0; j < mListInputEnabledMethodProperties.size(); j++) {
            String packageEnabledname = mListInputEnabledMethodProperties.get(j).getPackageName();
            if (packageEnabledname.equalsIgnoreCase(multilingualPackage)) {
                enabled = 1;
                break;
            }
        }
        if (enabled == 0)
            return 2;

        // DEFAULT_INPUT_METHOD holds the current default keyboard's component id, which is
        // compared exactly.
        String defaultInouTool = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (defaultInouTool.equals("com.ralvalor.swalekh/.SoftKeyboard"))
            return 3;
        return 1;
    }

}
