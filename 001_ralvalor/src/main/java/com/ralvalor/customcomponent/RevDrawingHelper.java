/*
 * Draws a string on a Canvas after setting the Paint's typeface to the font for the language
 * RevConstants detects in the string. The last language is cached for each helper, so the typeface
 * is set on the given Paint only when the language differs from the previous call's. When
 * LM.isValid() is false, the text is drawn unchanged.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralvalor.common.RevConstants;
import com.ralvalor.lm.LM;

public class RevDrawingHelper {
	private int language = -1;
	private Context context = null;
	
	public RevDrawingHelper(Context context) {
		this.context = context;
	}
	
	public void drawText(String text, float x, float y, Paint textPaint, Canvas canvas) {
		if (!LM.isValid()) {
			canvas.drawText(text, x, y, textPaint);
			return;
		}
		// Null or empty text skips detection and is drawn with the paint as it is.
		if ((text != null) && (text.length() != 0)) {
			int currentLanguage = RevConstants.checkLanguage(text);
			if (currentLanguage != this.language) {
				this.language = currentLanguage;
				Typeface tf = RevConstants.getTypeFace(currentLanguage, context);
				textPaint.setTypeface(tf);
			}
		}
		canvas.drawText(text, x, y, textPaint); 
	}
}
