/*
 * Builds an on-screen keyboard inside a PopupWindow for one RevEditText, with a suggestion strip
 * and a language button above a KeypadView of keys. SetEditText must run first: it binds the
 * editor, picks a layout from the character before the cursor, and stores the anchor that
 * show_keyboard and the long-press popup need. initKeypad turns a char layout table into
 * positioned Key objects. onTouch then turns releases into edits, layout switches and suggestion
 * lookups. Much state is static (displayProp, layoutArray, language, inputMode, both popups and
 * the button), so every Keypad instance shares it.
 */
package com.ralvalor.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralvalor.common.RevConstants;
import com.ralvalor.customcomponent.RevButton;
import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.manager.RevSDK;
import com.ralvalor.sdkhome.SuggestionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief class which contains methods to show and hide soft keyboard, generate keypad rawcodes, get suggestion, long press view  etc.
 */
public class Keypad implements OnLongClickListener, OnTouchListener {

	Context context;
	KeypadView keypadView;
	/**
	 * Row-major flattening of layoutArray, rebuilt by every initKeypad call; hit-testing, drawing
	 * and long-press lookups all read this array.
	 */
	private Key keys[];
	private int totalKeys;
	private KeyResourceLoader resourceLoader;
	LayoutModifier layoutModifier;
	SuggestionView suggestionView;
	/**
	 * Static and overwritten by each constructor, so the latest Keypad's screen measurements apply
	 * to every instance and to the static CandidateViewKeySize().
	 */
	static DisplayProp displayProp;
	/**
	 * Set from SuggestionView.suggestions only when a highlighted suggestion is released, then
	 * indexed by the strip's selectedIndex.
	 */
	public List mSuggestions;
	EditText editText;
	/**
	 * Last touch coordinates from onTouch; onLongClick gets no coordinates of its own and reuses
	 * these to find the pressed key.
	 */
	private float touchX = 0;
	private float touchY = 0;
	/**
	 * Set true only inside the runnable posted by show_keyboard, so it stays false until that
	 * runnable has run; hideKeyboard clears it.
	 */
	public boolean kpshow;
	private Activity activity;
	public int INPUT_FLAGS = 0;
	public int INPUT_VARIATION = 0;
	/**
	 * Only the class bits of the editor's input type; TYPE_CLASS_TEXT decides between the
	 * suggestion row with a language button and the thinner number row.
	 */
	public int INPUT_CLASS;
	/**
	 * Static, so the table last passed to initKeypad by any instance is what myxml scans for
	 * long-press alternates.
	 */
	public static char layoutArray[][];
	/**
	 * Copied from RevSDK.language in SetEditText, replaced by the language dialog, and read by the
	 * insertion, halant and get_ methods.
	 */
	public static int language;
	/**
	 * Set by SetEditText and initLayout; onLongClick compares it by reference with
	 * RevKeyMap.NUM_NORM.
	 */
	char[][] currentLayout;

	/**
	 * variable to enable multilingual features
	 */
	public static boolean isMultiling = false;

	/**
	 * Holds the result of the last suggestion lookup and is copied, minus null entries, into the
	 * strip.
	 */
	String[] candidates;

	/**
	 * @brief Set whether to show Multilingual screen
	 * @param mode
	 */
	public void isMultiling(boolean mode) {
		// Writes the static flag, so it affects every Keypad; onLongClick opens the language
		// dialog on the space key only while it is true.
		isMultiling = mode;
	}

	/**
	 * Static mirror of the last editor's isSug() value, set in SetEditText.
	 */
	public static boolean isSugEnable() {
		return suggestionEnabled;
	}

	/**
	 * Reads the static displayProp, which only the constructor sets, so calling this before any
	 * Keypad exists dereferences null.
	 */
	public static int CandidateViewKeySize() {
		return displayProp.CandidateViewKeySize;
	}

	/**
	 * @brief Reference to RevEditText
	 */
	RevEditText editor;

	/**
	 * Gates both the suggestion lookup after each key release and whether getXML keeps suggestions
	 * shown.
	 */
	private static boolean suggestionEnabled = false;

	/**
	 * @brief sets the RevEditText the keypad writes into, used internally, not for public use
	 * @param rev
	 */
	public void SetEditText(RevEditText rev) {
		// Must be called before show_keyboard and before any touch, because those paths
		// dereference editor and editText, which are set here.
		editor = rev;

		// check if sug is enable or not
		if (editor.isSug())
			suggestionEnabled = true;
		else
			suggestionEnabled = false;

		// Every bind resets inputMode to 111, so the next lookup in onTouch goes to langSuggestion
		// unless language is 20.
		inputMode = 111;

		// Masking drops variation and flag bits, so a text field of any variation compares equal
		// to TYPE_CLASS_TEXT.
		INPUT_CLASS = editor.getInputType() & InputType.TYPE_MASK_CLASS;

		language = RevSDK.language;

		// The layout follows the character before the cursor. For text input with language not 20,
		// a consonant picks the consonant table, a vowel the vowel table, and a digit-layout
		// character the numeric tables. Anything else falls back to LayoutModifier.GetLayout.
		char cbac = (char) editor.getCharBeforeCursor();

		// Index into the per-language rows of the RevKeyMap tables.
		int lang_index = layoutModifier.getLangInex(language);
		if (language != 20) {
			if ((layoutModifier.isConsonant(cbac))
					&& INPUT_CLASS == InputType.TYPE_CLASS_TEXT) {
				currentLayout = RevKeyMap.QWERTY_CONS_NORM[lang_index];
				this.initKeypad(currentLayout);
			} else if ((layoutModifier.isVowel(cbac))
					&& INPUT_CLASS == InputType.TYPE_CLASS_TEXT) {
				currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[lang_index];
				this.initKeypad(currentLayout);
			} else if ((layoutModifier.isNumericKeypad_Norm(cbac))
					&& INPUT_CLASS == InputType.TYPE_CLASS_TEXT) {
				currentLayout = RevKeyMap.QWERTY_NUM_NORM;
				this.initKeypad(currentLayout);
			} else if ((layoutModifier.isNumericKeypad_Shift(cbac))
					&& INPUT_CLASS == InputType.TYPE_CLASS_TEXT) {
				currentLayout = RevKeyMap.QWERTY_NUM_SHIFT;
				this.initKeypad(currentLayout);
			} else {
				// Same fallback as for language 20 or a non-text class, decided by LayoutModifier
				// from language, class and inputMode.
				initLayout(language, INPUT_CLASS, inputMode);
			}
		} else {
			initLayout(language, INPUT_CLASS, inputMode);
		}
		// Keeps the same editor as editText, the view that show_keyboard and the long-press popup
		// anchor to.
		temp_fun(editor);
	}

	/**
	 * Sets up helpers in order: DisplayProp must exist before KeypadView because the view is sized
	 * from it. The suggestion strip starts empty.
	 */
	public Keypad(Activity activity) {
		this.activity = activity;
		layoutModifier = new LayoutModifier();
		context = activity.getBaseContext();

		// Assigns the static field through this, replacing measurements held for any earlier
		// Keypad.
		this.displayProp = new DisplayProp(this, activity);

		this.keypadView = new KeypadView(activity, displayProp);
		this.suggestionView = new SuggestionView(activity);
		suggestionView.setSuggestions(null);
		resourceLoader = new KeyResourceLoader(activity);
		suggestionManager = new SuggestionManager(this.activity);

	}

	/**
	 * Screen y where the popup's top edge sits when it is shown at the bottom. With windowHeight
	 * 1920, keypadHeight 640 and Suggestion_Height 120 it gives 1160.
	 */
	public int getYoffset() {
		return (displayProp.windowHeight - displayProp.keypadHeight - displayProp.Suggestion_Height);
	}

	/**
	 * Total popup height for text input: keys plus suggestion row, for example 640 + 120 = 760.
	 */
	public int getKeypadHeight() {

		return (displayProp.keypadHeight + displayProp.Suggestion_Height);
	}

	/**
	 * Multiplies by scaledDensity, so with a scaled density of 3 an input of 10 returns 30.
	 */
	public float pixelsToSp(float px) {
		return px * activity.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * @brief function used internally to initilize respective layout , not for
	 *        public use
	 * @param lang
	 * @param INPUT_CLASS
	 * @param INPUT_VARIATION
	 */
	public void initLayout(int lang, int INPUT_CLASS, int INPUT_VARIATION) {
		// The third argument carries the inputMode value that callers pass. An exception from
		// initKeypad is swallowed, and keypadView then keeps whatever set_keypad last received.
		currentLayout = layoutModifier.GetLayout(lang, INPUT_CLASS,
				INPUT_VARIATION);
		try {
			initKeypad(currentLayout);
		} catch (Exception err) {

		}
	}

	/**
	 * Static, so hideKeyboard on any instance dismisses the last popup opened by any instance.
	 */
	public static PopupWindow pop_win;
/**
 * The alternates popup from onLongClick, also static. It blocks key insertion on release while it
 * is showing.
 */
static	PopupWindow longPressPopup;

	/**
	 * @brief
	 * @param t
	 *            used internally, not for public use
	 */
	public void temp_fun(EditText t) {
		// Stores the view that show_keyboard anchors the popup to and that onLongClick positions
		// against.
		editText = t;
	}

	/**
	 * @brief used internally to build the view of keypad, suggestionview,
	 *        language button, not for public use
	 * @return
	 */
	public View getXML() {
		// Builds a vertical layout whose top row is chosen by input class. Text input gets the
		// suggestion strip, narrowed by the button width (1080 − 216 = 864 px), plus the language
		// button. Other classes get only the strip in a row Number_Height tall. keypadView sits
		// below in either case.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams LayoutSuggestionParames = new LinearLayout.LayoutParams(
				displayProp.Suggestion_Width - displayProp.btnWidth,
				displayProp.Suggestion_Height);
		LinearLayout.LayoutParams btnLayoutParames = new LinearLayout.LayoutParams(
				displayProp.btnWidth, displayProp.Suggestion_Height);

		LinearLayout.LayoutParams LayoutparamTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutNumberparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				displayProp.Number_Height);

		LinearLayout layout = new LinearLayout(context);
		LinearLayout titleLayout1 = new LinearLayout(context);
		LinearLayout number_layout = new LinearLayout(context);
		titleLayout1.setOrientation(LinearLayout.HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);

		// A new button goes into the static field on every call, so the language dialog's listener
		// updates the most recently built one.
		btn = new RevButton(context);
		btn.setBackgroundColor(Color.BLUE);
		btn.setTextColor(Color.WHITE);
		btn.setText(keypadView.getABC(language));
		btn.setTextSize(displayProp.ButtonTextSize);
		
		// For language 20 the button gets no click listener and only shows its label.
		if(language != 20)
		btn.setOnClickListener(new LanguageButtonListener(this));

		// A View can have only one parent, and Android throws when adding a child that is still
		// attached. Both reused views are detached from the previous layout first.
		if (suggestionView.getParent() != null) {
			ViewGroup parent = (ViewGroup) suggestionView.getParent();
			parent.removeView(suggestionView);
		}

		// Both text branches build the same row; the second also empties the strip because
		// suggestions are disabled.
		if (INPUT_CLASS == InputType.TYPE_CLASS_TEXT && suggestionEnabled) {
			titleLayout1.addView(suggestionView, LayoutSuggestionParames);
			titleLayout1.addView(btn, btnLayoutParames);
		} else if (INPUT_CLASS == InputType.TYPE_CLASS_TEXT) {
			suggestionView.setSuggestions(null);
			titleLayout1.addView(suggestionView, LayoutSuggestionParames);
			titleLayout1.addView(btn, btnLayoutParames);
		} else {
			suggestionView.setSuggestions(null);
			number_layout.addView(suggestionView, layoutNumberparams);
		}

		// Only the text layout gives the strip id 99 and routes its touches here; onTouch relies
		// on that id to tell the strip from the keypad.
		if (INPUT_CLASS == InputType.TYPE_CLASS_TEXT) {
			layout.addView(titleLayout1);
			suggestionView.setId(99);
			suggestionView.setOnTouchListener(this);
		} else {

			layout.addView(number_layout);
		}

		if (keypadView.getParent() != null) {
			ViewGroup parent = (ViewGroup) keypadView.getParent();
			parent.removeView(keypadView);
		}
		if (INPUT_CLASS == InputType.TYPE_CLASS_TEXT)
			layout.addView(keypadView, layoutParams);
		else
			layout.addView(keypadView, layoutParams);

		// The caller installs the returned layout as the popup's content.
		return layout;

	}
/**
 * Static, so the label set by the language dialog applies to the button of whichever instance
 * built it last.
 */
static	public RevButton btn;

	/**
	 * @brief shows the keypad in a popup window, not for public use
	 */
	public void show_keyboard() {
		// A new PopupWindow is created on every call, and the static reference moves to it. Its
		// height adds the suggestion row for text (640 + 120) and the thinner number row otherwise
		// (640 + 40).
		pop_win = new PopupWindow(context); // keypadView , sugView, btn

		if (INPUT_CLASS == InputType.TYPE_CLASS_TEXT) {
			pop_win.setWidth(displayProp.keypadWidth);
			pop_win.setHeight(displayProp.keypadHeight
					+ displayProp.Suggestion_Height);
		} else {
			pop_win.setWidth(displayProp.keypadWidth);
			pop_win.setHeight(displayProp.keypadHeight
					+ displayProp.Number_Height);
		}
		// getXML also reattaches the shared suggestionView and keypadView, so it runs before the
		// touch listeners are set.
		pop_win.setContentView(getXML());

		// The same listener serves keys and strip, and onTouch always returns false for key
		// touches so the view can still detect long presses.
		keypadView.setOnTouchListener(this);
		keypadView.setOnLongClickListener(this);

		// The show is posted to the anchor's message queue and runs after the current pass, not
		// inside this call.
		editText.post(new Runnable() {
			@Override
			public void run() {

				// isVisible reports true only once this runnable runs, not when show_keyboard
				// returns.
				kpshow = true;
				pop_win.showAtLocation(editText, Gravity.BOTTOM, 0, 0);

			}
		});
	}

	/**
	 * @brief computes sizes, positions and icons of the keys and passes them
	 *        to the keypad view, not for public use
	 * @param layoutArray
	 *            2d character array of layout
	 */
	public void initKeypad(char layoutArray[][]) {
		// Assigned through this but the field is static, so the table becomes shared state for
		// myxml.
		this.layoutArray = layoutArray;
		// Sum of the row lengths, which may differ per row, sizes the flat keys array.
		totalKeys = findTotalLength(this.layoutArray);

		keys = new Key[totalKeys];

		int k = 0;
		for (int i = 0, l = this.layoutArray.length; i < l; i++) {

			for (int j = 0, m = this.layoutArray[i].length; j < m; j++) {

				keys[k] = new Key();

				// First pass sets sizes. English tables divide each row's own length into the
				// width, except row 3, which uses sixths. Other tables use the first row's length:
				// with windowWidth 1080 and 10 columns each key is 108 px, and id 1001 gets
				// double, 216 px, except in NUM_NORM.
				if (this.layoutArray == RevKeyMap.QWERTY_ENG_NORM
						|| this.layoutArray == RevKeyMap.QWERTY_ENG_SHIFT) {

					if (i == 3) {
						keys[k].w = (displayProp.windowWidth / 6);
						keys[k].h = displayProp.keyHeight;
						k++;
					} else {

						keys[k].w = (displayProp.windowWidth / this.layoutArray[i].length);
						keys[k].h = displayProp.keyHeight;
						k++;
					}

				} else if (this.layoutArray[i][j] == 1001
						&& this.layoutArray != RevKeyMap.NUM_NORM) {

					// Left shift by one doubles the single-key width.
					keys[k].w = ((displayProp.windowWidth / this.layoutArray[0].length) << 1);
					keys[k].h = displayProp.keyHeight;
					k++;
				} else {

					keys[k].w = displayProp.windowWidth
							/ this.layoutArray[0].length;
					keys[k].h = displayProp.keyHeight;
					k++;

				}
			}
		}

		// Second pass sets positions as column times width and row times height. After a 1001 key,
		// keys move right by one extra width: for cells a, b, 1001, c at 270 px, the space sits at
		// x 540 and c at 3×270+270 = 1080. scale is never reset, so the shift also applies to
		// every later row.
		int row = 0, column, scale = 0;
		k = 0;
		for (int i = 0, l = this.layoutArray.length; i < l; i++) {

			int lengthPerRow;

			lengthPerRow = this.layoutArray[i].length;
			column = this.layoutArray[0].length;

			for (int j = 0; j < lengthPerRow; j++) {

				// The x of the 1001 key uses the width of the key before it, so it lines up with
				// single-width columns.
				if (this.layoutArray[i][j] == 1001) {
					keys[k].x = ((j % column) * (keys[k - 1].w));
					keys[k].y = (row * keys[k].h);
					scale = 1;
					k++;
					continue;

				} else if (scale == 1) {
					// keys after the double-width space key are shifted by one key width
					keys[k].x = (j % column) * keys[k].w + keys[k].w;
					keys[k].y = row * keys[k].h;
					k++;
					continue;
				}

				keys[k].x = ((j % column) * (keys[k].w));

				keys[k].y = (row * keys[k].h);

				k++;
			}

			row++;
		}

		// Third pass fills content. Codes 1000 to 1003 get bitmaps from KeyResourceLoader scaled
		// to fractions of a key's size. 170 to 173 get a long_label string and keep their code as
		// id. Every other cell gets its character as label and its flat index as id.
		for (int i = 0, k1 = 0, l = this.layoutArray.length; i < l; i++) {

			for (int j = 0, l1 = this.layoutArray[i].length; j < l1; j++) {

				// NUM_NORM only replaces 1001 and 1002 with icons; all its other cells become
				// plain character keys.
				if (this.layoutArray == RevKeyMap.NUM_NORM) {

					if (this.layoutArray[i][j] == 1001) {
						Bitmap b = resourceLoader.getDrawable(1001);
						keys[k1].icon = Bitmap.createScaledBitmap(b,
								keys[i].w * 1, keys[i].h * 1, true);
						keys[k1].id = 1001;
					} else if (this.layoutArray[i][j] == 1002) {
						Bitmap b = resourceLoader.getDrawable(1002);
						keys[k1].icon = Bitmap.createScaledBitmap(b,
								keys[i].w * 3 / 8, keys[i].h / 2, true);
						keys[k1].id = 1002;
					} else {
						keys[k1].label = (this.layoutArray[i][j]);
						keys[k1].id = k1;
					}
					k1++;
				} else {

					if (this.layoutArray[i][j] == 1000) {
						Bitmap b = resourceLoader.getDrawable(1000);
						keys[k1].icon = Bitmap.createScaledBitmap(b,
								keys[i].w * 3 / 4, keys[i].h / 3, true);
						keys[k1].id = 1000;
					} else if (this.layoutArray[i][j] == 1001) {
						Bitmap b = resourceLoader.getDrawable(1001);
						keys[k1].icon = Bitmap.createScaledBitmap(b,
								keys[i].w + keys[i].w, keys[i].h, true);
						keys[k1].id = 1001;
					} else if (this.layoutArray[i][j] == 1002) {
						Bitmap b = resourceLoader.getDrawable(1002);
						keys[k1].icon = Bitmap.createScaledBitmap(b,
								keys[i].w * 3 / 4, keys[i].h / 2, true);
						keys[k1].id = 1002;
					} else if (this.layoutArray[i][j] == 1003) {
						Bitmap b = resourceLoader.getDrawable(1003);
						keys[k1].icon = Bitmap.createScaledBitmap(b,
								keys[i].w * 3 / 4, keys[i].h / 2, true);
						keys[k1].id = 1003;
					} else if (this.layoutArray[i][j] == 1004) {
						// 1004 gets neither icon nor label here.
						keys[k1].id = 1004;
					} else if (this.layoutArray[i][j] == 170) {

						// long_label is filled from the get_ method for the current language, so
						// the same code shows a different string per language.
						keys[k1].long_label = get_Khya();
						keys[k1].id = 170;
					} else if (this.layoutArray[i][j] == 173) {

						keys[k1].long_label = get_TRA();
						keys[k1].id = 173;
					} else if (this.layoutArray[i][j] == 172) {

						keys[k1].long_label = get_GYA();
						keys[k1].id = 172;
					} else if (this.layoutArray[i][j] == 171) {

						keys[k1].long_label = get_Shra();
						keys[k1].id = 171;
					} else {
						keys[k1].label = (this.layoutArray[i][j]);
						keys[k1].id = k1;
					}
					k1++;
				}
			}
		}

		// keypadView takes the whole array; the same array is used for hit-testing in findKeyAt.
		keypadView.set_keypad(keys);

	}

	/**
	 * function used internally to tell whether keypad is visible or not, not
	 * for public use
	 */
	public boolean isVisible() {
		return kpshow;
	}

	/**
	 * method internally used to return the number of elements of given 2-d
	 * array, not for public use
	 */
	public int findTotalLength(char keyObj[][]) {
		// Works with jagged tables: rows of 10, 9 and 7 give 26. An empty table gives 0.
		int counter = 0;

		for (int i = 0, l = keyObj.length; i < l; i++) {

			counter += keyObj[i].length;
		}

		return counter;

	}

	/**
	 * function used internally to hide keypad, not for public use
	 */
	public void hideKeyboard() {

		// Either popup may never have been created, so each is null-checked before dismiss.
		if (pop_win != null) {

			if (pop_win.isShowing()) {

				pop_win.dismiss();

			}
		}

		if (longPressPopup != null) {

			if (longPressPopup.isShowing()) {

				longPressPopup.dismiss();

			}
		}

		kpshow = false;
	}

	/**
	 * Linear scan that returns the first key whose rectangle contains the point, or null when the
	 * point falls between or outside keys.
	 */
	private Key findKeyAt(Key[] _keys, float x, float y) {

		for (int i = 0, l = _keys.length; i < l; i++) {

			if (keys[i].isInside(x, y))
				return keys[i];
		}

		return null;
	}

	/**
	 * @brief
	 * @param v
	 * @param E
	 *            Motion event, public use
	 */
	public boolean onTouch(View v, MotionEvent E) {

		// Both branches below read these coordinates, and onLongClick reads them later.
		int action = E.getAction();

		touchX = E.getX();
		touchY = E.getY();

		// Runs on release while a suggestion is highlighted. end is read from the selection
		// start, so the replaced span runs from the word start found below up to the cursor.
		if (suggestionView.hasHighlight && action == MotionEvent.ACTION_UP) {

			int start = 0;
			int end = editor.getSelectionStart();

			String s = editor.getText().toString();
			char c[] = s.toCharArray();
			int count = 0;

			// Scans back from the cursor to the last space or newline before it. start becomes
			// cursor + 1 - count, the index just after that separator, or stays 0 when there is
			// none. For "hi wor" with the cursor at 6, the space is found at count 4, giving
			// start 3.
			for (int i = end - 1; i >= 0; i--) {
				count++;

				if (c[i] == ' ' || c[i] == '\n') {
					start = end + 1;
					start = start - count;

					break;
				}

			}

			// The strip's list is static on SuggestionView, so the value is read from the class.
			mSuggestions = SuggestionView.suggestions;

			try {
				// An out-of-range selectedIndex, such as the -1 set when the finger leaves the
				// strip, throws here and is swallowed, so nothing is replaced.
				String d = (String) mSuggestions.get(suggestionView.selectedIndex);
				// A release that ends a scroll of the strip commits no suggestion.
				if (!suggestionView.scrolling) {
					// When the text holds a space or newline, the span from the scanned word start
					// to the cursor is replaced. Otherwise everything up to the cursor is
					// replaced. The inserted string is the suggestion plus one space, so "hi wor"
					// with "world" becomes "hi world ".
					if (s.contains(" ")) {

						editor.getText().replace(start, end, d + " ", 0,
								d.length() + 1);
					} else if (s.contains("\n") && !s.contains(" ")) {

						editor.getText().replace(start, end, d + " ", 0,
								d.length() + 1);
					} else if (s.contains("\n")) {

						editor.getText().replace(start, end, d + " ", 0,
								d.length() + 1);

					} else {
						editor.getText().replace(0, end, d + " ", 0,
								d.length() + 1);
					}

					// Clearing the list and both highlight flags keeps the next release from
					// committing again.
					suggestionView.setSuggestions(null);
					suggestionView.highlightEnabled = false;
					suggestionView.hasHighlight = false;

				}

			} catch (Exception e) {

			}
		}

		// Strip touches: the gesture detector gets first claim. A down records x so the strip can
		// highlight the candidate under the finger. A move at or above the strip's top clears the
		// selection, so releasing there commits nothing.
		if (v.getId() == 99) {

			if (suggestionView.gestureDetector.onTouchEvent(E)) {
				return true;
			}
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				suggestionView.scrolling = false;
				suggestionView.touchX = (int) touchX;
				suggestionView.highlightEnabled = true;
				suggestionView.invalidate();
				suggestionView.hasHighlight = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchY <= 0) {

					if (suggestionView.selectedIndex >= 0)
						suggestionView.selectedIndex = -1;
				}
				suggestionView.invalidate();

				break;
			}
		} else {
			Key key;

			// A touch between keys is not consumed and changes nothing.
			if ((key = findKeyAt(keys, touchX, touchY)) == null) {
				return false;
			}

			// On release, text is inserted only while no long-press popup is showing, so lifting
			// the finger that opened the alternates does not also type the base key.
			if (action == MotionEvent.ACTION_UP) {

				if ((longPressPopup == null)
						|| !(longPressPopup.isShowing())) {
					try {
						editor.setTypeface(RevConstants.getTypeFace(language,
								activity));
						// Captured before any edit, so the backspace branches see the cursor
						// position from before this key.
						int selection_start = editor.getSelectionStart();

						// the halant key inserts the virama of the current script
						if (key.label == 8853) {
							// Assigning to key.label changes the stored Key. After the first press
							// the key holds the resolved character and no longer matches 8853. A
							// language not listed gives the null character.
							key.label = (language == 0) ? '\u094d'
									: (language == 2) ? '\u0a4d'
									: (language == 4) ? '\u0bcd'
									: (language == 1) ? '\u0acd'
											: (language == 3) ? '\u0d4d'
													: (language == 6) ? '\u0ccd'
															: (language == 5) ? '\u0c4d'
																	: (language == 7) ? '\u0b4d'
																			: (language == 8) ? '\u09cd'
																					: (language == 9) ? '\u09cd'
																							: (language == 10) ? '\u094d'
																									: '\0';

						}

						String inputBeforeCursor = (key.label + "");
						// A negative selection index is clamped to 0. The replace calls below use
						// min and max, so a selection made backwards is still replaced as one
						// range.
						int min = Math.max(editor.getSelectionStart(), 0);
						int max = Math.max(editor.getSelectionEnd(), 0);
						// 1001 inserts a space over any selection. 1000 and 1004 insert nothing
						// and reach the layout update below.
						if (key.id == 1001) {

							editor.getText().replace(Math.min(min, max),
									Math.max(min, max), " ", 0, 1);

						} else if (key.id == 1000 || key.id == 1004) {

						} else if (key.id == 1002) {

							// Deleting the only character before the cursor, outside the numeric
							// layouts, also clears suggestions and rebuilds the default layout for
							// the language. Typing then starts again from the base table.
							if (selection_start == 1
									&& (!(layoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_NORM) && !(layoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT))) {
								if (editor.getText().toString() == null) {

									suggestionView.setSuggestions(null);
									initLayout(language, INPUT_CLASS,
											inputMode);
									editor.setText("");

								} else {
									suggestionView.setSuggestions(null);
									initLayout(language, INPUT_CLASS,
											inputMode);
									editor.getText().delete(
											selection_start - 1,
											selection_start);

								}

							} else if (selection_start <= 0) {
								if (editor.getText().toString() == null) {
									suggestionView.setSuggestions(null);

									initLayout(language, INPUT_CLASS,
											inputMode);
									editor.setText("");
								}
							} else {

								// General case: removes the one char before the cursor, ignoring
								// any selection end.
								editor.getText().delete(selection_start - 1,
										selection_start);

							}

						}

						else if (key.id == 1003) {

							// Enter clears the strip before inserting the newline.
							suggestionView.setSuggestions(null);

							editor.getText().replace(Math.min(min, max),
									Math.max(min, max), "\n", 0, 1);
						}

						
						else if (key.id == 170) {

							// The get_ string is inserted whole, so one press adds three
							// characters, or none where the method returns an empty string.
							editor.getText().replace(Math.min(min, max),
									Math.max(min, max), get_Khya(),
									0, get_Khya().length());
						}
						else if (language == 4
								&& LayoutModifier.state == 2) {

							// With language 4 and LayoutModifier.state 2, consonant keys other
							// than the comma insert keypadView.get_Nukta for their label. This
							// branch comes before the 171, 172 and 173 checks, so those keys are
							// also handled here in that state.
							if (layoutModifier.isConsonant(key.label)
									&& key.label != ',') {
								editor.getText()
										.replace(
												Math.min(min, max),
												Math.max(min, max),
												keypadView
														.get_Nukta(key.label),
												0,
												keypadView.get_Nukta(
														key.label)
														.length());
							} else {
								editor.getText().replace(Math.min(min, max),
										Math.max(min, max), inputBeforeCursor,
										0, 1);
							}
						}

						else if (key.id == 171) {

							editor.getText().replace(Math.min(min, max),
									Math.max(min, max), get_Shra(),
									0, get_Shra().length());
						}

						else if (key.id == 173) {

							editor.getText().replace(Math.min(min, max),
									Math.max(min, max), get_TRA(),
									0, get_TRA().length());
						}
						else if (key.id == 172) {

							editor.getText().replace(Math.min(min, max),
									Math.max(min, max), get_GYA(),
									0, get_GYA().length());
						} else {

							// Default: the key's single char replaces the selection, or is
							// inserted at the cursor.
							editor.getText().replace(Math.min(min, max),
									Math.max(min, max), inputBeforeCursor,
									0, 1);
						}
					} catch (Exception err) {

					}

					// LayoutModifier decides from the pressed key whether the layout moves to
					// another table, for example after a consonant. The keys are rebuilt only when
					// it reports a change.
					layoutModifier.updateLayout(key);

					if (layoutModifier.isLayoutChanged()) {

						initKeypad(layoutModifier.getCurrentLayout());
					}

					// -1 clears the pressed highlight set on the down event.
					keypadView.pressedKeyId = -1;
					keypadView.invalidate();

				}

				// Re-read after the edit, so the lookup sees the new text and cursor.
				int selection_start = editor.getSelectionStart();
				String s = editor.getText().toString();

				// Suggestions are skipped at the start of the text, while LayoutModifier.state is
				// 9, 10 or 11, and whenever the bound editor disabled them.
				if (selection_start > 0
						&& LayoutModifier.state != 9
						&& LayoutModifier.state != 10
						&& LayoutModifier.state != 11
						&& suggestionEnabled) {

					List sug = new ArrayList();
					try {
						// inputMode 111 with language other than 20 uses langSuggestion, 222 uses
						// transSuggestion, and anything else falls back to EngSugg.
						if (inputMode == 111
								&& language != 20) {
							candidates = suggestionManager.langSuggestion(s,
									language, selection_start);

						} else if (inputMode == 222) {
							candidates = suggestionManager.transSuggestion(s,
									language, selection_start);
						} else
							candidates = suggestionManager.EngSugg(s,
									selection_start);
					} catch (Exception e) {

					}

					// An empty or null result leaves the strip as it was. A space key clears the
					// strip instead of showing the new candidates.
					if (candidates != null && candidates.length > 0) {
						for (int i = 0; i < candidates.length; i++) {

							if (candidates[i] != null) {

								sug.add(candidates[i]);
							}
						}

						if (key.id == 1001) {
							suggestionView.setSuggestions(null);
						} else {

							suggestionView.setSuggestions(sug);
						}
					}

				}

			}

			else if (action == MotionEvent.ACTION_DOWN) {

				// Pressing space clears suggestions at once on the down event, before release.
				if (key.id == 1001) {
					suggestionView.setSuggestions(null);
				}
				// A new press dismisses an open alternates popup, so the release of this press
				// inserts normally.
				if (longPressPopup != null) {

					if (longPressPopup.isShowing()) {

						longPressPopup.dismiss();

					}

				}

				// The view draws the key whose id matches as pressed until the release resets it
				// to -1.
				keypadView.pressedKeyId = key.id;
				keypadView.invalidate();
			}
		}
		// Never consumed, so the view keeps its own handling, which includes detecting long
		// presses.
		return false;
	}

	/**
	 * @brief to determine which cordinates are long pressed so view can
	 *        be shown, public use
	 * @param v
	 */
	public boolean onLongClick(View v) {

		Key key;

		// Captured once, so a long press on backspace repeats exactly this many deletions.
		int selection_start = editor.getSelectionStart();

		if ((key = findKeyAt(keys, touchX, touchY)) != null) {

			// Alternates are offered only for consonant, matra and modifier labels, never in the
			// numeric, English or NUM_NORM layouts, and never for codes 1000, 1002, 1003 or 1004.
			if (layoutModifier.isConsonant(key.label)
					|| layoutModifier.isMatra(key.label)
					|| layoutModifier.isModifier(key.label)) {
				if (!(layoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_NORM)
						&& !(layoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT)
						&& !(layoutModifier.Current_Layout == RevKeyMap.QWERTY_ENG_NORM)
						&& !(layoutModifier.Current_Layout == RevKeyMap.QWERTY_ENG_SHIFT)
						&& !(layoutModifier.Current_Layout == RevKeyMap.NUM_NORM)
						&& key.id != 1002 && key.id != 1004 && key.id != 1000
						&& key.id != 1003) {

					if ((longPressPopup != null)
							&& longPressPopup.isShowing()) {

						longPressPopup.dismiss();
					}

					// The popup is one key tall and wraps its buttons' width.
					longPressPopup = new PopupWindow(myxml(key));
					longPressPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
					longPressPopup.setHeight(key.h);

					// windowHeight − keypadHeight is the top of the key rows on screen.
					// Subtracting one keyHeight and adding key.y puts the popup one row above the
					// pressed key: with 1920, 640, 160 and key.y 160 it gives y = 1280.
					longPressPopup.showAtLocation(editText, Gravity.NO_GRAVITY,
							key.x, key.y + displayProp.windowHeight
									- displayProp.keypadHeight
									- displayProp.keyHeight);
				}
			}
		}

		if (key == null) {
			return false;
		}

		if (key.id == 1002) {
			int i = 0;

			// a long press on backspace deletes everything before the cursor
			while (i < selection_start) {

				// Each pass re-reads the cursor because the previous pass moved it.
				int selection_start1 = editor.getSelectionStart();

				// When one character is left before the cursor outside QWERTY_NUM_NORM, the
				// deletion also resets the layout. In QWERTY_NUM_SHIFT that case deletes nothing.
				if (selection_start1 == 1
						&& !(layoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_NORM)) {
					if (!(layoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT)) {
						suggestionView.setSuggestions(null);
						initLayout(language, INPUT_CLASS, inputMode);
						editor.getText().delete(selection_start1 - 1,
								selection_start1);
					}
				} else if (selection_start1 <= 0)
					editor.setText("");
				else
					editor.getText().delete(selection_start1 - 1,
							selection_start1);

				i++;

			}

		} else if (key.id == 1001 && currentLayout != RevKeyMap.NUM_NORM
				&& isMultiling) {
			// The display names pair by position with language_enum below: the list item clicked
			// at position i selects language_enum[i].
			String hindi = "\u0939\u093f\u0928\u094d\u0926\u0940 (Hindi)";
			String Gujrati = "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0 (Gujarati)";
			String Punjabi = "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 (Punjabi)";
			String malyalam = "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02 (Malayalam)";
			String tamil = "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd (Tamil)";
			String kannada = "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1 (Kannada)";
			String telgu = "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 (Telugu)";
			String banglai = "\u09ac\u09be\u0982\u09b2\u09be (Bengali)";
			String asmiya = "\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be (Assamese)";
			String marati = "\u092e\u0930\u093e\u0920\u0940 (Marathi)";
			String eng = "English";

			String list_Item[] = { hindi, Gujrati, Punjabi, malyalam, tamil,
					kannada, telgu, banglai, asmiya, marati, eng };
			int[] language_enum = { 0, 1, 2, 3, 4, 6, 5, 8, 9, 10, 20 };

			// LanguageAdapter gets both parallel arrays, so each row can be matched with its code.
			ListView listView = new ListView(context);
			listView.setAdapter(null);
			LanguageAdapter itemadepter = new LanguageAdapter(this, context,
					list_Item, language_enum);
			listView.setAdapter(itemadepter);
			languageDialog = new SuggestionDialog(this, keypadView.getContext(),
					listView);
			listView.setOnItemClickListener(new MyListClickListener(language_enum));
			languageDialog.setTitle("Select Language");

			// The dialog wraps its height and dims what is behind it only slightly, at 0.1.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(languageDialog.getWindow().getAttributes());
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lp.dimAmount = 0.1f;
			languageDialog.getWindow().setAttributes(lp);
			languageDialog.show();
		}

		return false;

	}

	/**
	 * Maps a clicked row back to its language code through the same array the adapter was built
	 * with.
	 */
	private class MyListClickListener implements OnItemClickListener {

		private final int[] languageIds;

		MyListClickListener(int[] languageIds) {
			this.languageIds = languageIds;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// position indexes the same array the adapter was built from. SetEditText then re-runs
			// the setup for the current editor, and the chosen language and its layout are applied
			// after it.
			language = languageIds[position];

			SetEditText(editor);
			// SetEditText copies RevSDK.language into language, overwriting the choice, so the
			// choice is written again before the layout and the button label use it.
			language = languageIds[position];
			initLayout(language, INPUT_CLASS, inputMode);
			btn.setText(keypadView.getABC(language));
			languageDialog.cancel();

		}

	}

	/**
	 * Opened by onLongClick and cancelled by MyListClickListener after a language is chosen.
	 */
	SuggestionDialog languageDialog;

	/**
	 * Static: 111 and 222 choose the suggestion method in onTouch, and the value is also passed to
	 * initLayout. SetEditText resets it to 111.
	 */
	static int inputMode = 0;
	SuggestionManager suggestionManager;

	/**
	 * Builds a row of buttons for a long-pressed key. It finds the long-press table that belongs
	 * to the current layout, locates every cell matching the key's label or id, and makes one
	 * button per alternate character in the matching cell.
	 */
	protected View myxml(final Key key) {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		// Remains null unless the current layout is the very same array as one of the six tables
		// for this language.
		char[][][] arr = null;

		int lang_index = layoutModifier.getLangInex(language);

		if (layoutModifier.Current_Layout == RevKeyMap.QWERTY_BASE_NORM[lang_index])
			arr = RevKeyMap.QWERTY_BASE_NORM_LONG[lang_index];

		if (layoutModifier.Current_Layout == RevKeyMap.QWERTY_BASE_SHIFT[lang_index])
			arr = RevKeyMap.QWERTY_BASE_SHIFT_LONG[lang_index];

		if (layoutModifier.Current_Layout == RevKeyMap.QWERTY_CONS_NORM[lang_index])
			arr = RevKeyMap.QWERTY_CONS_NORM_LONG[lang_index];

		if (layoutModifier.Current_Layout == RevKeyMap.QWERTY_CONS_SHIFT[lang_index])
			arr = RevKeyMap.QWERTY_CONS_SHIFT_LONG[lang_index];

		if (layoutModifier.Current_Layout == RevKeyMap.QWERTY_VOWEL_NORM[lang_index])
			arr = RevKeyMap.QWERTY_VOWEL_NORM_LONG[lang_index];

		if (layoutModifier.Current_Layout == RevKeyMap.QWERTY_VOWEL_SHIFT[lang_index])
			arr = RevKeyMap.QWERTY_VOWEL_SHIFT_LONG[lang_index];

		// Each alternate becomes its own string. The first char is appended to s, and each later
		// char first flushes s into the list. For a cell holding x, y and z, the list is "x", "y",
		// "z".
		String s = "";
		int l = layoutArray.length;
		for (int i = 0; i < l; i++) {

			for (int j = 0; j < layoutArray[i].length; j++) {
				if (layoutArray[i][j] == key.label
						|| layoutArray[i][j] == key.id) {

					final ArrayList sggArrayList = new ArrayList();
					int n;

					// Sized by the cell's alternate count, which equals the list size for a single
					// match.
					final RevButton[] revButton = new RevButton[arr[i][j].length];

					for (int k = 0; k < arr[i][j].length; k++) {

						char keyToAdd = arr[i][j][k];
						if (k != 0) {
							sggArrayList.add(s);
							s = "" + keyToAdd;
						} else
							s += keyToAdd;
					}

					if (arr[i][j].length > 0)
						sggArrayList.add(s);

					for (n = 0; n < sggArrayList.size(); n++) {

						revButton[n] = new RevButton(context);

						// n2 is a final copy of the loop counter, so each click handler reads its
						// own button.
						final int i1, j1, n2;
						i1 = i;
						j1 = j;
						n2 = n;
						revButton[n].setBackgroundColor(Color.RED);
						// For these key characters the button shows the get_ string. A click
						// inserts what the button shows.
						if (layoutArray[i][j] == '\u0935'
								|| layoutArray[i][j] == '\u0b23'
								|| layoutArray[i][j] == '\u09a3'
								|| (layoutArray[i][j] == '\u00ac' && language == 1)) {
							revButton[n].setText(get_Khya());
						}

						else if (layoutArray[i][j] == '\u0923'
								|| layoutArray[i][j] == '\u09af'
								|| layoutArray[i][j] == '\u0aa3') {
							revButton[n].setText(get_Shra());
						} else if (layoutArray[i][j] == '\u092f'
								|| layoutArray[i][j] == '\u0b5f'
								|| layoutArray[i][j] == '\u09df'
								|| (layoutArray[i][j] == '\u00aa' && language == 1)) {
							revButton[n].setText(get_GYA());
						} else if (layoutArray[i][j] == '\u09b0'
								|| layoutArray[i][j] == '\u09f0'
								|| layoutArray[i][j] == '\u0ab5') {
							revButton[n].setText(get_TRA());
						}

						else
							revButton[n].setText(sggArrayList.get(n) + "");

						// Button height equals the key height, filling the popup made in
						// onLongClick.
						layout.addView(revButton[n], ViewGroup.LayoutParams.WRAP_CONTENT,
								key.h);

						revButton[n]
								.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {

										// Clicking an alternate clears the key highlight and
										// inserts the button's visible text over the selection.
										// For the listed characters that text comes from the get_
										// methods, not from the table. updateLayout runs before
										// and after the insert, and the popup closes last.
										keypadView.pressedKeyId = -1;
										keypadView.invalidate();
										layoutModifier.updateLayout(key);
										if (layoutModifier
												.isLayoutChanged())
											initKeypad(layoutModifier
													.getCurrentLayout());
										try {

											// Same negative-index clamping as the main release
											// path.
											int min = Math.max(editor
													.getSelectionStart(), 0);
											int max = Math.max(editor
													.getSelectionEnd(), 0);

											String keyObj = revButton[n2].getText()
													+ "";
											editor.getText()
													.replace(
															Math.min(min,
																	max),
															Math.max(min,
																	max),
															keyObj, 0, keyObj.length());

										} catch (Exception e) {

										}

										layoutModifier
												.updateLayout(key);
										if (layoutModifier
												.isLayoutChanged())
											initKeypad(layoutModifier
													.getCurrentLayout());
										keypadView.pressedKeyId = -1;
										keypadView.invalidate();
										longPressPopup.dismiss();
									}
								});
					}
				}

			}
		}

		return layout;
	}

	/**
	 * Each get_ method returns a three-character string chosen by language. Cases 0 and 10 share a
	 * string, the default matches case 0, and cases 8 and 9 build theirs from char arrays.
	 */
	protected String get_Shra() {
		switch (language) {
		case 0:
		case 10:
			return "\u0936\u094d\u0930";// hin mar
		case 1:
			return "\u0ab6\u0acd\u0ab0";// guj
		case 2:
			return "\u0a36\u0a4d\u0a30";// panj
		case 3:
			return "\u0d36\u0d4d\u0d30";// mal
		case 4:
			return "\u0bb6\u0bcd\u0bb0";// tam
		case 5:
			return "\u0c36\u0c4d\u0c30";// tel
		case 6:
			return "\u0cb6\u0ccd\u0cb0";// kan
		case 7:
			return "\u0b36\u0b4d\u0b30";// or
		case 8:
			char[] bang = { 0x09B6, 0x09CD, 0x09B0 };
			return new String(bang);// ban
		case 9:
			char[] ass = { 0x09B6, 0x09CD, 0x09F0 };
			return new String(ass);// ass

		default:
			return "\u0936\u094d\u0930";
		}
	}

	/**
	 * Same per-language selection as get_Shra; cases 8 and 9 return equal strings here.
	 */
	protected String get_GYA() {

		switch (language) {
		case 0:
		case 10:
			return "\u091c\u094d\u091e";// hin mar
		case 1:
			return "\u0a9c\u0acd\u0a9e";// guj
		case 2:
			return "\u0a1c\u0a4d\u0a1e";// panj
		case 3:
			return "\u0d1c\u0d4d\u0d1e";// mal
		case 4:
			return "\u0b9c\u0bcd\u0b9e";// tam
		case 5:
			return "\u0c1c\u0c4d\u0c1e";// tel
		case 6:
			return "\u0c9c\u0ccd\u0c9e";// kan
		case 7:
			return "\u0b1c\u0b4d\u0b1e";// or
		case 8:
			char[] bang = { 0x099C, 0x09CD, 0x099E };
			return new String(bang);// ban
		case 9:
			char[] ass = { 0x099C, 0x09CD, 0x099E };
			return new String(ass);// ass

		default:
			return "\u091c\u094d\u091e";// hin

		}
	}

	/**
	 * Cases 8 and 9 differ only in their final character.
	 */
	protected String get_TRA() {

		switch (language) {
		case 0:
		case 10:
			return "\u0924\u094d\u0930";// hin mar
		case 1:
			return "\u0aa4\u0acd\u0ab0";// guj
		case 2:
			return "\u0a24\u0a4d\u0a30";// panj
		case 3:
			return "\u0d24\u0d4d\u0d30";// mal
		case 4:
			return "\u0ba4\u0bcd\u0bb0";// tam
		case 5:
			return "\u0c24\u0c4d\u0c30";// tel
		case 6:
			return "\u0ca4\u0ccd\u0cb0";// kan
		case 7:
			return "\u0b24\u0b4d\u0b30";// or
		case 8:
			char[] bang = { 0x09A4, 0x09CD, 0x09B0 };
			return new String(bang);// ban
		case 9:
			char[] ass = { 0x09A4, 0x09CD, 0x09F0 };
			return new String(ass);// ass

		default:
			return "\u0924\u094d\u0930";// hin

		}
	}

	/**
	 * Case 2 returns an empty string, so a 170 key inserts nothing in that language and its
	 * alternate button shows no text.
	 */
	protected String get_Khya() {

		switch (language) {
		case 0:
		case 10:
			return "\u0915\u094d\u0937";// hin mar
		case 1:
			return "\u0a95\u0acd\u0ab7";// guj
		case 2:
			return "";// panj
		case 3:
			return "\u0d15\u0d4d\u0d37";// mal
		case 4:
			return "\u0b95\u0bcd\u0bb7";// tam
		case 5:
			return "\u0c15\u0c4d\u0c37";// tel
		case 6:
			return "\u0c95\u0ccd\u0cb7";// kan
		case 7:
			return "\u0b15\u0b4d\u0b37";// or
		case 8:
			char[] bang = { 0x0995, 0x09CD, 0x09B7 };
			return new String(bang);// ban
		case 9:
			char[] ass = { 0x0995, 0x09CD, 0x09B7 };
			return new String(ass);// ass

		default:
			return "\u0915\u094d\u0937";// hin

		}
	}

	/**
	 * Screen-derived sizes, computed once in the constructor from the default display's metrics
	 * and rotation. They are read by getXML, show_keyboard, initKeypad and the long-press popup.
	 */
	public static class DisplayProp {

		public int keyHeight;
		/**
		 * Key height is the window height divided by (3 << 2) = 12.
		 */
		public int keyHeightMultiplier = 3;
		public int windowHeight;
		public int windowWidth;
		public int textSize;
		public int popupKeyTextSize;
		public int suggHeight;
		public int Suggestion_Width;
		public int Suggestion_Height;
		public int Number_Height;
		public int keyWidth;
		public int keypadWidth;
		public int btnWidth;
		public int keypadHeight;
		public int DisplayTextSize;
		public float scaleDensity;
		public int CandidateViewKeySize;
		public int ButtonTextSize;

		public DisplayProp(Keypad kp, Activity activity) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			
			DisplayMetrics display1 = new DisplayMetrics();
			display.getMetrics(display1);
			// Rotations 90 and 270 take the first branch. Both branches compute identical geometry
			// and text sizes and differ only in CandidateViewKeySize.
			int orientation = display.getRotation();
			int density = display1.densityDpi;

			// Both orientations set the text sizes by density ceilings, with a final branch for
			// anything above 480.
			if (orientation == Surface.ROTATION_90
					|| orientation == Surface.ROTATION_270) {

				windowHeight = display1.heightPixels;
				windowWidth = display1.widthPixels;
				if (display1.densityDpi <= 120) {
					DisplayTextSize = 18;
					ButtonTextSize = 12;
					
					CandidateViewKeySize = 22;
				} else if (display1.densityDpi <= 160) {
					DisplayTextSize = 20;
				ButtonTextSize = 13;	
					CandidateViewKeySize = 24;
				} else if (display1.densityDpi <= 240) {
					DisplayTextSize = 21;
				ButtonTextSize = 14;	
					CandidateViewKeySize = 26;
				} else if (display1.densityDpi <= 320) {
					DisplayTextSize = 22;
				ButtonTextSize = 15;	
					CandidateViewKeySize = 28;
				} else if (display1.densityDpi <= 480) {
					DisplayTextSize = 23;
				ButtonTextSize = 16;	
					CandidateViewKeySize = 30;
				} else {
					DisplayTextSize = 25;
				ButtonTextSize = 16;	
					CandidateViewKeySize = 32;
				}

				// For windowHeight 1920, keyHeight is 160, Suggestion_Height 80 + 40 = 120,
				// keypadHeight four rows = 640, and Number_Height 40.
				keyHeight = windowHeight / (keyHeightMultiplier << 2);

				keyWidth = windowWidth / 10;

				Suggestion_Height = keyHeight / 2 + keyHeight / 4;

				Suggestion_Width = windowWidth;

				// With windowWidth 1080, keyWidth is 108, and the language button is two keys
				// wide, 216 px.
				btnWidth = keyWidth << 1;

				keypadWidth = windowWidth;

				keypadHeight = keyHeight << 2;

				Number_Height = keyHeight / 4;

			}
			else 
			{
				windowHeight = display1.heightPixels;
				windowWidth = display1.widthPixels;
				
				if (display1.densityDpi <= 120) {
					DisplayTextSize = 18;
					ButtonTextSize = 12;
					CandidateViewKeySize = 14;
				} else if (display1.densityDpi <= 160) {
					DisplayTextSize = 20;
					ButtonTextSize = 13;
					CandidateViewKeySize = 16;
				} else if (display1.densityDpi <= 240) {
					DisplayTextSize = 21;
					ButtonTextSize = 14;
					CandidateViewKeySize = 17;
				} else if (display1.densityDpi <= 320) {
					DisplayTextSize = 22;
					ButtonTextSize = 15;
					CandidateViewKeySize = 18;
				} else if (display1.densityDpi <= 480) {
					DisplayTextSize = 23;
					ButtonTextSize = 16;
					CandidateViewKeySize = 19;
				} else {
					int size = display1.densityDpi;

					DisplayTextSize = 25;
					ButtonTextSize = 16;

					CandidateViewKeySize = 21;
				}

				// Same formulas as the rotated branch, so for an upright 1080 × 1920 screen the
				// values equal the worked example above.
				keyHeight = windowHeight / (keyHeightMultiplier << 2);

				keyWidth = windowWidth / 10;

				Suggestion_Height = keyHeight / 2 + keyHeight / 4;

				Suggestion_Width = windowWidth;

				btnWidth = keyWidth << 1;

				keypadWidth = windowWidth;

				keypadHeight = keyHeight << 2;

				Number_Height = keyHeight / 4;

			}

		}

	}
}
