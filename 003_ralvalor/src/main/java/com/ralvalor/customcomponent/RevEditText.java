/*
 * An EditText that keeps the soft keyboard under its own control, tells registered listeners when
 * a touch moves the cursor, builds its own text context menu, and resets its typeface from
 * RevConstants before each draw. A touch sets onTouch and prevCursor, and the next
 * onSelectionChanged uses them to decide whether to notify, then clears onTouch; text removals
 * clear it too through the TextWatcher callback. Context menu items route through MenuHandler into
 * onTextContextMenuItem, which does select all, copy, cut, paste and input-method picking on the
 * Editable and the system clipboard. Touch and menu handling fall back to standard behaviour when
 * LM.isValid() returns false.
 */
package com.ralvalor.customcomponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.common.RevConstants;
import com.ralvalor.lm.LM;
import com.ralvalor.manager.RevSDK;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RevEditText extends EditText implements TextWatcher {

	/**
	 * When true, touches hide the soft keyboard instead of showing it and the Input Methods item
	 * is left out of the menu; set through hideKeyBoard.
	 */
	private boolean HIDE_KEYBOARD = false;
	/**
	 * Read from a layout attribute named singleLine and only reported back by isSingleLine; it is
	 * not passed on to the TextView here.
	 */
	private boolean singleLine = false;
	/**
	 * Read from the localize layout attribute and exposed through isSug.
	 */
	private boolean Sug;
	/**
	 * Set by a touch and cleared by the next onSelectionChanged, so only a selection change that
	 * follows a touch can reach the listeners.
	 */
	private boolean onTouch = false;
	/**
	 * Selection end recorded at touch time; listeners are told only when the new selection end
	 * differs from it.
	 */
	private int prevCursor = 0;
	/**
	 * Created in initTextView, so it can still be null while the superclass constructor runs.
	 */
	private List<OnSelectionChangedListener> listeners;

	/**
	 * Unlike the attribute constructor, this one adds no text watcher and runs no language
	 * detection, so removals do not clear onTouch and the first typeface comes from onPreDraw.
	 */
	public RevEditText(final Context context) {
		super(context);
		initTextView();
	}

	/**
	 * Constructor for EditText
	 * 
	 * @param context
	 * @param attrs
	 */
	public RevEditText(final Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are matched by name only, so singleLine or localize from any namespace is
		// picked up; absent ones leave both flags false.
		int i = attrs.getAttributeCount();
		for (int j = 0; j < i; j++) {
			String s = attrs.getAttributeName(j);

			if (s.equals("singleLine")) {
				singleLine = attrs.getAttributeBooleanValue(j, false);
			}
			if (s.equals("localize")) {
				Sug = attrs.getAttributeBooleanValue(j, false);
			}

		}

		// Registering itself lets onTextChanged clear onTouch when text is removed or replaced.
		addTextChangedListener(this);

		// Sets the first typeface from the current text or hint, before initTextView has created
		// the listener list.
		detectLanguage();
		initTextView();

	}

	/**
	 * Check for suggestion
	 * 
	 * @return
	 */
	public boolean isSug() {
		return Sug;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {

		return super.onKeyPreIme(keyCode, event);
	}

	/**
	 * Initialize EditText
	 */
	private void initTextView() {
		listeners = new ArrayList<OnSelectionChangedListener>();
		// OR-ing keeps any input type set from XML and only adds the flag.
		setInputType(getInputType() | 0x00080000); // InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
		// Disable Keyboards
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any keyboard already open for this view's window.
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);

		// setSoftInputShownOnFocus is reached by reflection so that focusing the field does not
		// bring up the keyboard; any lookup or call failure is swallowed and the default keyboard
		// behaviour stays.
		if (Build.VERSION.SDK_INT >= 13) {
			try {
				Method method = TextView.class.getMethod(
						"setSoftInputShownOnFocus", boolean.class);
				method.invoke(this, false);
			} catch (final Exception e) {
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Add Listener for OnSelectionChangedListener
	 * 
	 * @param listener
	 */
	public void addOnSelectionChangedListener(
			OnSelectionChangedListener listener) {
		// Listeners are notified in insertion order; one added twice is notified twice.
		listeners.add(listener);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// Example: a touch with the cursor at 5 sets prevCursor to 5; a tap landing at 8 gives
		// selEnd 8, so listeners get (8, 8), while a tap back on 5 notifies nobody.
		if (listeners != null && onTouch && selEnd != prevCursor) {
			for (OnSelectionChangedListener l : listeners) {
				l.onSelectionChanged(selStart, selEnd);
			}
		}
		// Cleared on every call, so only the first selection change after a touch can notify.
		onTouch = false;

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		super.onLayout(changed, left, top, right, bottom);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setText(String text, int Cursor) {
		setText(text);
		// Out-of-range positions go to the end: for text "abc", both -1 and 7 become 3.
		if (Cursor < 0 || Cursor > getText().length()) {
			Cursor = getText().length();
		}
		setSelection(Cursor, Cursor);
		// Ends any input-method composing span left over from earlier input.
		clearComposingText();

	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

	/**
	 * Converts pixels to sp
	 * 
	 * @param px
	 *            px value which is to be converted sp unit
	 * @return sp value of the px
	 */
	public float pixelsToSp(final float px) {
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Example: 48 px with a scaledDensity of 3 gives 16 sp.
		return px / metrics.scaledDensity;
	}

	/**
	 * Returns the hint from EditText
	 * 
	 * @return hint
	 */
	@Override
	public CharSequence getHint() {
		return super.getHint();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

	}

	/**
	 * Sets focus for this EditText
	 */
	public void setFocus() {
		requestFocus();

	}

	/**
	 * Returns the position of the cursor from the start of the text.
	 */
	public int getCursor() {
		// Uses the selection end, which is -1 when the text has no selection.
		return this.getSelectionEnd();
	}

	public void setCursor(int val) {
		// Positions outside 0..length are ignored with no change and no error.
		if (val >= 0 && val <= getText().length()) {
			Selection.setSelection(getEditableText(), val, val);
		}
	}

	/**
	 * Returns the char before cursor
	 * 
	 * @return char
	 */
	public int getCharBeforeCursor() {
		int nCursor = getCursor();
		// Guards both position 0 and the -1 of no selection.
		if (nCursor > 0) {
			String str = this.getText().toString();
			// The char is widened to its int code.
			return str.charAt(nCursor - 1);
		}
		// 0xffff is returned whenever there is no char before the cursor.
		return 0xffff;

	}

	/**
	 * Checks for language change in EditText
	 */
	@Override
	public boolean onPreDraw() {

		// Re-checked before every draw so a changed text or hint updates the typeface.
		detectLanguage();
		return super.onPreDraw();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}

	public void hideKeyBoard(boolean flag) {
		HIDE_KEYBOARD = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When LM.isValid() is false, touches get plain EditText handling.
		if(!LM.isValid())
			return super.onTouchEvent(event);
		
		if (isEnabled() && isFocusable()) {
			// Set before super.onTouchEvent, which places the cursor and so triggers
			// onSelectionChanged that reads these values.
			onTouch = true;
			prevCursor = getSelectionEnd();
			// Focus is taken first so the cursor placement and keyboard call below apply to this
			// view.
			requestFocus();
			super.onTouchEvent(event);
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			if (HIDE_KEYBOARD) {
				imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
			} else {
				imm.showSoftInput(this, 0);
			}
			// Returns true even when super did not handle the event, so the touch counts as
			// handled here.
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Item ids shared by onCreateContextMenu and the switch in onTextContextMenuItem; a new item
	 * needs the same id in both places.
	 */
	private final int ID_SELECTALL = 0x0102001f;
	private final int ID_SELECT_START = 0x01020028;
	private final int ID_COPY = 0x01020021;
	private final int ID_CUT = 0x01020020;
	private final int ID_PASTE = 0x01020022;
	private final int ID_INPUT_METHOD = 0x01020024;

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		// When LM.isValid() is false, the standard context menu is built instead.
		if(!LM.isValid())
		{
			super.onCreateContextMenu(menu);
			return;
		}
		MenuHandler handler = new MenuHandler();

		// hasText and canCopyCut run the same test, so Copy and Cut appear whenever Select All
		// does: text non-empty and a selection present.
		if (hasText()) {
			menu.add(Menu.FIRST, ID_SELECTALL, 0, "Select All")
					.setOnMenuItemClickListener(handler);
			if (canCopyCut()) {
				menu.add(Menu.FIRST, ID_COPY, 0, "Copy").setOnMenuItemClickListener(handler);
				menu.add(Menu.FIRST, ID_CUT, 0, "Cut").setOnMenuItemClickListener(handler);
			}
		}

		// Paste depends only on a valid selection and a primary clip, not on this field holding
		// text.
		if (canPaste()) {
			menu.add(Menu.FIRST, ID_PASTE, 0, "Paste").setOnMenuItemClickListener(handler);
		}
		if (!HIDE_KEYBOARD) {
			menu.add(Menu.FIRST, ID_INPUT_METHOD, 0, "Input Methods")
					.setOnMenuItemClickListener(handler);
		}

		menu.setHeaderTitle("Select");
	}

	private boolean canPaste() {
		// A selection of -1 leaves no position to paste at.
		if (getSelectionStart() < 0 || getSelectionEnd() < 0) {
			return false;
		}
		ClipboardManager clip = (ClipboardManager) getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// A primary clip is enough even if it holds no text; the paste handler then inserts
		// nothing.
		if (clip.hasPrimaryClip()) {

			return true;
		}
		return false;
	}

	private boolean canCopyCut() {
		if (getText().length() <= 0 || getSelectionStart() < 0) {
			return false;
		}
		return true;
	}

	private boolean hasText() {
		if (getText().length() <= 0 || getSelectionStart() < 0) {
			return false;
		}
		return true;
	}

	private class MenuHandler implements MenuItem.OnMenuItemClickListener {

		public boolean onMenuItemClick(MenuItem item) {
			// Handles the item by its id, so the result matches a direct onTextContextMenuItem
			// call.
			return onTextContextMenuItem(item.getItemId());
		}
	}

	public boolean onTextContextMenuItem(int id) {
		// Returns false so nothing is consumed when LM.isValid() is false.
		if(!LM.isValid())
			return false;
		int min = 0, max = 0;

		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		// Without focus the whole text counts as selected.
		if (!isFocused()) {
			selStart = 0;
			selEnd = getText().length();
		}

		// Ordering and clamping give a range usable by replace and subSequence: a selection 4..1
		// in "hello" gives min 1 and max 4.
		min = Math.min(selStart, selEnd);
		max = Math.max(selStart, selEnd);
		min = min < 0 ? 0 : min;
		max = max < 0 ? 0 : max;

		final ClipboardManager clip = (ClipboardManager) getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = null;

		switch (id) {
		case ID_SELECTALL: {
			// selectAll
			Selection.setSelection(getEditableText(), 0, getText().length());
			return true;
		}
		// Consumed without any change.
		case ID_SELECT_START: {
			return true;
		}
		case ID_PASTE: {
			clipData = clip.getPrimaryClip();
			String pasteData = null;
			ClipData.Item item = null;
			if (clipData != null) {
				// Only the first clip item is used, and only if it has text.
				if (clipData.getItemCount() > 0) {
					item = clipData.getItemAt(0);
				}
				if (item != null && item.getText() != null) {
					pasteData = item.getText().toString();
				}

			}
			if (pasteData != null) {
				// Example: "hello" with 1..4 selected and "XY" on the clipboard becomes "hXYo".
				Selection.setSelection(getEditableText(), max);
				// paste
				getEditableText().replace(min, max, pasteData);
				// After a paste the clipboard is set to an empty plain-text clip, so the pasted
				// text is no longer on it.
				clipData = ClipData.newPlainText("", "");

				clip.setPrimaryClip(clipData);
			}
			return true;
		}
		case ID_INPUT_METHOD: {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// A null service skips the picker but the item still counts as handled.
			if (imm != null) {
				imm.showInputMethodPicker();
			}
			return true;
		}
		case ID_COPY: {
			// copy
			if (min == max) {
				min = 0;
				max = getText().length();
			}
			if (min == max)
				return true;

			clipData = ClipData.newPlainText("text", getText().subSequence(min,
					max));
			clip.setPrimaryClip(clipData);
			// Collapses the selection to its end after copying.
			Selection.setSelection(getEditableText(), max);
			return true;
		}

		case ID_CUT: {
			// Cut widens an empty range to the whole text the same way copy does.
			if (min == max) {
				min = 0;
				max = getText().length();
			}
			if (min == max)
				return true;

			clipData = ClipData.newPlainText("text", getText().subSequence(min,
					max));

			clip.setPrimaryClip(clipData); // clear cut or selected portion
			Selection.setSelection(getEditableText(), max);
			// Removes the range after it is on the clipboard: "hello" with 1..4 selected puts
			// "ell" there and leaves "ho".
			getEditableText().replace(min, max, "", 0, 0);

			return true;
		}
		}
		// Ids not handled above fall through to false.
		return false;
	}

	public boolean isSingleLine() {
		return singleLine;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any removal or replacement cancels a pending touch notification, so a selection change
		// caused by the edit reaches no listener.
		if (before > 0) {
			onTouch = false;
		}
	}

	/**
	 * Last value from RevConstants.checkLanguage; starts at -1.
	 */
	private int currentLang = -1;

	/**
	 * Checks the text, or the hint when the text is empty, and records the result; in both
	 * branches the typeface comes from RevSDK.language rather than the detected value, so it is
	 * reset on every call.
	 */
	private void detectLanguage() {
		String strText = this.getText().toString();
		if (strText.length() < 1 && this.getHint() != null)
			strText = this.getHint().toString();
		int nLang = RevConstants.checkLanguage(strText);

		if (nLang != currentLang) {
			currentLang = nLang;
			this.setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
		} else {
			this.setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
		}

	}

	@Override
	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

}
