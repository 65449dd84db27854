/*
 * Checks the static helpers of Utility, RevConstants and LM by calling them directly under
 * Robolectric and asserting what they return. The first test feeds the keypad check a shadowed
 * InputMethodManager and the secure default-input-method setting. It feeds the network check a
 * StubServer and a shadowed ConnectivityManager. The second test puts script samples and usage
 * counts into RevConstants, then reads them back through LM's getters. Those counters are static,
 * so the order matters: record the counts, then call UpdateStats, and only then read them.
 */
package com.ralvalor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import com.ralvalor.lm.LM;
import com.ralvalor.lm.Licensed;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import stubs.StubServer;

/** The helpers an app and the widgets call directly. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void languageNamesKeypadAndNetworkChecks() {
        assertEquals("Hindi", Utility.getLanguageName(0));
        assertEquals("odia", Utility.getLanguageName(7));
        // Index 21 is past the last language: the name comes back as "unknown" and
        // isLanguageAvailable is false, while 20 is still available.
        assertEquals("unknown", Utility.getLanguageName(21));
        assertEquals("\u0939\u093f\u0928\u094d\u0926\u0940", Utility.getLanguageLocalName(0)); // हिन्दी
        assertTrue(Utility.isLanguageAvailable(20));
        assertFalse(Utility.isLanguageAvailable(21));

        // The result codes follow the shadow state as it is built up: 0 with no input methods
        // listed, 2 once Swalekh is listed, 1 once it is enabled but another is the default, and 3
        // once it is the default.
        assertEquals(0, Utility.isMultilingualKeypadAvailable(ctx)); // not installed
        List<InputMethodInfo> swalekh = Collections.singletonList(
                new InputMethodInfo("com.ralvalor.swalekh", "com.ralvalor.swalekh.SoftKeyboard", "Swalekh", null));
        ShadowInputMethodManager imm = shadowOf(ctx.getSystemService(InputMethodManager.class));
        imm.setInputMethodInfoList(swalekh);
        assertEquals(2, Utility.isMultilingualKeypadAvailable(ctx)); // installed, not enabled
        imm.setEnabledInputMethodInfoList(swalekh);
        // The default input method is stored as a component string, so one naming another package
        // keeps the result at 1.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Keyboard");
        assertEquals(1, Utility.isMultilingualKeypadAvailable(ctx)); // enabled, not the default
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.ralvalor.swalekh/.SoftKeyboard");
        assertEquals(3, Utility.isMultilingualKeypadAvailable(ctx));

        // Port 0 lets the server take any free port; its url goes into the property before the
        // Utility instance and the first isOnline call.
        StubServer s = StubServer.start(0);
        System.setProperty("ralvalor.server", s.url()); // the ping goes to the stand-in's host
        new Utility(ctx);
        assertTrue(Utility.isOnline());
        // With the active network set to null, isOnline turns false although the server is still
        // running.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(Utility.isOnline());
        s.stop();
    }

    @Test
    public void scriptDetectionAndUsageStats() {
        // Licensed.languages then limits detection to Hindi and Odia, which is why the Tamil
        // sample gives 65535 rather than a language index.
        LM.getInstance(ctx); // the stats files are kept with LM's context
        Licensed.languages("hindi,odia");
        // checkLanguage returns a language index for the script it finds: 7 for the Odia letters
        // despite the Latin prefix, and 20 when only Latin letters and digits are present.
        assertEquals(7, RevConstants.checkLanguage("hello \u0b13\u0b21\u0b3f\u0b06")); // ଓଡିଆ
        assertEquals(65535, RevConstants.checkLanguage("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd")); // தமிழ், not licensed
        assertEquals(20, RevConstants.checkLanguage("hello 42"));
        for (int i = 0; i < 60; i++)
            RevConstants.checkLanguage("\u0915\u092e"); // कम: 120 Devanagari hits
        RevConstants.UpdateStats();
        // getLangData keeps one entry per language and reduces each count to a flag: 1 for the
        // Devanagari count above 100, 0 for Odia's single hit.
        int[] langs = LM.getLangData();
        assertEquals(22, langs.length);
        assertEquals(1, langs[0]); // more than 100 hits
        assertEquals(0, langs[7]); // one hit

        // With false, only counts above 1048 are added: 1049 lands in slot 0 and 1048 is dropped.
        // The call with true afterwards leaves all fifteen stored counts reading zero.
        RevConstants.updateUsageStats(new int[] {1049, 1048}, false);
        RevConstants.UpdateStats();
        int[] usage = new int[15];
        usage[0] = 1049; // only counts above 1048 are added
        assertArrayEquals(usage, LM.getUsageStats());
        RevConstants.updateUsageStats(new int[] {1, 1}, true);
        RevConstants.UpdateStats();
        assertArrayEquals(new int[15], LM.getUsageStats());
        assertEquals("", LM.getLoadData()); // nothing in the SDK writes loadingStats.txt
    }
}
