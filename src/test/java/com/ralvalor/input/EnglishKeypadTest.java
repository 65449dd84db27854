/*
 * Drives the English keypad (language 20) through KeypadRig. Each test arms a RevEditText, taps
 * keys by their layout cells, and checks the field text, the static Keypad.currentLayout and
 * Keypad.mode, and the keypad's popup window. Because that keypad state is static, each assertion
 * reads what the previous tap left behind. The tests cover typing with shift and delete, the
 * number pad for number fields, a preference changed in the settings panel, and the enter action
 * on the last of eleven fields.
 */
package com.ralvalor.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.ralvalor.analytics.core.AnalyticsInit;
import com.ralvalor.analytics.model.AnalyticskeyLogger;
import com.ralvalor.common.RevConstants;
import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.manager.RevSDK;
import com.ralvalor.sdkhome.KeyPadManager;
import com.ralvalor.settings.SettingsView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** English (language 20, mode 333), the number pad and the settings panel; the analytics store through the keypad. */
@RunWith(RobolectricTestRunner.class)
public class EnglishKeypadTest extends KeypadRig {
    /**
     * A plain activity without the Hindi files that hindiActivity copies in.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Auto-capital, shift, caps lock, delete, space; the tenth key's digit hint is the 0 its long-press gives. */
    @Test
    public void englishTypingWithShiftAndDelete() {
        // Turned on before arming, so the space that ends "Hi" leaves an AnalyticskeyLogger
        // record.
        RevConstants.ANALYTICS_DATA_LOGGING_STATUS = true;
        arm(activity(), 20, 0);
        assertEquals(333, Keypad.mode);
        assertSame(RevKeyMap.QWERTY_ENG_SHIFT, Keypad.currentLayout);
        // capital first letter, then lower case; shift gives one capital; delete removes it
        type("Hi" + DOWN + "T");
        assertEquals("HiT", text());
        assertSame(RevKeyMap.QWERTY_ENG_NORM, Keypad.currentLayout);
        // DEL removes the T, and SPACE ends the word "Hi", which is what the analytics record
        // holds.
        type("" + DEL + SPACE);
        assertEquals("Hi ", text());
        // the word the space has just ended is in the analytics store
        List<String> logged = new ArrayList<>();
        for (Object r : AnalyticsInit.getRecords())
            if (r instanceof AnalyticskeyLogger)
                logged.add(((AnalyticskeyLogger) r).inputString);
        assertEquals(java.util.Collections.singletonList("Hi"), logged);
        // shift twice locks capitals until the lock key
        type("" + DOWN + UP + "OK" + LOCK_OFF + "s.");
        assertEquals("Hi OKs.", text());
        tap(SPACE);
        assertSame(RevKeyMap.QWERTY_ENG_SHIFT, Keypad.currentLayout);

        final List<String> drawn = new ArrayList<>();
        // The Canvas subclass records each string the keyboard view draws instead of rendering it.
        // The first 20 strings are the top row's ten letters, each followed by its digit hint.
        kp.keyboardView.draw(new Canvas(Bitmap.createBitmap(1080, 640, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint p) {
                drawn.add(s);
            }
        });
        // the top row: each letter, then its digit hint
        assertEquals("Q1W2E3R4T5Y6U7I8O9P0", String.join("", drawn.subList(0, 20)));
        // The first button in P's long-press popup is its 0, which goes in after the space.
        longPress('P');
        ((ViewGroup) Keypad.candidatePopup.getContentView()).getChildAt(0).performClick();
        assertEquals("Hi OKs. 0", text());
    }

    /** Number fields get the number pad (state 11) without the suggestion row. */
    @Test
    public void numberPadOnANumberField() {
        // A number input type arms the number pad: the popup content has no SuggestionBar, and the
        // space key carries an icon.
        arm(activity(), 20, InputType.TYPE_CLASS_NUMBER);
        assertSame(RevKeyMap.NUM_NORM, Keypad.currentLayout);
        assertNull(find(Keypad.pop_win.getContentView(), SuggestionBar.class));
        assertNotNull(key(SPACE).icon);
        // Trace: "42", DEL removes the 2, then 7 is added; the layout stays NUM_NORM throughout.
        type("42" + DEL + "7");
        assertEquals("47", text());
        assertSame(RevKeyMap.NUM_NORM, Keypad.currentLayout);
    }

    /** The settings icon opens the panel; turning auto-capital off is stored and applied when it closes. */
    @Test
    public void settingsPanelChangesAPreference() {
        arm(activity(), 20, 0);
        // Clicking view 102 replaces the popup content with a SettingsView; idle lets that swap
        // run before it is read.
        Keypad.pop_win.getContentView().findViewById(102).performClick();
        idle();
        View panel = Keypad.pop_win.getContentView();
        assertTrue(panel instanceof SettingsView);
        GridView general = find(panel, GridView.class);
        // Clicking the general grid's first item, then the view labelled "A", leaves autocaps
        // stored as false and the keypad back in the popup. With auto-capital off, the layout is
        // QWERTY_ENG_NORM and "a" stays lower case.
        general.getAdapter().getView(0, null, general).performClick();
        withText(panel, "A").performClick();
        idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(act).getBoolean("autocaps", true));
        assertFalse(Keypad.pop_win.getContentView() instanceof SettingsView);
        assertTrue(Keypad.pop_win.isShowing());
        assertSame(RevKeyMap.QWERTY_ENG_NORM, Keypad.currentLayout);
        type("a");
        assertEquals("a", text());
    }

    /** A screen of eleven fields sets up; enter runs the GO action of options that carry a flag too, closing the keypad on the last field. */
    @Test
    public void enterOnTheLastOfElevenFieldsRunsGo() {
        // Built by hand instead of through arm because eleven fields are needed; et ends up as the
        // last one, and that is the field that gets focus.
        act = activity();
        LinearLayout root = new LinearLayout(act);
        for (int i = 0; i < 11; i++) {
            et = new RevEditText(act);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The options carry IME_FLAG_NO_EXTRACT_UI alongside GO, yet enter still runs GO,
            // which on the last field hides the popup.
            et.setImeOptions(EditorInfo.IME_ACTION_GO | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            root.addView(et);
        }
        act.setContentView(root);
        // Set before the KeyPadManager is built, in the same order arm uses.
        RevSDK.language = 20;
        kp = new KeyPadManager(act).keypad;
        et.requestFocus();
        idle();
        assertTrue(Keypad.pop_win.isShowing());
        tap(ENTER);
        assertFalse(Keypad.pop_win.isShowing());
    }
}
