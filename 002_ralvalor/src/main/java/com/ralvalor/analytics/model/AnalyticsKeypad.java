/*
 * Plain counter holder for keypad usage per app package and timestamp; reset() zeroes every
 * counter and clears language but keeps appPkgName and timestamp, so one object can be reused.
 */
package com.ralvalor.analytics.model;

public class AnalyticsKeypad {

    public String appPkgName = "";
    public String language = "";
    public String timestamp = "";

    public int countWord = 0;
    public int countProgressivePrediction = 0;
    public int countNwp = 0;
    public int countSwipe = 0;
    public int countAutoCorrect = 0;
    public int countSession = 0;
    public int countEmoji = 0;

    public void reset() {
        language = "";
        countWord = 0;
        countProgressivePrediction = 0;
        countNwp = 0;
        countSwipe = 0;
        countAutoCorrect = 0;
        countSession = 0;
        countEmoji = 0;
    }
}
