package com.ralvalor.transliteration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** English word check and autocorrect, as the first calls of a fresh engine (no language data needed). */
@RunWith(RobolectricTestRunner.class)
public class EnglishWordCheckTest {
    @Test
    public void englishWordCheckAndAutocorrect() {
        RevTransliteration t = new RevTransliteration(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(t.isPresent_Eng("ant"));
        assertFalse(t.isPresent_Eng("anr"));
        assertEquals("ant", new String(t.getAutocorrectEnglish("anr")));
    }
}
