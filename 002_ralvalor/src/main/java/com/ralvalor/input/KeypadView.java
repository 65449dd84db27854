/*
 * Draws a soft-keyboard grid onto a Canvas. A caller builds the view with keypad metrics, passes
 * the Key array through setKeys and the per-key hint characters through setAltLabels, and Android
 * then calls onDraw. Text sizes come from a stored size preference applied to the metrics' key
 * text size and converted from sp to pixels, and colors come from the accent-color preference and
 * the theme. On every pass onDraw reads static state from Keypad (theme, language, mode) and
 * KeyboardLayoutState (current layout, state id), so a change there shows on the next redraw. Each
 * key gets a background rectangle, then one drawing path chosen by its keyText, repeatable flag,
 * icon, id and the current layout, and paint colors and sizes carry over from one key to the next.
 */
package com.ralvalor.input;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ralvalor.common.RevConstants;
import com.ralvalor.common.RevLangConstants;
import com.ralvalor.common.Utility;
import com.ralvalor.resources.CustomFontResources;

/**
 * Holds no layout logic of its own: positions come from each Key's x, y, w and h, and this class
 * only decides colors, sizes and text offsets inside those bounds.
 */
final class KeypadView
extends View {
    /**
     * Icon-font paint in the accent color. It draws action-key glyphs on repeatable keys,
     * including the 1004 key, and is also the fallback for other repeatable keys.
     */
    private Paint accentIconPaint;
    /**
     * Icon-font paint in the accent color, sized like ordinary labels rather than icons. It is
     * used only for the repeatable key whose keyChar is '4'.
     */
    private Paint accentSymbolPaint;
    private Paint actionIconPaint;
    private Paint shiftIconPaint;
    /**
     * Half-size paint for the small secondary character drawn near the top of a key.
     */
    private Paint hintPaint;
    private Paint textPaint;
    /**
     * Main label paint. Its text size is changed per key through getTextSizeFor and is not reset,
     * so a key drawn later with this paint at its existing size uses the size left by an earlier
     * key.
     */
    private Paint subtextPaint;
    private Paint keyBackgroundPaint;
    private Key[] keys;
    private char[] altLabels;
    /**
     * Matched against keys[i].id in onDraw. When the matching key is drawn the field is reset to
     * -1, so the pressed colors last for a single draw pass unless the field is set again. The
     * value -1 matches no key as long as no key has that id.
     */
    int pressedKeyId;
    /**
     * Size in sp, not pixels. updateTextSizes derives it from the size preference, and
     * getTextSizeFor offsets it per key.
     */
    private int baseTextSize;
    private Paint numberPaint;
    private Paint englishPaint;
    private Paint matraPaint;
    private Paint dependentPaint;
    private Paint languagePaint;
    private SharedPreferences preferences;
    /**
     * Read by getScreenSize on each draw to tell portrait from landscape.
     */
    private Display display;
    /**
     * Filled once in the constructor. onDraw reads only its densityDpi, to choose the hint margin
     * in landscape.
     */
    private DisplayMetrics displayMetrics;
    private Context context;
    /**
     * Cached so setAccentColor and the constructor set both accent paints from one value.
     */
    private int accentColor;

    /**
     * Builds every paint, then sizes them all in one call to updateTextSizes. keypadMetrics is
     * read only here and in updateTextSizes; later size changes need another updateTextSizes call.
     */
    KeypadView(Context context, Keypad.KeypadMetrics keypadMetrics) {
        super(context);
        this.pressedKeyId = -1;
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.keyBackgroundPaint = new Paint();
        // Replaced by updateTextSizes a few lines below, which picks the offset from the size
        // preference.
        this.baseTextSize = keypadMetrics.keyTextSize + 2;
        this.textPaint = new Paint();
        this.textPaint.setColor(-6710887);
        this.textPaint.setAntiAlias(true);
        this.subtextPaint = new Paint();
        this.subtextPaint.setColor(-6710887);
        this.subtextPaint.setAntiAlias(true);
        this.hintPaint = new Paint();
        this.hintPaint.setColor(-6710887);
        this.hintPaint.setAntiAlias(true);
        this.englishPaint = new Paint();
        this.englishPaint.setColor(-6710887);
        this.englishPaint.setAntiAlias(true);
        this.languagePaint = new Paint();
        this.languagePaint.setColor(-6710887);
        this.languagePaint.setAntiAlias(true);
        this.numberPaint = new Paint();
        this.numberPaint.setColor(Color.BLACK);
        this.numberPaint.setAntiAlias(true);
        this.matraPaint = new Paint();
        this.matraPaint.setColor(-6710887);
        this.matraPaint.setAntiAlias(true);
        this.dependentPaint = new Paint();
        this.dependentPaint.setColor(-6710887);
        this.dependentPaint.setAntiAlias(true);
        this.accentIconPaint = new Paint();
        this.accentIconPaint.setAntiAlias(true);
        this.accentIconPaint.setTypeface(CustomFontResources.getInstance(context).getIconFont());
        // A stored accent color wins over the default constant, and setAccentColor can change it
        // later.
        this.accentColor = this.preferences.getInt(SwalekhConstants.HUE_COLOR, SwalekhConstants.colorHUE_COLOR);
        this.accentIconPaint.setColor(this.accentColor);
        this.accentSymbolPaint = new Paint();
        this.accentSymbolPaint.setAntiAlias(true);
        this.accentSymbolPaint.setTypeface(CustomFontResources.getInstance(context).getIconFont());
        this.accentSymbolPaint.setColor(this.accentColor);
        this.shiftIconPaint = new Paint();
        this.shiftIconPaint.setAntiAlias(true);
        this.shiftIconPaint.setTypeface(CustomFontResources.getInstance(context).getIconFont());
        this.actionIconPaint = new Paint();
        this.actionIconPaint.setAntiAlias(true);
        this.actionIconPaint.setTypeface(CustomFontResources.getInstance(context).getIconFont());
        this.actionIconPaint.setColor(Color.DKGRAY);
        // Must run after every paint above is created, because it sets a text size on each one.
        // Calling it earlier would throw a NullPointerException on the first unset paint.
        this.updateTextSizes(keypadMetrics);
        // The default display is fetched once. getScreenSize reads its width and height on every
        // draw, so a rotation is seen without rebuilding the view.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
        this.displayMetrics = new DisplayMetrics();
        this.display.getMetrics(this.displayMetrics);
    }

    /**
     * Maps the size preference to baseTextSize and rescales every paint from it. A setting of 1
     * subtracts 2 from keyTextSize, 2 adds 2, and any other value, including the default when
     * nothing is stored, adds 6. For example, keyTextSize 18 with setting 2 gives 20 sp: labels at
     * 20 sp, hints and numbers at 10 sp, matras at 15 sp, and icons at 32 sp, each times
     * scaledDensity. The paints' colors and typefaces are not touched here.
     */
    final void updateTextSizes(Keypad.KeypadMetrics keypadMetrics) {
        int sizeSetting = this.preferences.getInt(SwalekhConstants.SIZE, SwalekhConstants.Font_Normal);
        if (sizeSetting == 1) {
            this.baseTextSize = keypadMetrics.keyTextSize - 2;
        } else if (sizeSetting == 2) {
            this.baseTextSize = keypadMetrics.keyTextSize + 2;
        } else {
            this.baseTextSize = keypadMetrics.keyTextSize + 6;
        }
        // textPaint and subtextPaint start at the same size, but onDraw later changes only
        // subtextPaint per key.
        this.textPaint.setTextSize(this.toPixels(this.baseTextSize));
        this.subtextPaint.setTextSize(this.toPixels(this.baseTextSize));
        this.hintPaint.setTextSize(this.toPixels(this.baseTextSize) / 2.0f);
        this.englishPaint.setTextSize(this.toPixels(this.baseTextSize) / 2.0f);
        this.languagePaint.setTextSize(this.toPixels(this.baseTextSize) / 2.0f);
        this.numberPaint.setTextSize(this.toPixels(this.baseTextSize) / 2.0f);
        this.matraPaint.setTextSize(this.toPixels(this.baseTextSize) * 3.0f / 4.0f);
        this.dependentPaint.setTextSize(this.toPixels(this.baseTextSize) / 2.0f);
        // Icon paints ignore the size preference and always use keyTextSize + 14, so icons keep
        // their size when the user picks a smaller or larger label size.
        this.accentIconPaint.setTextSize(this.toPixels(keypadMetrics.keyTextSize + 14) + 0.0f);
        this.accentSymbolPaint.setTextSize(this.toPixels(this.baseTextSize));
        this.shiftIconPaint.setTextSize(this.toPixels(keypadMetrics.keyTextSize + 14) + 0.0f);
        this.actionIconPaint.setTextSize(this.toPixels(keypadMetrics.keyTextSize + 14) + 0.0f);
    }

    /**
     * Keeps the caller's array without copying it. Its order must match the flattened rows given
     * to setAltLabels, because onDraw pairs keys[i] with altLabels[i]. A null array makes onDraw
     * stop right after the background fill.
     */
    final void setKeys(Key[] keyArray) {
        this.keys = keyArray;
    }

    /**
     * Flattens the per-row label arrays into one array indexed like keys, so onDraw can read
     * altLabels[i] for keys[i]. The row order and row lengths must match the key order. keyCount
     * must be at least the total number of chars, or the copy throws
     * ArrayIndexOutOfBoundsException. A null labelRows leaves the previous altLabels in place.
     */
    final void setAltLabels(char[][] labelRows, int keyCount) {
        // Write position into the flat array. It runs across row boundaries, so it equals the
        // count of chars copied so far.
        int next = 0;
        if (labelRows != null) {
            this.altLabels = new char[keyCount];
            int rowCount = labelRows.length;
            int row = 0;
            while (row < rowCount) {
                char[] rowLabels = labelRows[row];
                int rowLength = rowLabels.length;
                int col = 0;
                while (col < rowLength) {
                    char label = rowLabels[col];
                    this.altLabels[next++] = label;
                    ++col;
                }
                ++row;
            }
        }
    }

    /**
     * Changes only the two accent paints. This method does not call invalidate, so the new color
     * appears on the next draw.
     */
    final void setAccentColor(int color) {
        this.accentColor = color;
        this.accentIconPaint.setColor(this.accentColor);
        this.accentSymbolPaint.setColor(color);
    }

    /**
     * Converts sp to pixels with the resources' current scaledDensity, so a change in the user's
     * font scale is picked up on the next resize. For example, 20 sp at scaledDensity 2.0 gives 40
     * px.
     */
    private float toPixels(float sp) {
        return sp * this.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Fills the background, applies the language typeface, then walks keys in array order. Each
     * key sets its paint colors, draws an inset rectangle, and takes one drawing branch: a key
     * with keyText, then a repeatable key, then a key with an icon, then the 1001 label key, then
     * plain labels split by layout and mode. Later keys draw over earlier ones where they overlap.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        // The whole canvas is cleared to a theme color first. Key rectangles are inset by 4 px, so
        // this color shows as the gaps between keys.
        if (Keypad.theme == SwalekhConstants.Theme_dark) {
            canvas.drawColor(-15527149);
        } else {
            canvas.drawColor(-1250068);
        }
        // The typeface is looked up on every draw, so a language switch in Keypad takes effect
        // without rebuilding the paints. The icon paints keep their icon font.
        Typeface typeface = RevConstants.getTypeFace(Keypad.language, this.context);
        this.textPaint.setTypeface(typeface);
        this.subtextPaint.setTypeface(typeface);
        this.hintPaint.setTypeface(typeface);
        this.englishPaint.setTypeface(typeface);
        this.numberPaint.setTypeface(typeface);
        this.languagePaint.setTypeface(typeface);
        this.matraPaint.setTypeface(typeface);
        this.dependentPaint.setTypeface(typeface);
        // The loop uses the state held at the start of the pass. Paint colors set for one key
        // remain for the next until that key's branch sets them again.
        try {
            int keyCount = this.keys.length;
            int i = 0;
            while (i < keyCount) {
                // baseLabelWidth is measured with textPaint at the base size before any per-key
                // size change. The label branches below offset the x position by fractions of this
                // width rather than by the width at the size they draw with.
                float baseLabelWidth = this.textPaint.measureText(new StringBuilder().append(this.keys[i].label).toString());
                // The pressed key gets its own colors for every text paint and a shared background
                // color, chosen only by theme. Its background stays opaque even for the action ids
                // that are transparent when not pressed.
                if (this.pressedKeyId == this.keys[i].id) {
                    this.pressedKeyId = -1;
                    if (Keypad.theme == SwalekhConstants.Theme_dark) {
                        // Both themes use the same pressed background value and differ only in the
                        // text colors.
                        this.keyBackgroundPaint.setColor(-6710887);
                        this.textPaint.setColor(-15132391);
                        this.subtextPaint.setColor(-15132391);
                        this.hintPaint.setColor(Color.LTGRAY);
                        this.englishPaint.setColor(-15132391);
                        this.languagePaint.setColor(-15132391);
                        this.matraPaint.setColor(-15132391);
                        this.dependentPaint.setColor(-15132391);
                        this.numberPaint.setColor(Color.BLACK);
                    } else {
                        this.keyBackgroundPaint.setColor(-6710887);
                        this.textPaint.setColor(-1644826);
                        this.subtextPaint.setColor(-1644826);
                        this.hintPaint.setColor(Color.argb(255, 50, 50, 50));
                        this.englishPaint.setColor(-1644826);
                        this.languagePaint.setColor(-1644826);
                        this.matraPaint.setColor(-1644826);
                        this.dependentPaint.setColor(-1644826);
                        this.numberPaint.setColor(Color.WHITE);
                    }
                } else if (Keypad.theme == SwalekhConstants.Theme_dark) {
                    // && binds tighter than ||, so the layout check applies only to '.'. Action
                    // ids and ',' and the danda always get a transparent background, and '.' does
                    // too except on NUM_NORM.
                    if (this.keys[i].id == 1000 || this.keys[i].id == 999 || this.keys[i].id == 1002 || this.keys[i].id == 1004 || this.keys[i].id == 1003 || this.keys[i].label == ',' || this.keys[i].label == '.' && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.NUM_NORM || this.keys[i].label == '\u0964') {
                        this.keyBackgroundPaint.setColor(Color.TRANSPARENT);
                    } else {
                        this.keyBackgroundPaint.setColor(-15132391);
                    }
                    // Unpressed keys in the dark theme. The shift paint is set here and in the
                    // light branch but not for pressed keys.
                    this.textPaint.setColor(-6710887);
                    this.subtextPaint.setColor(-1278423860);
                    this.hintPaint.setColor(Color.LTGRAY);
                    this.englishPaint.setColor(-6710887);
                    this.languagePaint.setColor(-6710887);
                    this.matraPaint.setColor(-6710887);
                    this.dependentPaint.setColor(-6710887);
                    this.numberPaint.setColor(Color.BLACK);
                    this.shiftIconPaint.setColor(-15132391);
                } else {
                    // Same transparency rule as the dark branch. Only the opaque fill and the text
                    // colors differ.
                    if (this.keys[i].id == 1000 || this.keys[i].id == 999 || this.keys[i].id == 1002 || this.keys[i].id == 1004 || this.keys[i].id == 1003 || this.keys[i].label == ',' || this.keys[i].label == '.' && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.NUM_NORM || this.keys[i].label == '\u0964') {
                        this.keyBackgroundPaint.setColor(Color.TRANSPARENT);
                    } else {
                        this.keyBackgroundPaint.setColor(-1644826);
                    }
                    this.textPaint.setColor(-6710887);
                    this.subtextPaint.setColor(-1288490189);
                    this.hintPaint.setColor(Color.argb(255, 50, 50, 50));
                    this.englishPaint.setColor(-6710887);
                    this.languagePaint.setColor(-6710887);
                    this.matraPaint.setColor(-6710887);
                    this.dependentPaint.setColor(-6710887);
                    this.numberPaint.setColor(Color.WHITE);
                    this.shiftIconPaint.setColor(-1644826);
                }
                // Each key's rectangle is inset 4 px on every side. For example, x 10, y 0, w 100,
                // h 60 gives a rectangle from (14, 4) to (106, 56).
                canvas.drawRect((float)(this.keys[i].x + 4), (float)(this.keys[i].y + 4), (float)(this.keys[i].x + this.keys[i].w - 4), (float)(this.keys[i].y + this.keys[i].h - 4), this.keyBackgroundPaint);
                // A key with keyText shows that text in place of its label, and only when
                // Keypad.mode is RevLangConstants.Native; in other modes such a key shows only its
                // background.
                if (this.keys[i].keyText != null) {
                    // Measured with subtextPaint at whatever size the previous key left on it, not
                    // at a size chosen for this key.
                    float keyTextWidth = this.subtextPaint.measureText(new StringBuilder().append(this.keys[i].keyText).toString());
                    if (Keypad.mode == RevLangConstants.Native) {
                        // getScreenSize is called twice per check. A square screen counts as
                        // landscape, because the test needs height strictly greater than width.
                        if (this.getScreenSize().y > this.getScreenSize().x) {
                            // Portrait centres the text horizontally and puts the baseline half a
                            // line height below the key's centre.
                            canvas.drawText(new StringBuilder().append(this.keys[i].keyText).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - keyTextWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.descent() - this.subtextPaint.ascent()) / 2.0f, this.subtextPaint);
                        } else {
                            // Landscape moves the text left by its full width, so it ends at the
                            // key's centre. For example, a key at x 0 with w 120 and text width 40
                            // starts the text at 20 here, while portrait starts it at 40. The
                            // baseline is one text size less the descent below the centre.
                            canvas.drawText(new StringBuilder().append(this.keys[i].keyText).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - keyTextWidth, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()), this.subtextPaint);
                        }
                        // Requires setAltLabels to have run with enough entries. A null array
                        // throws the NullPointerException caught below, and a short one throws out
                        // of onDraw.
                        char altLabel = this.altLabels[i];
                        String hint;
                        // Four marker chars in altLabels are replaced by conjunct strings from
                        // Keypad, and any other char is shown as it is.
                        switch (altLabel) {
                            case '\u00aa':
                                hint = Keypad.getConjunct4();
                                break;
                            case '\u00ab':
                                hint = Keypad.getConjunct1();
                                break;
                            case '\u00ac':
                                if (Keypad.language == 1) {
                                    System.out.println();
                                }
                                hint = Keypad.getConjunct2();
                                break;
                            case '\u00ad':
                                hint = Keypad.getConjunct3();
                                break;
                            default:
                                hint = String.valueOf(this.altLabels[i]);
                                break;
                        }
                        // The hint's full line height. Half of it, plus half of size less descent,
                        // sets the baseline below the key's top inset.
                        float hintHeight = this.hintPaint.descent() - this.hintPaint.ascent();
                        float hintWidth = this.hintPaint.measureText(hint);
                        // In portrait the hint is centred whatever the density. In landscape it
                        // sits against the right edge, 5 px in at low and medium density and 10 px
                        // in at any other density.
                        if (this.displayMetrics.densityDpi == DisplayMetrics.DENSITY_LOW || this.displayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
                            if (this.getScreenSize().y > this.getScreenSize().x) {
                                canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - hintWidth / 2.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                            } else {
                                // Right-aligned: the hint ends 5 px before the key's right edge.
                                canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w) - hintWidth - 5.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                            }
                        } else if (this.getScreenSize().y > this.getScreenSize().x) {
                            canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - hintWidth / 2.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                        } else {
                            canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w) - hintWidth - 10.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                        }
                    }
                } else if (this.keys[i].repeatable) {
                    if (this.keys[i].id == 1000) {
                        String glyph = new StringBuilder().append(this.keys[i].keyChar).toString();
                        float glyphWidth = this.actionIconPaint.measureText(glyph);
                        canvas.drawText(glyph, (float)(this.keys[i].x + this.keys[i].w / 2) - glyphWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.actionIconPaint.getTextSize() - this.actionIconPaint.descent()) / 2.0f, this.actionIconPaint);
                    } else if (this.keys[i].id == 1004) {
                        // Resets numberPaint to its normal size before the caption is drawn, so
                        // any earlier change to its size does not reach this key.
                        this.numberPaint.setTextSize(this.toPixels(this.baseTextSize) / 2.0f);
                        String glyph = new StringBuilder().append(this.keys[i].keyChar).toString();
                        // Id 1004 draws its icon in the accent paint and then a caption in
                        // numberPaint on the same centre line, so the two overlap unless the icon
                        // glyph leaves room.
                        float glyphWidth = this.accentIconPaint.measureText(glyph);
                        canvas.drawText(glyph, (float)(this.keys[i].x + this.keys[i].w / 2) - glyphWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.accentIconPaint.getTextSize() - this.accentIconPaint.descent()) / 2.0f, this.accentIconPaint);
                        // Caption under the accent icon: states 9 and 10 show a letter sample in
                        // mode 111 and "ABC" otherwise. States 7 and 8 show "ABC" on the QWERTY_NUM
                        // layouts and "123" elsewhere. All other states show "123".
                        if (KeyboardLayoutState.getInstance().stateId == 9 || KeyboardLayoutState.getInstance().stateId == 10) {
                            if (Keypad.mode == RevLangConstants.Native) {
                                canvas.drawText(KeypadView.getLetterSample(Keypad.language), (float)(this.keys[i].x + this.keys[i].w / 2) - this.numberPaint.measureText(KeypadView.getLetterSample(Keypad.language)) / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.numberPaint.getTextSize() - this.numberPaint.descent()) / 2.0f, this.numberPaint);
                            } else {
                                canvas.drawText("ABC", (float)(this.keys[i].x + this.keys[i].w / 2) - this.numberPaint.measureText("ABC") / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.numberPaint.getTextSize() - this.numberPaint.descent()) / 2.0f, this.numberPaint);
                            }
                        } else if (KeyboardLayoutState.getInstance().stateId == 7 || KeyboardLayoutState.getInstance().stateId == 8) {
                            if (KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_NORM && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_SHIFT) {
                                canvas.drawText("123", (float)(this.keys[i].x + this.keys[i].w / 2) - this.numberPaint.measureText("123") / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.numberPaint.getTextSize() - this.numberPaint.descent()) / 2.0f, this.numberPaint);
                            } else {
                                canvas.drawText("ABC", (float)(this.keys[i].x + this.keys[i].w / 2) - this.numberPaint.measureText("ABC") / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.numberPaint.getTextSize() - this.numberPaint.descent()) / 2.0f, this.numberPaint);
                            }
                        } else {
                            canvas.drawText("123", (float)(this.keys[i].x + this.keys[i].w / 2) - this.numberPaint.measureText("123") / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.numberPaint.getTextSize() - this.numberPaint.descent()) / 2.0f, this.numberPaint);
                        }
                    } else if (this.keys[i].label == ',' || this.keys[i].label == '.' || this.keys[i].label == '\u0964') {
                        // The punctuation keys draw their keyChar glyph in shiftIconPaint and then
                        // their label in subtextPaint, both centred, so the label sits over the
                        // glyph.
                        String glyph = new StringBuilder().append(this.keys[i].keyChar).toString();
                        float glyphWidth = this.shiftIconPaint.measureText(glyph);
                        canvas.drawText(glyph, (float)(this.keys[i].x + this.keys[i].w / 2) - glyphWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.shiftIconPaint.getTextSize() - this.accentIconPaint.descent()) / 2.0f, this.shiftIconPaint);
                        // Sizes subtextPaint for this key. The new size stays on the paint for any
                        // later key drawn with subtextPaint at its existing size.
                        this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                        float labelWidth = this.subtextPaint.measureText(new StringBuilder().append(this.keys[i].label).toString());
                        canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - labelWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()) / 2.0f, this.subtextPaint);
                    } else if (this.keys[i].keyChar == '4') {
                        // The '4' key draws its glyph at label size in the accent color and adds
                        // an altLabels hint. Unlike the keyText branch, the hint char is used as
                        // it is, without the conjunct mapping.
                        String glyph = new StringBuilder().append(this.keys[i].keyChar).toString();
                        float glyphWidth = this.accentSymbolPaint.measureText(glyph);
                        if (this.getScreenSize().y > this.getScreenSize().x) {
                            // Portrait centres the glyph. Landscape below moves it left by its
                            // full width, the same rule as for keyText.
                            canvas.drawText(new StringBuilder().append(this.keys[i].keyChar).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - glyphWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.accentSymbolPaint.getTextSize() - this.accentSymbolPaint.descent()), this.accentSymbolPaint);
                        } else {
                            canvas.drawText(new StringBuilder().append(this.keys[i].keyChar).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - glyphWidth, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.accentSymbolPaint.getTextSize() - this.accentSymbolPaint.descent()), this.accentSymbolPaint);
                        }
                        // The hint uses the same density and orientation placement as the keyText
                        // hint: centred in portrait, and 5 or 10 px in from the right edge in
                        // landscape.
                        String hint = String.valueOf(this.altLabels[i]);
                        float hintHeight = this.hintPaint.descent() - this.hintPaint.ascent();
                        float hintWidth = this.hintPaint.measureText(hint);
                        if (this.displayMetrics.densityDpi == DisplayMetrics.DENSITY_LOW || this.displayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
                            if (this.getScreenSize().y > this.getScreenSize().x) {
                                canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - hintWidth / 2.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                            } else {
                                canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w) - hintWidth - 5.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                            }
                        } else if (this.getScreenSize().y > this.getScreenSize().x) {
                            canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - hintWidth / 2.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                        } else {
                            canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w) - hintWidth - 10.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                        }
                    } else {
                        // Any other repeatable key draws only its icon glyph, centred, with no
                        // label or hint.
                        String glyph = new StringBuilder().append(this.keys[i].keyChar).toString();
                        float glyphWidth = this.accentIconPaint.measureText(glyph);
                        canvas.drawText(glyph, (float)(this.keys[i].x + this.keys[i].w / 2) - glyphWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.accentIconPaint.getTextSize() - this.accentIconPaint.descent()) / 2.0f, this.accentIconPaint);
                    }
                } else if (this.keys[i].icon != null) {
                    // Only id 1001 draws its bitmap; any other key with an icon shows just its
                    // background. The bitmap is centred with integer division: a 48 px icon on a
                    // key at x 0 with w 100 is drawn at x 26.
                    if (this.keys[i].id == 1001) {
                        canvas.drawBitmap(this.keys[i].icon, (float)(this.keys[i].x + this.keys[i].w / 2 - this.keys[i].icon.getWidth() / 2), (float)(this.keys[i].y + this.keys[i].h / 2 - this.keys[i].icon.getHeight() / 2), this.textPaint);
                    }
                } else if (this.keys[i].id == 1001 && i != 14) {
                    // The 1001 key, when it has no icon and is not at index 14, shows a language
                    // caption: "English" in English mode on any layout, and otherwise a native
                    // name or a sample string.
                    if (Keypad.mode == RevLangConstants.English) {
                        if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_NUM_NORM || KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_NUM_SHIFT) {
                            canvas.drawText("English", (float)(this.keys[i].x + this.keys[i].w / 2) - this.englishPaint.measureText("English") / 2.0f, (float)(this.keys[i].y + 4) + (float)(this.keys[i].h / 2) + (this.englishPaint.getTextSize() - this.englishPaint.descent()) / 2.0f, this.englishPaint);
                        } else {
                            canvas.drawText("English", (float)(this.keys[i].x + this.keys[i].w / 2) - this.englishPaint.measureText("English") / 2.0f, (float)(this.keys[i].y + 4) + (float)(this.keys[i].h / 2) + (this.englishPaint.getTextSize() - this.englishPaint.descent()) / 2.0f, this.englishPaint);
                        }
                    } else {
                        // In Native mode the caption is the local language name from Utility, and
                        // in any other non-English mode it is the getArrowSample string. Language
                        // 3 draws it with languagePaint and every other language with
                        // englishPaint.
                        String languageName = Utility.getLanguageLocalName(Keypad.language);
                        String arrowSample = KeypadView.getArrowSample(Keypad.language);
                        if (Keypad.language == 3) {
                            if (Keypad.mode == RevLangConstants.Native) {
                                canvas.drawText(languageName, (float)(this.keys[i].x + this.keys[i].w / 2) - this.languagePaint.measureText(languageName) / 2.0f, (float)(this.keys[i].y + 4) + (float)(this.keys[i].h / 2) + (this.languagePaint.getTextSize() - this.languagePaint.descent()) / 2.0f, this.languagePaint);
                            } else {
                                canvas.drawText(arrowSample, (float)(this.keys[i].x + this.keys[i].w / 2) - this.languagePaint.measureText(arrowSample) / 2.0f, (float)(this.keys[i].y + 4) + (float)(this.keys[i].h / 2) + (this.languagePaint.getTextSize() - this.languagePaint.descent()) / 2.0f, this.languagePaint);
                            }
                        } else if (Keypad.mode == RevLangConstants.Native) {
                            canvas.drawText(languageName, (float)(this.keys[i].x + this.keys[i].w / 2) - this.englishPaint.measureText(languageName) / 2.0f, (float)(this.keys[i].y + 4) + (float)(this.keys[i].h / 2) + (this.englishPaint.getTextSize() - this.englishPaint.descent()) / 2.0f, this.englishPaint);
                        } else {
                            canvas.drawText(arrowSample, (float)(this.keys[i].x + this.keys[i].w / 2) - this.englishPaint.measureText(arrowSample) / 2.0f, (float)(this.keys[i].y + 4) + (float)(this.keys[i].h / 2) + (this.englishPaint.getTextSize() - this.englishPaint.descent()) / 2.0f, this.englishPaint);
                        }
                    }
                } else if (KeyboardLayoutState.getInstance().getCurrentLayout() == RevKeyMap.QWERTY_NUM_SHIFT) {
                    // On QWERTY_NUM_SHIFT every plain key is drawn the same way: the label centred
                    // at its getTextSizeFor size, 4 px lower than the key's centre line plus half
                    // of size less descent.
                    this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                    float labelWidth = this.subtextPaint.measureText(new StringBuilder().append(this.keys[i].label).toString());
                    canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - labelWidth / 2.0f, (float)(this.keys[i].y + 4) + (float)(this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()) / 2.0f, this.subtextPaint);
                } else {
                    // Sets this key's size up front. Several branches below set the same value
                    // again, and the language 3 matra and dependent branches draw with other
                    // paints, so this size only matters for subtextPaint draws.
                    this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                    // The hint layout applies only in mode 111 and only outside the QWERTY_NUM
                    // and NUM_NORM layouts.
                    if (Keypad.mode == RevLangConstants.Native && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_NORM && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_SHIFT && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.NUM_NORM) {
                        // Portrait uses smaller left offsets than landscape. All offsets are
                        // fractions of baseLabelWidth, measured before this key's size change.
                        if (this.getScreenSize().y > this.getScreenSize().x) {
                            // Language 4 has three cases: consonants that get a virama in states
                            // 2, 4 and 6, four listed vowel signs moved left by a quarter of the
                            // width, and everything else centred.
                            if (Keypad.language == 4) {
                                if ((KeyboardLayoutState.getInstance().stateId == 2 || KeyboardLayoutState.getInstance().stateId == 4 || KeyboardLayoutState.getInstance().stateId == 6) && KeyboardLayoutState.getInstance().isConsonant(this.keys[i].label) && this.keys[i].label != ',' && this.keys[i].label != '\u0bb7') {
                                    this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                                    canvas.drawText(new StringBuilder().append(KeypadView.appendVirama(this.keys[i].label)).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()), this.subtextPaint);
                                } else if (this.keys[i].label == '\u0bcc' || this.keys[i].label == '\u0bc8' || this.keys[i].label == '\u0bca' || this.keys[i].label == '\u0bcb') {
                                    this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                                    // With a quarter-width offset the sign starts closer to the
                                    // key's centre than a centred label would. For example, key
                                    // centre 140 and width 30 give x 132.5 rather than 125.
                                    canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 4.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()), this.subtextPaint);
                                } else {
                                    this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                                    canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()), this.subtextPaint);
                                }
                            } else if (Keypad.language == 3) {
                                // In language 3 the two listed signs use dependentPaint at half
                                // the base size, and every other label uses matraPaint at three
                                // quarters of the base size, not the per-key getTextSizeFor size.
                                if (this.keys[i].label == '\u0d48' || this.keys[i].label == '\u0d4c') {
                                    canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 4.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.dependentPaint.getTextSize() - this.dependentPaint.descent()), this.dependentPaint);
                                } else {
                                    this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                                    canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.matraPaint.getTextSize() - this.matraPaint.descent()), this.matraPaint);
                                }
                            } else if (Keypad.language == 6) {
                                // Language 6 moves the label left by a third of its base width, so
                                // it starts right of true centre.
                                this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                                canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 3.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()), this.subtextPaint);
                            } else {
                                // Any other language centres the label on baseLabelWidth and puts
                                // the baseline half a line height below the key's centre.
                                canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.descent() - this.subtextPaint.ascent()) / 2.0f, this.subtextPaint);
                            }
                        } else if (Keypad.language == 4) {
                            // Landscape repeats the language split with larger left offsets,
                            // mostly the full baseLabelWidth. For example, key centre 140 and
                            // width 30 give x 110, while portrait gives 125.
                            if ((KeyboardLayoutState.getInstance().stateId == 2 || KeyboardLayoutState.getInstance().stateId == 4 || KeyboardLayoutState.getInstance().stateId == 6) && KeyboardLayoutState.getInstance().isConsonant(this.keys[i].label) && this.keys[i].label != ',' && this.keys[i].label != '\u0bb7') {
                                this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                                // In landscape the virama form is moved left by the full base
                                // width, with the baseline half of size less descent below the
                                // centre.
                                canvas.drawText(new StringBuilder().append(KeypadView.appendVirama(this.keys[i].label)).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()) / 2.0f, this.subtextPaint);
                            } else if (this.keys[i].label == '\u0bcc' || this.keys[i].label == '\u0bc8' || this.keys[i].label == '\u0bca' || this.keys[i].label == '\u0bcb') {
                                this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                                canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()) / 2.0f, this.subtextPaint);
                            } else {
                                this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                                canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()) / 2.0f, this.subtextPaint);
                            }
                        } else if (Keypad.language == 3) {
                            // Landscape language 3 follows portrait: the two listed signs use
                            // dependentPaint and the rest use matraPaint, each with halved
                            // baseline offsets and larger left offsets.
                            if (this.keys[i].label == '\u0d48' || this.keys[i].label == '\u0d4c') {
                                canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.dependentPaint.getTextSize() - this.dependentPaint.descent()) / 2.0f, this.dependentPaint);
                            } else {
                                this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                                canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.matraPaint.getTextSize() - this.matraPaint.descent()) / 2.0f, this.matraPaint);
                            }
                        } else if (Keypad.language == 6) {
                            this.subtextPaint.setTextSize(this.toPixels(this.getTextSizeFor(this.keys[i].id, this.keys[i].label)));
                            // Language 6 in landscape moves the label left by two thirds of the
                            // base width. For example, width 30 gives an offset of 20.
                            canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 3.0f * 2.0f, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()) / 2.0f, this.subtextPaint);
                        } else {
                            // Other languages in landscape move the label left by the full base
                            // width, with a baseline one text size less descent below the centre.
                            canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth, (float)(this.keys[i].y + this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()), this.subtextPaint);
                        }
                        // The hint is worked out after the label, so it is drawn on top of the
                        // label wherever the two overlap.
                        float hintHeight = this.hintPaint.descent() - this.hintPaint.ascent();
                        char altLabel = this.altLabels[i];
                        String hint = altLabel != '\u00aa' ? (altLabel != '\u00ab' ? (altLabel != '\u00ac' ? (altLabel != '\u00ad' ? String.valueOf(this.altLabels[i]) : Keypad.getConjunct3()) : Keypad.getConjunct2()) : Keypad.getConjunct1()) : Keypad.getConjunct4();
                        boolean forceHint = false;
                        if (Keypad.language == 4) {
                            // Tamil states 1, 3 and 5 show the virama form in the hint. In states
                            // 2, 4 and 6 the label already carries the virama, so forceHint has
                            // the plain hint drawn even when it equals the label.
                            if ((KeyboardLayoutState.getInstance().stateId == 1 || KeyboardLayoutState.getInstance().stateId == 3 || KeyboardLayoutState.getInstance().stateId == 5) && KeyboardLayoutState.getInstance().isConsonant(this.altLabels[i]) && this.altLabels[i] != ',' && this.altLabels[i] != '\u0bb7') {
                                hint = KeypadView.appendVirama(this.altLabels[i]);
                            }
                            if ((KeyboardLayoutState.getInstance().stateId == 2 || KeyboardLayoutState.getInstance().stateId == 4 || KeyboardLayoutState.getInstance().stateId == 6) && KeyboardLayoutState.getInstance().isConsonant(this.keys[i].label) && this.keys[i].label != ',' && this.keys[i].label != '\u0bb7') {
                                forceHint = true;
                            }
                        }
                        // The hint is skipped when it would repeat the label's glyph, unless
                        // forceHint is set.
                        if (!hint.equals(String.valueOf(this.keys[i].label)) || forceHint) {
                            float hintWidth = this.hintPaint.measureText(hint);
                            if (this.displayMetrics.densityDpi == DisplayMetrics.DENSITY_LOW || this.displayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
                                if (this.getScreenSize().y > this.getScreenSize().x) {
                                    canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - hintWidth / 2.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                                } else {
                                    canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w) - hintWidth - 5.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                                }
                            } else if (this.getScreenSize().y > this.getScreenSize().x) {
                                canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - hintWidth / 2.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                            } else {
                                canvas.drawText(new StringBuilder().append(hint).toString(), (float)(this.keys[i].x + this.keys[i].w) - hintWidth - 10.0f, (float)(this.keys[i].y + 4) + hintHeight / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                            }
                        }
                    } else if (Keypad.mode != RevLangConstants.Native && (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_ENG_CAPS_LOCK || KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_ENG_SHIFT || KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_ENG_NORM) && i < 10) {
                        // English QWERTY layouts outside Native mode: the first ten keys by array
                        // index get the label plus a small digit in the top-right corner. This
                        // relies on the first ten entries of keys being the top letter row.
                        canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 2.0f, (float)(this.keys[i].y + 4) + (float)(this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()) / 2.0f, this.subtextPaint);
                        // For indexes 0 to 8 the hint is i+1, so keys 0..8 show 1..9.
                        if (i / 9 == 0) {
                            float digitWidth = this.hintPaint.measureText(new StringBuilder().append(i + 1).toString());
                            canvas.drawText(new StringBuilder().append(i + 1).toString(), (float)(this.keys[i].x + this.keys[i].w) - digitWidth - 10.0f, (float)this.keys[i].y + (this.hintPaint.descent() - this.hintPaint.ascent()) / 2.0f + 4.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                        } else {
                            // Index 9 gives (9 + 1) % 10 = 0, so the tenth key shows 0. Unlike the
                            // branch above, this baseline has no extra 4 px, so the 0 sits 4 px
                            // higher than digits 1 to 9.
                            float digitWidth = this.hintPaint.measureText(new StringBuilder().append((i + 1) % 10).toString());
                            canvas.drawText(new StringBuilder().append((i + 1) % 10).toString(), (float)(this.keys[i].x + this.keys[i].w) - digitWidth - 10.0f, (float)this.keys[i].y + (this.hintPaint.descent() - this.hintPaint.ascent()) / 2.0f + (this.hintPaint.getTextSize() - this.hintPaint.descent()) / 2.0f, this.hintPaint);
                        }
                    } else {
                        // Every remaining case draws only the label, centred on baseLabelWidth,
                        // with no hint. This covers NUM_NORM, the QWERTY_NUM_NORM layout and
                        // English keys from index 10 on.
                        canvas.drawText(new StringBuilder().append(this.keys[i].label).toString(), (float)(this.keys[i].x + this.keys[i].w / 2) - baseLabelWidth / 2.0f, (float)(this.keys[i].y + 4) + (float)(this.keys[i].h / 2) + (this.subtextPaint.getTextSize() - this.subtextPaint.descent()) / 2.0f, this.subtextPaint);
                    }
                }
                ++i;
            }
            // Normal exit after every key is drawn. A NullPointerException from keys, altLabels or
            // a null entry ends the pass at that key, and keys already drawn stay on the canvas.
            return;
        }
        catch (NullPointerException e) {
            // Keys or labels not set yet; skip drawing.
        }
    }

    /**
     * Returns a new Point on each call with the display's current width and height, so orientation
     * is checked fresh every time onDraw asks.
     */
    private Point getScreenSize() {
        Point point = new Point();
        point.x = this.display.getWidth();
        point.y = this.display.getHeight();
        return point;
    }

    // Appends the Tamil virama to the given character.
    static String appendVirama(char base) {
        char[] chars = new char[2];
        chars[0] = base;
        chars[1] = 3021;
        return new String(chars);
    }

    /**
     * Returns a size in sp for keyId, the key's id (not the array index). The caller converts it
     * with toPixels. Tamil in mode 111 reduces it by 2 to 8 depending on id. For example, base 22
     * and id 3 gives 16. Language 6 is reduced by the listed chars in every mode, and all other
     * languages get the base size.
     */
    private int getTextSizeFor(int keyId, char label) {
        // Tamil rules apply only when both language 4 and Native mode hold; language 4 in any
        // other mode falls through to the base size at the end.
        if (Keypad.language == 4 && Keypad.mode == RevLangConstants.Native) {
            if (KeyboardLayoutState.getInstance().isVowel(label)) {
                // The inner isVowel test repeats the outer one and is always true here, so a vowel
                // with id 23 gets base - 4 and any other vowel gets base - 2.
                return KeyboardLayoutState.getInstance().isVowel(label) ? (keyId == 23 ? this.baseTextSize - 4 : this.baseTextSize - 2) : this.baseTextSize - 2;
            }
            // Non-vowels: ids 2, 10, 12 and 19 get base - 4, ids 3 and 13 get base - 6, ids 22 and
            // 23 get base - 8, and the rest get base - 2. For example, base 20 and id 22 gives 12.
            return keyId != 2 && keyId != 10 && keyId != 12 && keyId != 19 ? (keyId != 3 && keyId != 13 ? (keyId == 23 ? this.baseTextSize - 8 : (keyId == 22 ? this.baseTextSize - 8 : this.baseTextSize - 2)) : this.baseTextSize - 6) : this.baseTextSize - 4;
        }
        if (Keypad.language == 3 && Keypad.mode == RevLangConstants.Native) {
            if (KeyboardLayoutState.getInstance().isVowel(label)) {
                // For language 3 in Native mode, vowels with id 10, 11 or 22 get base - 4, and
                // other vowels keep the base size.
                return KeyboardLayoutState.getInstance().isVowel(label) ? (keyId == 10 || keyId == 11 || keyId == 22 ? this.baseTextSize - 4 : this.baseTextSize) : this.baseTextSize;
            }
            // Non-vowels: ids 3 and 13 get base - 4, ids 22 and 23 get base - 6, and others keep
            // the base. For example, base 22 and id 23 gives 16.
            return keyId == 3 || keyId == 13 ? this.baseTextSize - 4 : (keyId == 22 || keyId == 23 ? this.baseTextSize - 6 : this.baseTextSize);
        }
        if (Keypad.language == 6) {
            return label == '\u0c9d' || label == '\u0c8a' || label == '\u0c8b' || label == '\u0caf' || label == '\u0cbf' || label == '\u0cc6' || label == '\u0cca' || label == '\u0cbe' || label == '\u0cc0' || label == '\u0cc7' || label == '\u0cc1' || label == '\u0cc8' || label == '\u0ccc' || label == '\u0c82' || label == '\u0cc2' || label == '\u0cc3' ? this.baseTextSize - 6 : (label == '\u0ccb' ? this.baseTextSize - 9 : this.baseTextSize - 2);
        }
        return this.baseTextSize;
    }

    /**
     * Returns a two-character sample for a language code, drawn as the 1004 key's caption in
     * states 9 and 10. Codes 8 and 9 share a string, as do 0 and 10. Code 20 gives "ABC", and any
     * code not listed gives "Unknown".
     */
    static String getLetterSample(int language) {
        switch (language) {
            case 1: {
                return "\u0a85\u0a86";
            }
            case 2: {
                return "\u0a05\u0a06";
            }
            case 0: {
                return "\u0905\u0906";
            }
            case 3: {
                return "\u0d05\u0d06";
            }
            case 4: {
                return "\u0b85\u0b86";
            }
            case 5: {
                return "\u0c05\u0c06";
            }
            case 6: {
                return "\u0c85\u0c86";
            }
            case 7: {
                return "\u0b05\u0b06";
            }
            case 8: {
                return "\u0985\u0986";
            }
            case 9: {
                return "\u0985\u0986";
            }
            case 10: {
                return "\u0905\u0906";
            }
            case 20: {
                return "ABC";
            }
        }
        return "Unknown";
    }

    static String getArrowSample(int language) {
        switch (language) {
            case 1: {
                return "A\u2794\u0a85";
            }
            case 2: {
                return "A\u2794\u0a05";
            }
            case 0: {
                return "A\u2794\u0905";
            }
            case 3: {
                return "A\u2794\u0d05";
            }
            case 4: {
                return "A\u2794\u0b85";
            }
            case 5: {
                return "A\u2794\u0c05";
            }
            case 6: {
                return "A\u2794\u0c85";
            }
            case 7: {
                return "A\u2794\u0b05";
            }
            case 8: {
                return "A\u2794\u0985";
            }
            case 9: {
                return "A\u2794\u0985";
            }
            case 10: {
                return "A\u2794\u0905";
            }
        }
        return "Unknown";
    }
}
