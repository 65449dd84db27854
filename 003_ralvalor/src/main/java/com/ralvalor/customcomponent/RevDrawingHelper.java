/*
 * Draws strings with a paint whose typeface is switched to the language detected in each string,
 * remembering the last index so the typeface is only reset on a change.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralvalor.common.RevConstants;
import com.ralvalor.lm.LM;

public class RevDrawingHelper {
	public RevDrawingHelper(Context context) {
		parentContext = context;
	}

	public void drawText(String mystr, float x, float y, Paint p, Canvas can) {

        if ( !LM.isValid() )
		    can.drawText(mystr, x, y, p);
		else {
			p = detectLanguage(mystr, p);
			can.drawText(mystr, x, y, p);
		}
	}
	
	Context parentContext;

	private int currentLang = -1;

	/**
	 * Null or empty text leaves the paint unchanged; otherwise the caller's Paint is modified in
	 * place.
	 */
	private Paint detectLanguage(String text, Paint p) {
		if(text == null) {
			return p;
		}
		if(text.length() == 0) {
			return p;
		}
		int index = RevConstants.checkLanguage(text);
		if (index != currentLang) {
			currentLang = index;
			p.setTypeface(RevConstants.getTypeFace(index, parentContext));
		}
		return p;
	}

}
