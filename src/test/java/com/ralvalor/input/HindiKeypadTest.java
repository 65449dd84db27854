package com.ralvalor.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import com.ralvalor.emojis.EmojisView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Hindi (language 0): native and phonetic typing, alternates, suggestions, emoji panel, language list. */
@RunWith(RobolectricTestRunner.class)
public class HindiKeypadTest extends KeypadRig {
    @Before
    public void setUp() throws Exception {
        arm(hindiActivity(), 0, 0);
    }

    /** A Hindi word typed key by key; a long-press candidate goes in whole; zero-length layer rows. */
    @Test
    public void nativeKeysAndLongPressAlternates() {
        assertSame(RevKeyMap.QWERTY_BASE_NORM[0], Keypad.currentLayout);
        // न म स, the virama key, त े: the layout follows each char (tables 1, 3, 5)
        type("नमस\u2295ते");
        assertEquals("नमस्ते", text());
        assertSame(RevKeyMap.QWERTY_VOWEL_NORM[0], Keypad.currentLayout);
        type("" + DEL + SPACE);
        assertEquals("नमस्त ", text());
        assertSame(RevKeyMap.QWERTY_BASE_NORM[0], Keypad.currentLayout);

        // long-press क: its alternates ख क़ ख़; the third one is inserted and the popup closes
        assertFalse(longPress('क'));
        ViewGroup buttons = (ViewGroup) Keypad.candidatePopup.getContentView();
        assertTrue(Keypad.candidatePopup.isShowing());
        assertEquals(3, buttons.getChildCount());
        buttons.getChildAt(2).performClick();
        idle();
        assertEquals("नमस्त \u0959", text());
        assertFalse(Keypad.candidatePopup.isShowing());
        // व's alternate is the conjunct क्ष: all three chars go in, not a placeholder char
        longPress('व');
        ((ViewGroup) Keypad.candidatePopup.getContentView()).getChildAt(0).performClick();
        idle();
        assertEquals("नमस्त \u0959क्ष", text());
        // table 3 now; its row 0 has an empty (zero-length) alternates row: no popup, no crash
        assertSame(RevKeyMap.QWERTY_CONS_NORM[0], Keypad.currentLayout);
        assertFalse(longPress('\u093f'));
        assertFalse(Keypad.candidatePopup.isShowing());
    }

    /** The mode button gives Latin keys; space commits the first suggestion; a tap on the bar takes another. */
    @Test
    public void phoneticModeTypesLatinAndTakesASuggestion() {
        tap(SPACE);
        kp.modeButton.performClick();
        idle();
        assertEquals(222, Keypad.mode);
        assertSame(RevKeyMap.QWERTY_ENG_NORM, Keypad.currentLayout);
        type("kam");
        assertEquals(" kam", text());
        assertEquals(Arrays.asList("कम", "कमल", "कमला"), SuggestionBar.suggestions);
        tap(SPACE);
        assertEquals(" कम ", text());

        type("kam");
        SuggestionBar bar = kp.suggestionBar;
        float x = bar.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        kp.onTouch(bar, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // the frame drawn while the finger is down picks the word under it (the middle one of three)
        bar.draw(new Canvas(Bitmap.createBitmap(Math.max(bar.getWidth(), 1), 40, Bitmap.Config.ARGB_8888)));
        kp.onTouch(bar, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
        assertEquals(" कम कमल ", text());
    }

    /** Long-press enter opens the emoji panel; a grid item goes into the field, its delete takes it out; ABC brings the keys back. */
    @Test
    public void emojiPanelInsertsAnEmoji() {
        assertTrue(longPress(ENTER));
        View panel = Keypad.pop_win.getContentView();
        assertTrue(panel instanceof EmojisView);
        // a page of a category (the recents page is empty)
        ViewPager pager = find(panel, ViewPager.class);
        GridView grid = (GridView) pager.getChildAt(0);
        for (int i = 0; grid.getAdapter().getCount() == 0; i++)
            grid = (GridView) pager.getChildAt(i + 1);
        View item = grid.getAdapter().getView(0, null, grid);
        String emoji = ((android.widget.TextView) item).getText().toString();
        grid.performItemClick(item, 0, 0);
        idle();
        assertEquals(emoji, text());
        assertTrue(Character.isSurrogate(emoji.charAt(0)));
        // the panel's delete key removes both halves
        withText(panel, "J").performClick();
        idle();
        assertEquals("", text());
        withText(panel, "ABC").performClick();
        idle();
        assertTrue(Keypad.pop_win.isShowing());
        assertNotNull(find(Keypad.pop_win.getContentView(), KeypadView.class));
        assertSame(RevKeyMap.QWERTY_BASE_NORM[0], Keypad.currentLayout);
    }

    /** With isMultiling, long-press space lists the languages and its release types nothing; English gives the Latin keys in mode 333. */
    @Test
    public void languageListSwitchesTheLanguage() {
        kp.isMultiling(true);
        assertTrue(longPress(SPACE));
        // the release of the press that opened the list types nothing
        touch(key(SPACE), MotionEvent.ACTION_UP);
        assertEquals("", text());
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(11, list.getAdapter().getCount());
        list.performItemClick(null, 10, 20);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, Keypad.language);
        assertEquals(333, Keypad.mode);
        assertSame(RevKeyMap.QWERTY_ENG_SHIFT, Keypad.currentLayout);
        type("Ok");
        assertEquals("Ok", text());
    }

    /** Every letter cell of tables 1-6 and of their long-press layers is in its language's script; partner tables have equal rows. */
    @Test
    public void layoutTablesHoldTheirScript() {
        Character.UnicodeBlock[] block = {Character.UnicodeBlock.DEVANAGARI, Character.UnicodeBlock.GUJARATI,
                Character.UnicodeBlock.GURMUKHI, Character.UnicodeBlock.MALAYALAM, Character.UnicodeBlock.TAMIL,
                Character.UnicodeBlock.TELUGU, Character.UnicodeBlock.KANNADA, Character.UnicodeBlock.ORIYA,
                Character.UnicodeBlock.BENGALI, Character.UnicodeBlock.BENGALI, Character.UnicodeBlock.DEVANAGARI};
        char[][][][] tables = {RevKeyMap.QWERTY_BASE_NORM, RevKeyMap.QWERTY_BASE_SHIFT, RevKeyMap.QWERTY_CONS_NORM,
                RevKeyMap.QWERTY_CONS_SHIFT, RevKeyMap.QWERTY_VOWEL_NORM, RevKeyMap.QWERTY_VOWEL_SHIFT};
        char[][][][][] layers = {RevKeyMap.QWERTY_BASE_NORM_LONG, RevKeyMap.QWERTY_BASE_SHIFT_LONG, RevKeyMap.QWERTY_CONS_NORM_LONG,
                RevKeyMap.QWERTY_CONS_SHIFT_LONG, RevKeyMap.QWERTY_VOWEL_NORM_LONG, RevKeyMap.QWERTY_VOWEL_SHIFT_LONG};
        for (int lang = 0; lang <= 10; lang++) {
            int idx = KeyboardLayoutState.mapLanguageIndex(lang);
            for (int t = 0; t < 6; t++) {
                char[][] table = tables[t][idx];
                char[][] partner = tables[t ^ 1][idx];
                assertEquals(table.length, partner.length);
                StringBuilder cells = new StringBuilder();
                for (int r = 0; r < table.length; r++) {
                    assertEquals("lang " + lang + " table " + (t + 1) + " row " + r, table[r].length, partner[r].length);
                    cells.append(table[r]);
                }
                for (char[][] row : layers[t][idx])
                    for (char[] alternates : row)
                        cells.append(alternates);
                for (char c : cells.toString().toCharArray()) {
                    // function keys U+03E6..U+03EC, virama key U+2295, conjunct keys U+00AA..U+00AD, fillers, dandas and ASCII
                    boolean letter = c > 0xFF && !(c >= 0x3E6 && c <= 0x3EC) && c != 0x2295 && c != 0x200B && c != 0x0964 && c != 0x0965;
                    if (letter)
                        assertEquals("lang " + lang + " table " + (t + 1) + " U+" + Integer.toHexString(c), block[lang], Character.UnicodeBlock.of(c));
                }
                // a shifted aspirate's long press offers the plain consonant before it (Tamil has no aspirates)
                if ((t == 1 || t == 5) && lang != 4)
                    for (int r = 0; r < 2; r++)
                        for (int col = 4; col < 9; col++)
                            assertEquals("lang " + lang + " table " + (t + 1) + " row " + r, table[r][col] - 1, layers[t][idx][r][col][0]);
            }
        }
    }
}
