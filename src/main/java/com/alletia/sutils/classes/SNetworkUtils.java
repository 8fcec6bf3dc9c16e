/*
 * Static helpers that query the system connectivity service: one reports whether any network is
 * connected or connecting, the other names the first available network type, checking Wi-Fi before
 * mobile.
 */
package com.alletia.sutils.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SNetworkUtils {

	public static boolean isInternetConnectionAvailable(final Context context){
		
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// With no active network this is null, which is reported as no connection.
		NetworkInfo ni = manager.getActiveNetworkInfo();
		if (ni!=null){
			return ni.isConnectedOrConnecting();
		}
		
		return false;
	}
	
	public static String getInternetConnectionType(final Context context){
		
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    
		// Availability is checked rather than an established connection, so a result of Wifi does
		// not by itself mean data can flow.
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		// Devices without a given radio return null for that network type
		if( wifi != null && wifi.isAvailable() ){
			return "Wifi";
		}
		
		if( mobile != null && mobile.isAvailable() ){
			return "Mobile 3G";
		}
		
		return "No Network";
	}
	
}
