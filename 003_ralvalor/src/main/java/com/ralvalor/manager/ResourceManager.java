/*
 * Decides whether a language's dictionary and font are present locally and fetches what is
 * missing. checkResource must run first: it stores the activity and language, loads the shared
 * LangConfigure once, and sets the connection and availability flags that downloadResorce branches
 * on. Downloads go through DictManager and FontManager, which share that LangConfigure, so saved
 * paths become visible to getFontResource and getDictionaryResource. Results and failures from
 * downloadResorce reach the caller through a DownloadCompleteListener carrying a RevError.
 */
package com.ralvalor.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;

import com.ralvalor.lm.LM;
import com.ralvalor.transliteration.dataResource;

public class ResourceManager 
{
	int language;
	Activity activity; 
	int langauged=999;
	int langaugef=999;
	Boolean isConnectionExist = false;
	Boolean dictB = false;
	Boolean fontB = false;
	
	LangConfigure langConfig;
	ConnectionDetector cd;
	DictManager dictM;
	FontManager fontM;

	// checks whether dictionary and font resources are present
	
	protected boolean checkResource(Activity act, int lang) 
	{
		// A null activity leaves every field as it was.
		if(act == null)
		{
			return false;
		}
		activity = act;
		language = lang;
		if(this.langConfig == null)
		{
			this.langConfig =  new LangConfigure(activity);
			this.langConfig.read();
		}
		// Both flags are reset on each call so results for a previous language do not carry over.
		fontB = false;
		dictB = false;
		
		boolean dataAvail =  this.langConfig.isDataAvailable(language);
		isConnectionExist = ConnectionDetector.checkMobileInternetConn(activity);
		
		// With no entry and no connection both flags stay false; with no entry but a connection,
		// code 3 counts as having its font, so only the dictionary is fetched later.
		if(dataAvail == false)
		{
			if (isConnectionExist == true)
			{
				dictB = false;
				if (language == 3)
					fontB = true;
			} 		
		}
		else
		{
			dictB = this.langConfig.isDictAvaialable(language);
			fontB = this.langConfig.isFontAvaialable(language);
				
		}
		// For example, code 3 with no entry and a connection gives dictB false and fontB true, so
		// this returns false and downloadResorce takes the dictionary-only branch.
		return dictB & fontB;
	}

	protected void loadTransliteration()
	{
		initTrans();
	}
	
	private void initTrans()
	{
		getDictionaryResource(language);
	}
	// open wifi setting
	protected void openWifiSettings() 
	{
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName("com.android.settings","com.android.settings.wifi.WifiSettings");
		intent.setComponent(cn);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
	
	/**
	 * Both managers are built with the activity stored by checkResource, while dictionaries are
	 * downloaded through act. isConnectionExist starts false, so without a prior checkResource
	 * call the listener gets NETWORK_UNAVAILABLE_ERROR; when connected with both flags true, no
	 * branch runs and the listener is not called.
	 */
	protected void downloadResorce(final Activity act, final int lang, final DownloadCompleteListener listener)
	{
		if(LM.isValid() == false)
		{
			RevError err = new RevError();
			err.setErrorCode(RevError.LICENSE_ERROR);
			err.setErrorMessage(LM.getLicenseStatusMessage());
			if(listener!= null)
			{
				listener.onDownloadComplete(lang, false, false, err);
			}
			return;
		}
		dictM = new DictManager(activity, lang, langConfig);
		fontM = new FontManager(activity, lang, langConfig);		

		// connection is there
	    if(isConnectionExist == true)
	    {
    		// Dictionary first: the font is fetched only after the dictionary reports success with
    		// NO_ERROR, and the final callback pairs the font task's flag with the dictionary flag
    		// kept in dictD.
    		if(dictB == false && fontB == false )
		    {
	    		dictM.downloadDictionaries(act, new DownloadCompleteListener() 
	    		{
					boolean fontD=false;
					boolean dictD=false;
					public void onDownloadComplete(int langCode, boolean font, boolean dict,RevError errorMsg) 
					{
						dictD=dict;

						if(dictD == true && errorMsg.getErrorCode()==RevError.NO_ERROR)
						{
							fontM.downloadFonts(new DownloadCompleteListener() 
							{
								public void onDownloadComplete(int langCode,boolean font, boolean dict,RevError errorMsg) 
								{
									fontD=font;
									if(listener != null)
							    	{
							    		listener.onDownloadComplete(langCode, fontD,dictD,errorMsg);
							    	}
								}
							});
						}
						else 
						{
							if (listener != null)
								listener.onDownloadComplete(langCode, fontD,dictD,errorMsg);
						}
					}
				});
		    }
		    if(dictB == false && fontB == true)
			{
		    	dictM.downloadDictionaries(act, new DownloadCompleteListener() 
	    		{

					public void onDownloadComplete(int langCode, boolean font,boolean dict, RevError errorMsg) 
					{
						if(listener != null)
						{
							listener.onDownloadComplete(langCode, font,dict,errorMsg);
						}
					}
				});
			}
		   if(dictB == true && fontB == false )
		   {
			   fontM.downloadFonts(new DownloadCompleteListener() 
		       {
				
					public void onDownloadComplete(int langCode, boolean font, boolean dict, RevError errorMsg) 
					{
						if(listener != null)
						{
							listener.onDownloadComplete(langCode, font,dict,errorMsg);
						}
					}
				});
			}
	    }
	    // not connected notify the user that internet connection is not available
	    else if(isConnectionExist == false)
	    {
	    	RevError err = new RevError();
			err.setErrorCode(RevError.NETWORK_UNAVAILABLE_ERROR);
			err.setErrorMessage("REVERROR: Data connection unavailable.");
	    	if(listener != null)
	    	{
	    		listener.onDownloadComplete(lang, false, false, err);
	    	}
	    }
	}
	
	protected Typeface getFontResource(int lang) 
	{
		if(activity == null)
		{
			return null;
		}
		if(LM.isValid() == false)
		{
			return null;
		}
		
        if(lang == 3)
        	return null;
        
        // FontManager.getFont depends only on the stored path, so a fontM built for another
        // language still loads the right file.
        Typeface Ffont = null;
        if(this.langConfig!=null && this.langConfig.isDataAvailable(lang))
     	{
	     	if (this.fontM == null)
				fontM = new FontManager(activity,lang,langConfig);
	
	     	Ffont = this.fontM.getFont(langConfig.getFontPath(lang));  
     	}

    return Ffont;
	}

	protected dataResource getDictionaryResource(int lang)
	{
		if(activity == null)
		{
			return null;
		}
		if(LM.isValid() == false)
		{
			return null;
		}
		
		dataResource Fdic = null;
		if(this.langConfig!=null && this.langConfig.isDataAvailable(lang))
	 	{
        	// An existing dictM is reused whatever language it was built for; the requested code
        	// is passed to getDictonary.
        	if (this.dictM == null)
			dictM = new DictManager(activity,lang,langConfig);
		
        	Fdic = this.dictM.getDictonary(lang, langConfig);
	 	}
		return Fdic;
	}
}
