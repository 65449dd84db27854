package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ralvalor.common.RevConstants;

/**
 * Radio button that picks its typeface from the language RevConstants detects in its text, or in
 * its hint while the text is empty.
 */
public class RevRadioButton extends RadioButton implements
		TextWatcher {
	/**
	 * Starts at -1 so the first applyLanguageTypeface call sets a typeface, unless checkLanguage
	 * itself returns -1.
	 */
	private int lastLanguage = -1;

	public RevRadioButton(Context context) {
		// This constructor registers no text watcher and applies no initial typeface; only the
		// attribute constructor tracks language.
		super(context);
	}

	public RevRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addTextChangedListener(this);
		applyLanguageTypeface();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/** Applies the typeface matching the language of the new text */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		int language = RevConstants.checkLanguage(text);
		Typeface tf = RevConstants.getTypeFace(language, this.getContext());
		// lastLanguage is not updated here, so the next onPreDraw may set the same typeface again.
		this.setTypeface(tf);
	}

	/** Keeps the current typeface when a text appearance is applied */
	@Override
	public void setTextAppearance(Context context, int resid) {
		Typeface tf = this.getTypeface();
		// The typeface is read before and restored after, because the appearance would otherwise
		// replace it.
		super.setTextAppearance(context, resid);
		this.setTypeface(tf);
	}

	/** Sets the typeface for the language of the text, or of the hint when the text is empty */
	private void applyLanguageTypeface() {
		String text = getText().toString();
		if (text.length() <= 0 && getHint() != null) {
			text = getHint().toString();
		}
		int language = RevConstants.checkLanguage(text);
		if (language != lastLanguage) {
			lastLanguage = language;
			Typeface tf = RevConstants.getTypeFace(language, this.getContext());
			this.setTypeface(tf);
		}
	}

	@Override
	public boolean onPreDraw() {
		// Runs before every draw, so a hint change is picked up; setTypeface is only called when
		// the language differs from lastLanguage.
		applyLanguageTypeface();
		return super.onPreDraw();
	}

	@Override
	protected void onDraw(Canvas can) {
		super.onDraw(can);
	}
}
