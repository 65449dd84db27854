/*
 * Keeps one configuration entry per language name in memory and mirrors the whole map to the
 * private file revconfig.txt. saveConfig merges or adds an entry, rewrites the file from the map,
 * then reloads the map from that file. The query methods look entries up by the name
 * Utility.getLanguageName returns for an integer id, and report whether the url or the first two
 * keys are set. The constructor starts with an empty map, so loadConfig must run before the
 * queries can see anything saved earlier.
 */
package com.ralvalor.manager;

import android.content.Context;
import android.util.Log;

import com.ralvalor.common.Utility;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;

final class LanguageConfigStore
{
	/**
	 * One language's settings. toString writes them as six lines in the order language, url,
	 * enabled, first, second, third key, and loadConfig reads them back by that same position, so
	 * the two must change together.
	 */
	final class ConfigEntry
	{
		String language;
		boolean enabled;
		String url;
		String firstKey;
		String secondKey;
		String thirdKey;
		
		ConfigEntry()
		{
			// Strings start empty rather than null, so fields missing from a short block in the
			// file read back as empty strings.
			language = "";
			url = "";
			firstKey= "";
			secondKey= "";
			thirdKey= "";
		}
		
		@Override
		public final String toString()
		{
			// Values must not contain line breaks or equal "}", since each value takes exactly one
			// line in the file and a "}" line ends the block.
			return language +"\n"+ url +"\n"+ enabled +"\n"+ firstKey +"\n"+ secondKey +"\n"+ thirdKey +"\n";
		}
	}
	
	/**
	 * Keyed by language name, so a later entry with the same name replaces the earlier one, both
	 * on save and on load.
	 */
	HashMap<String, ConfigEntry> entries; 
	private Context context;
	
	protected LanguageConfigStore( final Context _context )
	{
		this.entries = new HashMap<String, ConfigEntry>();
		this.context = _context.getApplicationContext();
	}

	/**
	 * The flag picks what is merged into an existing entry with the same language: 2 copies only
	 * the url, 1 copies the three keys, and any other value changes nothing. When no entry exists,
	 * the given object itself is stored. For example, saving a url with flag 2 keeps the keys
	 * already stored for that language.
	 */
	protected final void saveConfig( final ConfigEntry _entry, int flag )
	{
		ConfigEntry t_entry;
		if( ( t_entry = this.entries.get( _entry.language ) ) != null )
		{
	        // Merge the new values into the existing entry
			if( flag == 2 )
				t_entry.url = _entry.url;
			else if( flag == 1)
			{
				t_entry.firstKey = _entry.firstKey;
				t_entry.secondKey = _entry.secondKey;
				t_entry.thirdKey = _entry.thirdKey;
			}

			this.entries.put( t_entry.language, t_entry );
		}
		else
			this.entries.put( _entry.language, _entry );
		
	    try
	    {
	    	// MODE_PRIVATE truncates the file, so every save writes out the full map, not just the
	    	// changed entry.
	    	FileOutputStream t_fileOutputStream = this.context.openFileOutput( "revconfig.txt", Context.MODE_PRIVATE );
	        OutputStreamWriter t_outputStreamWriter = new OutputStreamWriter( t_fileOutputStream );

			ConfigEntry t_innerEntry;
	    	Iterator<String> iterator = this.entries.keySet().iterator();
	    	while( iterator.hasNext() )
    		{
	    		t_innerEntry = this.entries.get( iterator.next() );
				Log.w( "LOADCONFIG WRITE", t_innerEntry.toString() );
				
	    		// Each entry is framed by "{" and "}" lines, which loadConfig uses to find block
	    		// boundaries.
	    		t_outputStreamWriter.append("{\n");
	    		t_outputStreamWriter.append(t_innerEntry.toString());
	    		t_outputStreamWriter.append("}\n");
	    	}
			
			t_outputStreamWriter.flush();
			t_outputStreamWriter.close();
			t_fileOutputStream.close();
	    }
	    catch( IOException e )
	    {
	        e.printStackTrace();
	    }
	    
	    // Reloading replaces every map value with new objects parsed from the file, so ConfigEntry
	    // references held by callers are no longer the ones in the map after a save.
	    this.loadConfig();
	}
	
	protected final boolean hasLanguage( final int languageId )
	{
		return this.entries.containsKey( Utility.getLanguageName( languageId ) );
	}
	
	protected final boolean isReady( final int languageId )
	{
		// Id 3 is reported ready without any stored entry or url.
		if(languageId == 3)
			return true;
		
		String url;
		// Ready means an entry exists and its url is non-empty.
		return ( this.hasLanguage( languageId ) && ( url = this.getUrl( languageId ) ) != null && url.length() > 0 );
	}
	
	protected final boolean isComplete( final int languageId )
	{
		// Complete needs both the first and second key to be non-empty, and the third key is not
		// checked.
		if( this.hasLanguage( languageId ) )
		{
			String firstKey = this.getFirstKey( languageId );
			String secondKey = this.getSecondKey( languageId );
			if ( firstKey != null && secondKey != null && firstKey.length() > 0 && secondKey.length() > 0 )
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	protected final String getFirstKey( final int languageId )
    {
        ConfigEntry t_configEntry;
        // Returns null only when no entry exists for the id's name. A stored entry yields at least
        // an empty string, and getSecondKey and getUrl follow the same rule.
        if ( ( t_configEntry = this.entries.get( Utility.getLanguageName( languageId ) ) ) != null )
            return t_configEntry.firstKey;
        return null;
    }

    protected final String getSecondKey( final int languageId )
    {
        ConfigEntry t_configEntry;
        if ( ( t_configEntry = this.entries.get( Utility.getLanguageName( languageId ) ) ) != null )
            return t_configEntry.secondKey;
        return null;
    }
    
    protected final String getUrl( final int languageId )
    {
        ConfigEntry t_configEntry;
        if ( ( t_configEntry = this.entries.get( Utility.getLanguageName( languageId ) ) ) != null )
            return t_configEntry.url;
        return null;
    }

    protected final void loadConfig()
	{
		InputStreamReader t_inputStreamReader;
		try
		{
			FileInputStream t_fileInputStream = this.context.openFileInput( "revconfig.txt" );
			t_inputStreamReader = new InputStreamReader( t_fileInputStream );
			BufferedReader t_bufferedReader = new BufferedReader( t_inputStreamReader );
			
			String line;
			// The map is cleared only after the file has opened, so a missing file leaves the
			// current entries in place.
			this.entries.clear();
			while( ( line = t_bufferedReader.readLine() ) != null )
			{
				Log.w( "LOADCONFIG READ", line );
				
				// Each entry is a block between "{" and "}" lines, one field per line
				if( line.equals( "{" ) )
				{
					ConfigEntry t_configEntry = new ConfigEntry();
					int index = 0;
					// Lines after the sixth in a block are counted but ignored, and a block cut
					// off by the end of the file is still stored with what was read.
					while( ( line = t_bufferedReader.readLine() ) != null && !line.equals( "}" ) )
					{
						Log.w( "LOADCONFIG READ", line );
						
						if( index == 0 )
							t_configEntry.language = line;
						else if( index == 1 )
							t_configEntry.url = line;
						else if( index == 2 )
						{
							// Any other text on the third line leaves enabled at its default of
							// false.
							if( line.equals( "true" ) )
								t_configEntry.enabled = true;
							else if( line.equals( "false" ) )
								t_configEntry.enabled = false;
						}
						else if( index == 3 )
							t_configEntry.firstKey = line;
						else if( index == 4 )
							t_configEntry.secondKey = line;
						else if( index == 5 )
							t_configEntry.thirdKey = line;
						
						index++;
					}
					
					// A block with no lines is stored under the empty language name.
					this.entries.put( t_configEntry.language, t_configEntry );
				}
			}
			
			t_bufferedReader.close();
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
	}
}
