/*
 * A CheckBox that sets its typeface by language along three paths. onTextChanged detects the
 * language of the new text. onLangChanged uses RevConstants.getCurrentLanguage(). onPreDraw
 * detects the language of the label, or of the hint when the label is empty, and sets the font
 * only when that differs from the cached value. The attribute constructor registers the watcher
 * and observer and applies the font once.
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

public class RevCheckBox extends CheckBox implements TextWatcher, LangChangeObserver {
    /**
     * Updated only by applyLanguageTypeface. A font set through onTextChanged or onLangChanged
     * stays in place until the label's detected language differs from this value.
     */
    private int language = -1;
    /**
     * Registers neither watcher nor observer, so only onPreDraw changes the font.
     */
    public RevCheckBox(Context context) {
        super(context);
    }

    public RevCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addTextChangedListener(this);
        RevConstants.setLangChangeObserver(this);
        applyLanguageTypeface();
    }

    public void onLangChanged(int nLanguage) {
        setTypeface(RevConstants.getTypeFace(RevConstants.getCurrentLanguage(), getContext()));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setTypeface(RevConstants.getTypeFace(RevConstants.checkLanguage(s.toString()), getContext()));
    }

    public void setTextAppearance(Context context, int resid) {
        // cover setting of new language specific text appearance
        // relevant for translate direction change
        Typeface tf= this.getTypeface();
        super.setTextAppearance(context, resid);
        setTypeface(tf);
    }

    private void applyLanguageTypeface() {
        // test for language change
        String testString= getText().toString();
        // An empty label falls back to its hint.
        if (testString.length()<= 0&& getHint()!= null) {
            testString= getHint().toString();
        }
        int currentLanguage= RevConstants.checkLanguage(testString);
        if (currentLanguage != language) {
            language= currentLanguage;
            // new text has different language !
            Typeface tf= RevConstants.getTypeFace(currentLanguage, getContext());
            setTypeface(tf);
        }
    }

    public boolean onPreDraw() {
        applyLanguageTypeface();
        return super.onPreDraw();
    }

    protected void onDraw(final Canvas canvas) {

        super.onDraw(canvas);
    }
}
