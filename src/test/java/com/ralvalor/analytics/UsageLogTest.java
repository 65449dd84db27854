/*
 * Drives localization and transliteration requests through RevSDK against a StubServer, then reads
 * the SDK's SQLite log directly. The reads show which requests were logged as cache hits and when
 * the log was pushed. localize and transliterate each wait for one more callback code, so requests
 * run one at a time and in order.
 */
package com.ralvalor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ralvalor.Await;
import com.ralvalor.localization.LocalizationHashmapListener;
import com.ralvalor.manager.RevSDK;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.StubServer;

/** Cache hits of localization and online transliteration are logged in SQLite and pushed once a day. */
@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<Integer> answers = new ArrayList<>();
    private StubServer s;

    private void localize(String text) {
        // Captured before the request, so the wait ends on this call's answer and not on an
        // earlier one.
        int before = answers.size();
        RevSDK.getLocalizedText(ctx, s.url(), "key", "app", new String[] {text}, 1, 0, 20,
                (LocalizationHashmapListener) (code, msg, map) -> answers.add(code));
        Await.until(() -> answers.size() > before);
    }

    private void transliterate(String text) {
        int before = answers.size();
        RevSDK.getTransliteratedText(ctx, s.url(), "key", "app", new String[] {text}, 1, 0, 20, (code, msg, map) -> answers.add(code));
        Await.until(() -> answers.size() > before);
    }

    /** Rows of the SDK's log database, where the platform keeps databases. */
    private List<String> rows(String sql) {
        List<String> out = new ArrayList<>();
        // The database is opened read-only for each query and closed by try-with-resources; only
        // the first column of each row is returned.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("RevSdkDb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext())
                out.add(c.getString(0));
        }
        return out;
    }

    @Test
    public void cacheHitsAreLoggedAndPushedOnceADay() {
        s = StubServer.start(0);
        System.setProperty("ralvalor.server", s.url());
        localize("ghar"); // from the server: not logged
        assertTrue(rows("select instring from logdata").isEmpty());
        localize("ghar"); // a cache hit; the log was never pushed, so it goes now
        // Waits until the stored last-push time is above 1, which the test takes as the push
        // having happened.
        Await.until(() -> Long.parseLong(rows("select loglastpushtime from logtime").get(0)) > 1);
        assertEquals(1, s.analytics().size());
        // The one pushed line is pipe-separated: type lc, the text, then fields expected to be 20,
        // 0, 1 and 1, and a trailing number; the 20 matches the last number passed to
        // getLocalizedText.
        assertTrue(s.analytics().get(0).matches("lc\\|ghar\\|20\\|0\\|1\\|1\\|\\d+"));
        assertTrue(rows("select instring from logdata").isEmpty()); // cleared after the push

        transliterate("kam");
        transliterate("kam");
        transliterate("kam");
        transliterate("pani"); // a request after the hits: a push they started would have ended before it
        List<String> logged = rows("select logtype || '|' || instring || '|' || hitcount || '|' || logtime from logdata");
        assertEquals(1, logged.size());
        // Three requests for kam give one server answer and two hits, so hitcount is 2 and logtime
        // holds two comma-separated times.
        assertTrue(logged.get(0).matches("tr\\|kam\\|2\\|\\d+,\\d+"));
        assertEquals(1, s.analytics().size()); // pushed at most once a day
        s.stop();
    }
}
