/*
 * Draws a string on a canvas after first giving the paint the typeface for the string's detected
 * language.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralvalor.common.RevConstants;
import com.ralvalor.lm.LM;

public class RevDrawingHelper {
	private int language = -1;
	private Context context = null;

	public RevDrawingHelper(Context context) {
		this.context = context;
	}

	/**
	 * The cached language belongs to this helper, not to the paint, so a second Paint passed with
	 * the same language keeps its own typeface. Null or empty strings skip detection.
	 */
	public void drawText(String mystr, float x, float y, Paint p, Canvas can) {
		if (!LM.isValid()) {
			can.drawText(mystr, x, y, p);
			return;
		}
		if (mystr != null && mystr.length() != 0) {
			int langId = RevConstants.checkLanguage(mystr);
			if (langId != language) {
				language = langId;
				p.setTypeface(RevConstants.getTypeFace(langId, context));
			}
		}
		can.drawText(mystr, x, y, p);
	}
}
