/*
 * Registers a device license off the main thread by POSTing a JSON body with the device ID and
 * fixed platform and version numbers to the Devices endpoint. The API key and app ID go as
 * headers. A 200 body goes to parseLicenseResponse and LM.saveConfigFile is called with the app
 * ID; an exception instead calls setTemporaryLicense and saves the same way. onPostExecute then
 * maps the returned string onto LM's static currentStatus, decides LM.valid, parses languages and
 * reports to the listener, taking the same steps as the GET task in this package.
 */
package com.ralvalor.lm;

import android.os.AsyncTask;

import com.ralvalor.common.Utility;
import com.ralvalor.manager.ValidationCompleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class LicensePostTask extends AsyncTask {

	private LM licenseManager;
	private String apiKey = "";
	private String appId = "";
	private String serverUrl = "";
	private String response;
	private ValidationCompleteListener listener;

	public LicensePostTask(LM rlm, String configServerUrl,
			String licenseKey, String apId, ValidationCompleteListener listener) {
		this.licenseManager = rlm;
		this.serverUrl = configServerUrl;
		this.apiKey = licenseKey;
		this.appId = apId;
		this.listener = listener;
	}

	private String postLicenseRequest() {
		String licenseInfo = null;
		if (licenseManager.isNetworkAvailable()) {
			boolean failedStatus = false;
			HttpURLConnection connection = null;
			try {
				String strURL = serverUrl + "/laaslm/v2/Devices";
				System.out.println("SENDING REQUEST LM POST");

				URL revUPUrl = URI.create(strURL).toURL();
				connection = (HttpURLConnection) revUPUrl.openConnection();
				// setDoOutput(true) must be set before getOutputStream can be used to write the
				// request body.
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type",
				"application/json");

				connection.setRequestProperty(
				"apikey", apiKey);
				connection.setRequestProperty("appid",
						appId);

				JSONObject request = new JSONObject();
				// If a put throws, the error is only printed and the request is still sent with
				// whichever fields were already added.
				try {
					request.put("deviceId",
							Utility.getDeviceID());
					request.put("platform",
							2);
					request.put("version",
							2);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The whole body must be written and flushed before getResponseCode, which
				// completes the exchange and reads the status line.
				OutputStream os = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(request.toString());
				writer.flush();
				writer.close();
				os.close();

				int status = connection.getResponseCode();
				System.out.printf("SDK response code  : %d%n", status);
				// Any non-200 status leaves licenseInfo null and failedStatus false, so no parse,
				// no save and no temporary license happen, and onPostExecute later sets status 5.
				if (status == 200) {
					// Read the response and build the string
					InputStream in = new BufferedInputStream(
							connection.getInputStream());
					StringBuilder str = new StringBuilder("");
					int c;
					while ((c = in.read()) != -1) {
						str.append((char) c);
					}
					licenseInfo = str.toString();
					System.out
					.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
					System.out.println("License info::");
					System.out.println(licenseInfo);

					licenseManager.parseLicenseResponse(licenseInfo);
					LM.saveConfigFile(appId);

				}
			} catch (Exception e) {
				System.out
				.println("Validation Request was not sent due to Exception : "
						+ e);
				licenseInfo = "LC_Network_ERROR";
				// network error status
				LM.currentStatus = 4;
				failedStatus = true;
			}

			if (failedStatus) {
				licenseManager.setTemporaryLicense();

				LM.saveConfigFile(appId);
			}
		} else {
			licenseInfo = "LC_Network_Unavailable";
			// network unavailable status
			LM.currentStatus = 3;
		}
		return licenseInfo;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return postLicenseRequest();
	}

	@Override
	protected final void onPostExecute(Object param) {
		String msg = (String) param;

		// Returning early skips populateAndCheckValidation, the valid flag, language parsing and
		// the listener.
		if (msg == null) {
			LM.currentStatus = 5;
			return;
		}

		this.response = msg;

		if ("LC_Network_ERROR".equals(this.response)) {
			LM.currentStatus = 4;
		} else if (this.response.equals("LC_Network_Unavailable")) {
			LM.currentStatus = 3;
		}

		licenseManager.populateAndCheckValidation();

		// valid changes only for currentStatus 1 or config status 6, which set true, and
		// currentStatus -1, which sets false. Any other mix, such as status 3 with config status
		// 0, leaves it as it was.
		if (LM.currentStatus == 1
				|| LM.configStatus.status == 6) {
			LM.valid = true;
		} else if (LM.currentStatus == -1) {
			LM.valid = false;
		}

		LM.parseLanguages(LM.configStatus.languages);

		if (listener != null) {
			LM.serverResponseMsgForKeyValidation = LM
					.getLicenseStatusMessage();
			listener.onValiodationComplete(LM.currentStatus,
					LM.getLicenseStatusMessage());
		}
	}

}
