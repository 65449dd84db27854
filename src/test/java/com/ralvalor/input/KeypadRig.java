/*
 * Gives the keypad tests a RevEditText in an activity with the keypad armed, plus ways to press
 * its keys by layout cell. arm sets RevSDK.language before building KeyPadManager, then focuses
 * the field so the keypad popup opens. tap, type and longPress send MotionEvents at key centres to
 * Keypad.onTouch and onLongClick, then idle the main looper so posted work finishes before the
 * next assertion. find and withText search view trees depth first for panels and buttons.
 */
package com.ralvalor.input;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.manager.RevSDK;
import com.ralvalor.sdkhome.KeyPadManager;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import org.robolectric.Robolectric;

/**
 * Test-only: a RevEditText in an Activity with the keypad armed behind the licence gate (RevSDK.language set,
 * then KeyPadManager, as RevSDK.initKeypad does after its check), and touches on the keypad's keys.
 */
public abstract class KeypadRig {
    /** layout cells of the function keys: space, delete, enter, symbols, shift (999 up, 1000 down, 998 caps lock off) */
    static final char SPACE = '\u03E9', DEL = '\u03EA', ENTER = '\u03EB', SYM = '\u03EC', UP = '\u03E7', DOWN = '\u03E8', LOCK_OFF = '\u03E6';
    /**
     * act, et and kp are set by arm, or directly by a test, and every helper reads them, so they
     * must be set before any key is touched.
     */
    protected Activity act;
    RevEditText et;
    Keypad kp;

    /**
     * Runs everything queued on the main looper, so popups, layout switches and text commits
     * posted by the keypad are done before the next step.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An activity whose files hold the stand-in's Hindi data and font, listed in revconfig.txt and checked by RevSDK. */
    public static Activity hindiActivity() throws IOException {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        for (String f : new String[] {"dictionary/hi.dict", "mapping/hi.map", "exception/hi.exc", "font/DroidSansHindi.ttf"}) {
            Path from = Paths.get("stubs/data/hindi", f);
            // Files are copied flat into getFilesDir under their bare names, since revconfig.txt
            // names them without folders.
            Files.copy(from, new File(a.getFilesDir(), from.getFileName().toString()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // language, font file, enabled, dictionary, mapping, exception
        try (OutputStream o = a.openFileOutput("revconfig.txt", 0)) {
            // One line per field between braces, in the order given in the comment above.
            o.write("{\nHindi\nDroidSansHindi.ttf\ntrue\nhi.dict\nhi.map\nhi.exc\n}\n".getBytes("UTF-8"));
        }
        // Fails early if RevSDK does not accept the copied files for language 0.
        assertTrue(RevSDK.checkResource(a, 0));
        return a;
    }

    void arm(Activity a, int lang, int inputType) {
        act = a;
        LinearLayout root = new LinearLayout(a);
        et = new RevEditText(a);
        // 0 means leave the field's default input type.
        if (inputType != 0)
            et.setInputType(inputType);
        root.addView(et);
        a.setContentView(root);
        RevSDK.language = lang;
        // Focusing the field and idling makes the keypad show pop_win, which arm asserts before
        // any test step runs.
        kp = new KeyPadManager(a).keypad;
        et.requestFocus();
        idle();
        assertTrue(Keypad.pop_win.isShowing());
    }

    String text() {
        return et.getText().toString();
    }

    /** The key of a layout cell: the special cells U+03E6..U+03EC are the keys with ids 998..1004, others go by label. */
    Key key(char cell) {
        // Cells 998..1004 are matched against key ids and other chars against labels; SPACE is
        // 0x3E9, which is 1001, so it finds the key with id 1001.
        for (Key k : kp.keys)
            if (cell >= 998 && cell <= 1004 ? k.id == cell : k.label == cell)
                return k;
        throw new AssertionError("no key " + Integer.toHexString(cell) + " on the keypad");
    }

    void touch(Key k, int action) {
        long t = SystemClock.uptimeMillis();
        // The touch lands at the key's centre in keyboardView coordinates, with the down time and
        // event time equal.
        kp.onTouch(kp.keyboardView, MotionEvent.obtain(t, t, action, k.x + k.w / 2f, k.y + k.h / 2f, 0));
    }

    void tap(char cell) {
        Key k = key(cell);
        touch(k, MotionEvent.ACTION_DOWN);
        // idle runs once, after the release, so the posted effects of the whole tap finish
        // together.
        touch(k, MotionEvent.ACTION_UP);
        idle();
    }

    /** Taps the key of each char in turn, on whatever layout the keypad shows after the last tap. */
    void type(String labels) {
        for (char c : labels.toCharArray())
            tap(c);
    }

    boolean longPress(char cell) {
        touch(key(cell), MotionEvent.ACTION_DOWN);
        // Only a down is sent and onLongClick is called directly; the caller sends the release
        // when it needs one, and the result is onLongClick's own.
        boolean r = kp.onLongClick(kp.keyboardView);
        idle();
        return r;
    }

    static <T extends View> T find(View v, Class<T> c) {
        // c.isInstance as the predicate makes the cast hold; when nothing matches, null passes
        // through the cast.
        return c.cast(find(v, c::isInstance));
    }

    static View withText(View v, String s) {
        return find(v, x -> x instanceof android.widget.TextView && s.equals(((android.widget.TextView) x).getText().toString()));
    }

    /** The first view of the tree, depth first, that matches. */
    private static View find(View v, java.util.function.Predicate<View> match) {
        // Tests the node before its children, in child order, and returns null when no view in the
        // tree matches.
        if (match.test(v))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), match);
                if (r != null)
                    return r;
            }
        return null;
    }
}
