/*
 * Offers a static entry point that forwards to one shared ResourceManager and one shared LM
 * instance. The LM instance is created on the first validateKey or clearLMCache call. The static
 * language field holds the language chosen by initKeypad. The value 20 is treated as needing no
 * downloaded resources.
 */
package com.ralvalor.manager;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;

import com.ralvalor.lm.LM;
import com.ralvalor.sdkhome.KeyPadManager;
import com.ralvalor.transliteration.dataResource;

public class RevSDK {

	private static LM licenseManager = null;
	private static ResourceManager resourceManager = new ResourceManager();
	/**
	 * 20 is the default, is accepted by initKeypad even when LM reports it unavailable, and always
	 * passes checkResource.
	 */
	public static int language = 20;

	public static void validateKey(final String apiKey,
			final Activity activity, final String appId,
			final ValidationCompleteListener listener)
	{
		
		if (licenseManager == null) {
			licenseManager = LM.getInstance(activity);
		}
		// This overload registers with the application's package name where the other overload
		// takes an explicit name.
		String activityname=activity.getApplicationContext().getPackageName();
		licenseManager.RegisterSDK(apiKey, appId, activityname, listener);

	}

	public static void validateKey(final String apiKey,
			final Activity activity, final String appId,
			final String activityName, final ValidationCompleteListener listener) {
		if (licenseManager == null) {
			licenseManager = LM.getInstance(activity);
		}
		licenseManager.RegisterSDK(apiKey, appId, activityName, listener);
		
	}

	public static boolean initKeypad(Activity activity, int lang) {

		Log.d("TAG", "LM IS LANG AVAIL = "+lang+" , "+LM.isAvail(lang));

		// A language is accepted only if LM reports it available, or if it is 20. The
		// KeyPadManager is constructed only for its side effects.
		if (!LM.isAvail(lang) && lang != 20)
			return false;
		language = lang;

		@SuppressWarnings("unused")
		KeyPadManager keyboard = new KeyPadManager(activity);
		return true;		
	}

	public static boolean checkResource(Activity activity, int language) {
		boolean result=false;
		if (language==20)
		{
			result=true;
		}
		else
		{
			result = resourceManager.checkResource(activity, language);
			// A successful check for languages other than 20 also loads the transliteration
			// resource right away.
			if (result) {
				resourceManager.loadTransliteration();	
			} 
		}
		return result;
	}

	public static void downloadResources(final Activity activity,
			final int language, final DownloadCompleteListener listener) {
		// Nothing happens, and the listener is not called, when resources already pass
		// checkResource. The listener must be non-null for the invalid-language path.
		if (!RevSDK.checkResource(activity, language)) {
			if(!LM.isAvail(language))
			{                
	                        RevError error = new RevError();
	                        error.setErrorCode(RevError.LANG_INVALID_ERROR);
	                        error.setErrorMessage("Invalid Language");
	                        listener.onDownloadComplete(language, false, false, error);
	                        return;
	                }                
			resourceManager.downloadResorce(activity, language, listener);	
		}
	}
	
	
	public static boolean clearLMCache(Activity activity)
	{
		
		
		if (licenseManager == null) {
			licenseManager = LM.getInstance(activity);
		}
		return licenseManager.deleteLCConfigFile();
		
	}
        
	public static Typeface getFontFile(int language)
	{
		return resourceManager.getFontResource(language);
		
	}
	
	public static dataResource getDicFile(int language)
	{
		return resourceManager.getDictionaryResource(language);
	}
        
        public static Typeface getFontFile_kp(int language)
	{
            
            // 333 works as a match-any value: with it every language's font is returned, and
            // otherwise only the current language's font is.
            if (RevSDK.language==333 || RevSDK.language==language)
                return resourceManager.getFontResource(language);
            else
                return null;
		
	}
        
        public static int getLanguage()
        {                
            return RevSDK.language;
        }

}
