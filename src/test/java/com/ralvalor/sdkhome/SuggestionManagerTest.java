package com.ralvalor.sdkhome;

import static org.junit.Assert.assertEquals;

import com.ralvalor.transliteration.RevTransliterationTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Offline transliteration through sdkhome.SuggestionManager: the word before the cursor taken out of the text and transliterated. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionManagerTest {
    @Test
    public void suggestsForTheWordBeforeTheCursor() throws Exception {
        SuggestionManager m = new SuggestionManager(RevTransliterationTest.hindiActivity());
        // the word before the cursor is "kam", not the whole text
        assertEquals("कम", m.transSuggestion("ab kam", 0, 6)[0]);
    }
}
