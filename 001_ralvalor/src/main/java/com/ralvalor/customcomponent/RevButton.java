/*
 * A Button whose typeface follows the shared RevSDK.language. The attribute constructor registers
 * the button as its own text watcher and as a language-change observer. The typeface is then
 * fetched again from RevConstants on construction, on every text change, on each language callback
 * and before every draw.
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

public class RevButton extends Button implements TextWatcher,LangChangeObserver {
    
    /**
     * This constructor sets the typeface once and registers nothing, so later changes reach this
     * button only through onPreDraw.
     */
    public RevButton(Context context) {
        super(context);
        setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
    }

    public RevButton(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        addTextChangedListener(this);
        RevConstants.setLangChangeObserver(this);
        applyTypeface();
    }

    public void onLangChanged(int nLanguage) {
        // Uses RevSDK.language rather than the nLanguage argument.
        setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
    }
    
    public void setTextAppearance(Context context, int resid) {
		// cover setting of new language specific text appearance
		// relevant for translate direction change
		Typeface tf= this.getTypeface();
		super.setTextAppearance(context, resid);
		setTypeface(tf);
    }
    
    private void applyTypeface() {
        setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
    }

    public boolean onPreDraw() {
        // Runs on every draw, with no check for whether the language has changed.
        applyTypeface();
        return super.onPreDraw();
    }

    protected void onDraw(final Canvas canvas) {       

        super.onDraw(canvas);
    }
}
