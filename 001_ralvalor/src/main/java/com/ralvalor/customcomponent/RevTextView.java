/*
 * Keeps a text view's typeface, and for non-English text its line spacing, matched to the detected
 * language of its text or hint, and can trigger localization before drawing. Only the
 * XML-inflation constructor reads the "localize" attribute, listens to text changes, registers
 * with RevConstants and sets the first typeface. The language field is shared by
 * applyLanguageTypeface, setTextAppearance and onPreDraw, so spacing and localization follow the
 * most recent detection.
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
import com.ralvalor.common.RevLangConstants;
import com.ralvalor.localization.RevLocalization;
import com.ralvalor.manager.RevSDK;

public class RevTextView extends TextView implements TextWatcher, LangChangeObserver
{
    /**
     * Starting at English means English text causes no typeface change on the first check and
     * keeps the default font.
     */
    private int language = RevLangConstants.Lang_English;
    private boolean localizeEnabled;

    public RevTextView(Context context)
    {
        super(context);
    }

    public RevTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Scans every XML attribute for one named "localize" in any case; Boolean.valueOf yields
        // true only for "true" ignoring case, so any other value leaves localization off.
        int attrCount = attrs.getAttributeCount();
        for (int i = 0; i < attrCount; i++)
        {
            String attr = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            System.out.println("NAME:: " + attr + "   VALUE:: " + value);

            if (attr.equalsIgnoreCase("localize"))
            {
                localizeEnabled = Boolean.valueOf(value);
            }
        }

        addTextChangedListener(this);

        RevConstants.setLangChangeObserver(this);
        applyLanguageTypeface();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onLangChanged(int langCode)
    {
        // The font follows RevConstants' global current language rather than the passed code, and
        // the language field is left unchanged.
        this.setTypeface(RevConstants.getTypeFace(RevConstants.getCurrentLanguage(), getContext()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setTextSize(float size)
    {
        super.setTextSize(size);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    public void afterTextChanged(Editable s)
    {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Every edit reruns detection, so the language field stays in step with the text.
        applyLanguageTypeface();
    }

    @Override
    public void setTextAppearance(Context context, int resid)
    {
        // The base setTextAppearance applies the style's typeface; saving it first lets the
        // language font be restored at the end.
        Typeface typeFace = this.getTypeface();
        super.setTextAppearance(context, resid);

        // For non-English text the extra line spacing becomes the language's default spacing, and
        // with a multiplier of 0 each line's height is that value alone.
        if (language != RevLangConstants.Lang_English)
        {
            float lineSpacing = RevConstants.getDefaultFontSpacing(language, getPaint(), getContext());
            setLineSpacing(lineSpacing, 0);
        }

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

        // Updating only on a change avoids setting the same typeface on every pre-draw pass.
        if (newLanguage != language)
        {
            language = newLanguage;
            this.setTypeface(RevConstants.getTypeFace(language, getContext()));
        }
    }

    @Override
    public boolean onPreDraw()
    {
        applyLanguageTypeface();

        // When localization is on and the text is non-empty, a RevLocalization is built from the
        // application context under the language check below.
        if (localizeEnabled)
        {
            String text = this.getText().toString();
            if (text.length() != 0)
            {
                if (language != RevLangConstants.Lang_English || language != RevSDK.getLanguage())
                {
                    new RevLocalization(getContext().getApplicationContext());
                }
            }
        }

        return super.onPreDraw();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }
}
