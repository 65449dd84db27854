/*
 * Checks an SDK license key for the host app, keeping the result in the private file LC_config.txt
 * and going to a license server when that file is missing, stale, expired or belongs to another
 * key or package. RegisterSDK works out a device id and calls readFile, which loads the
 * fifteen-line file into lmConfigStatus and judges it. If the file passes, RegisterSDK reports to
 * the listener at once. Otherwise writeFile deletes the file and starts a GET task (when a device
 * code is cached) or a POST task. Each task parses the JSON reply into lmConfigStatus and rewrites
 * the file through updateConfig, or writes a temporary license when an exception occurs. Back on
 * the main thread it sets LC_STATUS and SDK_VALID, refreshes the language table and calls the
 * listener. The static fields are shared with the static getters, so those getters always reflect
 * the last validation; a few static readers also load stats files from app storage.
 */
package com.ralvalor.lm;

import android.annotation.SuppressLint;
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
import java.io.InputStream;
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

@SuppressLint("SimpleDateFormat")
public class LM {
	
	/**
	 * Server license results, stored in LC_STATUS and turned into text by getLicenseStatusMessage;
	 * 1 is the only success value and the negative values are refusals.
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
	
	/**
	 * Local outcomes share one integer space with the server codes. The value 6 is also the status
	 * createDefaultLicence stores, and updateConfig and onPostExecute test it as the literal 6.
	 */
	public static final int LC_NT_UNAVAILABLE = 3;
	public static final int LC_NT_ERROR = 4;
	public static final int LC_UNKNOWN_ERROR = 5;
	public static final int REV_LM_TMP_API_KEY = 6;
	
	//Possible return codes for readfile function
	public static final int READ_FILE_STATUS_UNKNOWN = 0;
	/**
	 * RegisterSDK maps RESULT_OK to an immediate callback. The three time-related results lead to
	 * a GET or POST refresh, and every other result leads to a POST.
	 */
	public static final int READ_FILE_STATUS_RESULT_OK = 1;
	public static final int READ_FILE_STATUS_FILE_NOT_FOUND = 2;
	public static final int READ_FILE_STATUS_KEY_MISMATCH = 3;
	public static final int READ_FILE_STATUS_APPID_MISSMATCH = 4;
	public static final int READ_FILE_STATUS_VALIDATION_TIME_EXPIRED = 5;
	public static final int READ_FILE_STATUS_SYSTEM_TIME_CHANGED = 6;
	public static final int READ_FILE_STATUS_LM_EXPIRED = 7;
	public static final int READ_FILE_STATUS_LM_TEMP_KEY = 8;
	
	/**
	 * Read by getLicenseStatusMessage and passed to listeners. It starts at the temporary-key
	 * value, so a message requested before any validation reads as "Temporary license is running".
	 */
	private static int LC_STATUS = REV_LM_TMP_API_KEY;
	/**
	 * Starts true and is set false only when a network task finishes with LC_STATUS equal to -1;
	 * every other failure leaves it as it was.
	 */
	private static boolean SDK_VALID = true;
	/**
	 * Set by the constructor. Static readers such as getLangData open files through it, so they
	 * depend on getInstance having run; their catch blocks turn a null context into a null or
	 * empty result.
	 */
	private static Context AppContext;
	
	/**
	 * Holds the license fields, filled either from the cached file (readFile) or from the server
	 * JSON (parseJson); updateConfig writes these same fields back.
	 */
	public LMConfigStatus lmConfigStatus = null;
	
	/**
	 * Set by RegisterSDK. It is returned by getSDKId and getAPIkey, and createDefaultLicence and
	 * createJSONObject use it as the API key.
	 */
	private static String sdkId;
	private String appId;
	private String deviceId;
	private int platform = 1;
	private int mgVersion = 2;

	
	

	private static LM lm;

	/**
	 * Creates the single instance on first use; later calls return that instance and ignore their
	 * context argument.
	 */
	public static LM getInstance(Context cnt){
		if (lm == null){
			lm = new LM(cnt);
		}
		return lm;
	}

	private LM(Context cnt){
		// init context
		AppContext = cnt;
		// The Utility object is built only for what its constructor does with the context; the
		// instance itself is not kept.
		new Utility(AppContext);
		lmConfigStatus = new LMConfigStatus();
						
	}

	public static Context getLMContext() {
		return AppContext;
	}
	/**
	 * Both texts are cleared at the start of RegisterSDK. The local one is set when the cached
	 * license is accepted, and the server one is set when writeFile or a network task reports.
	 */
	public static String localResponseMsgForKeyValidation="";
	public static String serverResponseMsgForKeyValidation="";
	
	/**
	 * The listener is called in one of two ways. It is called synchronously, inside this method,
	 * when the cache is accepted or the device is offline. Otherwise it is called later, on the
	 * main thread, from a task's onPostExecute. pkgId, not the package name stored in appId, is
	 * what gets compared against the cache and sent to the server. Any exception in the validation
	 * step is swallowed.
	 */
	public void RegisterSDK(String baseUrl, String id, String pkgId,ValidationCompleteListener validationCompleteListener){

		localResponseMsgForKeyValidation="";
		serverResponseMsgForKeyValidation = "";
		
		String URL=baseUrl ;
		sdkId = id;
		appId = AppContext.getPackageName();
		try {
			// getDeviceId can throw (for example, a SecurityException without the phone-state
			// permission); that case yields "UNKNOWN", which the null check below does not
			// replace.
			TelephonyManager telephonyManager = (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception ex) {
			deviceId = "UNKNOWN";
		}

		// Only a null id reaches this fallback, which concatenates the build ID and the serial.
		if (deviceId == null) {
			String tmp = Build.ID;
			tmp += Build.SERIAL; 
			deviceId = tmp;		
		}

		try {
			// readFile fills lmConfigStatus as a side effect. LC_STATUS then copies whatever
			// status that object holds, which, for a missing or short file, is the value it had
			// before.
			int readFileReturnStatus = readFile(id,pkgId);
			LC_STATUS = lmConfigStatus.status;
			Log.d("TAG", "LOCAL READ FILE readFileReturnStatus : "+readFileReturnStatus);
			switch(readFileReturnStatus){
			
				case READ_FILE_STATUS_RESULT_OK:
					if(null != validationCompleteListener){
						localResponseMsgForKeyValidation = getLicenseStatusMessage();
						validationCompleteListener.onValiodationComplete(LC_STATUS, getLicenseStatusMessage());
					}
					break;
				// A stale or expired cache that still has a device code is refreshed by GET using
				// that code; without a code the device registers again by POST.
				case READ_FILE_STATUS_VALIDATION_TIME_EXPIRED :
				case READ_FILE_STATUS_SYSTEM_TIME_CHANGED:
				case READ_FILE_STATUS_LM_EXPIRED:
					if(lmConfigStatus.deviceCode!=null && !lmConfigStatus.deviceCode.isEmpty()){
						writeFile(URL, "GET",pkgId,validationCompleteListener);	
					}
					else{
						writeFile(URL, "POST",pkgId,validationCompleteListener);
					}
					break;
				case READ_FILE_STATUS_KEY_MISMATCH:
				case READ_FILE_STATUS_FILE_NOT_FOUND:
				case READ_FILE_STATUS_APPID_MISSMATCH:
				case READ_FILE_STATUS_LM_TEMP_KEY:
				case READ_FILE_STATUS_UNKNOWN:
					writeFile(URL, "POST", pkgId,validationCompleteListener);
					
					break;
			}
		} catch (Exception e) {}
		

	}
	  
	/**
	 * Each line overwrites the array, so only the last line's numbers come back. The result is
	 * null if the file is missing or empty. A bad number stops reading but keeps the array already
	 * allocated, so "1,2,x" yields [1,2,0].
	 */
	public static int[] getLangData() {
		int[] languagearraytemp = null;
		InputStream lang = null;
		try {
			String temp;
			lang = getLMContext().openFileInput("languageStats.txt");
			BufferedReader blang = new BufferedReader(new InputStreamReader(lang));
			while ((temp = blang.readLine()) != null) {
				String[] tempArray = temp.split(",");
				languagearraytemp = new int[tempArray.length];
				for (int i = 0; i < tempArray.length; i++) {
					languagearraytemp[i] = Integer.parseInt(tempArray[i]);
				}
			}
			blang.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return languagearraytemp;
	}

	/**
	 * Same parsing as getLangData, applied to usageStats.txt: the last line wins, and a parse
	 * failure leaves the remaining slots at zero.
	 */
	public static int[] getUsageStats() {
		int[] usagearraytemp = null;
		InputStream lang = null;
		try {
			String temp;
			lang = getLMContext().openFileInput("usageStats.txt");
			BufferedReader blang = new BufferedReader(new InputStreamReader(lang));
			while ((temp = blang.readLine()) != null) {
				String[] tempArray = temp.split(",");
				usagearraytemp = new int[tempArray.length];
				for (int i = 0; i < tempArray.length; i++) {
					usagearraytemp[i] = Integer.parseInt(tempArray[i]);
				}
			}
			blang.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return usagearraytemp;
	}

	/**
	 * Appends each character's code minus 48 as a number, so digits come back unchanged but other
	 * characters become other numbers. For example, "7\n" gives "7" followed by 10-48, i.e.
	 * "7-38". A missing file gives an empty string.
	 */
	public static String getLoadData() {
		String strtmp = null;
		InputStream lang = null;
		StringBuilder builder = new StringBuilder();
		try {
			int temp;
			lang = getLMContext().openFileInput("loadingStats.txt");
			InputStreamReader blang = new InputStreamReader(lang);
			while ((temp = blang.read()) != -1) {
				builder.append(temp - 48);
			}
			blang.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		strtmp = builder.toString();
		return strtmp;
	}
	
	

	// not being used
	public void unRegisterSDK(){
		
	}
	
	/**
	 * Null until RegisterSDK has run.
	 */
	public static final String getSDKId(){
		
		
		return sdkId;
	}

	public static final boolean isValid(){
		return SDK_VALID;
	}

	// For available languages status.
	// language : index
	// hindi : 0
	// gujarati : 1
	// punjabi : 2
	// malayalam : 3
	// tamil : 4
	// telugu : 5
	// kannada : 6
	// odia : 7
	// bengali : 8
	// assamese : 9
	// marathi : 10
	// english : 20
	private static boolean[] langAvailArray = new boolean[22];

	// strips leading non-letters, then cuts at the first non-letter after that
	private static String trim(String str){
		// Only ASCII A-Z and a-z count as letters. Example: for "  hindi\n" the first pass counts
		// 2 leading characters, giving "hindi\n", and the second pass stops at index 5, giving
		// "hindi".
		if(str == null) return str;
		if(str.length() == 0) return str;
		String ret = str;
		int trimIndex = 0;
		for(int i = 0; i < str.length(); i++){
			char c = str.charAt(i);
			// Checks ranges of char codes: below 'A', 'A'..'Z', the punctuation between 'Z' and
			// 'a', 'a'..'z', and above 'z'.
			if(c < 65){
				trimIndex++;
			} else if(c < 91){
				break;
			} else if(c < 97){
				trimIndex++;
			} else if(c < 123){
				break;
			} else {
				trimIndex++;
			}
		}
		
		// If every character is a non-letter, trimIndex equals the length and the string is
		// returned unchanged.
		if(trimIndex > 0 && trimIndex < str.length()){
			ret = str.substring(trimIndex);
		}
		
		str = ret;
		trimIndex = 0;
		for(int i = 0; i < str.length(); i++){
			char c = str.charAt(i);
			if(c < 65){
				trimIndex = i;
				break;
			} else if(c < 91){
				
			} else if(c < 97){
				trimIndex = i;
				break;
			} else if(c < 123){
				
			} else {
				trimIndex = i;
				break;
			}
		}
		
		// trimIndex stays 0 when everything after the leading part is letters, so no cut is made.
		if(trimIndex > 0 && trimIndex < str.length()){
			ret = str.substring(0,trimIndex);
		}
		
		return ret;
	}
	
	/**
	 * A null or empty list leaves the table as it was. Otherwise the table is cleared first, so
	 * the new list replaces the old one rather than merging with it. Names are matched
	 * case-insensitively after trim, and unknown names are ignored.
	 */
	private static void updateAvailLang(String str){
		if(str == null) return;
		if(str.length() == 0) return;
		for(int i = 0; i < langAvailArray.length;i++){
			langAvailArray[i] = false;
		}
		String[] arr = str.split(",");
		for(int i = 0; i < arr.length; i++){
			String tmpstr = trim(arr[i]);
			if(tmpstr.equalsIgnoreCase("english")){
				langAvailArray[20] = true;
			} else if(tmpstr.equalsIgnoreCase("hindi")){
				langAvailArray[0] = true;
			} else if(tmpstr.equalsIgnoreCase("gujarati")){
				langAvailArray[1] = true;
			} else if(tmpstr.equalsIgnoreCase("punjabi")){
				langAvailArray[2] = true;
			} else if(tmpstr.equalsIgnoreCase("malayalam")){
				langAvailArray[3] = true;
			} else if(tmpstr.equalsIgnoreCase("tamil")){
				langAvailArray[4] = true;
			} else if(tmpstr.equalsIgnoreCase("kannada")){
				langAvailArray[6] = true;
			} else if(tmpstr.equalsIgnoreCase("telugu")){
				langAvailArray[5] = true;
			} else if(tmpstr.equalsIgnoreCase("marathi")){
				langAvailArray[10] = true;
			} else if(tmpstr.equalsIgnoreCase("bengali")){
				langAvailArray[8] = true;
			} else if(tmpstr.equalsIgnoreCase("assamese")){
				langAvailArray[9] = true;
			} else if(tmpstr.equalsIgnoreCase("odia")){
				langAvailArray[7] = true;
			}
		}
	}
	
	// index is the language code
	public static final boolean isAvail(int langCode){
		// Indices outside 0..21 return false instead of throwing.
		if(langCode >= 0 && langCode < langAvailArray.length){
			if(langAvailArray[langCode]){
				return true;
			}
			return false;
		}
		return false;
	}
	/**
	 * Returns the set indices in ascending order; for example, english and hindi give [0, 20].
	 * updateAvailLang can set at most 12 indices, so the 15-slot staging array cannot overflow.
	 */
	public static int[] getLangList(){
		int[] val = new int[15];
		int index = 0;
		int len = langAvailArray.length;
		for(int i = 0; i < len; i++){
			if(langAvailArray[i]){
				val[index++] = i;
			}
		}
		int[] retval = new int[index];
		for(int i = 0; i < index; i++){
			retval[i] = val[i];
		}
		return  retval;
	}

	/**
	 * When online, the cache is deleted before the task starts. If the server then answers with a
	 * status other than 1 or 6, or with a non-200 code, no file is written, and the next
	 * RegisterSDK sees FILE_NOT_FOUND and sends a POST. When offline, the file is kept and the
	 * listener is called synchronously with LC_NT_UNAVAILABLE. A method other than GET or POST
	 * starts nothing.
	 */
	private void writeFile(String URL, String method,String pkgId,ValidationCompleteListener validationCompleteListener) {
		try {
			if(Utility.isOnline()){
				deleteLCConfigFile();
				if(null != method){
					if(method.equals("GET")){
						new LMGetAsyncTask(URL, pkgId, lmConfigStatus.deviceCode,validationCompleteListener).execute();
					}
					else if(method.equals("POST")){
						new LMPostAsyncTask(URL, sdkId, pkgId,validationCompleteListener).execute();
					}
				}
		}	

			else{
				LC_STATUS = LC_NT_UNAVAILABLE;
				serverResponseMsgForKeyValidation = getLicenseStatusMessage();
				validationCompleteListener.onValiodationComplete(LC_STATUS, getLicenseStatusMessage());
				
			}
		}
		catch (Exception e) {
			System.out.println("Error in writeFile " + e);
		}
	}

	/**
	 * Expects exactly the 15 lines, in the order updateConfig writes them; any other count returns
	 * UNKNOWN. All fields are loaded into lmConfigStatus before any check runs. The checks then go
	 * in order: key, package, 30-day revalidation, clock moved back, expiry, and finally the
	 * status value.
	 */
	private int readFile(String userkey,String userPkgId) {
		try {
			FileInputStream in = AppContext.openFileInput("LC_config.txt");
			InputStreamReader inputStreamReader = new InputStreamReader(in);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String nextLine = "";
			ArrayList<String> res = new ArrayList<String>();
			while((nextLine=bufferedReader.readLine())!=null){
				res.add(nextLine);
			}
			bufferedReader.close();
			
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			System.out.println("Config file :: "+res.size()+" lines");
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			
			// res is never null here; only its size decides the result.
			if (res != null && res.size() == 15) {
				String val = "";
				val = res.get(0);
				assert val!=null;
				lmConfigStatus.deviceCode = val;
				val = res.get(1);
				assert val!=null;
				lmConfigStatus.localization = Integer.parseInt(val);
				val = res.get(2);
				assert val!=null;
				lmConfigStatus.isPermanent = Integer.parseInt(val);
				val= res.get(3);
				assert val!=null;
				lmConfigStatus.apiKey = val;
				val = res.get(4);
				assert val!=null;
				lmConfigStatus.languages = val;
				// Rebuilds the language table from the cached list so isAvail works without a
				// network call.
				if(lmConfigStatus.languages != null && (!lmConfigStatus.languages.isEmpty()))
					updateAvailLang(lmConfigStatus.languages);
				val = res.get(5);
				assert val!=null;
				lmConfigStatus.fonts = Integer.parseInt(val);
				val= res.get(6);
				assert val!=null;
				lmConfigStatus.display = Integer.parseInt(val);
				val = res.get(7);
				assert val!=null;
				lmConfigStatus.regDate = val;
				val = res.get(8);
				assert val!=null;
				lmConfigStatus.daysLeft = Integer.parseInt(val);
				val=res.get(9);
				assert val!=null;
				lmConfigStatus.message = val;
				val = res.get(10);
				assert val!=null;
				lmConfigStatus.expiryDate = val;
				val = res.get(11);
				assert val!=null;
				lmConfigStatus.transliteration = Integer.parseInt(val);
				val = res.get(12);
				assert val!=null;
				lmConfigStatus.status = Integer.parseInt(val);
				val = res.get(13);
				assert val!=null;
				lastAccessDate = val;
				val = res.get(14);
				assert val!=null;
				lmConfigStatus.pkgId = val;
				
				//These all the values of the config are stored in the instance  
					
				Date presentDate = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				// The 14th line is the date updateConfig last wrote. A parse failure here is
				// caught below and returns UNKNOWN.
				Date l_access = dateFormat.parse(lastAccessDate);
				long diffLastAccessToCurrent = new Date().getTime() - l_access.getTime();
				
				if(!lmConfigStatus.apiKey.equals(userkey)) return READ_FILE_STATUS_KEY_MISMATCH;
				if(!lmConfigStatus.pkgId.equals(userPkgId)) return READ_FILE_STATUS_APPID_MISSMATCH;
				
				
				// Only licenses with isPermanent equal to 1 must revalidate. The limit is
				// 1000*60*60*24*30 = 2,592,000,000 ms, so a last access 31 days ago returns
				// VALIDATION_TIME_EXPIRED.
				if((lmConfigStatus.isPermanent == 1) && (diffLastAccessToCurrent >= (1000L * 60 * 60 * 24 * 30))) return READ_FILE_STATUS_VALIDATION_TIME_EXPIRED;
				// A last-access date later than now means the device clock was set back.
				if(l_access.compareTo(presentDate) > 0)	return READ_FILE_STATUS_SYSTEM_TIME_CHANGED;
				Date expDate = dateFormat.parse(lmConfigStatus.expiryDate);
				// The expiry date parses to midnight, so the license counts as expired from the
				// start of that day.
				if(expDate.compareTo(presentDate) <= 0) return READ_FILE_STATUS_LM_EXPIRED;
				
				// Status 1 refreshes the file's last-access date. Status 6 returns TEMP_KEY, which
				// makes RegisterSDK send a POST. Any other cached status, including negative ones,
				// is reported as OK without a network call.
				if (lmConfigStatus.status == 1) {
					// The field is updated, but updateConfig writes getSystemDate() itself, which
					// gives the same value.
					lastAccessDate = dateFormat.format(presentDate);
					updateConfig(userPkgId);
					return READ_FILE_STATUS_RESULT_OK;
				} else if(lmConfigStatus.status == REV_LM_TMP_API_KEY){
					return READ_FILE_STATUS_LM_TEMP_KEY; // TMP API KEY
				}else
					return READ_FILE_STATUS_RESULT_OK;
			} else
				return READ_FILE_STATUS_UNKNOWN;
		} catch (FileNotFoundException e) {
			Log.d("TAG", "READ FILE FileNotFoundException ");
			return READ_FILE_STATUS_FILE_NOT_FOUND;
		} catch (Exception e) {
			Log.d("TAG", "READ FILE Exception ");
			return READ_FILE_STATUS_UNKNOWN;
		}
	}
	/**
	 * Counts days roughly as year*365 plus the days through month mm (inclusive) plus the day of
	 * the month; a positive result means date1 is later. Within one year, months 3 and 2 with the
	 * same day differ by 31, the length of March.
	 */
	private int compareDate(String date1, String date2) throws Exception {
		int ret = 0; // date same
		String[] d1 = date1.split("-");
		String[] d2 = date2.split("-");
		if (d1.length != 3 && d2.length != 3) {
			throw new Exception("date format incorrect");
		} else {
			int daysInD1 = (Integer.parseInt(d1[0]) * 365)
					+ monthToDays(Integer.parseInt(d1[0]), Integer.parseInt(d1[1]))
					+ Integer.parseInt(d1[2]);
			int daysInD2 = (Integer.parseInt(d2[0]) * 365)
					+ monthToDays(Integer.parseInt(d2[0]), Integer.parseInt(d2[1]))
					+ Integer.parseInt(d2[2]);
			ret = daysInD1 - daysInD2;
		}
		return ret;
	}
	/**
	 * A year divisible by 4 is leap unless it is divisible by 100 and not by 400.
	 */
	private boolean isLeapYear(int yr) {
		boolean isLeapYr = false;
		if ((yr % 4) == 0)
			isLeapYr = true; // leap year candidate

		if (((yr % 100) == 0) && ((yr % 400) != 0))
			isLeapYr = false; // definitely not leap year
		return isLeapYr;
	}
	/**
	 * Sums the lengths of months 1 through mm inclusive. For mm=3 in a common year that is
	 * 31+28+31=90. mm=0 gives 0, and values above 12 add nothing past 365 or 366.
	 */
	private int monthToDays(int yr, int mm) {
		boolean isLeapYr = false;
		if ((yr % 4) == 0)
			isLeapYr = true; // leap year candidate

		if (((yr % 100) == 0) && ((yr % 400) != 0))
			isLeapYr = false; // definitely not leap year
		int totalDays = 0;
		for (int i = 1; i <= mm; i++) {
			switch (i) {
			case 1:
				totalDays = totalDays + 31;
				break;
			case 2:
				if (isLeapYr)
					totalDays = totalDays + 29;
				else
					totalDays = totalDays + 28;
				break;
			case 3:
				totalDays = totalDays + 31;
				break;
			case 4:
				totalDays = totalDays + 30;
				break;
			case 5:
				totalDays = totalDays + 31;
				break;
			case 6:
				totalDays = totalDays + 30;
				break;
			case 7:
				totalDays = totalDays + 31;
				break;
			case 8:
				totalDays = totalDays + 31;
				break;
			case 9:
				totalDays = totalDays + 30;
				break;
			case 10:
				totalDays = totalDays + 31;
				break;
			case 11:
				totalDays = totalDays + 30;
				break;
			case 12:
				totalDays = totalDays + 31;
				break;
			}
		}
		return totalDays;
	}

	/**
	 * Formats the current time as yyyy-MM-dd using the default time zone.
	 */
	private String getSystemDate() {
		String sysDate = null;
		Date d = new Date();
		SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
		sysDate = dformat.format(d);
		return sysDate;
	}
	
	/**
	 * Takes only the day of the month from today's date, adds dd, and chooses the month length
	 * from mm. For the call (0, 0, 7) on day 25, dev stays 30, dys=32, days=2, m=1, month=1 and
	 * year=0, giving "0-1-2". Parts are not zero-padded.
	 */
	private String incrementDate(int yr, int mm, int dd) {
		//sysdate
		String p_date =  getSystemDate();
		String[] d = p_date.split("-");
		int dys = Integer.parseInt(d[2]) + dd;
		int dev = 30;
		if(mm==1 || mm==3 || mm==5 || mm==7 || mm==8 || mm==10 || mm==12)
			dev = 31;
		if(mm==4 || mm==6 || mm==9 || mm==11)
			dev = 30;
		if(mm==2){			
			if(isLeapYear(yr))
				dev=29;
			else
				dev=28;
		}
		int days = dys%dev;
		int m = ((dys/dev) + mm);
		int month = (((m-1)%12)+1);
		int year = (m/12)+ yr;
		String retstr = String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(days);
		return retstr;
	}


	private void updateConfig(String pkgId) {
		OutputStreamWriter out = null;
		// Only a valid (1) or temporary (6) license is written; for any other status the current
		// file is left as it is.
		if (lmConfigStatus.status != 1 && lmConfigStatus.status != 6) return;
		
		try {
			// MODE_PRIVATE replaces the whole file.
			out = new OutputStreamWriter(AppContext.openFileOutput("LC_config.txt",Context.MODE_PRIVATE));
			try {
				// These asserts are checked only when assertions are enabled. Otherwise a null
				// field is written as the text "null", and readFile reads that back as-is.
				assert(lmConfigStatus.deviceCode != null);
				out.append(lmConfigStatus.deviceCode+"\n");
				assert lmConfigStatus.localization >= 0 && lmConfigStatus.localization <= 1;
				out.append(String.valueOf(lmConfigStatus.localization)+"\n");
				assert lmConfigStatus.isPermanent >=0 && lmConfigStatus.isPermanent <=1 ;
				out.append(String.valueOf(lmConfigStatus.isPermanent)+"\n");
				assert lmConfigStatus.apiKey != null;
				out.append(lmConfigStatus.apiKey+"\n");
				assert lmConfigStatus.languages != null;
				out.append(lmConfigStatus.languages+"\n");
				assert lmConfigStatus.fonts >=0 && lmConfigStatus.fonts <=1;
				out.append(String.valueOf(lmConfigStatus.fonts)+"\n");
				assert lmConfigStatus.display >=0 && lmConfigStatus.display <=1 ;
				out.append(String.valueOf(lmConfigStatus.display)+"\n");
				assert lmConfigStatus.regDate != null;
				out.append(lmConfigStatus.regDate+"\n");
				assert lmConfigStatus.daysLeft >=0 ;
				out.append(lmConfigStatus.daysLeft+"\n");
				assert lmConfigStatus.message != null;
				out.append(lmConfigStatus.message+"\n");
				assert lmConfigStatus.expiryDate != null;
				out.append(lmConfigStatus.expiryDate+"\n");
				assert lmConfigStatus.transliteration >=0 && lmConfigStatus.transliteration <=0;
				out.append(String.valueOf(lmConfigStatus.transliteration)+"\n");
				// The last three lines are status, today's date as the new last-access date, and
				// the package id. The last line has no trailing newline.
				out.append(String.valueOf(lmConfigStatus.status)+"\n");
				out.append(getSystemDate()+"\n");
				out.append(pkgId);
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch(FileNotFoundException e){
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally releases the file even when a write throws.
				if(out != null) out.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	
	/**
	 * Builds the request body used by LMPostOldAsyncTask, with the stored key, the device id from
	 * Utility, the package id, and platform and version fixed at 2.
	 */
	private JSONObject createJSONObject(String pkgId){
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("apiKey", sdkId);
			jobj.put("deviceId", Utility.getDeviceID());
			jobj.put("appId", pkgId);
			jobj.put("platform", 2);
			jobj.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj;
	}

	/**
	 * Only keys present in the reply overwrite fields; missing keys keep their earlier values.
	 * Server names map onto other fields: languagesCsv becomes languages, expDate becomes
	 * expiryDate, and devicecode becomes deviceCode. A type mismatch throws JSONException, which
	 * stops the remaining keys and keeps the ones already set.
	 */
	private void parseJson(String json){
		try {
			JSONObject jobj = new JSONObject(json);
			if(jobj.has("status")){
				lmConfigStatus.status = jobj.getInt("status");
				// The status is copied to LC_STATUS at once, so onPostExecute reports the server's
				// value.
				LC_STATUS = lmConfigStatus.status;
			}
			if(jobj.has("localization")){
				lmConfigStatus.localization = jobj.getInt("localization");
			}
			if(jobj.has("isPermanent")){
				lmConfigStatus.isPermanent = jobj.getInt("isPermanent");
			}
			if(jobj.has("apiKey")){
				lmConfigStatus.apiKey = jobj.getString("apiKey");
			}
			if(jobj.has("languagesCsv")){
				lmConfigStatus.languages = jobj.getString("languagesCsv");
			}
			if(jobj.has("fonts")){
				lmConfigStatus.fonts = jobj.getInt("fonts");
			}
			if(jobj.has("display")){
				lmConfigStatus.display = jobj.getInt("display");
			}
			if(jobj.has("regDate")){
				lmConfigStatus.regDate = jobj.getString("regDate");
			}
			if(jobj.has("daysLeft")){
				lmConfigStatus.daysLeft = jobj.getInt("daysLeft");
			}
			if(jobj.has("message")){
				lmConfigStatus.message = jobj.getString("message");
			}
			if(jobj.has("expDate")){
				lmConfigStatus.expiryDate = jobj.getString("expDate");
			}
			if(jobj.has("transliteration")){
				lmConfigStatus.transliteration = jobj.getInt("transliteration");
			}
			if(jobj.has("devicecode")){
				lmConfigStatus.deviceCode = jobj.getString("devicecode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Status 6 lets updateConfig persist the record, and makes the next readFile return TEMP_KEY
	 * and trigger a fresh POST. deviceCode and pkgId are not touched here; updateConfig writes
	 * pkgId from its argument.
	 */
	private void createDefaultLicence(){
		lmConfigStatus.localization = 1;
		lmConfigStatus.isPermanent = 0;
		lmConfigStatus.apiKey = sdkId;
		lmConfigStatus.languages = "hindi,punjabi,gujarati,bengali,marathi,tamil,telugu,kannada,malayalam";
		lmConfigStatus.fonts = 1;
		lmConfigStatus.display = 1;
		lmConfigStatus.regDate = "unknown";
		lmConfigStatus.daysLeft = 7;
		lmConfigStatus.message = "Temporary license active";
		lmConfigStatus.expiryDate = incrementDate(0, 0, 7);
		lmConfigStatus.transliteration = 1;
		lmConfigStatus.status = REV_LM_TMP_API_KEY;
	}
	
	/**
	 * True while the active network is connected or connecting. A missing service or any exception
	 * gives false.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = null;

		try {
			cm =  (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();

			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			
			return true;
			}else
				return false;
		} catch (Exception ex) {
			System.out.println("The operation could not be processed due to " +ex);
			return false;
		} 
	}

	/**
	 * Maps the static LC_STATUS to display text; values not listed give "UNKNOWN".
	 */
	public static String getLicenseStatusMessage() {
		String ret = "UNKNOWN";
		switch(LC_STATUS){
			case REV_LM_VALID_API_KEY: 
				ret = "1 -> Congratulation! License is valid";
				break;
			case REV_LM_INVALID_API_KEY:
				ret = "-1 -> Invalid License key";
				break;
			case -2:
				ret = "-2 -> Client is blocked";
				break;
			case -3:
				ret = "-3 -> License Key is blocked";
				break;
			case -4:
				ret = "-4 -> Android platform is not selected for this license";
				break;
			case -5:
				ret = "-5 -> Android platform is blocked for this license";
				break;
			case -6:
				ret = "-6 -> App package name and License key mismatch.";
				break;
			case -7:
				ret = "-7 -> License is expired";
				break;
			case -8:
				ret = "-8 -> Unknown error in license manager while validating license";
				break;
			case REV_LM_GET_LICENSE_FAILURE:
				ret = "115 -> License fetching failed";
				break;
			case 3:
				ret = "3 -> Network Unavailable. Check Internet settings";
				break;
			case 4:
				ret = "4 -> Network Error";
				break;
			case 5:
				ret = "5 -> Unknown Error. Contact library provider";
				break;
			case 6:
				ret = "6 -> Temporary license is running";
				break;
				
		}
		return ret;
	}

	/**
	 * Returns the same value as getSDKId.
	 */
	public static String getAPIkey(){
		return sdkId;
	}

	/**
	 * Registers the device by posting JSON to baseUrl + "/laaslm/v2/Devices", with the key and
	 * package in headers. A 200 reply is parsed and persisted. Any other code leaves status_report
	 * null, so onPostExecute sets LC_UNKNOWN_ERROR and returns without calling the listener.
	 */
	private class LMPostAsyncTask extends AsyncTask<String, Integer, String> {
		private ValidationCompleteListener validationCompleteListener;
		private String results;
		private String apiKey = "";
		private String pkgId = "";
		private String baseUrl = "";

		public LMPostAsyncTask(String url, String key, String pkg,ValidationCompleteListener validationCompleteListener) {
			baseUrl = url;
			apiKey = key;
			pkgId = pkg;
			this.validationCompleteListener = validationCompleteListener;
		}

		@Override
		protected String doInBackground(String... params) {
			String status_report = null;
			// Connectivity is checked again on the background thread because it may have changed
			// since writeFile checked.
			if (isOnline()) {
				boolean Failed = false;
				try {
					System.out.println("SENDING REQUEST LM POST");
					String address = baseUrl + "/laaslm/v2/Devices";
					URL targetUrl = URI.create(address).toURL();
					HttpURLConnection httpURLConnection = null;
					httpURLConnection = (HttpURLConnection) targetUrl.openConnection();
					httpURLConnection.setDoInput(true);
					httpURLConnection.setDoOutput(true);
					// Only the connect timeout is set, so reading the reply can wait without
					// limit.
					httpURLConnection.setConnectTimeout(5*1000);
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setRequestProperty("Content-Type", "application/json");
					httpURLConnection.setRequestProperty("apikey", apiKey);
					httpURLConnection.setRequestProperty("appid", pkgId);
					JSONObject jobj = new JSONObject();
					try {
						jobj.put("deviceId", Utility.getDeviceID());
						jobj.put("platform", 2);
						jobj.put("version", 2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					OutputStream outputStream = httpURLConnection.getOutputStream();
					BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
					bufferedWriter.write(jobj.toString());
					bufferedWriter.flush();
					bufferedWriter.close();
					outputStream.close();
					// getResponseCode sends the request and waits for the status line.
					int responseCode = httpURLConnection.getResponseCode();
					System.out.println("SDK response code  : "+ responseCode);
					if (responseCode == HttpURLConnection.HTTP_OK) {
						BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
						StringBuilder stringBuilder = new StringBuilder("");
						// Each byte becomes one char, so a multi-byte UTF-8 character in the reply
						// turns into several separate chars before parseJson sees them.
						int data = bufferedInputStream.read();
						while (data != -1) {
							stringBuilder.append((char) data);
							data = bufferedInputStream.read();
						}
						status_report = stringBuilder.toString();
						System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						System.out.println("License info::");
						parseJson(status_report);
						updateConfig(pkgId);
						Failed = false;
					}
				} catch (Exception e) {
					System.out.println("Validation Request was not sent due to Exception : " + e);
					status_report =  "LC_Network_ERROR";
					LC_STATUS = LC_NT_ERROR;
					Failed = true;
				}

				if (Failed) {
					// The temporary license is written with status 6 while LC_STATUS stays
					// LC_NT_ERROR. onPostExecute still sets SDK_VALID true because
					// lmConfigStatus.status is 6.
					createDefaultLicence();
					updateConfig(pkgId);
				}
			} else{
				status_report = "LC_Network_Unavailable";
				LC_STATUS = LC_NT_UNAVAILABLE;
			}
			return status_report;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means the server answered with a code other than 200.
			if (result == null) {
				LC_STATUS = LC_UNKNOWN_ERROR;
				return;
			}
			results = result;

			// For the two sentinel strings the local code is set again; for a real reply,
			// LC_STATUS keeps the value parseJson gave it.
			if ("LC_Network_ERROR".equals(result)) {
				LC_STATUS = LC_NT_ERROR;
			} else if (results.equals("LC_Network_Unavailable")) {
				LC_STATUS = LC_NT_UNAVAILABLE;
			}
			STAT_UPDATED = true;

			// The SDK is marked valid for status 1 or a temporary license, and invalid only for
			// -1; any other code leaves SDK_VALID unchanged.
			if (LC_STATUS == 1 || lmConfigStatus.status ==6) SDK_VALID = true;
			else if (LC_STATUS == -1) SDK_VALID = false;
			// Reapplies the languages held in lmConfigStatus, whether they came from the server,
			// the temporary license or the earlier cache.
			updateAvailLang(lmConfigStatus.languages);
			if(validationCompleteListener != null){
				serverResponseMsgForKeyValidation = getLicenseStatusMessage();
				
				
				
				validationCompleteListener.onValiodationComplete(LC_STATUS, getLicenseStatusMessage());
				
			}
		}
	}
	/**
	 * Refreshes a known device by sending its cached code in the devicecode header, with no body,
	 * to the same Devices address. Handling of the reply, failures and the final callback matches
	 * LMPostAsyncTask.
	 */
	private class LMGetAsyncTask extends AsyncTask<String, Integer, String> {
		private ValidationCompleteListener validationCompleteListener;
		private String results;
		private String pkgId = "";
		private String devicecode = "";
		private String baseUrl = "";

		public LMGetAsyncTask(String url, String pid, String dcode, ValidationCompleteListener validationCompleteListener) {
			baseUrl = url;
			pkgId = pid;
			devicecode = dcode;
			this.validationCompleteListener = validationCompleteListener;
		}

		@Override
		protected String doInBackground(String... params) {
			String status_report = null;
			if (isOnline()) {
				boolean Failed = false;
				try {
					System.out.println("SENDING REQUEST LM GET : "+ devicecode );
					String address = baseUrl + "/laaslm/v2/Devices";
					URL targetUrl = URI.create(address).toURL();
					HttpURLConnection httpURLConnection = null;
					httpURLConnection = (HttpURLConnection) targetUrl.openConnection();
					httpURLConnection.setConnectTimeout(5*1000);
					httpURLConnection.setRequestMethod("GET");
					httpURLConnection.setRequestProperty("devicecode", devicecode);
					int responseCode = httpURLConnection.getResponseCode();
					System.out.println("SDK response code  : "+ responseCode);
					if (responseCode == HttpURLConnection.HTTP_OK) {
						BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
						StringBuilder stringBuilder = new StringBuilder("");
						int data = bufferedInputStream.read();
						while (data != -1) {
							stringBuilder.append((char) data);
							data = bufferedInputStream.read();
						}
						status_report = stringBuilder.toString();
						System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						System.out.println("License info::");
						parseJson(status_report);
						updateConfig(pkgId);
						Failed = false;
					}
				} catch (Exception e) {
					System.out.println("Validation Request was not sent due to Exception : " + e);
					status_report =  "LC_Network_ERROR";
					LC_STATUS = LC_NT_ERROR;
					Failed = true;
				}

				if (Failed) {
					createDefaultLicence();
					updateConfig(pkgId);
				}
			} else {
				status_report = "LC_Network_Unavailable";
				LC_STATUS = LC_NT_UNAVAILABLE;
			}
			return status_report;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				LC_STATUS = LC_UNKNOWN_ERROR;
				return;
			}
			results = result;

			if ("LC_Network_ERROR".equals(result)) {
				LC_STATUS = LC_NT_ERROR;
			} else if (results.equals("LC_Network_Unavailable")) {
				LC_STATUS = LC_NT_UNAVAILABLE;
			}
			STAT_UPDATED = true;

			if (LC_STATUS == 1 || lmConfigStatus.status ==6) SDK_VALID = true;
			else if (LC_STATUS == -1) SDK_VALID = false;
			updateAvailLang(lmConfigStatus.languages);
			if(validationCompleteListener != null){
				serverResponseMsgForKeyValidation = getLicenseStatusMessage();
				validationCompleteListener.onValiodationComplete(LC_STATUS, getLicenseStatusMessage());
				
			}
		}
	}
	/**
	 * Posts the body from createJSONObject to "/laaslm/getLicenseInfoJSON" with a 3-second connect
	 * timeout and a text/html content type. Parsing, persisting, fallback and callback match the
	 * other two tasks.
	 */
	private class LMPostOldAsyncTask extends AsyncTask<String, Integer, String> {
		private ValidationCompleteListener validationCompleteListener;
		private String results;
		private String pkgId = "";
		private String apiUrl = "";

		public LMPostOldAsyncTask(String url, String pid,ValidationCompleteListener validationCompleteListener) {
			apiUrl = url;
			pkgId = pid;
			this.validationCompleteListener = validationCompleteListener;
		}

		@Override
		protected String doInBackground(String... params) {
			String status_report = null;
			if (isOnline()) {
				boolean Failed = false;
				try {
					System.out.println("SENDING REQUEST LM POST");
					URL targetUrl = URI.create(apiUrl + "/laaslm/getLicenseInfoJSON").toURL();
					HttpURLConnection httpURLConnection = null; 
					httpURLConnection = (HttpURLConnection) targetUrl.openConnection();
					httpURLConnection.setDoInput(true);
					httpURLConnection.setDoOutput(true);
					httpURLConnection.setConnectTimeout(3*1000);
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setRequestProperty("Content-Type", "text/html;charset=UTF-8");
					OutputStream outputStream = httpURLConnection.getOutputStream();
					BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
					bufferedWriter.write(createJSONObject(pkgId).toString());
					bufferedWriter.flush();
					bufferedWriter.close();
					outputStream.close();
					int responseCode = httpURLConnection.getResponseCode();
					System.out.println("SDK response code  : "+ responseCode);
					if (responseCode == HttpURLConnection.HTTP_OK) {
						BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
						StringBuilder stringBuilder = new StringBuilder("");
						int data = bufferedInputStream.read();
						while (data != -1) {
							stringBuilder.append((char) data);
							data = bufferedInputStream.read();
						}
						status_report = stringBuilder.toString();
						System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						System.out.println("License info::");
						parseJson(status_report);
						updateConfig(pkgId);
						Failed = false;
					}
				} catch (Exception e) {
					System.out.println("Validation Request was not sent due to Exception : " + e);
					status_report =  "LC_Network_ERROR";
					LC_STATUS = LC_NT_ERROR;
					Failed = true;
				}

				if (Failed) {
					createDefaultLicence();
					updateConfig(pkgId);
				}
			} else {
				status_report =  "LC_Network_Unavailable";
				LC_STATUS = LC_NT_UNAVAILABLE;
			}
			return status_report;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				LC_STATUS = LC_UNKNOWN_ERROR;
				return;
			}
			results = result;

			if ("LC_Network_ERROR".equals(result)) {
				LC_STATUS = LC_NT_ERROR;
			} else if (results.equals("LC_Network_Unavailable")) {
				LC_STATUS = LC_NT_UNAVAILABLE;
			}
			STAT_UPDATED = true;

			if (LC_STATUS == 1 || lmConfigStatus.status ==6) SDK_VALID = true;
			else if (LC_STATUS == -1) SDK_VALID = false;
			updateAvailLang(lmConfigStatus.languages);
			if(validationCompleteListener != null){
				serverResponseMsgForKeyValidation = getLicenseStatusMessage();
				validationCompleteListener.onValiodationComplete(LC_STATUS, getLicenseStatusMessage());
			}
		}
	}
	
	/**
	 * Returns true whenever deleteFile does not throw, even if there was no file to delete,
	 * because deleteFile's own boolean is not used.
	 */
	public boolean deleteLCConfigFile(){
		boolean status = false;
		try
		{
			AppContext.deleteFile("LC_config.txt");
			status = true;
		}
		catch(Exception e){
			status = false;
		}
		return status;
	}

	/**
	 * Holds the last-access date read from the file's 14th line and checked by readFile.
	 */
	private String lastAccessDate;
	private boolean TEMP_LICENSE_ACTIVE = false;
	/**
	 * Set true by each task's onPostExecute once a network result has been handled.
	 */
	private boolean STAT_UPDATED = false;
	long thresHold = 0;
}
