/*
 * A RadioButton whose typeface follows the language RevConstants.checkLanguage finds in its label,
 * and follows global language changes as a LangChangeObserver. Text edits, pre-draw checks and
 * language events each reset the typeface, and setTextAppearance keeps it.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ralvalor.common.LangChangeObserver;
import com.ralvalor.common.RevConstants;

public class RevRadioButton extends RadioButton implements LangChangeObserver,
		TextWatcher
{
	/**
	 * Only the attribute constructor registers the watcher and observer, so a view built with this
	 * one changes typeface only through onPreDraw.
	 */
	public RevRadioButton(final Context context)
	{
		super(context);
	}

	public RevRadioButton(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		addTextChangedListener(this);
		RevConstants.setLangChangeObserver(this);
		detectLanguage();
	}

	@Override
	public void onLangChanged(int language)
	{
		// Uses RevConstants.getCurrentLanguage rather than the passed language.
		this.setTypeface(RevConstants.getTypeFace(
				RevConstants.getCurrentLanguage(), getContext()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		String strText = s.toString();
		int nLang = RevConstants.checkLanguage(strText);
		// Sets the typeface on every text change, without the currentLang check.
		this.setTypeface(RevConstants.getTypeFace(nLang, getContext()));
	}

	@Override
	public void setTextAppearance(Context context, int resid)
	{
		// The typeface is saved and restored so the applied appearance cannot replace it.
		Typeface tmptf = getTypeface();
		super.setTextAppearance(context, resid);
		setTypeface(tmptf);
	}

	private int currentLang = -1;

	/**
	 * Starts from currentLang -1, so the first call sets a typeface unless checkLanguage returns
	 * -1.
	 */
	private void detectLanguage()
	{
		String strText = this.getText().toString();
		if (strText.length() < 1 && this.getHint() != null)
			strText = this.getHint().toString();
		int nLang = RevConstants.checkLanguage(strText);
		if (nLang != currentLang)
		{
			currentLang = nLang;
			this.setTypeface(RevConstants.getTypeFace(nLang, getContext()));
		}
	}

	@Override
	public boolean onPreDraw()
	{

		detectLanguage();
		return super.onPreDraw();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{

		super.onDraw(canvas);
	}
}
