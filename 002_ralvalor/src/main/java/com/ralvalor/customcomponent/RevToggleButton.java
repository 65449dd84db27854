package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.ralvalor.common.RevConstants;

/**
 * RevToggleButton class extends the ToggleButton for checking the language type
 * of the text and providing it to the desired typeface
 * 
 */
public class RevToggleButton extends ToggleButton implements
		TextWatcher {
	/**
	 * -1 makes the first applyLanguageTypeface call set a typeface, provided checkLanguage never
	 * returns -1.
	 */
	private int lastLanguage = -1;

	public RevToggleButton(Context context) {
		// Without attributes the text watcher is not added and no typeface is applied, so text
		// changes keep the default font.
		super(context);
	}

	public RevToggleButton(Context context, AttributeSet attrs) {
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
		// Does not touch lastLanguage; onPreDraw compares against the value it last stored itself.
		this.setTypeface(tf);
	}

	/** Keeps the current typeface when a text appearance is applied */
	@Override
	public void setTextAppearance(Context context, int resid) {
		Typeface tf = this.getTypeface();
		// The typeface has to be saved before this call and set again after it, since the
		// appearance resource resets it.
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
		// Called on every pre-draw pass; it covers hint-only text, which onTextChanged never sees,
		// and skips setTypeface when the language is unchanged.
		applyLanguageTypeface();
		return super.onPreDraw();
	}

	@Override
	protected void onDraw(Canvas can) {
		super.onDraw(can);
	}

}
