/*
 * Mutable snapshot of keypad settings for one app package: feature on/off flags, theme, icon
 * color, font size, key height and a long timestamp. The defaults are empty strings, false, zero,
 * or SwalekhConstants.colorHUE_COLOR for the icon color.
 */
package com.ralvalor.analytics.model;

import com.ralvalor.input.SwalekhConstants;

public class AnalyticsSettings {

    public String appPkgName = "";
    public String langSelected = "";
    public boolean isPredictionEnabled = false;
    public boolean isAutoCorrectionEnabled = false;
    public boolean isGestureEnabled = false;
    public boolean isAutoCapitalizedEnabled = false;
    public boolean isVibrationEnabled = false;
    public boolean isKeyPopupEnabled = false;
    public boolean isKeySoundEnabled = false;
    public boolean isUndoRedoEnabled = false;
    public boolean isNumLockEnabled = false;

    public String keypadTheme = "";
    public int keypadIconColor = SwalekhConstants.colorHUE_COLOR;
    public String keypadFontSize = "";
    public String keypadKeyHeight = "";
    public long timestamp = 0;


    /**
     * Returns every setting to its initial value, including the icon color default, but keeps
     * appPkgName and timestamp, so the object stays tied to the same app.
     */
    public void reset() {

        langSelected = "";
        isPredictionEnabled = false;
        isAutoCorrectionEnabled = false;
        isGestureEnabled = false;
        isAutoCapitalizedEnabled = false;
        isVibrationEnabled = false;
        isKeyPopupEnabled = false;
        isKeySoundEnabled = false;
        isUndoRedoEnabled = false;
        isNumLockEnabled = false;

        keypadTheme = "";
        keypadIconColor = SwalekhConstants.colorHUE_COLOR;
        keypadFontSize = "";
        keypadKeyHeight = "";
    }
}
