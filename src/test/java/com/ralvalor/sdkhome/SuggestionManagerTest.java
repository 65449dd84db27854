package com.ralvalor.sdkhome;

import static com.ralvalor.transliteration.RevTransliterationTest.distinct;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.transliteration.RevTransliterationTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4 through sdkhome.SuggestionManager: suggestions for the word before the cursor. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionManagerTest {
    @Test
    public void suggestsForTheWordBeforeTheCursor() throws Exception {
        SuggestionManager m = new SuggestionManager(RevTransliterationTest.hindiActivity());
        assertEquals("कम", m.transSuggestion("ab kam", 0, 6)[0]);
        // W6: each completion once
        assertEquals("कम", distinct(m.langSuggestion("ab क", 0, 4)).get(0));
        assertTrue(distinct(m.EngSugg("go an", 5)).contains("and"));
    }
}
