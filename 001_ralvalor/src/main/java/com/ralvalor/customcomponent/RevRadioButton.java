/*
 * Keeps a radio button's typeface matched to the language of its text, falling back to the hint
 * when the text is empty. Only the XML-inflation constructor wires this up: it listens to its own
 * text changes, registers with RevConstants for language-change callbacks and picks an initial
 * typeface. The one-argument constructor does none of that setup. Text edits, pre-draw passes and
 * global language changes each set the typeface, and setTextAppearance keeps whichever font was
 * already in place.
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

public class RevRadioButton extends RadioButton implements TextWatcher, LangChangeObserver
{
    /**
     * -1 is the starting value, so the first applyLanguageTypeface call sets a typeface unless
     * checkLanguage itself returns -1.
     */
    private int currentLanguage = -1;

    public RevRadioButton(Context context)
    {
        super(context);
    }

    public RevRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        addTextChangedListener(this);

        RevConstants.setLangChangeObserver(this);
        applyLanguageTypeface();
    }

    public void onLangChanged(int langCode)
    {
        this.setTypeface(RevConstants.getTypeFace(RevConstants.getCurrentLanguage(), getContext()));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void afterTextChanged(Editable s)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Detects the language of the new text and sets its font directly, without updating
        // currentLanguage.
        this.setTypeface(RevConstants.getTypeFace(RevConstants.checkLanguage(s.toString()), getContext()));

    }

    @Override
    public void setTextAppearance(Context context, int resid)
    {
        // The base setTextAppearance applies the style's typeface, so the current one is saved
        // here and put back afterwards to keep the language font.
        Typeface typeFace = this.getTypeface();

        super.setTextAppearance(context, resid);
        this.setTypeface(typeFace);
    }

    private void applyLanguageTypeface()
    {
        String text = this.getText().toString();
        // An empty label falls back to the hint so the detected language still reflects what is
        // shown.
        if (text.length() <= 0)
        {
            if (this.getHint() != null)
                text = this.getHint().toString();
        }

        int newLanguage = RevConstants.checkLanguage(text);

        // Setting the typeface only on a change keeps the call made before every draw cheap.
        if (newLanguage != currentLanguage)
        {
            currentLanguage = newLanguage;
            this.setTypeface(RevConstants.getTypeFace(currentLanguage, getContext()));
        }
    }

    @Override
    public boolean onPreDraw()
    {
        applyLanguageTypeface();

        return super.onPreDraw();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }
}
