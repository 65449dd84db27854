/*
 * Holds the setting key strings, theme, font-size and height codes, and number-key labels used
 * across the keyboard code. The int codes are compared with stored values such as Keypad.theme.
 * colorHUE_COLOR is the only non-final field, so other code can change this colour at run time.
 */
package com.ralvalor.input;

import android.support.annotation.ColorInt;

public class SwalekhConstants 
{
	public static final String AUTOCAPS = "autocaps";
	public static final String VIBRATE = "vibrate";
	public static final String SOUND = "sound";
	public static final String POPUP = "popup";
	public static final String AUTOCORRECTION = "autocorrection";
	public static final String SYSTEMDICT = "systemdict";
	public static final String GESTURE = "gesture";
	public static final String THEME = "theme1";
	
	/**
	 * Theme codes start at 1, so a stored 0 matches neither theme and getSpaceIcon falls to the
	 * light icon.
	 */
	public static final int Theme_dark = 1;
	public static final int Theme_Light = 2;
	
	public static final String SIZE = "size";
    public static final String HEIGHT = "height";
	public static final String NUMLOCK = "numlock";
	public static final String UNDOREDO = "undoredo";
	public static final String HUE_BAR_POS = "hue_bar_pos";
	public static final String HUE_COLOR = "hue_color";


	public static final int Font_Small = 1;
	public static final int Font_Normal = 2;
	public static final int Font_Large = 3;
	
	public static final int Height_Normal = 1;
	public static final int Height_Large = 2;
	
	@ColorInt
	public static int colorHUE_COLOR = 0xff9bdaf3;
	
	/**
	 * Twenty-one labels; the last is "ABC", and several entries repeat the same string.
	 */
	public static final String[] numkeyLabel = {"\u0915\u0916\u0917", "\u0a95\u0a96\u0a97", "\u0a15\u0a16\u0a17",
			"\u0d15\u0d16\u0d17", "\u0b95\u0bc7...", "\u0c15\u0c16\u0c17", "\u0c95\u0c96\u0c97", "\u0b15\u0b16\u0b17",
			"\u0995\u0996\u0997", "\u0995\u0996\u0997", "\u0915\u0916\u0917", "\u0915\u0916\u0917",
			"\u0915\u0916\u0917", "\u0915\u0916\u0917", "\u0915\u0916\u0917", "\u0915\u0916\u0917",
			"\u0915\u0916\u0917", "\u0995\u0996\u0997", "\u0915\u0916\u0917", "\u0915\u0916\u0917", "ABC"};
}
