/*
 * Collects keypad usage records in one process-wide list, but only while the analytics logging
 * flag is on. The flag is checked on every call, so switching it takes effect at once. Each put
 * method copies the caller's record field by field into a new object and stamps the copy where its
 * type has those fields. It then hands the copy to add, which appends it under the lock on
 * records. initAnalyticsDB should run first, because copies stored earlier keep the package name
 * held before it ran. Readers use getRecords for a snapshot and getSessionsClosed for the close
 * count.
 */
package com.ralvalor.analytics.core;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.ralvalor.analytics.model.AnalyticsKeypad;
import com.ralvalor.analytics.model.AnalyticsMode;
import com.ralvalor.analytics.model.AnalyticsSettings;
import com.ralvalor.analytics.model.AnalyticskeyLogger;
import com.ralvalor.common.RevConstants;

/**
 * Local in-memory store of the keypad analytics records. The state is static, since RevSDK and
 * Keypad each create their own instance. Every call is a no-op unless
 * RevConstants.ANALYTICS_DATA_LOGGING_STATUS is true. Records are stored as copies, because the
 * callers reuse and reset theirs; each copy gets the package name given to initAnalyticsDB and the
 * time it was stored.
 */
public class AnalyticsInit {

    /**
     * Shared by every instance, and also the lock that guards sessionsClosed, so every read and
     * write of either goes through synchronized (records).
     */
    private static final List<Object> records = new ArrayList<Object>();
    /**
     * Copied into settings, mode and keypad records when they are stored, so later changes do not
     * touch records already kept.
     */
    private static String appPkgName = "";
    /**
     * Number of onSessionClosed(true) calls made while logging was on; nothing here resets it.
     */
    private static int sessionsClosed = 0;

    public void initAnalyticsDB(Context context) {
        if (!RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
            return;
        // A later call with another context overwrites the name for records stored afterwards
        // only.
        appPkgName = context.getPackageName();
    }

    public void putLogDataSettings(AnalyticsSettings s) {
        if (!RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
            return;
        // A new object is filled rather than keeping s, so later edits or resets of s by the
        // caller cannot change the stored record.
        AnalyticsSettings c = new AnalyticsSettings();
        c.appPkgName = appPkgName;
        c.langSelected = s.langSelected;
        c.isPredictionEnabled = s.isPredictionEnabled;
        c.isAutoCorrectionEnabled = s.isAutoCorrectionEnabled;
        c.isGestureEnabled = s.isGestureEnabled;
        c.isAutoCapitalizedEnabled = s.isAutoCapitalizedEnabled;
        c.isVibrationEnabled = s.isVibrationEnabled;
        c.isKeyPopupEnabled = s.isKeyPopupEnabled;
        c.isKeySoundEnabled = s.isKeySoundEnabled;
        c.isUndoRedoEnabled = s.isUndoRedoEnabled;
        c.isNumLockEnabled = s.isNumLockEnabled;
        c.keypadTheme = s.keypadTheme;
        c.keypadIconColor = s.keypadIconColor;
        c.keypadFontSize = s.keypadFontSize;
        c.keypadKeyHeight = s.keypadKeyHeight;
        // Settings carry the time as a long in milliseconds, while the mode and keypad copies
        // store the same milliseconds as a decimal String.
        c.timestamp = System.currentTimeMillis();
        add(c);
    }

    public void putLogDataModes(AnalyticsMode m) {
        if (!RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
            return;
        AnalyticsMode c = new AnalyticsMode();
        c.appPkgName = appPkgName;
        c.modeType = m.modeType;
        c.targetLanguage = m.targetLanguage;
        c.timeStamp = String.valueOf(System.currentTimeMillis());
        c.modeCount = m.modeCount;
        c.isModeCount = m.isModeCount;
        add(c);
    }

    public void putLogDataKeyLogger(AnalyticskeyLogger k) {
        if (!RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
            return;
        AnalyticskeyLogger c = new AnalyticskeyLogger();
        c.modeType = k.modeType;
        c.languageName = k.languageName;
        c.inputString = k.inputString;
        c.resultOptions = k.resultOptions;
        c.selectedString = k.selectedString;
        c.selectedStringIndex = k.selectedStringIndex;
        add(c);
    }

    public void putLogDataKeypad(AnalyticsKeypad k) {
        if (!RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
            return;
        AnalyticsKeypad c = new AnalyticsKeypad();
        c.appPkgName = appPkgName;
        c.language = k.language;
        c.timestamp = String.valueOf(System.currentTimeMillis());
        c.countWord = k.countWord;
        c.countProgressivePrediction = k.countProgressivePrediction;
        c.countNwp = k.countNwp;
        c.countSwipe = k.countSwipe;
        c.countAutoCorrect = k.countAutoCorrect;
        c.countSession = k.countSession;
        c.countEmoji = k.countEmoji;
        add(c);
    }

    /**
     * Counts a closed keypad session.
     */
    public void onSessionClosed(boolean closed) {
        // A false argument is ignored just as if logging were off, so only true increments the
        // count.
        if (!RevConstants.ANALYTICS_DATA_LOGGING_STATUS || !closed)
            return;
        synchronized (records) {
            sessionsClosed++;
        }
    }

    /**
     * The stored records (AnalyticsSettings, AnalyticsMode, AnalyticskeyLogger, AnalyticsKeypad
     * copies), oldest first.
     */
    public static List<Object> getRecords() {
        synchronized (records) {
            // The copy is taken under the lock, so a caller can iterate it while other threads
            // keep adding.
            return new ArrayList<Object>(records);
        }
    }

    public static int getSessionsClosed() {
        synchronized (records) {
            return sessionsClosed;
        }
    }

    /**
     * Single append point; list order is arrival order, which gives getRecords its oldest-first
     * order.
     */
    private static void add(Object record) {
        synchronized (records) {
            records.add(record);
        }
    }
}
