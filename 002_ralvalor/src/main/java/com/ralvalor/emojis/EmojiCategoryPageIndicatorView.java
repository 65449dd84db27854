/*
 * Draws one bar showing which emoji category page is on screen. A caller passes the page count,
 * the current index and the scroll offset to setCategoryPageId, which stores them and asks for a
 * redraw. onDraw then splits the view's width into equal slots and fills the current slot, shifted
 * by the offset as the user swipes. With fewer than two pages it draws nothing visible.
 */
package com.ralvalor.emojis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralvalor.input.Keypad;
import com.ralvalor.input.SwalekhConstants;

public class EmojiCategoryPageIndicatorView extends LinearLayout {
    private final Paint paint = new Paint();
    private int pageCount = 0;
    private int pageIndex = 0;
    private float pageOffset = 0;

    public EmojiCategoryPageIndicatorView(final Context context) {
        this(context, null);
    }

    public EmojiCategoryPageIndicatorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (Keypad.theme == SwalekhConstants.Theme_dark) {
            paint.setColor(0x80FFFFFF);
        } else {
            paint.setColor(0xFF000000);
        }
        // The paint ends up with the stored hue preference, or SwalekhConstants.colorHUE_COLOR
        // when none has been saved.
        color = PreferenceManager.getDefaultSharedPreferences(context).getInt(SwalekhConstants.HUE_COLOR, SwalekhConstants.colorHUE_COLOR);
        paint.setColor(color);

    }
    private int color;

    /**
     * The offset is the fraction of a page already scrolled toward the next one. invalidate makes
     * the new position show on the next frame.
     */
    public void setCategoryPageId(final int pageCount, final int pageIndex, final float pageOffset) {
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        this.pageOffset = pageOffset;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // A count of 0 or 1 returns before the width is divided by pageCount.
        if (pageCount <= 1) {
            canvas.drawColor(0x00000000); // Color.TRANSPARENT
            return;
        }
        final float height = getHeight();
        final float width = getWidth();
        final float pageWidth = width / pageCount;
        // Example: width 300, 3 pages, index 1 and offset 0.5 give a pageWidth of 100, so the bar
        // spans 150 to 250.
        final float left = pageWidth * pageIndex + pageOffset * pageWidth;
        final float right = left + pageWidth;

        // The bar covers only the top two thirds of the view's height.
        canvas.drawRect(left, 0, right, height * 0.66f, paint);
    }
}
