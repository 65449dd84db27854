/*
 * Uploads the collected hit log lines in the background as one Base64 text body in a POST, with
 * fixed content-type and device-code headers. The only result is a success flag, true only for
 * HTTP 200. On success, onPostExecute empties the logdata table and stamps every logtime row with
 * the current time, which restarts the one-day wait checked by LocalizationEngine. On any failure
 * both tables are left alone, so the same rows and counts are sent again on a later push.
 */
package com.ralvalor.localization;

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

final class LogPushTask extends AsyncTask {

	private boolean success = false;
	private RevDbHelper dbHelper;
	private StringBuilder logContent = null;
	private byte[] writableByteArray;
	private String encodedContent = "";

	public LogPushTask(RevDbHelper dbHelper, StringBuilder logContent) {
		this.dbHelper = dbHelper;
		this.logContent = logContent;
	}

	private Boolean sendLogs() {
		HttpURLConnection connection = null;
		String response = "";
		String error_response = "";
		try {
			String strURL = "http://api.loghost.example/analytics";

			URL revUPUrl = URI.create(strURL).toURL();
			connection = (HttpURLConnection) revUPUrl.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/json;charset=UTF-8");
			connection.setRequestProperty(
					"DEVICE-CODE", "xyz1234");

			try {
				// If encoding throws, encodedContent stays empty and an empty body is still
				// posted.
				writableByteArray = logContent.toString().getBytes("UTF-8");
				encodedContent = Base64.encodeToString(writableByteArray,
						Base64.DEFAULT);
			} catch (UnsupportedEncodingException e) {
			}

			OutputStream os = connection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					os, "UTF-8"));
			writer.write(encodedContent);
			writer.flush();
			writer.close();
			os.close();

			// Reading the response code sends the request, so the body must already be written and
			// flushed.
			int responseCode = connection.getResponseCode();

			System.out.println("ACME RESPONSE CODE::::::::::"
					+ responseCode);

			// The response or error body is read only to print it; it has no effect on the success
			// flag.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				success = true;
				try {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					StringBuilder builder = new StringBuilder("");
					String line;

					while ((line = in.readLine()) != null) {
						builder.append(line);
					}
					response = builder.toString();
					System.out.println("ACME API RESPONSE::::::::::"
							+ response);
				} catch (Exception ex) {
				}
			} else {
				success = false;

				try {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(connection.getErrorStream()));
					StringBuilder builder = new StringBuilder("");
					String line;

					while ((line = in.readLine()) != null) {
						builder.append(line);
					}
					error_response = builder.toString();
					System.out.println("ACME ERROR RESPONSE::::::::::"
							+ error_response);
				} catch (Exception ex) {
				}
			}

		} catch (Exception e) {
			success = false;
			e.printStackTrace();

		}

		return success;
	}

	public final void onPostExecute(Object param) {
		Boolean args = (Boolean) param;
		// args cannot be null here because sendLogs always returns a Boolean.
		if (args) {
			// pushed logs are cleared and the push time is recorded
			try {
				// A null selection deletes every logdata row, and the later update with a null
				// selection changes every logtime row.
				dbHelper.delete(
						"logdata", null, null);

				ContentValues initialValues = new ContentValues();
				initialValues
						.put("loglastpushtime", System
								.currentTimeMillis());

				dbHelper.update("logtime",
						initialValues, null, null);
			} catch (Exception ex) {

			}
		}
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return sendLogs();
	}

}
