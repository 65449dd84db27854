/*
 * Draws a row of suggestion words that scrolls sideways, and tracks which word the finger is over.
 * setSuggestions copies the list into the static suggestions field and resets scroll and
 * selection. It then runs onDraw with a null canvas only to compute contentWidth. onTouchEvent
 * passes events to a GestureDetector whose onScroll clamps and applies horizontal scrolling;
 * otherwise it stores touchX, and the next onDraw turns touchX into selectedIndex and
 * hasSelection. onDraw also moves the scroll position toward scrollTarget in 20-pixel steps, one
 * step per redraw.
 */
package com.ralvalor.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralvalor.common.RevConstants;
import com.ralvalor.common.RevLangConstants;

import java.util.ArrayList;
import java.util.List;

final class SuggestionBar extends View 
{
	int selectedIndex;
	GestureDetector gestureDetector;
	boolean scrolling;
	private int scrollTarget;
	private static final List<String> emptyList = new ArrayList<String>();
	/**
	 * Static, so every instance shares this list; while it is null, onDraw draws nothing and
	 * contentWidth stays 0.
	 */
	static List<String> suggestions;
	private int verticalPadding;
	private Rect padding;
	private Paint paint;
	private Paint highlightPaint;
	private int firstColor;
	private int normalColor;
	private int otherColor;
	private int dividerColor;
	private int textSize;
	private int contentWidth;
	/**
	 * -1 means no finger is down; otherwise it holds the touch x in view coordinates, so onDraw
	 * adds scrollX before hit-testing.
	 */
	int touchX = -1;
	private Rect rect;
	/**
	 * Only ever set true in this class; onDraw uses it to pick which index gets firstColor.
	 */
	private boolean resultsFresh;
	boolean hasSelection = false;//set to true when a word is selected
	/**
	 * onDraw highlights a touched word and sets selectedIndex only while this is true.
	 */
	boolean selectionEnabled = false;
	
	public SuggestionBar(Context context)
	{
		super(context);
		textSize = Keypad.getKeyIconSize();
		rect = new Rect();
		highlightPaint = new Paint();
		applyTheme();
		verticalPadding = 5;
		paint = new Paint();
		paint.setColor(normalColor);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(0);
		gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener()
		{
			public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				SuggestionBar.this.scrolling = true;
				// Content that fits the width does not scroll, but scrolling stays true, which
				// blocks the touch highlight until the next ACTION_DOWN.
				if (contentWidth <= SuggestionBar.this.getWidth())
					return true;
			    int newScrollLeftValue = (int)(SuggestionBar.this.getScrollX() + distanceX);
			    if (newScrollLeftValue < 0)
			    {
			    	newScrollLeftValue = 0; 
			    }
			    // Past the right edge the move is undone rather than clamped: width 300, content
			    // 500, scroll 190 and distanceX 20 give 210, and 510 > 500 reverts it to 190.
			    if (newScrollLeftValue + SuggestionBar.this.getWidth() > contentWidth)
			    {
			    	newScrollLeftValue = (int)(newScrollLeftValue - distanceX); 
			    }
			    scrollTarget = newScrollLeftValue;
			    scrollTo(newScrollLeftValue, SuggestionBar.this.getScrollY());
			    invalidate();
			    return true;
			}
		});
	    setHorizontalFadingEdgeEnabled(true);
	    setWillNotDraw(false);
	    setHorizontalScrollBarEnabled(false);
	    setVerticalScrollBarEnabled(false);
	    highlightPaint.setColor(Color.TRANSPARENT);
	}

	final void applyTheme()
	{
		if (Keypad.theme == SwalekhConstants.Theme_dark)
			setBackgroundColor(0xff191919);
		else
			setBackgroundColor(0xffe6e6e6);
		
		// All three word colours get the same value, so the firstColor and otherColor branches in
		// onDraw change nothing visible.
		normalColor = otherColor = firstColor = Keypad.theme == SwalekhConstants.Theme_dark ? 0xff999999 : 0xff333333;
		dividerColor = getContext().getResources().getColor(android.R.color.darker_gray);
	}
	
	public final int computeHorizontalScrollRange()
	{
		return contentWidth;
	}

	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// rect is an empty Rect, so the height is the paint's text size plus 5; after the first
		// draw that text size is already scaled by scaledDensity.
		setMeasuredDimension(resolveSize(50, widthMeasureSpec), resolveSize((int)paint.getTextSize() + verticalPadding + rect.top + rect.bottom, heightMeasureSpec));
	}
	
	@Override
	protected final void onDraw(Canvas canvas)
	{
		// A null canvas is the measuring pass from setSuggestions: widths are computed, nothing is
		// drawn.
		if (canvas != null)
			super.onDraw(canvas);
		contentWidth = 0;
		if (suggestions == null) 
			return;
		
		if (padding == null)
		{
			padding = new Rect(0, 0, 0, 0);
			if (getBackground() != null)
				getBackground().getPadding(padding);
		}

		int x = 0;

	    int count = suggestions.size();
	    int height = getHeight();
	    Rect bounds = padding;
	    Paint paint = this.paint;
	    paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
	    paint.setTypeface(RevConstants.getTypeFace(Keypad.language, getContext().getApplicationContext()));

	    int touchX = this.touchX;


	    int scrollX = getScrollX();

	    boolean scrolled = scrolling;

		boolean typedWordValid = resultsFresh;

	    Paint.FontMetrics fm = new Paint.FontMetrics();
	    paint.getFontMetrics(fm);
	    // Ascent and top are both negative, and max takes the one nearer zero; with height 60,
	    // size 40 and ascent -37, the baseline y is 10 + 37 = 47.
	    float smallTextSize = Math.max(fm.ascent, fm.top);

	    int y = (int) (((height - paint.getTextSize()) / 2) - smallTextSize);

	    for (int i = 0; i < count; ++i)
	    {
	    	String suggestedWord = suggestions.get(i);
	    	float textWidth = paint.measureText(suggestedWord);
	    	float wordWidth = textWidth;

	    	int suggestedWordGap = 0;
	    	suggestedWordGap = (int) wordWidth + 20;
	    	
	    	// When drawing, cells share the view width equally (all, half or a third), widening to
	    	// text + 20 if the word is longer. The null-canvas pass uses only text + 20, so
	    	// contentWidth differs between the two passes.
	    	if (canvas != null)
	    	{
	    		int cellWidth;
	    		if (count == 1)
	    			cellWidth = getWidth();
	    		else if (count == 2)
	    			cellWidth = getWidth()/2;
	    		else
	    			cellWidth = getWidth()/3;
	    		if ((textWidth + 20) > cellWidth)
	    			cellWidth = (int) textWidth + 20;
	    		suggestedWordGap = cellWidth;
	    	}

	    	paint.setColor(normalColor);
	    	paint.setAntiAlias(true);
	    	
	    	// Adding scrollX converts touchX to content coordinates; touchX 100 with scrollX 250
	    	// hits the cell spanning 300 to 600.
	    	if (touchX >= 0 && touchX + scrollX >= x && touchX + scrollX < x + suggestedWordGap
	    			&& !scrolled && selectionEnabled)
	    	{
	    		if (canvas != null)
	    		{
	    			canvas.translate(x, 0);
	    			highlightPaint.setColor(0xffadd8e6);
				    canvas.drawRect(0, bounds.top, suggestedWordGap, height, highlightPaint);
	    			canvas.translate(-x, 0);
	    		}
	    		selectedIndex = i;
	    		hasSelection = true;
	    	}

	    	if (canvas != null)
	    	{
	    		paint.setFakeBoldText(false);
	    		
	    		// Index 0 gets firstColor when results are fresh and index 1 when they are not;
	    		// otherwise index 0 keeps normalColor.
	    		if ((i == 1 && !typedWordValid) || (i == 0 && typedWordValid))
	    		{
	    			paint.setColor(firstColor);
	    		}
	    		else if (i != 0)
	    		{
	    			paint.setColor(otherColor);
	    		}
	    		
	    		canvas.drawText(suggestedWord, x + suggestedWordGap/2 - textWidth/2, y, paint);
	    		paint.setColor(dividerColor);
	    		if (i < count-1)
	    		{
	    			// A divider sits on the right edge of every cell except the last, inset 10
	    			// pixels at top and bottom.
	    			canvas.drawLine(x + suggestedWordGap + 0.5f, bounds.top + 10, x + suggestedWordGap + 0.5f, height - 10, paint);
	    		}
	    	}
	    	
	    	x += suggestedWordGap;
	    }
	    
	    contentWidth = x;

        // Each redraw moves scrollX at most 20 pixels toward scrollTarget and invalidates again
        // until the two meet.
        if (scrollTarget != getScrollX())
	    {
	        int i = getScrollX();
	        if (scrollTarget > i) // smooth scrolling
	        {
	        	i += 20;
	        	if (i >= scrollTarget)
	        	{
	        		i = scrollTarget;
	        		requestLayout();
	        	}
	        } else {
	        	i -= 20;
	        	if (i <= scrollTarget)
	        	{
	        		i = scrollTarget;
	        		requestLayout();
	        	}
	        }
	        scrollTo(i, getScrollY());
	        invalidate();
	    }
	    
	}

	@SuppressLint("WrongCall")
	final void setSuggestions(List<String> suggestions, boolean complete)
	{
		System.out.println("SUG");
	    // Writes the static field; if suggestions is null and the language is not English, the
	    // shared empty list stays in place.
	    this.suggestions = emptyList;
	    this.touchX = -1;
	    selectedIndex = -1;
	    invalidate();
	    
	    if (suggestions != null)
	    	this.suggestions = new ArrayList<String>(suggestions);
	    else if (Keypad.language == RevLangConstants.Lang_English)
	    	this.suggestions = new ArrayList<String>();
	    resultsFresh = true;
	    scrollTo(0, 0);
	    scrollTarget = 0;
	    // Runs the measuring pass so contentWidth matches the new words before the next layout and
	    // scroll.
	    this.onDraw(null);
	    invalidate();
	    requestLayout();
	}

	public final boolean onTouchEvent(MotionEvent me)
	{
	    // Events consumed by the detector, such as scrolls, return here without updating touchX.
	    if (this.gestureDetector.onTouchEvent(me)) return true;
	    int action = me.getAction();
	    int x = (int)me.getX();
	    int y = (int)me.getY();
	    this.touchX = x;
	    
	    switch(action)
	    {
	    default:
	        break;
	    // hasSelection is left as onDraw set it; only selectedIndex and touchX are cleared.
	    case MotionEvent.ACTION_UP:
	        this.selectedIndex = -1;
	        this.touchX = -1;
	        invalidate();
	        requestLayout();
	        break;
	    case MotionEvent.ACTION_DOWN:
	        this.scrolling = false;
	        invalidate();
	        break;
	    case MotionEvent.ACTION_MOVE:
	    {
	        // A move above the top edge drops the selection, but touchX is still stored, so the
	        // next onDraw can select a word again.
	        if ((y <= 0) && (this.selectedIndex >= 0))
	            this.selectedIndex = -1;
	        this.invalidate();
	    }
	    }
	    return true;
	}
	

}
