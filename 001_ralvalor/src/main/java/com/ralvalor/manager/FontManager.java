/*
 * Holds a language's context and id, and loads or fetches its font. loadTypeface reads a font file
 * from the app's private files directory. downloadFont starts a FontDownloadTask that writes such
 * a file in the background and reports through the listener.
 */
package com.ralvalor.manager;

import android.content.Context;
import android.graphics.Typeface;

import com.ralvalor.common.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class FontManager
{
	Context context;
	String languageName;
	int languageId;
	ConfigStore callback;
	
	protected FontManager(Context context, int langId, ConfigStore callback)
	{
		this.context = context;
		this.languageName = Utility.getLanguageName(langId);
		this.languageId = langId;
		this.callback = callback;
	}
	
	/**
	 * Returns null for an empty name or a file that cannot become a typeface; a null name throws
	 * from length().
	 */
	protected Typeface loadTypeface(String fontFile)
	{
		Typeface font = null;
		File pathForLoading;
		
		if(fontFile.length() > 0)
		{
			pathForLoading = this.context.getFileStreamPath(fontFile);
		}
		else {
			return null;		
		}
		
		if (null != pathForLoading)
		{
			try
			{
				// createFromFile throws on a missing or unreadable file; the exception is printed
				// and null is returned.
				font = Typeface.createFromFile(pathForLoading);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return font;
	}
	
	protected void downloadFont(DownloadCompleteListener listener)
	{
		// Creates a new task on each call, because an AsyncTask can be executed only once.
		FontDownloadTask downloadTask = new FontDownloadTask(this, listener);
	
		downloadTask.execute();
	}
	
	// Reads the whole stream line by line into one string and closes it
	static String readStream(InputStream stream) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(stream));
		String result = "";
		String line;
		while ((line = in.readLine()) != null)
		{
			// Lines are joined with no separator, so "a\nb" becomes "ab".
			result = result + line;
		}
		stream.close();
		return result;
	}
	
}
