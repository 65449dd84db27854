/*
 * Mutable holder for onboarding results: three yes/no flags, the onboarding language, and three
 * device strings.
 */
package com.ralvalor.analytics.model;

public class AnalyticsOnboarding {
    public boolean isLanguageSelected = false;
    public boolean isKeypadRegistered = false;
    public boolean isSwalekhSelected = false;
    public String selectedLangNameInOnboarding = "";
    public String deviceid = "";
    public String deviceName = "";
    public String deviceModel = "";
}
