/*
 * Resolves a batch of strings to translations, first from the shared LocalizationCache and then,
 * for misses only, through an HTTP POST run on an AsyncTask. fetch splits the input into hits and
 * misses; when nothing is missing it answers the listener at once with code 200. Otherwise
 * ApiRequestTask sends the misses, caches each result the server marks with api_status 1, merges
 * in the hits and calls the listener from onPostExecute. Both paths report the same JSON shape,
 * {"responseList":[{"inString":..,"outString":..}]}, alongside the input-to-output map. New cache
 * entries reach the file only when saveCache is called.
 */
package com.ralvalor.localization;

import android.content.Context;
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

/*
 * This is the core api that is used to get Localized (translated) text
 * This first goes into the internal memcache and returns data from there 
 * only if it is unavailable does it go to the API.
 */

final class LocalizationFetcher {
	private Context context;
	private LocalizationCache cache;
	
	/**
	 * Constructor initialises the common server-independent stuff
	 * @param mcontext Context used for the utilities and the cache
	 */
	protected LocalizationFetcher(Context mcontext) {
		context = mcontext; 
		new Utility(context);
		// getInstance returns one shared cache, so every fetcher and saveCache work on the same
		// map.
		cache = LocalizationCache.getInstance(context);
	}

	protected final void fetch(String apiBaseUrl, String key,
			String pkgId, String[] inArray, int domain, int outlang, int inlang, LocalizationHashmapListener simpleLocalizationListener) {
		HashMap<String,String> resultMap = new HashMap<String, String>();
		
		// Look into the cache and get all those that are available
		ArrayList<String> nonCachedStrings = new  ArrayList<String>();
		
		String[] thisResult;
		for(String toTranslate: inArray) {
			// Null or blank strings are skipped entirely: they are neither looked up nor sent and
			// never appear in the result; e.g. {"Hi", " ", null} yields only "Hi".
			if(toTranslate != null && !toTranslate.trim().isEmpty())
			if((thisResult = cache.lookup(toTranslate, outlang, inlang, domain)) != null){
				resultMap.put(toTranslate, thisResult[0]);
			} else {
				nonCachedStrings.add(toTranslate);
			}
		}
		
		// Also true when every input was blank or null, in which case the listener gets 200 and an
		// empty responseList.
		if(nonCachedStrings.size() == 0){
			// all strings got localized from the cache
			String resultStr= "";
			try {							
				 JSONObject callBackRes = new JSONObject();
				 JSONArray localization_respList = new JSONArray();
				 
				 if(resultMap.size()>0){
				 for (Map.Entry<String, String> iterator : resultMap.entrySet()) {
					 JSONObject reqobj = new JSONObject();
					 reqobj.put("inString", iterator.getKey());
					 reqobj.put("outString", iterator.getValue());
					 localization_respList.put(reqobj);
				}
				 }
				 callBackRes.put("responseList", localization_respList);
				 resultStr = callBackRes.toString();
			} catch (Exception e) {
			}
			
			if(simpleLocalizationListener != null) {
				// Called synchronously on the caller's thread here, whereas the API path calls
				// back later from onPostExecute on the main thread.
				simpleLocalizationListener.onResult(200, resultStr, resultMap);
			}
		} else {
			// send those thats not cached to the api
			new ApiRequestTask(apiBaseUrl, key, pkgId, nonCachedStrings, resultMap, inlang, outlang, domain, simpleLocalizationListener).execute(new String[]{});
		}
		
		resultMap.size();
		
	}
	/**
	 * Writes the singleton's map to its file; entries stored by ApiRequestTask are otherwise held
	 * only in memory.
	 */
	protected final void saveCache() {
		LocalizationCache.getInstance(context).save(context);
	}
	
	/**
	 * doInBackground runs sendRequest off the main thread and records the HTTP status in
	 * responseCode. onPostExecute then reads that field, parses the body and calls the listener,
	 * relying on AsyncTask to run the two steps in that order.
	 */
	final class ApiRequestTask extends AsyncTask<String, Integer, String>{
		// initialised by the constructor 
		private String apiUrl="";
		private String apiKey="";
		private String pkgId="";
		
		private ArrayList<String> inStrings;		
		/**
		 * Translations already found in the cache by fetch, merged into the result after the API
		 * entries.
		 */
		private HashMap<String,String> cacheObj;
		
		private int sourceLang;
		private int targetLang;
		private int domain;
		private LocalizationHashmapListener simpleLocalizationListener;
		
		// used for the results
		private int responseCode=0;
		private String message = "Unknown error";
		private HttpURLConnection urlconn; 
		
		/**
		 * Constructor stores the request parameters and the already cached results
		 */
		public ApiRequestTask(String apiUrl, String apiKey,
				String pkgId, ArrayList<String> inString, HashMap<String,String> cacheObj,
				int sourceLang, int targetLang,
				int useCase, LocalizationHashmapListener simpleLocalizationListener) {
			this.apiUrl = apiUrl;
			this.apiKey = apiKey;
			this.pkgId = pkgId;
			this.inStrings = inString;
			this.cacheObj = cacheObj;
			this.sourceLang =sourceLang;
			this.targetLang= targetLang;
			this.domain = useCase;
			this.simpleLocalizationListener = simpleLocalizationListener;
			
		}
		
		private final String sendRequest() {
			if (Utility.isOnline()) {
				try {
					// Produces for example apiUrl?target_lang=x&source_lang=y&domain=3, where x
					// and y are the lowercased names Utility.getLanguageName gives for the two
					// codes.
					String requestUrl = apiUrl +"?target_lang=" + Utility.getLanguageName(targetLang).toLowerCase() + "&source_lang=" + Utility.getLanguageName(sourceLang).toLowerCase() + "&domain=" + domain;
					URL url = URI.create(requestUrl).toURL();
					urlconn = (HttpURLConnection) url.openConnection();
					
					// Allow Inputs
					urlconn.setDoInput(true);
					// Allow Outputs
					urlconn.setDoOutput(true);
					// Setting connection timeout
					urlconn.setConnectTimeout(5000);
					// POST REQUEST
					urlconn.setRequestMethod("POST");
					urlconn.setRequestProperty("Content-Type",
							"application/json;charset=UTF-8");
					urlconn.setRequestProperty("REV-API-KEY", apiKey);
					urlconn.setRequestProperty("REV-APP-ID", pkgId);
					
					
					OutputStream os = null;
					String request="";
					
					
					
					try {
						// Body has the form {"data":["Hello","Bye"]}; if building it throws, an
						// empty body is sent instead.
						JSONObject debitAdd = new JSONObject();
						 JSONArray dataArray = new JSONArray();
						 for (int iterator = 0; iterator < inStrings.size(); iterator++) {
							 String msg = inStrings.get(iterator);
							 
							 dataArray.put(msg);
						
						}
						 debitAdd.put("data", dataArray);
						 request = debitAdd.toString();
					} catch (Exception e) {
						request="";
					}
					
					System.out.println("API ::::::::: "+ requestUrl);
					System.out.println("RALVALOR REQUEST::::::::::"+ request);
					// The body must be written and the stream closed before getResponseCode reads
					// the reply.
					os = urlconn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
							new OutputStreamWriter(os, "UTF-8"));
					writer.write(request);
					writer.flush();
					writer.close();
					os.close();
					
					// Reading response
					// Checking for 200 HTTP Response STATUS
					int respCode = urlconn.getResponseCode();
					responseCode = respCode;
					System.out.println("RALVALOR RESPONSE CODE::::::::::"+ respCode);
					String responseStr ="";
					// Non-200 replies are read from the error stream instead; if that stream is
					// null or reading fails, the body becomes an empty string.
					if (respCode == HttpURLConnection.HTTP_OK) {
						try {
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(
											urlconn.getInputStream()));
							StringBuilder builder = new StringBuilder("");
							// Lines are appended without their line breaks.
							for (String line = null; (line = reader.readLine()) != null;) {
								builder.append(line);
							}
							responseStr = builder.toString();
							System.out.println("RALVALOR API RESPONSE::::::::::"+ responseStr);
						} catch (Exception e) {
							responseStr ="";
						}
						
					} else {
						try{
							BufferedReader reader = new BufferedReader(
								new InputStreamReader(urlconn.getErrorStream()));
							StringBuilder builder = new StringBuilder("");
							for (String line = null; (line = reader.readLine()) != null;) {
								builder.append(line);
							}
							responseStr = builder.toString();
							System.out.println("RALVALOR ERROR RESPONSE::::::::::"+ responseStr);
						}catch (Exception e) {
							responseStr ="";
							
						}
						
					}
					// Returns the body for any status, error bodies included; null comes back only
					// when offline or after an exception.
					return responseStr;
				
				} catch (Exception e) {
					Log.w("RALVALOR " + this.getClass().getSimpleName(),
							"http Post request error. " + e.getMessage());
					e.printStackTrace();
				}
			}

			return null;
		}
		
		@Override
		protected final String doInBackground(String... params) {

			String result = sendRequest();
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			HashMap<String,String> resultEntries = new HashMap<String, String>();
			
			// Only a 200 reply is parsed; any other code forwards the raw body as message with an
			// empty map, even if some strings were found in the cache.
			if(responseCode == HttpURLConnection.HTTP_OK){
				// if we have data save it:
				if(result != null) {
					// Convert local string to Json
					JSONObject reader;
					JSONArray localization_respList;
	
					try {
						reader = new JSONObject(result);
	
						// Getting Json Object From Response list as responseArray
						if (reader.has("responseList")) {
							localization_respList = reader
									.getJSONArray("responseList");
							
	
							if (localization_respList != null
									&& localization_respList.length() > 0) {
								
								JSONObject jsonObj = null;
								String inString="";
								String outString="";
								int apiStatus=0;
								
								// Missing fields default to an empty string and status 0; every
								// item goes into the result, but only items with api_status 1 are
								// cached. E.g. {"inString":"Hi","outString":"X","api_status":0} is
								// returned but not stored.
								for (int i = 0; i < localization_respList.length(); i++) {
									inString="";
									outString="";
									apiStatus=0;
									jsonObj = localization_respList
											.getJSONObject(i);
	
									if (jsonObj.has("inString")) {
										inString = jsonObj.getString("inString");
									}
									if (jsonObj.has("outString")) {
										outString = jsonObj.getString("outString");
									}
									if (jsonObj.has("api_status")) {
										apiStatus = jsonObj.getInt("api_status");
									}
									resultEntries.put(inString, outString);
									if (apiStatus == 1) {
										// Key order matches lookup: target language as outlang,
										// source language as inlang.
										cache.store(inString, targetLang, sourceLang, domain, outString);
									}
								}
							}
						}
	
					} catch (JSONException e) {
						e.printStackTrace();
					}
	
					// Now moving all values from cache
					if(cacheObj != null && cacheObj.size()>0){
						String[] keys = new String[cacheObj.keySet().size()];
						Iterator<String> it =  cacheObj.keySet().iterator();
						int i=0;
						while(it.hasNext()) {
							keys[i++] = it.next();
						}
						String dataFromCache;
						for(i=0; i< keys.length;i++){
							dataFromCache = cacheObj.get(keys[i]);
							resultEntries.put(keys[i], dataFromCache);
						}
					}
				}
				
				// Rebuilds message in the same JSON shape as fetch's all-cached path; if this
				// throws, message keeps "Unknown error".
				try {							
					 JSONObject callBackRes = new JSONObject();
					 JSONArray localization_respList = new JSONArray();
					 
					 if(resultEntries.size()>0){
					 for (Map.Entry<String, String> iterator : resultEntries.entrySet()) {
						 JSONObject reqobj = new JSONObject();
						 reqobj.put("inString", iterator.getKey());
						 reqobj.put("outString", iterator.getValue());
						 localization_respList.put(reqobj);
					}
					 }
					 callBackRes.put("responseList", localization_respList);
					 message = callBackRes.toString();
				} catch (Exception e) {
				}
					 
				
			}else{
				if(result != null){
					message = result;
				}	
			}
			
			// With a null listener the results are still cached but nobody is told.
			if(simpleLocalizationListener != null) {
				simpleLocalizationListener.onResult(responseCode, message, resultEntries);
			}
		}
	}
}
