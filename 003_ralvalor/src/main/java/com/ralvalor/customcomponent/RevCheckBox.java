/*
 * A checkbox that picks its typeface from the language detected in its text, falling back to the
 * hint when the text is empty. Detection runs before each draw and on every text change, while
 * language-change callbacks apply the current RevConstants language instead. Only the AttributeSet
 * constructor wires up the watcher and observer and runs an initial detection.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.ralvalor.common.LangChangeObserver;
import com.ralvalor.common.RevConstants;

public class RevCheckBox extends CheckBox implements LangChangeObserver,
		TextWatcher {

	public RevCheckBox(Context context) {
		super(context);
	}

	public RevCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
		RevConstants.setLangChangeObserver(this);
		detectLanguage();
	}

	public void onLangChanged(int langCode) {
		setTypeface(RevConstants.getTypeFace(RevConstants.getCurrentLanguage(),
				getContext()));
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
	}

	/**
	 * Applies the typeface for the new text directly, without updating currentLang.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String data = s.toString();
		int lang = RevConstants.checkLanguage(data);
		setTypeface(RevConstants.getTypeFace(lang, getContext()));
	}

	public void setTextAppearance(Context context, int resid) {
		Typeface tmptf = getTypeface();
		super.setTextAppearance(context, resid);
		setTypeface(tmptf);
	}

	/**
	 * Last applied language index, -1 before detection; detectLanguage resets the typeface only
	 * when the detected index differs.
	 */
	private int currentLang = -1;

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

	public boolean onPreDraw() {
		detectLanguage();
		return super.onPreDraw();
	}

	protected void onDraw(Canvas can) {
		super.onDraw(can);
	}

}
