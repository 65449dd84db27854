/*
 * A multi-token autocomplete text field that keeps the soft keyboard from popping up on focus and
 * shows or hides it itself on touch. Before each draw it swaps its typeface to match the language
 * detected in its text or hint. Touches set a flag and record the cursor, so onSelectionChanged
 * can tell touch-driven cursor moves apart and forward them to registered listeners. When
 * LM.isValid() is true it replaces the platform text context menu with its own items, all handled
 * by onTextContextMenuItem against the system clipboard. Filtering is gated by enoughToFilter,
 * which uses the tokenizer kept from setTokenizer.
 */
package com.ralvalor.customcomponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.ralvalor.common.RevConstants;
import com.ralvalor.lm.LM;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class RevAutoComplete extends MultiAutoCompleteTextView {

	
	/**
	 * When true, touches keep the soft keyboard hidden and the context menu drops its Input
	 * Methods item; set through hideKeyBoard.
	 */
	private boolean HIDE_KEYBOARD = false;
	/**
	 * Read from a singleLine XML attribute in the AttributeSet constructor only; it stays false
	 * otherwise.
	 */
	private boolean singleLine = false;
	/**
	 * Set by a qualifying touch and cleared by the next onSelectionChanged, so only the first
	 * selection change after a touch can notify listeners.
	 */
	private boolean onTouch = false;
	/**
	 * Selection end captured just before the touch is passed to the superclass, then compared
	 * against the new end in onSelectionChanged.
	 */
	private int prevCursor = 0;
	
	private List<OnSelectionChangedListener> listeners;
	/**
	 * Copy of every watcher added through addTextChangedListener, kept so sendAfterTextChanged can
	 * call them directly.
	 */
	private ArrayList<TextWatcher> mListeners;

	
	public RevAutoComplete (Context context) {
		super(context);
		listeners = new ArrayList<OnSelectionChangedListener>();      
	  initTextView();
	}
	
	
	public RevAutoComplete (Context context, AttributeSet attrs) {
		super(context, attrs);
     		// Scans attributes by name and takes only singleLine, falling back to false if its
     		// value is not a boolean.
     		final int count = attrs.getAttributeCount();
		for (int i = 0; i < count; i++) {
			String str = attrs.getAttributeName(i);
			attrs.getAttributeValue(i);
			if (str.equals("singleLine")) {
				singleLine = attrs.getAttributeBooleanValue(i, false);
				continue;
			}
		} 
		listeners = new ArrayList<OnSelectionChangedListener>();      
		initTextView();
	}


	//make the view disable keyboard pop on touch
	private void initTextView() {
		// Keeps the existing input type bits and adds the no-suggestions flag.
		setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
		// setSoftInputShownOnFocus is called through reflection on API 13 and up; any failure is
		// swallowed, leaving the keyboard-on-focus behaviour unchanged.
		if (Build.VERSION.SDK_INT >= 13) {
			try {
			    Method method = TextView.class.getMethod("setSoftInputShownOnFocus", boolean.class);
			    method.invoke(RevAutoComplete.this, false);
			} catch (Exception e) {}
		}
	}
	
	public void addOnSelectionChangedListener(OnSelectionChangedListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Forwards a selection change to listeners only if it follows a touch and moves the end away
	 * from where it was. The null check covers calls arriving before the constructor has assigned
	 * the list. Example: with the cursor at 3, a tap at 7 notifies (7, 7), while a tap landing on
	 * 3 notifies nobody. Key-driven moves never notify, because onTouch is false then.
	 */
	protected void onSelectionChanged(int start, int end){
		super.onSelectionChanged(start, end);
		
		//called even when cursor is moved by pressing enter key
		if ( listeners != null && onTouch && ( end != prevCursor ) ){
			for (OnSelectionChangedListener l : listeners) {
				l.onSelectionChanged(start, end);
			}
		}
		// Cleared on every change, so one touch produces at most one notification.
		onTouch = false;
	}
	
	
	
	protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

	}
	
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	


	
	
	/**
	 * Replaces the text, places the cursor, then runs afterTextChanged on the tracked watchers so
	 * they see the final cursor. An out-of-range cursor goes to the end: for "abc", both -1 and 10
	 * become 3.
	 */
	public void setText(String str, int Cursor){
		
			setText(str);
			if(Cursor < 0 || Cursor > getText().length())
			Cursor = getText().length();
			setSelection(Cursor,Cursor);
			sendAfterTextChanged(getText());
		
        
	}
	
	/**
	 * Divides by the display's scaled density; for example, 30 px at a scaled density of 1.5 gives
	 * 20 sp.
	 */
	public float pixelsToSp(float px) {
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		return px/scaledDensity;
	}
	
	public CharSequence getHint() {

		return super.getHint();
	}

	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

	}

	

	public void setFocus() {
		requestFocus();
	}

	
	public int getCursor() {
		return getSelectionEnd();
	}
	
	
	/**
	 * Values outside 0 to the text length are ignored, and the selection is left as it is.
	 */
	public  void setCursor(int val){
		if(val >= 0 && val <= getText().length())
			setSelection(val,val);


	}

	/**
	 * Returns the character just before the selection end as an int, or 65535 when that end is 0
	 * or below.
	 */
	public int getCharBeforeCursor() {
		int cursor = getCursor();
		if (cursor > 0) {
			String str = getText().toString();
			return str.charAt(cursor - 1);
		}

		return 65535;
	}
	
	 /**
	  * Records the watcher locally as well as registering it with the superclass, so it is
	  * notified both by normal edits and by sendAfterTextChanged.
	  */
	 public void addTextChangedListener(TextWatcher watcher) {
	        if (mListeners == null) {
	            mListeners = new ArrayList<TextWatcher>();
	        }
	        mListeners.add(watcher);
	        super.addTextChangedListener(watcher);
	    }

	 
	 /**
	  * Calls afterTextChanged on each locally tracked watcher in insertion order; does nothing if
	  * none were added.
	  */
	 void sendAfterTextChanged(Editable text) {
	        if (mListeners != null) {
	            final ArrayList<TextWatcher> list = mListeners;
	            final int count = list.size();
	            
	            for (int i = 0; i < count; i++) {
	                list.get(i).afterTextChanged(text);
	            }
	        }
	    }
	 
	 /**
	  * Language index last applied as a typeface, -1 before the first detection; the typeface is
	  * only replaced when the detected index differs.
	  */
	 private int currentLang = -1;

		/**
		 * Detects the language from the text, or from the hint when the text is empty.
		 */
		private void detectLanguage() {
			String data = getText().toString();
			if (data.length() < 1 && getHint() != null) {
				data = getHint().toString();
			}
			int index = RevConstants.checkLanguage(data);
			if (index != currentLang) {
				currentLang = index;
				setTypeface(RevConstants.getTypeFace(index, getContext()));
			}
		}

		/**
		 * Language detection runs before every draw, so text set by any path gets the matching
		 * typeface.
		 */
		public boolean onPreDraw() {
			detectLanguage();
			return super.onPreDraw();
		}

		protected void onDraw(Canvas can) {
			super.onDraw(can);
		}

		public void hideKeyBoard(boolean arg) {
			HIDE_KEYBOARD = arg;
		}
		
		/**
		 * When LM.isValid() is false, the platform handles the touch. Otherwise, for an enabled
		 * and focusable view, it records the cursor, requests focus, lets the superclass handle
		 * the event, and then shows or hides the keyboard according to HIDE_KEYBOARD. In that case
		 * the event is always consumed, whatever the superclass returned.
		 */
		public boolean onTouchEvent(MotionEvent event){
			if( !LM.isValid() ){
				return super.onTouchEvent(event);
			}
			
			if( isEnabled() == true && isFocusable() == true ){
				onTouch = true;
					
				// Must be read before super.onTouchEvent, which may move the cursor.
				prevCursor = getSelectionEnd();
				
				requestFocus();
				super.onTouchEvent(event);
								
				InputMethodManager inputManager 
				= (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (HIDE_KEYBOARD == true) {
					inputManager.hideSoftInputFromWindow(
							getWindowToken(),
							0);

				} else {
					inputManager.showSoftInput(this, 0);
				}
				return true;
			}
			else{
				return super.onTouchEvent(event);
			}
		}


	 
	
	/**
	 * Menu item ids used both when building the menu and when dispatching clicks in
	 * onTextContextMenuItem.
	 */
	private final int ID_SELECTALL = 16908319;// android.R.id.selectAll;
	private final int ID_SELECT_START = 16908328;
	private final int ID_COPY = 16908321; //android.R.id.copy;
	private final int ID_CUT = 16908320;
	private final int ID_PASTE = 16908322;
	private final int ID_INPUT_METHOD = 16908324;
	
	/**
	 * Select All needs non-empty text, and Copy and Cut additionally need canCopyCut. Paste needs
	 * a primary clip, and Input Methods appears unless the keyboard is suppressed. All items share
	 * one MenuHandler, which routes their ids to onTextContextMenuItem.
	 */
	protected void onCreateContextMenu(ContextMenu menu){
		if( !LM.isValid() ){
			super.onCreateContextMenu(menu);
			return;
		}
		
		MenuHandler menuHandler = new MenuHandler();	
	
		if(hasText()){
			menu.add(1, ID_SELECTALL, 0, "Select All")
			.setOnMenuItemClickListener(menuHandler);
			
			if(canCopyCut()){
				menu.add(1, ID_COPY, 0, "Copy") 
				.setOnMenuItemClickListener(menuHandler);            
								
				menu.add(1, ID_CUT, 0, "Cut")
				.setOnMenuItemClickListener(menuHandler);
			}
		}
		
		if(canPaste()){
			menu.add(1, ID_PASTE, 0, "Paste")
			.setOnMenuItemClickListener(menuHandler);
		}
		
		if(HIDE_KEYBOARD == false){
			menu.add(1, ID_INPUT_METHOD, 0, "Input Methods")
			.setOnMenuItemClickListener(menuHandler);
		}
		
		menu.setHeaderTitle("Select");
	}
	
	/**
	 * True when a selection exists and the clipboard holds a primary clip; the clip's content is
	 * not checked here, so pasting may still insert nothing.
	 */
	private boolean canPaste(){
		if(getSelectionStart() >= 0  &&  getSelectionEnd() >= 0){
			
			ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if ( clip.hasPrimaryClip() ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same condition as hasText: non-empty text and a selection start of zero or more.
	 */
	private boolean canCopyCut(){
		if(getText().length() > 0 && getSelectionStart() >= 0 ) return true; 
		return false;
	}
	
	private boolean hasText(){
		if(getText().length() > 0 && getSelectionStart() >= 0 ) return true; 
		return false;
	}
	
	/**
	 * Adapts menu clicks to onTextContextMenuItem by item id.
	 */
	private class MenuHandler implements MenuItem.OnMenuItemClickListener{
		public boolean onMenuItemClick(MenuItem item) {
			return onTextContextMenuItem(item.getItemId());
		}
	}
	
	/**
	 * Works on the selection normalised to the range min to max, with reversed bounds swapped and
	 * negatives raised to 0; an unfocused view acts on the whole text. Returns false when
	 * LM.isValid() is false or the id is unknown, and true otherwise, even if nothing changed.
	 */
	public boolean onTextContextMenuItem(int id){
		if( !LM.isValid() ){
			return false;
		}
		
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		if(!isFocused()){
			selStart = 0;
			selEnd = getText().length();
		}
		
		int min = Math.min(selStart, selEnd);
		int max = Math.max(selStart, selEnd);

		if (min < 0) min = 0;
		if (max < 0) max = 0;
		ClipboardManager clip=null;  //to set data from/to clip board
		clip = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData cdata;
		switch (id) {
		case ID_PASTE:
			// Only the first clip item's text is used; a null clip, zero items or a non-text item
			// leave the field untouched.
			cdata = clip.getPrimaryClip();
			String text = null;
			ClipData.Item item = null;
			if(cdata != null ){
				if(cdata.getItemCount() > 0){
					item = cdata.getItemAt(0);	
				}
				if(item != null && item.getText() != null ){
					text = item.getText().toString();
				}
			}

			if ( text != null) {
				// Moves the cursor to max before replacing the range; for example, selecting 2 to
				// 4 in "abcdef" and pasting "XY" gives "abXYef".
				Selection.setSelection(getEditableText(), max) ;
				getEditableText().replace(min, max, text);
				// After a successful paste, the primary clip is overwritten with a newly built
				// plain-text clip.
				cdata = ClipData.newPlainText("", "");
				clip.setPrimaryClip(cdata);
			}

			return true;

		case ID_COPY:
			// An empty selection widens to the whole text: with "hello" and the cursor at 2, all
			// five characters are copied. Empty text returns early.
			if (min == max) {
				min = 0; max = getText().length();
			}
			if (min == max) return true;
			cdata = ClipData.newPlainText("text", getText().subSequence(min, max)); //to set data to clip board

			clip.setPrimaryClip(cdata);
			Selection.setSelection(getEditableText(), max);
			return true;

		case ID_CUT:
			// Cut widens an empty selection the same way, copies, moves the cursor to max, and
			// then deletes the range.
			if (min == max) {
				min = 0; max = getText().length();
			}
			if (min == max) return true;
			cdata = ClipData.newPlainText("text", getText().subSequence(min, max));
			clip.setPrimaryClip(cdata);
			Selection.setSelection(getEditableText(), max);
			getEditableText().replace(min, max, "");
			return true;

		case ID_SELECTALL:
			Selection.setSelection(getEditableText(), 0, getText().length());
			return true; 

		
		case ID_INPUT_METHOD:
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null) imm.showInputMethodPicker();
			return true; 
			
		// Accepted but does nothing.
		case ID_SELECT_START : return true;
		}
		return false;
	}
	 
	public boolean isSingleLine() {
		return singleLine;
	}

	public Editable getText() {
		return super.getText();
	}

	/**
	 * Kept here because enoughToFilter needs the tokenizer.
	 */
	private Tokenizer mTokenizer;
	
	public void setTokenizer(Tokenizer t){
		mTokenizer = t;
	    super.setTokenizer(t);
	}
	
	/**
	 * Filtering starts once the token before the cursor reaches the threshold: if the tokenizer
	 * puts the token start at 4 and the cursor is at 6, a threshold of 2 is met. With no tokenizer
	 * set through setTokenizer, or no selection, it never filters.
	 */
	public boolean enoughToFilter() {
	    Editable text = getText();
	    
	    int end = getSelectionEnd();
	    if (end < 0 || mTokenizer == null) {
	        return false;
	    }
	    
	    int start = mTokenizer.findTokenStart(text, end);
	    
	    if (end - start >= getThreshold()) {
	        return true;
	    }
	    
	    return false;
	}
 
}
