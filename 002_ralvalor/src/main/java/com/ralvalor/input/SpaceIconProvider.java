/*
 * Loads the two space-key bitmaps from classpath resources once, in the constructor, and returns
 * one of them to callers. getSpaceIcon ignores its language argument and picks the dark bitmap
 * only when Keypad.theme is Theme_dark.
 */
package com.ralvalor.input;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class SpaceIconProvider 
{
	private Bitmap darkIcon;
	private Bitmap lightIcon;
	
	SpaceIconProvider() {
		darkIcon = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream("space_num_dark.png"));
		lightIcon = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream("space_num_light.png"));
	}
	
	final Bitmap getSpaceIcon(int language)
	{
		if (Keypad.theme == SwalekhConstants.Theme_dark)
			return darkIcon;
		else
			return lightIcon;
	}
}
