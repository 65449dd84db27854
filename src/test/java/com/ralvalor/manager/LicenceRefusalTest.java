package com.ralvalor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.AsyncTask;
import com.ralvalor.Await;
import com.ralvalor.lm.LM;
import com.ralvalor.lm.Licensed;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.StubServer;

/** The stand-in licence server refuses; the refusal reaches the app and closes the gates. */
@RunWith(RobolectricTestRunner.class)
public class LicenceRefusalTest {
    private StubServer s;
    private Activity act;
    private final List<String> replies = new ArrayList<>();
    private final List<RevError> downloads = new ArrayList<>();

    @Before
    public void setUp() {
        s = StubServer.start(0);
        System.setProperty("ralvalor.server", s.url());
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private void validate(Runnable call) {
        int before = replies.size();
        call.run();
        Await.until(() -> replies.size() > before);
    }

    @Test
    public void refusalReachesTheListenerAndClosesEveryGate() throws Exception {
        ValidationCompleteListener l = (code, msg) -> replies.add(code + "|" + msg);
        validate(() -> RevSDK.validateKey(act.getApplicationContext(), s.url(), "key", "com.app", l));
        validate(() -> RevSDK.validateKey(s.url(), act, "key", l));
        validate(() -> RevSDK.validateKey(s.url(), act, "key", "com.app", l));
        for (String r : replies)
            assertEquals("-1|-1 -> Invalid License key", r);
        assertFalse(LM.isValid());
        assertFalse(LM.isAvail(0));
        assertEquals(0, LM.getLangList().length);
        assertEquals("-1 -> Invalid License key", LM.getLicenseStatusMessage());
        assertEquals("com.app", LM.getPkgId());

        assertFalse(RevSDK.initKeypad(act, 0));
        RevSDK.downloadResources(act, s.url(), 0, (lang, font, dict, err) -> downloads.add(err));
        assertEquals(1, downloads.size());
        assertEquals(RevError.LANG_INVALID_ERROR, downloads.get(0).getErrorCode());
        // clearing the cache deletes the licence file
        act.openFileOutput("LC_config.txt", 0).close();
        RevSDK.clearLMCache(act);
        assertFalse(act.getFileStreamPath("LC_config.txt").exists());

        // the LICENSE_ERROR gate of ResourceManager.downloadResorce: one callback, no download
        downloads.clear();
        Licensed.languages("hindi"); // the language list alone does not make the licence valid
        RevSDK.downloadResources(act, s.url(), 0, (lang, font, dict, err) -> downloads.add(err));
        // a task on the same serial executor: a download started above would have run before it
        AsyncTask<Void, Void, Void> after = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }
        }.execute();
        Await.until(() -> after.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(1, downloads.size());
        assertEquals(RevError.LICENSE_ERROR, downloads.get(0).getErrorCode());
        assertEquals("-1 -> Invalid License key", downloads.get(0).getErrorMessage());
        assertFalse(act.getFileStreamPath("hi.dict").exists());
    }
}
