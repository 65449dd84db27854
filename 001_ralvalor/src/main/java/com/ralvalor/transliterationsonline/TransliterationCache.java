package com.ralvalor.transliterationsonline;

import android.content.Context;
import android.util.Base64;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.ralvalor.common.SerializationUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentMap;

/**
 * Process-wide singleton that keeps transliteration results in memory and persists them by
 * serialization to a file.
 */
final class TransliterationCache implements Serializable
{
	private ConcurrentMap cache;
        
	private String fileName = "dictcache_online.ser";
	
	private static TransliterationCache instance = null;
        
	/**
	 * Get a Handle to TransliterationCache From Disk
	 * @param context: Application context
	 * @return TransliterationCache object
	 */
	protected static final TransliterationCache getInstance(Context context)
	{
		if (instance == null) 
		{
			// Only the first call loads from disk; later calls ignore their context argument.
			instance = new TransliterationCache(context.getApplicationContext());
		}
		return instance;
	}
        
	/**
	 * Writes the cache to disk
	 * @param context: Application context
	 */
	protected final synchronized void saveToDisk(Context context)
	{
			try 
			{
				// Write failures are ignored and leave the in-memory cache unchanged; synchronized
				// keeps concurrent saves from overlapping.
				SerializationUtil.serialize(cache, fileName,context.getApplicationContext());
			} catch (IOException e) 
			{
			}
			
			
	}
	
     /**
	 * Private Constructor: SingleTon Pattern
	 * Reads Serialized Cache from the file-system 
	 * and loads it up in RAM
	 * @param context: Application Context 
	 */
	@SuppressWarnings("unchecked")
	private TransliterationCache(Context context) 
	{
		try
		{
			// When the file is missing or unreadable, the cache starts empty with a bound of 500
			// entries; each entry weighs 1, and the least recently used entry is evicted first.
			cache = (ConcurrentMap) SerializationUtil.deserialize(fileName, context);
		}catch(ClassNotFoundException classNotFoundException)
		{
			// Stored cache cannot be read, create a new one.
			cache = new ConcurrentLinkedHashMap.Builder<String, String>().maximumWeightedCapacity(500).build();
			
		}catch(IOException ioException)
		{
			// Stored cache cannot be read, create a new one.
			cache = new ConcurrentLinkedHashMap.Builder<String, String>().maximumWeightedCapacity(500).build();
		}
		
	}
        
	/**
	 * Queries the cache for results
	 * @param inString: String to be looked up in cache
	 * @param source: Source Language
	 * @param target: Target Language
	 * @param domain: Domain
	 * @return: String[] array of transliterated text on success
	 * and null on failure 
	 */
	@SuppressWarnings("unchecked")
	protected final String[] getCachedResults(String inString, int source, int target, int domain) 
	{
		String[] results = null;
		// Parts are joined without separators. For example, input "ka", source 1, target 2 and
		// domain 3 give "ka123".
		String key = inString+""+source+""+target+""+domain;
		String base64EncodedKey=""; 
		try 
		{
			// Base64.DEFAULT adds a line break to the encoded key, so get and put must encode the
			// same way to match.
			base64EncodedKey = Base64.encodeToString(key.getBytes("UTF-8"), Base64.DEFAULT);
			ArrayList<String> resultsList;
			if((resultsList = (ArrayList<String>) cache.get(base64EncodedKey)) == null)
			{
				return null;
			}
			// Returns a fresh array, so callers can change it without touching the cached list.
			results = new String[resultsList.size()];
			results = resultsList.toArray(results);
			return results;
		} catch (UnsupportedEncodingException e) 
		{
		}
		return null;

	}
	
	/*
	 * Puts results in the cache
	 * @param inString: String to be put in cache
	 * @param source: Source Language
	 * @param target: Target Language
	 * @param domain: Domain
	 * @param results: Results
	 */
	@SuppressWarnings("unchecked")
	protected final void putCachedResults(String inString, int source, int target, int domain, String[] results)
	{
		String key = inString+""+source+""+target+""+domain;
		String base64EncodedKey=""; 
		try 
		{
			base64EncodedKey = Base64.encodeToString(key.getBytes("UTF-8"), Base64.DEFAULT);
			// Copies results into a new list, so later changes to the caller's array don't reach
			// the cache; a null array throws.
			ArrayList<String> resultsList = new ArrayList<String>();
			for(int i=0;i<results.length;i++)
			{
				resultsList.add(results[i]);
			}
			cache.put(base64EncodedKey, resultsList);
		} catch (UnsupportedEncodingException e) 
		{
		}
		
	}

}
