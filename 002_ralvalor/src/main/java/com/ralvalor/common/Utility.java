/*
 * Device and environment checks for the keypad SDK: network reachability, Wi-Fi state, device and
 * app identifiers, per-script font support, language display names, and whether the Swalekh keypad
 * is installed, enabled or default. The constructor stores a Context in the static appContext,
 * which isOnline, isWifiNetworkConnected and getDeviceID read, so an instance must exist before
 * they give real results. isLanguageAvailable measures glyph widths once and caches the outcome in
 * languageSupported, using hasVaryingWidths. isMultilingualKeypadAvailable takes its own Context
 * and queries the input method service.
 */
package com.ralvalor.common;

import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.ralvalor.lm.LM;

import java.util.List;

public class Utility {

	/**
	 * Shared by all instances; while it is null the three readers fall into their catch blocks and
	 * return false, false and "UNKNOWN".
	 */
	public static Context appContext;
	
	/**
	 * Each new instance overwrites the static context used by every caller.
	 */
	public Utility(Context contxt){
		appContext = contxt;
	}
	
	/**
	 * Requires an active network and then a one-packet ping (to the host of the system property
	 * ralvalor.server when set). Returns false when ping exits non-zero. Runtime.exec followed by
	 * waitFor blocks the caller until ping ends.
	 */
	public static boolean isOnline() {
		  // The outer catch turns any failure before the ping, such as a null context, into false.
		  try {
		   ConnectivityManager cm = (ConnectivityManager) appContext
		     .getSystemService(Context.CONNECTIVITY_SERVICE);
		   NetworkInfo netInfo = cm.getActiveNetworkInfo();
		   if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		    try {
		     String command = "ping -c 1 " + java.net.URI.create(System.getProperty("ralvalor.server", "http://www.google.com")).getHost();
		     if (Runtime.getRuntime().exec(command).waitFor() == 0) {
		      return true;
		     } else {
		      return false;
		     }

		    } catch (Exception e) {
		    	System.out.println("The operation could not be processed due to "+e);
		     return true; // If ping is blocked and N/W is connected.
		    }
		   }
		  } catch (Exception e) {
			  System.out.println("The operation could not be processed due to "+e); 
		  }
		  return false;
		 }
	
	/**
	 * Looks only at the Wi-Fi network, not the active one, and counts a connection still being set
	 * up as connected.
	 */
	public static boolean isWifiNetworkConnected() {
		  try {
		   ConnectivityManager cm = (ConnectivityManager) appContext
		     .getSystemService(Context.CONNECTIVITY_SERVICE);
		   NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		   
		   if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			    return true;
			   }
		  
		  } catch (Exception e) {
			  System.out.println("The operation could not be processed due to "+e); 
		  }
		  return false;
		 }
	
	/**
	 * Delegates to LM and needs no Context, so it works before the constructor runs.
	 */
	public static String getAppID(){
		return LM.getPkgId();
	}
	
	/**
	 * Any exception, such as a missing telephony permission or a null context, gives "UNKNOWN", as
	 * does the text "null" in any letter case. A real null from getDeviceId passes through as
	 * null, because "null".equalsIgnoreCase(null) is false.
	 */
	public static String getDeviceID(){
		String deviceId=null;
		try{
			TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		}catch(Exception e){
			deviceId = "UNKNOWN";
		}
		if("null".equalsIgnoreCase(deviceId))
			deviceId = "UNKNOWN";
		return deviceId;
	}
	
	public static String getApiKey(){
		return LM.getSDKId();
	}
	
	
	/**
	 * Builds the nine-entry languageSupported table on the first call only, then maps the code to
	 * a row: index 0 serves Hindi, Marathi, Bodo, Dogri, Konkani, Nepali, Sanskrit, Kashmiri and
	 * Sindhi, and index 4 serves Bengali, Assamese, Manipuri and Maithili. English is always true;
	 * Hinglish and unknown codes are false.
	 */
	public static boolean isLanguageAvailable(int lang){
        if(languageSupported==null){
        			// Names follow the same order as charList rows and the switch indexes below;
        			// reordering either breaks the mapping.
        			String []characters= { "Hindi","Telugu","Gujarati","Kannada","Bengali","Punjabi","Oriya","Malayalam","Tamil"};		
					//Hindi, Telugu, Gujarati,Kannada,Bengali,Punjabi,Oriya,Malayalam,Tamil
		            char[][] charList= { {(char)0x092B,(char)0x0937,(char)0x0906,(char)0x0930},
        	                         	 {(char)0x0C15,(char)0x0C1D,(char)0x0C36,(char)0x0C2F},
                             			 {(char)0x0A95,(char)0x0A94,(char)0x0A86,(char)0x0AB0},
                                     	 {(char)0x0C8A,(char)0x0C9D,(char)0x0CB6,(char)0x0CB0},
                                     	{(char)0x0986,(char)0x09B7,(char)0x09A2,(char)0x09CC},
                                     	 {(char)0x0A06,(char)0x0A39,(char)0x0A08,(char)0x0A30},
                                     	{(char)0x0B06,(char)0x0B30,(char)0x0B38,(char)0x0B4C},
                                     	{(char)0x0D08,(char)0x0D30,(char)0x0D36,(char)0x0D10},
                                     	{(char)0x0B94,(char)0x0BAA,(char)0x0BB3,(char)0x0BCC}	

        	};
        	
        		String[] STATUS = new String[charList.length];
            	languageSupported = new boolean[charList.length];
            	Paint paint = new Paint();
            	// Widths are cast to int, so a difference under one pixel at size 40 truncates
            	// away; e.g. 23.4 and 23.9 both become 23 and read as equal.
            	int txtSize = 40;
		        	    paint.setTextSize(txtSize);
		        	    paint.setAntiAlias(true);
		        	    paint.setDither(false);
            	// Every row is measured with the same Paint and its default typeface, so the
            	// result depends only on how that typeface renders these characters.
            	for(int index=0;index<charList.length;index++){
            		int [] widthlist = new int[charList[index].length];
            		for(int i=0;i<charList[index].length;i++)
    	    	 		widthlist[i]=(int) paint.measureText(""+charList[index][i]);
		            // All four widths equal marks the script unsupported; any difference marks it
		            // supported.
		            if(!hasVaryingWidths(widthlist)){
		            	languageSupported[index] = false;
		        	    STATUS[index]=characters[index]+"==Not Supported"+"\n";
		            }else{
		        	    languageSupported[index] = true;
		        	    STATUS[index]=characters[index]+"==Supported"+"\n";
		            }
                }
        }
        
        
        switch(lang){
        case RevLangConstants.Lang_Hindi:
        	return languageSupported[0];
        case RevLangConstants.Lang_English:
        	return true;
        case RevLangConstants.Lang_Telugu:
        	return languageSupported[1];
        case RevLangConstants.Lang_Gujarati:
        	return languageSupported[2];
        case RevLangConstants.Lang_Kannada:
        	return languageSupported[3];
        case RevLangConstants.Lang_Bengali:
        	return languageSupported[4];
        case RevLangConstants.Lang_Assamese:
        	return languageSupported[4];
        case RevLangConstants.Lang_Punjabi:
        	return languageSupported[5];
        case RevLangConstants.Lang_Oriya:
        	return languageSupported[6];
        case RevLangConstants.Lang_Malayalam:
        	return languageSupported[7];
        case RevLangConstants.Lang_Marathi:
        	return languageSupported[0];
        case RevLangConstants.Lang_Manipuri:
        	return languageSupported[4];
        case RevLangConstants.Lang_Maithili:
        	return languageSupported[4];
        case RevLangConstants.Lang_Tamil:
        	return languageSupported[8];
        case RevLangConstants.Lang_Bodo:
        	return languageSupported[0];
        case RevLangConstants.Lang_Dogri:
        	return languageSupported[0];
        case RevLangConstants.Lang_Konkani:
        	return languageSupported[0];
        case RevLangConstants.Lang_Nepali:
        	return languageSupported[0];
        case RevLangConstants.Lang_Sanskrit:
        	return languageSupported[0];
        case RevLangConstants.Lang_Kashmiri:
        	return languageSupported[0];
        case RevLangConstants.Lang_Sindhi:
        	return languageSupported[0];
        default:
        	return false;
        	
        }
        
        
}


/**
 * Returns a fixed escaped string per language code, plain "English" for English, and "unknown" for
 * any code without a case, such as Lang_Hinglish.
 */
public static String getLanguageLocalName(int langCode) {
	 switch (langCode) {
     case RevLangConstants.Lang_Hindi:
         return "\u0939\u093f\u0928\u094d\u0926\u0940";
     case RevLangConstants.Lang_English:
         return "English";
     case RevLangConstants.Lang_Telugu:
         return "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41";	
     case RevLangConstants.Lang_Gujarati:
         return "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0";
     case RevLangConstants.Lang_Kannada:
         return "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1";	
     case RevLangConstants.Lang_Bengali:
         return "\u09ac\u09be\u0982\u09b2\u09be";
     case RevLangConstants.Lang_Punjabi:
         return "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40";
     case RevLangConstants.Lang_Oriya:
         return "\u0b13\u0b5c\u0b3f\u0b06";	
     case RevLangConstants.Lang_Malayalam:
         return "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d2e";	
		case RevLangConstants.Lang_Marathi:
		return "\u092e\u0930\u093e\u0920\u0940";
		case RevLangConstants.Lang_Assamese:
			return "\u0985\u09b8\u09ae\u09c0\u09df\u09be";
		case RevLangConstants.Lang_Tamil:
		return "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd";
		case RevLangConstants.Lang_Bodo:
			return "\u092c\u094b\u095c\u094b";
		case RevLangConstants.Lang_Dogri:
			return "\u0921\u094b\u0917\u0930\u0940";
		case RevLangConstants.Lang_Konkani:
			return "\u0915\u094b\u0902\u0915\u0923\u0940";
		case RevLangConstants.Lang_Nepali:
			return "\u0928\u0947\u092a\u093e\u0932\u0940";
		case RevLangConstants.Lang_Sanskrit:
			return "\u0938\u0902\u0938\u094d\u0915\u0943\u0924";
		case RevLangConstants.Lang_Kashmiri:
			return "\u0915\u0936\u094d\u092e\u0940\u0930\u0940";
		case RevLangConstants.Lang_Sindhi:
			return "\u0938\u093f\u0902\u0927\u0940";	
		case RevLangConstants.Lang_Manipuri:
			return "\u09ae\u09a3\u09bf\u09aa\u09c1\u09b0\u09c0";
		case RevLangConstants.Lang_Maithili:
			return "\u09ae\u09c8\u09a5\u09bf\u09b2\u09bf";
     default:
         return "unknown";
 }
		
	}

/**
 * Same cases as getLanguageLocalName but with English names; Oriya yields lowercase "odia", so
 * exact string comparisons must match that spelling.
 */
public static String getLanguageName(int langCode) {
	 switch (langCode) {
     case RevLangConstants.Lang_Hindi:
         return "Hindi";
     case RevLangConstants.Lang_English:
         return "English";
     case RevLangConstants.Lang_Telugu:
         return "Telugu";	
     case RevLangConstants.Lang_Gujarati:
         return "Gujarati";
     case RevLangConstants.Lang_Kannada:
         return "Kannada";	
     case RevLangConstants.Lang_Bengali:
         return "Bengali";
     case RevLangConstants.Lang_Punjabi:
         return "Punjabi";
     case RevLangConstants.Lang_Oriya:
         return "odia";	
     case RevLangConstants.Lang_Malayalam:
         return "Malayalam";	
		case RevLangConstants.Lang_Marathi:
		return "Marathi";
		case RevLangConstants.Lang_Assamese:
			return "Assamese";
		case RevLangConstants.Lang_Tamil:
		return "Tamil";
		case RevLangConstants.Lang_Bodo:
			return "Bodo";
		case RevLangConstants.Lang_Dogri:
			return "Dogri";
		case RevLangConstants.Lang_Konkani:
			return "Konkani";
		case RevLangConstants.Lang_Nepali:
			return "Nepali";
		case RevLangConstants.Lang_Sanskrit:
			return "Sanskrit";
		case RevLangConstants.Lang_Kashmiri:
			return "Kashmiri";
		case RevLangConstants.Lang_Sindhi:
			return "Sindhi";	
		case RevLangConstants.Lang_Manipuri:
			return "Manipuri";
		case RevLangConstants.Lang_Maithili:
			return "Maithili";
     default:
         return "unknown";
 }

}

/**
 * Null until the first isLanguageAvailable call; afterwards holds one flag per charList row and is
 * never rebuilt.
 */
private static boolean[] languageSupported;

/**
 * Returns true as soon as a width differs from the first; e.g. {30,30,28,30} is false after index
 * 1, then true at index 2. An array of length 0 or 1 skips the loop and returns true.
 */
private static boolean hasVaryingWidths(int[] widthlist){
	int length = widthlist.length;
	boolean numberSupported=true;
	
	for(int count=1;count<length;count++)
	{
		if(widthlist[0]!=widthlist[count]){
			numberSupported=true;
			break;
		}
		numberSupported=false;
	}
	return numberSupported;
}

	
	 /**
     * Check whether swalekh is available in available list or not.
     * @param mContext context of calling application/activity
     * @return returns int result of four conditions:
     *      0 = Swalekh not installed
     *      1 = Swalekh installed and enabled but not the default keypad
     *      2 = Swalekh installed but not enabled
     *      3 = Swalekh is the default keypad
     */
    public static int isMultilingualKeypadAvailable(Context mContext){
        boolean appFlag =false;
        // Package names are compared case-insensitively in both scans below.
        final String swalekhPkg="com.ralvalor.swalekh";
   
         // check for swalekh is available in device
         InputMethodManager imeManager = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
           // getInputMethodList covers installed input methods whether enabled or not.
           List<InputMethodInfo> mInputMethodProperties = imeManager.getInputMethodList();
           
           //Loop runs through device installed keypads only
          for (int i = 0; i < mInputMethodProperties.size(); i++) {
            
              InputMethodInfo imi = mInputMethodProperties.get(i);
              if (imi.getPackageName().equalsIgnoreCase(swalekhPkg)) {
                  //swalekh keypad available on device
                  appFlag = true;
                  break;
              }
          
          }
          
         // Not installed ends the check before the enabled list is read.
         if(!appFlag) return 0;
         
         // if swalekh is available then check whether swalekh is in enabled state
           @SuppressWarnings("deprecation")
        List<InputMethodInfo> mEnabledInputMethodProperties = imeManager.getEnabledInputMethodList();
           
           // Reset so the second scan reports only enabled status, not the earlier install match.
           appFlag =false;
           //Loop runs through device enabled keypads only
           for (int i = 0; i < mEnabledInputMethodProperties.size(); i++) {
            
              InputMethodInfo imi = mEnabledInputMethodProperties.get(i);
              if (imi.getPackageName().equalsIgnoreCase(swalekhPkg)){
                  appFlag =true;
                  break;
              }
              else appFlag =false;
          }
           
           
           if(!appFlag) return 2;
           
         //check if swalekh is specified default keypad
         String defKeyboard = Settings.Secure.getString(
                 mContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        // Compares the full component id exactly and case-sensitively, unlike the package checks
        // above, so another service class in the same package still returns 1.
        if (defKeyboard.equals("com.ralvalor.swalekh/.SoftKeyboard")) {
            return 3;
        } 
          // Reached only when installed and enabled but the default input method is something
          // else.
          return 1;
    }

}
