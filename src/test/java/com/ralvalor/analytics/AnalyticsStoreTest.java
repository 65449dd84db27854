/*
 * Checks that AnalyticsInit drops records and session closes while the logging flag is off, and
 * keeps one copy tagged with the app's package name once it is on. Both phases call
 * RevSDK.validateKey against a local StubServer and wait for its reply before logging.
 */
package com.ralvalor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.ralvalor.Await;
import com.ralvalor.analytics.core.AnalyticsInit;
import com.ralvalor.analytics.model.AnalyticsMode;
import com.ralvalor.common.RevConstants;
import com.ralvalor.manager.RevSDK;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.StubServer;

/** The keypad analytics store keeps records only when logging is switched on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStoreTest {
    @Test
    public void storesRecordsOnlyWhenLoggingIsOn() {
        Context ctx = RuntimeEnvironment.getApplication();
        StubServer s = StubServer.start(0);
        // Points the SDK at the stub server through a system property as well as through the URL
        // passed explicitly.
        System.setProperty("ralvalor.server", s.url());
        List<Integer> replies = new ArrayList<>();
        AnalyticsMode mode = new AnalyticsMode();
        mode.modeType = "phonetic";

        assertFalse(RevConstants.ANALYTICS_DATA_LOGGING_STATUS); // off by default
        RevSDK.validateKey(ctx, s.url(), "key", "com.app", (code, msg) -> replies.add(code));
        Await.until(() -> replies.size() == 1);
        new AnalyticsInit().putLogDataModes(mode);
        new AnalyticsInit().onSessionClosed(true);
        // Both calls above were dropped while the flag was false, so nothing was stored or
        // counted.
        assertTrue(AnalyticsInit.getRecords().isEmpty());
        assertEquals(0, AnalyticsInit.getSessionsClosed());

        // The flag is static, so once set here it stays on for the rest of this test.
        RevConstants.ANALYTICS_DATA_LOGGING_STATUS = true;
        RevSDK.validateKey(ctx, s.url(), "key", "com.app", (code, msg) -> replies.add(code)); // opens the store
        Await.until(() -> replies.size() == 2);
        new AnalyticsInit().putLogDataModes(mode);
        new AnalyticsInit().onSessionClosed(true);
        List<Object> records = AnalyticsInit.getRecords();
        assertEquals(1, records.size());
        AnalyticsMode stored = (AnalyticsMode) records.get(0);
        assertEquals("phonetic", stored.modeType);
        // The stored package name comes from the context, not from the "com.app" argument given to
        // validateKey.
        assertEquals(ctx.getPackageName(), stored.appPkgName);
        assertEquals(1, AnalyticsInit.getSessionsClosed());
        s.stop();
    }
}
