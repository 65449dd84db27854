/*
 * A button whose typeface always follows the global RevSDK.language. The typeface is reapplied on
 * construction, on every text change, on each language-change callback and before every draw. Only
 * the AttributeSet constructor registers the button as its own text watcher and as the
 * language-change observer.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralvalor.common.LangChangeObserver;
import com.ralvalor.common.RevConstants;
import com.ralvalor.manager.RevSDK;

public class RevButton extends Button implements LangChangeObserver,
		TextWatcher {

	public RevButton(Context context) {
		super(context);
		setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
	}

	public RevButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
		RevConstants.setLangChangeObserver(this);
		detectLanguage();
	}

	/**
	 * Ignores the langCode argument and reads the current RevSDK.language instead.
	 */
	public void onLangChanged(int langCode) {
		setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
	}

	/**
	 * Saves the typeface around the superclass call so the applied style does not replace it.
	 */
	public void setTextAppearance(Context context, int resid) {
		Typeface tmptf = getTypeface();
		super.setTextAppearance(context, resid);
		setTypeface(tmptf);
	}

	private void detectLanguage() {
		setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
	}

	public boolean onPreDraw() {
		detectLanguage();
		return super.onPreDraw();
	}

	protected void onDraw(Canvas can) {
		super.onDraw(can);
	}

}
