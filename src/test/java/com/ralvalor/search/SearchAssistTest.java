package com.ralvalor.search;

import static org.junit.Assert.assertEquals;

import com.ralvalor.Await;
import com.ralvalor.manager.RevSDK;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.StubServer;

/** Search assist from the stand-in, as the first SDK call of the process. */
@RunWith(RobolectricTestRunner.class)
public class SearchAssistTest {
    @Test
    public void searchAssistWorksAsTheFirstSdkCall() {
        StubServer s = StubServer.start(0);
        System.setProperty("ralvalor.server", s.url());
        List<String> results = new ArrayList<>();
        RevSDK.getSearchAssistText(RuntimeEnvironment.getApplication(), s.url() + "/search", "key", "app",
                "\u0928\u092e\u0938\u094d\u0924\u0947", 0, (code, body, collated) -> results.add(code + "|" + collated)); // नमस्ते
        Await.until(() -> !results.isEmpty());
        assertEquals("200|namaste", results.get(0));
        s.stop();
    }
}
