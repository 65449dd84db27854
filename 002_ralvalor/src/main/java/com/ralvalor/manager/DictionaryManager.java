/*
 * Downloads a language's transliteration resource files from a server and loads them from
 * app-private storage into a dataResource. startDownload runs DictionaryDownloadTask. In the
 * background it posts a JSON request for a directory listing, then posts one request per listed
 * file. Each reply is base64-decoded, its length is checked against the reported size, and it is
 * written under its listed name. Names from the dictionary, mapping and exception directories
 * become the first, second and third keys of a config entry saved to the shared
 * LanguageConfigStore. onPostExecute then calls loadResource, caches its result in cachedResource
 * and notifies the listener.
 */
package com.ralvalor.manager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.ralvalor.common.Utility;
import com.ralvalor.transliteration.dataResource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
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

/**
 * One instance serves one language: languageId, language and resourceTable are fixed by the
 * constructor, and the inner download task reads and writes this instance's fields through its
 * manager reference.
 */
final class DictionaryManager {
	//Request parameter names, response keys and log tag
	String language;
	private String PARAM_LANGUAGE = "language";
	private String PARAM_PLATFORMM = "platform";
	private String PARAM_VERSION = "version";
	/**
	 * Kept as text but parsed with Integer.parseInt when each request is built, so the JSON
	 * carries the number 2, not the string.
	 */
	private String version = "2";
	private String PARAM_APPID = "appId";
	private String PARAM_DEVICEID = "deviceId";
	private String PARAM_SDKID = "sdkId";
	private String PARAM_API = "api";
	private String PARAM_DIR = "dir";
	private String PARAM_FILE = "fileName";
	private String JSON_ERROR_MSG = "message";
	private String JSON_ERROR_STATUS = "status";
	private String JSON_PARAMS_DIRECTORY_LIST = "directoryList";
	private String JSON_PARAMS_DIR_NAME = "directoryName";
	private String JSON_PARAMS_FILE_LIST = "fileList";
	private String JSON_PARAMS_FILE_NAME = "fileName";
	private String JSON_PARAMS_FILE_Size = "fileSize";
	//Json response status
	private String Status = "Status";
	/**
	 * These capitalised keys, with Status above, are read from each per-file reply, while the
	 * lower-case JSON_ keys are read from the directory listing reply.
	 */
	private String Message = "Message";
	private String FileStream = "FileStream";
	private String FileSize="FileSize";
	private String TAG = "REVSDK DIC MAN";
	/**
	 * Grows by "language directory file " for every file attempted, and gets a line break only
	 * after that file is written, so an entry without a trailing break marks a file that was not
	 * stored; it is never cleared.
	 */
	String downloadLog = "";
	int languageId;
	LanguageConfigStore resourceTable;
	Context context;
	/**
	 * Null until a successful download; onPostExecute fills it with loadResource's result, which
	 * may itself be null.
	 */
	protected dataResource cachedResource = null;
	
	protected DictionaryManager(Context c, int languageId, LanguageConfigStore resourceTable) {
		this.context = c;
		this.language = Utility.getLanguageName(languageId);
		this.languageId = languageId;
		this.resourceTable = resourceTable;
	}
	
			
	//Starts dictionary download. URL should be passed to the manager
	protected final void startDownload(Activity a, String baseURL, DownloadCompleteListener listener) {
		// A fresh task is built per call because an AsyncTask instance can be executed only once;
		// execute returns at once and the outcome arrives later through the listener.
		DictionaryDownloadTask dt = new DictionaryDownloadTask(a, baseURL, listener);
		dt.execute();
	}
	
	//Loads resources for the language passed
	protected final dataResource loadResource(int languageId, LanguageConfigStore resourceTable) {
		// The cache is consulted only for this manager's own language; any other id is read from
		// disk each time and the result is not stored here.
		if (languageId == this.languageId && this.cachedResource != null) {
			return this.cachedResource;
		}
		dataResource res = new dataResource();
		String dicFileName, mapFileName, excFileName;
		
		// The first key holds the dictionary file name recorded by a download; an absent or empty
		// name means there is nothing to read, so null is returned.
		dicFileName = resourceTable.getFirstKey(languageId);
		Log.e("TAG", "dic file name + " + dicFileName);
		if (dicFileName == null || dicFileName.length() == 0)
			return null;
		
		try {
			// openFileInput reads from the app's private files directory, the same place the
			// download task wrote with openFileOutput.
			res.readDict(context.openFileInput(dicFileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		
		mapFileName = resourceTable.getSecondKey(languageId);    //mapDic
		
		Log.e("TAG", "map file name + " + mapFileName);
		// The mapping file is required as well: an empty name or a missing file returns null and
		// discards the dictionary already read into res.
		if (mapFileName.length() == 0)
			return null;
		
		try {
			res.readMap(context.openFileInput(mapFileName), languageId);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		
		String languageName = Utility.getLanguageName(languageId);
		// The exception file name is taken straight from the entries map keyed by the language
		// name, not through a getter like the other two keys.
		LanguageConfigStore.ConfigEntry entry = resourceTable.entries.get(languageName);
		excFileName = entry != null ? entry.thirdKey : null;   //excDic
		
		Log.e("TAG", "exc file name + " + excFileName);
		// Unlike the first two files, a missing exception file is only logged, so res is still
		// returned with dictionary and mapping loaded.
		if (excFileName.length() > 0)
		try {
			res.readException(context.openFileInput(excFileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return res;
	}
		
	final class DictionaryDownloadTask extends AsyncTask<String, String, RevError> {
		private DownloadCompleteListener listener;
		private HttpURLConnection conn;
		private String baseURL = "";
		private DictionaryManager manager;
		/**
		 * One RevError per task: every failure path sets its code and message and returns it, and
		 * on success it comes back as constructed, which onPostExecute compares with NO_ERROR.
		 */
		private RevError err;

		public DictionaryDownloadTask(Activity a, String baseURL,  DownloadCompleteListener listener) {
			manager = DictionaryManager.this;
			this.baseURL = baseURL;
			this.listener = listener;
			this.err = new RevError();
			// The Utility instance is not kept; it is created with the Activity before
			// fetchResources calls Utility's static getters on the background thread.
			new Utility(a);
		}

		
		protected final void onPreExecute() {
			super.onPreExecute();
		}
		
		/**
		 * Runs on the background thread in two phases, fetching the listing and then every listed
		 * file, and returns err in all cases.
		 */
		private RevError fetchResources() {
			InputStream in = null;
			String jsonRes = "";
			try {
				//creating url for list of directory resource like map,dic etc
				URL url = URI.create(baseURL + "/getFileResourcesJSON").toURL();
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// The listing request waits up to 5 seconds to connect, and each file request up
				// to 3 seconds.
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
				Log.d("TAG", "Resource request:: " + loggedRequest);
				OutputStream os = conn.getOutputStream();
				BufferedWriter outWriter = new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));
				outWriter.write(jsonRequest);
				outWriter.flush();
				outWriter.close();
				os.close();
		
				// getResponseCode completes the exchange; any status other than 200 stops the
				// download with SERVER_RESPONSE_ERROR and the status number in the message.
				int response = conn.getResponseCode();
				Log.d("TAG", "RESPONSE CODE:: " + response);
				if(response != HttpURLConnection.HTTP_OK) {
					Log.e(TAG, "server HttpResponse Error Check :  " + response);
					err.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					err.setErrorMessage("REVERROR999: " + response + " ->");
					return err;
				}
				in  = conn.getInputStream();
				if (in == null) {
					Log.e(TAG, "input stream null not working");
					err.setErrorCode(RevError.NETWORK_ERROR);
					err.setErrorMessage("REVERROR888: " + "Unable to read stream from server");
					return err;
				} else {
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					String line = "";
					jsonRes = "";
					// readLine strips line breaks, so the body is joined into one line, which JSON
					// parsing tolerates.
					while ((line = br.readLine()) != null) {
						jsonRes += line;
					}
					Log.e(TAG, jsonRes + "");
					in.close();
				}
				Log.e(TAG, jsonRes + "");
			} catch (IOException e1) {
				err.setErrorCode(RevError.NETWORK_ERROR);
				err.setErrorMessage("REVERROR2: " + e1.getMessage());
				return err;
			} catch (IllegalStateException e1) {
				err.setErrorCode(RevError.NETWORK_ERROR);
				err.setErrorMessage("REVERROR3: " + e1.getMessage());
				return err;
			}  catch (JSONException e1) {
				err.setErrorCode(RevError.JSON_ERROR);
				err.setErrorMessage("REVERROR4: " + e1.getMessage());
				return err;
			} 
			
			try {
				JSONObject dirList = new JSONObject(jsonRes);
				String jsonErrorMsg = dirList.optString(JSON_ERROR_MSG).toString();
				String jsonErrorStatus = dirList.optString(JSON_ERROR_STATUS).toString();
				// A server error is recognised only when both message and status are non-empty;
				// otherwise parsing goes on and getJSONArray throws JSONException if directoryList
				// is absent.
				if(!jsonErrorMsg.equals("") && !jsonErrorStatus.equals("")) {
				    Log.e(TAG, jsonErrorStatus + jsonErrorMsg);
				    err.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					err.setErrorMessage("REVERROR777: " + jsonErrorStatus + " -> " + jsonErrorMsg);
					return err;
				}
				
				JSONArray directoryList = dirList.getJSONArray(JSON_PARAMS_DIRECTORY_LIST);
				int totalDirs = directoryList.length();
				// A single entry collects names from all directories; if a directory lists several
				// files, the last one processed sets its key, and directories other than the three
				// matched below set none.
				LanguageConfigStore.ConfigEntry config = resourceTable.new ConfigEntry();
				for (int dirCount = 0 ; dirCount < totalDirs; dirCount++) {
					JSONObject dirName = directoryList.getJSONObject(dirCount);
					String directoryPath = dirName.optString(JSON_PARAMS_DIR_NAME).toString();     //directoryName
					JSONArray fileList = dirName.getJSONArray(JSON_PARAMS_FILE_LIST);     //fileList
					int totalFiles = fileList.length();
					for(int fileCount = 0 ; fileCount < totalFiles; fileCount++) {
						JSONObject fileName = fileList.getJSONObject(fileCount);
						String fname = fileName.optString(JSON_PARAMS_FILE_NAME).toString();   //fileName
						// The listing's size is only logged; the check that matters uses FileSize
						// from the per-file reply.
						long filesize = fileName.optInt(JSON_PARAMS_FILE_Size);
						Log.e(TAG, "^^^^^^^^^^^^^^^^^^^^^^" + filesize);
						Log.e(TAG, fname);
						Log.e(TAG, directoryPath);
						//Saving the downloading log, used for debugging purpose only
						downloadLog += manager.language + " " + directoryPath + " " + fname + " ";
						
						//getting file as stream
						URL url = URI.create(baseURL + "/getFileStream").toURL();
						// Each file gets its own POST connection, and the conn field is
						// overwritten every time.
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
						postParams.accumulate(PARAM_API, "transliteration");
						// Besides the listing request's fields, this request names the directory
						// and file to send back.
						postParams.accumulate(PARAM_DIR, directoryPath);
						postParams.accumulate(PARAM_FILE, fname);
						
						String jsonRequest = postParams.toString();
						Log.e(TAG, "File request:: " + dirList);
						OutputStream os = conn.getOutputStream();
						BufferedWriter outWriter = new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));
						outWriter.write(jsonRequest);
						outWriter.flush();
						outWriter.close();
						os.close();								
						int response = conn.getResponseCode();						
						if(response != HttpURLConnection.HTTP_OK) {
							Log.e(TAG, "HttpResponse Error Check " + response);
							err.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
							err.setErrorMessage("REVERROR: " + response + " ->");
							return err;
						}
						in = conn.getInputStream();
						if (in == null) {
							err.setErrorCode(RevError.NETWORK_ERROR);
							err.setErrorMessage("REVERROR: " + "Unable to read stream from server, InputStream is null");
							return err;
						} else {
							BufferedReader br = new BufferedReader(new InputStreamReader(in));
							String line = "";
							jsonRes = "";
							while ((line = br.readLine()) != null) {
								jsonRes += line;
							}
							Log.e(TAG, jsonRes + "");
							in.close();
						}
						Log.e(TAG, jsonRes + "");
						in.close();
						JSONObject responseJson = new JSONObject(jsonRes);					
						String response1 = responseJson.optString(Status).toString();
						// A file reply is accepted only when its Status text is exactly "[2]";
						// anything else is reported with its Status and Message.
						if(!response1.equals("[2]")) {
							String message1 = responseJson.optString(Message).toString();
							Log.e(TAG, response1 + " " + message1);
							err.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
							err.setErrorMessage("REVERROR: " + response1 + " -> " + message1);
							return err;
						}
						String filedata = responseJson.optString(FileStream).toString();
						int filesize1 = responseJson.optInt(FileSize);
						// Base64.decode throws IllegalArgumentException on malformed input, which
						// is caught below. For example, FileSize 1024 with 1024 decoded bytes
						// passes, while 1023 decoded bytes ends the download as a corrupted
						// stream.
						byte[] fileData = Base64.decode(filedata, Base64.NO_WRAP);
						long datasize = fileData.length;
						if(filesize1 != datasize) {
							Log.e(TAG, " data not ablte get corrrectly(base64 decode) filesize= " + filesize1 + " we data size= " + datasize);
							err.setErrorCode(RevError.NETWORK_ERROR);
							err.setErrorMessage("REVERROR: " + "Unable to read stream from server. Corrupted stream");
							return err;
						}
						// MODE_PRIVATE replaces any existing file of the same name, and the name
						// comes straight from the server listing.
						FileOutputStream fos = manager.context.openFileOutput(fname, Context.MODE_PRIVATE);
						if (fos != null) {
							fos.write(fileData);
							fos.flush();
							fos.close();
							downloadLog += "\n";                             //Flag donwload complete
						}
						// Directory names match without regard to case, so "Dictionary" also fills
						// firstKey.
						if(directoryPath.equalsIgnoreCase("dictionary")) {
							config.firstKey = fname;
						} else if(directoryPath.equalsIgnoreCase("mapping")) {
							config.secondKey = fname;
						} else if(directoryPath.equalsIgnoreCase("exception")) {
							config.thirdKey = fname;
						}
					}
					// Set after every directory, so with an empty directoryList the entry is saved
					// with no language.
					config.language = manager.language;
				}
				// The entry is saved only after every file succeeded; an earlier failure returns
				// and leaves the files already written on disk but not recorded.
				resourceTable.saveConfig(config, 1);
				Log.e(TAG, manager.downloadLog);
			} catch (IOException e1) {
				err.setErrorCode(RevError.NETWORK_ERROR);
				err.setErrorMessage("REVERRORccc: " + e1.getMessage());
			} catch (IllegalStateException | IllegalArgumentException e1) {
				err.setErrorCode(RevError.NETWORK_ERROR);
				err.setErrorMessage("REVERRORvv: " + e1.getMessage());
			}  catch (JSONException e1) {
				err.setErrorCode(RevError.JSON_ERROR);
				err.setErrorMessage("REVERRORbb: " + e1.getMessage());
			} 
			return err;
		}
		
		protected final void onProgressUpdate(String... progress) {
		}
		
		/**
		 * Runs on the UI thread, so loadResource's file reads happen there. downloadAvialable is
		 * true on NO_ERROR even if loading then yields a null cachedResource, and the listener's
		 * second argument is always false here.
		 */
		protected final void onPostExecute(RevError result) {
			RevError error = result;
			Boolean downloadAvialable = false;
			if(error.getErrorCode() == RevError.NO_ERROR) {
				manager.cachedResource = loadResource(manager.languageId, manager.resourceTable);
				downloadAvialable = true;
			}
			if (listener != null) 
				listener.onDownloadComplete(manager.languageId, false, downloadAvialable, error);
		}
		
		protected final RevError doInBackground(String... params) {
			// The execute parameters are ignored; everything comes from the task's and the
			// manager's fields.
			return fetchResources();
		}
	}
}
