/*
 * A TextView that picks its typeface from the language RevConstants.checkLanguage finds in its
 * text, or its hint when the text is empty, rechecking on text changes and before each draw, and
 * switches to the global language on language events. It reads a localize attribute by name, and
 * once a detected language has replaced the starting value 20, setTextAppearance also adjusts line
 * spacing.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvalor.common.LangChangeObserver;
import com.ralvalor.common.RevConstants;
import com.ralvalor.localization.RevLocalization;
import com.ralvalor.manager.RevSDK;

public class RevTextView extends TextView implements LangChangeObserver,
		TextWatcher {
	/**
	 * Parsed from the attribute's string value; only "true", in any letter case, makes it true.
	 */
	private boolean localize;
	/**
	 * Starts at 20; while it stays 20, setTextAppearance leaves line spacing alone.
	 */
	private int currentLang = 20;

	/**
	 * 
	 * Constructor for textview
	 * 
	 * @param context
	 */
	public RevTextView(final Context context) {
		// This constructor reads no attributes and registers no watcher or observer.
		super(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public RevTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		int i = attrs.getAttributeCount();
		for (int j = 0; j < i; j++) {
			String s = attrs.getAttributeName(j);
			String s2 = attrs.getAttributeValue(j);
			System.out.println("NAME:: " + s + "   VALUE:: " + s2);
			// Matched by name, ignoring case, from any namespace.
			if (s.equalsIgnoreCase("localize"))
				localize = Boolean.valueOf(s2).booleanValue();

		}

		addTextChangedListener(this);
		RevConstants.setLangChangeObserver(this);
		detectLanguage();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onLangChanged(int language) {
		// Uses RevConstants.getCurrentLanguage rather than the passed language.
		this.setTypeface(RevConstants.getTypeFace(
				RevConstants.getCurrentLanguage(), getContext()));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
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
		// Unlike the radio and toggle buttons, a text change resets the typeface only when the
		// detected language differs from currentLang.
		detectLanguage();
	}

	@Override
	public void setTextAppearance(Context context, int resid) {
		// The typeface is saved before and restored after, so the appearance cannot replace it.
		Typeface tmptf = getTypeface();
		super.setTextAppearance(context, resid);
		if (currentLang != 20)
			setLineSpacing(RevConstants.getDefaultFontSpacing(currentLang,
					getPaint(), getContext()), 0.0f);
		setTypeface(tmptf);
	}

	private void detectLanguage() {
		String strText = this.getText().toString();
		if (strText.length() < 1 && this.getHint() != null)
			strText = this.getHint().toString();
		int nLang = RevConstants.checkLanguage(strText);
		// Example: if checkLanguage returns 20 for the first text, no typeface is set, since
		// currentLang already starts at 20.
		if (nLang != currentLang) {
			currentLang = nLang;
			this.setTypeface(RevConstants.getTypeFace(nLang, getContext()));
		}
	}

	private void updateLocalText() {
		if (localize) {
			String text = this.getText().toString();
			if (text.length() == 0)
				return;
			if (currentLang != 20
					|| currentLang != RevSDK.getLanguage()) {
				new RevLocalization(getContext().getApplicationContext());
				String text_[] = new String[1];
				text_[0] = text;
			}

		}
	}

	@Override
	public boolean onPreDraw() {

		detectLanguage();
		updateLocalText();
		return super.onPreDraw();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

	}
}
