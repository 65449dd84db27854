/*
 * A multi-token autocomplete text field that controls the on-screen keyboard itself, picks a
 * typeface from the language of its text, and builds its own cut, copy, paste and select-all menu.
 * Each accepted touch sets touchSelecting and records the selection end, and onSelectionChanged
 * then forwards a change to the registered listeners only if the touch actually moved that end.
 * Watchers added through addTextChangedListener are also kept locally, so setText(String, int) can
 * notify them again after placing the cursor. When LM.isValid() returns false, touches and menu
 * creation use the stock TextView handling, and menu actions return false.
 */
package com.ralvalor.customcomponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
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

public class RevAutoComplete extends MultiAutoCompleteTextView {
	/**
	 * When true, touches hide the soft keyboard and the context menu leaves out the Input Methods
	 * entry; set through hideKeyBoard.
	 */
	private boolean keyboardHidden = false;
	private boolean singleLine = false;
	/**
	 * Set on each accepted touch together with touchSelectionEnd, the selection end seen at that
	 * moment; onSelectionChanged compares against it and clears the flag after any selection
	 * change.
	 */
	private boolean touchSelecting = false;
	private int touchSelectionEnd = 0;
	private List<OnSelectionChangedListener> listeners;
	/**
	 * Kept alongside the superclass copy because enoughToFilter reads the tokenizer from here;
	 * while it is null, enoughToFilter always returns false.
	 */
	private Tokenizer tokenizer;
	/**
	 * Language id behind the current typeface, -1 before onPreDraw has chosen one; the typeface is
	 * set again only when the detected id differs.
	 */
	private int language = -1;
	/**
	 * Created on the first addTextChangedListener call; while null, setText(String, int) has no
	 * watchers to notify again.
	 */
	private ArrayList<TextWatcher> textWatchers;

	public RevAutoComplete(Context context) {
		super(context);
		listeners = new ArrayList<OnSelectionChangedListener>();
		disableSoftInput();
	}

	public RevAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only the singleLine attribute is read; isSingleLine reports it and nothing else in this
		// class changes it.
		int count = attrs.getAttributeCount();

		for (int i = 0; i < count; i++) {
			String attributeName = attrs.getAttributeName(i);
			attrs.getAttributeValue(i);
			if (attributeName.equals("singleLine")) {
				singleLine = attrs.getAttributeBooleanValue(i, false);
			}
		}
		listeners = new ArrayList<OnSelectionChangedListener>();
		disableSoftInput();
	}

	@SuppressWarnings("deprecation")
	private void disableSoftInput() {
		this.setInputType(this.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
		if (Build.VERSION.SDK_INT >= 13) {
			// setSoftInputShownOnFocus is not public API, so it is called reflectively
			try {
				Method method = TextView.class.getMethod("setSoftInputShownOnFocus", boolean.class);
				method.invoke(this, false);
			} catch (Exception e) {
				return;
			}
		}
	}

	public void addOnSelectionChangedListener(OnSelectionChangedListener l) {
		this.listeners.add(l);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// The null check covers a call that arrives before the constructor assigns listeners.
		// Listeners hear only about a change that follows a touch and moves the selection end; a
		// tap that leaves the end in place, or a change with no touch before it, is not forwarded.
		if (listeners != null && touchSelecting && (selEnd != touchSelectionEnd)) {
			for (OnSelectionChangedListener l : listeners) {
				l.onSelectionChanged(selStart, selEnd);
			}
		}
		// Reset after every selection change, so one touch forwards at most one change.
		touchSelecting = false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Replaces the text and puts the cursor at cursorPosition, using the end when it is out of
	 * range: with text "abc", 7 or -1 becomes 3. Every watcher stored by addTextChangedListener
	 * then gets one more afterTextChanged call, made once the cursor is in place.
	 */
	public void setText(String text, int cursorPosition) {
		this.setText(text);
		if (cursorPosition < 0 || cursorPosition > this.getText().length()) {
			cursorPosition = this.getText().length();
		}
		this.setSelection(cursorPosition, cursorPosition);

		Editable s = getText();
		if (textWatchers != null) {
			int len = textWatchers.size();
			for (int i = 0; i < len; i++) {
				textWatchers.get(i).afterTextChanged(s);
			}
		}
	}

	/**
	 * Divides by the display's scaledDensity, which includes the user's font scale: 30 px at 1.5
	 * gives 20 sp.
	 */
	public float pixelsToSp(float px) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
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
		return this.getSelectionEnd();
	}

	public void setCursor(int val) {
		if (val >= 0 && val <= getText().length()) {
			this.setSelection(val, val);
		}
	}

	/**
	 * Returns the char before the selection end as an int, or 0xFFFF when the cursor is at 0 or
	 * there is no selection (an end of -1).
	 */
	public int getCharBeforeCursor() {
		int cursorPos = getCursor();
		if (cursorPos > 0) {
			return this.getText().toString().charAt(cursorPos - 1);
		} else {
			return 0xFFFF;
		}
	}
	
	/**
	 * Each watcher is both recorded here and registered with the superclass, so it gets normal
	 * text-change calls plus the extra one from setText(String, int).
	 */
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		if (textWatchers == null) {
			textWatchers = new ArrayList<TextWatcher>();
		}
		this.textWatchers.add(watcher);
		super.addTextChangedListener(watcher);
	}

	/**
	 * Runs before every draw. The text, or the hint when the text is empty, goes through
	 * RevConstants.checkLanguage, and the typeface is swapped only when that id differs from the
	 * cached language.
	 */
	public boolean onPreDraw() {

		String text = this.getText().toString();
		if (text.length() <= 0 && this.getHint() != null) {
			text = this.getHint().toString();
		}

		int langId = RevConstants.checkLanguage(text);
		if (langId != language) {
			language = langId;
			this.setTypeface(RevConstants.getTypeFace(langId, this.getContext()));
		}
		return super.onPreDraw();
	}

	protected void onDraw(Canvas can) {
		super.onDraw(can);
	}

	public void hideKeyBoard(boolean hide) {
		keyboardHidden = hide;
	}

	/**
	 * An enabled, focusable field takes focus, lets the superclass place the cursor, then shows or
	 * hides the keyboard according to keyboardHidden, and always consumes the event.
	 * touchSelectionEnd is captured before super.onTouchEvent moves the cursor, which lets
	 * onSelectionChanged tell a real move from a tap in place.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (!LM.isValid()) {
			return super.onTouchEvent(ev);
		}
		if (this.isEnabled() && isFocusable()) {
			touchSelecting = true;
			touchSelectionEnd = this.getSelectionEnd();
			requestFocus();
			super.onTouchEvent(ev);
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (keyboardHidden) {
				imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
			} else {
				imm.showSoftInput(this, 0);
			}

			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Routes a chosen menu item to onTextContextMenuItem by its id, so every entry shares one
	 * handler.
	 */
	final class AutoCompleteMenuListener implements MenuItem.OnMenuItemClickListener {
		public final boolean onMenuItemClick(MenuItem item) {
			return onTextContextMenuItem(item.getItemId());
		}
	}

	/**
	 * Builds the menu without the superclass. Select All, Copy and Cut need non-empty text and a
	 * selection start of at least 0. Paste needs a valid selection and a primary clip. Input
	 * Methods appears only while keyboardHidden is false. Labels and the title are fixed English
	 * strings.
	 */
	protected void onCreateContextMenu(ContextMenu menu) {
		if (!LM.isValid()) {
			super.onCreateContextMenu(menu);
			return;
		}
		AutoCompleteMenuListener l = new AutoCompleteMenuListener();

		boolean selectionChanged = false;

		if (this.getText().length() > 0 && this.getSelectionStart() >= 0) {
			selectionChanged = true;
		}
		if (selectionChanged) {
			menu.add(Menu.FIRST, android.R.id.selectAll, 0, "Select All").setOnMenuItemClickListener(l);

			selectionChanged = false;
			if (this.getText().length() > 0 && this.getSelectionStart() >= 0) {
				selectionChanged = true;
			}
			if (selectionChanged) {
				menu.add(Menu.FIRST, android.R.id.copy, 0, "Copy").setOnMenuItemClickListener(l);
				menu.add(Menu.FIRST, android.R.id.cut, 0, "Cut").setOnMenuItemClickListener(l);
			}
		}

		ClipboardManager clipboard = null;
		boolean canPaste = false;
		if (this.getSelectionStart() >= 0 && this.getSelectionEnd() >= 0) {
			clipboard = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			canPaste = clipboard.hasPrimaryClip();
		}
		if (canPaste) {
			menu.add(Menu.FIRST, android.R.id.paste, 0, "Paste").setOnMenuItemClickListener(l);
		}
		if (!keyboardHidden) {
			menu.add(Menu.FIRST, android.R.id.switchInputMethod, 0, "Input Methods").setOnMenuItemClickListener(l);
		}
		menu.setHeaderTitle("Select");
	}

	/**
	 * Works on the range [min, max]: the ordered selection when focused, otherwise the whole text,
	 * with a -1 from a missing selection clamped to 0. Ids not handled here return false.
	 */
	public boolean onTextContextMenuItem(int id) {
		if (!LM.isValid()) {
			return false;
		}
		int min = 0;
		int max = 0;
		if (isFocused()) {
			final int selStart = getSelectionStart();
			final int selEnd = getSelectionEnd();

			min = Math.min(selStart, selEnd);
			max = Math.max(selStart, selEnd);
		} else {
			min = 0;
			max = this.getText().length();
		}
		if (min < 0) {
			min = 0;
		}

		if (max < 0) {
			max = 0;
		}

		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

		switch (id) {
		case android.R.id.selectAll:
			Selection.setSelection(getEditableText(), 0, getText().length());
			return true;

		case android.R.id.cut: {
			// An empty selection makes cut act on all the text: "hello" with the cursor at 2 gives
			// min = max = 2, so all five characters go to the clipboard and are removed. Empty
			// text still leaves min == max, and the method returns without touching the clipboard.
			if (min == max) {
				min = 0;
				max = getText().length();
			}
			if (min == max) {
				return true;
			}
			CharSequence selectedText = getText().subSequence(min, max);

			clipboard.setPrimaryClip(ClipData.newPlainText("text", selectedText));
			Selection.setSelection(getEditableText(), max);
			getEditableText().replace(min, max, "");
			return true;
		}

		case android.R.id.copy: {
			// Copy uses the same whole-text fallback as cut; the text stays and the cursor moves
			// to the end of the copied range.
			if (min == max) {
				min = 0;
				max = getText().length();
			}
			if (min == max) {
				return true;
			}
			CharSequence selectedText = getText().subSequence(min, max);

			clipboard.setPrimaryClip(ClipData.newPlainText("text", selectedText));
			Selection.setSelection(getEditableText(), max);
			return true;
		}

		case android.R.id.paste: {
			// Only the first clip item's text is used; a clip with no items or no text changes
			// nothing, but the id still counts as handled.
			ClipData data = clipboard.getPrimaryClip();
			String pasteText = null;
			if (data != null) {
				ClipData.Item item = null;
				if (data.getItemCount() > 0) {
					item = data.getItemAt(0);
				}
				if (item != null && item.getText() != null) {
					pasteText = item.getText().toString();
				}
			}
			if (pasteText != null) {
				// The clipboard text replaces [min, max], so in an unfocused field it replaces the
				// entire contents.
				Selection.setSelection(getEditableText(), max);
				getEditableText().replace(min, max, pasteText);
				// the clipboard is emptied once its text has been pasted
				clipboard.setPrimaryClip((ClipData.newPlainText("", "")));
			}
			return true;
		}
		case android.R.id.switchInputMethod: {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE); 
			if (imm != null) {
				imm.showInputMethodPicker();
			}

			return true;
		}

		// Consumed without any action.
		case android.R.id.startSelectingText:
			return true;

		}
		return false;
	}

	public boolean isSingleLine() {
		return singleLine;
	}

	public Editable getText() {
		return super.getText();
	}

	public void setTokenizer(Tokenizer t) {
		tokenizer = t;
		super.setTokenizer(t);
	}

	/**
	 * Filtering starts once the token ending at the cursor reaches getThreshold(): if the
	 * tokenizer puts the token start at 5 and the cursor is at 7, the 2 characters meet a
	 * threshold of 2. No cursor or no tokenizer means no filtering.
	 */
	public boolean enoughToFilter() {
		Editable text = getText();

		int end = getSelectionEnd();
		if (end < 0 || tokenizer == null) {
			return false;
		}

		int start = tokenizer.findTokenStart(text, end);

		if (end - start >= getThreshold()) {
			return true;
		}

		return false;
	}
}
