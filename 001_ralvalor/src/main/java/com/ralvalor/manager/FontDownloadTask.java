/*
 * Downloads the font for a FontManager's language in the background and records it in the resource
 * table. A first POST fetches the font resource list, which is checked for an error reply; its
 * file sizes are only logged. A second POST to the stream endpoint returns the font as Base64
 * together with its size. Once the decoded length matches, the bytes go to a private file named
 * "DroidSans" plus the language plus ".ttf", and a config entry naming that file is saved. The
 * shared RevError carries the outcome to onPostExecute, which reports it to the listener.
 */
package com.ralvalor.manager;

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
 * Raw AsyncTask; the RevError returned by doInBackground is cast back in onPostExecute.
 */
final class FontDownloadTask extends AsyncTask 
{
    	private FontManager fontManager;
    	private DownloadCompleteListener listener;
		/**
		 * Created once and changed in place; every return in downloadFont hands back this object.
		 */
		private RevError error;
		
		final private String FONT_DOWNLOAD_URL 			= "https://api.service.example/web/getFontFileResources";
		final private String FONT_DOWNLOAD_FILE_URL 	= "https://api.service.example/web/getFontFileStream";
		
    	
    	public FontDownloadTask (FontManager fontManager, DownloadCompleteListener listener)
    	{
    		this.fontManager = fontManager;
    		this.listener = listener;
    		error = new RevError();
    	}
    	
    	/**
    	 * Runs on the worker thread. A failure in the first stage returns at once. The stream
    	 * request is made once per task, however many entries the list holds.
    	 */
    	private RevError downloadFont() 
    	{
    		InputStream is;
    		String responseJson = "";
    		
			URL url = null;
			HttpURLConnection conn = null;
			
			OutputStream os = null;
			OutputStreamWriter osw = null;
			
			BufferedWriter writer = null;
			
			Log.d("TAG", "Downloading Font");
			
			try 
			{
				url = URI.create(FONT_DOWNLOAD_URL).toURL();

				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// Allows five seconds to connect for the list request; the stream request below
				// allows three.
				conn.setConnectTimeout(5000);

				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",	"application/json;charset=UTF-8");

				// Building request
				JSONObject data = new JSONObject();
				
				data.accumulate("language", this.fontManager.language.toLowerCase());
				data.accumulate("appId", Utility.getAppID() );
				data.accumulate("deviceId", Utility.getDeviceID());
				data.accumulate("sdkId", Utility.getApiKey() );
				data.accumulate("platform", 2);
				data.accumulate("version", 2);
				data.accumulate("api", "transliteration");

				String json = data.toString();
				Log.e("REVSDK FON MAN","Resource request:: "+data.optString("language"));
				
				os 	= conn.getOutputStream();
				osw	= new OutputStreamWriter(os, "UTF-8");
				writer = new BufferedWriter (osw);
				
				writer.write(json);
				writer.flush();

				writer.close();
				os.close();

				// The request is sent and the status read here; any status but 200 stops before
				// parsing.
				int httpResponse = conn.getResponseCode();
				Log.d("TAG", "DF response code : " + httpResponse);
				if (httpResponse != HttpURLConnection.HTTP_OK)
				{
					Log.e("REVSDK FON MAN","HttpResponse Error Check "+httpResponse);
					error.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					error.setErrorMessage("REVERROR111: "+httpResponse+" ->");
					return error;
				}
				else
				{
					is = conn.getInputStream();
					if (is != null)
					{

						// Read the json data
						responseJson = DictionaryLoader.readStream(is);

						Log.d("TAG", "DF responseJson : " + responseJson);
					}
					else
					{
						//Error
						Log.e("REVSDK FON MAN","not working");
						error.setErrorCode(RevError.NETWORK_ERROR);
						error.setErrorMessage("REVERROR222: InputStream is null");
						return error;
					}
				}
			}
			catch(Exception e)
			{
				Log.d("REVSDK FON MAN", e.getMessage() + "");
				error.setErrorCode(RevError.NETWORK_ERROR);
				error.setErrorMessage("REVERROR333: Unable to read stream from server. -> " + e.getMessage());
				return error;
			}
			
			try
			{
				JSONObject json = null;
				json = new JSONObject(responseJson);
				JSONArray jsonArray = null;

				String message = json.optString("message").toString();
				String status = json.optString("status").toString();

				// optString gives "" for absent keys, so both keys must be present to count as an
				// error reply.
				if (!message.equals("") && !status.equals(""))
				{
					Log.e("REVSDK FON MAN",""+status+""+message);
					error.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					error.setErrorMessage("REVERROR444: " + status + " -> " + message);

					return error;
				}
				else
				{
					// getJSONArray throws JSONException when "fileList" is missing, which ends as
					// a JSON_ERROR; the entries are read only to log their sizes.
					jsonArray = json.getJSONArray("fileList");
					int length = jsonArray.length();

					for (int i = 0; i < length; i++)
					{
						JSONObject dataListJsonObject = jsonArray.getJSONObject(i);
						long fileSizett 		= dataListJsonObject.optInt("fileSize");

						Log.e("REVSDK FON MAN","filesize ttf "+ fileSizett);

					}
				}

				is = null;
				conn = null;
				url = null;
				json = null;
				jsonArray = null;
				os = null;
				osw = null;
				writer = null;
				responseJson = new String("");
				
				url = URI.create(FONT_DOWNLOAD_FILE_URL).toURL();
						
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setConnectTimeout(3000);

				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",	"application/json;charset=UTF-8");

				// Sends the same identifying fields as the list request but without "api". No file
				// name is sent, so only the language identifies the font.
				JSONObject data = new JSONObject();
				data.accumulate("language", this.fontManager.language.toLowerCase());
				data.accumulate("appId", Utility.getAppID() );
				data.accumulate("deviceId", Utility.getDeviceID());
				data.accumulate("sdkId", Utility.getApiKey() );
				data.accumulate("platform", 2);
				data.accumulate("version", 2);
				json = data;

				String json1 = json.toString();
				Log.e("REVSDK FON MAN","file request:: "+data.optString("language"));
						
				os 	= conn.getOutputStream();
				osw	= new OutputStreamWriter(os, "UTF-8");
				writer = new BufferedWriter (osw);
						
				writer.write(json1);
				writer.flush();
						
				writer.close();
				os.close();

				int httpResponse1 = conn.getResponseCode();
				if (httpResponse1 != HttpURLConnection.HTTP_OK)
				{
					Log.e("REVSDK FON MAN","HttpResponse Error Check "+httpResponse1);
					error.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
					error.setErrorMessage("REVERROR111: "+httpResponse1+" ->"); 
					return error;
				}
				else
				{
					is = conn.getInputStream();

					if (is != null)
					{
						// Read the json data
						responseJson = DictionaryLoader.readStream(is);
								
						Log.e("REVSDK FON MAN",""+responseJson);

						json= new JSONObject(responseJson);
						String status1 = json.optString("Status").toString();

						// Success requires "Status" to be exactly "[2]"; otherwise the server's
						// "Message" goes into the error.
						if (!status1.equals("[2]"))
						{
							String message1 = json.optString("Message").toString();
							Log.e("REVSDK FON MAN",""+status1+" "+message1);
							error.setErrorCode(RevError.SERVER_RESPONSE_ERROR);
							error.setErrorMessage("REVERROR2: " + status1 + " -> " + message1);

							return error;
						}
						else
						{
							String fileStream = json.optString("FileStream").toString();

							int fileSize1= json.optInt("FileSize");

							// Invalid Base64 throws IllegalArgumentException, reported below as a
							// NETWORK_ERROR (REVERROR5).
							byte[] rawData = Base64.decode(fileStream, Base64.NO_WRAP);

							// A missing FileSize reads as 0, so only an empty payload would pass
							// the check below.
							long decodedDataSize =rawData.length;

							// Check if the decoded writing stream has the same data size as compare to the file size received
							if(fileSize1!=rawData.length)
							{

								Log.e("REVSDK FON MAN"," data not ablte get corrrectly(base64 decode) filesize= "+fileSize1+" we data size= "+decodedDataSize );
								error.setErrorCode(RevError.NETWORK_ERROR);
								error.setErrorMessage("REVERROR666: Unable to read stream from server. Corrupted stream");

								return error;
							}



							// The name is built from the language: "xx" gives "DroidSansxx.ttf".
							// MODE_PRIVATE overwrites an earlier copy in the app's files
							// directory, the same directory FontManager.loadTypeface reads through
							// getFileStreamPath.
							FileOutputStream fos = this.fontManager.context.openFileOutput("DroidSans"+this.fontManager.language+".ttf", Context.MODE_PRIVATE);
							if (fos != null)
							{
								fos.write(rawData);

								fos.flush();
								fos.close();

								// Update the config with downloaded filename
								LanguageConfigStore.ConfigEntry temp= this.fontManager.resourceTable.new ConfigEntry();
								temp.language = this.fontManager.language;
								// Holds the bare file name written above, not a path or web
								// address.
								temp.url = "DroidSans"+this.fontManager.language+".ttf";
								
								
								this.fontManager.resourceTable.saveConfig(temp, 2);
								
								// Returns success without setting a code. If fos were null,
								// control falls through to the final return, also without a code.
								return error;
							}
						}
					}
					else
					{
						Log.e("REVSDK FON MAN","input stream null not working");
						error.setErrorCode(RevError.NETWORK_ERROR);
						error.setErrorMessage("REVERROR555: Unable to read stream from server, InputStream is null");

						return error;
					}
				}
			} 
			catch (IOException ioe)
            {
				if (error != null)
        		{
        			error.setErrorCode(RevError.NETWORK_ERROR);
        			error.setErrorMessage("REVERROR4: "+ioe.getMessage());
        		}
    		}
			catch (IllegalStateException | IllegalArgumentException ise)
            {
				if (error != null)
        		{
        			error.setErrorCode(RevError.NETWORK_ERROR);
        			error.setErrorMessage("REVERROR5: "+ise.getMessage());
        		}
    		} 
			catch (JSONException e) 
    		{
    			if(error!=null)
    			{
    				error.setErrorCode(RevError.JSON_ERROR);
        			error.setErrorMessage("REVERROR6: "+e.getMessage());
    			}
			}
			// Reached after a catch has filled the error, or by the fall-through above.
			return error;
    	}
    	
		@Override
		protected void onPostExecute (Object result)
		{
			// Runs on the main thread. The cast holds because doInBackground only returns
			// downloadFont's RevError.
			RevError e = (RevError)result;
			
			boolean status = false;
			if (e.getErrorCode() == RevError.NO_ERROR)
				status = true;
			
			if(listener != null)
			{
				// The font result goes in the second argument and the third is always false; the
				// numeric language id is passed.
				listener.onDownloadComplete(this.fontManager.languageId, status, false, e);
			}
		}
		
		@Override
		protected Object doInBackground (Object... params)
		{
			return downloadFont();
		}
		
};
