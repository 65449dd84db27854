/*
 * Runs a license lookup off the main thread: a GET to the Devices endpoint with the device code as
 * a header. A 200 body goes to parseLicenseResponse, then LM.saveConfigFile is called with the API
 * key; an exception instead calls setTemporaryLicense and saves the same way. The background step
 * returns the body, a network sentinel string or null, and onPostExecute turns that into LM's
 * static currentStatus, decides LM.valid, parses languages and reports to the listener.
 */
package com.ralvalor.lm;

import android.os.AsyncTask;

import com.ralvalor.manager.ValidationCompleteListener;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

final class LicenseFetchTask extends AsyncTask {

	private LM licenseManager;
	private String apiKey = "";
	private String deviceCode = "";
	private String serverUrl = "";
	private String response;
	private ValidationCompleteListener listener;

	public LicenseFetchTask(LM rlm, String configServerUrl,
			String licenseKey, String devCode, ValidationCompleteListener listener) {
		this.licenseManager = rlm;
		this.serverUrl = configServerUrl;
		this.apiKey = licenseKey;
		this.deviceCode = devCode;
		this.listener = listener;
	}

	private String fetchLicense() {
		String licenseInfo = null;
		// When no network is reported no request is made; the sentinel string and status 3 are
		// returned at once.
		if (licenseManager.isNetworkAvailable()) {
			boolean failedStatus = false;
			HttpURLConnection connection = null;
			try {
				String strURL = serverUrl + "/laaslm/v2/Devices";
				System.out.println("SENDING REQUEST LM GET : " + deviceCode);

				URL revUPUrl = URI.create(strURL).toURL();
				connection = (HttpURLConnection) revUPUrl.openConnection();
				connection.setConnectTimeout(5000);

				connection.setRequestMethod("GET");

				connection
				.setRequestProperty("devicecode", deviceCode);

				// getResponseCode sends the request; any status other than 200 leaves licenseInfo
				// null and failedStatus false, so nothing is parsed and setTemporaryLicense is not
				// called.
				int status = connection.getResponseCode();
				System.out.printf("SDK response code  : %d%n", status);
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
					LM.saveConfigFile(apiKey);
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

				LM.saveConfigFile(apiKey);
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
		return fetchLicense();
	}

	@Override
	protected final void onPostExecute(Object param) {
		String msg = (String) param;

		// A null result comes only from a non-200 reply; returning here skips validation, the
		// valid flag, language parsing and the listener, so the caller hears nothing.
		if (msg == null) {
			LM.currentStatus = 5;
			return;
		}

		this.response = msg;

		// The sentinel strings set the same status values that fetchLicense set, just before
		// populateAndCheckValidation runs.
		if ("LC_Network_ERROR".equals(this.response)) {
			LM.currentStatus = 4;
		} else if (this.response.equals("LC_Network_Unavailable")) {
			LM.currentStatus = 3;
		}

		licenseManager.populateAndCheckValidation();

		// valid becomes true when currentStatus is 1 or configStatus.status is 6, and false only
		// when currentStatus is -1; any other case keeps the previous value. For example, status 4
		// with config status 6 still gives true.
		if (LM.currentStatus == 1
				|| LM.configStatus.status == 6) {
			LM.valid = true;
		} else if (LM.currentStatus == -1) {
			LM.valid = false;
		}

		LM.parseLanguages(LM.configStatus.languages);

		// The status message is stored on LM first; the listener then gets the current status and
		// the same message.
		if (listener != null) {
			LM.serverResponseMsgForKeyValidation = LM
					.getLicenseStatusMessage();
			listener.onValiodationComplete(LM.currentStatus,
					LM.getLicenseStatusMessage());
		}
	}

}
