package com.ralvalor.transliterationsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.ralvalor.Await;
import com.ralvalor.manager.RevSDK;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.StubServer;

/** Online transliteration and suggestions from the stand-in, then from the cache; the cache is saved. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTransliterationTest {
    private final List<String> messages = new ArrayList<>();
    private final List<Object> outputs = new ArrayList<>();

    private void transliterate(Context ctx, String url, int target, String... in) {
        int before = messages.size();
        RevSDK.getTransliteratedText(ctx, url, "key", "app", in, 1, target, 20, (code, msg, map) -> {
            messages.add(code + " " + msg);
            outputs.add(map);
        });
        Await.until(() -> messages.size() > before);
    }

    private void suggest(Context ctx, String url, String in) {
        int before = messages.size();
        RevSDK.getSuggestedText(ctx, url, "key", "app", in, 1, 0, 20, 3, (code, msg, list) -> {
            messages.add(code + " " + msg);
            outputs.add(list);
        });
        Await.until(() -> messages.size() > before);
    }

    @Test
    public void transliteratesAndSuggestsThenServesFromTheCache() {
        Context ctx = RuntimeEnvironment.getApplication();
        StubServer s = StubServer.start(0);
        System.setProperty("ralvalor.server", s.url());
        HashMap<String, String> kam = new HashMap<>();
        kam.put("kam", "\u0915\u092e"); // कम

        transliterate(ctx, s.url(), 0, "kam");
        assertTrue(messages.get(0).startsWith("200 {\"responseList\""));
        assertEquals(kam, outputs.get(0));
        transliterate(ctx, s.url(), 0, "kam");
        assertTrue(messages.get(1).startsWith("200 (CACHE){"));
        assertEquals(kam, outputs.get(1));

        suggest(ctx, s.url(), "ghar");
        assertTrue(messages.get(2).startsWith("200 {\"responseList\""));
        List<?> ghar = (List<?>) outputs.get(2);
        assertTrue(ghar.size() > 1 && ghar.size() <= 3);
        assertEquals("\u0918\u0930", ghar.get(0)); // घर
        suggest(ctx, s.url(), "ghar");
        assertTrue(messages.get(3).startsWith("200 (CACHE){"));
        assertEquals(ghar, outputs.get(3));

        File saved = ctx.getFileStreamPath("dictcache_online.ser");
        Await.until(saved::exists); // saved after each answer
        assertTrue(saved.delete());
        new RevTransliterationOnline(ctx).updateCache();
        Await.until(saved::exists);

        // a server error (no such target language) reaches the listener with its code, body and no output
        transliterate(ctx, s.url(), 21, "kam");
        assertTrue(messages.get(4).startsWith("400 {\"status\":\"400\""));
        assertTrue(((HashMap<?, ?>) outputs.get(4)).isEmpty());
        s.stop();
    }

    @Test
    public void anEmptyCachedSuggestionListIsFetchedAgain() {
        Context ctx = RuntimeEnvironment.getApplication();
        StubServer s = StubServer.start(0);
        System.setProperty("ralvalor.server", s.url());
        // what a status-1 suggestion reply with no suggestions leaves in the cache
        DataCache_on.getInstance(ctx).putResults("din", 0, 20, 1, new String[0]);

        transliterate(ctx, s.url(), 0, "din");
        assertEquals("\u0926\u093f\u0928", ((HashMap<?, ?>) outputs.get(0)).get("din")); // दिन
        s.stop();
    }
}
