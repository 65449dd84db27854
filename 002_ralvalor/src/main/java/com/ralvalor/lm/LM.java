/*
 * Validates an SDK license and caches the result on the device. RegisterSDK loads the cached
 * license file "LC_config.txt" into the shared configStatus record and chooses a path from the
 * status it gets back. It can report the cached result at once, or start a background GET that
 * carries the stored device code, or a POST that carries the API key and app id. Both background
 * tasks copy the JSON reply into configStatus and licenseStatus, save the record when status is 1,
 * and on the main thread rebuild the language table and call the listener. Every static member
 * reads state from the singleton's context, so getInstance must run before any of them.
 */
package com.ralvalor.lm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ralvalor.common.Utility;
import com.ralvalor.manager.ValidationCompleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LM {

	/**
	 * These codes are matched against licenseStatus, which holds either the server's "status"
	 * value or a cached one. The LC_ codes 3 to 5 are set locally when the network is missing, a
	 * request fails, or no result comes back.
	 */
	public static final int REV_LM_VALID_API_KEY = 1;
	public static final int REV_LM_INVALID_API_KEY = -1;
	public static final int REV_LM_CLIENT_IS_BLOCKED = -2;
	public static final int REV_LM_API_KEY_BLOCKED = -3;
	public static final int REV_LM_PLATFORM_NOT_SELECTED = -4;
	public static final int REV_LM_PLATFORM_IS_BLOCKED = -5;
	public static final int REV_LM_APPID_APIKEY_MISMATCH = -6;
	public static final int REV_LM_LICENSE_EXPIRED = -7;
	public static final int REV_LM_UNKNOWN_ERROR = -8;
	public static final int REV_LM_GET_LICENSE_FAILURE = 115;
	public static final int LC_NT_UNAVAILABLE = 3;
	public static final int LC_NT_ERROR = 4;
	public static final int LC_UNKNOWN_ERROR = 5;

	/**
	 * Starts at 0, which getLicenseStatusMessage maps to "UNKNOWN". RegisterSDK sets it from the
	 * cache, and either task overwrites it when a request finishes.
	 */
	private static int licenseStatus = 0;
	/**
	 * Starts true and changes only when a task finishes with status 1 (true) or -1 (false). Every
	 * other status leaves it as it was.
	 */
	private static boolean valid = true;
	/**
	 * Shared by loadLocalConfig, both tasks, saveLocalConfig and getLicenseStatusMessage. The
	 * constructor creates it, so it stays null until getInstance has run.
	 */
	private static LMConfigStatus configStatus = null;

	private String deviceId;
	private String checkDate;
	private static String sdkId;
	private static String pkgId;
	private static Context context;
	private static LM instance = null;
	public static String localResponseMsgForKeyValidation = "";
	public static String serverResponseMsgForKeyValidation = "";

	/**
	 * One flag per language code, with 22 slots. parseLanguages sets only slots 0 to 10 and 20,
	 * and isAvail and getLangList read the flags.
	 */
	private static boolean[] languageAvailability = new boolean[22];

	/**
	 * Results of loadLocalConfig. RegisterSDK switches on them to pick between the cached result,
	 * a POST and a GET.
	 */
	public static final int READ_FILE_STATUS_UNKNOWN = 0;
	public static final int READ_FILE_STATUS_RESULT_OK = 1;
	public static final int READ_FILE_STATUS_FILE_NOT_FOUND = 2;
	public static final int READ_FILE_STATUS_KEY_MISMATCH = 3;
	public static final int READ_FILE_STATUS_APPID_MISSMATCH = 4;
	public static final int READ_FILE_STATUS_VALIDATION_TIME_EXPIRED = 5;
	public static final int READ_FILE_STATUS_SYSTEM_TIME_CHANGED = 6;
	public static final int READ_FILE_STATUS_LM_EXPIRED = 7;
	public static final int READ_FILE_STATUS_LM_TEMP_KEY = 8;

	/**
	 * Lazy singleton. Only the context from the first call is kept, and later calls return the
	 * same instance whatever context they pass.
	 */
	public static LM getInstance(Context cnt) {
		if (instance == null) {
			instance = new LM(cnt);
		}
		return instance;
	}

	/**
	 * Stores the context in the static field that getLMContext and the file helpers use, and
	 * creates the shared configStatus record once.
	 */
	private LM(Context cnt) {
		this.context = cnt;
		new Utility(context);
		configStatus = new LMConfigStatus();
	}

	public static Context getLMContext() {
		return context;
	}

	/**
	 * The listener is called right away when the cache is usable or the device is offline. After a
	 * network request it is called later, on the main thread, from onPostExecute. Any exception
	 * thrown while loading or dispatching ends the call without notifying the listener.
	 */
	public void RegisterSDK(String baseUrl, String id, String pkgId, ValidationCompleteListener validationListener) {
		localResponseMsgForKeyValidation = "";
		serverResponseMsgForKeyValidation = "";
		this.sdkId = id;
		this.pkgId = pkgId;
		try {
			// getDeviceId can throw, for example when the phone-state permission is missing, and
			// any exception sets the value to "UNKNOWN".
			TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tManager.getDeviceId();
		} catch (Exception e) {
			deviceId = "UNKNOWN";
		}
		// A null result falls back to Build.ID joined directly to Build.SERIAL.
		if (deviceId == null)
			deviceId = Build.ID + Build.SERIAL;
		try {
			// id is compared with the apiKey line of the cache, and pkgId with its package line.
			int readFileReturnStatus = loadLocalConfig(id, pkgId);
			// Copied before the switch so the message for the cached-OK path matches the cached
			// status. If the file was missing, this is whatever configStatus.status held before.
			licenseStatus = configStatus.status;
			Log.d("TAG", "LOCAL READ FILE readFileReturnStatus : " + readFileReturnStatus);
			switch (readFileReturnStatus) {
			// No cache, a cache that cannot be parsed, or one issued for another key or package:
			// ask for a new license with a POST.
			case READ_FILE_STATUS_UNKNOWN:
			case READ_FILE_STATUS_FILE_NOT_FOUND:
			case READ_FILE_STATUS_KEY_MISMATCH:
			case READ_FILE_STATUS_APPID_MISSMATCH:
			case READ_FILE_STATUS_LM_TEMP_KEY:
				requestLicense(baseUrl, "POST", pkgId, validationListener);
				break;
			// The cache matches but is stale. A stored device code lets the GET path renew it;
			// without one the code falls back to a POST.
			case READ_FILE_STATUS_VALIDATION_TIME_EXPIRED:
			case READ_FILE_STATUS_SYSTEM_TIME_CHANGED:
			case READ_FILE_STATUS_LM_EXPIRED:
				if (configStatus.deviceCode != null && !configStatus.deviceCode.isEmpty()) {
					requestLicense(baseUrl, "GET", pkgId, validationListener);
				}
				else {
					requestLicense(baseUrl, "POST", pkgId, validationListener);
				}
				break;
			// The cache is valid, so the result is reported with no network call. With a null
			// listener nothing is reported.
			case READ_FILE_STATUS_RESULT_OK:
				if (validationListener == null)
					return;
				localResponseMsgForKeyValidation = getLicenseStatusMessage();
				validationListener.onValidationComplete(licenseStatus, getLicenseStatusMessage());
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads comma-separated integers from languageStats.txt. Each line replaces the array, so only
	 * the last line is returned: a last line "1,0,3" gives [1,0,3]. Returns null if the file is
	 * missing or empty, or if a value is not an integer, because the exception is caught.
	 */
	public static int[] getLangData() {
		int[] languageDatas = null;
		BufferedReader reader = null;
		FileInputStream fis = null;
		try {
			fis = getLMContext().openFileInput("languageStats.txt");

			reader = new BufferedReader(new InputStreamReader(fis));
			String line = null;

			String[] languages = null;

			while ((line = reader.readLine()) != null) {
				languages = line.split(",");
				languageDatas = new int[languages.length];
				for (int iter = 0; iter < languages.length; iter++) {
					languageDatas[iter] = Integer.parseInt(languages[iter]);
				}
			}
			reader.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (languageDatas);
	}

	/**
	 * Same format and rules as getLangData, read from usageStats.txt. Only the last line's values
	 * are returned, and null comes back on a missing file, an empty file or a parse failure.
	 */
	public static int[] getUsageStats() {
		int[] usageStatis = null;
		BufferedReader reader = null;
		FileInputStream fis = null;

		try {
			fis = getLMContext().openFileInput("usageStats.txt");
			reader = new BufferedReader(new InputStreamReader(fis));
			String line = null;
			String[] usages = null;
			while ((line = reader.readLine()) != null) {
				usages = line.split(",");
				usageStatis = new int[usages.length];
				for (int iter = 0; iter < usages.length; iter++) {
					usageStatis[iter] = (Integer.parseInt(usages[iter]));
				}
			}

			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (usageStatis);
	}

	/**
	 * Each character's code minus 48 (the code of '0') is appended, so digits map to themselves:
	 * the content "305" returns "305". A missing file returns an empty string.
	 */
	public static String getLoadData() {
		StringBuilder loadingTime = new StringBuilder();
		InputStreamReader isr = null;
		FileInputStream fis = null;

		try {
			fis = getLMContext().openFileInput("loadingStats.txt");
			isr = new InputStreamReader(fis);
			int ch;
			while ((ch = isr.read()) != -1) {
				loadingTime.append(ch - 48);
			}
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (loadingTime.toString());
	}

	public void unRegisterSDK() {

	}

	/**
	 * Both return the values stored by the most recent RegisterSDK call, or null before the first
	 * one.
	 */
	public static final String getSDKId() {
		return sdkId;
	}
	public static final String getPkgId() {
		return pkgId;
	}
	public static final boolean isValid() {
		return valid;
	}

	/**
	 * Null or empty input returns before the table is cleared, so the previous flags stay.
	 * Otherwise every flag is reset and only the names found are set. Each entry first skips its
	 * leading non-letters and is then cut at the first non-letter. For example " Hindi (beta)"
	 * becomes "Hindi (beta)", then "Hindi", which sets slot 0.
	 */
	private static void parseLanguages(String languages) {
		if (languages == null)
			return;
		if (languages.length() == 0)
			return;
		for (int i = 0; i < languageAvailability.length; i++)
			languageAvailability[i] = false;
		String[] langs = languages.split(",");
		for (int i = 0; i < langs.length; i++) {
			String lang = langs[i];
			if (lang != null) {
				if (lang.length() == 0)
					continue;
				int spaces = 0;
				for (int j = 0; j < lang.length(); j++)
					if (lang.charAt(j) >= 'A' && lang.charAt(j) <= 'Z' || lang.charAt(j) >= 'a' && lang.charAt(j) <= 'z')
						break;
					else
						spaces++;
				// The substring is taken only when some but not all characters matched. An entry
				// with no letters at all is left unchanged and then matches no name.
				if (spaces > 0 && spaces < lang.length())
					lang = lang.substring(spaces);
				spaces = 0;
				for (int j = 0; j < lang.length(); j++)
					if (lang.charAt(j) >= 'A' && lang.charAt(j) <= 'Z' || lang.charAt(j) >= 'a' && lang.charAt(j) <= 'z') {
						spaces++;
					}
					else
						break;
				if (spaces > 0 && spaces < lang.length())
					lang = lang.substring(0, spaces);
			}
			// Names are compared without regard to case, and the slots do not follow the list
			// order: telugu is 5, kannada is 6, odia is 7 and english is 20. Unknown names are
			// ignored.
			if (lang.equalsIgnoreCase("english"))
				languageAvailability[20] = true;
			else if (lang.equalsIgnoreCase("hindi"))
				languageAvailability[0] = true;
			else if (lang.equalsIgnoreCase("gujarati"))
				languageAvailability[1] = true;
			else if (lang.equalsIgnoreCase("punjabi"))
				languageAvailability[2] = true;
			else if (lang.equalsIgnoreCase("malayalam"))
				languageAvailability[3] = true;
			else if (lang.equalsIgnoreCase("tamil"))
				languageAvailability[4] = true;
			else if (lang.equalsIgnoreCase("kannada"))
				languageAvailability[6] = true;
			else if (lang.equalsIgnoreCase("telugu"))
				languageAvailability[5] = true;
			else if (lang.equalsIgnoreCase("marathi"))
				languageAvailability[10] = true;
			else if (lang.equalsIgnoreCase("bengali"))
				languageAvailability[8] = true;
			else if (lang.equalsIgnoreCase("assamese"))
				languageAvailability[9] = true;
			else if (lang.equalsIgnoreCase("odia"))
				languageAvailability[7] = true;
		}
	}

	/**
	 * Codes outside 0 to 21, such as -1 or 22, return false instead of throwing.
	 */
	public static final boolean isAvail(int langCode) {
		boolean b = false;
		if (langCode >= 0 && langCode < languageAvailability.length)
			b = (languageAvailability[langCode]) ? true : false;
		return b;
	}

	/**
	 * Collects the indices of set flags in ascending order, then copies them into an array of the
	 * exact length. For example, hindi, tamil and english give [0,4,20]. parseLanguages can set at
	 * most 12 distinct slots, so the 15-slot scratch array is enough.
	 */
	public static int[] getLangList() {
		int[] languageList = new int[15];
		int length = languageAvailability.length;
		int count = 0;
		for (int i = 0; i < length; i++)
			if (languageAvailability[i])
				languageList[count++] = i;
		int[] languages = new int[count];
		for (int i = 0; i < count; i++)
			languages[i] = languageList[i];
		return languages;
	}

	// sends a GET or POST license request
	private void requestLicense(String url, String requestType, String pkgId, ValidationCompleteListener licenseListener) {

		try {
			boolean flag = false;
			if (Utility.isOnline())
				flag = true;

			if (flag) {
				deleteLCConfigFile();
				if (requestType.equals("GET")) {
					new LicenseGetTask(url, pkgId, configStatus.deviceCode, licenseListener).execute();
				} else if (requestType.equals("POST")) {
					new LicensePostTask(url, sdkId, pkgId, licenseListener).execute();
				}
			} else {
				licenseStatus = LC_NT_UNAVAILABLE;
				serverResponseMsgForKeyValidation = getLicenseStatusMessage();
				licenseListener.onValidationComplete(licenseStatus, getLicenseStatusMessage());
			}
		} catch (Exception e) {
			System.out.println("Error in writeFile " + e);
		}
	}

	/**
	 * doInBackground runs the request on a worker thread and writes the shared configStatus and
	 * licenseStatus there. onPostExecute then runs on the main thread and finishes the job with
	 * those values.
	 */
	final class LicenseGetTask extends AsyncTask<String, Integer, String> {
		private String apiKey = "";
		private String deviceCode = "";
		private String url = "";
		private String result;
		private ValidationCompleteListener listener;

		public LicenseGetTask(String url, String apiKey, String deviceCode, ValidationCompleteListener validationListener) {
			this.url = url;
			this.apiKey = apiKey;
			this.deviceCode = deviceCode;
			this.listener = validationListener;
		}

		@Override
		protected String doInBackground(String... arg0) {
			return sendGetRequest();
		}

		/**
		 * Returns the raw body on HTTP 200 and a marker string when the network is down or the
		 * request throws. Any other response code returns null. Only the connect step has a
		 * 5-second timeout.
		 */
		private String sendGetRequest() {
			String resultSet = null;
			if (isNetworkAvailable()) {
				try {
					System.out.println("SENDING REQUEST LM GET : " + this.deviceCode);
					URL apiUrl = URI.create(this.url).toURL();
					HttpURLConnection connection = (HttpURLConnection) apiUrl.openConnection();
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("GET");
					connection.setRequestProperty("devicecode", this.deviceCode);
					int responseCode = connection.getResponseCode();
					System.out.println("SDK response code  : " + responseCode);
					// A non-200 reply leaves resultSet null. onPostExecute then sets
					// LC_UNKNOWN_ERROR and returns without calling the listener.
					if (responseCode == 200) {
						BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
						StringBuilder responseString = new StringBuilder("");
						int ch;
						// Reads one byte at a time until the end of the stream and appends each
						// byte as a single char.
						while ((ch = inputStream.read()) != -1) {
							responseString.append((char)ch);
						}
						resultSet = responseString.toString();
						System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						System.out.println("License info::");
						System.out.println(resultSet);
						try {
							// Each field is copied only when its key is present, so missing keys
							// keep the values from the cache or an earlier reply. A JSON error
							// keeps the fields read so far and still goes on to the save.
							JSONObject licenseJsonObject = new JSONObject(resultSet);
							if (licenseJsonObject.has("status"))
							{
								configStatus.status = licenseJsonObject.getInt("status");
								licenseStatus = configStatus.status;
							}
							if (licenseJsonObject.has("localization"))
								configStatus.localization = licenseJsonObject.getInt("localization");
							if (licenseJsonObject.has("isPermanent"))
								configStatus.isPermanent = licenseJsonObject.getInt("isPermanent");
							if (licenseJsonObject.has("apiKey"))
								configStatus.apiKey = licenseJsonObject.getString("apiKey");
							if (licenseJsonObject.has("languagesCsv"))
								configStatus.languages = licenseJsonObject.getString("languagesCsv");
							if (licenseJsonObject.has("fonts"))
								configStatus.fonts = licenseJsonObject.getInt("fonts");
							if (licenseJsonObject.has("display"))
								configStatus.display = licenseJsonObject.getInt("display");
							if (licenseJsonObject.has("regDate"))
								configStatus.regDate = licenseJsonObject.getString("regDate");
							if (licenseJsonObject.has("daysLeft"))
								configStatus.daysLeft = licenseJsonObject.getInt("daysLeft");
							if (licenseJsonObject.has("message"))
								configStatus.message = licenseJsonObject.getString("message");
							if (licenseJsonObject.has("expDate"))
								configStatus.expiryDate = licenseJsonObject.getString("expDate");
							if (licenseJsonObject.has("transliteration"))
								configStatus.transliteration = licenseJsonObject.getInt("transliteration");
							if (licenseJsonObject.has("devicecode"))
								configStatus.deviceCode = licenseJsonObject.getString("devicecode");

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// saveLocalConfig writes only when the status just read is 1, so a
						// rejected license leaves no cache, since requestLicense already deleted
						// the file.
						saveLocalConfig(apiKey);
					}
				} catch (Exception e) {
					System.out.println("Validation Request was not sent due to Exception : " + e);
					// Any failure while connecting, writing or reading, such as a timeout, ends
					// here with the error marker and LC_NT_ERROR.
					resultSet = "LC_Network_ERROR";
					licenseStatus = LC_NT_ERROR;
				}
			} else {
				resultSet = "LC_Network_Unavailable";
				licenseStatus = LC_NT_UNAVAILABLE;
			}
			return resultSet;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				licenseStatus = LC_UNKNOWN_ERROR;
				return;
			}
			this.result = result;
			if ("LC_Network_ERROR".equals(result))
				licenseStatus = LC_NT_ERROR;
			else if (this.result.equals("LC_Network_Unavailable"))
				licenseStatus = LC_NT_UNAVAILABLE;
			if (licenseStatus == REV_LM_VALID_API_KEY)
				valid = true;
			else if (licenseStatus == REV_LM_INVALID_API_KEY)
				valid = false;
			parseLanguages(configStatus.languages);
			if (this.listener != null) {
				serverResponseMsgForKeyValidation = getLicenseStatusMessage();
				this.listener.onValidationComplete(licenseStatus, getLicenseStatusMessage());
			}
		}

	}// LicenseGetTask completes

	/**
	 * Same flow as LicenseGetTask, except that it sends the API key and app id as headers and a
	 * JSON body instead of the device code.
	 */
	final class LicensePostTask extends AsyncTask<String, Integer, String> {
		private String apiKey = "";
		private String pkgId = "";
		private String url = "";
		private String result;
		private ValidationCompleteListener listener;

		public LicensePostTask(String url, String apiKey, String pkgId, ValidationCompleteListener validationListener) {
			this.url = url;
			this.apiKey = apiKey;
			this.pkgId = pkgId;
			this.listener = validationListener;
		}

		@Override
		protected String doInBackground(String... arg0) {
			return sendPostRequest();
		}

		private String sendPostRequest() {
			String resultSet = null;
			if (isNetworkAvailable()) {
				try {
					System.out.println("SENDING REQUEST LM POST : PKG: " + this.pkgId);
					URL apiUrl = URI.create(this.url).toURL();
					HttpURLConnection connection = (HttpURLConnection) apiUrl.openConnection();
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("apikey", this.apiKey);
					connection.setRequestProperty("appid", this.pkgId);
					// The body is {"deviceId": ...} built from Utility.getDeviceID(), not from the
					// deviceId field that RegisterSDK computes.
					JSONObject deviceObj = new JSONObject();
					try {
						deviceObj.put("deviceId", Utility.getDeviceID());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// The body is written and closed before getResponseCode, which is the call
					// that sends the request and waits for the reply.
					OutputStream outputStream = connection.getOutputStream();
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
					writer.write(deviceObj.toString());
					writer.flush();
					writer.close();
					outputStream.close();
					int responseCode = connection.getResponseCode();
					System.out.println("SDK response code  : " + responseCode);
					if (responseCode == 200) {
						BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
						StringBuilder responseString = new StringBuilder("");
						int ch;
						while ((ch = inputStream.read()) != -1) {
							responseString.append((char)ch);
						}
						resultSet = responseString.toString();
						System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						System.out.println("License info::");
						System.out.println(resultSet);
						try {
							JSONObject licenseJsonObject = new JSONObject(resultSet);
							if (licenseJsonObject.has("status"))
							{
								configStatus.status = licenseJsonObject.getInt("status");
								licenseStatus = configStatus.status;
							}
							if (licenseJsonObject.has("localization"))
								configStatus.localization = licenseJsonObject.getInt("localization");
							if (licenseJsonObject.has("isPermanent"))
								configStatus.isPermanent = licenseJsonObject.getInt("isPermanent");
							if (licenseJsonObject.has("apiKey"))
								configStatus.apiKey = licenseJsonObject.getString("apiKey");
							if (licenseJsonObject.has("languagesCsv"))
								configStatus.languages = licenseJsonObject.getString("languagesCsv");
							if (licenseJsonObject.has("fonts"))
								configStatus.fonts = licenseJsonObject.getInt("fonts");
							if (licenseJsonObject.has("display"))
								configStatus.display = licenseJsonObject.getInt("display");
							if (licenseJsonObject.has("regDate"))
								configStatus.regDate = licenseJsonObject.getString("regDate");
							if (licenseJsonObject.has("daysLeft"))
								configStatus.daysLeft = licenseJsonObject.getInt("daysLeft");
							if (licenseJsonObject.has("message"))
								configStatus.message = licenseJsonObject.getString("message");
							if (licenseJsonObject.has("expDate"))
								configStatus.expiryDate = licenseJsonObject.getString("expDate");
							if (licenseJsonObject.has("transliteration"))
								configStatus.transliteration = licenseJsonObject.getInt("transliteration");
							if (licenseJsonObject.has("devicecode"))
								configStatus.deviceCode = licenseJsonObject.getString("devicecode");

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// The task's pkgId becomes the file's package line, which loadLocalConfig
						// later checks against the caller's pkgId.
						saveLocalConfig(pkgId);
						}
					} catch (Exception e) {
						Log.d("TAG", "LM Exception : " + e);
						resultSet = "LC_Network_ERROR";
						licenseStatus = LC_NT_ERROR;
				}
			} else {
				resultSet = "LC_Network_Unavailable";
				licenseStatus = LC_NT_UNAVAILABLE;
			}
			return resultSet;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				licenseStatus = LC_UNKNOWN_ERROR;
				return;
			}
			this.result = result;
			if ("LC_Network_ERROR".equals(result))
				licenseStatus = LC_NT_ERROR;
			else if (this.result.equals("LC_Network_Unavailable"))
				licenseStatus = LC_NT_UNAVAILABLE;
			if (licenseStatus == REV_LM_VALID_API_KEY)
				valid = true;
			else if (licenseStatus == REV_LM_INVALID_API_KEY)
				valid = false;
			parseLanguages(configStatus.languages);
			if (this.listener != null) {
				serverResponseMsgForKeyValidation = getLicenseStatusMessage();
				this.listener.onValidationComplete(licenseStatus, getLicenseStatusMessage());
			}
		}

	}// LicensePostTask completes

	/**
	 * Fills configStatus from the file as it parses, so even a mismatch result leaves the cached
	 * values in place, and the GET path uses the deviceCode from them. A number that fails to
	 * parse, a bad date or a null field ends in the general catch with READ_FILE_STATUS_UNKNOWN.
	 */
	private int loadLocalConfig(String apiKey, String pkgId) {
		try {
			FileInputStream fis = context.openFileInput("LC_config.txt");
			InputStreamReader ir = new InputStreamReader(fis);
			BufferedReader fin = new BufferedReader(ir);
			String line = null;
			ArrayList<String> configData = new ArrayList<String>();

			while ((line = fin.readLine()) != null) {
				configData.add(line);
			}

			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			System.out.println("Config file :: " + configData);
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			fin.close();
			// The file must have exactly the 15 lines saveLocalConfig writes, in this order:
			// deviceCode, localization, isPermanent, apiKey, languages, fonts, display, regDate,
			// daysLeft, message, expDate, transliteration, status, checkDate and package.
			if (configData.size() != 15) {
				return READ_FILE_STATUS_UNKNOWN;
			}

			String deviceCode = configData.get(0);
			assert deviceCode != null;
			configStatus.deviceCode = deviceCode;
			String localization = configData.get(1);
			assert localization != null;
			configStatus.localization = Integer.parseInt(localization);
			String isPermanent = configData.get(2);
			assert isPermanent != null;
			configStatus.isPermanent = Integer.parseInt(isPermanent);
			String apiKeyStr = configData.get(3);
			assert apiKeyStr != null;
			configStatus.apiKey = apiKeyStr;
			String languages = configData.get(4);
			assert languages != null;
			configStatus.languages = languages;
			if (configStatus.languages != null && !configStatus.languages.isEmpty())
				parseLanguages(configStatus.languages);
			String fonts = configData.get(5);
			assert fonts != null;
			configStatus.fonts = Integer.parseInt(fonts);
			String display = configData.get(6);
			assert display != null;
			configStatus.display = Integer.parseInt(display);
			String regDate = configData.get(7);
			assert regDate != null;
			configStatus.regDate = regDate;
			String daysLeft = configData.get(8);
			assert daysLeft != null;
			configStatus.daysLeft = Integer.parseInt(daysLeft);
			String message = configData.get(9);
			assert message != null;
			configStatus.message = message;
			String expDate = configData.get(10);
			assert expDate != null;
			configStatus.expiryDate = expDate;
			String transliteration = configData.get(11);
			assert transliteration != null;
			configStatus.transliteration = Integer.parseInt(transliteration);
			String status = configData.get(12);
			assert status != null;
			configStatus.status = Integer.parseInt(status);
			String checkDate = configData.get(13);
			assert checkDate != null;
			this.checkDate = checkDate;
			String packageId = configData.get(14);
			assert packageId != null;
			configStatus.pkgId = packageId;


			// checkDate is the day of the last save in yyyy-MM-dd form and parses to local
			// midnight. diff is the number of milliseconds from then until now.
			Date currentDate = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date otherDate = format.parse(this.checkDate);
			Date expDateParsed;
			Date curDate = new Date();
			long diff = curDate.getTime() - otherDate.getTime();

			// The checks run in a fixed order: API key, package, the 30-day renewal (permanent
			// licenses only), a check date in the future (clock moved back), then expiry. For
			// example, a permanent license saved 31 days ago gives a diff above 30 × 86,400,000 =
			// 2,592,000,000 ms, so it returns VALIDATION_TIME_EXPIRED.
			if (!(configStatus.apiKey.equals(apiKey))) {
				return READ_FILE_STATUS_KEY_MISMATCH;
			} else {
				if (!(configStatus.pkgId.equals(pkgId)))
					return READ_FILE_STATUS_APPID_MISSMATCH;
				else {
					// revalidate after 30 days
					if (configStatus.isPermanent == 1) {
						if (diff >= 3600000L * 24 * 30)
							return READ_FILE_STATUS_VALIDATION_TIME_EXPIRED;
					}
					if (otherDate.compareTo(currentDate) > 0) {
						return READ_FILE_STATUS_SYSTEM_TIME_CHANGED;
					} else {
						expDateParsed = format.parse(configStatus.expiryDate);
						// An expiry date equal to today parses to midnight, which is at or before
						// now, so a license counts as expired from the start of its expiry day.
						if (expDateParsed.compareTo(currentDate) <= 0)
							return READ_FILE_STATUS_LM_EXPIRED;
					}
				}
			}
			// A cached status other than 1 is still returned as OK, and RegisterSDK reports it.
			// Status 1 rewrites the file, which moves its check date to today and restarts the
			// 30-day window.
			if (configStatus.status != 1)
				return READ_FILE_STATUS_RESULT_OK;
			this.checkDate = format.format(currentDate);
			saveLocalConfig(pkgId);
		} catch (FileNotFoundException e) {
			Log.d("TAG", "READ FILE FileNotFoundException ");
			return READ_FILE_STATUS_FILE_NOT_FOUND;
		} catch (Exception e) {
			Log.d("TAG", "READ FILE Exception ");
			return READ_FILE_STATUS_UNKNOWN;
		}
		return READ_FILE_STATUS_RESULT_OK;
	}

	/**
	 * Returns without writing unless status is 1, so an existing cache is never replaced by a
	 * failed status. The last line has no trailing newline, and readLine still returns it, so the
	 * line count stays at 15.
	 */
	private void saveLocalConfig(String packageName) {
		OutputStreamWriter fw = null;
		if (configStatus.status != 1)
			return;
		try {
			// MODE_PRIVATE replaces any earlier content of the file.
			fw = new OutputStreamWriter(context.openFileOutput("LC_config.txt", Context.MODE_PRIVATE));
			try {
				assert configStatus.deviceCode != null;
				fw.append(configStatus.deviceCode + "\n");
				assert configStatus.localization >= 0 && configStatus.localization <= 1;
				fw.append(configStatus.localization + "\n");
				assert configStatus.isPermanent >= 0 && configStatus.isPermanent <= 1;
				fw.append(configStatus.isPermanent + "\n");
				assert configStatus.apiKey != null;
				fw.append(configStatus.apiKey + "\n");
				assert configStatus.languages != null;
				fw.append(configStatus.languages + "\n");
				assert configStatus.fonts >= 0 && configStatus.fonts <= 1;
				fw.append(configStatus.fonts + "\n");
				assert configStatus.display >= 0 && configStatus.display <= 1;
				fw.append(configStatus.display + "\n");
				assert configStatus.regDate != null;
				fw.append(configStatus.regDate + "\n");
				assert configStatus.daysLeft >= 0;
				fw.append(configStatus.daysLeft + "\n");
				assert configStatus.message != null;
				fw.append(configStatus.message + "\n");
				assert configStatus.expiryDate != null;
				fw.append(configStatus.expiryDate + "\n");
				assert configStatus.transliteration >= 0 && configStatus.transliteration <= 0;
				fw.append(configStatus.transliteration + "\n");
				fw.append(configStatus.status + "\n");
				Date currentDate = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String cDate = format.format(currentDate);
				// Today's date is written as the check date, which is what restarts the 30-day
				// window in loadLocalConfig.
				fw.append(cDate + "\n");
				fw.append(packageName);

				fw.flush();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// The writer is closed here even when writing failed partway.
			try {
				if (fw != null)
					fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only when an active network exists and is connected or connecting. It returns false
	 * when there is no active network or when the lookup throws, for example before a context has
	 * been set.
	 */
	private static boolean isNetworkAvailable() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo != null)
				return activeNetworkInfo.isConnectedOrConnecting();
			return false;

		} catch (Exception e) {
			System.out.println("The operation could not be processed due to " + e);
			return false;
		}
	}


	/**
	 * Turns licenseStatus into "<code> -> text". For example, 1 gives "1 -> Congratulation!
	 * License is valid", and codes not listed, such as 0, give "UNKNOWN".
	 */
	public static String getLicenseStatusMessage() {
		String desc = "UNKNOWN";
		switch (licenseStatus)
		{
		case REV_LM_UNKNOWN_ERROR:
			desc = "" + REV_LM_UNKNOWN_ERROR + " -> Unknown error in license manager while validating license";
			break;

		case REV_LM_LICENSE_EXPIRED:
			desc = "" + REV_LM_LICENSE_EXPIRED + " -> License is expired";
			break;

		case REV_LM_APPID_APIKEY_MISMATCH:
			desc = "" + REV_LM_APPID_APIKEY_MISMATCH + " -> App package name and License key mismatch.";
			break;

		case REV_LM_PLATFORM_IS_BLOCKED:
			desc = "" + REV_LM_PLATFORM_IS_BLOCKED + " -> Android platform is blocked for this license";
			break;

		case REV_LM_PLATFORM_NOT_SELECTED:
			desc = "" + REV_LM_PLATFORM_NOT_SELECTED + " -> Android platform is not selected for this license";
			break;

		case REV_LM_API_KEY_BLOCKED:
			desc = "" + REV_LM_API_KEY_BLOCKED + " -> License Key is blocked";
			break;

		case REV_LM_CLIENT_IS_BLOCKED:
			desc = "" + REV_LM_CLIENT_IS_BLOCKED + " -> Client is blocked";
			break;

		case REV_LM_INVALID_API_KEY:
			desc = "" + REV_LM_INVALID_API_KEY + " -> Invalid License key";
			break;

		case REV_LM_VALID_API_KEY:
			desc = "" + REV_LM_VALID_API_KEY + " -> Congratulation! License is valid";
			break;

		case LC_NT_UNAVAILABLE:
			desc = "" + LC_NT_UNAVAILABLE + " -> Network Unavailable. Check Internet settings";
			break;

		case LC_NT_ERROR:
			desc = "" + LC_NT_ERROR + " -> Network Error";
			break;

		case LC_UNKNOWN_ERROR:
			desc = "" + LC_UNKNOWN_ERROR + " -> Unknown Error. Contact library provider";
			break;

		case REV_LM_GET_LICENSE_FAILURE:
			desc = "" + REV_LM_GET_LICENSE_FAILURE + " -> License fetching failed";
			break;

		// These codes take their text from configStatus.message, so the message comes from the
		// last reply or from the cache.
		case 400:
		case 401:
		case 403:
		case 500:
		case 120:
		case 121:
		case 122:
			// server-side status codes carry their own message
			desc = "" + configStatus.status + " -> " + configStatus.message;
			break;
		}
		return desc;
	}

	/**
	 * Returns the same stored id as getSDKId.
	 */
	public static String getAPIkey() {
		return sdkId;
	}

	/**
	 * Returns true whenever deleteFile does not throw, even when there was no file to delete,
	 * because the boolean deleteFile returns is not checked.
	 */
	public boolean deleteLCConfigFile() {
		boolean flag = false;
		try {
			context.deleteFile("LC_config.txt");
			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}


}
