package com.ralvalor.manager;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;

import com.ralvalor.lm.LM;
import com.ralvalor.sdkhome.KeyPadManager;
import com.ralvalor.transliteration.dataResource;

/**
 * <b>RevSDK</b><br/>
 * <br>
 * The class provides all the necessary SDK interface utilities.
 * 
 *
 */
public class RevSDK {
	/**
	 * Static object of LM
	 */
	private static LM lm = null;
	/**
	 * Instance of Resource Manager
	 */
	private static ResourceManager rm = new ResourceManager();
	/**
	 * Static variable to select the selected language
	 */
	public static int language = 20;

	/**
	 * This method is used to validate the API Key with the server
	 * @param apiBaseUrl : Base Url for the SDK
	 * @param act : Instance of Main Activity
	 * @param key : API key 
	 * @param validationCompleteListener : interface for receiving the reply of the validation
	 */
	public static void validateKey(String apiBaseUrl, Activity act,
			String key, ValidationCompleteListener validationCompleteListener) {
		// lm is created once, from the first activity passed in; later calls reuse it whatever
		// activity they receive.
		if (lm == null)
			lm = LM.getInstance(act);
		// The key is registered against the application's own package name, taken from its
		// application context.
		String pkgId = act.getApplicationContext().getPackageName();
		lm.RegisterSDK(apiBaseUrl, key, pkgId, validationCompleteListener);
	}

	/**
	 * This method is used to validate the API Key with the server
	 * @param apiBaseUrl : Base Url for the SDK
	 * @param act : Instance of Main Activity
	 * @param key : API key 
	 * @param pkgId : package name of the application
	 * @param validationCompleteListener : interface for receiving the reply of the validation
	 */
	public static void validateKey(String apiBaseUrl, Activity act,
			String key, String pkgId,
			ValidationCompleteListener validationCompleteListener) {
		if (lm == null)
			lm = LM.getInstance(act);
		lm.RegisterSDK(apiBaseUrl, key, pkgId, validationCompleteListener);
	}

	/**
	 * This method is used to initiate the keypad with a specific locale. 
	 * @param lang : language code of the locale    
	 */
	public static boolean initKeypad(Activity act, int lang) {
		Log.d("TAG", "LM IS LANG AVAIL = " + lang + " , "
				+ LM.isAvail(lang));
		// Code 20 is accepted even when LM.isAvail reports it absent. On false the selected
		// language stays unchanged and no keypad is built.
		if (LM.isAvail(lang) || lang == 20) {
			language = lang;
			// The instance is not kept; building it parses the activity and installs the keypad
			// listeners.
			new KeyPadManager(act);
			return true;
		}
		return false;
	}

	/**
	 * This method is used to check if a specific language resource is available on device 
	 * @param lang : language code of the locale   
	 * @param act Context of the activity 
	 * return: true is a specific language resource is available on  Device 
	 * false : not available on device
	 */
	public static boolean checkResource(Activity act, int lang) {
		boolean ret = false;
		// Code 20 never needs a resource check.
		if (lang == 20)
			return true;
		else {
			ret = rm.checkResource(act, lang);
			if (ret == true) {
				// Transliteration data is loaded only once the resource is confirmed present, so
				// this check also has that side effect.
				rm.loadTransliteration();
			}
		}
		return ret;
	}

	/**
	 * This method is used to download a specific language resource on device 
	 * @param act  Context of the activity 
	 * @param lang : language code of the locale   
	 * @param downloadCompleteListener  Listener to get the download complete messages
	 */
	public static void downloadResources(Activity act, int lang,
			DownloadCompleteListener downloadCompleteListener) {
		// Nothing is downloaded and the listener is never called when the resource is already
		// present.
		if (!checkResource(act, lang)) {
			if (LM.isAvail(lang)) {
				rm.downloadResorce(act, lang, downloadCompleteListener);
			} else {
				// An unsupported code is reported to the listener at once, as a failure with
				// LANG_INVALID_ERROR.
				RevError e = new RevError();
				e.setErrorCode(RevError.LANG_INVALID_ERROR);
				e.setErrorMessage("Invalid Language");
				downloadCompleteListener.onDownloadComplete(lang, false,
						false, e);
			}
		}
	}

	/**
	 * This method is used to free all the cache memory of LM
	 */
	public static boolean clearLMCache(Activity act) {
		if (lm == null)
			lm = LM.getInstance(act);
		return lm.deleteLCConfigFile();
	}
	/**
	 * This method is used to get the font file being used by the SDK
	 */
	public static Typeface getFontFile(int lang) {
		return rm.getFontResource(lang);
	}

	/**
	 * This method is used to get the offline dictionary file being used by the SDK
	 */
	
	public static dataResource getDicFile(int lang) {
		return rm.getDictionaryResource(lang);
	}

	/**
	 * This method is used to get the font file being used by the SDK keyboard
	 */
	public static Typeface getFontFile_kp(int lang) {
		// The font is returned only when the keypad language is 333 or equals lang; otherwise this
		// returns null.
		if (language == 333 || language == lang)
			return rm.getFontResource(lang);
		else
			return null;
	}

	/**
	 * This method is used to get the language of the keyboard
	 */
	public static int getLanguage() {
		return language;
	}

}
