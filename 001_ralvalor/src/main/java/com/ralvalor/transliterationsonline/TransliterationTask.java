/*
 * Transliterates a batch of input strings through the same HTTP service, asking for one suggestion
 * per string. `doInBackground` runs `requestTransliteration`, which posts all inputs as one JSON
 * array. It stores the status in `httpStatus` and returns the response or error text, or null.
 * `onPostExecute` then runs on the main thread. On a 200 status it maps each input to its first
 * output and caches items the API accepted. It then overlays the caller's `extraEntries` on that
 * map. The map is serialised into a rebuilt JSON string for the listener, so callers get both a
 * map and text of the form {"responseList":[{"inString":…,"outString":…}]}.
 */
package com.ralvalor.transliterationsonline;

import android.os.AsyncTask;
import android.util.Log;

import com.ralvalor.common.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TransliterationTask extends AsyncTask
{
	private String baseUrl = "";
	/**
	 * Elements are sent in list order as the JSON data array.
	 */
	private ArrayList inStrings;
	/**
	 * Keys and values must be Strings, since `onPostExecute` casts both.
	 */
	private HashMap extraEntries;
	private int sourceLang, targetLang,	domain;

	private SimpleTransliterationListener listener;
	private HttpURLConnection connection;
	/**
	 * Remains 0 if the device is offline or the request fails before a status is read.
	 */
	private int httpStatus = 0;
	private String result = "Unknown error";

	private OnlineTransliterationEngine service = null;


	public TransliterationTask(OnlineTransliterationEngine service, String baseUrl,
								ArrayList inStrings, HashMap extraEntries, int sourceLang, int targetLang, int domain,
								SimpleTransliterationListener listener)
	{
		this.service = service;
		this.baseUrl = baseUrl;
		this.inStrings = inStrings;
		this.extraEntries = extraEntries;
		this.sourceLang = sourceLang;
		this.targetLang = targetLang;
		this.domain = domain;
		this.listener = listener;
	}

	private String requestTransliteration()
	{
		if (Utility.isOnline()) 
		{
			String response = "";
			
			try 
			{
				// The suggestion count is fixed at 1, matching the single output kept per input
				// below.
				final URL url = URI.create(baseUrl+"/transliteration?target_lang="+Utility.getLanguageName(targetLang).toLowerCase()
						+"&source_lang="+Utility.getLanguageName(sourceLang).toLowerCase()+"&domain="+domain+"&noOfsuggestions=1").toURL();
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type","application/json;charset=UTF-8");
				connection.setRequestProperty("REV-API-KEY", Utility.getApiKey());
				connection.setRequestProperty("REV-APP-ID", Utility.getAppID());


				String body = "";	
				
				try
				{
					JSONObject obj = new JSONObject();
					
					JSONArray array = new JSONArray();
					// For inputs ["ram","shyam"] the body becomes {"data":["ram","shyam"]}.
					for (int i = 0; i < inStrings.size(); i++ )
					{
						array.put(inStrings.get(i));
					}
					obj.put("data", array);

					body = obj.toString();
				}
				catch (Exception e)
				{
				}
				
				System.out.println("TRANSLIT REQUEST::::::::::" + body);
				
				final OutputStream os = connection.getOutputStream();
				final BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(body);
				writer.flush();
				writer.close();
				os.close();

				int status = connection.getResponseCode();
				// Stored for `onPostExecute`, which reads it only after `doInBackground` has
				// returned.
				this.httpStatus = status;

				System.out.println("TRANSLIT RESPONSE CODE::::::::::" + status);
				switch (status) 
				{
					case 200:
					{
						try
						{
							BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
							StringBuilder sb = new StringBuilder("");
							String line;
		 
							while ((line = br.readLine()) != null)
							{
								sb.append(line);
							}
		 
							response = sb.toString();
							System.out.println("TRANSLIT API RESPONSE::::::::::" + response);
						}
						catch (Exception e) 
						{
						}
					}
					break;
					// Non-200 responses return the error stream text, which later becomes the
					// listener's result string.
					default:
					{
						try
						{
							BufferedReader br = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
							StringBuilder sb = new StringBuilder("");
							String line;
		 
							while ((line = br.readLine()) != null)
							{
								sb.append(line);
							}
		 
							response = sb.toString();
							System.out.println("TRANSLIT ERROR RESPONSE::::::::::" + response);
						}
						catch (Exception e) 
						{
						}
					}
				}
			} 
			catch (Exception e) 
			{
				Log.w("TRANSLIT " + this.getClass().getSimpleName(),
						"http Post request error. " + e.getMessage());
				e.printStackTrace();
				// Null makes `onPostExecute` skip parsing and the extra-entry merge.
				response = null;
			}
			return response;
		} 
		else 
		{
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		String inStringResult = (String) result;
		
		// Stays empty for any non-200 status, so the listener then gets an empty map.
		final HashMap transliterations = new HashMap();
		if (httpStatus == HttpURLConnection.HTTP_OK) 
		{
			if (inStringResult != null) 
			{
				try 
				{
					JSONObject responseObject = new JSONObject(inStringResult);
					if (responseObject.has("responseList")) 
					{
						JSONArray transliterationList = responseObject.getJSONArray("responseList");
						if (transliterationList != null && transliterationList.length() > 0) 
						{
							for (int count = 0; count < transliterationList.length(); count++) 
							{
								// Get the transliteration data object.
								JSONObject dataObject = transliterationList.getJSONObject(count);
								// A missing inString files the result under "", and a missing or
								// empty outString maps the input to "".
								String inString = "";
								String outString = "";
								int responseStatus = -1;
								
								// Get the input string
								if (dataObject.has("inString")) 
								{
									inString = dataObject.getString("inString");
								}

								// Get the response status
								if (dataObject.has("api_status")) 
								{
									responseStatus = dataObject.getInt("api_status");
								}

								// Get the transliterated string
								if (dataObject.has("outString")) 
								{
									JSONArray outStringList = dataObject.getJSONArray("outString");
									if (outStringList != null && outStringList.length() > 0) 
									{
										// Only the first suggestion is used, even if the server
										// sends more.
										outString = outStringList.getString(0);
									}
								}
								
								// Only api_status 1 is cached, as a one-element array; other
								// statuses still reach the map below.
								if (responseStatus == 1) 
								{
									// Only results accepted by the API are saved in the cache database.
									String transliteratedStrings[] = { outString };
									
									// Save the transliterated string in cache database.
									service.cache.putCachedResults(inString, targetLang, sourceLang, domain, transliteratedStrings);
									service.refreshCache();									
								}							
								// If the server repeats an input, the later item overwrites the
								// earlier one.
								transliterations.put(inString, outString);
							}
						}
					}
				} 
				catch (JSONException e) 
				{
					// A parse error ends the loop, but the merge below still runs, since it sits
					// outside this try.
					e.printStackTrace();
				}				

				// Merge the extra entries passed by the caller into the results.
				if (extraEntries != null && extraEntries.size() > 0) 
				{
					// Keys are copied into an array first and then looked up one by one.
					String[] extraHashKeys = new String[extraEntries.keySet().size()];
					int index = 0;
					for (Iterator i = extraEntries.keySet().iterator(); i.hasNext(); ) 
					{
						extraHashKeys[index++] = (String) i.next();
					}
					
					for (int count = 0; count < extraHashKeys.length; count++) 
					{
						String extraOutString = (String) extraEntries.get(extraHashKeys[count]);
						transliterations.put(extraHashKeys[count], extraOutString);
					}
				}
			}
			
			// Runs for every 200 status, even with a null response; an empty map gives
			// {"responseList":[]}, and entry order follows `HashMap` iteration, not input order.
			try
			{
				JSONObject obj = new JSONObject();
				JSONArray array = new JSONArray();
				
				if (transliterations.size() > 0)
				{
					Iterator iterator = transliterations.entrySet().iterator();
					while (iterator.hasNext())
					{
						Map.Entry pairs = (Map.Entry) iterator.next();
						
						JSONObject innerObj = new JSONObject();
						innerObj.put("inString", pairs.getKey());
						innerObj.put("outString", pairs.getValue());
					
						array.put(innerObj);
					}
				}
				
				obj.put("responseList", array);
				
				// On success the listener gets this rebuilt JSON, without api_status, instead of
				// the raw server text.
				this.result = obj.toString();
			}
			catch (Exception e)
			{
				
			}
		}
		else
		{
			if(inStringResult != null)
			{
				// The error body replaces "Unknown error" only when text was read.
				this.result = inStringResult;
			}
		}

		if (this.listener != null) 
		{
			// The map and the string describe the same pairs on success; without a listener
			// nothing is delivered.
			this.listener.onResult(httpStatus, this.result, transliterations);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0)
	{
		// Its return value is handed to `onPostExecute` as `result`.
		return requestTransliteration();
	}
	
}
