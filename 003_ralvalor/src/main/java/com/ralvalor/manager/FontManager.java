/*
 * Fetches a language's font from a remote service and loads fonts saved in app-private storage.
 * downloadFonts starts a DownloadFilefromServer task whose background step makes two JSON POSTs: a
 * resource request whose reply is checked for an error status, then a file-stream request whose
 * Base64 payload is decoded, size-checked, written as "DroidSans" plus the language name plus
 * ".ttf" and recorded in the shared LangConfigure. The task reports through a RevError that starts
 * as no error and is changed only on a failure path, and onPostExecute turns it into the
 * listener's font flag. getFont later reads the saved file back by the path stored in that
 * configuration.
 */
package com.ralvalor.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.ralvalor.common.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FontManager {

	Context contex;

	private static final String REVSDK_MAN = "REVSDK FON MAN";
	/**
	 * Static, so every instance shares it; set false when a "[2]" stream reply arrives and true
	 * when the decoded size disagrees with the reported size.
	 */
	static boolean serverErr_ttf = false;
	LangConfigure langConf;
	String langSelect;
	int Language;

	/**
	 * lang is kept both as the numeric code passed back to the listener and as its name, which is
	 * lower-cased into each request and used in the saved file name; conf receives the font entry
	 * after a successful write.
	 */
	protected FontManager(Context cont, int lang, LangConfigure conf) {
		this.contex = cont;
		langSelect = Utility.getLanguageName(lang);
		Language = lang;
		langConf = conf;
	}

	/**
	 * Returns null for an empty path or when the typeface cannot be built from the file; a null
	 * filePath throws, because length() is called first. The path is resolved against the app's
	 * private files directory, so it is expected to be a bare file name such as the one the
	 * download task stores.
	 */
	protected Typeface getFont(String filePath) {
		if (filePath.length() > 0) {
			File f = contex.getFileStreamPath(filePath);
			if (f != null) {
				Typeface font = null;
				try {
					font = Typeface.createFromFile(f);
					return font;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

/**
 * Returns at once; the result arrives later on the main thread through
 * listener.onDownloadComplete, with the numeric language code and a font flag that is true only
 * when no error was recorded.
 */
protected void downloadFonts(DownloadCompleteListener listener)
	{
		new DownloadFilefromServer(listener).execute();
	}

	// AsynTask for server communication and resource download
	class DownloadFilefromServer extends AsyncTask<String, String, RevError> 
	{
		/**
		 * Starts as NO_ERROR with message "OK", so the success path returns it unchanged and each
		 * failure path sets a code and message before returning it.
		 */
		RevError revResponse;
		DownloadCompleteListener dListener;

		public DownloadFilefromServer(DownloadCompleteListener listener) 
		{
			this.dListener = listener;
			revResponse = new RevError();
		}


		/**
		 * Downloading file in background thread
		 **/
		
		@Override
		protected RevError doInBackground(String... f_url) 
		{
			// The f_url arguments are not read; both endpoints are fixed. Any exception in the
			// first request, including a connect that misses the 5 second timeout, ends the task
			// with NETWORK_ERROR and a REVERROR333 message.
			String responseText = "";
			long fileSize = 0;
			Log.d("TAG", "Downloading Font");
			try
			{
				URI uri = URI.create("https://api.fontservice.example/web/getFontFileResources"); 
				URL serverUrl= uri.toURL();

				HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				String json = "";

				JSONObject jsonObjForResource = new JSONObject();
				// These fields plus "api" form the resource request; the stream request below
				// repeats them without "api".
				jsonObjForResource.accumulate("language", langSelect.toLowerCase());
				jsonObjForResource.accumulate("appId", Utility.getAppID());
				jsonObjForResource.accumulate("deviceId", Utility.getDeviceID());
				jsonObjForResource.accumulate("sdkId", Utility.getApiKey());
				jsonObjForResource.accumulate("platform", 2);
				jsonObjForResource.accumulate("version", 2);
				jsonObjForResource.accumulate("api", "transliteration"); 

				json = jsonObjForResource.toString();
				// the request carries the API key, so only the language is logged
				Log.e(REVSDK_MAN,"Resource request:: " + langSelect.toLowerCase());

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(json);
				writer.flush();
				writer.close();
				os.close();

				// getResponseCode sends the request and waits for the reply; any code other than
				// 200 is reported as SERVER_RESPONSE_ERROR with the numeric code in the message.
				int HttpResult = conn.getResponseCode();
				Log.d("TAG", "DF response code : "+HttpResult);
				if (HttpResult != HttpURLConnection.HTTP_OK)
				{
					Log.e(REVSDK_MAN, "HttpResponse Error Check "+HttpResult);
					revResponse.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					revResponse.setErrorMessage("REVERROR111: " + HttpResult + " ->");
					return revResponse;
				}

				InputStream inputStream = null;
				inputStream = conn.getInputStream();
				if (inputStream == null)
				{
					responseText = "Did not work!";
					Log.e(REVSDK_MAN,"not working");
					revResponse.setErrorCode(RevError.NETWORK_ERROR);
					revResponse.setErrorMessage("REVERROR222: InputStream is null");
					return revResponse;
				}
				else
					responseText = convertInputStreamToString(inputStream);
				Log.d("TAG", "DF responseJson : "+responseText);
			}
			catch (Exception e)
			{
				Log.d(REVSDK_MAN, "" + e.getMessage());
				revResponse.setErrorCode(RevError.NETWORK_ERROR);
				revResponse.setErrorMessage("REVERROR333: Unable to read stream from server. -> "+ e.getMessage());
				return revResponse;
			}
					
			try 
			{
				// An error reply is recognised by both "message" and "status" being non-empty;
				// optString returns "" for a missing key, so a reply lacking either goes on to the
				// stream request.
				JSONObject jObj = new JSONObject(responseText);
				String Message = jObj.optString("message").toString();
				String Status = jObj.optString("status").toString();
				if (!Message.equals("") & !Status.equals("")) 
				{
					Log.e(REVSDK_MAN, Status + Message + "");
					revResponse.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					revResponse.setErrorMessage("REVERROR444: " + Status + " -> "+ Message);
					return revResponse;
				}
				else
				{
					JSONArray infoArray = jObj.optJSONArray("fileList");
					// A missing fileList is treated as an empty one.
					int length = infoArray == null ? 0 : infoArray.length();
					for (int i = 0; i < length; i++) 
					{
						JSONObject oRalvalor = infoArray.getJSONObject(i);
						fileSize = oRalvalor.optInt("fileSize");
						Log.e(REVSDK_MAN, "filesize ttf " + fileSize);
					}

					URI uri = URI.create("https://api.fontservice.example/web/getFontFileStream");
					URL serverUrlForResource= uri.toURL();			
					HttpURLConnection conn1 = (HttpURLConnection) serverUrlForResource.openConnection();
					conn1.setDoInput(true);
					conn1.setDoOutput(true);
					// The second connection allows 3 seconds to connect, against 5 for the first.
					conn1.setConnectTimeout(3 * 1000);
					conn1.setRequestMethod("POST");
					conn1.setRequestProperty("Content-Type","application/json;charset=UTF-8");

					String json1 = "";
					JSONObject jsonObjForFileStream = new JSONObject();
					jsonObjForFileStream.accumulate("language", langSelect.toLowerCase());
					jsonObjForFileStream.accumulate("appId", Utility.getAppID());
					jsonObjForFileStream.accumulate("deviceId",Utility.getDeviceID());		
					jsonObjForFileStream.accumulate("sdkId", Utility.getApiKey());
					jsonObjForFileStream.accumulate("platform", 2);
					jsonObjForFileStream.accumulate("version", 2);
			
					json1 = jsonObjForFileStream.toString(); 
					// the request carries the API key, so only the language is logged
					Log.e(REVSDK_MAN,"file request:: " + langSelect.toLowerCase());

					OutputStream os1 = conn1.getOutputStream();
					BufferedWriter writer1 = new BufferedWriter(new OutputStreamWriter(os1, "UTF-8"));
					writer1.write(json1);
					writer1.flush();
					writer1.close();
					os1.close();

					// Failures here carry the same REVERROR111 prefix as the first request, so the
					// message alone does not show which request failed.
					int HttpResult1 = conn1.getResponseCode();

					if (HttpResult1 != HttpURLConnection.HTTP_OK) 
					{
						Log.e(REVSDK_MAN,"HttpResponse Error Check "+ HttpResult1);
						revResponse.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
						revResponse.setErrorMessage("REVERROR111: " + HttpResult1 + " ->");
						return revResponse;
					}
					else 
					{
						String result = "";
						InputStream inputStream1 = null;
						inputStream1 = conn1.getInputStream();
						if (inputStream1 == null) 
						{
							result = "Did not work!";
							Log.e(REVSDK_MAN,"input stream null not working");
							revResponse.setErrorCode(RevError.NETWORK_ERROR);
							revResponse.setErrorMessage("REVERROR555: Unable to read stream from server, InputStream is null");
							return revResponse;
						} 
						else 
						{
							result = convertInputStreamToString(inputStream1);
							Log.e(REVSDK_MAN,result + "");
							JSONObject jObjMain = new JSONObject(result);
							// Keys in this reply are capitalised ("Status", "FileStream",
							// "FileSize", "Message"), unlike the lower-case keys read from the
							// first reply; the font is saved only when Status is exactly the
							// string "[2]".
							Status = jObjMain.optString("Status").toString();
							if (Status.equals("[2]")) 
							{
								String FileStream = jObjMain.optString("FileStream").toString();
								int FileSize = jObjMain.optInt("FileSize");
								serverErr_ttf = false;
								byte[] base64Font = Base64.decode(FileStream,Base64.NO_WRAP);
								long l = base64Font.length;
								// The reported FileSize must equal the decoded byte count: a
								// reported 40000 with 40000 decoded bytes is written, while 39996
								// decoded bytes gives the corrupted-stream error. A missing
								// FileSize reads as 0, so it matches only an empty stream.
								if (FileSize == l) 
								{
									// MODE_PRIVATE replaces any earlier file of that name, so a
									// repeat download overwrites the font in place.
									FileOutputStream fout = contex.openFileOutput("DroidSans"+langSelect+".ttf",Context.MODE_PRIVATE);
									if(fout != null)
									{
										fout.write(base64Font);
										fout.flush();
										fout.close();
										
										// config is an inner class, so it is created through the
										// LangConfigure instance; addToConfig with FONT updates
										// only the font path of an existing entry and rewrites the
										// whole configuration file.
										LangConfigure.config newConfig = langConf.new config();
										newConfig.name = langSelect;
										newConfig.font = "DroidSans"+langSelect+".ttf";
										langConf.addToConfig(newConfig, LangConfigure.FONT);
										return revResponse;
									}
								}
								else if (FileSize != l) 
								{
									Log.e(REVSDK_MAN," data not ablte get corrrectly(base64 decode) filesize= "+ FileSize + " we data size= " + l);
									serverErr_ttf = true;
									revResponse.setErrorCode(RevError.NETWORK_ERROR);
									revResponse.setErrorMessage("REVERROR666: Unable to read stream from server. Corrupted stream");
									return revResponse;

								}
							} 
							else 
							{
								String messageToastError = jObjMain.optString(
										"Message").toString();
								Log.e(REVSDK_MAN, Status + " " + messageToastError);
								revResponse.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
								revResponse.setErrorMessage("REVERROR2: " + Status + " -> " + messageToastError);
								return revResponse;
							}
						}
					}
				}
			} 
			catch (IOException e1) 
			{
				// Covers failures of the second connection, reading its body and writing the font
				// file.
				revResponse.setErrorCode(RevError.NETWORK_ERROR);
				revResponse.setErrorMessage("REVERROR4: " + e1.getMessage());
			}
			catch (IllegalStateException | IllegalArgumentException e)
			{
				// IllegalArgumentException also covers Base64 text that Base64.decode rejects.
				revResponse.setErrorCode(RevError.NETWORK_ERROR);
				revResponse.setErrorMessage("REVERROR5: " + e.getMessage());
			}
			catch (JSONException e)
			{
				// Raised when either reply is not valid JSON or a fileList entry is not an object.
				revResponse.setErrorCode(RevError.JSON_ERROR);
				revResponse.setErrorMessage("REVERROR6: " + e.getMessage());
			}
			return revResponse;
		}

		
		/**
		 * Runs on the main thread; status is true only for NO_ERROR, and the dict flag passed on
		 * is always false because this task fetches only fonts. Language is the outer
		 * FontManager's code, not a value from the reply.
		 */
		protected void onPostExecute(RevError result) 
		{
			boolean status = false;
			if(result.getErrorCode() == RevError.NO_ERROR)
				status=true;
			
			if(dListener != null)
			{
				dListener.onDownloadComplete(Language, status, false, result);
			}
		}
	}

	/**
	 * Joins the lines with their terminators removed, which leaves JSON bodies parseable; bytes
	 * are decoded with the platform default charset.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException
	{
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;


		inputStream.close();
		return result;
	}
}
