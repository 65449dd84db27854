/*
 * Fetches transliteration suggestions for a single input string from an HTTP service and delivers
 * them to a listener. `doInBackground` runs `requestSuggestions` on a worker thread. That method
 * builds a query URL from the language names, domain and suggestion count, and posts a JSON body
 * holding the one string. It records the HTTP status in `httpStatus` and returns the response or
 * error body text, or null when offline or on an exception. `onPostExecute` then runs on the main
 * thread, reading `httpStatus` again. On a 200 response it parses `responseList`, caches each
 * accepted item through `service.cache` and `refreshCache`, and gathers every suggestion into one
 * flat list. Finally it calls the listener with the status, the text and that list.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuggestionTask extends AsyncTask 
{
	private String baseUrl = "";
	private String inString;
	private int sourceLang, targetLang, domain, suggestionCount;

	private SimpleSuggestionListener listener;
	private HttpURLConnection connection;
	/**
	 * Stays 0 when the device is offline or an exception comes before a status is read, and the
	 * listener then receives 0.
	 */
	private int httpStatus = 0;
	/**
	 * Passed to the listener unchanged when no response text replaces it.
	 */
	private String result = "Unknown error";

	private OnlineTransliterationEngine service = null;


	public SuggestionTask(OnlineTransliterationEngine service, String baseUrl, String inString, int sourceLang, int targetLang, int domain,
						int suggestionCount, SimpleSuggestionListener listener) 
	{
		this.service = service;
		this.listener = listener;
		this.baseUrl = baseUrl;
		this.inString = inString;
		this.sourceLang = sourceLang;
		this.targetLang = targetLang;
		this.domain = domain;
		this.suggestionCount = suggestionCount;
	}
	
	private String requestSuggestions()
	{
		// When offline no request is made; `doInBackground` yields null and `httpStatus` remains
		// 0.
		if (Utility.isOnline()) 
		{
			String response = "";
			
			try 
			{
				// Language names are placed into the query unescaped; for example, if
				// `getLanguageName` gives "Hindi" and "English", domain 1 and count 3 yield
				// baseUrl +
				// "/transliteration?target_lang=hindi&source_lang=english&domain=1&noOfsuggestions=3".
				String urlStr = baseUrl+"/transliteration?target_lang="+Utility.getLanguageName(targetLang).toLowerCase()
						+"&source_lang="+Utility.getLanguageName(sourceLang).toLowerCase()+"&domain="+domain+"&noOfsuggestions="+suggestionCount;
				
				final URL url = URI.create(urlStr).toURL();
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
					// For `inString` "namaste" the body is {"data":["namaste"]}.
					JSONObject obj = new JSONObject();

					JSONArray array = new JSONArray();
					array.put(inString);						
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
				// Kept in a field because `onPostExecute` decides by it; `AsyncTask` runs that
				// method only after `doInBackground` returns.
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
					// For any non-200 status the error stream body is returned as the response, so
					// the listener can receive the server's error text.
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
				Log.w("TRANSLIT " + this.getClass().getSimpleName(), "http Post request error. " + e.getMessage());
				e.printStackTrace();
				// Null tells `onPostExecute` there is no text, so `result` keeps "Unknown error".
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
		ArrayList allOutStrings = new ArrayList();
		// Declared outside the loop and reset for each item. An item without an outString array
		// is not cached.
		String[] outStrings = null;
		
		if (this.httpStatus == HttpURLConnection.HTTP_OK) 
		{
			// On 200 the listener receives the raw server text, not a rebuilt one.
			this.result = inStringResult;
			
			if (inStringResult != null) 
			{
				try 
				{
					JSONObject responseObject = new JSONObject(inStringResult);
					if (responseObject.has("responseList"))
					{
						JSONArray suggestionList = responseObject.getJSONArray("responseList");
						if (suggestionList != null && suggestionList.length() > 0)
						{
							// Each item may carry inString, api_status and outString; a missing
							// key leaves "", -1 or null.
							for (int count = 0; count < suggestionList.length(); count++) 
							{
								// Get the suggestion data object.
								JSONObject focusObject = suggestionList.getJSONObject(count);
								String rowString = "";
								int responseStatus = -1;
								outStrings = null;
								
								// Get the input string
								if (focusObject.has("inString")) 
								{
									rowString = focusObject.getString("inString");
								}
								
								// Get the response status
								if (focusObject.has("api_status")) 
								{
									responseStatus = focusObject.getInt("api_status");
								}

								// Get all the suggested out strings
								if (focusObject.has("outString")) 
								{
									JSONArray suggestionsArray = focusObject.getJSONArray("outString");
									if (suggestionsArray != null) 
									{
										outStrings = new String[suggestionsArray.length()];
										
										for (int subCount = 0; subCount < suggestionsArray.length(); subCount++) 
										{
											// Every suggestion joins the flat list whatever its
											// api_status; for example, items with ["a","b"] and
											// ["c"] give [a, b, c].
											allOutStrings.add(suggestionsArray.getString(subCount));
											outStrings[subCount] = suggestionsArray.getString(subCount);
										}
									}
								}	
								
								// Caching needs api_status 1 and an outString array; the cache is
								// refreshed after each single put.
								if (responseStatus == 1 && outStrings != null) 
								{
									// Only results accepted by the API are saved in the cache database.
									service.cache.putCachedResults(rowString, targetLang, sourceLang, domain, outStrings);
									service.refreshCache();
								}
							}
						}
					}					
				} 
				catch (JSONException e) 
				{
					// A malformed item stops the loop; suggestions and cache entries from earlier
					// items remain.
					e.printStackTrace();
				}	
			}

		} 
		else 
		{
			// On a non-200 status the error body replaces the default message when present; the
			// list stays empty.
			if(inStringResult != null)
			{
				this.result = inStringResult;
			}
		}

		// Without a listener the results are dropped, though cache writes above have already
		// happened.
		if (this.listener != null)
		{
			this.listener.onResult(httpStatus, this.result, allOutStrings);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) 
	{
		return requestSuggestions();
	}
}
