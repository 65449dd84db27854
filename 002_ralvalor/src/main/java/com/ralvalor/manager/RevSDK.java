package com.ralvalor.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.ralvalor.analytics.core.AnalyticsInit;
import com.ralvalor.common.RevConstants;
import com.ralvalor.lm.LM;
import com.ralvalor.localization.RevLocalization;
import com.ralvalor.localization.SimpleLocalizationListener;
import com.ralvalor.sdkhome.KeyPadManager;
import com.ralvalor.search.RevSearchAssist;
import com.ralvalor.search.SearchAssistListener;
import com.ralvalor.transliteration.dataResource;
import com.ralvalor.transliterationsonline.RevTransliterationOnline;
import com.ralvalor.transliterationsonline.SimpleSuggestionListener;
import com.ralvalor.transliterationsonline.SimpleTransliterationListener;

/**
 * RevSDK class provides access to Transliteration, Localization and other services.
 *
 */

public class RevSDK {
	/**
	 * Process-wide state. resourceManager remembers only the last checkResource, so calls for
	 * different languages overwrite each other.
	 */
	private static LM licenseManager = null;
	private static KeyPadManager keypadManager =null;	
	private static ResourceManager resourceManager = new ResourceManager();	
	/**
	 * Language 20 needs no resources: it passes initKeypad and checkResource unconditionally.
	 */
	public static int language = 20;
	
	/**
	 * This method is used to validate the product.
	 * @param context This is the Application context from where the API is called.
	 * Use getApplicationContext() so there are no memory leaks.
	  * @param apiBaseUrl Base Url of the Api to validate the product.
	  * @param key This is the customer API Key.
	 * @param pkgId This is the customer product Id.
	 * @param validationCompleteListener A ValidationCompleteListener 
	 * which is called as a callback to inform with validation code and message.
	 */
	public static void validateKey(final Context context, String apiBaseUrl, String key, String pkgId, final ValidationCompleteListener validationCompleteListener) {
		// Created from the first context passed here or to clearLMCache.
		if (licenseManager == null) {
			licenseManager = LM.getInstance(context);
		}
		licenseManager.RegisterSDK(apiBaseUrl,key, pkgId, validationCompleteListener);
		
		// Analytics are initialised with the application context, not the one passed in.
		if(RevConstants.ANALYTICS_DATA_LOGGING_STATUS){
			AnalyticsInit analyticsInit = new AnalyticsInit();
			Context appContext = context.getApplicationContext();
			analyticsInit.initAnalyticsDB(appContext);
		}
	}

	/**
	 * This method is used to validate the API Key with the server
	 * @param apiBaseUrl : Base Url for the SDK
	 * @param act : Instance of Main Activity
	 * @param key : API key 
	 * @param validationCompleteListener : interface for receiving the reply of the validation
	 */
	public static void validateKey(String apiBaseUrl, Activity act,
			String key, ValidationCompleteListener validationCompleteListener) {
		// licenseManager is created once, from the first activity passed in; later calls reuse it
		// whatever activity they receive.
		if (licenseManager == null)
			licenseManager = LM.getInstance(act);
		// The key is registered against the application's own package name, taken from its
		// application context.
		String pkgId = act.getApplicationContext().getPackageName();
		licenseManager.RegisterSDK(apiBaseUrl, key, pkgId, validationCompleteListener);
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
		if (licenseManager == null)
			licenseManager = LM.getInstance(act);
		licenseManager.RegisterSDK(apiBaseUrl, key, pkgId, validationCompleteListener);
	}
	
	/**
	 * This method is used to initialize the keypad behavior.
	 * @param act Activity of the input box.
	 * @param lang This is the preferred lnguage.
	 * @return boolean value after the initialization.
	 */
	public static boolean initKeypad(Activity act, int lang) {
		
		// Rejected languages leave language unchanged and return false.
		if (!LM.isAvail(lang) && lang!=20) {
			return false;
		}else{
			language=lang;
		}
		
		// The result is ignored: the keypad is created and true returned even when resources are
		// missing.
		checkResource(act,lang);

		keypadManager = new KeyPadManager(act);

		return true;
		
	}
	
	/**
	 * This method is used to destroy the keypad after use.
	 */
	public static void destroyKeypad() {
		// No-op if initKeypad was never called.
		if (keypadManager != null) {
			keypadManager.keypad.hideKeyboard();
			keypadManager.parser.minimiseKeypad(null);
		}
		
	}
	
	/**
	 * This method is used to check the language specific keypad resources.
	 * DownloadResource API must be used before the transliteration process.
	 * @param act Activity of the input box.
	 * @param lang This is the preferred lnguage.
	 * @return boolean value true for successful check.
	 */
	public static boolean checkResource(Activity act, int lang) {
		boolean available;
		// Returns without touching resourceManager, so its state stays from the previous language.
		if (lang == 20) {
			available = true;
		} else {
			available = resourceManager.checkResource(act, lang);			
			if (available) {				
				// Loads the dictionary as a side effect of a successful check.
				resourceManager.loadTransliteration();
			}
		}
		
 		return available;
 		
	}
	
	/**
	 * This method is used to download the language specific keypad resources.
	 * DownloadResource API must be used before the transliteration process.
	 * @param act Activity of the input box.
	 * @param lang This is the preferred lnguage.
	 * @param resourceDownloadBaseApiUrl Base url of the download api..
	 * @param listener A DownloadCompleteListener is used to inform (as a callback)
	 * with the resource download status - successful or not.
	 */
	public static void downloadResources(Activity act, final String resourceDownloadBaseApiUrl, int lang, DownloadCompleteListener listener) {
		
		
		// Also refreshes the state downloadResorce relies on, so it must run first. listener must
		// be non-null on both direct paths below.
		if (checkResource(act, lang)) {
			RevError error= new RevError();
			error.setErrorCode(RevError.NO_ERROR);
			error.setErrorMessage("Resource already available");
			// The first argument is the language code, not an HTTP status.
			listener.onDownloadComplete(lang, true, true,error);

			return;

		} else {
			if (LM.isAvail(lang)) {
				resourceManager.downloadResorce(act, resourceDownloadBaseApiUrl, lang, listener);
			}else{
				RevError error= new RevError();
				error.setErrorCode(RevError.LANG_INVALID_ERROR);
				error.setErrorMessage("Invalid Language");
				listener.onDownloadComplete(lang, false, false,error);
			}
		}
		
	}
	
	/**
	 * This method is used to get localized text, for example translated into hindi.
	 * @param ctx Context of the application.
	 * @param apiBaseUrl Base Url of the Api to translate into hindi.
	 * @param apiKey Not used: the key given to validateKey is sent.
	 * @param appId Not used: the pkgId given to validateKey is sent.
	 * @param inArray String Array which contains list of strings to translate.
	 * @param domain Domain of the text.
	 * @param targetLanguage The Output language to translate.
	 * @param originLanguage Input Language.
	 * @param simpleLocalizationListener Local Callback listener to inform after complete callback
	 */
	public static void getLocalizedText(final Context ctx, String apiBaseUrl,
			String apiKey, String appId, final String[] inArray, final int domain,
			final int targetLanguage, final int originLanguage, final SimpleLocalizationListener simpleLocalizationListener) {
		// A new instance on each call, but the cache is shared, so hits persist across calls.
		RevLocalization localization = new RevLocalization(ctx); 
		localization.getLocalizedText(apiBaseUrl, inArray, domain, targetLanguage, originLanguage, simpleLocalizationListener);
		
	}
	
	/**
	 * This method is used to get transliterated text, for example transliterated into hindi.
	 * @param ctx Context of the application.
	 * @param apiBaseUrl Base Url of the Api to transliterate into hindi.
	 * @param apiKey Not used: the key given to validateKey is sent.
	 * @param appId Not used: the pkgId given to validateKey is sent.
	 * @param inArray String Array which contains list of strings to transliterate.
	 * @param domain User domain like Chemistry, Phy, etc.
	 * @param targetLanguage The Output language to transliterate.
	 * @param originLanguage Input Language.
	 * @param simpleTransliterationListener Local Listener to inform with the transliterated output.
	 */
	public static void getTransliteratedText(final Context ctx, String apiBaseUrl,
			String apiKey, String appId, final String[] inArray, final int domain,
			final int targetLanguage, final int originLanguage, final SimpleTransliterationListener simpleTransliterationListener){
		RevTransliterationOnline revTransliterationOnline = new RevTransliterationOnline(ctx);
		revTransliterationOnline.getTransliteratedText(apiBaseUrl, inArray, domain, targetLanguage, originLanguage, simpleTransliterationListener);
	
	}
	
	
	/**
	 * This method is used to get suggested text, for example suggested into hindi.
	 * @param ctx Context of the application.
	 * @param apiBaseUrl Base Url of the Api to sugest hindi words.
	 * @param apiKey Not used: the key given to validateKey is sent.
	 * @param appId Not used: the pkgId given to validateKey is sent.
	 * @param inString String which contains string to get suggestion.
	 * @param domain User domain like Chemistry, Phy, etc.
	 * @param targetLanguage Output Language.
	 * @param originLanguage Input Language.
	 * @param suggestionLimit Number of suggestions needed based on resource match
	 * @param simpleSuggestionListener Local Listener to inform after complete callback.
	 */
	public static void getSuggestedText(final Context ctx, String apiBaseUrl,
			String apiKey, String appId, String inString, final int domain,
			final int targetLanguage, final int originLanguage,final int suggestionLimit, final SimpleSuggestionListener simpleSuggestionListener){
				
		RevTransliterationOnline revTransliterationOnline = new RevTransliterationOnline(ctx);
		revTransliterationOnline.getSuggestedText(apiBaseUrl, inString, domain, targetLanguage, originLanguage, suggestionLimit, simpleSuggestionListener);
	}
	
	
	/**
	 * This method is used to get search assist text.
	 * @param ctx Context of the application.
	 * @param apiBaseUrl Base Url of the Api to get search assist.
	 * @param apiKey Customer registered API key.
	 * @param appId Customer registered app id.
	 * @param inString String which contains string to get search assist.
	 * @param language Language of the search assist.
	 * @param searchAssistListener searchAssistListener to inform after complete callback.
	 */
		public static void getSearchAssistText(final Context ctx, String apiBaseUrl,
				String apiKey, String appId, String inString, final int language, final SearchAssistListener searchAssistListener){
					
			RevSearchAssist revSearchAssist = new RevSearchAssist(ctx);
			revSearchAssist.getSearchAssist(apiBaseUrl, apiKey, appId, inString, language, searchAssistListener);
		}
	
	
	/**
	 * This method is used to clear the License cache.
	 * @param act Activity of the input box.
	 * @return boolean value true for successful deletion.
	 */
	public static boolean clearLMCache(Activity act) {
		if (licenseManager == null) {
			licenseManager = LM.getInstance(act);
		}
		return licenseManager.deleteLCConfigFile();
	}
	
	/**
	 * This method is used to get the Font file.
	 * @param lang This is the preferred language.
	 * @return Typeface file specific to the language.
	 */
	public static Typeface getFontFile(int lang) {
		
		
		return (resourceManager.getFontResource(lang));
	}
	
	

	/**
	 * This method is used to get the Dictionary file.
	 * @param lang This is the preferred language.
	 * @return Dictionary file specific to the language.
	 */
	public static dataResource getDicFile(int lang) {

		
		dataResource dictionaryFile = resourceManager.getDictionaryResource(lang);

		return (dictionaryFile);
	}
	
	/**
	 * This method is used to get the Font file for keypad.
	 * @param lang This is the preferred language.
	 * @return Typeface file specific to the language.
	 */
	public static Typeface getFontFile_kp(int lang) {

		// Language 333 yields a font for any lang; otherwise a font is returned only for the
		// current language.
		if(language == 333 || language == lang){
			
			return (resourceManager.getFontResource(lang));
		}else{
			
			return null;
		}
	}
	
	
	/**
	 * This method returns the language code.
	 * @return Language code specific to the language.
	 */
	public static int getLanguage(){
		return language;
	}


}
