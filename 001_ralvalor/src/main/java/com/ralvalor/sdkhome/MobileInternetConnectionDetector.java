/*
 * Reports whether the device has any connected network.
 */
package com.ralvalor.sdkhome;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MobileInternetConnectionDetector {
	private Context context;   

	public MobileInternetConnectionDetector(Context context) {   
		this.context = context;
	}
	/**
	 * Returns true as soon as any network from getAllNetworkInfo is CONNECTED, whatever its type,
	 * so Wi-Fi counts as well as mobile. A missing ConnectivityManager or a null list gives false.
	 */
	public boolean checkMobileInternetConn() {   
		boolean ifConnect = false;
		ConnectivityManager cm;
		boolean connected = false;     
		cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);    
		if (cm == null) {
			connected = false;    
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {    
				for (int i = 0; i < info.length; i++) {      
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true; 
						break;     
					}       
				} 
			} 
		}
		if (connected == false) {
			ifConnect = false;      
		} else {     
			ifConnect = true;     
		} 
		return ifConnect;
	}
}
