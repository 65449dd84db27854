/*
 * Shows a popup soft keyboard for an Activity and types into a RevEditText. SetEditText picks a
 * character-matrix layout from the field's input class and the character before the cursor, and
 * initKeypad turns that matrix into sized, positioned and labelled Key objects for KeypadView.
 * show_keyboard then wraps a candidate strip, a layout-switch button and the key view in a
 * PopupWindow near the bottom of the screen. Touches come back through onTouch: a key release
 * inserts text, lets LayoutModifier choose the next layout and refreshes suggestions, while a
 * release on the strip replaces the current word. Long presses open a row of variant keys or a
 * language list. Much of the state is static (layoutArray, mode, language, btn, both popups,
 * dispPro), so it is shared by every Keypad instance, and SetEditText must run before
 * show_keyboard because it sets the anchor view.
 */
package com.ralvalor.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralvalor.common.RevConstants;
import com.ralvalor.customcomponent.RevButton;
import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.customcomponent.RevTextView;
import com.ralvalor.manager.RevSDK;
import com.ralvalor.sdkhome.SuggestionManager;

import java.util.ArrayList;
import java.util.List;

public class Keypad implements View.OnTouchListener, View.OnLongClickListener {
	/**
	 * Last array returned by SuggestionManager; if a later call throws, the catch leaves this
	 * unchanged and the earlier words are shown again.
	 */
	String[] out1;
	/**
	 * Coordinates of the latest touch, kept so onLongClick, which receives no MotionEvent, can
	 * hit-test the same point.
	 */
	float x = 0.0f;
	float y = 0.0f;
	boolean Number_Pad;
	public int INPUT_FLAGS = 0;
	public int INPUT_VARIATION = 0;
	int h1, w1;
	/**
	 * One Key per cell of layoutArray in row-major order; initKeypad replaces the whole array.
	 */
	Key keyArry[];
	public static RevButton btn;
	int leng;
	int lang_ind = 0;
	LayoutModifier lModifier;
	Context context;
	/**
	 * Written by initKeypad through an instance reference, but static, so the last built layout is
	 * what all instances and myxml see.
	 */
	public static char layoutArray[][];

	/**
	 * Assigned only in the constructor, so the static CandidateViewKeySize reads null fields until
	 * a Keypad has been built.
	 */
	static DisplayProp dispPro;
	CandidateView sv;
	KeypadView key_view;
	/**
	 * Main keyboard popup; show_keyboard creates a new one on each call.
	 */
	public static PopupWindow pop_win;
	/**
	 * Popup holding the long-press variant keys; a key press, a variant choice or hideKeyboard
	 * dismisses it.
	 */
	static PopupWindow pop_win1;
	Activity activity;
	private LangList langAlert;
	EditText txt_temp;
	/**
	 * Layout chosen by SetEditText, initLayout or the language list; onLongClick compares it by
	 * reference with NUM_NORM.
	 */
	char[][] Current_Layout;
	public boolean kpshow;
	KeyResourceLoader drawResource;
	RevEditText revEditText;
	/**
	 * Selects the suggestion method and the switch-button label; SetEditText resets it to 111 and
	 * the language list turns 222 or 333 back into 111.
	 */
	static int mode;
	/**
	 * Copied from RevSDK.language in SetEditText and changed by the language list; 20 is the code
	 * paired with the "English" entry there.
	 */
	public static int language;
	public int INPUT_CLASS;
	List<String> out;
	SuggestionManager sugmang;

	public List<String> mSuggestions;
	/**
	 * Static and taken from the isSug flag of whichever field was attached last.
	 */
	private static boolean SugEnable = false;

	public static boolean isMultiling = false;

	/**
	 * Builds the helpers once; the screen geometry in DisplayProp is measured here and is not
	 * re-read when the keyboard is shown later.
	 */
	public Keypad(Activity act) {
		this.activity = act;
		this.lModifier = new LayoutModifier();
		this.context = act.getBaseContext();
		this.dispPro = new DisplayProp(act);
		this.key_view = new KeypadView(act, dispPro);
		this.sv = new CandidateView(act);
		// Starts with an empty candidate strip.
		this.sv.setSuggestions(null, true, true);
		this.drawResource = new KeyResourceLoader(act);

		this.sugmang = new SuggestionManager(activity);

	}

	public static boolean isSugEnable() {
		return SugEnable;
	}

	public static int CandidateViewKeySize() {
		return dispPro.CandidateViewKeySize;
	}

	/**
	 * Sets the static flag that lets a long press on the space key (id 1001) open the language
	 * list.
	 */
	public void isMultiling(boolean x) {
		isMultiling = x;
	}

	/**
	 * Attaches the target field and builds its first layout. For languages other than 20 in a
	 * text-class field, the character before the cursor decides: a consonant selects the consonant
	 * layout of the language, a vowel the vowel layout, and characters of the number layouts their
	 * matching number layout, tested in that order. Anything else, any language 20 field, and any
	 * field that is not text class go through LayoutModifier.GetLayout. It also stores the field
	 * as the popup anchor.
	 */
	public void SetEditText(RevEditText EditText) {
		this.revEditText = EditText;
		if (this.revEditText.isSug())
			SugEnable = true;
		else
			SugEnable = false;

		// Resets the mode for every newly attached field.
		mode = 111;

		// Masking keeps only the class bits, so a text field with extra flags or a password
		// variation still equals TYPE_CLASS_TEXT.
		INPUT_CLASS = revEditText.getInputType() & EditorInfo.TYPE_MASK_CLASS;
		language = RevSDK.language;
		char lastCh = (char) revEditText.getCharBeforeCursor();
		// Row index into the per-language tables of RevKeyMap.
		int langIndex = lModifier.getLangInex(language);

		if (language != 20) {
			if (lModifier.isConsonant(lastCh)
					&& (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT)) {
				Current_Layout = RevKeyMap.QWERTY_CONS_NORM[langIndex];
				initKeypad(Current_Layout);
			}

			else if (lModifier.isVowel(lastCh)
					&& (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT)) {
				Current_Layout = RevKeyMap.QWERTY_VOWEL_NORM[langIndex];
				initKeypad(Current_Layout);
			}

			else if (lModifier.isNumericKeypad_Norm(lastCh)
					&& (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT)) {
				Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
				initKeypad(Current_Layout);
			} else if (lModifier.isNumericKeypad_Shift(lastCh)
					&& (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT)) {
				Current_Layout = RevKeyMap.QWERTY_NUM_SHIFT;
				initKeypad(Current_Layout);
			} else {
				// Unlike the direct initKeypad calls above, this path swallows exceptions raised
				// while building the keys.
				initLayout(language, INPUT_CLASS, mode);
			}
		} else
			initLayout(language, INPUT_CLASS, mode);

		temp_fun(revEditText);

	}

	/**
	 * Top edge of keyboard plus strip. Example: a 1920 px high window gives keyHeight 160,
	 * keypadHeight 640 and Suggestion_Height 120, so the offset is 1920 - 640 - 120 = 1160.
	 */
	public int getYoffset() {
		return (dispPro.windowHeight - dispPro.keypadHeight - dispPro.Suggestion_Height);
	}

	/**
	 * Same example: 640 + 120 = 760 px.
	 */
	public int getKeypadHeight() {
		return dispPro.keypadHeight + dispPro.Suggestion_Height;
	}

	/**
	 * Multiplies the value by the display's scaledDensity.
	 */
	public float pixelsToSp(float px) {
		float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
		return px * scaledDensity;
	}

	/**
	 * Creates a fresh popup sized for the field class: text fields add the suggestion strip
	 * height, other classes the smaller Number_Height. Showing is posted to txt_temp so it runs on
	 * the UI thread after the anchor can be used; txt_temp is null until SetEditText has run.
	 */
	public void show_keyboard() {
		pop_win = new PopupWindow(this.context);
		if (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT) {
			pop_win.setWidth(dispPro.keypadWidth);
			pop_win.setHeight((dispPro.keypadHeight + dispPro.Suggestion_Height));
		} else {
			pop_win.setWidth(dispPro.keypadWidth);
			pop_win.setHeight((dispPro.keypadHeight + dispPro.Number_Height));
		}

		pop_win.setContentView(getXML());
		// Both listeners point back to this object, so key taps reach onTouch and long presses
		// reach onLongClick.
		key_view.setOnTouchListener(this);
		key_view.setOnLongClickListener(this);
		txt_temp.post(new Runnable() {
			public void run() {
				if (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT) {
					pop_win.showAtLocation(txt_temp, Gravity.NO_GRAVITY, 0,
							dispPro.windowHeight - dispPro.keypadHeight);
					kpshow = true;
				} else {
					pop_win.showAtLocation(txt_temp, Gravity.NO_GRAVITY, 0,
							(dispPro.windowHeight - dispPro.keypadHeight)
									+ dispPro.Number_Height);
					kpshow = true;
				}
			}
		});

	}

	/**
	 * Builds keys for the layout LayoutModifier returns; any exception is dropped, so KeypadView
	 * keeps the keys it last received.
	 */
	public void initLayout(int language, int INPUT_CLASS, int mode) {
		this.Current_Layout = lModifier.GetLayout(language, INPUT_CLASS, mode);
		try {
			initKeypad(Current_Layout);
		} catch (Exception e) {

		}
	}

	/**
	 * Assembles the popup content: a vertical LinearLayout with a top row and then the key view.
	 * For text fields the top row is the candidate strip, Suggestion_Width - btnWidth wide, beside
	 * the switch button, btnWidth wide; with a 1080 px width that is 864 and 216 px. Other classes
	 * get only the strip, Number_Height tall, and no button.
	 */
	public View getXML() {

		LinearLayout.LayoutParams params = null;
		LinearLayout.LayoutParams params1 = null;
		LinearLayout.LayoutParams params2 = null;
		LinearLayout.LayoutParams params3 = null;
		LinearLayout.LayoutParams params4 = null;
		LinearLayout layout2;
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params1 = new LinearLayout.LayoutParams(dispPro.Suggestion_Width
				- dispPro.btnWidth, dispPro.Suggestion_Height);
		params2 = new LinearLayout.LayoutParams(dispPro.btnWidth,
				dispPro.Suggestion_Height);
		params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(dispPro.Number_Height));

		LinearLayout layout1 = new LinearLayout(this.context);
		layout2 = new LinearLayout(this.context);
		LinearLayout layout3 = new LinearLayout(this.context);

		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setOrientation(LinearLayout.VERTICAL);

		// A new button is made on each call and stored in the static btn. The click listener does
		// nothing while language is 20.
		btn = new RevButton(this.context);
		btn.setBackgroundColor(Color.BLUE);
		btn.setTextColor(Color.WHITE);
		btn.setText(key_view.getABC(language));
		btn.setTextSize(dispPro.ButtonTextSize);

			// Asks LayoutModifier to advance with the current mode, and only when the layout
			// really changed relabels the button from the static mode and rebuilds the keys.
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (language == 20)
						return;
					sv.setSuggestions(null, true, true);
					lModifier.updateLayout1(mode);
					if (lModifier.isLayoutChanged()) {
						if (mode == 111)
							btn.setText(key_view.getABC(language));
						else if(mode==222)
							btn.setText(key_view.getPhonetic(language));
						else
							btn.setText("ABC");
						initKeypad(lModifier.getCurrentLayout());

					}
					key_view.invalidate();
				}
			});

		// A View can belong to one parent only, so the strip is detached from the previous popup's
		// layout before being added again; otherwise addView would throw on the second
		// show_keyboard.
		if (sv.getParent() != null) {
			((ViewGroup) sv.getParent()).removeView(sv);
		}
		// Both text branches add the same views; the second also clears the strip when suggestions
		// are off.
		if (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT && SugEnable) {
			layout2.addView(sv, params1);
			layout2.addView(btn, params2);

		} else if (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT) {
			sv.setSuggestions(null, true, true);
			layout2.addView(sv, params1);
			layout2.addView(btn, params2);

		}

		else {

			sv.setSuggestions(null, true, true);
			layout3.addView(sv, params4);

		}

		if (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT) {
			layout1.addView(layout2);
			// Id 99 is how onTouch tells strip touches from key touches; only text fields give the
			// strip this touch listener.
			sv.setId(99);
			sv.setOnTouchListener(this);

		} else {
			layout1.addView(layout3);
		}

		// Same detach step for the reused key view.
		if (key_view.getParent() != null) {
			((ViewGroup) key_view.getParent()).removeView(key_view);
		}

		if (INPUT_CLASS == EditorInfo.TYPE_CLASS_TEXT) {
			layout1.addView(key_view, params);
		} else {
			layout1.addView(key_view, params);
		}
		return layout1;

	}

	public boolean isVisible() {
		return kpshow;
	}

	/**
	 * Stores the view used as anchor by show_keyboard and the long-press popup.
	 */
	public void temp_fun(EditText txt) {
		txt_temp = txt;
	}

	/**
	 * Order matters: widths and heights must exist before calculateDimension, which reads them to
	 * place keys, and labels come last; the finished array then replaces the view's keys.
	 */
	public void initKeypad(char[][] current_Layout2) {
		this.layoutArray = current_Layout2;
		leng = this.findTotalLength(this.layoutArray);
		keyArry = new Key[leng];
		this.calculateKeypadDimension();
		this.calculateDimension();
		this.populate_label();
		key_view.set_keypad(keyArry);
	}

	private void calculateKeypadDimension() {
		int temp_cont = 0;
		int Lenth = layoutArray.length;
		for (int i = 0; i < Lenth; i++) {
			for (int j = 0; j < layoutArray[i].length; j++) {
				this.keyArry[temp_cont] = new com.ralvalor.input.Key();

				if (layoutArray == RevKeyMap.QWERTY_ENG_NORM
						|| layoutArray == RevKeyMap.QWERTY_ENG_SHIFT) {
					if (i == 3) {
						keyArry[temp_cont].w = (dispPro.windowWidth / 6);
						keyArry[temp_cont].h = dispPro.keyHeight;
						temp_cont++;
					} else {

						keyArry[temp_cont].w = (dispPro.windowWidth / layoutArray[i].length);
						keyArry[temp_cont].h = dispPro.keyHeight;
						temp_cont++;

					}

				} else if (layoutArray[i][j] == '\u03e9'
						&& layoutArray != RevKeyMap.NUM_NORM) {
					keyArry[temp_cont].w = ((dispPro.windowWidth / layoutArray[0].length) * 2);
					keyArry[temp_cont].h = dispPro.keyHeight;
					temp_cont++;
				}

				else {

					keyArry[temp_cont].w = (dispPro.windowWidth / layoutArray[0].length);
					keyArry[temp_cont].h = dispPro.keyHeight;
					temp_cont++;

				}

			}
		}
	}

	/**
	 * Places keys: y is row index times key height, x is column times key width. The space cell
	 * takes its x from the previous key's width, and the space flag, once set, stays set, so every
	 * later key in this and later rows is moved right by one extra key width. Example with 108 px
	 * keys and the space in column 4: space x = 4 * 108 = 432, next key x = 5 * 108 + 108 = 648,
	 * which is 432 + 216.
	 */
	private void calculateDimension() {
		int Count = 0;
		int arr_len = layoutArray.length;

		int temp = 0;
		boolean space = false;

		for (int i = 0; i < arr_len; i++) {

			int len = layoutArray[i].length;
			// The modulo by the first row's length wraps column indexes for rows longer than the
			// first.
			int len_zero = layoutArray[0].length;

			int temp1 = 0;

			for (int j = 0; j < len; j++) {
				if (layoutArray[i][j] == '\u03e9') {
					keyArry[temp].x = ((temp1 % len_zero) * (keyArry[temp - 1].w));
					keyArry[temp].y = (Count * (keyArry[temp].h));
					space = true;
					temp++;
					temp1++;
				}

				else if (space) {
					keyArry[temp].x = ((temp1 % len_zero) * (keyArry[temp].w) + keyArry[temp].w);
					keyArry[temp].y = (Count * (keyArry[temp].h));
					temp++;
					temp1++;
				} else {

					keyArry[temp].x = ((temp1 % len_zero) * (keyArry[temp].w));
					keyArry[temp].y = (Count * (keyArry[temp].h));
					temp++;
					temp1++;

				}

			}

			Count++;
		}
	}

	private void populate_label() {
		int temp_cont = 0, Lang = layoutArray.length;
		for (int i = 0; i < Lang; i++) {
			for (int j = 0; j < layoutArray[i].length; j++) {

				if (layoutArray != RevKeyMap.NUM_NORM) {
					if (layoutArray[i][j] == '\u03e8') {

						Bitmap resize = this.drawResource.getDrawable(1000);
						// Icon scaling example for a 108 x 160 key: 3 * 108 / 4 = 81 wide and 160
						// / 3 = 53 high.
						keyArry[temp_cont].icon = Bitmap.createScaledBitmap(
								resize, ((3 * keyArry[i].w) / 4),
								(keyArry[i].h / 3), true);
						keyArry[temp_cont].id = 1000;
					}

					else if (layoutArray[i][j] == '\u03e9') {
						Bitmap resized = this.drawResource.getDrawable(1001);
						keyArry[temp_cont].icon = Bitmap
								.createScaledBitmap(resized, keyArry[i].w
										+ keyArry[i].w, keyArry[i].h, true);
						keyArry[temp_cont].id = 1001;

					}

					else if (layoutArray[i][j] == '\u03ea') {
						Bitmap resize = this.drawResource.getDrawable(1002);
						keyArry[temp_cont].icon = Bitmap.createScaledBitmap(
								resize, ((3 * keyArry[i].w) / 4),
								(keyArry[i].h / 2), true);
						keyArry[temp_cont].id = 1002;
					}

					else if (layoutArray[i][j] == '\u03eb') {
						Bitmap resize = this.drawResource.getDrawable(1003);
						keyArry[temp_cont].icon = Bitmap.createScaledBitmap(
								resize, ((3 * keyArry[i].w) / 4),
								(keyArry[i].h / 2), true);
						keyArry[temp_cont].id = 1003;
					}

					else if (layoutArray[i][j] == '\u03ec') {

						keyArry[temp_cont].id = 1004;
					}

					else if (layoutArray[i][j] == '\u00aa') {
						keyArry[temp_cont].long_label = get_Khya();
						keyArry[temp_cont].id = 170;

					}

					else if (layoutArray[i][j] == '\u00ad') {

						keyArry[temp_cont].long_label = get_TRA();
						keyArry[temp_cont].id = 173;
					}

					else if (layoutArray[i][j] == '\u00ac') {
						keyArry[temp_cont].long_label = get_GYA();
						keyArry[temp_cont].id = 172;

					} else if (layoutArray[i][j] == '\u00ab') {
						keyArry[temp_cont].long_label = get_Shra();
						keyArry[temp_cont].id = 171;
					}

					else {

						keyArry[temp_cont].label = layoutArray[i][j];
						// Using the array index keeps ids distinct for KeypadView.pressedKeyId
						// highlighting.
						keyArry[temp_cont].id = temp_cont;

					}
					temp_cont++;
				}

				else {

					if (layoutArray[i][j] == '\u03e9') {
						Bitmap resized = this.drawResource.getDrawable(1001);
						keyArry[temp_cont].icon = Bitmap.createScaledBitmap(
								resized, keyArry[i].w, keyArry[i].h, true);
						keyArry[temp_cont].id = 1001;

					}

					else if (layoutArray[i][j] == '\u03ea') {
						Bitmap resize = this.drawResource.getDrawable(1002);
						keyArry[temp_cont].icon = Bitmap.createScaledBitmap(
								resize, ((3 * keyArry[i].w) / 8),
								(keyArry[i].h / 2), true);
						keyArry[temp_cont].id = 1002;
					}

					else {
						keyArry[temp_cont].label = layoutArray[i][j];
						keyArry[temp_cont].id = temp_cont;

					}
					temp_cont++;

				}
			}
		}
	}

	/**
	 * Adds up the row lengths, so ragged rows are counted exactly; rows of 10, 9, 9 and 6 give 34
	 * keys.
	 */
	public int findTotalLength(char[][] layoutArray2) {
		int sum = 0;
		for (char[] subArray : layoutArray2) {
			sum = sum + subArray.length;
		}
		return sum;
	}

	/**
	 * Screen-derived sizes shared by layout and popup placement. Both orientations use the same
	 * geometry: four key rows each a twelfth of the window height, so the keypad takes a third of
	 * it. Only the text sizes differ by orientation, stepped on densityDpi thresholds, with larger
	 * candidate text in landscape.
	 */
	protected class DisplayProp {
		public int windowWidth;
		public int windowHeight;
		public int keyWidth;
		public int keyHeight;
		public int Number_Height;

		public int keypadHeight;
		public int Suggestion_Width;
		public int Suggestion_Height;
		public int btnWidth;
		public int keypadWidth;
		public int suggHeight;
		public int DisplayTextSize;
		public int textSize;
		public int popupKeyTextSize;
		public int keyHeightMultiplier = 3;
		public float scaleDensity;
		public int ButtonTextSize;
		public int CandidateViewKeySize;

		public DisplayProp(Activity act) {

			Display display = act.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			int rotation = display.getRotation();
			float scale = dm.densityDpi;

			// landscape
			if (rotation == 1 || rotation == 3) {
				windowHeight = dm.heightPixels;
				windowWidth = dm.widthPixels;
				if (dm.densityDpi <= 120) {
					DisplayTextSize = 18;
					ButtonTextSize = 12;
					CandidateViewKeySize = 22;
				} else if (dm.densityDpi <= 160) {
					DisplayTextSize = 20;
					ButtonTextSize = 13;
					CandidateViewKeySize = 24;
				} else if (dm.densityDpi <= 240) {
					DisplayTextSize = 21;
					ButtonTextSize = 14;
					CandidateViewKeySize = 26;
				} else if (dm.densityDpi <= 320) {
					DisplayTextSize = 22;
					ButtonTextSize = 15;
					CandidateViewKeySize = 28;
				} else if (dm.densityDpi <= 480) {
					DisplayTextSize = 23;
					ButtonTextSize = 16;
					CandidateViewKeySize = 30;
				} else {
					DisplayTextSize = 25;
					ButtonTextSize = 16;
					CandidateViewKeySize = 32;
				}

				// Landscape example 1920 x 1080: keyHeight 1080 / 12 = 90, keyWidth 192,
				// Suggestion_Height 45 + 22 = 67, btnWidth 384, keypadHeight 360, Number_Height
				// 22.
				keyHeight = windowHeight / (keyHeightMultiplier * 4);
				keyWidth = windowWidth / 10;
				Suggestion_Height = ((keyHeight / 2) + (keyHeight / 4));
				Suggestion_Width = windowWidth;
				btnWidth = (keyWidth * 2);
				keypadWidth = windowWidth;
				keypadHeight = keyHeight * 4;
				Number_Height = keyHeight / 4;

			} else {

				windowHeight = dm.heightPixels;
				windowWidth = dm.widthPixels;
				if (dm.densityDpi <= 120) {
					DisplayTextSize = 18;
					ButtonTextSize = 12;
					CandidateViewKeySize = 14;
				} else if (dm.densityDpi <= 160) {
					DisplayTextSize = 20;
					ButtonTextSize = 13;
					CandidateViewKeySize = 16;
				} else if (dm.densityDpi <= 240) {
					DisplayTextSize = 21;
					ButtonTextSize = 14;
					CandidateViewKeySize = 17;
				} else if (dm.densityDpi <= 320) {
					DisplayTextSize = 22;
					ButtonTextSize = 15;
					CandidateViewKeySize = 18;
				} else if (dm.densityDpi <= 480) {
					DisplayTextSize = 23;
					ButtonTextSize = 16;
					CandidateViewKeySize = 19;
				} else if (dm.densityDpi <= 640) {
					DisplayTextSize = 25;
					ButtonTextSize = 16;
					CandidateViewKeySize = 21;
				} else {
					DisplayTextSize = 25;
					ButtonTextSize = 16;
					CandidateViewKeySize = 21;
				}

				keyHeight = windowHeight / (keyHeightMultiplier * 4);
				keyWidth = windowWidth / 10;

				Suggestion_Height = ((keyHeight / 2) + (keyHeight / 4));
				Suggestion_Width = windowWidth;
				btnWidth = (keyWidth * 2);
				keypadWidth = 	windowWidth;
				keypadHeight = keyHeight * 4;
				Number_Height = keyHeight / 4;

			}
		}
	}

	/**
	 * Dismisses both popups when showing and clears the visible flag either way.
	 */
	public void hideKeyboard() {
		if (pop_win != null && pop_win.isShowing()) {
			pop_win.dismiss();
		}

		if (pop_win1 != null && pop_win1.isShowing()) {
			pop_win1.dismiss();
		}
		kpshow = false;
	}

	/**
	 * Linear scan where the first key containing the point wins; null when the touch hits no key.
	 */
	private Key getKeyPress(Key[] key, float x, float y) {
		for (int i = 0; i < key.length; i++) {
			if (keyArry[i].isInside(x, y)) {
				return keyArry[i];
			}
		}
		return null;
	}

	/**
	 * Shared listener for the candidate strip and the key view. A release that ends a strip press
	 * applies the selected suggestion first, for whichever view reports it; then strip touches
	 * drive the strip's selection and key touches type, switch layouts and refresh suggestions.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		this.x = event.getX();
		this.y = event.getY();

		if (sv.pressed && action == MotionEvent.ACTION_UP) {
			int cursorSatart = 0;
			int cursorEnd = (revEditText.getSelectionStart());
			String input = revEditText.getText().toString();
			int count = 0;
			char x[] = input.toCharArray();
			char y;
			// Scans back from the cursor to the nearest space or
			// newline, or keeps start 0 when there is none. Example: "ab cd" with the cursor at 5
			// stops at the space after count = 3, so the start is 5 + 1 - 3 = 3 and "cd" is replaced.
			for (int i = cursorEnd - 1; i >= 0; i--) {
				count++;

				y = x[i];
				if (y == ' ' || y == '\n') {

					cursorSatart = cursorEnd + 1;
					cursorSatart = cursorSatart - count;
					break;
				}

			}
			// Reads the static list behind the strip; an index the list rejects throws and the
			// catch skips the replacement.
			mSuggestions = CandidateView.mSuggestions;
			try {
				String suggestion = mSuggestions.get(sv.mSelectedIndex);
				// A drag along the strip does not pick a word.
				if (!sv.mScrolled) {

					// Every branch that finds a space or newline replaces from the scanned start;
					// only text with neither replaces from 0. A trailing space is added, so "ab
					// cd" with "cde" picked becomes "ab cde ".
					if (input.contains(" ")) {

						revEditText.getText().replace(cursorSatart, cursorEnd,
								suggestion + " ", 0, suggestion.length() + 1);

					} else if ((input.contains("\n") && (!input.contains(" ")))) {
						revEditText.getText().replace(cursorSatart, cursorEnd,
								suggestion + " ", 0, suggestion.length() + 1);

					} else if (input.contains("\n")) {
						revEditText.getText().replace(cursorSatart, cursorEnd,
								suggestion + " ", 0, suggestion.length() + 1);

					}

					else {

						revEditText.getText().replace(0, cursorEnd,
								suggestion + " ", 0, suggestion.length() + 1);

					}

					// Clearing the strip and both flags keeps a later ACTION_UP from applying the
					// word again.
					sv.setSuggestions(null, true, true);

					sv.tapDown = false;
					sv.pressed = false;

				}

			} catch (Exception e) {
			}

		}

		if (v.getId() == 99) {
			// The strip's gesture detector handles flings and scrolls before the raw actions.
			if (sv.mGestureDetector.onTouchEvent(event)) {
				return true;
			}
			switch (action) {

			case MotionEvent.ACTION_DOWN:
				sv.mScrolled = false;
				sv.mTouchX = (int) x;
				sv.tapDown = true;
				sv.invalidate();
				sv.pressed = true;
				break;

			case MotionEvent.ACTION_MOVE:

				// Dragging above the strip's top edge drops the selection, so the release picks
				// nothing.
				if (y <= 0) {
					if (sv.mSelectedIndex >= 0) {
						sv.mSelectedIndex = -1;
					}
				}

				sv.invalidate();
				break;

			case MotionEvent.ACTION_UP:
				break;
			}

		}

		else {
			Key key = getKeyPress(keyArry, x, y);
			if (key == null) {
				return false;
			}
			// Action 1 is ACTION_UP. Text is inserted only when no variant popup is open, so the
			// release that ends a long press does not also type the base key.
			if (action == 1) {

				if (pop_win1 == null || (pop_win1 != null)
						&& !pop_win1.isShowing()) {
					try {
						// Errors from inserting text are dropped, but the layout still advances.
						updateText(key);
					} catch (Exception e) {
					}
					lModifier.updateLayout(key);
					if (lModifier.isLayoutChanged()) {
						initKeypad(lModifier.getCurrentLayout());

					}

					key_view.pressedKeyId = -1;
					key_view.invalidate();

				}

				// Suggestions are refreshed after every release with the cursor past position 0,
				// unless LayoutModifier.state is 9, 10 or 11. Mode 111 outside language 20 uses
				// langSuggestion, mode 222 transSuggestion, and everything else, including mode
				// 111 with language 20, EngSugg.
				int cursor = revEditText.getSelectionStart();
				String input = revEditText.getText().toString();
				if (cursor > 0) {

					if (LayoutModifier.state != 9 && LayoutModifier.state != 10
							&& LayoutModifier.state != 11) {

						if (SugEnable) {
							List<String> wordList = new ArrayList<String>();
							try {
								if (mode == 111&& language!= 20) {
									out1 = sugmang.langSuggestion(input,
											language, cursor);
								} else if (mode == 222) {
									out1 = sugmang.transSuggestion(input,
											language, cursor);
								} else
									out1 = sugmang.EngSugg(input, cursor);

							} catch (Exception e) {
								;
							}

							// Null words are skipped; an empty or null result leaves the strip as
							// it was, and the space key clears it instead.
							if (out1 != null && out1.length > 0) {
								for (int i = 0; i < out1.length; i++) {
									if (out1[i] != null) {
										wordList.add(out1[i]);

									}
								}
								if (key.id == 1001) {
									sv.setSuggestions(null, true, true);
								}

								else
									sv.setSuggestions(wordList, true, true);

							}
						}
					}

				}

			} else if (action == MotionEvent.ACTION_DOWN) {

				// A press starts by closing any variant popup and highlighting the key by id.
				if (key.id == 1001) {
					sv.setSuggestions(null, true, true);
				}

				if (pop_win1 != null && pop_win1.isShowing()) {
					pop_win1.dismiss();
				}

				key_view.pressedKeyId = key.id;
				key_view.invalidate();
			}
		}
		// Returning false lets the key view's own touch handling continue, which is what still
		// produces the long-click callback.
		return false;
	}

	/**
	 * Inserts the key's text at the cursor, replacing any selection, or performs its action; the
	 * typeface is reset to the current language on each key.
	 */
	private void updateText(Key key) {

		this.revEditText.setTypeface(RevConstants.getTypeFace(language,
				activity));

		int length = revEditText.getSelectionStart();

		// Writes the per-language replacement into the Key itself, so the key keeps it until
		// initKeypad builds new Keys; for languages getHalant does not list it becomes char 0.
		if (key.label == '\u2295') {
			key.label = getHalant();
		}

		String tem_text = "" + key.label;

		// getSelectionStart and getSelectionEnd return -1 when the field has no selection, hence
		// the clamp; min and max handle selections made backwards.
		int start = Math.max(revEditText.getSelectionStart(), 0);
		int end = Math.max(revEditText.getSelectionEnd(), 0);

		Editable editable = revEditText.getText();

		if (key.id == 1001) {
			editable.replace(Math.min(start, end), Math.max(start, end), " ",
					0, 1);
		} else if (key.id == 1000 || key.id == 1004) {
			// these keys insert no text
		}

		else if (key.id == 1002) {
			// Delete key, working from the cursor position. At position 1 on a non-number layout
			// the strip is cleared and the layout rebuilt before the first character is removed,
			// so the keyboard returns to its starting layout. Past position 1 it removes the one
			// character before the cursor, ignoring any selection end.
			if (length == 1
					&& lModifier.Current_Layout != RevKeyMap.QWERTY_NUM_NORM
					&& lModifier.Current_Layout != RevKeyMap.QWERTY_NUM_SHIFT) {
				if (revEditText.getText().toString() != null) {
					sv.setSuggestions(null, true, true);
					initLayout(language, INPUT_CLASS, mode);
					revEditText.getText().delete(length - 1, length);
				} else {
					sv.setSuggestions(null, true, true);
					initLayout(language, INPUT_CLASS, mode);
					revEditText.setText("");
				}
			} else if (length <= 0) {
				if (revEditText.getText().toString() == null) {
					sv.setSuggestions(null, true, true);
					initLayout(language, INPUT_CLASS, mode);
					revEditText.setText("");
				}
			} else {
				revEditText.getText().delete(length - 1, length);

			}
		}

		else if (key.id == 1003) {

			sv.setSuggestions(null, true, true);
			editable.replace(Math.min(start, end), Math.max(start, end), "\n",
					0, 1);
		}

		else if (key.id == 170) {
			editable.replace(Math.min(start, end), Math.max(start, end),
					get_Khya(), 0, get_Khya().length());
		}

		else if (language == 4 && LayoutModifier.state == 2) {

			// In that state a consonant other than ',' is replaced by the string
			// KeypadView.get_Nukta builds for it; other keys insert their label.
			if (lModifier.isConsonant(key.label) && key.label != ',') {
				editable.replace(Math.min(start, end), Math.max(start, end),
						key_view.get_Nukta(key.label), 0, key_view.get_Nukta(
								key.label).length());
			} else {
				editable.replace(Math.min(start, end), Math.max(start, end),
						tem_text, 0, 1);

			}
		}

		else if (key.id == 171) {
			editable.replace(Math.min(start, end), Math.max(start, end),
					get_Shra(), 0, get_Shra().length());
		}

		else if (key.id == 173) {
			editable.replace(Math.min(start, end), Math.max(start, end),
					get_TRA(), 0, get_TRA().length());
		} else if (key.id == 172) {
			editable.replace(Math.min(start, end), Math.max(start, end),
					get_GYA(), 0, get_GYA().length());
		} else {
			// Default: one label char replaces the selection.
			editable.replace(Math.min(start, end), Math.max(start, end),
					tem_text, 0, 1);
		}
	}

	/**
	 * Same clamped selection handling as updateText, for strings of any length.
	 */
	private void insertAtCursor(String s) {
		int start = Math.max(revEditText.getSelectionStart(), 0);
		int end = Math.max(revEditText.getSelectionEnd(), 0);
		revEditText.getText().replace(Math.min(start, end), Math.max(start, end), s);
	}

	private char getHalant() {

		if (language == 0)
			return '\u094d';
		else if (language == 1)
			return '\u0acd';
		else if (language == 3)
			return '\u0d4d';
		else if (language == 6)
			return '\u0ccd';
		else if (language == 5)
			return '\u0c4d';
		else if (language == 7)
			return '\u0b4d';
		else if (language == 8)
			return '\u09cd';
		else if (language == 9)
			return '\u09cd';
		else if (language == 10)
			return '\u094d';
		return 0;
	}

	/**
	 * Uses the position stored by the latest onTouch. A long press on a letter key of an Indic
	 * layout opens a variant row; on the delete key it erases everything before the cursor; on the
	 * space key it opens the language list when isMultiling is set.
	 */
	public boolean onLongClick(View v) {

		int length = revEditText.getSelectionStart();

		com.ralvalor.input.Key key = getKeyPress(keyArry, x, y);
		if (key == null)
			return false;

		if (lModifier.isConsonant(key.label) || lModifier.isMatra(key.label)
				|| lModifier.isModifier(key.label)) {
			if ((lModifier.Current_Layout != RevKeyMap.QWERTY_NUM_NORM)
					&& (lModifier.Current_Layout != RevKeyMap.QWERTY_NUM_SHIFT)
					&& (lModifier.Current_Layout != RevKeyMap.QWERTY_ENG_NORM)
					&& (lModifier.Current_Layout != RevKeyMap.QWERTY_ENG_SHIFT)
					&& (lModifier.Current_Layout != RevKeyMap.NUM_NORM)
					&& key.id != 1002 && key.id != 1004 && key.id != 1000
					&& key.id != 1003) {
				if (pop_win1 != null && pop_win1.isShowing()) {
					pop_win1.dismiss();
				}

				// The variant row sits at the key's x and one key height above the key's screen
				// row: key.y plus the keypad's top edge minus keyHeight.
				pop_win1 = new PopupWindow(myxml(key));
				pop_win1.setWidth(LayoutParams.WRAP_CONTENT);
				pop_win1.setHeight(key.h);
				pop_win1.showAtLocation(txt_temp, Gravity.NO_GRAVITY, key.x,
						(key.y + (dispPro.windowHeight - dispPro.keypadHeight) - dispPro.keyHeight));
			}
		}

		if (key.id == 1002) {
			// Runs once per character that was before the cursor at press time, re-reading the
			// cursor each pass, so every character before it is removed; on reaching position 1 on
			// a letter layout the layout is rebuilt first.
			for (int j = 0; j < length; j++) {
				int length1 = revEditText.getSelectionStart();
				if (length1 == 1
						&& lModifier.Current_Layout != RevKeyMap.QWERTY_NUM_NORM) {
					if (lModifier.Current_Layout != RevKeyMap.QWERTY_NUM_SHIFT) {
						sv.setSuggestions(null, true, true);
						initLayout(language, INPUT_CLASS, mode);
						revEditText.getText().delete(length1 - 1, length1);
					}
				} else if (length1 <= 0) {
					revEditText.setText("");
				} else {

					revEditText.getText().delete(length1 - 1, length1);
				}
			}
		}

		else if (key.id == 1001 && Current_Layout != RevKeyMap.NUM_NORM) {
			if (this.isMultiling)
				showLangList();

		}

		// Not consuming the long click leaves the following ACTION_UP to onTouch, which skips
		// typing because the variant popup is showing.
		return false;
	}

	/**
	 * Builds the variant row for a long-pressed key. The variant table is chosen by matching
	 * LayoutModifier's current layout against the base, consonant and vowel layouts of the
	 * language, by reference; with no match qkeylong stays null. Each layout cell equal to the
	 * key's label or id contributes one button per variant string taken from its cell in the
	 * table.
	 */
	protected View myxml(com.ralvalor.input.Key key) {
		LinearLayout layout2 = new LinearLayout(this.context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		int langIndex = lModifier.getLangInex(language);

		char[][][] qkeylong = null;
		if (this.lModifier.Current_Layout == RevKeyMap.QWERTY_BASE_NORM[langIndex]) {
			qkeylong = RevKeyMap.QWERTY_BASE_NORM_LONG[langIndex];
		}

		if (this.lModifier.Current_Layout == RevKeyMap.QWERTY_BASE_SHIFT[langIndex]) {
			qkeylong = RevKeyMap.QWERTY_BASE_SHIFT_LONG[langIndex];
		}

		if (this.lModifier.Current_Layout == RevKeyMap.QWERTY_CONS_NORM[langIndex]) {
			qkeylong = RevKeyMap.QWERTY_CONS_NORM_LONG[langIndex];
		}
		if (this.lModifier.Current_Layout == RevKeyMap.QWERTY_CONS_SHIFT[langIndex]) {
			qkeylong = RevKeyMap.QWERTY_CONS_SHIFT_LONG[langIndex];
		}
		if (this.lModifier.Current_Layout == RevKeyMap.QWERTY_VOWEL_NORM[langIndex]) {
			qkeylong = RevKeyMap.QWERTY_VOWEL_NORM_LONG[langIndex];
		}

		if (this.lModifier.Current_Layout == RevKeyMap.QWERTY_VOWEL_SHIFT[langIndex]) {
			qkeylong = RevKeyMap.QWERTY_VOWEL_SHIFT_LONG[langIndex];
		}

		String temp1 = "";
		int Lang = layoutArray.length;
		for (int i = 0; i < Lang; i++) {
			for (int j = 0; j < layoutArray[i].length; j++) {

				// Matching on id lets the marker keys 170 to 173, which have no label, find their
				// cell, because those ids equal the marker chars.
				if (((layoutArray[i][j] == key.label) || (layoutArray[i][j] == key.id))) {
					// Final copies of the cell indexes for the click listener; they shadow the x
					// and y touch fields.
					final int x = i;
					final int y = j;
					ArrayList<String> numlong = new ArrayList<String>();
					final char[] temp = qkeylong[i][j];
					RevButton[] btn = new RevButton[temp.length];
					for (int y1 = 0; y1 < temp.length; y1++) {

						char nm = temp[y1];
						if (y1 != 0) {
							numlong.add(temp1);
							temp1 = "";
							temp1 = temp1 + nm;
						} else {
							temp1 = temp1 + nm;
						}
					}

					if (temp.length > 0) {
						numlong.add(temp1);
					}
					for (int p = 0; p < numlong.size(); p++) {
						final int pp = p;
						btn[p] = new RevButton(this.context);
						btn[p].setBackgroundColor(Color.RED);
						// For some base chars, and for two marker chars when language is 1, every
						// button shows the get_ string for that cell instead of its own variant
						// text.
						if (layoutArray[i][j] == '\u0935'
								|| layoutArray[i][j] == '\u0b23'
								|| layoutArray[i][j] == '\u09a3'
								|| (layoutArray[i][j] == '\u00ac' && language == 1))

							btn[p].setText(get_Khya());
						else if (layoutArray[i][j] == '\u0923'
								|| layoutArray[i][j] == '\u09af'
								|| layoutArray[i][j] == '\u0aa3')
							btn[p].setText(get_Shra());

						else if (layoutArray[i][j] == '\u092f'
								|| layoutArray[i][j] == '\u0b5f'
								|| layoutArray[i][j] == '\u09df'
								|| (layoutArray[i][j] == '\u00aa' && language == 1))

							btn[p].setText(get_GYA());

						else if (layoutArray[i][j] == '\u09b0'
								|| layoutArray[i][j] == '\u09f0'
								|| layoutArray[i][j] == '\u0ab5')

							btn[p].setText(get_TRA());

						else

							btn[p].setText(numlong.get(p));
						layout2.addView(btn[p], android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								key.h);
						btn[p].setOnClickListener(new View.OnClickListener() {
							// Closes the row, inserts the chosen text at the cursor, refreshes
							// suggestions with the same state and mode rules as onTouch, except
							// that language 20 and the space key are not special-cased, and then
							// lets LayoutModifier advance from the long-pressed key.
							public void onClick(View v) {
								if (pop_win1 != null && pop_win1.isShowing()) {
									pop_win1.dismiss();
								}

								if ((layoutArray[x][y] == '\u0935')
										|| (layoutArray[x][y] == '\u0b23')
										|| (layoutArray[x][y] == '\u09a3')
										|| (layoutArray[x][y] == '\u00ac' && language == 1)) {

									// The text is inserted at the cursor, replacing any selection.
									insertAtCursor(get_Khya());
								} else if (layoutArray[x][y] == '\u0923'
										|| layoutArray[x][y] == '\u09af'
										|| layoutArray[x][y] == '\u0aa3')
									insertAtCursor(get_Shra());

								else if (layoutArray[x][y] == '\u092f'
										|| layoutArray[x][y] == '\u0b5f'
										|| layoutArray[x][y] == '\u09df'
										|| (layoutArray[x][y] == '\u00aa' && language == 1))

									insertAtCursor(get_GYA());

								else if (layoutArray[x][y] == '\u09b0'
										|| layoutArray[x][y] == '\u09f0'
										|| layoutArray[x][y] == '\u0ab5')

									insertAtCursor(get_TRA());

								else
									insertAtCursor(numlong.get(pp)
											.toString());

								int cursor = ((revEditText
										.getSelectionStart()));
								String input = revEditText.getText()
										.toString();
								if (cursor > 0) {
									if (LayoutModifier.state != 9
											&& LayoutModifier.state != 10
											&& LayoutModifier.state != 11) {
										List<String> wordList = new ArrayList<String>();
										try {
											if (mode == 111) {
												out1 = sugmang.langSuggestion(
														input, language, cursor);
											} else if (mode == 222) {
												out1 = sugmang.transSuggestion(
														input, language, cursor);
											} else
												out1 = sugmang.EngSugg(input,
														cursor);

										} catch (Exception e) {
											;
										}

										if (out1 != null && out1.length > 0) {
											for (int i = 0; i < out1.length; i++) {
												if (out1[i] != null) {
													wordList.add(out1[i]);

												}
											}
											sv.setSuggestions(wordList, true,
													true);

										}
									}
								}

								lModifier.updateLayout(key);
								if (lModifier.isLayoutChanged()) {
									initKeypad(lModifier.getCurrentLayout());

								}

								key_view.pressedKeyId = -1;
								key_view.invalidate();
							}
						});

					}

				}
			}
		}

		return layout2;
	}

	/**
	 * Dialog that shows a prepared ListView. Its constructor also replaces Keypad.context, so
	 * views built later by getXML and myxml use the dialog's context.
	 */
	private class LangList extends Dialog {
		ListView myList;

		public LangList(Context context, ListView lsv) {
			super(context);
			Keypad.this.context = context;
			myList = lsv;
		}

		public void onCreate(Bundle bundle) {
			super.onCreate(bundle);
			setContentView(myList);
		}

		public void close() {
			this.dismiss();
		}
	}

	/**
	 * Shows the language picker. list and langcode are parallel: the row at position p sets
	 * language to langcode[p], so "Kannada" at position 5 gives 6 and "Telugu" at 6 gives 5.
	 * Choosing a row returns modes 222 and 333 to 111, and a real layout change relabels the
	 * switch button and rebuilds the keys.
	 */
	private void showLangList() {
		String list[] = new String[] { "\u0939\u093f\u0928\u094d\u0926\u0940 (Hindi)",
				"\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0 (Gujarati)",
				"\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 (Punjabi)",
				"\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02 (Malayalam)",
				"\u0ba4\u0bae\u0bbf\u0bb4\u0bcd (Tamil)",
				"\u0c95\u0ca8\u0ccd\u0ca8\u0ca1 (Kannada)",
				"\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 (Telugu)",
				"\u09ac\u09be\u0982\u09b2\u09be (Bengali)",
				"\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be (Assamese)",
				"\u092e\u0930\u093e\u0920\u0940 (Marathi)", "English" };

		int langcode[] = { 0, 1, 2, 3, 4, 6, 5, 8, 9, 10, 20 };

		ListView ls = new ListView(context);
		ls.setAdapter(null);
		CustomAdapter cma = new CustomAdapter(context, list, langcode);
		ls.setAdapter(cma);
		this.langAlert = new LangList(this.key_view.getContext(), ls);
		ls.setOnItemClickListener(new ListView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long id) {
				language = langcode[postion];
				if (mode == 222 || mode == 333) {
					mode = 111;
				}

				lModifier.updateLayout2(language);
				if (lModifier.isLayoutChanged()) {
					btn.setText(key_view.getABC(language));
					Current_Layout = lModifier.GetLayout(language, INPUT_CLASS,
							mode);
					initKeypad(lModifier.getCurrentLayout());

				}
				key_view.invalidate();
				langAlert.close();
			}
		});

		langAlert.setTitle("Select Language");

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(langAlert.getWindow().getAttributes());
		lp.height = LayoutParams.WRAP_CONTENT;
		// Assigning rather than OR-ing leaves FLAG_DIM_BEHIND as the only window flag; 0.10 keeps
		// the dimming light.
		lp.flags = (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.dimAmount = 0.10f;
		langAlert.getWindow().setAttributes(lp);
		langAlert.show();

	}

	/**
	 * Adapter over the picker's parallel arrays; getItemId returns the language code rather than
	 * the position.
	 */
	class CustomAdapter extends BaseAdapter {
		Context context;
		String[] myList;
		int ID[];

		public CustomAdapter(Context ctx, String[] list, int[] id) {
			this.context = ctx;
			this.myList = list;
			this.ID = id;

		}

		@Override
		public int getCount() {
			return myList.length;
		}

		@Override
		public Object getItem(int arg0) {
			return myList[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return ID[arg0];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Ignores convertView, so each row is built fresh and its highlight reflects the
			// language at the time.
			View v = new CustomAdapterView(context, ID[position],
					myList[position]);
			return v;
		}
	}

	/**
	 * One picker row: the label on the left, an empty image on the right, and the label coloured
	 * green when its English name matches the current language code.
	 */
	class CustomAdapterView extends RelativeLayout {
		RevTextView tv;
		ImageView img;

		@SuppressLint("InlinedApi")
		public CustomAdapterView(Context context, int ID, String text) {
			super(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.setBackgroundColor(Color.WHITE);

			tv = new RevTextView(context);
			// The label's view id is the language code.
			tv.setId(ID);
			img = new ImageView(context);
			img.setPadding(0, 20, 20, 20);
			tv.setPadding(20, 20, 0, 20);
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextSize(24);
			tv.setText(text);
			// highlight the currently selected language
			if (text.contains("Hindi") && language == 0) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("Gujarati") && language == 1) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("Punjabi") && language == 2) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("Malayalam") && language == 3) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("Tamil") && language == 4) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("Kannada") && language == 6) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("Telugu") && language == 5) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("Bengali") && language == 8) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("Assamese") && language == 9) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("Marathi") && language == 10) {
				tv.setTextColor(0xff32da7b);
			} else if (text.contains("English") && language == 20) {
				tv.setTextColor(0xff32da7b);
			} else
				tv.setTextColor(Color.BLACK);

			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			this.addView(tv, params);

			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			this.addView(img, params);

		}

		public void setText(String text) {
			if (this.tv != null) {
				this.tv.setText(text);
			}
		}
	}

	/**
	 * Per-language three-character string; codes without their own case, 20 among them, fall back
	 * to the same string as 0. This and the next three methods are used for the marker keys, the
	 * long-press variant buttons and updateText.
	 */
	protected String get_Shra() {

		switch (language) {
		case 0:
			return "\u0936\u094d\u0930";
		case 1:
			return "\u0ab6\u0acd\u0ab0";

		case 2:
			return "\u0a36\u0a4d\u0a30";

		case 3:
			return "\u0d36\u0d4d\u0d30";

		case 4:
			return "\u0bb6\u0bcd\u0bb0";

		case 5:
			return "\u0c36\u0c4d\u0c30";

		case 6:
			return "\u0cb6\u0ccd\u0cb0";

		case 7:
			return "\u0b36\u0b4d\u0b30";

		case 8:
			// Languages 8 and 9 build their strings from char arrays and differ only in the last
			// char.
			char[] arr = new char[3];
			arr[0] = '\u09b6';
			arr[1] = '\u09cd';
			arr[2] = '\u09b0';
			return new String(arr);
		case 9:
			char[] arr1 = new char[3];
			arr1[0] = '\u09b6';
			arr1[1] = '\u09cd';
			arr1[2] = '\u09f0';
			return new String(arr1);
		case 10:
			return "\u0936\u094d\u0930";

		default:
			return "\u0936\u094d\u0930";

		}

	}

	/**
	 * Same per-language selection with the same default as get_Shra.
	 */
	protected String get_GYA() {

		switch (language) {
		case 0:
			return "\u091c\u094d\u091e";

		case 1:
			return "\u0a9c\u0acd\u0a9e";

		case 2:
			return "\u0a1c\u0a4d\u0a1e";

		case 3:
			return "\u0d1c\u0d4d\u0d1e";

		case 4:
			return "\u0b9c\u0bcd\u0b9e";

		case 5:
			return "\u0c1c\u0c4d\u0c1e";

		case 6:
			return "\u0c9c\u0ccd\u0c9e";

		case 7:
			return "\u0b1c\u0b4d\u0b1e";

		case 8:
			char[] arr1 = new char[3];
			arr1[0] = '\u099c';
			arr1[1] = '\u09cd';
			arr1[2] = '\u099e';
			return new String(arr1);
		case 9:
			char[] arr = new char[3];
			arr[0] = '\u099c';
			arr[1] = '\u09cd';
			arr[2] = '\u099e';
			return new String(arr);
		case 10:
			return "\u091c\u094d\u091e";

		default:
			return "\u091c\u094d\u091e";

		}

	}

	/**
	 * Same scheme; languages 8 and 9 again differ only in the final char.
	 */
	protected String get_TRA() {

		switch (language) {
		case 0:
			return "\u0924\u094d\u0930";

		case 1:
			return "\u0aa4\u0acd\u0ab0";

		case 2:
			return "\u0a24\u0a4d\u0a30";

		case 3:
			return "\u0d24\u0d4d\u0d30";

		case 4:
			return "\u0ba4\u0bcd\u0bb0";

		case 5:
			return "\u0c24\u0c4d\u0c30";

		case 6:
			return "\u0ca4\u0ccd\u0cb0";

		case 7:
			return "\u0b24\u0b4d\u0b30";

		case 8:
			char[] arr1 = new char[3];
			arr1[0] = '\u09a4';
			arr1[1] = '\u09cd';
			arr1[2] = '\u09b0';
			return new String(arr1);
		case 9:
			char[] arr = new char[3];
			arr[0] = '\u09a4';
			arr[1] = '\u09cd';
			arr[2] = '\u09f0';

			return new String(arr);
		case 10:
			return "\u0924\u094d\u0930";

		default:
			return "\u0924\u094d\u0930";

		}

	}

	/**
	 * Same scheme; languages 8 and 9 return the same string here.
	 */
	protected String get_Khya() {

		switch (language) {

		case 0:
			return "\u0915\u094d\u0937";

		case 1:
			return "\u0a95\u0acd\u0ab7";

		case 2:
			return "";

		case 3:
			return "\u0d15\u0d4d\u0d37";

		case 4:
			return "\u0b95\u0bcd\u0bb7";

		case 5:
			return "\u0c15\u0c4d\u0c37";

		case 6:
			return "\u0c95\u0ccd\u0cb7";

		case 7:
			return "\u0b15\u0b4d\u0b37";

		case 8:
			char[] arr1 = new char[3];
			arr1[0] = '\u0995';
			arr1[1] = '\u09cd';
			arr1[2] = '\u09b7';
			return new String(arr1);
		case 9:
			char[] arr = new char[3];
			arr[0] = '\u0995';
			arr[1] = '\u09cd';
			arr[2] = '\u09b7';
			return new String(arr);
		case 10:
			return "\u0915\u094d\u0937";

		default:
			return "\u0915\u094d\u0937";

		}

	}

	/**
	 * Returns codes 0 to 6 and 8 to 10 unchanged; 7 and every other value give 0.
	 */
	private int getLang(int i) {

		switch (i) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 5;
		case 6:
			return 6;

		case 8:
			return 8;
		case 9:
			return 9;
		case 10:
			return 10;

		}
		return 0;
	}

}
