/*
 * Transliterates text and suggests words between two languages, answering from OnlineDictCache
 * where it can and otherwise calling a web service through AsyncTask subclasses. transliterate and
 * suggest first look up the cache on the caller's thread; when the cache is enough they call the
 * listener at once with code 200, and otherwise they start a task. Each task posts a JSON body of
 * the form {"data":[...]} to serverUrl, with the language names, domain and suggestion count in
 * the query. It reads the reply in the background, then on the UI thread turns it into a result.
 * Status code, reply text and parsed results reach the listener together through onResult(code,
 * text, results).
 */
package com.ralvalor.transliterationsonline;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Transliterator {
	/**
	 * Used for cache access here and also read by PersistRunnable.
	 */
	Context context;

	/**
	 * The Utility object built here is not kept; later code only calls Utility's static isOnline
	 * and getLanguageName. The cache instance is also requested once up front, before any lookup.
	 */
	protected Transliterator(Context context) {
		this.context = context;
		new Utility(this.context);
		OnlineDictCache.getInstance(this.context);
	}

	/**
	 * Splits inStrings into cache hits, kept in resultsToReturn, and misses, kept in inputStrings.
	 * Only the misses are sent to the server; the hits travel in the task so they can be merged
	 * into its answer.
	 */
	protected final void transliterate(String serverUrl, String apiKey, String appId, String[] inStrings, int domain, int outputLangCode, int inputLangCode, SimpleTransliterationListener listener) {
		HashMap<String, String> resultsToReturn = new HashMap<String, String>();
		ArrayList<String> inputStrings = new ArrayList<String>();
		OnlineDictCache cache = OnlineDictCache.getInstance(this.context);
		for(int i = 0 , length = inStrings.length; i < length; ++i) {
			// Null and blank entries are dropped entirely, so they get no key in the results and
			// are never sent. A hit uses only the first cached value as its output.
			if (inStrings[i] != null && !inStrings[i].trim().isEmpty()) {
				String cachedValues[] = cache.lookup(inStrings[i], outputLangCode, inputLangCode, domain);
				if (cachedValues != null)
					resultsToReturn.put(inStrings[i], cachedValues[0]);
				else
					inputStrings.add(inStrings[i]);
			}
		}
		// With no misses the answer is built here and given to the listener synchronously with
		// code 200. For example, inStrings {"ab", "  "} with "ab" cached as "x" yields
		// {"responseList":[{"inString":"ab","outString":"x"}]} and a one-entry map; an empty
		// inStrings array yields an empty responseList and an empty map. With any miss, a
		// TransliterationTask is started instead, and this method returns before the listener is
		// called.
		if (inputStrings.size() == 0) {
			String responseText = "";
			try {
				JSONObject masterJSON = new JSONObject();
				JSONArray responseJSONArr = new JSONArray();
				if (resultsToReturn.size() > 0)
					for (java.util.Map.Entry<String, String> entry : resultsToReturn.entrySet()) {
						JSONObject responseJSON = new JSONObject();
						responseJSON.put("inString", entry.getKey());
						responseJSON.put("outString", entry.getValue());
						responseJSONArr.put(responseJSON);
					}
				masterJSON.put("responseList", responseJSONArr);
				responseText = masterJSON.toString();
			} catch (Exception localException) {}
			if (listener != null)
				listener.onResult(200, responseText, resultsToReturn);
		} else {
			(new TransliterationTask(serverUrl, apiKey, appId, inputStrings, resultsToReturn, inputLangCode, outputLangCode, domain, listener)).execute(new String[0]);
		}
		resultsToReturn.size();
	}

	/**
	 * Gets up to suggestions alternatives for one inString: cached values first, and the server
	 * only when the cache holds fewer than requested.
	 */
	protected final void suggest(String serverUrl, String apiKey, String appId, String inString, int domain, int outputLangCode, int inputLangCode, int suggestions, SimpleSuggestionListener listener) {
		ArrayList<String> suggestionList = new ArrayList<String>();
		OnlineDictCache cache = OnlineDictCache.getInstance(this.context);
		String responseText = "";
		int numberOfSuggestionsReceived = 0;
		// A null or blank input ends at once with code 200, an empty text and a null list rather
		// than an empty one.
		if (inString == null || inString.trim().isEmpty()) {
			if (listener != null)
				listener.onResult(200, responseText, null);
			return;
		}
		String cachedValues[] = cache.lookup(inString, outputLangCode, inputLangCode, domain);
		if (cachedValues != null) {
			for (int i = 0; i < cachedValues.length; i++)
				suggestionList.add(cachedValues[i]);
		}
		try {
			JSONObject masterJSON = new JSONObject();
			JSONArray responseJSONArr = new JSONArray();
			JSONObject responseJSON = new JSONObject();
			JSONArray outStringArr = new JSONArray();
			for (int j = 0; j < suggestionList.size(); j++) {
					outStringArr.put(suggestionList.get(j));
			}
			responseJSON.put("inString", inString);
			responseJSON.put("outString", outStringArr);
			responseJSONArr.put(responseJSON);
			masterJSON.put("responseList", responseJSONArr);
			// The count of cached values decides below whether a server call is needed.
			numberOfSuggestionsReceived = outStringArr.length();
			responseText = masterJSON.toString();
		} catch (Exception localException) {}

		// For example, suggestions 5 with 2 cached values starts a SuggestionTask, and its
		// listener call carries only the server's suggestions, not the 2 cached ones. Suggestions
		// 2 with 2 cached values answers synchronously from the cache. With no cache hit and
		// suggestions 0, 0 > 0 is false, so the listener gets code 200 and an empty list.
		if (suggestions > numberOfSuggestionsReceived) {
			(new SuggestionTask(serverUrl, apiKey, appId, inString, inputLangCode, outputLangCode, domain, suggestions, listener)).execute(new String[0]);
		} else {
			if (listener != null)
				listener.onResult(200, responseText, suggestionList);
		}
}
/**
 * One background request for the cache misses of a transliterate call; its result is merged with
 * the hits passed in as cachedResults before the listener is called.
 */
final class TransliterationTask extends AsyncTask<String, Integer, String> {
	private String serverUrl = "";
	private String apiKey = "";
	private String appId = "";
	private ArrayList<String> inputStrings;
	/**
	 * Hits from the caller's cache lookup; they are copied into the result in onPostExecute only
	 * on a 200 reply.
	 */
	private HashMap<String, String> cachedResults;
	private int sourceLang;
	private int targetLang;
	private int domain;
	private SimpleTransliterationListener listener;
	private HttpURLConnection connection;
	/**
	 * Status of the last reply, read by onPostExecute. It stays 0 when offline or when the request
	 * throws before a status arrives, which sends onPostExecute down its failure path.
	 */
	private int responseCode = 0;
	/**
	 * Text handed to the listener: this default when no reply text exists, the server's error body
	 * on a non-200 reply, or the rebuilt result JSON on 200.
	 */
	private String errorMessage = "Unknown error";

	public TransliterationTask(String serverUrl, String apiKey, String appId, ArrayList<String> inputStrings, HashMap<String, String> cachedResults, int sourceLang, int targetLang, int domain, SimpleTransliterationListener listener) {
		this.serverUrl = serverUrl;
		this.apiKey = apiKey;
		this.appId = appId;
		this.inputStrings = inputStrings;
		this.cachedResults = cachedResults;
		this.sourceLang = sourceLang;
		this.targetLang = targetLang;
		this.domain = domain;
		this.listener = listener;
	}

	/**
	 * Runs on AsyncTask's worker thread; the params are ignored because all inputs come from the
	 * constructor.
	 */
	protected final String doInBackground(String... params) {
		return request();
	}

	/**
	 * Returns the reply body for any status, or null when offline or when building, sending or
	 * connecting throws; the status itself goes to the field for onPostExecute.
	 */
	private String request() {
		// This local shadows the field; the field is updated separately once the status is known.
		int responseCode = 0;
		String responseText = "";
		if (Utility.isOnline()) {
			try {
				StringBuilder url = null;
        // Builds a query such as ?target_lang=<name>&source_lang=<name>&domain=2&noOfsuggestions=1
        // from lower-cased language names; transliteration always asks for one output.
        url = new StringBuilder(serverUrl).append("?target_lang=").append(Utility.getLanguageName(targetLang).toLowerCase());
				url.append("&source_lang=").append(Utility.getLanguageName(sourceLang).toLowerCase());
				url.append("&domain=").append(domain);
				url.append("&noOfsuggestions=1");
				// URI.create throws on characters a URI cannot hold; that lands in the outer
				// catch, and the method returns null.
				URL url1 = URI.create(url.toString()).toURL();
				this.connection = (HttpURLConnection)url1.openConnection();
				this.connection.setDoInput(true);
				this.connection.setDoOutput(true);
				// Only the connect time is capped at 5000 ms; no read timeout is set here.
				this.connection.setConnectTimeout(5000);
				this.connection.setRequestMethod("POST");
				this.connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        this.connection.setRequestProperty("REV-API-KEY", apiKey);
        this.connection.setRequestProperty("REV-APP-ID", appId);
        String jsonDataToPost = "";
        try {
            JSONObject requestJSON = new JSONObject();
            JSONArray dataJSONArr = new JSONArray();
            // Inputs keep their list order inside the data array.
            for (int i = 0; i < inputStrings.size(); i++) {
                dataJSONArr.put(inputStrings.get(i));
            }
            requestJSON.put("data", dataJSONArr);
            jsonDataToPost = requestJSON.toString();
        } catch (Exception e) {}
        System.out.println("RALVALOR REQUEST::::::::::" + jsonDataToPost);
        // Getting the output stream opens the connection, so connect failures surface here and go
        // to the outer catch.
        OutputStream os = connection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(jsonDataToPost);
        writer.flush();
        writer.close();
        os.close();
        // Stored in the field because onPostExecute, on the UI thread, reads the status from there
        // rather than from the returned text.
        responseCode = connection.getResponseCode();
        this.responseCode = responseCode;
        System.out.println("RALVALOR RESPONSE CODE::::::::::" + responseCode);
				if (responseCode == HttpURLConnection.HTTP_OK) {
				    try {
				            // get the response from the server and store it in responseText
				        BufferedReader br = new BufferedReader(new InputStreamReader((connection.getInputStream())));
            	StringBuilder sb = new StringBuilder("");
            	String line="";

            	// readLine drops line breaks, so a multi-line body is joined into one line before
            	// parsing.
            	while ((line = br.readLine()) != null) {
                	sb.append(line);
            	}
	            responseText = sb.toString();
	            System.out.println("RALVALOR API RESPONSE::::::::::" + responseText);
				    } catch (Exception e) {
				    }
				}
                else {
						// Server returned HTTP error code.
						try {
							// get the error response from the server and store it in responseText
								BufferedReader br = new BufferedReader(new InputStreamReader((connection.getErrorStream())));
								StringBuilder sb = new StringBuilder("");
								String line="";

								while ((line = br.readLine()) != null) {
								sb.append(line);
							}
  					// If getErrorStream returned null, building the reader threw, the exception
  					// was swallowed, and the empty text is returned instead.
  					responseText = sb.toString();
  					System.out.println("RALVALOR ERROR RESPONSE::::::::::" + responseText);
				} catch (Exception e) {
				}
				}
				// Success and error bodies come back the same way; only the stored status tells
				// them apart.
				return responseText;
			} catch (Exception e) {
				String LOGTAG = "RALVALOR ";
				Log.w(new StringBuilder().append(LOGTAG).append(getClass().getSimpleName()).toString(), new StringBuilder().append("http Post request error. ").append(e.getMessage()).toString());
				e.printStackTrace();
				return null;
			}
		}
		// When offline, no request is made and responseCode stays 0.
		return null;
	}

	/**
	 * Runs on the UI thread after request. On 200 it parses the reply into pairs of inString and
	 * first outString, adds the cached hits, rebuilds the response JSON and passes it with the
	 * map; otherwise the map stays empty.
	 */
	protected final void onPostExecute(String result) {
		HashMap<String, String> resultCache = new HashMap<String, String>();
		TransliterationTask newTask = this;
		if (newTask.responseCode == HttpURLConnection.HTTP_OK) {
			if (result != null) {
				try {
					JSONObject masterJSON = new JSONObject(result);
					if (masterJSON.has("responseList")) {
						JSONArray responseJSONArr = masterJSON.getJSONArray("responseList");
						if (responseJSONArr != null && responseJSONArr.length() > 0) {
							for (int i = 0; i < responseJSONArr.length(); i++) {
								// Entries missing a key still produce a pair: a missing inString
								// becomes the key "", and a missing or empty outString array
								// becomes the value "".
								String inString = "";
								String outString = "";
								JSONObject responseJSON = responseJSONArr.getJSONObject(i);
								if (responseJSON.has("inString"))
									inString = responseJSON.getString("inString");
								if (responseJSON.has("api_status"))
									responseJSON.getInt("api_status");
								if (responseJSON.has("outString")) {
									// Only the first output is kept, matching the single
									// suggestion requested.
									JSONArray outStrings = responseJSON.getJSONArray("outString");
									if (outStrings != null && outStrings.length() > 0)
										outString = outStrings.getString(0);
								}
								resultCache.put(inString, outString);
							}
						}
					}
				} catch (JSONException e) {
					// A malformed reply stops parsing at the bad entry; pairs already read are
					// kept, and the cached hits are still merged.
					e.printStackTrace();
				}
				// Cached hits are put after the server pairs, so for an input present in both, the
				// cached value wins. This merge runs only when result is not null.
				if (newTask.cachedResults != null && newTask.cachedResults.size() > 0) {
					String cachedKeys[] = new String[newTask.cachedResults.keySet().size()];
					int index = 0;
					for (Iterator<String> i = newTask.cachedResults.keySet().iterator(); i.hasNext();) {
						String key = i.next();
						cachedKeys[index++] = key;
					}
					for (int i = 0; i < cachedKeys.length; i++) {
						String outString = newTask.cachedResults.get(cachedKeys[i]);
						resultCache.put(cachedKeys[i], outString);
					}
				}
			}
			// For example, cached {"a":"x"} and a reply pairing "b" with ["y","z"] give the
			// listener code 200, a map {a=x, b=y}, and a responseList with both pairs in the map's
			// iteration order.
			try {
				JSONObject masterJSON = new JSONObject();
				JSONArray responseJSONArr = new JSONArray();
				if (resultCache.size() > 0)
					for (java.util.Map.Entry<String, String> entry : resultCache.entrySet()) {
						JSONObject responseJSON = new JSONObject();
						responseJSON.put("inString", entry.getKey());
						responseJSON.put("outString", entry.getValue());
						responseJSONArr.put(responseJSON);
					}
				masterJSON.put("responseList", responseJSONArr);
				newTask.errorMessage = masterJSON.toString();
			} catch (Exception localException) {}
		}
		else if (result != null) {
			// On a non-200 status the raw error body becomes the text and the map stays empty, so
			// cached hits are not passed on.
			newTask.errorMessage = result;
		}
		// When offline or after an early exception, result is null and responseCode is 0, so the
		// listener gets (0, "Unknown error", empty map).
		if (newTask.listener != null)
			newTask.listener.onResult(newTask.responseCode, newTask.errorMessage, resultCache);
	}
}


/**
 * One background request for several suggestions of a single input; unlike TransliterationTask it
 * has no cached values to merge.
 */
final class SuggestionTask extends AsyncTask<String, Integer, String> {
	
	private String serverUrl = "";
	private String apiKey = "";
	private String appId = "";
	private String inputString;
	private int sourceLang;
	private int targetLang;
	private int domain;
	private int suggestionCount;
	private SimpleSuggestionListener listener;
	private HttpURLConnection connection;	
	private int responseCode = 0;
	private String errorMessage = "Unknown error";

	public SuggestionTask(String serverUrl, String apiKey, String appId, String inputString, int sourceLang, int targetLang, int domain, int suggestionCount, SimpleSuggestionListener listener) {
		this.listener = listener;
		this.serverUrl = serverUrl;
		this.apiKey = apiKey;
		this.appId = appId;
		this.inputString = inputString;
		this.sourceLang = sourceLang;
		this.targetLang = targetLang;
		this.domain = domain;
		this.suggestionCount = suggestionCount;
	}

	protected final String doInBackground(String... params) {
		return request();
	}
	
	/**
	 * Same request flow as TransliterationTask.request, except that the data array holds one
	 * string and noOfsuggestions carries suggestionCount.
	 */
	private String request() {
		int responseCode = 0;
		String responseText = "";
		if (Utility.isOnline()) {
			try {
        StringBuilder url = null;
			  url = new StringBuilder(serverUrl).append("?target_lang=").append(Utility.getLanguageName(targetLang).toLowerCase());
				url.append("&source_lang=").append(Utility.getLanguageName(sourceLang).toLowerCase());
				url.append("&domain=").append(domain);
				url.append("&noOfsuggestions=").append(suggestionCount);
				URL url1 = URI.create(url.toString()).toURL();
				this.connection = (HttpURLConnection)url1.openConnection();
				this.connection.setDoInput(true);
				this.connection.setDoOutput(true);
				this.connection.setConnectTimeout(5000);
				this.connection.setRequestMethod("POST");
				this.connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				this.connection.setRequestProperty("REV-API-KEY", apiKey);
				this.connection.setRequestProperty("REV-APP-ID", appId);
				String jsonDataToPost = "";
				try {
						JSONObject requestJSON = new JSONObject();
						JSONArray dataJSONArr = new JSONArray();
						dataJSONArr.put(inputString);
						requestJSON.put("data", dataJSONArr);
						jsonDataToPost = requestJSON.toString();
				} catch (Exception e) {}
				System.out.println("RALVALOR REQUEST::::::::::" + jsonDataToPost);
				OutputStream os = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(jsonDataToPost);
				writer.flush();
				writer.close();
				os.close();
				responseCode = connection.getResponseCode();
				this.responseCode = responseCode;
				System.out.println("RALVALOR RESPONSE CODE::::::::::" + responseCode);
				if (responseCode == HttpURLConnection.HTTP_OK) {
				try {
						// get the response from the server and store it in responseText
					BufferedReader br = new BufferedReader(new InputStreamReader((connection.getInputStream())));
					StringBuilder sb = new StringBuilder("");
					String line="";

					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					responseText = sb.toString();
					System.out.println("RALVALOR API RESPONSE::::::::::" + responseText);
				} catch (Exception e) {
				}
				}
				else {
				// Server returned HTTP error code.
				try {
					// get the error response from the server and store it in responseText
						BufferedReader br = new BufferedReader(new InputStreamReader((connection.getErrorStream())));
						StringBuilder sb = new StringBuilder("");
						String line="";

						while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					responseText = sb.toString();
					System.out.println("RALVALOR ERROR RESPONSE::::::::::" + responseText);
				} catch (Exception e) {
				}
				}
				return responseText;
			} catch (Exception e) {
				String LOGTAG = "RALVALOR ";
				Log.w(new StringBuilder().append(LOGTAG).append(getClass().getSimpleName()).toString(), new StringBuilder().append("http Post request error. ").append(e.getMessage()).toString());
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * On 200 the raw reply text goes to the listener unchanged, together with every output string
	 * from the reply as the list.
	 */
	protected final void onPostExecute(String result) {
		ArrayList<String> resultCache = new ArrayList<String>();
		SuggestionTask newTask = this;
		if (newTask.responseCode == HttpURLConnection.HTTP_OK) {
			this.errorMessage = result;
			if (result != null) {
					try {
						JSONObject masterJSON = new JSONObject(result);
						if (masterJSON.has("responseList")) {
							JSONArray responseJSONArr = masterJSON.getJSONArray("responseList");
							if (responseJSONArr != null && responseJSONArr.length() > 0) {
								for (int i = 0; i < responseJSONArr.length(); i++) {
										JSONObject responseJSON = null;
										responseJSON = responseJSONArr.getJSONObject(i);
										if (responseJSON.has("inString"))
												responseJSON.getString("inString");
										if (responseJSON.has("api_status"))
												responseJSON.getInt("api_status");
										if (responseJSON.has("outString"))
												{
													JSONArray outStrings = responseJSON.getJSONArray("outString");
													if (outStrings != null) {
													String outString[] = new String[outStrings.length()];
													for (int j = 0; j < outStrings.length(); j++) {
														// Outputs of every responseList entry are appended
														// in order into one flat list; for example, entries
														// with ["p","q"] and ["r"] give [p, q, r]. A JSON
														// error midway keeps what was added before it.
														resultCache.add(outStrings.getString(j));
														outString[j] = outStrings.getString(j);
													}
												}
											}
									}
							}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		else if (result != null)
				 this.errorMessage = result;
		// On failure the list is empty. When offline or after an early exception the listener gets
		// (0, "Unknown error", empty list), and on a non-200 reply it gets the error body as text.
		if (this.listener != null)
			this.listener.onResult(this.responseCode, this.errorMessage, resultCache);
	}
}
}
