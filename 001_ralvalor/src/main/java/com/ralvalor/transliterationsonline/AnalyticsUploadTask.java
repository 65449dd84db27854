/*
 * Uploads the accumulated log text to an analytics endpoint on a background thread and, when the
 * server answers 200, clears the stored log rows and records when the push happened.
 * `doInBackground` calls `upload`, which posts the Base64 form of `logText` and returns
 * `uploadSucceeded`. `AsyncTask` then passes that `Boolean` to `onPostExecute` on the main thread.
 * The database cleanup happens there, after the network work is done. The `StringBuilder` is
 * shared with the caller and is only read when `upload` runs, not when the task is built.
 */
package com.ralvalor.transliterationsonline;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Base64;

import com.ralvalor.database.RevDbHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

final class AnalyticsUploadTask extends AsyncTask 
{

	private byte[] bodyBytes;
	private RevDbHelper dbHelper;
	private StringBuilder logText = null;
	private String encodedBody = "";
	/**
	 * Set true only when the status is 200; any other status or any exception leaves or sets it
	 * false.
	 */
	private boolean uploadSucceeded = false;

    public AnalyticsUploadTask(RevDbHelper dbHelper, StringBuilder logText) 
    {
        this.dbHelper = dbHelper;
        this.logText = logText;
    }

	
	/**
	 * Blocks on network I/O, so it must only run from `doInBackground`, never on the main thread.
	 */
	private Boolean upload() 
	{
		try 
		{
			final URL url = URI.create("https://analytics.example/analytics").toURL();
			final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",	"application/json;charset=UTF-8");
			connection.setRequestProperty("DEVICE-CODE", "temp_device_code");


			try 
			{
				// The text becomes UTF-8 bytes and then Base64 with DEFAULT flags, which adds line
				// breaks; for example the three bytes of "abc" become "YWJj".
				bodyBytes = logText.toString().getBytes("UTF-8");
				encodedBody = Base64.encodeToString(bodyBytes, Base64.DEFAULT);
			} 
			catch (UnsupportedEncodingException e) 
			{
			}

			final OutputStream os = connection.getOutputStream();
			final BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));
			// The body is the bare Base64 text, with no JSON wrapper around it.
			writer.write(encodedBody);

			writer.flush();
			writer.close();
			os.close();

			// `getResponseCode` completes the request and blocks until the status line arrives.
			int status = connection.getResponseCode();
			System.out.println("TRANSLIT RESPONSE CODE::::::::::" + status);

			switch (status) 
			{
				// Only exactly 200 counts as success; the response body is read here just to print
				// it.
				case 200:
					uploadSucceeded = true;
					try 
					{
						BufferedReader br = new BufferedReader(new InputStreamReader(
								connection.getInputStream()));
						StringBuilder sb = new StringBuilder("");
						String line;

						while ((line = br.readLine()) != null) 
						{
							sb.append(line);
						}

						String responseString = sb.toString();

						System.out.println("TRANSLIT API RESPONSE::::::::::" + responseString);
					} 
					catch (Exception e) 
					{
					}
					break;
				default:
					uploadSucceeded = false;
					try 
					{
						BufferedReader br = new BufferedReader(new InputStreamReader(
								connection.getErrorStream()));
						StringBuilder sb = new StringBuilder("");
						String line;

						while ((line = br.readLine()) != null) 
						{
							sb.append(line);
						}

						String responseString = sb.toString();
						System.out.println("TRANSLIT ERROR RESPONSE::::::::::" + responseString);
					} 
					catch (Exception e) 
					{
					}
			}
			
		} 
		catch (Exception e) 
		{
			// Any failure in connecting, writing or reading the status lands here and reports the
			// upload as failed.
			uploadSucceeded = false;
			e.printStackTrace();
		}

		return uploadSucceeded;
	}

	@Override
	public void onPostExecute(Object result) 
	{
		// The result is the `Boolean` returned by `doInBackground`.
		if (((Boolean) result).equals(true)) 
		{
			try
			{
				// The null where-clauses delete every `logdata` row and stamp every `logtime` row
				// with the current epoch milliseconds; an exception here is swallowed, so the task
				// still ends quietly.
				dbHelper.delete("logdata", null, null);
				ContentValues cv = new ContentValues();
				cv.put("loglastpushtime", System.currentTimeMillis());
				dbHelper.update("logtime", cv, null, null);
			}
			catch (Exception e) 
			{
				
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) 
	{
		// Its return value becomes the argument of `onPostExecute`.
		return upload();
	}
}
