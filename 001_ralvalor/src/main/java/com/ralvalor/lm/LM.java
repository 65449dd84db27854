/*
 * Validates an SDK licence key for an app package and exposes the result as a status code, a
 * message and per-language availability flags. RegisterSDK first reads the saved LC_config.txt
 * through checkLocalConfig, which fills the shared static configStatus and reports whether the
 * cached licence can still be used. If it can, the listener is told at once; otherwise
 * startValidation deletes the cache and starts a GET or POST task on the server. Reply handling
 * goes through parseLicenseResponse or setTemporaryLicense and then saveConfigFile. getInstance
 * must run first, because every static helper reads the context it stores.
 */
package com.ralvalor.lm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ralvalor.common.Utility;
import com.ralvalor.manager.ValidationCompleteListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LM {

    /**
     * Set by the first getInstance call and shared by all static helpers, so they fail until an
     * instance exists.
     */
    private static Context context = null;
    private String deviceId;
    /**
     * Holds one parsed licence record, shared between reading the cache, parsing server replies
     * and writing the cache.
     */
    static LMConfigStatus configStatus= null;
	private String lastCheckDate;
	static String apiKey;
	static String pkgId;

	/**
	 * Licence result codes: they are kept in currentStatus and turned into text by
	 * getLicenseStatusMessage.
	 */
	public static final int REV_LM_VALID_API_KEY				= 1;
	public static final int REV_LM_INVALID_API_KEY 				= -1;
	public static final int REV_LM_CLIENT_IS_BLOCKED 			= -2;
	public static final int REV_LM_API_KEY_BLOCKED 				= -3;
	public static final int REV_LM_PLATFORM_NOT_SELECTED 		= -4;
	public static final int REV_LM_PLATFORM_IS_BLOCKED 			= -5;
	public static final int REV_LM_APPID_APIKEY_MISMATCH 		= -6;
	public static final int REV_LM_LICENSE_EXPIRED 				= -7;
	public static final int REV_LM_UNKNOWN_ERROR 				= -8;
	public static final int REV_LM_GET_LICENSE_FAILURE = 115;
	public static final int LC_NT_UNAVAILABLE	 				= 3;
	public static final int LC_NT_ERROR 						= 4;
	public static final int LC_UNKNOWN_ERROR 					= 5;
    public static final int REV_LM_TMP_API_KEY                  = 6;
	/**
	 * Return codes of checkLocalConfig, used by RegisterSDK to decide between the cached result
	 * and a GET or POST request.
	 */
	public static final int READ_FILE_STATUS_UNKNOWN 							= 0;
	public static final int READ_FILE_STATUS_RESULT_OK 							= 1;
	public static final int READ_FILE_STATUS_FILE_NOT_FOUND 					= 2;
	public static final int READ_FILE_STATUS_KEY_MISMATCH  						= 3;
	public static final int READ_FILE_STATUS_APPID_MISSMATCH 					= 4;
	public static final int READ_FILE_STATUS_VALIDATION_TIME_EXPIRED 			= 5;
	public static final int READ_FILE_STATUS_SYSTEM_TIME_CHANGED 				= 6;
	public static final int READ_FILE_STATUS_LM_EXPIRED 						= 7;
    public static final int READ_FILE_STATUS_LM_TEMP_KEY 					= 8;
	
	/**
	 * Starts as REV_LM_TMP_API_KEY (6), so getLicenseStatusMessage reports a temporary licence
	 * before any check has run.
	 */
	static int currentStatus = REV_LM_TMP_API_KEY;
	/**
	 * Starts true and is what isValid returns.
	 */
	static boolean valid = true;
	
	private static LM instance = null;

	/**
	 * Lazily creates the single instance; later calls return it and ignore their ctx argument.
	 */
	public static LM getInstance(Context ctx) {
		if (instance == null) {
			instance = new LM(ctx);
		}
		return instance;
	}
	
	/**
	 * Stores the context in the static field and gives the instance a fresh config record, which
	 * replaces the shared static one.
	 */
	private LM(Context ctx) {
		context = ctx;
		new Utility(context);
        configStatus= new LMConfigStatus();
	}
	public static Context getLMContext(){
		return context;
	}

    public  void RegisterSDK(String keyValidationServer, String sdkId,String packageName, final ValidationCompleteListener completionListener)
	{
		// Clears both message fields so that messages from an earlier registration do not carry
		// over.
		localResponseMsgForKeyValidation = "";
		serverResponseMsgForKeyValidation = "";
	    apiKey = sdkId;
	    pkgId = packageName;

		context.getPackageName();
		try {
			// The device id falls back to "UNKNOWN" if the telephony call throws, and to Build.ID
			// plus Build.SERIAL if it returns null.
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			deviceId = "UNKNOWN";
		}
		if (deviceId == null) {
			deviceId = Build.ID + Build.SERIAL;
		}

		try {

		// The package name is passed as the payload that checkLocalConfig compares with the stored
		// package id and writes back on success.
		int readFileReturnStatus = checkLocalConfig(sdkId, packageName);
        // Copies whatever status the read left in configStatus, so on a missing or unreadable file
        // this is the previous or default value until a server reply replaces it.
        currentStatus = configStatus.status;
		Log.d("TAG", "LOCAL READ FILE readFileReturnStatus : "+readFileReturnStatus);
        // A usable cache ends registration without network access, and the listener is called only
        // when it is non-null.
        if(readFileReturnStatus == READ_FILE_STATUS_RESULT_OK)
        {
            if(completionListener != null)
            {
                localResponseMsgForKeyValidation = getLicenseStatusMessage();
                completionListener.onValiodationComplete(currentStatus,getLicenseStatusMessage());
            }

        }
        else if(readFileReturnStatus ==  READ_FILE_STATUS_VALIDATION_TIME_EXPIRED
                || readFileReturnStatus == READ_FILE_STATUS_SYSTEM_TIME_CHANGED
                || readFileReturnStatus == READ_FILE_STATUS_LM_EXPIRED)
        {

            // A stale or expired cache that still has a device code is refreshed with a GET keyed
            // on that code; without one a fresh POST registration is sent.
            if(configStatus.deviceCode != null && !configStatus.deviceCode.isEmpty()) {
                startValidation(keyValidationServer, "GET", packageName, completionListener);
            } else {
                startValidation(keyValidationServer, "POST", packageName, completionListener);

            }
        }
        else if(readFileReturnStatus == READ_FILE_STATUS_FILE_NOT_FOUND
                || readFileReturnStatus == READ_FILE_STATUS_KEY_MISMATCH
                || readFileReturnStatus == READ_FILE_STATUS_LM_TEMP_KEY
                || readFileReturnStatus == READ_FILE_STATUS_APPID_MISSMATCH
                || readFileReturnStatus == READ_FILE_STATUS_UNKNOWN)
        {

            // With no cache, a different key or package, a temporary key or an unreadable file,
            // the code registers again by POST. Any exception thrown in this routing is swallowed.
            startValidation(keyValidationServer, "POST", packageName, completionListener);

        }
		}
		catch (Exception ignored)
		{
		}
	}

    /**
     * Reads comma separated integers from languageStats.txt, but each line replaces the array, so
     * only the last line's values are returned. It returns null if the file is missing or empty.
     */
    public static int[] getLangData(){
        BufferedReader bufferedReader = null;
        FileInputStream fileInputStream = null;
        String line;
        int[] numbers = null;
        try {
            fileInputStream = getLMContext().openFileInput("languageStats.txt");
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            // If an entry fails to parse, the array built so far is kept. For example, "1,2,x"
            // returns [1,2,0] and an empty last line returns [0].
            while ((line = bufferedReader.readLine()) != null) {
                String[] textArray = line.split(",");
                numbers = new int[textArray.length];
                for(int i = 0; i < textArray.length; i++) {
                    numbers[i] = Integer.parseInt(textArray[i]);
                }
            }
            bufferedReader.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // The stream is closed only when the loop finishes without an exception.
        return numbers;
    }

    /**
     * Same parsing as getLangData but on usageStats.txt: last line only, null when the file is
     * missing or empty, and a partly filled array if an entry is not a number.
     */
    public static int[] getUsageStats(){
        BufferedReader bufferedReader = null;
        FileInputStream fileInputStream = null;
        String line;
        int[] numbers = null;
        try {
            fileInputStream = getLMContext().openFileInput("usageStats.txt");
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            while ((line = bufferedReader.readLine()) != null) {
                String[] textArray = line.split(",");
                numbers = new int[textArray.length];
                for(int i = 0; i < textArray.length; i++) {
                    numbers[i] = Integer.parseInt(textArray[i]);
                }
            }
            bufferedReader.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return numbers;
    }

    /**
     * Returns the contents of loadingStats.txt as digits, one character at a time.
     */
    public static String getLoadData(){
        StringBuilder response = new StringBuilder();

        try {
            FileInputStream inputStream = getLMContext().openFileInput("loadingStats.txt");
            InputStreamReader inputStreamReader =  new InputStreamReader(inputStream);
            int value = 0;
            while((value = inputStreamReader.read()) != -1){
                // Subtracting 48, the code of the character '0', turns the digit characters '0' to
                // '9' into 0 to 9. Other characters become other numbers, such as a newline (10)
                // giving -38.
                value=value-48;
                response.append(value);
            }
            inputStreamReader.close();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return response.toString();
    }

	public void unRegisterSDK(){
	}

	/*
	 * Returns the SDK id passed to RegisterSDK.
	 */
	public final static String getSDKId(){
		return  apiKey;
	}

	/*
	 * Returns the package id passed to RegisterSDK.
	 */
	public final static String getPkgId(){
		return pkgId;
	}

	/*
	 * Checking license is valid or not
	 */
	public final static boolean isValid(){
		return valid;
	}

	/**
	 * One flag per language index; parseLanguages sets only 12 of the 22 slots, such as 0 for
	 * hindi and 20 for english.
	 */
	private static boolean[] languageFlags = new boolean[22];

    /*
     * Marks the languages named in a comma separated list as available.
     * Non-letter characters around each name are stripped.
     */
    static void parseLanguages(String result)
	{
        int i;
		
        // A null or empty list leaves the previous flags untouched; only a non-empty list clears
        // them all before marking.
        if(result == null)
			return;
        if(result.length() == 0)
			return;
        // Each call replaces the earlier flags, so languages missing from the new list become
        // unavailable.
        for(i = 0; i < languageFlags.length; ++i)
        {
            languageFlags[i] = false;
        }

        String[] langs = result.split(",");
        for(i = 0; i < langs.length; ++i)
        {
            String lang = langs[i];
            if (lang != null)
            {
                if(lang.length() == 0)
					continue;
            }
            else continue;
            char ch;
            int start = 0;
            int j;
            // Counts leading non-letters, so for " [hindi" start becomes 2.
            for (j = 0; j < lang.length(); ++j)
            {
                ch = lang.charAt(j);
                if(ch >= 'A' && ch <= 'Z' ) {
                    break;
                } else {
                    if(ch >= 'a' && ch <= 'z' ) {
                        break;
                    } else {
                        ++start;
                    }
                }
            }
            // A token made only of non-letters gives start equal to its length and is kept whole,
            // so it then matches no name.
            if (start > 0 && start < lang.length())
                lang = lang.substring(start);
            int end = lang.length();
            // Finds the first non-letter after the leading trim, for example the ']' in "hindi]",
            // which gives end 5.
            for (j = 0; j < lang.length(); ++j)
            {
                ch = lang.charAt(j);
                if(ch >= 'A' && ch <= 'Z' ) {
                } else {
                    if(ch >= 'a' && ch <= 'z' ) {
                    } else {
                        end = j; break;
                    }
                }
            }
            // The trimmed token "hindi" is compared without case, so "Hindi" and "HINDI" set the
            // same flag.
            if (end > 0 && end < lang.length())
                lang = lang.substring(0, end);

            // Unknown names are skipped without error; the index order here (kannada 6, telugu 5,
            // odia 7) is what isAvail and getLangList report.
            if (lang.equalsIgnoreCase("english"))
                languageFlags[20] = true;
            else if (lang.equalsIgnoreCase("hindi"))
                languageFlags[0] = true;
            else if (lang.equalsIgnoreCase("gujarati"))
                languageFlags[1] = true;
            else if (lang.equalsIgnoreCase("punjabi"))
                languageFlags[2] = true;
            else if (lang.equalsIgnoreCase("malayalam"))
                languageFlags[3] = true;
            else if (lang.equalsIgnoreCase("tamil"))
                languageFlags[4] = true;
            else if (lang.equalsIgnoreCase("kannada"))
                languageFlags[6] = true;
            else if (lang.equalsIgnoreCase("telugu"))
                languageFlags[5] = true;
            else if (lang.equalsIgnoreCase("marathi"))
                languageFlags[10] = true;
            else if (lang.equalsIgnoreCase("bengali"))
                languageFlags[8] = true;
            else if (lang.equalsIgnoreCase("assamese"))
                languageFlags[9] = true;
            else if (lang.equalsIgnoreCase("odia"))
                languageFlags[7] = true;
        }
	}

	/**
	* <pre>
	* bool isAvail(int m)
	* return true if language m is available in SDK otherwise returns false.
	* </pre>
	*/
	public static final boolean isAvail(int m)
	{
        // Indexes outside 0 to 21 return false instead of throwing.
        if(m < 0 || m >= languageFlags.length)
			return false;
        if(languageFlags[m] == true)
			return true;
        return false;
    }
    /*
     * Return list of language available in the SDK.
     */
	public static int[] getLangList()
	{
        // Fifteen slots are enough because parseLanguages sets at most 12 distinct indexes.
        int[] temporaryArray = new int[15];
        int addI = 0;
        for(int i = 0, length = languageFlags.length; i < length; ++i)
        {
            if(languageFlags[i] == true)
            {
                temporaryArray[addI++] = i;
            }
        }
        int[] langList = new int[addI];

        for(int i = 0; i < addI; i++)
        {
            langList[i] = temporaryArray[i];
        }
        return langList;
    }

    /**
     * Messages set during registration: the local one when the cache is accepted, the server one
     * when the device is offline. RegisterSDK resets both.
     */
    public static String serverResponseMsgForKeyValidation = "";
    public static String localResponseMsgForKeyValidation = "";
	
	/**
	 * Requires configStatus to have been loaded by checkLocalConfig first, because the GET branch
	 * sends its deviceCode.
	 */
	private void startValidation(String keyValidationServer,String method, String packageName, final ValidationCompleteListener completionListener) {

		try {
			// The cache file is deleted before any request, so a request that fails leaves no
			// stale licence for the next RegisterSDK to accept.
			if (Utility.isOnline()) {
                deleteLCConfigFile();
                if (method != null) {

                    if (method.equals("GET")) {

                        // The method string is matched exactly; any value other than "GET" or
                        // "POST" deletes the cache and sends nothing.
                        new LicenseFetchTask(this, keyValidationServer, packageName, configStatus.deviceCode, completionListener).execute();
                    } else if (method.equals("POST")) {

                        new LicensePostTask(this, keyValidationServer, apiKey, packageName, completionListener).execute();
                    }
                }
            } else {
                // Offline gives status 3 (LC_NT_UNAVAILABLE), and the listener is called directly,
                // before any task runs.
                currentStatus = 3;
    			serverResponseMsgForKeyValidation = getLicenseStatusMessage();
				completionListener.onValiodationComplete(currentStatus, getLicenseStatusMessage());
			}
            return;
		} catch (Exception e) {
			System.out.println("Error in writeFile " + e);
		}
    }
	/**
	 * Loads the 15-line cache into configStatus and decides, in a fixed order, whether it can be
	 * used. The first failed check sets the result, so a key mismatch is reported before an
	 * expiry.
	 */
	private int checkLocalConfig(String key, String payload)
	{
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader in = null;
		try {
			fis = context.openFileInput("LC_config.txt");
			isr = new InputStreamReader(fis);
			in = new BufferedReader(isr);
			String line = null;
			ArrayList<String> arrayList = new ArrayList<String>();
			while ((line = in.readLine()) != null) {
				arrayList.add(line);
			}
			in.close();
			
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			System.out.println("Config file :: " + arrayList);
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$" );
			
			// Any line count other than 15 returns 0, READ_FILE_STATUS_UNKNOWN, before
			// configStatus is touched.
			if(arrayList.size() != 15)
				return 0;
			
			String temp;
			temp = arrayList.get(0);
			assert(temp != null);
			configStatus.deviceCode = temp;
			
			temp = arrayList.get(1);
			assert(temp != null);
			configStatus.localization = Integer.parseInt(temp);
			
			temp = arrayList.get(2);
			assert(temp != null);
			configStatus.isPermanent = Integer.parseInt(temp);
			
			temp = arrayList.get(3);
			assert(temp != null);
			configStatus.apiKey = temp;
			
			temp = arrayList.get(4);
			assert(temp != null);
			configStatus.languages = temp;
			
			if(configStatus.languages != null && !configStatus.languages.isEmpty())
				parseLanguages(configStatus.languages);
			
			temp = arrayList.get(5);
			assert(temp != null);
			configStatus.fonts = Integer.parseInt(temp);
			
			temp = arrayList.get(6);
			assert(temp != null);
			configStatus.display = Integer.parseInt(temp);
			
			temp = arrayList.get(7);
			assert(temp != null);
			configStatus.regDate = temp;
			
			temp = arrayList.get(8);
			assert(temp != null);
			configStatus.daysLeft = Integer.parseInt(temp);
			
			temp = arrayList.get(9);
			assert(temp != null);
			configStatus.message = temp;
			
			temp = arrayList.get(10);
			assert(temp != null);
			configStatus.expiryDate = temp;
			
			temp = arrayList.get(11);
			assert(temp != null);
			configStatus.transliteration = Integer.parseInt(temp);
			
			temp = arrayList.get(12);
			assert(temp != null);
			configStatus.status = Integer.parseInt(temp);
			
			temp = arrayList.get(13);
			assert(temp != null);
			lastCheckDate = temp;
			
			temp = arrayList.get(14);
			assert(temp != null);
			configStatus.pkgId = temp;
			
			Date currentDate = new Date();
			SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Both dates are parsed as yyyy-MM-dd at local midnight, so diff counts from the start
			// of the last check day.
			Date inActiveDate = sdFormat.parse(lastCheckDate);
			long diff = new Date().getTime() - inActiveDate.getTime();
			
			if(!configStatus.apiKey.equals(key))
				return READ_FILE_STATUS_KEY_MISMATCH;
			if(!configStatus.pkgId.equals(payload))
				return READ_FILE_STATUS_APPID_MISSMATCH;
			// Only permanent licences (isPermanent 1) are limited to 30 days since the last check.
			// The long literals matter because 2,592,000,000 ms is larger than the int range.
			if(configStatus.isPermanent == 1 && diff >= (30L*24L*60L*60L*1000L))
				return READ_FILE_STATUS_VALIDATION_TIME_EXPIRED;
			// A last check date later than now means the device clock went back, so the cache is
			// not trusted.
			if(inActiveDate.compareTo(currentDate) > 0)
				return READ_FILE_STATUS_SYSTEM_TIME_CHANGED;
			// A licence is expired on its expiry date itself, because a date at midnight is never
			// later than the current time.
			if(sdFormat.parse(configStatus.expiryDate).compareTo(currentDate) <= 0)
				return READ_FILE_STATUS_LM_EXPIRED;
			// A valid cache is rewritten to refresh the last check date. saveConfigFile writes
			// todayDate(), which matches the value set here.
			if(configStatus.status == REV_LM_VALID_API_KEY) {
                lastCheckDate = sdFormat.format(currentDate);
                saveConfigFile(payload);
                return READ_FILE_STATUS_RESULT_OK;
            } else if (configStatus.status == REV_LM_TMP_API_KEY) {
                return READ_FILE_STATUS_LM_TEMP_KEY;
            }
			// Statuses other than 1 and 6 are still reported as a usable cache, leaving
			// RegisterSDK to pass them to the listener.
			return READ_FILE_STATUS_RESULT_OK;
		} catch (FileNotFoundException e) {
			Log.d("TAG", "READ FILE FileNotFoundException ");
			// A missing file is told apart from other failures so that RegisterSDK can register
			// again by POST.
			return READ_FILE_STATUS_FILE_NOT_FOUND;
		} catch (Exception e) {
			Log.d("TAG", "READ FILE Exception ");
			// A bad number or date ends here, and any fields already assigned stay in
			// configStatus.
			return READ_FILE_STATUS_UNKNOWN;
		}
	}
	/**
	 * Formats the current date in the default time zone with the same yyyy-MM-dd pattern that
	 * checkLocalConfig parses.
	 */
	static String todayDate() {
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}
	/**
	 * Writes configStatus as the 15 lines, in the same order, that checkLocalConfig reads back.
	 * The argument is the package id that is stored last.
	 */
	static void saveConfigFile(String str)
	{
		OutputStreamWriter writer = null;
		// Only a valid or temporary licence is cached, so error replies never replace the file
		// that startValidation has deleted.
		if(configStatus.status != REV_LM_VALID_API_KEY && configStatus.status != REV_LM_TMP_API_KEY)
			return;
        try
        {
        	// MODE_PRIVATE replaces any earlier file rather than appending to it.
        	writer = new OutputStreamWriter(context.openFileOutput("LC_config.txt", Context.MODE_PRIVATE));
			try {
				assert(configStatus.deviceCode != null);
				writer.append(configStatus.deviceCode+"\n");

				assert(configStatus.localization >= 0 && configStatus.localization <= 1);
				writer.append(String.valueOf(configStatus.localization)+"\n");

				assert(configStatus.isPermanent >= 0 && configStatus.isPermanent <= 1);
				writer.append(String.valueOf(configStatus.isPermanent)+"\n");
				
				assert(configStatus.apiKey != null);
				writer.append(configStatus.apiKey+"\n");

				assert(configStatus.languages != null);
				writer.append(configStatus.languages+"\n");

				assert(configStatus.fonts >= 0 && configStatus.fonts <= 1);
				writer.append(String.valueOf(configStatus.fonts)+"\n");

				assert(configStatus.display >= 0 && configStatus.display <= 1);
				writer.append(String.valueOf(configStatus.display)+"\n");

				assert(configStatus.regDate != null);
				writer.append(configStatus.regDate+"\n");

				assert(configStatus.daysLeft >= 0);
				writer.append(configStatus.daysLeft+"\n");

				assert(configStatus.message != null);
				writer.append(configStatus.message+"\n");

				assert(configStatus.expiryDate != null);
				writer.append(configStatus.expiryDate+"\n");

				assert(configStatus.transliteration >= 0 && configStatus.transliteration <= 0);
				writer.append(String.valueOf(configStatus.transliteration)+"\n");

				writer.append(String.valueOf(configStatus.status)+"\n");
				
				writer.append(todayDate()+"\n");
				
				// The package id has no trailing newline; readLine still returns it, keeping the
				// count at 15.
				writer.append(str);
				
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
        finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns true only for an active network that is connected or connecting; any exception,
	 * including a missing context, gives false.
	 */
	static boolean isNetworkAvailable()
	{
        ConnectivityManager connectivityManager = null;
        try
		{
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
		catch(Exception ex)
		{
            System.out.println("The operation could not be processed due to " + ex);
        }
		return false;
    }
	/**
	 * Maps currentStatus, not configStatus.status, to text; unlisted codes give "UNKNOWN".
	 */
	public static String getLicenseStatusMessage()
	{
		String message = "UNKNOWN";
		switch (currentStatus) {
		case REV_LM_VALID_API_KEY:
			message = "1 -> Congratulation! License is valid";
			break;
		case REV_LM_INVALID_API_KEY:
			message = "-1 -> Invalid License key";
			break;
		case REV_LM_CLIENT_IS_BLOCKED:
			message = "-2 -> Client is blocked";
			break;
		case REV_LM_API_KEY_BLOCKED:
			message = "-3 -> License Key is blocked";
			break;
		case REV_LM_PLATFORM_NOT_SELECTED:
			message = "-4 -> Android platform is not selected for this license";
			break;
		case REV_LM_PLATFORM_IS_BLOCKED:
			message = "-5 -> Android platform is blocked for this license";
			break;
		case REV_LM_APPID_APIKEY_MISMATCH:
			message = "-6 -> App package name and License key mismatch.";
			break;
		case REV_LM_LICENSE_EXPIRED:
			message = "-7 -> License is expired";
			break;
		case REV_LM_UNKNOWN_ERROR:
			message = "-8 -> Unknown error in license manager while validating license";
			break;
		case LC_NT_UNAVAILABLE:
			message = "3 -> Network Unavailable. Check Internet settings";
			break;
		case LC_NT_ERROR:
			message = "4 -> Network Error";
			break;
		case LC_UNKNOWN_ERROR:
			message = "5 -> Unknown Error. Contact library provider";
			break;
		case REV_LM_GET_LICENSE_FAILURE:
			message = "115 -> License fetching failed";
			break;
		case REV_LM_TMP_API_KEY:
			message = "6 -> Temporary license is running";
			break;
		// For these server codes the text comes from the server's own status and message in
		// configStatus.
		case 120:
		case 121:
		case 122:
		case 400:
		case 401:
		case 403:
		case 500:
			message = configStatus.status + " -> " + configStatus.message;
			break;
		default:
			break;
		}
		return message;
	}
	/**
	 * Returns the same key that getSDKId returns.
	 */
	public static String getAPIkey()
	{
		return apiKey;
	}

    /**
     * The boolean from deleteFile is not checked, so true only means no exception was thrown,
     * including when no file existed.
     */
    public boolean deleteLCConfigFile()
    {
        try {
            context.deleteFile("LC_config.txt");
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /*
     * Copies the fields present in the server's JSON response into the config status.
     */
    static void parseLicenseResponse(String response)
    {
        // Only keys present in the reply overwrite fields, so missing keys keep the values from
        // the cache or from earlier replies.
        try {
            JSONObject json = new JSONObject(response);
            // A status in the reply also updates currentStatus, which is what
            // getLicenseStatusMessage and the listeners see.
            if (json.has("status")) {
                configStatus.status = json.getInt("status");
                currentStatus = configStatus.status;
            }
            if (json.has("localization")) {
                configStatus.localization = json.getInt("localization");
            }
            if (json.has("isPermanent")) {
                configStatus.isPermanent = json.getInt("isPermanent");
            }
            if (json.has("apiKey")) {
                configStatus.apiKey = json.getString("apiKey");
            }
            // The language flags follow this list only once parseLanguages has run on it, which
            // checkLocalConfig does when it reads the saved file.
            if (json.has("languagesCsv")) {
                configStatus.languages = json.getString("languagesCsv");
            }
            if (json.has("fonts")) {
                configStatus.fonts = json.getInt("fonts");
            }
            if (json.has("display")) {
                configStatus.display = json.getInt("display");
            }
            if (json.has("regDate")) {
                configStatus.regDate = json.getString("regDate");
            }
            if (json.has("daysLeft")) {
                configStatus.daysLeft = json.getInt("daysLeft");
            }
            if (json.has("message")) {
                configStatus.message = json.getString("message");
            }
            if (json.has("expDate")) {
                configStatus.expiryDate = json.getString("expDate");
            }
            if (json.has("transliteration")) {
                configStatus.transliteration = json.getInt("transliteration");
            }
            if (json.has("devicecode")) {
                configStatus.deviceCode = json.getString("devicecode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * Fills the config status with a seven day temporary license.
     */
    static void setTemporaryLicense()
    {
        configStatus.localization = 1;
        configStatus.isPermanent = 0;
        configStatus.apiKey = apiKey;
        configStatus.languages = "hindi,punjabi,gujarati,bengali,marathi,tamil,telugu,kannada,malayalam";
        configStatus.fonts = 1;
        configStatus.display = 1;
        configStatus.regDate = "unknown";
        configStatus.daysLeft = 7;
        configStatus.message = "Temporary license active";
        // The expiry is seven calendar days after now. deviceCode is left as it is, and status 6
        // lets saveConfigFile store this licence.
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 7);
        configStatus.expiryDate = new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime());
        configStatus.transliteration = 1;
        configStatus.status = REV_LM_TMP_API_KEY;
    }

    /*
     * Marks that a licence reply has been processed; status and validity are left as they are.
     */
    void populateAndCheckValidation()
    {
        // Only sets the flag; currentStatus and valid stay as they are.
        STAT_UPDATED = true;
    }

    private boolean STAT_UPDATED = false;

    /**
     * Always returns true.
     */
    static boolean isLicenseCheckEnabled()
    {
        return true;
    }
}
