package com.ralvalor.transliteration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.ralvalor.manager.RevSDK;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Offline transliteration on the stand-in's Hindi files, loaded the way a download leaves them. */
@RunWith(RobolectricTestRunner.class)
public class RevTransliterationTest {
    private Activity act;
    private RevTransliteration t;

    /** An activity whose files hold the Hindi data and its revconfig.txt entry, checked by RevSDK.checkResource. */
    public static Activity hindiActivity() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        for (String f : new String[] {"dictionary/hi.dict", "mapping/hi.map", "exception/hi.exc"}) {
            Path from = Paths.get("stubs/data/hindi", f);
            Files.copy(from, new File(act.getFilesDir(), from.getFileName().toString()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        // one LanguageConfigStore block: language, font url, enabled, dictionary, mapping, exception
        try (OutputStream o = act.openFileOutput("revconfig.txt", 0)) {
            o.write("{\nHindi\nhttp://127.0.0.1/font\ntrue\nhi.dict\nhi.map\nhi.exc\n}\n".getBytes("UTF-8"));
        }
        assertTrue(RevSDK.checkResource(act, 0));
        return act;
    }

    /** The entries up to the first null, checked to be free of repeats. */
    public static List<String> distinct(String[] r) {
        List<String> w = Arrays.stream(r).filter(Objects::nonNull).collect(Collectors.toList());
        assertFalse("no result", w.isEmpty());
        assertEquals("repeated", new ArrayList<>(new LinkedHashSet<>(w)), w);
        return w;
    }

    @Before
    public void setUp() throws Exception {
        act = hindiActivity();
        t = new RevTransliteration(act);
    }

    @Test
    public void romanGivesIndicCandidates() {
        String[] r = t.getTransWords("kam", 0, 1, 1, 10);
        assertEquals("कम", r[0]);
        assertTrue(Arrays.asList(r).contains("कमल"));
        char[][] two = t.getTransliteratedWords("kam", 0, 1, 1);
        assertEquals(2, two.length);
        assertEquals("कम", new String(two[0]));
    }

    @Test
    public void indicCompletions() {
        List<String> w = distinct(t.lookAhead("क", 5, 0));
        assertTrue(w.containsAll(Arrays.asList("कम", "कमल")));
        assertTrue(w.stream().allMatch(s -> s.startsWith("क")));
    }

    @Test
    public void englishPrediction() {
        assertEquals(Arrays.asList("and", "ant", "any"), distinct(t.lookAheadEng("an", 10)));
    }

    @Test
    public void reverseTransliteration() {
        assertEquals("kamal", t.getReverseTransliteratedWord("कमल"));
    }

    @Test
    public void saveCacheWritesTheCacheFile() {
        File f = new File(act.getFilesDir(), "dictcache.ser");
        assertFalse(f.exists());
        t.saveCache();
        assertTrue(f.length() > 0);
    }

    /** The single letter and abbreviation steps index Constants.Alpha by the language's own row. */
    @Test
    public void singleLetterAndAbbreviationInTheLanguagesOwnScript() {
        // script block of each language id 0..10 (hi gu pa ml ta te kn or bn as mr)
        int[] base = {0x900, 0xA80, 0xA00, 0xD00, 0xB80, 0xC00, 0xC80, 0xB00, 0x980, 0x980, 0x900};
        for (int lang = 0; lang < base.length; lang++) {
            for (String in : new String[] {"r", "RB"}) {
                String s = t.getTransWords(in, lang, 1, 1, 10)[0];
                for (char c : s.toCharArray()) {
                    assertEquals(in + " in language " + lang + ": " + s, base[lang], c & ~0x7F);
                }
            }
        }
        // Bengali and Assamese share a block; their "r" differs
        assertEquals("আর", t.getTransWords("r", 8, 1, 1, 10)[0]);
        assertEquals("আৰ", t.getTransWords("r", 9, 1, 1, 10)[0]);
    }

    /** Only the language dictionary is read for completions, so none comes more than once. */
    @Test
    public void completionNotRepeated() {
        assertEquals(Arrays.asList("कमल"), distinct(t.getSuggestion("कम", 1, 0, 10)));
    }

    /** A prefix that is itself a word does not get its completions twice. */
    @Test
    public void completionsOfAWholeWordNotRepeated() {
        assertEquals(Arrays.asList("कमल", "कमला"), distinct(t.lookAhead("कम", 5, 0)));
    }

    /** A digit is neither a letter nor an abbreviation: no candidates, and no exception. */
    @Test
    public void digitGivesNoCandidates() {
        assertEquals(0, t.getTransWords("5", 0, 1, 1, 10).length);
    }

    /** A character with no mapping after a dictionary prefix ends that path instead of throwing. */
    @Test
    public void unmappedCharacterAfterADictionaryPrefix() {
        assertEquals(0, t.getTransWords("k5", 0, 1, 1, 10).length);
    }

    /** A danda after a consonant of the southern scripts becomes "a." with no stray letter. */
    @Test
    public void dandaAfterATamilConsonant() {
        assertEquals("ka.", t.getReverseTransliteratedWord("க।"));
    }

    /** A doubled consonant before "ed" is dropped, so "stopped" finds the exception "stop". */
    @Test
    public void stoppedKeepsItsStem() {
        assertTrue(t.getTransWords("stopped", 0, 1, 1, 10)[0].startsWith("स्टॉप"));
    }
}
