/*
 * Decides whether a language's dictionary and font are present, downloads whichever is missing,
 * and hands out the loaded Typeface and dataResource. checkResource must run first: it stores the
 * activity and language and loads the LanguageConfigStore once. It also sets the availability and
 * network flags that downloadResorce, loadTransliteration and openWifiSettings later read.
 * downloadResorce, getFontResource and getDictionaryResource all stop early while LM.isValid() is
 * false.
 */
package com.ralvalor.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;

import com.ralvalor.lm.LM;
import com.ralvalor.transliteration.dataResource;

public class ResourceManager {
	private LanguageConfigStore resourceFiles;
	private int language;
	private Boolean networkConnected = false;
	private DictionaryManager dictionaryLoader;
	FontManager fontLoader;

	
	private Boolean dictionaryAvailable = false;
	private Boolean fontAvailable = false;
	private Activity activity;

	 /**
	  * A null activity returns false without touching any stored state.
	  */
	 protected boolean checkResource(Activity act,int lang) {
		if (act == null) {
			return false;
		}
		this.activity = act;
		this.language = lang;
		if (this.resourceFiles == null) {
			this.resourceFiles = new LanguageConfigStore(act);
			this.resourceFiles.loadConfig();
		}
		// Flags are reset on each call so results from an earlier language do not carry over.
		fontAvailable = false;
		dictionaryAvailable = false;
		// Checking the resource configuration to see if data available
		boolean available = resourceFiles.hasLanguage(lang);
		networkConnected = new com.ralvalor.sdkhome.MobileInternetConnectionDetector(act).checkMobileInternetConn();

		if (!available) {
			if (networkConnected) {
				dictionaryAvailable = false;
				// For language 3, when resourceFiles has no entry and a connection exists, the
				// font counts as available, so only the dictionary will be downloaded; the method
				// still returns false.
				if (lang == 3) {
					
					fontAvailable = true;

				}

			}
		} else {
			dictionaryAvailable = resourceFiles.isComplete(lang);
			fontAvailable = resourceFiles.isReady(lang);
		}
		

		// Non-short-circuit AND on the unboxed flags: true only when both parts are present.
		return dictionaryAvailable & fontAvailable;
	
		
		
	}
	
	 /**
	  * Uses the language from the last checkResource; the loaded resource is discarded here.
	  */
	 protected void loadTransliteration() {
		getDictionaryResource(language);
	}
	
	protected void openWifiSettings() {
	    Intent intent = new Intent(Intent.ACTION_MAIN, null);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
	    intent.setComponent(cn);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    activity.startActivity(intent);
	}
	/**
	 * Acts on the flags from the last checkResource. If both parts are missing, it chains a
	 * dictionary download and then a font download; if one is missing, it downloads just that
	 * part. When both are present no branch runs and the listener is not called. The managers are
	 * built with the stored activity while the dictionary download receives act.
	 */
	protected void downloadResorce(final Activity act, final String resourceDownloadApiUrl,final int lang,
			final DownloadCompleteListener listener) {

		if (!LM.isValid()) {
			RevError error= new RevError();
			error.setErrorCode(RevError.LICENSE_ERROR);
			error.setErrorMessage(LM.getLicenseStatusMessage());
			
			if(listener != null) {
				// The language code is passed as resultCode on this path and on the offline path.
				listener.onDownloadComplete(lang, false, false, error);
			}
			return;
		} 
		dictionaryLoader = new DictionaryManager(activity, lang, resourceFiles);
		fontLoader = new FontManager(activity, lang, resourceFiles);
		if(networkConnected){
			if(!dictionaryAvailable && !fontAvailable){

				// Data unavailable and Font unavailable
				dictionaryLoader.startDownload(act, resourceDownloadApiUrl, new DownloadCompleteListener() {
					// Hold the dictionary outcome so the nested font callback can report both
					// results together.
					boolean fontDownloaded=false,dictDownloaded = false;
					
					@Override
					public void onDownloadComplete(int resultCode, boolean isFontDownloaded,boolean isDictionaryDownloaded, RevError error) {
						dictDownloaded = isDictionaryDownloaded;
						// The font download starts only after a dictionary download with NO_ERROR;
						// otherwise the listener hears fontDownloaded false.
						if(dictDownloaded && (error.getErrorCode() == RevError.NO_ERROR)){
							
							//Dictionary downloaded successfully
							fontLoader.startDownload( resourceDownloadApiUrl,new DownloadCompleteListener() {
								
								@Override
								public void onDownloadComplete(int resultCode, boolean isFontDownloaded,boolean isDictionaryDownloaded, RevError error) {
									fontDownloaded = isFontDownloaded;
									
									
									if(listener != null) {
										listener.onDownloadComplete(resultCode, fontDownloaded, dictDownloaded, error);
									}
								}
							});
						}else
						{
							if(listener != null) {
								listener.onDownloadComplete(resultCode, fontDownloaded, dictDownloaded, error);
							}
						}
					}
				});
			}

			if(!dictionaryAvailable && fontAvailable){

				// Data unavailable and Font available
				dictionaryLoader.startDownload(act, resourceDownloadApiUrl, new DownloadCompleteListener() {
					
					
					@Override
					public void onDownloadComplete(int resultCode, boolean isFontDownloaded,boolean isDictionaryDownloaded, RevError error) {
						if(listener != null) {
							listener.onDownloadComplete(resultCode, isFontDownloaded, isDictionaryDownloaded, error);
						}
					}
				});
			}

			if(dictionaryAvailable && !fontAvailable){
				//data available and font unavailable
				fontLoader.startDownload(resourceDownloadApiUrl, new DownloadCompleteListener() {
					
					
					@Override
					public void onDownloadComplete(int resultCode, boolean isFontDownloaded,boolean isDictionaryDownloaded, RevError error) {
						if(listener != null) {
							listener.onDownloadComplete(resultCode, isFontDownloaded, isDictionaryDownloaded, error);
						}
					}
				});
			}
		}
		else{
			RevError error= new RevError();
			error.setErrorCode(RevError.NETWORK_UNAVAILABLE_ERROR);
			error.setErrorMessage("REVERROR: Data connection unavailable.");
			
			if(listener != null) {
				listener.onDownloadComplete(lang, false, false, error);
			}
		}
	}
	
	protected Typeface getFontResource(int lang) {
		if(activity==null) return null;
		if (!LM.isValid()) {
			return null;
		}
		
		// Language 3 never gets a Typeface, matching checkResource treating its font as already
		// available.
		if (lang == 3) {

			return null;
		}
		Typeface font = null;
		if (resourceFiles != null) {
			if (resourceFiles.hasLanguage(lang)) {
				// Created lazily for lang; one already made by downloadResorce is reused.
				if (fontLoader == null) {
					fontLoader = new FontManager(activity, lang, resourceFiles);
				}
				font = fontLoader.loadTypeface(resourceFiles.getUrl(lang));
			}
		}

		return font;

	}


	protected dataResource getDictionaryResource(int lang) {
		if(activity==null) return null;
		if (!LM.isValid()) {
			return null;
		}
		dataResource dictResourse = null;
		if (resourceFiles != null) {
			if (resourceFiles.hasLanguage(lang)) {

				// Same lazy reuse as in getFontResource; loadResource is still given the requested
				// lang.
				if (dictionaryLoader == null) {
					dictionaryLoader = new DictionaryManager(activity, lang,
							resourceFiles);
				}
				dictResourse = dictionaryLoader.loadResource(lang, resourceFiles);

			}
		}
		return dictResourse;

	}

}
