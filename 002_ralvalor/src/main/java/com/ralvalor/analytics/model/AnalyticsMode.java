/*
 * Mutable holder for one mode-usage record: package, mode, target language, timestamp and count.
 */
package com.ralvalor.analytics.model;

public class AnalyticsMode {
    public String appPkgName = "";
    public String modeType = "";
    public String targetLanguage = "";
    public String timeStamp = "";
    public int modeCount = 0;
    public boolean isModeCount = false;
}
