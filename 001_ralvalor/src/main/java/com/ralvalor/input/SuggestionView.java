/*
 * Draws a horizontal strip of word suggestions with separator lines, highlights the word under the
 * finger, and scrolls the strip sideways. onDraw does both layout and painting: it recomputes each
 * item's offset and width and contentWidth, and setSuggestions calls it with a null canvas just to
 * measure. The list is static, so every instance shares it. Touches go first to the gesture
 * detector, which turns drags into scrolling through SuggestionScrollListener. Otherwise touchX
 * drives the highlight on the next draw.
 */
package com.ralvalor.input;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralvalor.common.RevConstants;

import java.util.ArrayList;
import java.util.List;

final class SuggestionView extends View {
	public static List suggestions;
	private Drawable highlightDrawable;
	private boolean alternateFirst;
	private Rect padding;
	private int textSize;
	private int textColor;
	private int separatorColor;
	private int dimTextColor;
	private int altTextColor;
	private int verticalPadding;
	private Paint textPaint;
	/**
	 * -1 means no finger is down; onDraw hit-tests against this value.
	 */
	int touchX;
	private Rect measureRect;
	/**
	 * The summed width of all items from the last draw; the scroll listener uses it to bound
	 * scrolling.
	 */
	public int contentWidth;
	int selectedIndex;
	boolean scrolling;
	int targetScrollX;
	public GestureDetector gestureDetector;
	private int[] itemWidths;
	private int[] itemOffsets;
	public boolean hasHighlight;
	public boolean highlightEnabled;
	private static final List emptyList = new ArrayList();

	public SuggestionView(Context context) {
		super(context);
		new ArrayList();
		touchX = -1;
		// These start with 32 slots, and onDraw grows them when the list is longer.
		itemWidths = new int[32];
		itemOffsets = new int[32];
		hasHighlight = false;
		highlightEnabled = false;
		textSize = Keypad.getKeyIconSize();
		measureRect = new Rect();
		// The app package must contain a drawable named btn, since getIdentifier gives 0 when the
		// name is missing.
		int id = context.getApplicationContext().getResources().getIdentifier("btn", "drawable",
				context.getPackageName());
		highlightDrawable = context.getResources().getDrawable(id);
		int statEnabled = android.R.attr.state_enabled;
		int statFocused = android.R.attr.state_focused;
		int statWindowFocused = android.R.attr.state_window_focused;
		int statPressed = android.R.attr.state_pressed;
		// The pressed state is set once, so the highlight always draws in its pressed look.
		highlightDrawable.setState(new int[] { statEnabled, statFocused, statWindowFocused, statPressed });
		Resources r = context.getResources();

		setBackgroundColor(0xff25213d);

		textColor = r.getColor(17170447);
		altTextColor = r.getColor(17170447);
		dimTextColor = r.getColor(17170447);
		separatorColor = r.getColor(17170432);
		verticalPadding = 5;

		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setStrokeWidth(0);

		gestureDetector = new GestureDetector(new SuggestionScrollListener(this));

		setHorizontalFadingEdgeEnabled(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	public int computeHorizontalScrollRange() {
		return contentWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = resolveSize(50, widthMeasureSpec);

		Paint paint = textPaint;
		// This adds the text size, verticalPadding and measureRect's top and bottom. The text size
		// is the unscaled one from the constructor until the first onDraw sets the scaled size.
		int desiredHeight = (int) paint.getTextSize() + verticalPadding + measureRect.top + measureRect.bottom;
		final int measuredHeight = resolveSize(desiredHeight, heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			super.onDraw(canvas);
		}
		// With a null list contentWidth stays 0, so the scroll listener treats the content as
		// fitting.
		this.contentWidth = 0;
		if (suggestions == null)
			return;
		int x = 0;
		if (padding == null) {
			padding = new Rect(0, 0, 0, 0);
			if (getBackground() != null) {
				getBackground().getPadding(padding);
			}
		}
		int count = suggestions.size();
		// The arrays only grow, so offsets and widths stay indexable up to count - 1.
		if (itemWidths.length < count) {
			itemWidths = new int[count];
			itemOffsets = new int[count];
		}
		int height = getHeight();
		Rect bgPadding = padding;
		Paint paint = textPaint;
		paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
		paint.setTypeface(RevConstants.getTypeFace(Keypad.language, getContext().getApplicationContext()));
		int touchX = this.touchX;
		int scrollX = getScrollX();
		boolean scrolled = this.scrolling;
		boolean typedWordValid = this.alternateFirst;

		FontMetrics fm = new FontMetrics();
		paint.getFontMetrics(fm);
		float extrasize = Math.max(fm.ascent, fm.top);
		// Ascent is negative, so subtracting it pushes the baseline down to centre the text. For
		// example, height 60, size 30 and ascent -28 give y = 15 + 28 = 43.
		final int y = (int) ((height - paint.getTextSize()) / 2 - extrasize);
		for (int i = 0; i < count; i++) {
			String suggestion = (String) suggestions.get(i);
			float textWidth = paint.measureText(suggestion);
			// The measuring pass (null canvas) uses text width + 20. The drawing pass spreads the
			// items: one takes the full width, two take halves, and three or more take thirds,
			// each never narrower than text + 20. For example, width 600 with four items gives 200
			// each unless a word is wider than 180.
			int wordWidth = (int) textWidth + 20;
			if (canvas != null) {
				// Spread up to three suggestions across the view width
				if (count == 1) {
					wordWidth = getWidth();
				} else if (count == 2) {
					wordWidth = getWidth() / 2;
				} else {
					wordWidth = getWidth() / 3;
				}
				if (textWidth + 20 > wordWidth) {
					wordWidth = (int) textWidth + 20;
				}
			}
			itemOffsets[i] = x;
			itemWidths[i] = wordWidth;

			paint.setColor(textColor);
			paint.setAntiAlias(true);
			// The hit test runs in content coordinates, touchX + scrollX within [x, x +
			// wordWidth). It is skipped while scrolling or when highlightEnabled is false, and it
			// still sets selectedIndex on the measuring pass.
			if (touchX >= 0 && touchX + scrollX >= x && touchX + scrollX < x + wordWidth && !scrolled && highlightEnabled) {
				if (canvas != null) {
					canvas.translate(x, 0);
					highlightDrawable.setBounds(0, bgPadding.top, wordWidth, height);
					highlightDrawable.draw(canvas);
					canvas.translate(-x, 0);
				}
				selectedIndex = i;
				hasHighlight = true;
			}

			if (canvas != null) {
				paint.setFakeBoldText(false);
				// Whatever this picks, index 1 is then forced to the fixed colour just below.
				if (i == 1 && !typedWordValid || i == 0 && typedWordValid) {
					paint.setColor(altTextColor);
				} else if (i != 0) {
					paint.setColor(dimTextColor);
				}
				if (i == 1) {
					paint.setColor(0xff32da7b);
				}
				canvas.drawText(suggestion, x + wordWidth / 2 - textWidth / 2, y, paint);
				paint.setColor(separatorColor);
				paint.setColor(Color.WHITE);
				// A separator goes after every item but the last, inset 10 px at the top and
				// bottom.
				if (i < (count - 1)) {
					canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top + 10, x + wordWidth + 0.5f, height - 10, paint);
				}
			}
			x += wordWidth;
			getWidth();
		}

		this.contentWidth = x;

		// Each draw moves one step toward targetScrollX, and scrollToTarget invalidates, so the
		// drawing repeats until the target is reached.
		if (targetScrollX != getScrollX()) {

			scrollToTarget(this);
		}
	}

	/**
	 * Moves 20 px toward targetScrollX and snaps to it on the last step. For example, 0 toward 50
	 * goes 20, 40, 50.
	 */
	void scrollToTarget(SuggestionView s) {
		int sx = s.getScrollX();
		if (s.targetScrollX > sx) {
			sx += 20;
			if (sx >= s.targetScrollX) {
				sx = s.targetScrollX;
				requestLayout();
			}
		} else {
			sx -= 20;
			if (sx <= s.targetScrollX) {
				sx = s.targetScrollX;
				requestLayout();
			}
		}
		s.scrollTo(sx, s.getScrollY());
		s.invalidate();
	}

	public void setSuggestions(List suggestions) {
		// The list is emptied first, so a null argument leaves it empty; otherwise it is replaced
		// by a copy.
		SuggestionView.suggestions = emptyList;
		touchX = -1;
		selectedIndex = -1;
		invalidate();
		if (suggestions != null) {
			SuggestionView.suggestions = new ArrayList(suggestions);
		}
		alternateFirst = true;
		scrollTo(0, 0);
		targetScrollX = 0;
		// The null-canvas pass fills contentWidth and the item offsets right away, before any real
		// draw.
		onDraw(null);
		invalidate();
		requestLayout();
	}

	public boolean onTouchEvent(MotionEvent me) {
		// Events the detector reports as handled, such as the moves of a drag that reach onScroll,
		// stop here and leave touchX unchanged.
		if (gestureDetector.onTouchEvent(me)) {
			return true;
		}

		int action = me.getAction();
		int x = (int) me.getX();
		int y = (int) me.getY();
		touchX = x;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new press clears scrolling so the highlight can show again.
			scrolling = false;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging to or above the top edge drops the selection.
			if (y <= 0) {
				if (selectedIndex >= 0) {
					selectedIndex = -1;
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger clears both the selection and the touch point, so the next draw
			// has no highlight.
			selectedIndex = -1;
			touchX = -1;
			invalidate();
			requestLayout();
			break;
		}
		return true;
	}

}
