/*
 * Mutable record of one prediction event: mode, language, input, offered options, chosen string
 * and index.
 */
package com.ralvalor.analytics.model;

public class AnalyticskeyLogger {
    public String modeType = "";
    public String languageName = "";
    public String inputString = "";
    public String resultOptions = "";
    public String selectedString = "";
    public int selectedStringIndex = -1;

}
