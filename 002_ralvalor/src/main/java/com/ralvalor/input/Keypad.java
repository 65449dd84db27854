/*
 * Runs an in-app soft keyboard shown in a PopupWindow over an Activity. It reads user preferences,
 * builds positioned Key objects from char[][] layout tables and turns touches on the key grid or
 * the suggestion strip into edits on the focused RevEditText. SetEditText must run before
 * show_keyboard, because it sets the editText, anchor view, input class and first layout that
 * show_keyboard and every touch handler read. A key release flows through onTouch to sendKey, then
 * to KeyboardLayoutState.handleKeyPress and updateAfterText, then to applyLayout when the layout
 * changed, and last to updateSuggestions. Long presses open an emoji picker, a language list or a
 * row of alternate characters. Several fields are static (language, mode, currentLayout,
 * shiftState, the popups), so every Keypad instance shares them.
 */
package com.ralvalor.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvalor.analytics.core.AnalyticsInit;
import com.ralvalor.analytics.model.AnalyticsKeypad;
import com.ralvalor.analytics.model.AnalyticsMode;
import com.ralvalor.analytics.model.AnalyticsSettings;
import com.ralvalor.analytics.model.AnalyticskeyLogger;
import com.ralvalor.common.RevConstants;
import com.ralvalor.common.RevLangConstants;
import com.ralvalor.common.Utility;
import com.ralvalor.customcomponent.OnSelectionChangedListener;
import com.ralvalor.customcomponent.RevButton;
import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.customcomponent.RevTextView;
import com.ralvalor.emojis.EmojisView;
import com.ralvalor.manager.RevSDK;
import com.ralvalor.resources.CustomFontResources;
import com.ralvalor.sdkhome.Parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the touch and the long-click listener for the key grid and the suggestion bar.
 * The two views are told apart by view id 99, so one instance owns all input handling for the
 * popup.
 */
public class Keypad implements View.OnTouchListener, View.OnLongClickListener{
	
	/**
	 * Language id copied from RevSDK.language on each SetEditText. It is static so the static
	 * getConjunctN helpers and getModeName can switch on it without an instance.
	 */
	public static int language;
	/**
	 * Set on every SetEditText: English when language is Lang_English, Native otherwise. It is
	 * read by getModeName, updateSuggestions, applyLayout and sendKey, which branch on Native
	 * versus Phonetic.
	 */
	public static int mode;
	/**
	 * Theme id loaded from preferences in the constructor and reloadPreferences. Dark theme flips
	 * the button text to black and darkens the popup background in show_keyboard.
	 */
	public static int theme = 2; 
	/**
	 * Static so getKeyIconSize can reach it without an instance. Each new Keypad replaces it, and
	 * it is never recomputed after construction, so later rotations keep the sizes measured at
	 * that time.
	 */
	static KeypadMetrics metrics;
	/**
	 * Holds only the class bits of the field's input type (TYPE_MASK_CLASS). TYPE_CLASS_TEXT alone
	 * decides whether show_keyboard adds the suggestion row and the extra gap height.
	 */
	int inputType;
	boolean systemDictionary = true;
	private boolean autoCorrect = false;
	static boolean autoCapitalize = true;
	/**
	 * Word before the cursor, captured when space, punctuation or a suggestion is chosen. It is
	 * used only as the input string in analytics key logs.
	 */
	private String lastWord;
	KeypadView keyboardView;
	RevTextView modeButton;
	private TextView iconButton;
	SuggestionBar suggestionBar;
	/**
	 * Same object as editText once SetEditText runs. Every popup is positioned through
	 * showAtLocation on this view's window.
	 */
	EditText anchorView;
	private SharedPreferences prefs;
	Context context;
	Activity activity;
	/**
	 * Rebuilt on each show_keyboard call and reused by onLongClick to swap in the emoji picker.
	 */
	public static PopupWindow pop_win;
	/**
	 * Shows the long-press alternate characters. While it is showing, releasing a key inserts
	 * nothing.
	 */
	static PopupWindow candidatePopup;
	/**
	 * Rebuilt by applyLayout in row-major order, so a character key's id equals its index in this
	 * array.
	 */
	Key[] keys;
	/**
	 * The table last passed to applyLayout. It is compared by reference (==) against RevKeyMap
	 * tables, never by content, so only the exact shared arrays match.
	 */
	static char[][] currentLayout;
	private char[][] activeLayout;
	boolean keypadVisible = false;
	RevEditText editText;
	private boolean soundEnabled = false;
	private boolean vibrateEnabled = false;
	private boolean popupEnabled = true;
	/**
	 * Starts at 2 and is only refreshed in reloadPreferences, where it is compared against the
	 * Font_* constants.
	 */
	private int keySize = 2;
	/**
	 * touchX and touchY keep the last touch position because onLongClick receives no coordinates
	 * and must find the key from these.
	 */
	private float touchX = 0;
	private float touchY = 0;
	private SpaceIconProvider iconProvider;
	SuggestionManager smanager;
	private Parser parser;
	/**
	 * Result of the last suggestion lookup. In Phonetic mode sendKey replaces the just-typed word
	 * with element 0 when space or enter is pressed.
	 */
	String[] suggestions;
	/**
	 * 0 outside QWERTY_ENG_SHIFT. applyLayout sets it to 1 on entering that table unless it is
	 * already 2, and releasing keys 999 or 1000 on the English tables adds 1.
	 */
	static int shiftState = 0;
	/**
	 * False for number, phone, date/time and password-like or address-like text fields.
	 * updateSuggestions then returns early and show_keyboard shows an empty bar.
	 */
	private static boolean textAllowed = true;
	//Accent color 
	private int hueColor = SwalekhConstants.colorHUE_COLOR;
	//Audio
	private AudioManager audioManager;
	private Vibrator vibrator;
	//Preview
	private RevTextView previewText; 
	private PopupWindow previewPopup; 
	private Display display;
	/**
	 * Set by sendKey after it removes a two-char surrogate pair. The next release then skips the
	 * layout-state update and one updateSuggestions call, and the flag is cleared.
	 */
	private boolean skipNextUpdate;
	
	/**
	 * Snapshot of the bar's suggestions taken when space or enter goes down, before the bar is
	 * cleared. The release then logs the first entry as the chosen word in Phonetic mode.
	 */
	private List<String> suggestionList = new ArrayList<String>();
	/**
	 * Remembers which fields already got a selection listener, so switching back to a field never
	 * registers a second one.
	 */
	private List<RevEditText> listenedFields = new ArrayList<RevEditText>();
	private AnalyticsInit analyticsInit;
	private AnalyticskeyLogger keyLogger;
	AnalyticsKeypad analyticsKeypad;
	private AnalyticsSettings analyticsSettings;
	private AnalyticsMode analyticsMode;
	/**
	 * Language list opened by long-pressing space. While it is showing, key releases insert
	 * nothing.
	 */
	SuggestionDialog languageDialog;
	// enables the language list on a long press of space
	public static boolean isMultiling = false;
		
	/**
	 * Loads every preference into fields, then builds the metrics before the KeypadView and
	 * preview text, since both take sizes from them. The analytics objects exist only when
	 * ANALYTICS_DATA_LOGGING_STATUS is set, and every later use of them checks the same flag.
	 * keySize is not read here, so it keeps 2 until reloadPreferences runs.
	 */
	public Keypad(Activity act, Parser p){
		activity = act;
		parser = p;
		context = activity.getBaseContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		hueColor = prefs.getInt(SwalekhConstants.HUE_COLOR,  SwalekhConstants.colorHUE_COLOR);
		autoCorrect = prefs.getBoolean(SwalekhConstants.AUTOCORRECTION, false);
		systemDictionary = prefs.getBoolean(SwalekhConstants.SYSTEMDICT, true);
		popupEnabled = prefs.getBoolean(SwalekhConstants.POPUP, true);
		autoCapitalize = prefs.getBoolean(SwalekhConstants.AUTOCAPS, true); 
		soundEnabled = prefs.getBoolean(SwalekhConstants.SOUND, false);
		vibrateEnabled = prefs.getBoolean(SwalekhConstants.VIBRATE, false);
		theme = prefs.getInt(SwalekhConstants.THEME, SwalekhConstants.Theme_Light);
		metrics = new KeypadMetrics(activity);
		keyboardView = new KeypadView(activity, metrics);
		suggestionBar = new SuggestionBar(activity);
		// Passing null starts the bar with no suggestions.
		suggestionBar.setSuggestions(null, true);
		iconProvider = new SpaceIconProvider();
		smanager = new SuggestionManager(activity);
				
		if(RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
		{
			analyticsInit = new AnalyticsInit();
			keyLogger = new AnalyticskeyLogger();
			analyticsKeypad = new AnalyticsKeypad();
			analyticsSettings = new AnalyticsSettings();
			analyticsMode = new AnalyticsMode();
		}
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		//Preview
		candidatePopup = new PopupWindow();
        candidatePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        previewPopup = new PopupWindow();
        previewText = new RevTextView(context);
        previewText.setGravity(Gravity.CENTER);
        // The preview reuses the key text size, so a pressed key's enlarged label matches the
        // grid.
        previewText.setTextSize(metrics.keyTextSize);
        previewText.setTextColor(Color.WHITE);
        previewText.setBackgroundColor(hueColor);
        // Kept for getScreenSize, which compares width and height on each long press or preview to
        // tell portrait from landscape.
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
	
	/**
	 * Compares each stored preference with its field and copies any difference, marking
	 * settingsChanged. The visual refresh after the comparisons runs every time, whether or not
	 * anything changed. It also refreshes suggestions when a field is attached, since
	 * updateSuggestions reads editText and must not run before SetEditText.
	 */
	void reloadPreferences(boolean logAnalytics) {
		boolean settingsChanged = false;
		
		if (autoCorrect != prefs.getBoolean(SwalekhConstants.AUTOCORRECTION, false)) {
			settingsChanged = true;
			autoCorrect = prefs.getBoolean(SwalekhConstants.AUTOCORRECTION, false);
		}
		if (systemDictionary != prefs.getBoolean(SwalekhConstants.SYSTEMDICT, true)) {
			settingsChanged = true;
			systemDictionary = prefs.getBoolean(SwalekhConstants.SYSTEMDICT, true);
		}
		if (popupEnabled != prefs.getBoolean(SwalekhConstants.POPUP, true)) {
			settingsChanged = true;
			popupEnabled = prefs.getBoolean(SwalekhConstants.POPUP, true);
		}
		if (autoCapitalize != prefs.getBoolean(SwalekhConstants.AUTOCAPS, true)) {
			settingsChanged = true;
			autoCapitalize = prefs.getBoolean(SwalekhConstants.AUTOCAPS, true);
		}
		if (soundEnabled != prefs.getBoolean(SwalekhConstants.SOUND, false)) {
			settingsChanged = true;
			soundEnabled = prefs.getBoolean(SwalekhConstants.SOUND, false);
		}
		if (vibrateEnabled != prefs.getBoolean(SwalekhConstants.VIBRATE, false)) {
			settingsChanged = true;
			vibrateEnabled = prefs.getBoolean(SwalekhConstants.VIBRATE, false);
		}
		if (theme != prefs.getInt(SwalekhConstants.THEME, SwalekhConstants.Theme_Light)) {
			settingsChanged = true;
			theme = prefs.getInt(SwalekhConstants.THEME, SwalekhConstants.Theme_Light);
		}
		if (keySize != prefs.getInt(SwalekhConstants.SIZE, SwalekhConstants.Font_Normal)) {
			settingsChanged = true;
			keySize = prefs.getInt(SwalekhConstants.SIZE, SwalekhConstants.Font_Normal);
		}
		if (hueColor != prefs.getInt(SwalekhConstants.HUE_COLOR, SwalekhConstants.colorHUE_COLOR)) {
			settingsChanged = true;
			hueColor = prefs.getInt(SwalekhConstants.HUE_COLOR, SwalekhConstants.colorHUE_COLOR);
		}
		// Uses the metrics measured at construction; nothing here re-measures the screen.
		keyboardView.updateTextSizes(metrics);
		hueColor = prefs.getInt(SwalekhConstants.HUE_COLOR,  SwalekhConstants.colorHUE_COLOR);
		// The mode and icon buttons exist only after show_keyboard, hence the null checks.
		if(modeButton != null) {
			modeButton.setBackgroundColor(hueColor);
		}
		if(iconButton != null) {
			iconButton.setBackgroundColor(hueColor);
		}
		keyboardView.setAccentColor(hueColor);
		previewText.setBackgroundColor(hueColor);
		suggestionBar.applyTheme();
		if(editText != null) {
			updateSuggestions();
		}
		
		// Analytics are sent only when a setting actually changed and the caller asked for it.
		// hideKeyboard passes false, so closing the keypad never produces a settings record.
		if(settingsChanged && logAnalytics && RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
		{
			analyticsSettings.langSelected = Utility.getLanguageName(language);
			analyticsSettings.isAutoCapitalizedEnabled = autoCapitalize;
			analyticsSettings.isPredictionEnabled =  systemDictionary;
			analyticsSettings.isVibrationEnabled = vibrateEnabled;
			analyticsSettings.isKeyPopupEnabled = popupEnabled;
			analyticsSettings.isKeySoundEnabled = soundEnabled;
			// Any theme other than Theme_dark is reported as "Light".
			analyticsSettings.keypadTheme = (theme == SwalekhConstants.Theme_dark) ? "Dark" : "Light";
			analyticsSettings.keypadIconColor = hueColor;
			// Font_Small maps to "Small", Font_Normal to "Medium" and every other value to
			// "Large".
			analyticsSettings.keypadFontSize = (keySize == SwalekhConstants.Font_Small) ? "Small" : ((keySize == SwalekhConstants.Font_Normal) ? "Medium" : "Large");
			
			// reset runs only when putLogDataSettings returns normally, because both sit in the
			// same try. An exception leaves the filled record as it was and is swallowed.
			try
			{
			analyticsInit.putLogDataSettings(analyticsSettings);
			analyticsSettings.reset();
			}
			catch(Exception ex) {}
		}
	}
	
	static boolean isTextAllowed() {
		return textAllowed;
	}
	/**
	 * Read by code outside this class that draws icons; metrics must already exist, which the
	 * constructor guarantees.
	 */
	static int getKeyIconSize() {
		return metrics.keyIconSize;
	}
	
	/**
	 * Enables the language list that onLongClick opens when space is long-pressed.
	 */
	public void isMultiling(boolean y)
	{
		isMultiling = y;
	}
	/**
	 * Does nothing when the same field is passed again, so refocusing a field keeps its current
	 * layout. Otherwise it classifies the field, resets language and mode from RevSDK, picks the
	 * first layout, refreshes suggestions and attaches a selection listener once per field.
	 */
	public void SetEditText(RevEditText t){
		if(t == editText) {
			return;
		}
		editText = t;
		suggestionBar.applyTheme();
		// Example: a field of TYPE_CLASS_NUMBER with a decimal flag masks down to
		// TYPE_CLASS_NUMBER, so textAllowed becomes false and no suggestions are shown.
		inputType = editText.getInputType() & InputType.TYPE_MASK_CLASS;
		if (inputType == InputType.TYPE_CLASS_DATETIME || inputType == InputType.TYPE_CLASS_NUMBER || inputType == InputType.TYPE_CLASS_PHONE) {
			textAllowed = false;
		} else if (inputType == InputType.TYPE_CLASS_TEXT) {
			// Example: TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD yields the PASSWORD
			// variation, which falls in the second group and disables suggestions. Unlisted
			// variations allow text.
			int variation = editText.getInputType() & InputType.TYPE_MASK_VARIATION;
			switch (variation) {
				case InputType.TYPE_TEXT_VARIATION_NORMAL:
				case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
				case InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE:
				case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
					textAllowed = true;
					break;
				case InputType.TYPE_TEXT_VARIATION_URI:
				case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
				case InputType.TYPE_TEXT_VARIATION_PASSWORD:
				case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
				case InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT:
				case InputType.TYPE_TEXT_VARIATION_FILTER:
				case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
				case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
					textAllowed = false;
					break;
				default:
					textAllowed = true;
					break;
				}
		} else {
			textAllowed = true;
		}
		// Read fresh on each field switch, so a language change made elsewhere takes effect on the
		// next focus.
		language = RevSDK.language;
		if(language == RevLangConstants.Lang_English) {
			mode = RevLangConstants.English;
		} else {
			mode = RevLangConstants.Native;
		}
		
		if(RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
		{
			logModes();
		}
		
		// The char before the cursor chooses the starting table for non-English languages, so
		// editing in the middle of a word resumes the matching layout.
		char charBefore = (char) editText.getCharBeforeCursor();
		// The same language index selects this language's entry in each per-language RevKeyMap
		// array.
		int languageIndex = KeyboardLayoutState
				.getInstance().mapLanguageIndex(language);
		
		// English always takes the table chosen by KeyboardLayoutState.selectLayout.
		if(language == RevLangConstants.Lang_English){
			loadLayout(language, inputType, mode);
		}
		else{
			// The first layout follows the character before the cursor.
			if(KeyboardLayoutState
				.getInstance().isConsonant(charBefore) && inputType == InputType.TYPE_CLASS_TEXT) {
	
			// The singleton's currentLayout and activeLayout are set to the same table, so the
			// shared state and the drawn keys agree before applyLayout runs.
			KeyboardLayoutState.getInstance().currentLayout = RevKeyMap.QWERTY_CONS_NORM[languageIndex];
			activeLayout = RevKeyMap.QWERTY_CONS_NORM[languageIndex];
			KeyboardLayoutState.getInstance().stateId = 3;
			applyLayout(activeLayout);
		} else if (KeyboardLayoutState.getInstance().isVowel(charBefore) && inputType == InputType.TYPE_CLASS_TEXT) {
	
			// Vowel context uses the vowel table with state 5, which applyLayout maps to the vowel
			// shift table for the secondary labels.
			KeyboardLayoutState.getInstance().currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[languageIndex];
			activeLayout = RevKeyMap.QWERTY_VOWEL_NORM[languageIndex];
			KeyboardLayoutState.getInstance().stateId = 5;
			applyLayout(activeLayout);
		} else {
				// Non-text fields and other chars fall back to selectLayout.
				loadLayout(language, inputType, mode);
			}
		}
		anchorView = editText;
		// Runs after the layout is chosen, because updateSuggestions checks whether the
		// singleton's currentLayout is NUM_NORM.
		updateSuggestions();
		// A preview left open from the previous field is closed.
		if (previewPopup != null && previewPopup.isShowing()) {
			previewPopup.dismiss();
		}
		if (!listenedFields.contains(editText)) {
		listenedFields.add(editText);
		// The listener reads the editText field when it fires, so it always works on the field
		// most recently passed to SetEditText.
		editText.addOnSelectionChangedListener(new OnSelectionChangedListener() {

			@Override
			public void onSelectionChanged(int selStart, int selEnd) {
				// Moving the cursor re-derives the layout from the text before it, clears the
				// pressed-key highlight and recomputes suggestions, so tapping into a word shows
				// that word's context.
				String before_text = editText.getText().toString();
				before_text = before_text.substring(0, editText.getCursor());
				KeyboardLayoutState.getInstance().updateAfterText(before_text);
				if(KeyboardLayoutState.getInstance().layoutChanged)
					applyLayout(KeyboardLayoutState.getInstance().currentLayout);

				keyboardView.pressedKeyId = -1;
				keyboardView.invalidate();
				updateSuggestions();

			}

		});
		}
	}
	//Analytics Mode Capturing 
	final void logModes()
	{
		// Uses analyticsMode and analyticsInit, which exist only when analytics logging is on, so
		// it may be called only under that flag.
		analyticsMode.modeType = getModeName();
		analyticsMode.targetLanguage = Utility.getLanguageName(language);
		analyticsInit.putLogDataModes(analyticsMode);
	}
	/**
	 * Any mode other than Native, Phonetic or English yields an empty string.
	 */
	private static String getModeName() 
	{
		switch (mode) 
		{
			case RevLangConstants.Native :
				return "Native";
			case RevLangConstants.Phonetic :
				return "Phonetic";
			case RevLangConstants.English :
				return "English";
			default :
				return "";
		}	
	}
	
	/**
	 * Joins the options with commas and no trailing comma: ["a","b","c"] becomes "a,b,c" and an
	 * empty list gives "". resultOptions must not be null, since its size is read. The language is
	 * taken from RevSDK.language rather than the field.
	 */
	private void logKeyPress(String inputString, String selectedString, int selectedStringIndex, List<String> resultOptions) {
		
		keyLogger.modeType = getModeName();
		keyLogger.inputString = inputString;
		keyLogger.languageName = Utility.getLanguageName(RevSDK.language);
		StringBuilder sb = new StringBuilder();
		for(int i=0; i< resultOptions.size();i++) {
		     sb.append(resultOptions.get(i));
		     if(i == (resultOptions.size()-1))
		    	 break;
		     else
		     sb.append(","); 
		}
		keyLogger.resultOptions = sb.toString();
		keyLogger.selectedString = selectedString;
		keyLogger.selectedStringIndex = selectedStringIndex;
		analyticsInit.putLogDataKeyLogger(keyLogger);
	}
	
	/**
	 * Top edge of the keypad popup for text fields. Example, portrait 1080x1920: rowHeight 160,
	 * keyboardHeight 640, gapHeight 120, so the result is 1920-640-120 = 1160.
	 */
	public int getYoffset()
	{
		return metrics.screenHeight - metrics.keyboardHeight - metrics.gapHeight;
	}
	/**
	 * Keyboard plus suggestion-row height, 640+120 = 760 in the same example.
	 */
	public int getKeypadHeight()
	{
		return metrics.keyboardHeight + metrics.gapHeight;
	}
	
	  /**
	   * Returns px multiplied by scaledDensity: 10 with a scaledDensity of 3 gives 30.
	   */
	  public float pixelsToSp(float px) {
		    
		    float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
		    return px * scaledDensity;
		}

	/**
	 * Builds a new popup and view tree on every call, reusing the single keyboardView and
	 * suggestionBar. Text fields get the suggestion row (gapHeight tall) above the keys; other
	 * fields get only the key grid.
	 */
	public void show_keyboard() {
		pop_win = new PopupWindow(context);
		pop_win.setAnimationStyle(android.R.style.Animation_InputMethod);
		if (inputType == InputType.TYPE_CLASS_TEXT) {
			pop_win.setWidth(metrics.keyboardWidth);
			pop_win.setHeight(metrics.keyboardHeight
					+ metrics.gapHeight);
		} else {
			pop_win.setWidth(metrics.keyboardWidth);
			pop_win.setHeight(metrics.keyboardHeight);
		}
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The side buttons are 5/3 of a function-key width: with a 1080 px screen,
		// functionKeyWidth is 108, so each button is 180 px wide and gapHeight tall.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				5 * metrics.functionKeyWidth / 3, metrics.gapHeight);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				5 * metrics.functionKeyWidth / 3, metrics.gapHeight);
		// The bar fills the space between the two buttons through the LEFT_OF/RIGHT_OF rules added
		// below.
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, metrics.gapHeight);

		LinearLayout ll = new LinearLayout(context);
		RelativeLayout rl = new RelativeLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		modeButton = new RevTextView(context);
		modeButton.setGravity(Gravity.CENTER);
		modeButton.setBackgroundColor(hueColor);
		modeButton.setPadding(8, 0, 8, 0);
		// Explicit ids 101 and 102 are needed so the RelativeLayout rules can refer to these
		// buttons.
		modeButton.setId(101);
		iconButton = new TextView(context);
		iconButton.setGravity(Gravity.CENTER);
		iconButton.setBackgroundColor(hueColor);
		iconButton.setId(102);
		iconButton.setTypeface(CustomFontResources.getInstance(context).getIconFont());
		// The text is drawn with the icon font, so this char selects a glyph from that font.
		iconButton.setText("A");
		if(theme == SwalekhConstants.Theme_dark) {
			modeButton.setTextColor(Color.BLACK);
			iconButton.setTextColor(Color.BLACK);
		} else {
		modeButton.setTextColor(Color.WHITE);
		iconButton.setTextColor(Color.WHITE);
		}
		// The mode button shows a sample of the active script, an arrow sample for Phonetic, or
		// "ABC".
		if(mode == RevLangConstants.Native) {
			modeButton.setText(KeypadView.getLetterSample(language));
		} else if (mode == RevLangConstants.Phonetic) {
			modeButton.setText(KeypadView.getArrowSample(language));
		} else {
			modeButton.setText("ABC");
		}
		modeButton.setTextSize(metrics.smallTextSize + 2);
		iconButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		iconButton.setOnClickListener(new SettingsButtonClickListener(this));
		// English has no mode to toggle, so its mode button gets no click listener.
		if(language != RevLangConstants.Lang_English) {
			modeButton.setOnClickListener(new ModeButtonClickListener(this));
		}
		
		// A View can have only one parent. show_keyboard rebuilds its layouts each call, so the
		// bar must leave its old parent before addView or Android throws IllegalStateException.
		if(suggestionBar.getParent() != null) 
			((ViewGroup)suggestionBar.getParent()).removeView(suggestionBar);
		
		// Text fields that disallow suggestions get the same row, but the bar is emptied first so
		// stale words from a previous field are not shown.
		if (inputType == InputType.TYPE_CLASS_TEXT && textAllowed) {
			params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params4.addRule(RelativeLayout.LEFT_OF, modeButton.getId());
			params4.addRule(RelativeLayout.RIGHT_OF, iconButton.getId());

			rl.addView(iconButton, params2);
			rl.addView( modeButton, params3);
			rl.addView(suggestionBar, params4);
		} else if(inputType == InputType.TYPE_CLASS_TEXT) {
			suggestionBar.setSuggestions(null, true);
			params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params4.addRule(RelativeLayout.LEFT_OF, modeButton.getId());
			params4.addRule(RelativeLayout.RIGHT_OF, iconButton.getId());

			rl.addView(iconButton, params2);
			rl.addView( modeButton, params3);
			rl.addView(suggestionBar, params4);
		}
		
		// Id 99 is how onTouch tells a bar touch from a key touch.
		if(inputType == InputType.TYPE_CLASS_TEXT) {
			ll.addView(rl);
			suggestionBar.setId(99);
			suggestionBar.setOnTouchListener(this);
		}
		
		// The same single-parent rule applies to the reused keyboard view.
		if(keyboardView.getParent() != null)
			((ViewGroup)keyboardView.getParent()).removeView(keyboardView);
				
		if(inputType == InputType.TYPE_CLASS_TEXT)
			ll.addView(keyboardView, params1);
		else
			ll.addView(keyboardView, params1);
		if(theme == SwalekhConstants.Theme_dark) {
			ll.setBackgroundColor(0xFF131313);
		} else {
			ll.setBackgroundColor(0xFFECECEC);
		}
		pop_win.setContentView(ll);
		// No background drawable, so the LinearLayout's colour is the only background shown.
		pop_win.setBackgroundDrawable(null);
		keyboardView.setOnTouchListener(this);
		keyboardView.setOnLongClickListener(this);
		// Posted to the anchor's queue so the popup is shown after the current work finishes and
		// the anchor can supply its window. keypadVisible turns true only when it actually shows.
		anchorView.post(new Runnable() {

			public void run() {
				if (inputType == InputType.TYPE_CLASS_TEXT) {
					// Same position as getYoffset, 1160 in the portrait example.
					pop_win.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, metrics.screenHeight
							- metrics.keyboardHeight
							- metrics.gapHeight);
					keypadVisible = true;
				} else {
					// Without the suggestion row the popup sits gapHeight lower: 1920-640 = 1280.
					pop_win.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0,metrics.screenHeight
							- metrics.keyboardHeight);
					keypadVisible = true;
				}
			}
		});
	}
	/**
	 * Returns 0 on API levels 10 through 18 and when the system reports no navigation bar or no
	 * height resource. Otherwise it returns the platform's navigation_bar_height, minus gapHeight
	 * when includeGap is false. Example: a 144 px bar with a 120 px gap gives 144 with the gap
	 * included and 24 without.
	 */
	final int getNavigationBarHeight(boolean includeGap) {
	    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
	    Resources resources = context.getResources();
	    int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
	    boolean hasNavigationBar = false;
	    if (id > 0) {
	       hasNavigationBar = resources.getBoolean(id);
	    }
	    if (!hasNavigationBar) {
	    	return 0;
	    }
	    id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
	    if (id > 0) {
	    	if(includeGap) {
	      return resources.getDimensionPixelSize(id);
	    	} else {
	    		return resources.getDimensionPixelSize(id) - metrics.gapHeight;
	    	}
	    } else return 0;
	    } else {
	    	return 0;
	    }
	}

	/**
	 * selectLayout also records the choice in KeyboardLayoutState. Any exception from building the
	 * keys is swallowed, so callers carry on.
	 */
	private void loadLayout(int language, int inputType, int mode){

		activeLayout = KeyboardLayoutState.getInstance().selectLayout(language, inputType, mode, editText);
		try {
			applyLayout(activeLayout);
		} catch (Exception e) {

		}

	}
	
	/**
	 * Clears the bar at word boundaries, keeps it untouched in NUM_NORM, at position 0 or in
	 * non-text fields, and otherwise picks a suggestion source by mode and the system-dictionary
	 * setting. A lookup that throws is treated as no suggestions.
	 */
	final void updateSuggestions() {

		String before_text;
		int selStart = editText.getSelectionStart();
	
		before_text = editText.getText().toString();
		char charBefore = (char) editText.getCharBeforeCursor();
		
		if(charBefore == ' ' || charBefore == '\n' || charBefore == '.' 
				|| isPunctuation(charBefore) || charBefore == '\uFFFF' || charBefore >= 0x2000){
			suggestionBar.setSuggestions(null, true);
			return;
		}
		
		// The early return comes after the boundary check, so in NUM_NORM, at position 0, or in fields
		// without text, the bar keeps whatever it showed.
		if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.NUM_NORM
				|| selStart <= 0 || textAllowed == false) {
			return;
		} else {
			List<String> listsug = new ArrayList<String>();
			try {
				if (!(KeyboardLayoutState.getInstance().isNumericKeypad_Norm(charBefore)
						|| KeyboardLayoutState.getInstance().isNumericKeypad_Shift(
								charBefore))) {
					// Native non-English uses look-ahead suggestions when the system dictionary is
					// on. Phonetic always asks getSuggestions, whatever that setting. Every other
					// case uses English suggestions only with the dictionary on, and has none
					// without it.
					if (systemDictionary == true && mode == RevLangConstants.Native && language != RevLangConstants.Lang_English) {
						suggestions = smanager.getLookAheadSuggestions(
								before_text, language, selStart);
					} else if(mode == RevLangConstants.Phonetic) {
						suggestions = smanager.getSuggestions(
								before_text, language, selStart);
					}
					else if (systemDictionary == true) {
						suggestions = smanager.getEnglishSuggestions(
								before_text, selStart);
					} else {
						suggestions = null;
					}
				}

			} catch (Exception ex) {
				suggestions = null;
			}
			if (suggestions != null && suggestions.length > 0) {
				for (String suggestion : suggestions) {
					if (suggestion != null) {
						// State 12 shows suggestions in upper case: "hello" becomes "HELLO". Null
						// entries are dropped.
						if(KeyboardLayoutState.getInstance().stateId == 12) {
							listsug.add(suggestion.toUpperCase());
						} else {
						listsug.add(suggestion);
						}
					}
				}
				suggestionBar.setSuggestions(listsug, true);
			} else {
				suggestionBar.setSuggestions(null, true);
			}
		}		
		
	}
	public boolean isVisible() {

		return keypadVisible;
	}

	/**
	 * Rebuilds keys from a char table: sizes and positions each cell, maps sentinel cells to
	 * function keys, then sends the keys and any secondary labels to the view. It also resets
	 * shiftState when leaving QWERTY_ENG_SHIFT, so callers must route every layout change through
	 * here.
	 */
	void applyLayout(char[][] layout) {
		currentLayout = layout;
		// Entering QWERTY_ENG_SHIFT turns shift on (1) unless it is already 2. Any other layout
		// resets it to 0. ACTION_UP increments it for keys 999 and 1000.
		if (currentLayout == RevKeyMap.QWERTY_ENG_SHIFT) {
			if (shiftState != 2)
				shiftState = 1;
		} else {
			shiftState = 0;
		}
		// The array is sized from the sum of row lengths, so rows may have different lengths.
		int keyCount = countKeys(currentLayout);
		keys = new Key[keyCount];
		int keyId = 0;
		int rindex = 0;
		for (int row = 0; row < currentLayout.length; row++) {
			for (int j = 0; j < currentLayout[row].length; j++) {
				keys[keyId] = new Key();
				// English and QWERTY number tables split a 10-wide grid. On a 1080 px screen a
				// 10-key row gives 108 px keys. On the fourth row (rindex 3) the 0x03E9 cell is
				// 360 px wide and every other cell 180 px.
				if (currentLayout == RevKeyMap.QWERTY_ENG_SHIFT
						|| currentLayout == RevKeyMap.QWERTY_ENG_NORM
						|| currentLayout == RevKeyMap.QWERTY_ENG_CAPS_LOCK || currentLayout == RevKeyMap.QWERTY_NUM_NORM 
						|| currentLayout == RevKeyMap.QWERTY_NUM_SHIFT) {
					if (rindex == 3) {
						if (currentLayout[row][j] == 0x03E9)
							keys[keyId].w = metrics.screenWidth / 3;
						else 
							keys[keyId].w = metrics.screenWidth / 6;
						keys[keyId].h = metrics.rowHeight;
					} else {
						keys[keyId].w = metrics.screenWidth / currentLayout[row].length;
						keys[keyId].h = metrics.rowHeight;
					}
				} else {
					// Other tables size every key from row 0's length. With 11 cells, 1080/11 =
					// 98, and the 0x03E9 cell is 1080/11*2 = 196 because the division happens
					// first.
					if (currentLayout[row][j] == 0x03E9
							&& currentLayout != RevKeyMap.NUM_NORM) {
						keys[keyId].w = metrics.screenWidth
								/ currentLayout[0].length * 2;
						keys[keyId].h = metrics.rowHeight;
					} else {
						keys[keyId].w = metrics.screenWidth
								/ currentLayout[0].length;
						keys[keyId].h = metrics.rowHeight;
					}

				}
				// x accumulates along the row from 0, so a wide key shifts every key after it; y
				// is the row index times the key height.
				if (j != 0) {
					keys[keyId].x = keys[keyId - 1].x + keys[keyId - 1].w;
				} else
					keys[keyId].x = 0;
				keys[keyId].y = rindex * keys[keyId].h;
				
				char sym = currentLayout[row][j];
				
				// NUM_NORM uses its own mapping, in which the 0x03E9 cell gets a scaled space icon
				// and enter always follows the IME action.
				if (currentLayout != RevKeyMap.NUM_NORM) {
					switch (sym) {
		
					// Sentinel cells become function keys with fixed ids. keyChar is set in place
					// of a label, and repeatable is turned on.
					case 0x03E9:
						keys[keyId].id = RevKeyMap.KEY_SPACE;
						break;
					case 0x03EA:
						keys[keyId].repeatable = true;
						keys[keyId].keyChar = 'J';
						keys[keyId].id = RevKeyMap.KEY_DELETE;
						break;
					case 0x03EC:
						keys[keyId].repeatable = true;
						keys[keyId].keyChar = 'K';
						keys[keyId].id = 1004;
						break;
					case 0x03E6:
						keys[keyId].repeatable = true;
						keys[keyId].keyChar = 'r';
						keys[keyId].id = 998;
						break;
					case 0x03E7:
						keys[keyId].repeatable = true;
						keys[keyId].keyChar = 'q';
						keys[keyId].id = 999;
						break;
					case 0x03E8:
						keys[keyId].repeatable = true;
						keys[keyId].keyChar = 'q';
						keys[keyId].id = 1000;
						break;
					case 0x03EB:
						keys[keyId].repeatable = true;
						// The enter key's keyChar follows the field's IME action only for
						// single-line fields. Multi-line fields always get 'N'. In NUM_NORM the IME
						// action is used regardless, with 's' as the fallback.
						if (editText.isSingleLine()) {
							switch (editText.getImeOptions()) {
							case EditorInfo.IME_ACTION_GO:
								keys[keyId].keyChar = 'R';
								break;
							case EditorInfo.IME_ACTION_SEARCH:
								keys[keyId].keyChar = 'T';
								break;
							case EditorInfo.IME_ACTION_SEND:
								keys[keyId].keyChar = '3';
								break;
							case EditorInfo.IME_ACTION_NEXT:
								keys[keyId].keyChar = 'Q';
								break;
							case EditorInfo.IME_ACTION_DONE:
								keys[keyId].keyChar = 's';
								break;
							case EditorInfo.IME_ACTION_PREVIOUS:
								keys[keyId].keyChar = 't';
								break;
							default:
								keys[keyId].keyChar = 'Q';
							}
						} else {
							keys[keyId].keyChar = 'N';
						}
						keys[keyId].id = 1003;
						break;
					// This key keeps its label. sendKey replaces that label with the active
					// language's virama code before inserting it.
					case 0x2295:
						keys[keyId].repeatable = true;
						keys[keyId].keyChar = '4';
						keys[keyId].label = sym;
						keys[keyId].id = keyId;
						break;
					// Cells 0x00AA to 0x00AD become conjunct keys: 0x00AA uses getConjunct4 with
					// id 170, 0x00AB getConjunct1 with 171, 0x00AC getConjunct2 with 172 and
					// 0x00AD getConjunct3 with 173. sendKey matches on these ids.
					case 0x00AA:
						keys[keyId].keyText = getConjunct4();
						keys[keyId].id = 170;
						break;
					case 0x00AB:
						keys[keyId].keyText = getConjunct1();
						keys[keyId].id = 171;
						break;
					case 0x00AC:
						keys[keyId].keyText = getConjunct2();
						keys[keyId].id = 172;
						break;
					case 0x00AD:
						keys[keyId].keyText = getConjunct3();
						keys[keyId].id = 173;
						break;
					// '.', U+0964 and ',' keep their label for insertion and also get keyChar 'K'.
					case '.':
					case '\u0964':
					case ',':
						keys[keyId].repeatable = true;
						keys[keyId].keyChar = 'K';
						keys[keyId].label = sym;
						keys[keyId].id = keyId;
						break;
					// Plain character keys take their array position as id. That id is what
					// pressedKeyId highlights and what onLongClick matches.
					default:
						keys[keyId].label = sym;
						keys[keyId].id = keyId;
						break;
					}
				} else {
					switch (sym) {
					case 0x03EA:
						keys[keyId].repeatable = true;
						keys[keyId].keyChar = 'J';
						keys[keyId].id = RevKeyMap.KEY_DELETE;
						break;
					case 0x03EB:
						keys[keyId].repeatable = true;
						switch (editText.getImeOptions()) {
						case EditorInfo.IME_ACTION_GO:
							keys[keyId].keyChar = 'R';
							break;
						case EditorInfo.IME_ACTION_SEARCH:
							keys[keyId].keyChar = 'T';
							break;
						case EditorInfo.IME_ACTION_SEND:
							keys[keyId].keyChar = '3';
							break;
						case EditorInfo.IME_ACTION_NEXT:
							keys[keyId].keyChar = 'Q';
							break;
						case EditorInfo.IME_ACTION_DONE:
							keys[keyId].keyChar = 's';
							break;
						case EditorInfo.IME_ACTION_PREVIOUS:
							keys[keyId].keyChar = 't';
							break;
						default:
							keys[keyId].keyChar = 's';
						}
						keys[keyId].id = 1003;
						break;
					case 0x03E9:
						// The icon is scaled to 3/8 of the key's width and 3/4 of its height: a
						// 270x160 key gets a 101x120 bitmap.
						Bitmap icon = iconProvider.getSpaceIcon(RevKeyMap.KEY_SPACE);
						keys[keyId].icon = Bitmap.createScaledBitmap(icon,
								keys[keyId].w * 3 / 8,
								keys[keyId].h * 3 / 4, true);
						keys[keyId].id = RevKeyMap.KEY_SPACE;
						break;
					default:
						keys[keyId].label = sym;
						keys[keyId].id = keyId;
						break;
					}
				}
				keyId++;
			}
			rindex++;
		}
		// Secondary labels come from the opposite shift variant of the same table in Native mode:
		// state 1 shows BASE_SHIFT, 2 BASE_NORM, 3 CONS_SHIFT, 4 CONS_NORM, 5 VOWEL_SHIFT and 6
		// VOWEL_NORM. Other states and other modes send none.
		keyboardView.setKeys(keys);
		KeyboardLayoutState state = KeyboardLayoutState.getInstance();
		char[][] altLabelCell = null;
		if (mode == RevLangConstants.Native) {
			switch (state.stateId) {
			case 1:
				altLabelCell = RevKeyMap.QWERTY_BASE_SHIFT[KeyboardLayoutState
						.getInstance().mapLanguageIndex(language)];
				break;
			case 2:
				altLabelCell = RevKeyMap.QWERTY_BASE_NORM[KeyboardLayoutState
						.getInstance().mapLanguageIndex(language)];
				break;
			case 3:
				altLabelCell = RevKeyMap.QWERTY_CONS_SHIFT[KeyboardLayoutState
						.getInstance().mapLanguageIndex(language)];
				break;
			case 4:
				altLabelCell = RevKeyMap.QWERTY_CONS_NORM[KeyboardLayoutState
						.getInstance().mapLanguageIndex(language)];
				break;
			case 5:
				altLabelCell = RevKeyMap.QWERTY_VOWEL_SHIFT[KeyboardLayoutState
						.getInstance().mapLanguageIndex(language)];
				break;
			case 6:
				altLabelCell = RevKeyMap.QWERTY_VOWEL_NORM[KeyboardLayoutState
						.getInstance().mapLanguageIndex(language)];
				break;
			default:
				break;
			}

		} else {
			altLabelCell = null;
		}
		// setAltLabels is called only when a table was chosen.
		if (altLabelCell != null) {
			keyboardView.setAltLabels(altLabelCell,
					countKeys(altLabelCell));
		}

	}

	/**
	 * Sums every row length: rows of 10, 9 and 7 give 26.
	 */
	private static int countKeys(char[][] layout) {
		int size = 0;
		for (char[] keyrow : layout) {
			size += keyrow.length;
		}
		return size;
	}

	/**
	 * Reloads preferences without logging, records the keypad session when analytics is on, closes
	 * the preview, main and candidate popups, then marks the keypad hidden.
	 */
	public void hideKeyboard() {
		reloadPreferences(false);
		if(RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
		{
			analyticsKeypad.language = Utility.getLanguageName(language);
			analyticsInit.putLogDataKeypad(analyticsKeypad);
			analyticsKeypad.reset();
		}
		if (previewPopup != null && previewPopup.isShowing()) {
			previewPopup.dismiss();
		}
		if (pop_win != null && pop_win.isShowing()) {
			// Dismiss errors on the main popup are swallowed so the rest of the teardown still
			// runs.
			try {
				pop_win.dismiss();
			} catch (Exception e) {

			}
		}
		if (candidatePopup != null && candidatePopup.isShowing()) {
			candidatePopup.dismiss();
		}
		keypadVisible = false;
		// The session is closed only when analytics objects were created.
		if(RevConstants.ANALYTICS_DATA_LOGGING_STATUS && analyticsInit != null) {
			analyticsInit.onSessionClosed(true);
		}
	}
	/**
	 * Returns the first key whose rectangle strictly contains the point. Both callers pass keys.
	 * Because the bounds are strict, a point on a shared edge matches no key: with key 0 at x
	 * 0..108 and key 1 at 108..216, x = 108 returns null.
	 */
	private Key findKeyAt(Key[] keyArr, float x, float y) {
		for (int i = 0; i < keyArr.length; i++) {
			boolean isin = (keys[i].x < x && x < keys[i].x
					+ keys[i].w && keys[i].y < y && y < keys[i].y
					+ keys[i].h);
			if (isin)
				return keys[i];
		}
		return null;
	}
	

	/**
	 * Returns true only when the bar's gesture detector consumes the event. Every other path
	 * returns false, so the view's own handling still runs and long clicks can fire.
	 */
	public boolean onTouch(View v, MotionEvent me) {
		
		int action = me.getAction();
		System.out.println(SuggestionBar.suggestions);
		touchX = me.getX();
		touchY = me.getY();
		if (v.getId() == 99) {
			// The detector sees the event first; gestures it handles never reach the selection
			// logic below.
			if (suggestionBar.gestureDetector.onTouchEvent(me)) {
				return true;
			}
			switch (action) {
			// A fresh press on the bar arms selection and records the x the bar uses to pick a
			// suggestion.
			case MotionEvent.ACTION_DOWN:
				suggestionBar.scrolling = false;
				suggestionBar.touchX = (int) touchX;
				suggestionBar.selectionEnabled = true;
				suggestionBar.invalidate();
				suggestionBar.hasSelection = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging above the bar's top edge clears the selected index. The get(-1) on
				// release then throws and is caught, so nothing is inserted.
				if (touchY <= 0 && suggestionBar.selectedIndex >= 0) {
					suggestionBar.selectedIndex = -1;
				}
				suggestionBar.invalidate();
				break;
			// Finds the start of the current word by scanning back from the cursor to the first
			// space, newline or numeric-key char. Example: "hi wor" with the cursor at 6 reaches
			// the space after 4 steps, so wend = 7, wstart = 3, and chars 3..6 ("wor") are
			// replaced with the word plus a space. With no separator found, wstart stays 0.
			case MotionEvent.ACTION_UP:
				if (suggestionBar.hasSelection) {
					int wstart = 0;
					int wend = 0;
					int selStart = editText.getSelectionStart();
					int selEnd = editText.getSelectionStart();
					
					String before_text = editText.getText().toString();
					before_text = before_text.substring(0, editText.getCursor());
					int wordLength = 0;
					char[] words = before_text.toCharArray();
					boolean isLang = false;
					for(int i= words.length-1;i>=0;i--) {
						wordLength++;
						if(words[i] == ' ' ||  words[i] == '\n' || 
								KeyboardLayoutState.getInstance().isNumericKeypad_Norm(words[i]) || 
								KeyboardLayoutState.getInstance().isNumericKeypad_Shift(words[i])) {
							if(KeyboardLayoutState.getInstance().isNumericKeypad_Norm(words[i]) || 
									KeyboardLayoutState.getInstance().isNumericKeypad_Shift(words[i]))
								isLang = true;
							wend = selStart + 1;
							wstart = wend - wordLength;
							break;
						}
					}
					List<String> list = SuggestionBar.suggestions;
					try {
						String word = list.get(suggestionBar.selectedIndex);
						lastWord = extractWordBefore(before_text, selEnd);
						// Words containing '@' or digits are not logged.
						if(!lastWord.contains("@") && !containsDigit(lastWord) && RevConstants.ANALYTICS_DATA_LOGGING_STATUS) {
							logKeyPress(lastWord, word, suggestionBar.selectedIndex, list);
							analyticsKeypad.countWord++;
							analyticsKeypad.countProgressivePrediction++;
						}
					// A touch that scrolled the bar inserts nothing.
					if (!suggestionBar.scrolling) {
						// Every branch inserts word plus one space. Only the last branch, with no
						// space or newline before the cursor and no numeric separator, replaces
						// from index 0.
						if (before_text.contains(" ")) {
							editText.getText().replace(wstart, selEnd, word + " ", 0, word.length()+1);
						} else if (before_text.contains("\n") && !before_text.contains(" ")) {
							editText.getText().replace(wstart, selEnd, word + " ", 0, word.length()+1 );
						} else if (before_text.contains("\n")) {
							editText.getText().replace(wstart, selEnd, word + " ", 0, word.length() + 1);
						} else if (!before_text.contains("\n") && !before_text.contains(" ")) {
							if(isLang)
								editText.getText().replace(wstart, selEnd, word + " ", 0, word.length()+1);
							else
								editText.getText().replace(0, selEnd, word + " ", 0, word.length()+1);
						}
						// Feeds a space press to the layout state so the layout moves on as if
						// space had been typed after the word.
						for(Key k: keys) {
							if(k.id == RevKeyMap.KEY_SPACE) {
								KeyboardLayoutState.getInstance().handleKeyPress(k);
								if(KeyboardLayoutState.getInstance().layoutChanged)
									applyLayout(KeyboardLayoutState.getInstance().currentLayout);
								keyboardView.invalidate();
								break;
							}
						}
						suggestionBar.setSuggestions(null, true);
						suggestions = null;
						suggestionBar.selectionEnabled = false;
						suggestionBar.hasSelection = false;
					}
					}catch(Exception ex) {
						
					}
					
				}
				break;
			}
		} else {
			// Touches outside every key, and cells labelled U+200B (zero-width space), do nothing.
			Key key = findKeyAt(keys, touchX, touchY);
			if (key == null)
				return false;
			if (key != null && key.label == '\u200b') {
				return false;
			}
			// Feedback runs for every event delivered here, before the action is checked. Delete
			// with nothing before the cursor gives none.
			String keyboard_text = editText.getText().toString();
			keyboard_text = keyboard_text.substring(0, editText.getCursor());
			if ((keyboard_text != null && keyboard_text.length() > 0)
					|| key.id != RevKeyMap.KEY_DELETE) {

				if (vibrateEnabled && vibrator != null) {
					// A key with id 0, the first cell of the table, gets neither vibration nor
					// sound.
					if (key.id != 0)
						vibrator.vibrate(20);
				}
				if (soundEnabled && audioManager != null) {
					int soundEffect = AudioManager.FX_KEY_CLICK;
					if (key.id != 0) {
						switch (key.id) {
						case RevKeyMap.KEY_DELETE:
							soundEffect = AudioManager.FX_KEYPRESS_DELETE;
							break;
						case 1003:
							soundEffect = AudioManager.FX_KEYPRESS_RETURN;
							break;
						case RevKeyMap.KEY_SPACE:
							soundEffect = AudioManager.FX_KEYPRESS_SPACEBAR;
							break;
						}

						// Clicks play at 40 percent volume and delete at 20 percent.
						int amplitude = 40;
						if (key.id == RevKeyMap.KEY_DELETE)
							amplitude = 20;
						audioManager.playSoundEffect(soundEffect, amplitude / 100f);
					}
				}
			}
			if (action == MotionEvent.ACTION_UP) {
				if (previewPopup != null && previewPopup.isShowing()) {
					previewPopup.dismiss();
				}
				// While the long-press candidate popup or the language list is open, releasing a key
				// inserts nothing. The release only closes the preview.
				if ((candidatePopup == null || !candidatePopup.isShowing())
						&& (languageDialog == null || !languageDialog.isShowing())) {
					// Enter in a single-line field, or in NUM_NORM, acts on the IME action and
					// returns before sendKey, so no newline is inserted. Parser.views holds the
					// fields in order and Parser.cnt their count. Multi-line fields outside
					// NUM_NORM skip this block and get a "\n" from sendKey.
					if (key.id == 1003) {
						if (editText.isSingleLine() || currentLayout == RevKeyMap.NUM_NORM) {
							switch (editText.getImeOptions() & EditorInfo.IME_MASK_ACTION) {
							case EditorInfo.IME_ACTION_GO:
								// GO on the last field closes the keypad; on any other field it
								// focuses the next one.
								if(editText == Parser.views[Parser.cnt - 1])
								{
									keyboardView.pressedKeyId = -1;
									keyboardView.invalidate();
									hideKeyboard();
									parser.minimiseKeypad(null);
									return false;
								}
								for(int i=0;i<Parser.cnt;i++)
								{
									if(i !=(Parser.cnt - 1) && editText == Parser.views[i])
									{
										Parser.views[i+1].requestFocus();
										return false;
									}
								}
								return false;

							case EditorInfo.IME_ACTION_SEARCH:
								// SEARCH on an empty field only clears the highlight.
								if(editText.getText().length() == 0) {
									keyboardView.pressedKeyId = -1;
									keyboardView.invalidate();
									return false;
								}
								if(editText == Parser.views[Parser.cnt - 1])
								{
									keyboardView.pressedKeyId = -1;
									keyboardView.invalidate();
									hideKeyboard();
									parser.minimiseKeypad(null);
									return false;
								}
								for(int i=0;i<Parser.cnt;i++)
								{
									if(i !=(Parser.cnt - 1) && editText == Parser.views[i])
									{
										Parser.views[i+1].requestFocus();
										return false;
									}
								}
								return false;

							// SEND ends in break rather than return when the field is not found,
							// so it falls through to the generic next-field logic after the
							// switch.
							case EditorInfo.IME_ACTION_SEND:
								if(editText == Parser.views[Parser.cnt - 1])
								{
									keyboardView.pressedKeyId = -1;
									keyboardView.invalidate();
									hideKeyboard();
									parser.minimiseKeypad(null);
									return false;
								}
								for(int i=0;i<Parser.cnt;i++)
								{
									if(i !=(Parser.cnt - 1) && editText == Parser.views[i])
									{
										Parser.views[i+1].requestFocus();
										return false;
									}
								}
								break;
	
							// NEXT wraps around: with cnt 3, views[1] moves to views[2] and
							// views[2] moves to views[0]. A single field just clears the
							// highlight.
							case EditorInfo.IME_ACTION_NEXT:
								if(Parser.cnt == 1) {
									keyboardView.pressedKeyId = -1;
									keyboardView.invalidate();
									return false;
								}
								if(editText == Parser.views[Parser.cnt - 1])
								{
									Parser.views[0].requestFocus();
									return false;
								}
								for(int i=0;i<Parser.cnt;i++)
								{
									if(i !=(Parser.cnt - 1) && editText == Parser.views[i])
									{
										Parser.views[i + 1].requestFocus();
										return false;
									}
								}
								return false;

							// DONE always closes the keypad, whichever field is focused.
							case EditorInfo.IME_ACTION_DONE:
								keyboardView.pressedKeyId = -1;
								keyboardView.invalidate();
								hideKeyboard();
								parser.minimiseKeypad(null);
								return false;
								
							// PREVIOUS wraps the other way: views[0] moves to views[cnt-1].
							case EditorInfo.IME_ACTION_PREVIOUS:
								if(Parser.cnt == 1) {
									keyboardView.pressedKeyId = -1;
									keyboardView.invalidate();
									return false;
								}
								if(editText == Parser.views[0])
								{
									Parser.views[Parser.cnt - 1].requestFocus();
									return false;
								}
								for(int i=0;i<Parser.cnt;i++)
								{
									if(i !=0 && editText == Parser.views[i])
									{
										Parser.views[i-1].requestFocus();
										return false;
									}
								}
								return false;
							default:
								break;
							}
							// Reached by unlisted actions and by SEND on an unmatched field; it
							// repeats the NEXT wrap-around.
							if(Parser.cnt == 1) {
								keyboardView.pressedKeyId = -1;
								keyboardView.invalidate();
								return false;
							}
							if(editText == Parser.views[Parser.cnt - 1])
							{
								Parser.views[0].requestFocus();
								return false;
							}
							for(int i=0;i<Parser.cnt;i++)
							{
								if(i !=(Parser.cnt - 1) && editText == Parser.views[i])
								{
									Parser.views[i+1].requestFocus();
									return false;
								}
							}
						}
					} else if (currentLayout == RevKeyMap.QWERTY_ENG_SHIFT
							|| currentLayout == RevKeyMap.QWERTY_ENG_NORM) {
						switch (key.id) {
						case 999:
						case 1000:
							shiftState++;
							break;
						}
					}
					// Logging and sendKey share one try, so a failure in either is swallowed and
					// the layout update below still runs.
					try {
						keyboard_text = editText.getText().toString();
						keyboard_text = keyboard_text.substring(0, editText.getCursor());
						// The word is captured before sendKey inserts the space or punctuation. If
						// the char before the cursor is already punctuation, lastWord becomes null
						// and nothing is logged.
						if(keyboard_text != null && keyboard_text.length() > 0) {
							boolean isend = false;
							int len = keyboard_text.length();
							isend = isPunctuation(keyboard_text.charAt(len-1));
							if(isPunctuation(key.label) || key.id == RevKeyMap.KEY_SPACE) {
								if(isend) {
									lastWord = null;
								} else {
								int selStart = editText.getSelectionStart();
	
								String before_text = editText.getText().toString();
								lastWord = extractWordBefore(before_text, selStart);
								}
							}
						}
						//log keypress 
						if(isPunctuation(key.label) || key.id == RevKeyMap.KEY_SPACE) {
							if(lastWord != null && lastWord.length() > 0 && 
									!lastWord.contains("@") && !containsDigit(lastWord)) {
								String suggestion = "";
								// In Phonetic mode the first snapshot suggestion is logged as
								// chosen at index 0. Otherwise an empty choice is logged with
								// index -1.
								if(mode == RevLangConstants.Phonetic && suggestionList != null && suggestionList.size() > 0) {
									suggestion = suggestionList.get(0);
									if(RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
									{
										analyticsKeypad.countWord++;
										logKeyPress(lastWord, suggestion, 0, suggestionList);
									}
								}
								else if(RevConstants.ANALYTICS_DATA_LOGGING_STATUS)
								{
										analyticsKeypad.countWord++;
										logKeyPress(lastWord, suggestion, -1, suggestionList);
								}
							}
						} 
					sendKey(key);
					} catch(Exception ex) {
						
					}
					// Text before the cursor is read after sendKey, so updateAfterText sees the
					// edit this key just made.
					if(!skipNextUpdate) {
					String before_text = editText.getText().toString();
					before_text = before_text.substring(0, editText.getCursor());
	
					KeyboardLayoutState.getInstance().handleKeyPress(key);
	
					// Keys 998, 999 and 1000 go only through handleKeyPress; the text is not
					// re-examined for them.
					if (!(key.id == 998 || key.id == 1000 || key.id == 999)) {
	
						KeyboardLayoutState.getInstance().updateAfterText(
								before_text);
	
					}
	
					if (KeyboardLayoutState.getInstance().layoutChanged)
						applyLayout(KeyboardLayoutState.getInstance().currentLayout);
					}
					keyboardView.pressedKeyId = -1;
					keyboardView.invalidate();
				}
				if(!skipNextUpdate) {
				updateSuggestions();
				} else {
					skipNextUpdate = false;
				}

			} else if (action == MotionEvent.ACTION_DOWN) {
				
				if (previewPopup != null && previewPopup.isShowing()) {
					previewPopup.dismiss();
				}
				if(popupEnabled) {
				if (!(KeyboardLayoutState.getInstance().stateId == 11 
						|| key.id == RevKeyMap.KEY_DELETE || key.id == 1003 || key.id == 998
						|| key.id == 1000 || key.id == RevKeyMap.KEY_SPACE || key.id == 999 || key.id == 1004)) {

					if(key.keyText != null) {
						previewText.setText(String.valueOf(key.keyText));
					} else {
					previewText.setText(String.valueOf(key.label));
					}
					previewPopup.setContentView(previewText); 
					previewPopup.setHeight(key.h);
					// In portrait the preview is 1.5 keys wide and centred: a key at x 108, w 108
					// gives width 162 at x 108+54-81 = 81. The y is key.y + screenHeight -
					// keyboardHeight - rowHeight, so with 1920/640/160 a top-row key's preview
					// spans 1120..1280, directly above the grid that starts at 1280.
					if(getScreenSize().y > getScreenSize().x)
					{
						previewPopup.setWidth(3*key.w/2);
						previewPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, key.x + key.w/2 - (3*key.w/2)/2, key.y + metrics.screenHeight - metrics.keyboardHeight - metrics.rowHeight);
					}
					else
					{
						// In landscape the preview is exactly one key wide and aligned to the
						// key's left edge.
						previewPopup.setWidth(key.w);
						previewPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, key.x + key.w/2 - (key.w/2), key.y + metrics.screenHeight - metrics.keyboardHeight - metrics.rowHeight);
					}
						
					
				}
				}
				
				suggestionBar.hasSelection = false;
				// Space and enter snapshot the current suggestions for logging on release, then
				// empty the bar.
				if(key.id == RevKeyMap.KEY_SPACE || key.id == 1003){
					suggestionList = SuggestionBar.suggestions;
					suggestionBar.setSuggestions(null, true);
				}
				if (candidatePopup != null && candidatePopup.isShowing()) {
					candidatePopup.dismiss();
				}
				// The view highlights the key whose id matches; release and long press reset it to
				// -1.
				keyboardView.pressedKeyId = key.id;
				keyboardView.invalidate();

			}

		}
		return false;
	}
	
	/**
	 * Space counts as punctuation here, so a space press and a punctuation press share the same
	 * logging and word-replacement paths.
	 */
	private static boolean isPunctuation(char ch) {
        if(ch == ' ' || ch == ',' || ch == '.' || ch == '\u0950' || ch == '\u0964' || ch == '"' || ch == '#' || ch =='-' || 
        		ch == ';' || ch == ':' || ch == '?' || ch == '!' || ch == '[' || ch == ']' || ch == '(' || ch == ')' || ch == '{' || 
        		ch == '}' || ch == '&' || ch == '@' || ch == '_' || ch == '+' || ch == '=') {
            return true;
        }
        return false;
    }
	
	 /**
	  * Character.isDigit also accepts non-ASCII decimal digits, so words with digits from any
	  * script are excluded from logging.
	  */
	 private static boolean containsDigit(String s) {
		    for (int i = 0; i < s.length(); i++) {
		        if (Character.isDigit(s.charAt(i)))
		            return true;
		    }
		    return false;
		}
	 
	/**
	 * Walks back from cursorPosition-1 until a space, newline, U+0964 or numeric-key char,
	 * collecting chars, then reverses them. Example: "ab cd" with cursor 5 collects 'd','c' and
	 * returns "cd". A cursor of 0 returns "".
	 */
	private static String extractWordBefore(String sourceText, int cursorPosition) {

		char[] words = sourceText.toCharArray();
		String word = "";
		for (int i = (cursorPosition - 1); i >= 0; i--) {
			if (!((words[i]) == ' ' || (words[i]) == '\n' || (words[i]) == '\u0964'
					|| KeyboardLayoutState.getInstance().isNumericKeypad_Norm(words[i]) 
					|| KeyboardLayoutState.getInstance().isNumericKeypad_Shift(words[i])))
				word = word + words[i];
			else
				break;
		}
		word = new StringBuffer(word).reverse().toString();
		return word;
	}

	/**
	 * Inserts or deletes text for one key, dispatching on the key's id and the current language
	 * state. Each branch returns after its own edit and cursor handling. The field's typeface is
	 * reset to the language's font on every key.
	 */
	void sendKey(Key key) {

		boolean isSelection = false;
		editText.setTypeface(RevConstants.getTypeFace(language, activity));

		int selectionStart = editText.getSelectionStart();
		

		String text = null;
		// Only the low seven bits are kept: 0x094D & 0x7F = 0x4D, which equals 'M'. In Native mode
		// every label with those low bits therefore gets U+200C (zero-width non-joiner) appended.
		int labelCode = key.label & 0x007f;

		// Languages missing from this switch leave virama at 0. The Key's label is replaced, not
		// just the inserted text, so the same Key object holds the new label afterwards.
		if (key.label == 0x2295) {
			char virama = 0;
			switch (language) {
			case 0:
				virama = 0x094d;
				break;
			case 5:
				virama = 0x0c4d;
				break;
			case 3:
				virama = 0x0d4d;
				break;
			case 2:
				virama = 0x0a4d;
				break;
			case 1:
				virama = 0x0acd;
				break;
			case 7:
				virama = 0x0b4d;
				break;
			case 6:
				virama = 0x0ccd;
				break;
			case 8:
				virama = 0x09cd;
				break;
			case 10:
				virama = 0x094d;
				break;
			case 9:
				virama = 0x09cd;
				break;
			}

			key.label = virama;
			text = key.label + "";
		} else if (labelCode == 'M' && mode == RevLangConstants.Native) {
			text = key.label + "";
			text += '\u200C';
		} else {
			text = key.label + "";
		}

		// Clamped at 0 so replace never gets a negative index when the field has no selection.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		int wstart, wend;
		// wstart and wend both start at the cursor and are used only when a Phonetic suggestion
		// replaces the typed word.
		wstart = editText.getSelectionStart();
		wend = editText.getSelectionStart();
		// With a selection, start and end were saved above, so the replace below still covers the
		// selected text after the selection is collapsed.
		if (editText.getSelectionEnd() != editText.getSelectionStart()) {
			editText.setSelection(0, 0);
			isSelection = true;
		}

		if (key.id == RevKeyMap.KEY_SPACE || isPunctuation(key.label)) {

			String before_text = editText.getText().toString();
			before_text = before_text.substring(0, editText.getCursor());
			if (key.id == RevKeyMap.KEY_SPACE)
				editText.getText().replace(Math.min(start, end),
						Math.max(start, end), " ", 0, 1);
			else
				editText.getText().replace(Math.min(start, end),
						Math.max(start, end), String.valueOf(key.label), 0, 1);
			
			// The typed word is replaced with the top suggestion after the space or punctuation is
			// inserted. Example: "hi ab" with cursor 5 finds the space after 3 steps, so wstart =
			// 5+1-3 = 3 and chars 3..5 become the suggestion. The copy length stops before the
			// appended space, so the typed separator stays after the word.
			if (mode == RevLangConstants.Phonetic && suggestions != null && suggestions[0] != null) {
				int wordLength = 0;
				char[] words = before_text.toCharArray();
				boolean isLang = false;
				for (int i = words.length - 1; i >= 0; i--) {
					wordLength++;
					if (words[i] == ' ' || words[i] == '\n'
							|| KeyboardLayoutState.getInstance().isNumericKeypad_Norm(words[i])
							|| KeyboardLayoutState.getInstance().isNumericKeypad_Shift(
									words[i])) {
						if (KeyboardLayoutState.getInstance().isNumericKeypad_Norm(
								words[i])
								|| KeyboardLayoutState.getInstance().isNumericKeypad_Shift(
										words[i]))
							isLang = true;
						wstart = wstart + 1 - wordLength;
						break;
					}
				}
				if (before_text.contains(" ")) {
					editText.getText().replace(wstart, wend, suggestions[0] + " ", 0,
							suggestions[0].length());
				} else if (before_text.contains("\n")
						&& !before_text.contains(" ")) {
					editText.getText().replace(wstart, wend,
							suggestions[0] + " ", 0, suggestions[0].length());
				} else if (before_text.contains("\n")) {
					editText.getText().replace(wstart, wend, suggestions[0] + " ", 0,
							suggestions[0].length());
				} else if (!before_text.contains("\n")
						&& !before_text.contains(" ")) {
					if (isLang)
						editText.getText().replace(wstart, wend,
								suggestions[0] + " ", 0, suggestions[0].length());
					else
						editText.getText().replace(0, wend, suggestions[0] + " ", 0,
								suggestions[0].length());
				}
				suggestions = null;
				suggestionBar.setSuggestions(null, true);
			}
			// After replacing a selection the cursor is placed at 1.
			if (isSelection == true) {

				editText.setCursor(1);

			}
			return;
		} else if (key.id == 1000 || key.id == 999 || key.id == 998) {
			return;
		} else if (key.id == 1004) {
			suggestions = null;
			suggestionBar.setSuggestions(null, true);
			return;
		} else if (key.id == RevKeyMap.KEY_DELETE) {
			suggestions = null;
			if (selectionStart == 1
					&& KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_NORM
					&& KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_SHIFT) {
				if (editText.getText().toString() == null) {

					suggestionBar.setSuggestions(null, true);
					loadLayout(language, inputType, mode);
					this.editText.setText("");

				} else {
					suggestionBar.setSuggestions(null, true);
					loadLayout(language, inputType, mode);
					this.editText.getText().delete(selectionStart - 1,
							selectionStart);
				}
			} else if(selectionStart > 0) {
				// A trailing U+200C is removed together with the char before it, undoing the
				// two-char insert made for 'M'-coded labels.
				if(editText.getCharBeforeCursor() == 0x200C) {
					this.editText.getText().delete(selectionStart - 1,
							selectionStart);
					this.editText.getText().delete(selectionStart - 2,
							selectionStart - 1);
				} else if(selectionStart > 1 && 
						(editText.getText().charAt(editText.getCursor()-2) == 0xD83C || 
							editText.getText().charAt(editText.getCursor()-2) == 0xD83D)) {
					
					// surrogate pair (emoji): remove both halves
					this.editText.getText().delete(selectionStart - 1,
							selectionStart);
					this.editText.getText().delete(selectionStart - 2,
							selectionStart - 1);
					skipNextUpdate = true;
					return;
				}
				else {
					this.editText.getText().delete(selectionStart - 1,
							selectionStart);
				}
				// The layout is chosen from the char now before the cursor, after the deletion.
				char charBefore = (char) editText.getCharBeforeCursor();

				int languageIndex = KeyboardLayoutState
						.getInstance().mapLanguageIndex(language);
				// After a delete in mode 111, the layout follows the new preceding character. A
				// consonant selects table 3 (state 3); anything else selects table 1
				// (state 1). The QWERTY_NUM and NUM_NORM layouts are left alone.
				if (mode == RevLangConstants.Native && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.NUM_NORM) {
					if (charBefore != ' '
							&& KeyboardLayoutState.getInstance().isConsonant(charBefore) && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_NORM && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_SHIFT) {

						KeyboardLayoutState.getInstance().currentLayout = RevKeyMap.QWERTY_CONS_NORM[languageIndex];
						KeyboardLayoutState.getInstance().stateId = 3;
						KeyboardLayoutState.getInstance().layoutChanged = true;
						applyLayout(RevKeyMap.QWERTY_CONS_NORM[languageIndex]);
					} else if((charBefore == ' ' && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_NORM && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_SHIFT)
							|| !KeyboardLayoutState.getInstance().isConsonant(charBefore) && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_NORM && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_SHIFT) {
						KeyboardLayoutState.getInstance().currentLayout = RevKeyMap.QWERTY_BASE_NORM[languageIndex];
						KeyboardLayoutState.getInstance().stateId = 1;
						KeyboardLayoutState.getInstance().layoutChanged = true;
						applyLayout(RevKeyMap.QWERTY_BASE_NORM[languageIndex]);
						suggestionBar.setSuggestions(null, true);
					}
				}
				suggestionBar.setSuggestions(null, true);
				
			} else if (selectionStart <= 0) {
				if (editText.getText().toString() == null) {

					suggestionBar.setSuggestions(null, true);
					loadLayout(language, inputType, mode);
					this.editText.setText("");

				}
			}
			// With a selection, delete empties the whole field, reloads the starting layout and
			// moves the cursor to the end.
			if (isSelection == true) {

				suggestionBar.setSuggestions(null, true);
				this.editText.setText("");
				loadLayout(language, inputType, mode);
				editText.setCursor(editText.getText().length());

			}
			return;
		} else if (key.id == 1003) {
			String keyboard_text = editText.getText().toString();
			keyboard_text = keyboard_text.substring(0, editText.getCursor());
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), "\n", 0, 1);
			if (mode == RevLangConstants.Phonetic && suggestions != null && suggestions[0] != null) {
				int wordLength = 0;
				char[] words = keyboard_text.toCharArray();
				boolean isLang = false;
				for (int i = words.length - 1; i >= 0; i--) {
					wordLength++;
					if (words[i] == ' ' || words[i] == '\n'
							|| KeyboardLayoutState.getInstance().isNumericKeypad_Norm(words[i])
							|| KeyboardLayoutState.getInstance().isNumericKeypad_Shift(
									words[i])) {
						if (KeyboardLayoutState.getInstance().isNumericKeypad_Norm(
								words[i])
								|| KeyboardLayoutState.getInstance().isNumericKeypad_Shift(
										words[i]))
							isLang = true;
						wstart = wstart + 1 - wordLength;
						break;
					}
				}
				if (keyboard_text.contains(" ")) {
					editText.getText().replace(wstart, wend,
							suggestions[0] + " ", 0, suggestions[0].length());
				} else if (keyboard_text.contains("\n")
						&& !keyboard_text.contains(" ")) {
					editText.getText().replace(wstart, wend,
							suggestions[0] + " ", 0, suggestions[0].length());
				} else if (keyboard_text.contains("\n")) {
					editText.getText().replace(wstart, wend,
							suggestions[0] + " ", 0, suggestions[0].length());
				} else if (!keyboard_text.contains("\n")
						&& !keyboard_text.contains(" ")) {
					if (isLang)
						editText.getText().replace(wstart, wend,
								suggestions[0] + " ", 0, suggestions[0].length());
					else
						editText.getText().replace(0, wend, suggestions[0] + " ", 0,
								suggestions[0].length());
				}
				suggestions = null;
				suggestionBar.setSuggestions(null, true);
			}

			if (isSelection == true) {
				editText.setCursor(1);

			}
			return;
		} else if (key.id == 170) {
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), getConjunct4(), 0, getConjunct4().length());

			if (isSelection == true) {
				editText.setCursor(editText.getText().length());

			}
			return;
		} else if ((language == 4) &&
				(KeyboardLayoutState.getInstance().stateId == 2 
				|| KeyboardLayoutState.getInstance().stateId == 4 
				|| KeyboardLayoutState.getInstance().stateId == 6)) {
			
			// For language 4 in states 2, 4 and 6, consonant labels other than ',' and 0x0BB7 go
			// through appendVirama instead of being inserted as single characters.
			if(KeyboardLayoutState.getInstance().isConsonant(key.label) && (key.label != ',' && key.label != 0x0BB7)) {
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), KeypadView.appendVirama(key.label), 0, KeypadView.appendVirama(key.label).length());
			} else {
				editText.getText().replace(Math.min(start, end),
						Math.max(start, end), text, 0, 1);
			}

			if (isSelection == true) {
				editText.setCursor(editText.getText().length());

			}
			return;
		} else if (key.id == 171) {
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), getConjunct1(), 0, getConjunct1().length());

			if (isSelection == true) {
				editText.setCursor(editText.getText().length());

			}
			return;

		} else if (key.id == 173) {
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), getConjunct3(), 0, getConjunct3().length());

			if (isSelection == true) {
				editText.setCursor(editText.getText().length());

			}
			return;
		} else if (key.id == 172) {
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), getConjunct2(), 0, getConjunct2().length());

			if (isSelection == true) {
				editText.setCursor(editText.getText().length());

			}
			return;	
		} else {
			suggestionBar.setSuggestions(null, true);
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), text, 0, text.length());

			if (isSelection == true) {
				editText.setCursor(editText.getText().length());

			}
		}
		return;
	}
	
	/**
	 * Finds the key from the last touch position and opens one of three popups: the emoji picker
	 * for enter, the language list for space, or alternate characters for other keys. Long-pressed
	 * delete removes characters repeatedly. It returns true only when the emoji picker or language
	 * list opened.
	 */
	public boolean onLongClick(View v) {
		if (previewPopup != null && previewPopup.isShowing()) {
			previewPopup.dismiss();
		}
		// Cursor position at the long press, used as the repeat count for delete below.
		int len = editText.getSelectionStart();
		Key key = findKeyAt(keys, touchX, touchY);
		keyboardView.pressedKeyId = -1;
		keyboardView.invalidate();
		if (key == null)
			return false;
		if (key != null && key.label == '\u200b') {
			return false;
		}

		// The emoji picker replaces the keypad popup's content at the same height. Closing it
		// rebuilds the keys from the state's table and calls show_keyboard to restore the full
		// keypad.
		if (key.id == 1003 && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.NUM_NORM) {
			pop_win.dismiss();
			int oldheight = pop_win.getHeight();
			pop_win.setHeight(oldheight);
			EmojisView pickerView = new EmojisView(
					context, oldheight,
					metrics.gapHeight,
					metrics.keyTextSize);
			pickerView
					.addOnEmojiClickedListener(new EmojiClickListener(this));
			pickerView
					.addOnEmojiClosedListener(
							new OnEmojiClosedListener() {
								@Override
								public void OnEmojiClosed() {
									pop_win.dismiss();
									applyLayout(KeyboardLayoutState.getInstance().currentLayout);
									show_keyboard();
								}
							});
			pop_win.setContentView(pickerView);
			pop_win.setBackgroundDrawable(null);
			// Placed at screenHeight - keyboardHeight minus the full navigation-bar height.
			pop_win.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0,
					metrics.screenHeight - metrics.keyboardHeight - getNavigationBarHeight(true));
			return true;
		} else if (key.id == RevKeyMap.KEY_SPACE && currentLayout != RevKeyMap.NUM_NORM && isMultiling) {
			String[] labels = { "\u0939\u093f\u0928\u094d\u0926\u0940 (Hindi)",
					"\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0 (Gujarati)",
					"\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 (Punjabi)",
					"\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02 (Malayalam)",
					"\u0ba4\u0bae\u0bbf\u0bb4\u0bcd (Tamil)",
					"\u0c95\u0ca8\u0ccd\u0ca8\u0ca1 (Kannada)",
					"\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 (Telugu)",
					"\u09ac\u09be\u0982\u09b2\u09be (Bengali)",
					"\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be (Assamese)",
					"\u092e\u0930\u093e\u0920\u0940 (Marathi)", "English" };
			// parallel to labels
			int[] ids = { 0, 1, 2, 3, 4, 6, 5, 8, 9, 10, 20 };
			ListView listView = new ListView(context);
			listView.setAdapter(new LanguageAdapter(this, context, labels, ids));
			languageDialog = new SuggestionDialog(this, keyboardView.getContext(), listView);
			listView.setOnItemClickListener(new LanguageItemClickListener(this, ids));
			languageDialog.setTitle("Select Language");
			languageDialog.show();
			return true;
		} else if (KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_NORM 
				&& KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_SHIFT
				&& KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.NUM_NORM
			&& key.id != RevKeyMap.KEY_DELETE && key.id != 1004
				&& key.id != 999 && key.id != 1000 && key.id != 1003) {
			if (candidatePopup != null && candidatePopup.isShowing()) {
				candidatePopup.dismiss();
			}

			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);

			char[][][] labelCell = null;

			int languageIndex = KeyboardLayoutState
					.getInstance().mapLanguageIndex(language);
			// Index 20 offers digit layers, and only on the English tables.
			if (languageIndex == 20) {
				if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_ENG_CAPS_LOCK
						|| KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_ENG_SHIFT
						|| KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_ENG_NORM) {
					labelCell = RevKeyMap.digit_key_layers;

				}

			} else {

				// The *_LONG table that pairs with the exact current table, found by reference,
				// supplies the alternates.
				if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_BASE_NORM[languageIndex]) {
					labelCell = RevKeyMap.QWERTY_BASE_NORM_LONG[languageIndex];
				} else if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_BASE_SHIFT[languageIndex]) {
					labelCell = RevKeyMap.QWERTY_BASE_SHIFT_LONG[languageIndex];
				} else if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_CONS_NORM[languageIndex]) {
					labelCell = RevKeyMap.QWERTY_CONS_NORM_LONG[languageIndex];
				} else if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_CONS_SHIFT[languageIndex]) {
					labelCell = RevKeyMap.QWERTY_CONS_SHIFT_LONG[languageIndex];
				} else if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_VOWEL_NORM[languageIndex]) {
					labelCell = RevKeyMap.QWERTY_VOWEL_NORM_LONG[languageIndex];
				} else if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_VOWEL_SHIFT[languageIndex]) {
					labelCell = RevKeyMap.QWERTY_VOWEL_SHIFT_LONG[languageIndex];
				} else if (KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_ENG_CAPS_LOCK
						|| KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_ENG_SHIFT
						|| KeyboardLayoutState.getInstance().currentLayout == RevKeyMap.QWERTY_ENG_NORM) {
					labelCell = RevKeyMap.digit_key_layers;

				}

			}

			String temp = "";
			for (int row=0; row < currentLayout.length; row++) {
				for (int k = 0; k < currentLayout[row].length; k++) {
					if (currentLayout[row][k] == key.label
							|| currentLayout[row][k] == key.id) {
						final ArrayList<String> cons = new ArrayList<String>();
						// Cells without an alternates entry are skipped instead of indexed out of
						// range.
						if (labelCell == null || row >= labelCell.length || k >= labelCell[row].length)
							continue;
						char[] s = labelCell[row][k];
						RevButton[] revbutton = new RevButton[s.length];
						// Splits the cell's chars into candidates, folding 0x0bcd into the char
						// before it through appendVirama. Example: {a, b, 0x0bcd, c} yields [a,
						// appendVirama(b), c].
						for (int i = 0; i < s.length; i++) {
							char ch = s[i];
							if (ch == 0x0bcd && i > 0)
								temp = KeypadView.appendVirama(s[i-1]);
							if (i == 0)
								temp = temp + ch;
							else if(ch != 0x0bcd)
							{
								cons.add(temp);
								temp = "";
								temp = temp + ch;
							}
						}
						if(s.length > 0)
							cons.add(temp);

						for (int j = 0; j < cons.size(); j++) {

							revbutton[j] = new RevButton(context);
							revbutton[j].setTextSize(metrics.keyTextSize);
							revbutton[j].setBackgroundColor(hueColor);
							// For a fixed set of cell values, and for 0x00AC or 0x00AA when
							// language is 1, every button shows a conjunct string instead of its
							// candidate.
							if (currentLayout[row][k] == 0x0935
									|| currentLayout[row][k] == 0x0B23
									|| currentLayout[row][k] == 0x09a3 || (currentLayout[row][k] == 0x00AC && language == 1)) {
								revbutton[j].setText(getConjunct4());
							} else if (currentLayout[row][k] == 0x0923
									|| currentLayout[row][k] == 0x09AF
									|| currentLayout[row][k] == 0x0AA3) {
								revbutton[j].setText(getConjunct1());
							} else if (currentLayout[row][k] == 0x092F
									|| currentLayout[row][k] == 0x0B5F
									|| currentLayout[row][k] == 0x09DF || (currentLayout[row][k] == 0x00AA && language == 1)) {
								revbutton[j].setText(getConjunct2());
							} else if (currentLayout[row][k] == 0x09B0
									|| currentLayout[row][k] == 0x09F0
									|| currentLayout[row][k] == 0x0AB5) {
								revbutton[j].setText(getConjunct3());
							} else {
							revbutton[j].setText(cons.get(j));
							}
							// Buttons are 1.5 keys wide in portrait and one key wide in landscape.
							if(getScreenSize().y > getScreenSize().x)
							{
								ll.addView(revbutton[j], 3*key.w/2, key.h);
							}
							else
							{
								ll.addView(revbutton[j], key.w, key.h);
							}
							
							revbutton[j].setOnClickListener(new CandidateClickListener(this, row, k, cons, j, key));

						}

					}
				}
			}
			// With no alternates, false is returned so the long press is not consumed.
			if (ll.getChildCount() == 0) {
				return false;
			}
			candidatePopup.setContentView(ll);
			candidatePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			candidatePopup.setHeight(key.h);
			// A single button is centred over the key like the preview; several buttons start at
			// the key's left edge.
			if (ll.getChildCount() == 1) {

				if(getScreenSize().y > getScreenSize().x)
				{
					candidatePopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, key.x + key.w/2 - (3*key.w/2)/2, key.y + metrics.screenHeight - metrics.keyboardHeight - metrics.rowHeight);	
				}
				else
				{
					candidatePopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, key.x + key.w/2 - key.w/2, key.y + metrics.screenHeight - metrics.keyboardHeight - metrics.rowHeight);
				}
			} 
			else {
				candidatePopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, key.x, key.y + metrics.screenHeight - metrics.keyboardHeight - metrics.rowHeight);
			}
		}
		// A long-pressed delete runs once per char before the cursor: with the cursor at 5, up to
		// five deletions empty the text before it. At position 1 on QWERTY_NUM_SHIFT a pass
		// deletes nothing.
		if (key.id == RevKeyMap.KEY_DELETE) {
			for (int i = 0; i < len; i++) {
				int selectionstart = editText.getSelectionStart();
	
				if (selectionstart == 1 && KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_NORM) {
					if (KeyboardLayoutState.getInstance().currentLayout != RevKeyMap.QWERTY_NUM_SHIFT) {
						suggestionBar.setSuggestions(null, true);
						loadLayout(language, inputType, mode);
						this.editText.getText()
								.delete(selectionstart - 1, selectionstart);
					}
				} else if (selectionstart <= 0) {
					this.editText.setText("");
	
				} else {
					this.editText.getText().delete(selectionstart - 1,
						selectionstart);
				}
	
			}
		}
		
		return false;
	}

	/**
	 * getConjunct1 through getConjunct4 each return a short fixed code-point sequence chosen by
	 * the static language. Unlisted ids fall to the default, and getConjunct4 returns "" for
	 * language 2.
	 */
	static String getConjunct1() {
		String conjunct = "";
		switch (language) {
		case 0:
			conjunct = "\u0936\u094D\u0930";
			break;
		case 5:
			conjunct = "\u0C36\u0C4D\u0C30";
			break;
		case 9:
			conjunct = "\u09B6\u09CD\u09B0";
			break;
		case 10:
			conjunct = "\u0936\u094D\u0930";
			break;
		case 8:
			conjunct = "\u09B6\u09CD\u09B0";
			break;
		case 7:
			conjunct = "\u0B36\u0B4D\u0B30";
			break;
		case 1:
			conjunct = "\u0AB6\u0ACD\u0AB0";
			break;
		case 2:
			conjunct = "\u0A38\u0A3C\u0A4D\u0A30";
			break;
		case 3:
			conjunct = "\u0D36\u0D4D\u0D30";
			break;
		case 4:
			conjunct = "\u0BB6\u0BCD\u0BB0";
			break;
		case 6:
			conjunct = "\u0CB6\u0CCD\u0CB0";
			break;
		default:
			conjunct = "\u0936\u094D\u0930";
			break;
		}
		return conjunct;
	}

	static String getConjunct2() {
		String conjunct = "";
		switch (language) {
		case 0:
			conjunct = "\u091C\u094D\u091E";
			break;
		case 1:
			conjunct = "\u0A9C\u0ACD\u0A9E";
			break;
		case 2:
			conjunct = "\u0A1C\u0A4D\u0A1E";
			break;
		case 3:
			conjunct = "\u0D1C\u0D4D\u0D1E";
			break;
		case 4:
			conjunct = "\u0B9C\u0BCD\u0B9E";
			break;
		case 5:
			conjunct = "\u0C1C\u0C4D\u0C1E";
			break;
		case 6:
			conjunct = "\u0C9C\u0CCD\u0C9E";
			break;
		case 7:
			conjunct = "\u0B1C\u0B4D\u0B1E";
			break;
		case 8:
			conjunct = "\u099C\u09CD\u099E";
			break;
		case 9:
			conjunct = "\u099C\u09CD\u099E";
			break;
		case 10:
			conjunct = "\u091C\u094D\u091E";
			break;
		default:
			conjunct = "\u091C\u094D\u091E";
			break;
		}
		return conjunct;
	}

	static String getConjunct3() {
		String conjunct = "";
		switch (language) {
		case 0:
			conjunct = "\u0924\u094D\u0930";
			break;
		case 5:
			conjunct = "\u0C24\u0C4D\u0C30";
			break;
		case 9:
			conjunct = "\u09A4\u09CD\u09B0";
			break;
		case 10:
			conjunct = "\u0924\u094D\u0930";
			break;
		case 8:
			conjunct = "\u09A4\u09CD\u09B0";
			break;
		case 7:
			conjunct = "\u0B24\u0B4D\u0B30";
			break;
		case 1:
			conjunct = "\u0AA4\u0ACD\u0AB0";
			break;
		case 2:
			conjunct = "\u0A24\u0A4D\u0A30";
			break;
		case 3:
			conjunct = "\u0D24\u0D4D\u0D30";
			break;
		case 4:
			conjunct = "\u0BA4\u0BCD\u0BB0";
			break;
		case 6:
			conjunct = "\u0CA4\u0CCD\u0CB0";
			break;
		default:
			conjunct = "\u0924\u094D\u0930";
			break;
		}
		return conjunct;
	}

	static String getConjunct4() {
		String conjunct = "";
		switch (language) {
		case 0:
			conjunct = "\u0915\u094D\u0937";
			break;
		case 5:
			conjunct = "\u0C15\u0C4D\u0C37";
			break;
		case 9:
			conjunct = "\u0995\u09CD\u09B7";
			break;
		case 10:
			conjunct = "\u0915\u094D\u0937";
			break;
		case 8:
			conjunct = "\u0995\u09CD\u09B7";
			break;
		case 7:
			conjunct = "\u0B15\u0B4D\u0B37";
			break;
		case 1:
			conjunct = "\u0A95\u0ACD\u0AB7";
			break;
		case 2:
			conjunct = "";
			break;
		case 3:
			conjunct = "\u0D15\u0D4D\u0D37";
			break;
		case 4:
			conjunct = "\u0B95\u0BCD\u0BB7";
			break;
		case 6:
			conjunct = "\u0C95\u0CCD\u0CB7";
			break;
		default:
			conjunct = "\u0915\u094D\u0937";
			break;
		}
		return conjunct;
	}
	
	/**
	 * Reads the display's current size on each call, so the portrait test (y > x) follows rotation
	 * even though the metrics do not.
	 */
	private Point getScreenSize()
    {
        Point size = new Point();
        size.x = display.getWidth();
        size.y = display.getHeight();
        return size;
    }
	
	/**
	 * Measures the keypad once from the display and its rotation at construction. Example,
	 * portrait 1080x1920: rowHeight 1920/12 = 160, gapHeight 80+40 = 120, keyboardHeight 640,
	 * functionKeyWidth 108, Number_Height 40. Landscape 1920x1080: rowHeight 1080/9 = 120,
	 * gapHeight 60+40 = 100, keyboardHeight 480.
	 */
	final class KeypadMetrics {

		int screenHeight;
		int screenWidth;
		int keyboardWidth;
		int keyboardHeight;
		int rowHeight;
		int functionKeyWidth;
		private int rowDivisor = 3;
		int keyTextSize;
		int smallTextSize;
		int gapHeight;
		int keyIconSize;
		int Number_Height;
		KeypadMetrics(Activity activity) {

			Display display = activity
					.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			int rot = display.getRotation();
			// Landscape matches densities exactly while portrait uses ranges: a 420 dpi screen
			// gets text size 21 in landscape (no exact match) but 19 in portrait (at most XXHIGH).
			if (rot == Surface.ROTATION_90 || rot == Surface.ROTATION_270) {
				// landscape
				screenHeight = dm.heightPixels;
				screenWidth = dm.widthPixels;
				
				if (dm.densityDpi == DisplayMetrics.DENSITY_LOW) {
					keyTextSize = 14;
					smallTextSize = 12;
					keyIconSize = 14;
				} else if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
					keyTextSize = 16;
					smallTextSize = 13;
					keyIconSize = 16;
				} else if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
					keyTextSize = 17;
					smallTextSize = 14;
					keyIconSize = 17;
				} else if (dm.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
					keyTextSize = 18;
					smallTextSize = 15;
					keyIconSize = 18;
				} else if (dm.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
					keyTextSize = 19;
					smallTextSize = 16;
					keyIconSize = 19;
				} else {
					keyTextSize = 21;
					smallTextSize = 16;
					keyIconSize = 21;
				}

				// With rowDivisor 3, landscape rows are a ninth of the screen height and portrait
				// rows a twelfth.
				rowHeight = screenHeight / (rowDivisor * 3);

				functionKeyWidth = screenWidth/10;
				gapHeight = ((rowHeight) / 2) + (rowHeight/3);
				keyboardWidth = screenWidth ;
				keyboardHeight = rowHeight * 4;
			} else {
				screenHeight = dm.heightPixels;
				screenWidth = dm.widthPixels;
				if (dm.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					keyTextSize = 14;
					smallTextSize = 12;
					keyIconSize = 14;
				}  else if (dm.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					keyTextSize = 16;
					smallTextSize = 13;
					keyIconSize = 16;
				} else if (dm.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					keyTextSize = 17;
					smallTextSize = 14;
					keyIconSize = 17;
				} else if (dm.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
					keyTextSize = 18;
					smallTextSize = 15;
					keyIconSize = 18;
				} else if (dm.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
					keyTextSize = 19;
					smallTextSize = 16;
					keyIconSize = 19;
				} else {
					keyTextSize = 21;
					smallTextSize = 16;
					keyIconSize = 21;
				}
				rowHeight = screenHeight / (rowDivisor * 4);
				functionKeyWidth = screenWidth /10;
				gapHeight = (rowHeight / 2) + (rowHeight/4);
				keyboardWidth = screenWidth;
				keyboardHeight = rowHeight * 4;
			}
			Number_Height = rowHeight / 4;
			
		}

	}
	
}
