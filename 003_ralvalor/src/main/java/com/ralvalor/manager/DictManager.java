/*
 * Downloads transliteration resource files for one language and loads them into a dataResource.
 * downloadDictionaries starts an AsyncTask whose background step first posts a resource-list
 * request. It then posts one request per listed file, base64-decodes each stream, checks its
 * length and writes it to app-private storage. The downloaded file names are recorded in a
 * LangConfigure entry, which getDictonary later reads to open the dictionary, mapping and optional
 * exception files. On success the task reloads the dictionary into the shared dtRes cache and
 * reports through DownloadCompleteListener.
 */
package com.ralvalor.manager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.ListView;

import com.ralvalor.common.Utility;
import com.ralvalor.transliteration.dataResource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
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

class DictManager {

	String langSelect;
	private ListView list;

	boolean flag = false;

	private static final String REVSDK_MAN = "REVSDK DIC MAN";

	String string = "";
	String filepath = "LangData";
	Boolean isConnectionExist = false;
	com.ralvalor.sdkhome.MobileInternetConnectionDetector cd;

	Context contex;
	DictManager dm;
	boolean pop_temp;

	public static boolean checkD = false;

	private String[] fileName = new String[3];
	private String[] dirName = new String[3];
	int i = 0;

	LangConfigure langConf;

	int Language;
	private String[] mLanguages;
	dataResource dtRes = null;

	/**
	 * Keeps both forms of the language: the name from Utility goes into the server requests, and
	 * the number drives the cache check and the listener callback.
	 */
	protected DictManager(Context cont, int lang, LangConfigure config) {
		contex = cont;
		langSelect = Utility.getLanguageName(lang);
		Language = lang;
		langConf = config;

	}

	/**
	 * Returns at once; the result arrives later through dcl from onPostExecute, on the main
	 * thread.
	 */
	protected void downloadDictionaries(Activity activity, DownloadCompleteListener dcl) {
		new DownloadFilefromInternet(activity, dcl).execute();
		
	}
	
	/**
	 * Returns the cached dtRes only when lang is this manager's language and a load has already
	 * been stored; otherwise it builds a new dataResource from the files conf names for lang,
	 * without caching it.
	 */
	protected dataResource getDictonary(int lang, LangConfigure conf) {
		if (lang == Language && dtRes != null)
			return dtRes;

		dataResource dt = new dataResource();

		String dict = conf.getDictPath(lang);
		// With no dictionary path there is nothing to build, so the caller gets null.
		if (dict == null || dict.length() == 0) return null;
		try {
			FileInputStream fin = contex.openFileInput(dict);
			dt.readDict(fin);
		} catch(FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		String map = conf.getMapPath(lang);
		// The mapping file is required as well: an empty path or an unopenable file yields null
		// even after the dictionary was read.
		if (map.length() == 0) return null;
		try {
			FileInputStream fin = contex.openFileInput(map);
			dt.readMap(fin, lang);
		} catch(FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		// the exception list is optional
		String excp = conf.getExceptPath(lang);
		// An empty path skips this step, and a file that cannot be opened is only logged, so the
		// resource is returned either way.
		if (excp.length() > 0) {
			try {
				FileInputStream fin = contex.openFileInput(excp);
				dt.readException(fin);
			} catch(FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return dt;
	}

	/**
	 * Static, so it is shared by every DictManager: set true when a decoded length disagrees with
	 * FileSize, and reset on each successful file response.
	 */
	static boolean serverErr_dic = false;

	/**
	 * Line breaks are dropped while joining, which leaves a JSON body intact; the stream is closed
	 * before returning.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while((line = bufferedReader.readLine()) != null)
			result += line;

		Log.e(REVSDK_MAN, "" + result);
		inputStream.close();
		return result;
	}

	/**
	 * Inner class, so it uses the outer manager's language, config, context and dtRes;
	 * doInBackground runs off the main thread.
	 */
	class DownloadFilefromInternet extends AsyncTask<String, String, RevError> {
		/**
		 * Reused for every request; each new request replaces it with a fresh connection.
		 */
		HttpURLConnection httpURLConnection;
		DownloadCompleteListener dListener;
		/**
		 * One RevError per task, filled in by whichever error path is hit and returned from every
		 * exit of doInBackground.
		 */
		RevError revResponse;
		
		public DownloadFilefromInternet(Activity activity, DownloadCompleteListener dcl) {
			dListener = dcl;
			revResponse = new RevError();
			new Utility(activity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected RevError doInBackground(String... f_url) {
			InputStream inputStream = null;
			String result = "";
			String dirName = "";
			String fileName ="";
			long fileSize = 0;

			try {
				URL url = URI.create("https://api.revup.reverieinc.com/web/getFileResourcesJSON").toURL();
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				// Only connecting is limited to three seconds; no read timeout is set.
				httpURLConnection.setConnectTimeout(3000);
				
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");


				String json = "";
				JSONObject jsonObject = new JSONObject();
				jsonObject.accumulate("language", langSelect.toLowerCase());

				jsonObject.accumulate("appId", Utility.getAppID());
				jsonObject.accumulate("deviceId", Utility.getDeviceID());
				jsonObject.accumulate("sdkId", Utility.getApiKey());
				jsonObject.accumulate("platform", 2);
				jsonObject.accumulate("version", 2);
				jsonObject.accumulate("api", "transliteration");
				// convert JSONObject to String
				json = jsonObject.toString();
				// the API key is left out of the log
				JSONObject loggedRequest = new JSONObject(json);
				loggedRequest.remove("sdkId");
				Log.d("TAG", "Resource request:: " + loggedRequest);


				// The body is written and closed before getResponseCode, which sends the request
				// and waits for the status.
				OutputStream outputStream = httpURLConnection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				writer.write(json);
				writer.flush();
				writer.close();
				outputStream.close();
		

				int statusCode = httpURLConnection.getResponseCode();
				Log.d("TAG", "RESPONSE CODE:: " + statusCode);

				// Any status other than 200 ends the task here, before any file is fetched.
				if(statusCode != HttpURLConnection.HTTP_OK) {
					Log.e(REVSDK_MAN, "server HttpResponse Error Check :  " + statusCode);
		
						revResponse.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
						revResponse.setErrorMessage("REVERROR999: " + statusCode + " ->");
						return revResponse;
				} else
				{

					
					inputStream = httpURLConnection.getInputStream();
					if (inputStream != null) {
						result = convertInputStreamToString(inputStream);
						Log.e(REVSDK_MAN, "" + result);
					} else {
						Log.e(REVSDK_MAN, "input stream null not working");
						revResponse.setErrorCode(RevError.NETWORK_ERROR);
						revResponse.setErrorMessage("REVERROR888: Unable to read stream from server");
						return revResponse;
					}

				}

			} catch(IOException e) {
				// No return in these catches; execution continues into the parsing block with
				// result still empty.
				revResponse.setErrorCode(RevError.NETWORK_ERROR);
				revResponse.setErrorMessage(("REVERROR2: " + e.getMessage()));
			} catch(IllegalStateException e) {

				revResponse.setErrorCode(RevError.NETWORK_ERROR);
				revResponse.setErrorMessage(("REVERROR3: " + e.getMessage()));
			}catch (JSONException e) {
				
				revResponse.setErrorCode(RevError.JSON_ERROR);
				revResponse.setErrorMessage(("REVERROR4: " + e.getMessage()));}

			try {
				JSONObject json = new JSONObject(result);
				String Message = json.optString("message").toString();
				String Status = json.optString("status").toString();
		
				// The body counts as an error only when both fields are non-empty, e.g.
				// {"status":"x","message":"y"} returns REVERROR777, while a body with just one of
				// them goes on to read directoryList.
				if((!Message.equals("")) && (!Status.equals(""))) {
					Log.e(REVSDK_MAN, "" + Status + Message);
			
						revResponse.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
						revResponse.setErrorMessage("REVERROR777: " + Status + " -> " + Message);
						return revResponse;
		
				} else {
					// A body without directoryList throws JSONException, which the last catch
					// reports as JSON_ERROR.
					JSONArray jsonArray= json.getJSONArray("directoryList");

					int len=jsonArray.length();
					// One entry collects the file names from all directories and reaches langConf
					// only after every file succeeds.
					LangConfigure.config tmpConf = langConf.new config();

					// Files are fetched one at a time; the first failure returns and leaves
					// earlier files already written.
					for(int i=0; i< len;i++) {
						JSONObject jsonloc = jsonArray.getJSONObject(i);
						
						dirName = jsonloc.optString("directoryName").toString();
						JSONArray jsonArray2=jsonloc.getJSONArray("fileList");
						int len2=jsonArray2.length();
						for(int j=0; j< len2;j++)
						{
							JSONObject jsonloc2 = jsonArray2.getJSONObject(j);
							fileName = jsonloc2.optString("fileName").toString();
							// Only logged; the length check below uses FileSize from the file
							// response instead.
							fileSize = jsonloc2.optInt("fileSize");

							
							Log.e(REVSDK_MAN, "^^^^^^^^^^^^^^^^^^^^^^"+ fileSize);
							Log.e(REVSDK_MAN, "" + fileName);
							Log.e(REVSDK_MAN, "" + dirName);
							string += langSelect + " " + dirName + " " + fileName + " ";

							// request the file stream for this file
							
							String Filejson = "";
							// One request per file, carrying the list request's fields plus dir
							// and fileName.
							URL urlFile = URI.create("https://api.revup.reverieinc.com/web/getFileStream").toURL();
							httpURLConnection = (HttpURLConnection) urlFile.openConnection();
							httpURLConnection.setDoInput(true);
							httpURLConnection.setDoOutput(true);
							httpURLConnection.setConnectTimeout(3000);
							
							httpURLConnection.setRequestMethod("POST");
							httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");


							JSONObject FilejsonObject = new JSONObject();
							FilejsonObject.accumulate("language", langSelect.toLowerCase());

							FilejsonObject.accumulate("appId", Utility.getAppID());
							FilejsonObject.accumulate("deviceId", Utility.getDeviceID());
							FilejsonObject.accumulate("sdkId", Utility.getApiKey());
							FilejsonObject.accumulate("platform", 2);
							FilejsonObject.accumulate("version", 2);
							FilejsonObject.accumulate("api", "transliteration");
							FilejsonObject.accumulate("dir", dirName);
							FilejsonObject.accumulate("fileName", fileName);
							// convert JSONObject to String
							Filejson = FilejsonObject.toString();
							Log.e(REVSDK_MAN, "File request:: " + json);


							OutputStream outputStream = httpURLConnection.getOutputStream();
							BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
							writer.write(Filejson);
							writer.flush();
							writer.close();
							outputStream.close();
					

							// A non-200 status for any single file ends the whole task.
							int statusCode = httpURLConnection.getResponseCode();

							if(statusCode != HttpURLConnection.HTTP_OK) {
								Log.e(REVSDK_MAN, "HttpResponse Error Check " + statusCode);

									revResponse.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
									revResponse.setErrorMessage("REVERROR: " + statusCode + " ->");
									return revResponse;
							}

							inputStream = httpURLConnection.getInputStream();
							if (inputStream != null)
							{
								result = convertInputStreamToString(inputStream);
								Log.e(REVSDK_MAN, "" + result);
								inputStream.close();
								JSONObject fileResponse = new JSONObject(result);
								String state=fileResponse.optString("Status").toString();
								// Success is the exact text "[2]"; any other Status, including an
								// absent one read as empty, returns the server's Message as an
								// error.
								if(!state.equals("[2]"))
								{
									String msg=fileResponse.optString("Message").toString();
									Log.e(REVSDK_MAN, state + " " + msg);
		
										revResponse.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
										revResponse.setErrorMessage("REVERROR: " + state + " -> " + msg);
										return revResponse;
									
								}else
								{
									serverErr_dic = false;
									
									String filestrem=fileResponse.optString("FileStream").toString();
									


									// optInt gives 0 when FileSize is absent, so a missing size
									// passes only if the decoded stream is empty too.
									int filesize_server =fileResponse.optInt("FileSize");
									
									// Malformed base64 makes decode throw
									// IllegalArgumentException, reported by a later catch as
									// NETWORK_ERROR.
									byte [] data=Base64.decode(filestrem, Base64.NO_WRAP);
									long decodeLen = data.length;
									// Example: FileSize 2048 with 2048 decoded bytes passes; 2047
									// sets serverErr_dic and returns before anything is written.
									if(filesize_server != decodeLen)
									{
										Log.e(REVSDK_MAN, " data not ablte get corrrectly(base64 decode) filesize= "+ filesize_server + " we data size= "+ decodeLen);
										serverErr_dic = true;

											revResponse.setErrorCode(RevError.NETWORK_ERROR);
											revResponse.setErrorMessage("REVERROR: Unable to read stream from server. Corrupted stream");
											return revResponse;
				
									}
									
									// write byte array into internal storage memory as a file
									FileOutputStream fout = contex.openFileOutput(fileName,Context.MODE_PRIVATE);
									
									
									if (fout != null){

										// MODE_PRIVATE replaces any earlier file of this name, so
										// a repeat download overwrites the old copy.
										fout.write(data);
										fout.flush();
										fout.close();
										string += "\n";
									}
									// Directory names match regardless of case, e.g. "Mapping"
									// fills Map; a file from any other directory is written but
									// not recorded.
									if(dirName.equalsIgnoreCase("dictionary"))
										tmpConf.Dict = fileName;
									else if(dirName.equalsIgnoreCase("mapping"))
										tmpConf.Map = fileName;
									else if(dirName.equalsIgnoreCase("exception"))
										tmpConf.Except = fileName;
                                    
								}
							}
							else
							{
								result = "Did not work!";

									revResponse.setErrorCode(RevError.NETWORK_ERROR);
									revResponse.setErrorMessage("REVERROR: Unable to read stream from server, InputStream is null");
									return revResponse;
							}
							
						}
						// Set once per directory, so the entry gets a name only when directoryList
						// is non-empty.
						tmpConf.name = langSelect;
					}
					// Reached only after every listed file was fetched, checked and written.
					langConf.addToConfig(tmpConf,1);
					Log.e(REVSDK_MAN, string);
				}
			}catch(IOException e) {
				revResponse.setErrorCode(RevError.NETWORK_ERROR);
				revResponse.setErrorMessage(("REVERRORccc: " + e.getMessage()));
			} catch(IllegalStateException | IllegalArgumentException e) {

				revResponse.setErrorCode(RevError.NETWORK_ERROR);
				revResponse.setErrorMessage(("REVERRORvv: " + e.getMessage()));
			}catch (JSONException e) {				
				revResponse.setErrorCode(RevError.JSON_ERROR);
				revResponse.setErrorMessage(("REVERRORbb: " + e.getMessage()));
			}
			return revResponse;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
		}

		@Override
		protected void onPostExecute(RevError result) {
			boolean dictb = false;
			// dictb reports only that the download had no error, not whether getDictonary returned
			// a resource.
			if (result.getErrorCode() == RevError.NO_ERROR) {
				dtRes = getDictonary(Language, langConf);
				dictb = true;
			}
			// graphB is always false from this task.
			if (dListener != null)
				dListener.onDownloadComplete(Language, false/*graphB*/, dictb, result);
		}
	}
}
