/*
 * An edit field that controls the soft keyboard itself, picks a typeface from the language of its
 * text or hint, and builds its own clipboard context menu. The attribute constructor works out
 * whether the field is single line from the singleLine attribute and the input type. It then
 * registers the field as its own TextWatcher, sets the typeface and turns off keyboard-on-focus. A
 * touch sets touchSelecting, after which selection changes go to listeners until onTextChanged
 * sees inserted characters. When LM.isValid() returns false, touches and menu creation use the
 * platform handling, and menu actions return false.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.common.RevConstants;
import com.ralvalor.lm.LM;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RevEditText extends EditText implements TextWatcher {

	private boolean keyboardHidden = false;
	private boolean singleLine = false;
	private boolean touchSelecting = false;
	private List<OnSelectionChangedListener> selectionListeners;
	private int language = -1;
	/**
	 * Raw inputType attribute value, or -1 when the layout declares none; below, only whether it
	 * is -1 is tested.
	 */
	private int declaredInputType = -1;
	/**
	 * Class bits of the effective input type; the number, phone and date-time classes force single
	 * line.
	 */
	private int inputTypeClass = InputType.TYPE_CLASS_TEXT;

	public RevEditText(Context context) {
		super(context);
		disableSoftInput();
	}

	public RevEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Scans the attributes by name for singleLine and inputType; the rules that follow can
		// only turn singleLine on, never off.
		int count = attrs.getAttributeCount();
		for (int i = 0; i < count; i++) {
			String attributeName = attrs.getAttributeName(i);
			if (attributeName.equals("singleLine")) {
				singleLine = attrs.getAttributeBooleanValue(i, false);
			}
			if (attributeName.equals("inputType")) {
				declaredInputType = attrs.getAttributeIntValue(i,-1);
			}
		}
		// Infer single-line mode from the input type when it was not set explicitly
		inputTypeClass = this.getInputType() & InputType.TYPE_MASK_CLASS;
		// Example: inputType="number" gives TYPE_CLASS_NUMBER, so the field becomes single line
		// even without singleLine="true".
		if(singleLine || inputTypeClass == InputType.TYPE_CLASS_NUMBER || inputTypeClass == InputType.TYPE_CLASS_PHONE || inputTypeClass == InputType.TYPE_CLASS_DATETIME){
			singleLine = true;
		}
		// For a declared text input type without the multi-line flag, the listed variations force
		// single line. Plain "text" has variation NORMAL (0) and so becomes single line; other
		// variations keep the attribute's setting.
		if(!singleLine && inputTypeClass == InputType.TYPE_CLASS_TEXT && declaredInputType != -1
				&& (this.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0){
			// Example: textEmailAddress has the EMAIL_ADDRESS variation and becomes single line,
			// while textPostalAddress is not listed and keeps the attribute's setting.
			// textMultiLine never reaches this switch because of the flag test.
			int value = this.getInputType();
			switch(value & InputType.TYPE_MASK_VARIATION){
				case InputType.TYPE_TEXT_VARIATION_NORMAL:
				case InputType.TYPE_TEXT_VARIATION_URI :
				case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
				case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
				case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
				case InputType.TYPE_TEXT_VARIATION_PASSWORD:
				case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
				case InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT:
				case InputType.TYPE_TEXT_VARIATION_FILTER :
				case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS : 
				case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:	
					singleLine = true;
			}
		}
		// Registered before updateTypeface and disableSoftInput; onTextChanged on this watcher is
		// what ends forwarding of selection changes.
		this.addTextChangedListener(this);
		updateTypeface();
		disableSoftInput();
	}

	public boolean onKeyPreIme(int keyCode, KeyEvent event) {

		return super.onKeyPreIme(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	private void disableSoftInput() {
		selectionListeners = new ArrayList<OnSelectionChangedListener>();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void addOnSelectionChangedListener(OnSelectionChangedListener s) {
		this.selectionListeners.add(s);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if (selectionListeners == null || !touchSelecting) {
			return;
		}
		for (OnSelectionChangedListener l : selectionListeners) {
			l.onSelectionChanged(selStart, selEnd);
		}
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
	 * Replaces the text and puts the cursor at the end when the position is out of range ("abc"
	 * with 9 or -1 gives 3). It then clears composing text so no input method composition stays
	 * over the new text.
	 */
	public void setText(String text, int cursorPosition) {
		this.setText(text);
		if (cursorPosition < 0 || cursorPosition > this.getText().length()) {
			cursorPosition = this.getText().length();
		}
		this.setSelection(cursorPosition, cursorPosition);
		this.clearComposingText();
	}

	public void setText(CharSequence s, BufferType t) {
		super.setText(s, t);
	}

	/**
	 * Divides by scaledDensity, so 30 px at 1.5 gives 20 sp.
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
		requestFocus();
	}

	public int getCursor() {
		return this.getSelectionEnd();
	}

	/**
	 * Out-of-range values are ignored rather than moved to the end as setText(String, int) does.
	 */
	public void setCursor(int val) {
		if (val >= 0 && val <= getText().length()) {
			Selection.setSelection(getEditableText(), val, val);
		}
	}

	/**
	 * Returns the char before the selection end, or 0xFFFF when the cursor is at 0 or there is no
	 * selection.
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
	 * Checks the text's language before every draw; updateTypeface changes the typeface only when
	 * the detected id changes.
	 */
	public boolean onPreDraw() {
		updateTypeface();
		return super.onPreDraw();
	}

	protected void onDraw(Canvas can) {
		super.onDraw(can);
	}

	public void hideKeyBoard(boolean hide) {
		keyboardHidden = hide;
	}

	/**
	 * An enabled, focusable field marks touch selection, takes focus, lets the superclass place
	 * the cursor, then hides or shows the keyboard per keyboardHidden, and always consumes the
	 * event.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (!LM.isValid()) {
			return super.onTouchEvent(ev);
		}
		if (this.isEnabled() && isFocusable()) {
			touchSelecting = true;
			this.getSelectionEnd();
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
	 * Sends the id of every menu entry to onTextContextMenuItem.
	 */
	final class EditTextMenuListener implements MenuItem.OnMenuItemClickListener {
		public final boolean onMenuItemClick(MenuItem item) {
			return onTextContextMenuItem(item.getItemId());
		}
	}

	/**
	 * Builds the menu without the superclass. Select All, Copy and Cut need non-empty text and a
	 * selection start of at least 0. Paste needs a valid selection and a primary clip. Input
	 * Methods shows only while keyboardHidden is false.
	 */
	protected void onCreateContextMenu(ContextMenu menu) {
		if (!LM.isValid()) {
			super.onCreateContextMenu(menu);
			return;
		}
		EditTextMenuListener l = new EditTextMenuListener();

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
	 * Acts on [min, max]: the ordered selection when focused, else the whole text, with a -1
	 * selection clamped to 0. Unhandled ids return false, so they count as not consumed.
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
			// An empty selection widens the cut to all the text: "hello" with the cursor at 2 cuts
			// all five characters. Empty text returns true without touching the clipboard.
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
			// Copy uses the same whole-text fallback as cut; the text is kept and the cursor goes
			// to max.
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
			// Only the first clip item's text is pasted; a missing clip, item or text leaves the
			// field unchanged, but the id still counts as handled.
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
				// The cursor moves to max first, then the clipboard text replaces [min, max], so
				// an unfocused field has its whole contents replaced.
				Selection.setSelection(getEditableText(), max);
				getEditableText().replace(min, max, pasteText);
				// the clipboard is emptied once its text has been pasted
				clipboard.setPrimaryClip((ClipData.newPlainText("", "")));
			}
			return true;
		}
		case android.R.id.switchInputMethod: {
			// Opens the system input method picker when the service is available.
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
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

	/**
	 * Result of the constructor's single-line inference; the one-argument constructor leaves it
	 * false.
	 */
	public boolean isSingleLine() {
		return singleLine;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Only insertions (count > 0) end forwarding; pure deletions leave touchSelecting set.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (count > 0) {
			touchSelecting = false;
		}
	}

	public void afterTextChanged(Editable s) {
	}

	/**
	 * Uses the hint when the text is empty, and compares against the cached language id (-1 before
	 * the first call) so the typeface is set only on a change.
	 */
	private void updateTypeface() {
		String text = getText().toString();
		if (text.length() <= 0 && this.getHint() != null) {
			text = this.getHint().toString();
		}

		int langId = RevConstants.checkLanguage(text);
		if (langId != language) {
			language = langId;
			this.setTypeface(RevConstants.getTypeFace(langId, this.getContext()));
		}
	}

	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
