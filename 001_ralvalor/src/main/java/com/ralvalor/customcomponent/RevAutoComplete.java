/*
 * A text field that completes several separate tokens at once. It keeps the soft keyboard from
 * opening on focus, and on touch it either shows the keyboard or keeps it hidden. It tells
 * registered listeners when a touch moves the selection. Before each draw it switches its typeface
 * to suit the language found in its text or hint. It also replaces the platform text menu with its
 * own Select All, Copy, Cut, Paste and Input Methods entries. Watchers added through
 * addTextChangedListener are also kept in a local list, so setText(String, int) can call
 * afterTextChanged on them again after placing the cursor. When LM.isValid() is false, touch and
 * menu creation use the platform behaviour, and menu actions return false.
 */
package com.ralvalor.customcomponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.ralvalor.common.RevConstants;
import com.ralvalor.lm.LM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RevAutoComplete extends MultiAutoCompleteTextView{
	private boolean hideKeyboard=false;
	private boolean singleLine =false;
	/**
	 * Stays null until the first addTextChangedListener call, so setText(String, int) has to check
	 * for null before calling the watchers again.
	 */
	private ArrayList textWatchers;
	/**
	 * Set on each touch and cleared by every onSelectionChanged, so only the first selection
	 * change after a touch can reach listeners.
	 */
	private boolean touchPending =false;
	/**
	 * The selection end recorded just before a touch is passed to the platform. If the end is the
	 * same after the touch, listeners are not called.
	 */
	private int touchSelectionEnd = 0;
	/**
	 * Starts at -1 and then holds the last code returned by RevConstants.checkLanguage. The
	 * typeface is reset only when a newly detected code differs from this one.
	 */
	private int language = -1;	
	private List listeners;
	private MultiAutoCompleteTextView.Tokenizer tokenizer;
	public RevAutoComplete(Context context) {
		super(context);
		listeners = new ArrayList();
		configureInput();
	}
	public RevAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the raw attributes by name, without a namespace check. Only singleLine is used,
		// defaulting to false, and it is exposed through isSingleLine().
		int attrCount= attrs.getAttributeCount();
		for (int i = 0; i < attrCount; i++) {

			String attrName= attrs.getAttributeName(i);
			attrs.getAttributeValue(i);

			if (attrName.equals("singleLine")) {
				singleLine= attrs.getAttributeBooleanValue(i, false);
			}
		}
		listeners= new ArrayList();
		configureInput();
	}
	/**
	 * Adds the no-suggestions flag to whatever input type is already set, then hides the keyboard
	 * for this window. On API 13 and later it calls setSoftInputShownOnFocus(false) by reflection.
	 * Any exception from that call is swallowed, so the field keeps the default focus behaviour if
	 * the call fails.
	 */
	private void configureInput() {
		setInputType(getInputType()| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
		if (Build.VERSION.SDK_INT >= 13) {
			// keep the soft keyboard from opening on focus; the method is not public API
	 		try {
	 			TextView.class.getMethod("setSoftInputShownOnFocus", new Class[] { Boolean.TYPE }).invoke(this,new Object[] { Boolean.valueOf(false) });
	 		}
	 		catch (Exception e) {
	 		}
		}
	}
	/**
	 * Listeners are never removed. A listener registered twice is called twice.
	 */
	public void addOnSelectionChangedListener(OnSelectionChangedListener listener) {
		this.listeners.add(listener);
	}
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if ((this.listeners != null) && (this.touchPending)) {
			// Example: the cursor is at 5 and a tap moves it to 9, so listeners receive (9, 9). A
			// tap that leaves the cursor at 5 notifies no one.
			if (selEnd != this.touchSelectionEnd) {
				Iterator i = this.listeners.iterator();
				while (i.hasNext()) {
					OnSelectionChangedListener listener = (OnSelectionChangedListener) i.next();
					listener.onSelectionChanged(selStart, selEnd);
				}
			}
		}
		// Cleared for every selection change, including programmatic ones such as setCursor. A
		// later non-touch change therefore never notifies listeners.
		this.touchPending = false;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setText(String text, int cursor) {
		this.setText(text);
		// A negative or too-large cursor is clamped to the end of the text. For example, with
		// "abc", both 10 and -1 become 3.
		if (cursor < 0 || cursor > this.getText().length()) {
			cursor = this.getText().length(); 
		}
		this.setSelection(cursor, cursor);
		// The platform already notified the watchers during setText. This loop gives them a second
		// afterTextChanged call that sees the new cursor position.
		Editable s = this.getText();
		if (textWatchers !=null) {
			for (int i = 0, n = textWatchers.size(); i < n; i++) {
				TextWatcher watcher = (TextWatcher)textWatchers.get(i);
				watcher.afterTextChanged(s);
			}
		}
	}

	public float pixelsToSp(float px) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Example: 30 px at a scaledDensity of 1.5 gives 20 sp.
		return px / metrics.scaledDensity;		
	}
	
	public CharSequence getHint() {
		return super.getHint();
	}
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);	
	}
	public void setFocus() {
		this.requestFocus();
	}	
    public int getCursor() {    	
    	// The selection end can be lower than the start when the selection runs backwards. It is
    	// -1 when there is no selection.
    	return this.getSelectionEnd();
    }
    public void setCursor(int cursor) {
    	// An out-of-range cursor is ignored here, unlike setText(String, int), which clamps it.
    	if (cursor >= 0 && cursor <= this.getText().length()) {
    		this.setSelection(cursor, cursor);
    	}
    }
    /** returns 65535 if the cursor is at the start of the text
     */
    public int getCharBeforeCursor() {
    	int cursor = this.getCursor();
    	if (cursor > 0) {
    		// The UTF-16 char before the cursor is returned widened to int. For example, "ab" with
    		// the cursor at 2 gives 98. A cursor of -1 also falls through to 65535.
    		return getText().toString().charAt(cursor-1);
    	}
    	return 65535;
    }
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		if (textWatchers ==null) {
			textWatchers = new ArrayList();
		}
		textWatchers.add(watcher);
		// The watcher is also registered with the platform, so ordinary edits still reach it.
		super.addTextChangedListener(watcher);
	}
	
	@Override
	public boolean onPreDraw() {
		// test for language change
		String testString= getText().toString();
		// An empty field is checked against its hint, so it shows in the hint's font. With no
		// hint, the empty text itself is passed to checkLanguage.
		if (testString.length()<= 0&& getHint()!= null) {
			testString= getHint().toString();
		}
		int currentLanguage= RevConstants.checkLanguage(testString);
		// The typeface is set only when the language changes, not on every frame.
		if (currentLanguage != language) {
			language= currentLanguage;
			// new text has different language !
			Typeface tf = RevConstants.getTypeFace(currentLanguage,getContext());
			setTypeface(tf);
		}

		return super.onPreDraw();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}	
	
	// +++++++++++++ touch event management
	public void hideKeyBoard(boolean hide) {
		this.hideKeyboard=hide;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!LM.isValid())
			return super.onTouchEvent(event);
        if (isEnabled() && isFocusable())
        {       
	        // The flag and the old selection end are recorded before super.onTouchEvent, because
	        // that call moves the selection for this tap. onSelectionChanged can then compare the
	        // new end with the old one.
	        touchPending = true;
	        touchSelectionEnd = getSelectionEnd();
	        this.requestFocus();
			super.onTouchEvent(event);
	        
			InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(hideKeyboard){
	        	inputManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
			} else {
	        	inputManager.showSoftInput(this, 0);				
			}
	        
			// Returns true whatever super returned, so an enabled, focusable field takes every
			// touch event.
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
	//++++++++++++ contextmenu interactions
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		if (!LM.isValid()) {
			super.onCreateContextMenu(menu);
			return;
		}
		RevAutoCompleteMenuListener MenuListener=  new RevAutoCompleteMenuListener(this);
		// Select All, Copy and Cut are added only when there is text and a selection start of 0 or
		// more.
		if(getText().length()>0&&(getSelectionStart()>=0?true:false)){				
			menu.add(1, android.R.id.selectAll, 0, "Select All").setOnMenuItemClickListener(MenuListener);
			if (getText().length()>0&&(getSelectionStart()>=0?true:false)) {
				menu.add(1, android.R.id.copy, 0, "Copy").setOnMenuItemClickListener(MenuListener);
				menu.add(1, android.R.id.cut, 0, "Cut").setOnMenuItemClickListener(MenuListener);
			}
		}
		// Paste appears only while the clipboard holds a primary clip. Input Methods appears only
		// when the keyboard is not being kept hidden.
		if (getSelectionStart()>=0&&getSelectionEnd()>=0&&((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip())
			menu.add(1, android.R.id.paste, 0, "Paste").setOnMenuItemClickListener(MenuListener);
		if(!hideKeyboard)
		menu.add(1, android.R.id.switchInputMethod, 0, "Input Methods").setOnMenuItemClickListener(MenuListener);
		menu.setHeaderTitle("Select");
		return;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (!LM.isValid()) {
			return false;
		}
		int start=getSelectionStart();
		int end=getSelectionEnd();
		// An unfocused field acts on its whole text. min and max put a backward selection in order
		// and raise -1 to 0. For example, a selection from 7 to 3 becomes 3..7, and no selection
		// (-1, -1) becomes 0..0.
		if(!this.isFocused()){
			start=0;
			end=getText().length();
		}
		int min=Math.min(start, end);
		int max=Math.max(start, end);
		min=(min<0)?0:min;
		max=(max<0)?0:max;
		ClipboardManager clipboard= (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		switch (id) {
		case android.R.id.selectAll:
			Selection.setSelection(getEditableText(), 0, getText().length());
			return true;
		case android.R.id.copy:
			// An empty selection copies the whole text. For example, "hello" with the cursor at 2
			// copies "hello". Empty text leaves the clipboard unchanged.
			if (min == max) {
				min=0;
				max=getText().length();
			}
			if (min == max)
				return true;
			clipboard.setPrimaryClip(ClipData.newPlainText("text",getText().subSequence(min, max)));
			Selection.setSelection(getEditableText(), max);
			return true;
		case android.R.id.cut:
			if (min == max) {
				min = 0;
				max=getText().length();
			}
			if (min == max)
				return true;
			clipboard.setPrimaryClip(ClipData.newPlainText("text",getText().subSequence(min, max)));
			Selection.setSelection(getEditableText(), max);
			// The cursor is collapsed to max before the range is deleted, so the deleted span is
			// still the range read above.
			getEditableText().replace(min, max, "", 0, 0);
			return true;
		case android.R.id.paste:
			// Only the first clip item is used, and only if it has text. Otherwise nothing is
			// inserted, but the method still returns true.
			ClipData clipData= clipboard.getPrimaryClip();
			String clipString= null;
			ClipData.Item item= null;
			if (clipData!=null) {
				if (clipData.getItemCount()>0) {
					item= clipData.getItemAt(0);
				}
				if (item!=null && item.getText()!=null) {
					clipString= item.getText().toString();
				}
			}
			if (clipString!=null){
				Selection.setSelection(getEditableText(), max);
				// Replaces the range min..max. For example, "abcdef" with 1..3 selected and "XY"
				// on the clipboard becomes "aXYdef". The clipboard is then overwritten with an
				// empty plain-text clip.
				getEditableText().replace(min, max, clipString);
				clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
			}
			return true;
		case android.R.id.switchInputMethod:
			InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.showInputMethodPicker();
			}
			return true;
		case android.R.id.startSelectingText:
			// Consumed with no action.
			return true;
		default:
			return false;
		}
	}
	public boolean isSingleLine() {
		return this.singleLine;
	}


	@Override
	public Editable getText() {
		return super.getText();
	}
	
	/**
	 * The tokenizer is kept locally as well because enoughToFilter needs it.
	 */
	@Override
	public void setTokenizer(Tokenizer t) {
		super.setTokenizer(t);
		tokenizer=t;
	}
	/**
	 * Filtering starts only once the current token reaches the threshold length. For example, with
	 * a comma tokenizer, threshold 2 and "red, bl" with the cursor at 7, the token starts at 5,
	 * and 7 - 5 = 2, which is enough. With no tokenizer or no selection the result is false.
	 */
	public boolean enoughToFilter() {
		boolean e= false;
		Editable text= getText();
		int end= getSelectionEnd();
		if (end< 0|| tokenizer== null) {
			e= false;
		} else {
			int start= tokenizer.findTokenStart(text, end);			
			if ((end- start)< getThreshold()) {
				e= false;
			} else {
				e= true;
			}
		}
		return e;
	}
	
}
