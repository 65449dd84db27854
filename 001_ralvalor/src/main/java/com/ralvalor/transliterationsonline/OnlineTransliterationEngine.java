/*
 * Serves transliteration and suggestion requests from the shared TransliterationCache when it can,
 * and otherwise starts a TransliterationTask or SuggestionTask for what the cache lacks. Answers
 * taken fully from the cache go to the listener at once with code 200 and a JSON body prefixed by
 * (CACHE). Cache hits from transliterateWords are counted in the logdata table through dbHelper,
 * and pushLogsToServer runs when the last push time stored in the logtime table is over a day old.
 * The constructor must create and open the database before any logging, and refreshCache saves the
 * cache on its own thread.
 */
package com.ralvalor.transliterationsonline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.ralvalor.common.RevConstants;
import com.ralvalor.common.Utility;
import com.ralvalor.database.RevDbHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers transliteration and suggestion requests from the cache or
 * through background tasks, and logs the transliterations served
 * from the cache.
 * 
 */

final class OnlineTransliterationEngine 
{
	/**
	 * Application context:Example:A Handle to the calling activity's context
	 */
	Context context;
        
	/**
	 * Handle to TransliterationCache
	 */
	TransliterationCache cache;
        
	/**
	 * Helper Class for Database operations
	 */
	private RevDbHelper dbHelper = null;



	/**
	 * Constructor: initializes variables
	 * 
	 * @param context
	 *            Calling activity's Application Context
	 */
	protected OnlineTransliterationEngine(Context context) 
	{
		super();
                this.context = context;
                new Utility(this.context);
                cache = TransliterationCache.getInstance(context);
                dbHelper = new RevDbHelper(context);
		// Created and opened here so that every later query, update and insert in the logging
		// methods works on an open database.
		dbHelper.createDataBase();
		dbHelper.openDataBase();
	}

	/**
	 * Copies the list into an array and transliterates its strings
	 * @param url: The URL of the service
	 * @param inStrings: The text which needs to be sent for transliteration
	 * @param domain: The domain of the application
	 * @param sourceLanguage: The source language
	 * @param targetLanguage: The target language
	 * @param listener: A Listener object which will capture all callbacks
	 *
	 */
	protected final void transliterateList(String url, ArrayList inStrings,
			int domain, int sourceLanguage, int targetLanguage, SimpleTransliterationListener listener) 
	{
		// Every element must be a String; any other type makes the cast throw a
		// ClassCastException.
		int size = inStrings.size();
		String[] connectionQueries = new String[size];
		for (int i = 0; i < size; i++) 
		{
			connectionQueries[i] = (String) inStrings.get(i);
		}

		transliterateWords(url, connectionQueries, domain, sourceLanguage,
				targetLanguage, listener);
	}

	/**
	 * Answers from the cache when every string is cached, otherwise
	 * starts a TransliterationTask for the strings not in the cache.
	 * Cache hits are logged.
	 * 
	 */
	protected final void transliterateWords(String url, String[] inStrings,
			int domain, int sourceLanguage, int targetLanguage,
			SimpleTransliterationListener listener) 
	{

		HashMap<String, String> cachedResults = new HashMap<String, String>();
		ArrayList<String> onlineEntries = new ArrayList<String>();
		TransliterationCache cache = TransliterationCache.getInstance(context);
		String[] result = null;
		for (int i = 0, length = inStrings.length; i < length; i++) 
		{
			// Null and empty strings are dropped entirely: they are neither answered, sent nor
			// logged.
			if (inStrings[i] == null || inStrings[i].length() == 0)
				continue;

			// Only the first cached result is used, and an empty result array counts as a miss; a
			// repeated input string lands on one map key, while a repeated miss is queued once per
			// occurrence.
			if ((result = cache.getCachedResults(inStrings[i], sourceLanguage,
					targetLanguage, domain)) != null && result.length > 0) 
			{
				System.out.println("RALVALOR LOGFROM CACHE=="+ inStrings[i] +
						"  result ="+result[0]);
				cachedResults.put(inStrings[i], result[0]);
				
			} else 
			{
				onlineEntries.add(inStrings[i]);
			}

		}

		// Reached when every non-empty input was cached, and also when there were none; inputs
		// null and empty give the listener (CACHE){"responseList":[]} with an empty map. If
		// building the JSON fails, responseText stays empty and the listener still gets (CACHE).
		if (onlineEntries.size() == 0) 
		{
			String responseText = "";
			try 
			{
				JSONObject jsonObject = new JSONObject();
				JSONObject temp = null;
				JSONArray responseList = new JSONArray();
				if (cachedResults.size() > 0) 
				{
					Iterator it = cachedResults.entrySet().iterator();
					while (it.hasNext()) 
					{
						Map.Entry entry = (Map.Entry) it.next();
						temp = new JSONObject();
						temp.put("inString", entry.getKey());
						temp.put("outString", entry.getValue());
						responseList.put(temp);
					}
				}
				jsonObject.put("responseList", responseList);
				responseText = jsonObject.toString();

			} catch (Exception exception) 
			{

			}
			if (listener != null) 
			{
				listener.onResult(200, "(CACHE)"+responseText,
						cachedResults);
			}

		} else 
		{
			// The task receives both the misses to fetch and the hits already found.
			new TransliterationTask(this, url, onlineEntries,
					cachedResults, targetLanguage, sourceLanguage, domain,
					listener).execute();
		}
		
		// Hits are logged whether the answer came entirely from the cache or a task was started.
		if(cachedResults.size()>0)
		{
			logTransliterations(cachedResults,targetLanguage,sourceLanguage,domain);
		}

	}

	/**
	 * Answers from the cache when the string is cached, otherwise
	 * starts a SuggestionTask for it.
	 * 
	 * 
	 */
	protected final void suggest(String url, String inString, int domain,
			int sourceLanguage, int targetLanguage, int pageSize,
			SimpleSuggestionListener listener) 
	{
		// Null or empty input returns without calling the listener.
		if (inString == null)
			return;
		if (inString.length() == 0)
			return;

		String[] result = null;

		// Any non-null cached array is a hit here, even an empty one, which yields an empty
		// outString list; the cached list is returned whole, since pageSize only reaches
		// SuggestionTask.
		if ((result = TransliterationCache.getInstance(context)
				.getCachedResults(inString, sourceLanguage, targetLanguage,
						domain)) != null) 
		{
			ArrayList<String> suggestedWords = new ArrayList<String>();
			for (int i = 0; i < result.length; i++) 
			{
				suggestedWords.add(result[i]);
			}
			String responseText = "";
			try 
			{
				JSONObject jsonObject = new JSONObject();
				JSONObject temp = null;
				JSONArray responseList = new JSONArray();
				temp = new JSONObject();
				JSONArray outStrings = new JSONArray();
				for (int i = 0; i < suggestedWords.size(); i++) 
				{
					outStrings.put(suggestedWords.get(i));
				}
				temp.put("inString", inString);
				temp.put("outString", outStrings);
				responseList.put(temp);
				jsonObject.put("responseList", responseList);
				responseText = jsonObject.toString();

			} catch (Exception exception) 
			{
				// Invalid Message format
			}

			if (listener != null) 
			{
				listener.onResult(200, "(CACHE)" + responseText,
						suggestedWords);
			}

		} else 
		{
			new SuggestionTask(this, url, inString, targetLanguage,
					sourceLanguage, domain, pageSize, listener).execute();
		}

	}

	/**
	 * Write the updated cache to the disk
	 * 
	 */
	protected final void refreshCache() 
	{

		/*
		 * Save the cache to disk on a background thread.
		 */
		CacheUpdateRunnable r = new CacheUpdateRunnable(this);
		// Each call starts a new thread; saveToDisk is synchronized, so overlapping saves run one
		// after another.
		Thread t = new Thread(r);
		t.start();

	}
	

	
	/**
	 * 
	 *	Method to log transliterations 
	 */
	
	private void logTransliterations(HashMap<String,String> transliteratedResults, int sourceLanguage,
			int targetLanguage, int domain)
	{
		// Keeps one logdata row per log type, input string, language pair and domain: an existing
		// row gets the current time in milliseconds appended to its comma-separated logtime and
		// its hitcount raised by one, while a new key gets a row with hitcount 1.
		String checkQuery ="";
		ContentValues logdata_values = null;
		if (transliteratedResults != null && transliteratedResults.size() > 0)
		{
			String logType = "tr";
			Iterator it = transliteratedResults.entrySet().iterator();
			while (it.hasNext()) 
			{
				Map.Entry entry = (Map.Entry) it.next();
				String instring= (String)entry.getKey();
				
				// Quotes are doubled so the in-string stays one SQL literal
				 checkQuery = "select * from logdata where logtype='"
							+ logType + "' AND instring='" + instring.replace("'", "''")
							+ "' AND source_language='" + sourceLanguage
							+ "' AND target_language='" + targetLanguage
							+ "' AND domain=" + domain;

				Cursor cur = null;
				try {
					cur = dbHelper.query(checkQuery);
					
					
					// For example a row with logtime 1000 and hitcount 2 becomes 1000,<now> with
					// hitcount 3; only the first matching row is read.
					if (cur != null && cur.getCount() > 0) 
					{
						String logtime = null;
						int hitCount = 0;
						cur.moveToFirst();
						int logtime_ColumnIndex = cur.getColumnIndex("logtime");
						int hitcount_ColumnIndex = cur.getColumnIndex("hitcount");
						
						logtime = cur.getString(logtime_ColumnIndex);
						hitCount= cur.getInt(hitcount_ColumnIndex);
						
						
						
						// Update and insert failures are swallowed so the loop goes on with the
						// remaining entries; the cursor is closed in the finally block either way.
						try
						{
							// Updating records if the same source-target lang combination 
							// And same in string is found
							
							logdata_values = new ContentValues();
							logdata_values.put("logtype", logType);
							logdata_values.put("instring", instring);
							logdata_values.put("source_language", sourceLanguage);
							logdata_values.put("target_language", targetLanguage);
							logdata_values.put("domain", domain);
							logdata_values.put("logtime", logtime+","+String.valueOf(System.currentTimeMillis()));
							logdata_values.put("hitcount", hitCount + 1);
							
							
							String[] whereArgs = {logType,instring,String.valueOf(sourceLanguage),String.valueOf(targetLanguage),
									String.valueOf(domain) };
							dbHelper.update("logdata", logdata_values, "logtype=? AND instring=? AND source_language=? AND target_language=? AND domain=?", whereArgs);

							
						}catch(Exception e)
						{
							// to get out anyway
						}
						
	
						
					} else {

						try
						{
							logdata_values = new ContentValues();
							logdata_values.put("logtype", logType);
							logdata_values.put("instring", instring);
							logdata_values.put("source_language", sourceLanguage);
							logdata_values.put("target_language", targetLanguage);
							logdata_values.put("domain", domain);
							logdata_values.put("logtime", String.valueOf(System.currentTimeMillis()));
							logdata_values.put("hitcount", 1);
							dbHelper.insert("logdata", logdata_values);
								
						}catch(Exception e)
						{
							// to get out anyway 
						}
					}
				}catch(Exception exception)
				{
					// skip this entry
				}finally
				{
					if (cur != null)
						cur.close();
				}
			}
	
		}
		// The push check runs once after all entries and reads only the first logtime row; a table
		// with no row never triggers a push from here.
		checkQuery = "select * from logtime";
		
		Cursor cur = null;
		try
		{
			cur= dbHelper.query(checkQuery);
			long loglastpushtime;
			if(cur != null && cur.getCount()>0)
			{
				cur.moveToFirst();
				int loglastpushtime_ColumnIndex = cur.getColumnIndex("loglastpushtime");
				loglastpushtime = cur.getLong(loglastpushtime_ColumnIndex);
				// Push the logs once a day
				if(System.currentTimeMillis()-loglastpushtime>86400000L)
					pushLogsToServer();
					
			}

			
		}catch(Exception exception2)
		{
			exception2.printStackTrace();
		}finally
		{
			if (cur != null)
				cur.close();
		}
		
		
	}

	/**
	 * Collects every logdata row into one newline-terminated line, fields joined by '|' in the
	 * order logtype, instring, source, target, domain, hitcount, logtime, for example
	 * tr|abc|1|2|0|3|1000,2000, and starts an AnalyticsUploadTask with it when online. Every
	 * failure is swallowed.
	 */
	private void pushLogsToServer()
	{
		try {
			
			String logType = null;
			String inString = null;
			String sourceLanguage = null;
			String targetLanguage = null;
			String logTime = null;
			int domain = 0;
			int hitCount = 0;
			StringBuilder logString = new StringBuilder("");
			
			
			String query ="select * from logdata";
			
			Cursor cur = dbHelper.query(query);
			
			if(cur != null && cur.getCount()>0)
			{
				cur.moveToFirst();
				do{
					int logtype_ColumnIndex = cur.getColumnIndex("logtype");
					int instring_ColumnIndex = cur.getColumnIndex("instring");
					int source_language_ColumnIndex = cur.getColumnIndex("source_language");
					int target_language_ColumnIndex = cur.getColumnIndex("target_language");
					int domain_ColumnIndex = cur.getColumnIndex("domain");
					int logtime_ColumnIndex = cur.getColumnIndex("logtime");
					int hitcount_ColumnIndex = cur.getColumnIndex("hitcount");
					
					logType = cur.getString(logtype_ColumnIndex);
					inString = cur.getString(instring_ColumnIndex);
					sourceLanguage = cur.getString(source_language_ColumnIndex);
					targetLanguage = cur.getString(target_language_ColumnIndex);
					logTime = cur.getString(logtime_ColumnIndex);
					domain = cur.getInt(domain_ColumnIndex);
					hitCount = cur.getInt(hitcount_ColumnIndex);
					
					logString.append(logType+"|"+inString+"|"+sourceLanguage+"|"+targetLanguage+"|"+domain+"|"+hitCount+"|"
							+logTime);
					
					logString.append("\n");

				}while(cur.moveToNext());

				// Non-empty whenever at least one row was read, since each row adds a newline.
				if(!logString.toString().isEmpty())
				{
					
					try {
						
						String content ="";
						try 
						{
							content = Base64.encodeToString(logString.toString().getBytes("UTF-8"), Base64.DEFAULT);
						} catch (UnsupportedEncodingException e) 
						{
							e.printStackTrace();
						}
						Base64.decode(content,Base64.DEFAULT);
						
						
						// No upload is attempted while offline, and nothing here removes rows from
						// logdata.
						if(Utility.isOnline())
							 new AnalyticsUploadTask(dbHelper,logString).execute();
						
					
					} catch (Exception e) 
					{
						if(RevConstants.DEBUGG)
							e.printStackTrace();
						
						
					}

					
				}
			}
			if (cur != null)
				cur.close();


		}catch(Exception exception)
		{
		}
	}


}
