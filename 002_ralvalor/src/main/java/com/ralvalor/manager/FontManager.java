/*
 * Downloads one font file for a language and loads it as a Typeface. startDownload runs
 * FontDownloadTask, which first posts for a file listing whose sizes are only logged, then posts
 * for the font itself. It checks the decoded length against the reply's FileSize and writes the
 * bytes to a private file named DroidSans plus the language name plus .ttf. That name is stored as
 * the url of a config entry saved to LanguageConfigStore with 2, and the listener learns whether
 * the download succeeded. loadTypeface later turns a stored name back into a Typeface.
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

//Responsible for managing and loading the font resources
final class FontManager {
	private String PARAM_LANGUAGE = "language";
	private String PARAM_PLATFORMM = "platform";
	private String PARAM_VERSION = "version";
	/**
	 * Parsed with Integer.parseInt when each request is built, so the version goes out as a JSON
	 * number.
	 */
	private String version = "2";
	private String PARAM_APPID = "appId";
	private String PARAM_DEVICEID = "deviceId";
	private String PARAM_SDKID = "sdkId";
	private String PARAM_API = "api";
	private String JSON_ERROR_MSG = "message";
	private String JSON_ERROR_STATUS = "status";
	private String JSON_PARAMS_FILE_LIST = "fileList";
	private String JSON_PARAMS_FILE_Size = "fileSize";
	/**
	 * Derived once from languageId in the constructor; requests send its lower-case form, and the
	 * font file name uses it unchanged.
	 */
	String language;
	LanguageConfigStore resourceTable;
	int languageId;
	Context context;
	
	//Sets context and language
	protected FontManager(Context context, int languageId, LanguageConfigStore resourceTable) {
		this.context = context;
		this.language = Utility.getLanguageName(languageId);
		this.languageId = languageId;
		this.resourceTable = resourceTable;
	}
	
	//Loads the typeface from cache
	protected final Typeface loadTypeface(String fontPath) {
		Typeface tf = null;
		if (fontPath.length() > 0) {
			File f = this.context.getFileStreamPath(fontPath);
			if (f != null)
			try {
				tf = Typeface.createFromFile(f);
			} catch (Exception e) {
				e.printStackTrace();
				tf = null;
			}
		}
		
		return tf;
	}
	
	//Starts the downloading asynchronously
	protected final void startDownload(String baseURL, DownloadCompleteListener listener) {
		// A new task is needed per call because an AsyncTask runs only once; the result reaches
		// the listener later on the UI thread.
		FontDownloadTask dt = new FontDownloadTask(baseURL, listener);
		dt.execute();
	}
	
	//Asynchronous download of font. Uses DownloadCompleteListener for informing observer
	final class FontDownloadTask extends AsyncTask<String, String, RevError> {
		private DownloadCompleteListener listener;
		private String baseURL = "";
		FontManager manager;
		/**
		 * Shared by every path of fetchFont: failures set its code and message, and success
		 * returns it as constructed.
		 */
		RevError err;
		
		public FontDownloadTask(String baseURL, DownloadCompleteListener listener) {
			manager = FontManager.this;
			this.baseURL = baseURL;
			this.listener = listener;
			this.err = new RevError();
		}

		/**
		 * Runs on the background thread. A failure in the listing phase returns at once, and the
		 * download phase runs only after the listing parsed without a server error.
		 */
		private RevError fetchFont(){
			Log.d("TAG", "Downloading Font");

			String jsonRes = "";
			HttpURLConnection conn;
			try {
				URL url;
				//getting list of files
				url = URI.create(this.baseURL + "/getFontFileResources").toURL();
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// The listing request waits up to 5 seconds to connect, and the font request below
				// waits up to 3.
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				//Preparing post parameters like language,platform,app id, device id etc
				JSONObject postParams = new JSONObject();
				postParams.accumulate(PARAM_LANGUAGE, manager.language.toLowerCase());
				postParams.accumulate(PARAM_APPID, Utility.getAppID());			
				postParams.accumulate(PARAM_DEVICEID, Utility.getDeviceID());
				postParams.accumulate(PARAM_SDKID, Utility.getApiKey());
				postParams.accumulate(PARAM_PLATFORMM, 2);
				postParams.accumulate(PARAM_VERSION, Integer.parseInt(version));
				postParams.accumulate(PARAM_API, "transliteration");
				
				
				String jsonRequest = postParams.toString();
				//The SDK key is left out of the logged request
				JSONObject loggedRequest = new JSONObject(jsonRequest);
				loggedRequest.remove(PARAM_SDKID);
				Log.e("REVSDK FON MAN", "Resource request:: " + loggedRequest);
				OutputStream os = conn.getOutputStream();
				BufferedWriter outWriter = new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));
				outWriter.write(jsonRequest);
				outWriter.flush();
				outWriter.close();
				os.close();
					
				InputStream in = null;
				int response = conn.getResponseCode();
				Log.d("TAG", "DF response code : " + response);
				// Any status other than 200 ends the download with SERVER_RESPONSE_ERROR carrying
				// the status number.
				if(response != HttpURLConnection.HTTP_OK) {
					Log.e("REVSDK FON MAN", "HttpResponse Error Check " + response);
					err.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					err.setErrorMessage("REVERROR111: " + response + " ->");
					return err;
				}
				in = conn.getInputStream();
				if (in == null) {
					Log.e("REVSDK FON MAN", "not working");
					err.setErrorCode(RevError.NETWORK_ERROR);
					err.setErrorMessage("REVERROR222: " + "InputStream is null");
					return err;
				} else {
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					String line = "";
					jsonRes = "";
					while ((line = br.readLine()) != null) {
						jsonRes += line;
					}

					in.close();
				}
				
				Log.d("TAG", "DF responseJson : " + jsonRes);
				
			} catch (Exception e) {
				Log.d("REVSDK FON MAN", e.getMessage() + "");
				err.setErrorCode(RevError.NETWORK_ERROR);
				err.setErrorMessage("REVERROR333: " + "Unable to read stream from server." + " -> " + e.getMessage());
				return err;
			}
			
			
			try {
				JSONObject fileName = new JSONObject(jsonRes);
				String jsonErrorMsg = fileName.optString(JSON_ERROR_MSG).toString();
				String jsonErrorStatus = fileName.optString(JSON_ERROR_STATUS).toString();
				// A server error counts only when both message and status are non-empty.
				if(!jsonErrorMsg.equals("") && !jsonErrorStatus.equals("")) {
					Log.e("REVSDK FON MAN", jsonErrorStatus + jsonErrorMsg);
					err.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					err.setErrorMessage("REVERROR444: " + jsonErrorStatus + " -> " + jsonErrorMsg);
					return err;
				}	
				// optJSONArray gives null when fileList is absent, so the loop then runs zero
				// times. The listing only feeds these log lines and does not choose what is
				// fetched next.
				JSONArray fileList = fileName.optJSONArray(JSON_PARAMS_FILE_LIST);     //fileList
				int totalFiles = (fileList == null) ? 0 : fileList.length();
				for(int fileCount = 0; fileCount < totalFiles; fileCount++) {
					JSONObject fname = fileList.getJSONObject(fileCount);
					long filesize = fname.optInt(JSON_PARAMS_FILE_Size);
					Log.e("REVSDK FON MAN", "filesize ttf " + filesize);
				}
				
				//Font download starts from here
				
				URL url = URI.create(baseURL + "/getFontFileStream").toURL();
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setConnectTimeout(3000);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				
				//Preparing post parameters like language,platform,app id, device id etc
				JSONObject postParams = new JSONObject();
				postParams.accumulate(PARAM_LANGUAGE, manager.language.toLowerCase());
				postParams.accumulate(PARAM_APPID, Utility.getAppID());
				postParams.accumulate(PARAM_DEVICEID, Utility.getDeviceID());
				postParams.accumulate(PARAM_SDKID, Utility.getApiKey());
				postParams.accumulate(PARAM_PLATFORMM, 2);
				postParams.accumulate(PARAM_VERSION, Integer.parseInt(version));
				
				String jsonRequest = postParams.toString();
				//The SDK key is left out of the logged request
				JSONObject loggedRequest = new JSONObject(jsonRequest);
				loggedRequest.remove(PARAM_SDKID);
				Log.e("REVSDK FON MAN", "file request:: " + loggedRequest);
				OutputStream os = conn.getOutputStream();
				BufferedWriter outWriter = new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));
				outWriter.write(jsonRequest);
				outWriter.flush();
				outWriter.close();
				os.close();								
				int response = conn.getResponseCode();						
				if(response != HttpURLConnection.HTTP_OK) {
					Log.e("REVSDK FON MAN", "HttpResponse Error Check " + response);
					err.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					err.setErrorMessage("REVERROR111: " + response + " ->");
					return err;
				}
				InputStream in  = conn.getInputStream();
				
				if (in == null) {
					Log.e("REVSDK FON MAN", "input stream null not working");
					err.setErrorCode(RevError.NETWORK_ERROR);
					err.setErrorMessage("REVERROR555: " + "Unable to read stream from server, InputStream is null");
					return err;
				} else {
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					String line = "";
					String jsonRes1 = "";
					while ((line = br.readLine()) != null) {
						jsonRes1 += line;
					}
					in.close();
					Log.e("REVSDK FON MAN", jsonRes1 + "");                                        //response is successfully received
					JSONObject responseJson = new JSONObject(jsonRes1);
					
					String response1 = responseJson.optString("Status").toString();
					// The reply is accepted only when Status is exactly "[2]"; otherwise its
					// Status and Message become the error.
					if(!response1.equals("[2]")) {
						String message1 = responseJson.optString("Message").toString();
						Log.e("REVSDK FON MAN", response1 + " " + message1);
						err.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
						err.setErrorMessage("REVERROR2: " + response1 + " -> " + message1);
						return err;
					}
					String filedata = responseJson.optString("FileStream").toString();
					int filesize1 = responseJson.optInt("FileSize");
					// For example, FileSize 2048 with 2048 decoded bytes passes, while any other
					// decoded length ends with a corrupted-stream NETWORK_ERROR. Malformed base64
					// throws IllegalArgumentException, which is caught below.
					byte[] fileData = Base64.decode(filedata, Base64.NO_WRAP);
					long datasize = fileData.length;
					if(filesize1 != datasize) {
						Log.e("REVSDK FON MAN", " data not ablte get corrrectly(base64 decode) filesize= " + filesize1 + " we data size= " + datasize);
						err.setErrorCode(RevError.NETWORK_ERROR);
						err.setErrorMessage("REVERROR666: " + "Unable to read stream from server. Corrupted stream");
						return err;
					}
					// For a language named Tamil this gives "DroidSansTamil.ttf"; MODE_PRIVATE
					// replaces an earlier file of that name.
					String fontPath = "DroidSans" + manager.language + ".ttf";
					FileOutputStream fos = manager.context.openFileOutput(fontPath, Context.MODE_PRIVATE);
					if (fos != null) {
						fos.write(fileData);
						fos.flush();
						fos.close();
						// The entry is saved only after the bytes are written, and it holds just
						// the language and the font file name.
						LanguageConfigStore.ConfigEntry config = resourceTable.new ConfigEntry();
						config.language = manager.language;
						config.url = fontPath;
						resourceTable.saveConfig(config, 2);                        
					}
				}
					
			} catch (IOException e1) {
				err.setErrorCode(RevError.NETWORK_ERROR);
				err.setErrorMessage("REVERROR4: " + e1.getMessage());
			} catch (IllegalStateException | IllegalArgumentException e1) {
				err.setErrorCode(RevError.NETWORK_ERROR);
				err.setErrorMessage("REVERROR5: " + e1.getMessage());
			}  catch (JSONException e1) {
				err.setErrorCode(RevError.JSON_ERROR);
				err.setErrorMessage("REVERROR6: " + e1.getMessage());
			} 

			return err;
		}	
		
		
		protected final void onPostExecute(RevError result) {
			RevError error = result;
			boolean success = false;
			if(error.getErrorCode() == error.NO_ERROR) {
				success = true;
			}
			// Font success goes in the listener's second argument, while the third argument is
			// always false here.
			if (listener != null) 
				listener.onDownloadComplete(manager.languageId, success, false, error);
		}
		
		protected final RevError doInBackground(String... params) {
			// The execute parameters are ignored; fetchFont reads the task's and the manager's
			// fields.
			return fetchFont();
		}
	}
}
