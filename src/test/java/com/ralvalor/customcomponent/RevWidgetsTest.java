/*
 * Checks that the Rev widgets take their Typeface from the script of their text, or from the SDK's
 * current language, and that RevEditText's own context menu and selection listener work. setUp
 * licenses Hindi and English and builds an activity holding the Hindi data and font through
 * KeypadRig.hindiActivity. It then keeps that font as the reference for every typeface assertion.
 * RevSDK.language is static; the first test sets it back to 0 after its RevButton check.
 */
package com.ralvalor.customcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.ralvalor.common.RevConstants;
import com.ralvalor.input.KeypadRig;
import com.ralvalor.lm.Licensed;
import com.ralvalor.manager.RevSDK;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Script-aware widgets with the stand-in's Hindi font; RevEditText's menu and selection listener. */
@RunWith(RobolectricTestRunner.class)
public class RevWidgetsTest {
    private Activity act;
    private Typeface hindi;
    private AttributeSet attrs;

    @Before
    public void setUp() throws Exception {
        Licensed.languages("hindi,english");
        act = KeypadRig.hindiActivity();
        RevSDK.language = 0;
        hindi = RevSDK.getFontFile_kp(0);
        // The non-null check keeps every later assertEquals from passing by comparing null with
        // null.
        assertNotNull(hindi);
        // An empty attribute set, so each widget is built with no XML styling.
        attrs = Robolectric.buildAttributeSet().build();
    }

    /** Typeface from the text's script; RevConstants.setLanguage reaches every registered widget. */
    @Test
    public void typefaceFollowsTheScriptAndTheLanguageChange() {
        RevTextView tv = new RevTextView(act, attrs);
        // RevTextView's font is read straight after setText, while RevEditText's is read only
        // after onPreDraw has run.
        tv.setText("नमस्ते");
        assertEquals(hindi, tv.getTypeface());
        tv.setText("hello");
        assertNotEquals(hindi, tv.getTypeface());
        RevEditText et = new RevEditText(act, attrs);
        et.setText("नमस्ते");
        et.onPreDraw();
        assertEquals(hindi, et.getTypeface());

        // All four widgets show Latin "ok", so only setLanguage(0) can give them the Hindi font;
        // it must reach every live instance, including tv, whose last text was Latin.
        TextView[] widgets = {new RevCheckBox(act, attrs), new RevRadioButton(act, attrs), new RevToggleButton(act, attrs), tv};
        for (TextView w : widgets)
            w.setText("ok");
        RevConstants.setLanguage(0);
        for (TextView w : widgets)
            assertEquals(w.getClass().getSimpleName(), hindi, w.getTypeface());
        // RevButton follows RevSDK.language
        RevButton b = new RevButton(act, attrs);
        assertEquals(hindi, b.getTypeface());
        // Both the static field and setLanguage are changed, since RevButton follows
        // RevSDK.language. Restoring 0 afterwards leaves later steps on Hindi.
        RevSDK.language = 20;
        RevConstants.setLanguage(20);
        assertNotEquals(hindi, b.getTypeface());
        RevSDK.language = 0;

        Paint paint = new Paint();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        // drawText sets the font on the Paint it is given, per string: Hindi text leaves the Hindi
        // typeface on it, and Latin text replaces it.
        RevDrawingHelper helper = new RevDrawingHelper(act);
        helper.drawText("नमस्ते", 0, 20, paint, canvas);
        assertEquals(hindi, paint.getTypeface());
        helper.drawText("hello", 0, 20, paint, canvas);
        assertNotEquals(hindi, paint.getTypeface());
    }

    /** Selection changes are reported only after a touch; the own menu selects, cuts and pastes through the clipboard. */
    @Test
    public void editTextMenuAndSelectionListener() {
        RevEditText et = new RevEditText(act, attrs);
        LinearLayout root = new LinearLayout(act);
        root.addView(et);
        // The field is attached as the activity's content so its selection and menu run inside a
        // window.
        act.setContentView(root);
        et.setText("नमस्ते");
        final List<String> seen = new ArrayList<>();
        et.addOnSelectionChangedListener((s, e) -> seen.add(s + "-" + e));
        // Before any touch, setSelection reports nothing. After an ACTION_DOWN at (1,1), the next
        // change is reported as "start-end", so a cursor at 3 gives "3-3".
        et.setSelection(2);
        assertEquals(0, seen.size());
        long t = SystemClock.uptimeMillis();
        et.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        et.setSelection(3);
        assertEquals("3-3", seen.get(seen.size() - 1));

        // createContextMenu fills the builder with RevEditText's own header and items, and
        // performIdentifierAction runs an item by its android.R.id as a tap on it would.
        ContextMenuBuilder menu = new ContextMenuBuilder(act);
        et.createContextMenu(menu);
        assertEquals("Select", menu.getHeaderTitle().toString());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            titles.add(menu.getItem(i).getTitle().toString());
        assertEquals("[Select All, Copy, Cut, Input Methods]", titles.toString());
        menu.performIdentifierAction(android.R.id.selectAll, 0);
        // नमस्ते is six UTF-16 chars (न म स ् त े), so Select All spans 6.
        assertEquals(6, et.getSelectionEnd() - et.getSelectionStart());
        menu.performIdentifierAction(android.R.id.cut, 0);
        assertEquals("", et.getText().toString());
        ClipboardManager clip = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("नमस्ते", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // A new menu is built for the paste, because the first one, made before the cut, listed no
        // Paste item.
        menu = new ContextMenuBuilder(act);
        et.createContextMenu(menu);
        menu.performIdentifierAction(android.R.id.paste, 0);
        assertEquals("नमस्ते", et.getText().toString());
        // After the paste, the clipboard's first item reads empty, so this paste moves the text
        // out of the clipboard rather than copying it.
        assertEquals("", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
