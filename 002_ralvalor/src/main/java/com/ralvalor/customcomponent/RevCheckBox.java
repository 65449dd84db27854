/*
 * A checkbox whose label typeface follows the language RevConstants.checkLanguage detects in its
 * text, with the hint used when the text is empty. The attribute constructor registers the box as
 * its own TextWatcher and sets a first typeface. onPreDraw checks again before each draw and uses
 * the cached language to skip ids that have not changed, while onTextChanged applies a typeface on
 * every edit without that cache.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.ralvalor.common.RevConstants;

public class RevCheckBox extends CheckBox implements TextWatcher {

	private int language = -1;

	public RevCheckBox(Context context) {
		super(context);
	}

	public RevCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addTextChangedListener(this);
		updateTypeface();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String strData = s.toString();
		int langId = RevConstants.checkLanguage(strData);
		this.setTypeface(RevConstants.getTypeFace(langId, this.getContext()));
	}

	public void afterTextChanged(Editable s) {
	}

	/**
	 * Keeps the current typeface across an appearance change, since the new appearance may set its
	 * own.
	 */
	@Override
	public void setTextAppearance(Context context, int resid) {
		Typeface tf = getTypeface();
		super.setTextAppearance(context, resid);
		this.setTypeface(tf);
	}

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

	@Override
	public boolean onPreDraw() {
		updateTypeface();
		return super.onPreDraw();
	}

	@Override
	protected void onDraw(Canvas can) {
		super.onDraw(can);
	}
}
