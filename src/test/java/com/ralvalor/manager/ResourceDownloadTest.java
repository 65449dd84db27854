package com.ralvalor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.ralvalor.Await;
import com.ralvalor.lm.Licensed;
import com.ralvalor.transliteration.dataResource;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.StubServer;

/** Behind the licence check: download a language from the stand-in, then check and load it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadTest {
    private final List<String> results = new ArrayList<>();

    private String download(Activity act, String url, int lang) {
        int before = results.size();
        RevSDK.downloadResources(act, url, lang, (l, font, dict, err) -> results.add(l + "," + font + "," + dict + "," + err.getErrorCode()));
        Await.until(() -> results.size() > before);
        return results.get(before);
    }

    @Test
    public void downloadsChecksAndLoadsALanguageAndReportsErrors() throws Exception {
        StubServer s = StubServer.start(0);
        System.setProperty("ralvalor.server", s.url());
        Licensed.languages("hindi,gujarati");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(RevSDK.checkResource(act, 0));
        assertNull(RevSDK.getDicFile(0));

        assertEquals("0,true,true," + RevError.NO_ERROR, download(act, s.url(), 0));
        assertTrue(RevSDK.checkResource(act, 0));
        dataResource dic = RevSDK.getDicFile(0);
        Object words = dic.triD; // DicTrie is package-private: its public lookup through reflection
        Method complete = words.getClass().getMethod("isPresentLast", String.class);
        complete.setAccessible(true);
        assertEquals(2, complete.invoke(words, "\u0015\u002e")); // कम, a whole word
        assertNotNull(RevSDK.getFontFile(0));
        RevSDK.language = 0; // the keypad language, as initKeypad(act, 0) sets it (keypad tests arm it)
        assertNotNull(RevSDK.getFontFile_kp(0));
        assertNull(RevSDK.getFontFile_kp(1));
        // present already: answered at once, nothing fetched
        assertEquals("0,true,true," + RevError.NO_ERROR, download(act, s.url(), 0));

        // licensed, but the server has no data for it: the server's error reaches the listener
        assertEquals("1,false,false," + RevError.SERVER_RESPONSE_ERROR, download(act, s.url(), 1));
        // nothing listens on the port: a network error, not a JSON error
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        assertEquals("1,false,false," + RevError.NETWORK_ERROR, download(act, "http://127.0.0.1:" + port, 1));
        s.stop();
    }

    @Test
    public void aConfigFileCutShortCountsAsIncomplete() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        try (OutputStream o = act.openFileOutput("revconfig.txt", 0)) {
            o.write("{\nHindi\nDroidSansHindi.ttf\ntrue\nhi.dict\n".getBytes("UTF-8")); // a save cut short
        }
        assertFalse(new ResourceManager().checkResource(act, 0));
    }

    @Test
    public void aListingWithoutDirectoriesIsAJsonError() throws Exception {
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        h.createContext("/", ex -> {
            byte[] b = "{\"status\":\"404\"}".getBytes("UTF-8"); // a status alone, no directoryList
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        h.start();
        Licensed.languages("hindi,gujarati");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("1,false,false," + RevError.JSON_ERROR, download(act, "http://127.0.0.1:" + h.getAddress().getPort(), 1));
        h.stop(0);
    }
}
