/*
 * Tracks whether the transliteration dictionary and the font for a language are present, and
 * downloads or loads them. checkResource must run first, because it sets the activity, language,
 * config store and the validity flags. downloadResorce then reads those flags to decide what to
 * fetch, and the loaders it creates are reused by the getters.
 */
package com.ralvalor.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;

import com.ralvalor.lm.LM;
import com.ralvalor.transliteration.dataResource;

public class ResourceManager {
   
	private Activity activity;
	private int languageCode;
	/**
	 * These three flags are rewritten by each checkResource call and read by downloadResorce.
	 */
	private Boolean networkAvailable  = false;
	private Boolean resourceValid = false;
	private Boolean fontValid = false;
	FontManager fontLoader;
	private DictionaryLoader dictionaryLoader;
	private ConfigStore resourceConfig;

	/**
	 * Returns true only when the config store reports both a complete config (resourceValid) and a
	 * usable config (fontValid). The config store is created and loaded only on the first call.
	 */
	protected boolean checkResource(Activity activity, int language)
	{
		if(activity == null)
			return false;
		this.activity = activity;
		this.languageCode = language;
		if(resourceConfig == null)
		{
			this.resourceConfig = new ConfigStore(this.activity);
			this.resourceConfig.loadConfigs();
		}
		this.fontValid = false;
		this.resourceValid = false;
		boolean configAvailable = this.resourceConfig.hasConfig(languageCode);
		this.networkAvailable = ConnectionDetector.checkMobileInternetConn(this.activity);
		if(!configAvailable)
		{
			if(this.networkAvailable)
			{
				this.resourceValid = false;
				// With no config but a network connection, language 3 counts as needing no font,
				// so only the dictionary is missing. getFontResource likewise returns null for 3.
				if(languageCode==3)
					this.fontValid=true;
			}
		}
		else
		{
			this.resourceValid = this.resourceConfig.hasCompleteConfig(languageCode);
			this.fontValid = this.resourceConfig.hasUsableConfig(languageCode);
		}
		// The non-short-circuit & unboxes both Booleans and gives the same result as &&.
		return (this.resourceValid & this.fontValid);
	}
	
	/**
	 * Uses the language from the last checkResource call and discards the loaded resource.
	 */
	protected void loadTransliteration()
	{
		getDictionaryResource(this.languageCode);
	}
	
	protected void openWifiSettings()
	{
		
		Intent open=new Intent(Intent.ACTION_MAIN,null);
		open.addCategory(Intent.CATEGORY_LAUNCHER);
		// Opens the system Wi-Fi settings screen by explicit component name. NEW_TASK lets it
		// start as its own task.
		open.setComponent(new ComponentName("com.android.settings","com.android.settings.wifi.WifiSettings"));
		open.setFlags(
	            Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(open);		
	}
	
    /**
     * With a network connection, the choice depends on the two flags. If neither is valid, the
     * dictionary is downloaded with DownloadCallbackWrapper. If only the font is valid, the
     * dictionary is downloaded with ListenerProxy. If only the dictionary is valid, the font is
     * downloaded with ListenerRelay. If both are valid, nothing is started.
     */
    protected void downloadResorce(Activity activity, int language, DownloadCompleteListener listener)
    {
    	if(!LM.isValid())
    	{
    		RevError error = new RevError();
    		error.setErrorCode(RevError.LICENSE_ERROR);
    		error.setErrorMessage( LM.getLicenseStatusMessage());
    		if(listener != null)
				listener.onDownloadComplete(language, false, false, error);
        }
		// The loaders are built with the activity stored by checkResource, while the dictionary
		// task receives the activity argument.
		dictionaryLoader = new DictionaryLoader(this.activity, language, resourceConfig);
		fontLoader = new FontManager(this.activity, language, resourceConfig);
		if(this.networkAvailable)
		{
			if(!resourceValid & !fontValid)
			{
				dictionaryLoader.downloadDictionary(activity, new DownloadCallbackWrapper(this, listener));
			}
			else
			{if(!resourceValid & fontValid)
			{
				dictionaryLoader.downloadDictionary(activity, new ListenerProxy(listener));
			}
			else
			{	if(resourceValid & !fontValid)
				fontLoader.downloadFont( new ListenerRelay(listener));
			}
			}
		}
		else
		{
			RevError error = new RevError();
			error.setErrorCode(RevError.NETWORK_UNAVAILABLE_ERROR);
			error.setErrorMessage("REVERROR: Data connection unavailable.");
			if(listener != null)
				listener.onDownloadComplete(language, false, false, error);
			
		}
		
    }
    
    /**
     * Returns null when there is no activity, the license is invalid, the language is 3 or no
     * config exists. Otherwise it loads the typeface from the path returned by getLabel.
     */
    protected Typeface getFontResource(int language) {
    	if(activity == null)
            return null;
        else
        if(!LM.isValid())
            return null;
        if(language == 3)
            return null;
        Typeface f = null;
        if(resourceConfig != null && resourceConfig.hasConfig(language))
        {
            if(fontLoader == null)
                fontLoader = new FontManager(activity, language, resourceConfig);
            
    	    String typefacePath=resourceConfig.getLabel(language);
            f = fontLoader.loadTypeface(typefacePath);
        }
        return f;
    	
    }
    
    /**
     * Has the same null conditions as getFontResource, except that it has no language-3 case, and
     * it delegates loading to the DictionaryLoader.
     */
    protected dataResource getDictionaryResource(int language) {
        if(activity == null)
            return null;
        else
        if(!LM.isValid())
            return null;
        dataResource res = null;
        if(resourceConfig != null && resourceConfig.hasConfig(language))
        {
            if(dictionaryLoader == null)
                dictionaryLoader = new DictionaryLoader(activity, language, resourceConfig);
            res = dictionaryLoader.loadResource(language, resourceConfig);
        }
        return res;
    }

}
