/*
 * Downloads a language's dictionary files in the background and records them in the loader's
 * config. A first POST asks the resource-list endpoint which directories and files exist. The task
 * then POSTs once per listed file to the stream endpoint, checks the Base64 payload against the
 * size the server states, writes it to app-private storage and notes it in the loader's
 * pendingPath. File names from the "dictionary", "mapping" and "exception" directories fill one
 * ConfigStore.LanguageEntry, which is saved only if the loop finishes without returning. The
 * shared RevError carries the outcome from doInBackground to onPostExecute, which reloads the
 * cached resource and notifies the listener.
 */
package com.ralvalor.manager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.ralvalor.common.Utility;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask: doInBackground returns the RevError as an Object and onPostExecute casts it back,
 * so every path through downloadDictionary must yield a RevError.
 */
final class DictionaryDownloadTask extends AsyncTask 
{
        /**
         * Supplies languageName, language, config, context and pendingPath, and receives the
         * appended paths and the reloaded cachedResource.
         */
        private DictionaryLoader manager;
        private DownloadCompleteListener listener;
        /**
         * One RevError per task, created in the constructor and changed in place; every return
         * hands back this same object, so the last setter call decides the outcome.
         */
        private RevError error;

        /**
         * Holds only the resource-list connection; each per-file connection uses a local variable.
         */
        private HttpURLConnection con;

        final private String DICTIONARY_FILE_URL 			    = "https://api.service.example/web/getFileResourcesJSON";
        final private String DICTIONARY_FILE_STREAM_URL 		= "https://api.service.example/web/getFileStream";

        
    	public DictionaryDownloadTask (DictionaryLoader loader, Activity callerContext, DownloadCompleteListener listener)
    	{
    		this.manager = loader;
    		this.listener = listener;
    		error = new RevError();
    		
    		// The Utility instance is not kept; it is constructed with the caller's Activity
    		// before the static Utility getters below read the app, device and SDK ids.
    		new Utility(callerContext);
    	}
    	
    	@Override
    	protected void onPreExecute()
    	{
    		super.onPreExecute();
    	}

    	/**
    	 * Runs on the worker thread. It returns early with a filled error on the first HTTP,
    	 * stream, status or size failure; otherwise it returns the error object without setting a
    	 * code on it.
    	 */
    	private RevError downloadDictionary() 
    	{
			// Starts empty, so if the first try block throws, the second block parses "" and fails
			// with a JSONException, replacing the network error with a JSON_ERROR (REVERRORbb).
			String responseJson = "";
			
    		URL url = null;
			OutputStream os = null;
			OutputStreamWriter osw = null;
			InputStream is = null;
			BufferedWriter writer = null;
			

			try
			{
				url = URI.create(DICTIONARY_FILE_URL).toURL();

				con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				con.setDoOutput(true);
				// Only the connect phase is limited to three seconds; reading uses the
				// connection's default.
				con.setConnectTimeout(3000);

				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
	
				// Building request
				JSONObject request = new JSONObject();
				
				request.accumulate("language", this.manager.languageName.toLowerCase());
				request.accumulate("appId", Utility.getAppID() );
				request.accumulate("deviceId", Utility.getDeviceID());
				request.accumulate("sdkId", Utility.getApiKey() );
				request.accumulate("platform", 2);
				request.accumulate("version", 2);
				request.accumulate("api", "transliteration");

				String required = request.toString();
				
				Log.d("TAG", "Resource request:: "+request.optString("language"));
				
				os 	= con.getOutputStream();
				osw	= new OutputStreamWriter(os, "UTF-8");
				writer = new BufferedWriter (osw);
				
				writer.write(required);
				writer.flush();

				// Closing the writer and the stream completes the request body before
				// getResponseCode waits for the reply.
				writer.close ();
				os.close ();

				int httpResponse = con.getResponseCode();
				Log.d("TAG", "RESPONSE CODE:: " + httpResponse);
				// Any status other than 200, including other 2xx codes, is treated as a server
				// error, and the parse stage is skipped.
				if (httpResponse != HttpURLConnection.HTTP_OK)
				{
					Log.e("REVSDK DIC MAN", "server HttpResponse Error Check :  "+httpResponse);
					error.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					error.setErrorMessage("REVERROR999: " + httpResponse + " ->"); 
					return error;
				}
				else
				{
					is = con.getInputStream();
					

					if (is != null)
					{
						

						responseJson = DictionaryLoader.readStream(is);
						Log.e("REVSDK DIC MAN", ""+responseJson);

					}
					else
					{
						Log.e("REVSDK DIC MAN", "input stream null not working");
						error.setErrorCode(RevError.NETWORK_ERROR);
						error.setErrorMessage("REVERROR888: Unable to read stream from server");
						return error;
					}					
				}
			}
			catch (IOException ioe) 
            {
				if (error != null)
        		{
        			error.setErrorCode(RevError.NETWORK_ERROR);
        			error.setErrorMessage("REVERROR2: "+ioe.getMessage());
        		}
    		}
			catch (IllegalStateException ise) 
            {
				if (error != null)
        		{
        			error.setErrorCode(RevError.NETWORK_ERROR);
        			error.setErrorMessage("REVERROR3: "+ise.getMessage());
        		}
    		} 
			catch (JSONException e) 
    		{
    			if (error != null)
    			{
    				error.setErrorCode(RevError.JSON_ERROR);
        			error.setErrorMessage("REVERROR4: "+e.getMessage());
    			}
			}
			
    		// Parses the resource list. This stage also runs after the first block caught an
    		// exception, because those catches do not return.
    		try 
    		{
    			JSONObject json = null;
    			json = new JSONObject(responseJson);

    			String message = json.optString("message").toString();
    			String status = json.optString("status").toString();

    			// optString gives "" for absent keys, so an error reply is recognised only when
    			// both "message" and "status" are present; a reply with just one of them falls
    			// through to the directoryList check.
    			if(!message.equals("") && !status.equals(""))
    			{
    				Log.e("REVSDK DIC MAN", status+message);
    				error.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
    				error.setErrorMessage("REVERROR777: " + status + " -> " + message);
    				return error;
    			}
    			else
    			{

    				JSONArray jsonArray = json.optJSONArray("directoryList");	

    				// optJSONArray yields null when the key is absent or not an array; this is
    				// reported as a server error with the possibly empty status and message.
    				if (jsonArray == null)
    				{
    					Log.e("REVSDK DIC MAN", status+message);
    					error.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
    					error.setErrorMessage("REVERROR777: " + status + " -> " + message);
    					return error;
    				}

    				int jsonArrayLength = jsonArray.length();

    				// Inner-class instance bound to the loader's config; this one entry collects
    				// all three file roles for the language.
    				ConfigStore.LanguageEntry dicLangEntry= this.manager.config.new LanguageEntry();

    				// With an empty directoryList the loop is skipped, so the entry is saved with
    				// no paths and no key.
    				for (int i =0;i < jsonArrayLength ;i++)
    				{
    					JSONObject dataListJsonObject = jsonArray.getJSONObject(i); 
    					String rdirectoryName 	= dataListJsonObject.optString("directoryName").toString();

    					int flength = 0;		

    					// getJSONArray throws JSONException if "fileList" is missing, which ends
    					// the whole download as a JSON_ERROR.
    					JSONArray filejsonArray = dataListJsonObject.getJSONArray("fileList");
    					flength = filejsonArray.length();

    					for (int d =0; d < flength; d++)
    					{
    						JSONObject dataListJsonObject2 = filejsonArray.getJSONObject(d);

    						String rfileName 	= dataListJsonObject2.optString("fileName").toString();
    						// This size is only logged; the size check uses FileSize from the
    						// stream reply.
    						long rfileSize		= dataListJsonObject2.optInt("fileSize");
    						Log.e("REVSDK DIC MAN","^^^^^^^^^^^^^^^^^^^^^^"+rfileSize);

    						Log.e("REVSDK DIC MAN",rfileName+"");
    						
    						Log.e("REVSDK DIC MAN",rdirectoryName+"");
    						
    						// Each file adds "language directory file " and, once written, a
    						// newline. For example, language "xx", directory "mapping" and file
    						// "m.dat" give "xx mapping m.dat \n". A file whose download fails
    						// leaves its line without the newline.
    						this.manager.pendingPath+= this.manager.languageName +" "+ rdirectoryName +" "+ rfileName +" ";

    						os = null;
    						osw = null;
    						is = null;
    						writer = null;

    						HttpURLConnection conn;

    						// Opens a fresh connection for each file. The request repeats the list
    						// request's fields and adds "dir" and "fileName" to name the file.
    						url = URI.create(DICTIONARY_FILE_STREAM_URL).toURL();

    						conn = (HttpURLConnection) url.openConnection();
    						conn.setDoInput(true);
    						conn.setDoOutput(true);
    						conn.setConnectTimeout(3000);

    						conn.setRequestMethod("POST");
    						conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

    						// Building request
    						JSONObject data = new JSONObject();
    						
    						data.accumulate("language", this.manager.languageName.toLowerCase());
    						data.accumulate("appId", Utility.getAppID() );
    						data.accumulate("deviceId", Utility.getDeviceID());
    						data.accumulate("sdkId", Utility.getApiKey() );
    						data.accumulate("platform", 2);
    						data.accumulate("version", 2);
    						data.accumulate("api", "transliteration");
    						data.accumulate("dir", rdirectoryName);
    						data.accumulate("fileName", rfileName);
							
    						String required1 = data.toString();
    						Log.e("REVSDK DIC MAN","File request:: "+json);
							
    						os = conn.getOutputStream();
    						osw = new OutputStreamWriter(os, "UTF-8");

    						writer = new BufferedWriter (osw);
    						writer.write(required1);
    						writer.flush();

    						writer.close ();
    						os.close ();

							
    						// A failure on one file aborts the rest: no later file is fetched and
    						// updateEntry is never reached.
    						int httpResponse1 = conn.getResponseCode();
    						if (httpResponse1 != HttpURLConnection.HTTP_OK)
    						{	
    							Log.e("REVSDK DIC MAN","HttpResponse Error Check "+httpResponse1);
    							error.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
    							error.setErrorMessage("REVERROR: "+httpResponse1+" ->"); 
    							return error;
    						}
    						else
    						{
    							is = conn.getInputStream();

    							if (is != null)
    							{
    								String responseJson1 = null;

    								responseJson1 = DictionaryLoader.readStream(is);

    								Log.e("REVSDK DIC MAN",""+responseJson1);											
									
    								is.close();
									
    								JSONObject json1 = null;
    								json1 = new JSONObject(responseJson1);											
									

    								String status1 = json1.optString("Status").toString();
									
									
    								// Success requires the exact string "[2]" under the
    								// capitalised key "Status"; anything else, including a missing
    								// key, becomes an error that carries "Message".
    								if (!status1.equals("[2]"))
    								{
    									String message1 = json1.optString("Message").toString();

    									Log.e("REVSDK DIC MAN",status1+" "+message1);

    									error.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
    									error.setErrorMessage("REVERROR: "+status1+" -> "+message1);
    									
    									return error;
    								}
    								else
    								{
    									String fileStream = json1.optString("FileStream").toString();

    									int fileSize1= json1.optInt("FileSize");

    									// Invalid Base64 makes Base64.decode throw
    									// IllegalArgumentException, which is caught below as a
    									// NETWORK_ERROR.
    									byte[] rawFileStream = Base64.decode(fileStream, Base64.NO_WRAP);
										
    									long decodedDataSize = rawFileStream.length;
    									// Rejects truncated payloads: FileSize 1024 with 1000
    									// decoded bytes returns a NETWORK_ERROR before anything is
    									// written. A missing FileSize reads as 0 and matches only
    									// an empty payload.
    									if(fileSize1!=rawFileStream.length)
    									{

    										Log.e("REVSDK DIC MAN"," data not ablte get corrrectly(base64 decode) filesize= "+fileSize1+" we data size= "+decodedDataSize );
    										error.setErrorCode(RevError.NETWORK_ERROR);
    										error.setErrorMessage("REVERROR: Unable to read stream from server. Corrupted stream");

    										return error;
    									}
										
    									// MODE_PRIVATE replaces any existing file of the same name
    									// in the app's files directory, so a re-download
    									// overwrites the old copy.
    									FileOutputStream fos = this.manager.context.openFileOutput(rfileName, Context.MODE_PRIVATE);
										
    									if (fos != null)
    									{
    										fos.write(rawFileStream);

    										fos.flush();
    										fos.close();
											
    										// Ends this file's pendingPath line only after its
    										// bytes are on disk.
    										this.manager.pendingPath+="\n";
    									}
    								}
    							}
    							else
    							{
    								error.setErrorCode(RevError.NETWORK_ERROR);
    								error.setErrorMessage("REVERROR: Unable to read stream from server, InputStream is null");
    								return error;
    							}
    						}

    						//Update the entry with file names
    						if (rdirectoryName.equalsIgnoreCase("dictionary"))
    						{
    							// The role is chosen by directory name, ignoring case. Later files
    							// in the same directory overwrite earlier ones, so with two
    							// "dictionary" files primaryPath holds the second. Files in other
    							// directories are downloaded but not recorded.
    							dicLangEntry.primaryPath= rfileName;
    						}
    						else if (rdirectoryName.equalsIgnoreCase("mapping"))
    						{
    							dicLangEntry.secondaryPath = rfileName;
    						}
    						else if (rdirectoryName.equalsIgnoreCase("exception"))
    						{
    							dicLangEntry.extra = rfileName;
    						}

    					}
						
    					// Set to the same value once per directory, so it is filled whenever at
    					// least one directory is listed.
    					dicLangEntry.key = this.manager.languageName;
    					
    				}

    				// Reached only when every listed file has been processed, so the config is
    				// updated once with all recorded paths.
    				this.manager.config.updateEntry(dicLangEntry, 1);
    				Log.e("REVSDK DIC MAN",this.manager.pendingPath);
    				return error;
    			}
			} 
    		catch (IOException ioe) 
            {
				if (error != null)
        		{
        			error.setErrorCode(RevError.NETWORK_ERROR);
        			error.setErrorMessage("REVERRORccc: "+ioe.getMessage());
        		}
    		}
			catch (IllegalStateException | IllegalArgumentException ise) 
            {
				if (error != null)
        		{
					
        			error.setErrorCode(RevError.NETWORK_ERROR);
        			error.setErrorMessage("REVERRORvv: "+ise.getMessage());
        		}
    		} 
			catch (JSONException e) 
    		{
				if(error!=null)
				{
					error.setErrorCode(RevError.JSON_ERROR);
					error.setErrorMessage("REVERRORbb: "+e.getMessage());
				}
			}
    		// Reached after one of the catches above has filled the error.
    		return error;
    	}

		@Override
		protected void onProgressUpdate (Object... values)
		{
		}
		@Override
		protected void onPostExecute (Object result)
		{
			// Runs on the main thread. The cast holds because doInBackground only returns
			// downloadDictionary's RevError.
			RevError e = (RevError)result;
			
			boolean status = false;
			if (e.getErrorCode() == RevError.NO_ERROR)
			{
					// The dictionary is reloaded into the cache only on success, so a failed
					// download leaves the previous cachedResource in place.
					this.manager.cachedResource = this.manager.loadResource(this.manager.language, this.manager.config);
					status = true;
			}
			
			if(listener != null)
			{
				// The third argument carries the dictionary result and the second is always false;
				// FontDownloadTask uses the opposite slot.
				listener.onDownloadComplete(this.manager.language, false, status, e);
			}
		}
		
		@Override
		protected Object doInBackground (Object... params)
		{
			return downloadDictionary();
		}
		
};
