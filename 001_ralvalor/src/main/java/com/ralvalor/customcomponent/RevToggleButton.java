/*
 * Keeps a toggle button's typeface matched to the language of its text, using the hint when the
 * text is empty. The XML-inflation constructor is the only one that subscribes to text changes,
 * registers with RevConstants for language callbacks and applies a first typeface. Text changes,
 * global language changes and each pre-draw pass all set the font, while setTextAppearance
 * preserves the font already chosen.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.ralvalor.common.LangChangeObserver;
import com.ralvalor.common.RevConstants;

public class RevToggleButton extends ToggleButton implements TextWatcher, LangChangeObserver
{
    /**
     * With -1 as the start, the first detection sets a typeface unless checkLanguage returns -1 as
     * well.
     */
    private int currentLanguage = -1;

    public RevToggleButton(Context context)
    {
        super(context);
    }

    public RevToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        addTextChangedListener(this);

        RevConstants.setLangChangeObserver(this);
        applyLanguageTypeface();
    }

    public void onLangChanged(int langCode)
    {
        // Takes the language from RevConstants' global setting, not from langCode.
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
        // Sets the font for the new text's language straight away; currentLanguage is not updated
        // here.
        this.setTypeface(RevConstants.getTypeFace(RevConstants.checkLanguage(s.toString()), getContext()));
    }

    @Override
    public void setTextAppearance(Context context, int resid)
    {
        // The style applied by the base method would replace the typeface, so it is saved and
        // reapplied.
        Typeface typeFace = this.getTypeface();
        super.setTextAppearance(context, resid);

        this.setTypeface(typeFace);
    }

    private void applyLanguageTypeface()
    {
        String text = this.getText().toString();
        if (text.length() <= 0)
        {
            if (this.getHint() != null)
                text = this.getHint().toString();
        }

        int newLanguage = RevConstants.checkLanguage(text);

        // The font is only replaced when the detected language differs from the last one.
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
