/*
 * Builds a transliteration dataResource for one language from files in the app's private storage,
 * taking the file names from ConfigStore, and can start an asynchronous dictionary download.
 * loadResource reads three files in a fixed order: a required dictionary, a required map and an
 * optional exception list. readStream is a helper that joins a stream's lines into one string.
 */
package com.ralvalor.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ralvalor.common.Utility;
import com.ralvalor.transliteration.dataResource;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class DictionaryLoader
{
	   Context context;
	    ConfigStore config;
	    String pendingPath;
	    String languageName;
	    dataResource cachedResource;
	    int language;

	    /**
	     * The language name is resolved once here and kept alongside the numeric code.
	     */
	    protected DictionaryLoader(Context context, int language, ConfigStore config)
	    {
	        pendingPath = "";
	        cachedResource = null;
	        this.context = context;
	        languageName = Utility.getLanguageName(language);
	        this.language = language;
	        this.config = config;
	    }

	    /**
	     * The download runs as an AsyncTask that gets this loader, and the listener is handed to
	     * that task unchanged.
	     */
	    protected final void downloadDictionary(Activity activity, DownloadCompleteListener listener)
	    {
	    	DictionaryDownloadTask dictionaryDownloadTask = new DictionaryDownloadTask(this, activity, listener);
			dictionaryDownloadTask.execute(new String[0]);
	    }

	    protected final dataResource loadResource(int language, ConfigStore config)
	    {
	        // A stored resource is returned only when it matches the language this loader was
	        // built for.
	        if(language == this.language && cachedResource != null)
	            return cachedResource;
	        dataResource res;
	        res = new dataResource();
	        String dicPath;
	        String mapPath;
	        String exceptionPath;
	        dicPath = config.getPrimaryPath(language);
	        // A null or empty primary path means no dictionary is configured, so no partial
	        // resource is returned.
	        if(dicPath != null && dicPath.length() != 0) {
	        	try {
	    	        
					res.readDict(context.openFileInput(dicPath));
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					return null;
				}	
	        
	        } else
	            return null;
	        
	        mapPath = config.getSecondaryPath(language);
	        // An empty secondary path, or a map file that cannot be opened, also makes the whole
	        // load return null.
	        if(mapPath.length() != 0)
	        try {
		        
		        res.readMap(context.openFileInput(mapPath), language);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return null;
			}
	        else
	            return null;
	        // the exception list path comes from the language's entry in the config map
	        ConfigStore.LanguageEntry entry = (ConfigStore.LanguageEntry) config.configs.get(Utility.getLanguageName(language));
	        exceptionPath = entry != null ? entry.extra : null;
	        if(exceptionPath.length() > 0)
	        try {
		      
	          res.readException(context.openFileInput(exceptionPath));
	        
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
	        
	        
	        return res;
	      }

	    /**
	     * Joins lines with no separator, logs the full text at error level and closes the stream
	     * before returning.
	     */
	    static String readStream(InputStream stream) throws IOException
	    {
	        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
	        String result = "";
	        String line;
	        while((line = reader.readLine()) != null)
	            result = result + line;
	        Log.e("REVSDK DIC MAN", result);
	        stream.close();
	        return result;
	    }
}
