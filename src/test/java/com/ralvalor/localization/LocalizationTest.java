/*
 * Tests app-string localization through RevSDK.getLocalizedText and LocalizationFetcher against a
 * local StubServer, whose URL is also set as the "ralvalor.server" property. The first request
 * goes to the server asynchronously, so the test waits for a listener message before checking the
 * map and the saved localcache.ser file. A repeat request is answered from the cache, tagged
 * "(CACHE)" in the message. Listener results pile up in the two shared lists in call order.
 */
package com.ralvalor.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.ralvalor.Await;
import com.ralvalor.manager.RevSDK;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.StubServer;

/** App strings localized by the stand-in, then from the cache; the cache is saved. */
@RunWith(RobolectricTestRunner.class)
public class LocalizationTest {
    /**
     * JUnit creates a new instance for each test, so these lists start empty and indices 0, 1, 2
     * match the order of calls within one test.
     */
    private final List<String> messages = new ArrayList<>();
    private final List<HashMap<String, String>> maps = new ArrayList<>();

    @Test
    public void localizesThenServesFromTheCache() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        StubServer s = StubServer.start(0);
        System.setProperty("ralvalor.server", s.url());
        String[] in = {"ghar", "kam"};
        HashMap<String, String> hindi = new HashMap<>();
        hindi.put("ghar", "\u0918\u0930"); // घर
        hindi.put("kam", "\u0915\u092e"); // कम
        LocalizationHashmapListener asMap = (code, msg, map) -> {
            messages.add(code + " " + msg);
            maps.add(map);
        };

        RevSDK.getLocalizedText(ctx, s.url(), "key", "app", in, 1, 0, 20, asMap);
        Await.until(() -> messages.size() == 1);
        assertTrue(messages.get(0).startsWith("200 {\"responseList\""));
        assertEquals(hindi, maps.get(0));
        File saved = ctx.getFileStreamPath("localcache.ser");
        assertTrue(saved.exists());

        // There is no Await here, so the cached answer must reach the listener before the call
        // returns.
        RevSDK.getLocalizedText(ctx, s.url(), "key", "app", in, 1, 0, 20, asMap);
        assertTrue(messages.get(1).startsWith("200 (CACHE){"));
        assertEquals(hindi, maps.get(1));
        // the JSON listener gets the same answer as text
        RevSDK.getLocalizedText(ctx, s.url(), "key", "app", new String[] {"kam"}, 1, 0, 20,
                (LocalizationJsonListener) (code, msg) -> messages.add(code + " " + msg));
        // The message is code, space, msg, so cutting "200 (CACHE)" leaves just the JSON body.
        String json = messages.get(2).substring("200 (CACHE)".length());
        assertEquals("\u0915\u092e", new JSONObject(json).getJSONArray("responseList").getJSONObject(0).getString("outString"));

        // Deleting the file first shows that updateCache writes it again.
        assertTrue(saved.delete());
        new RevLocalization(ctx).updateCache();
        assertTrue(saved.exists());
        s.stop();
    }

    @Test
    public void fetcherAnswersARepeatFromTheCache() throws Exception {
        StubServer s = StubServer.start(0);
        LocalizationFetcher fetcher = new LocalizationFetcher(RuntimeEnvironment.getApplication());
        LocalizationHashmapListener asMap = (code, msg, map) -> maps.add(map);
        fetcher.fetch(s.url() + "/localization", "key", "app", new String[] {"ghar"}, 1, 0, 20, asMap);
        Await.until(() -> maps.size() == 1);
        // With the server stopped, the repeat fetch can only be answered from the cache, and it is
        // read without waiting.
        s.stop();
        fetcher.fetch(s.url() + "/localization", "key", "app", new String[] {"ghar"}, 1, 0, 20, asMap);
        assertEquals("\u0918\u0930", maps.get(1).get("ghar"));
    }
}
