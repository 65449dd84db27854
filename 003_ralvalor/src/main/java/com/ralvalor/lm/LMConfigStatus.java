/*
 * Holds public, mutable fields with no behaviour; status starts at 6 and deviceCode at an empty
 * string, all others at Java defaults.
 */
package com.ralvalor.lm;

public class LMConfigStatus {
    public int status = 6;
    public String message;
    public String expiryDate;
    public String regDate;
    public int daysLeft;
    public String deviceCode = "";
    public String pkgId;
    public int isPermanent;
    public int display;
    public int localization;
    public int transliteration;
    public String apiKey;
    public int fonts;
    public String languages;
}
