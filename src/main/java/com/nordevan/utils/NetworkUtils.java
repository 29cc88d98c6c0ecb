/*
 * Answers two questions about the device's connection through ConnectivityManager. isConnected
 * returns true only when the Wi-Fi network reports CONNECTED. isWap returns false for Wi-Fi or for
 * no usable network. For mobile data it first checks the preferred APN's user column for a ctwap
 * prefix, then compares the network's extra info with the cmwap, 3gwap and uniwap names.
 */
package com.nordevan.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class NetworkUtils {
	private String index;
	private static final String TAG = "NetworkUtils";
	public static final String WAP_CT = "ctwap";
	public static final String WAP_CM = "cmwap";
	public static final String WAP_3G = "3gwap";
	public static final String WAP_UNI = "uniwap";
	public static final Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	public static final int TIME_OUT = 5 * 1000;

	/**
	 * constructor
	 * 
	 * @param index
	 */
	public NetworkUtils(String index) {
		this.index = index;
	}

	/**
	 * check is wifi connected (the mobile info is read but not used)
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The method returns true only when Wi-Fi is connected. The mobile info is read and then
		// ignored; a phone without mobile data has none.
		NetworkInfo.State wifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi == NetworkInfo.State.CONNECTED) {
			return true;
		}
		return false;
	}

	public static boolean isWap(Context context){
    	boolean iswap = false;
     	// Any exception inside, such as a failed query of the APN table, is printed and the method
     	// returns false.
     	try{
         	ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
         	NetworkInfo mNetworkInfo = conn.getActiveNetworkInfo();
         	if(mNetworkInfo !=null && mNetworkInfo.isAvailable()){
             	int type = mNetworkInfo.getType();
             if (type == ConnectivityManager.TYPE_WIFI) {
             	Log.i("", "=====================>wifi网络");
             	return false;
             } else if (type == ConnectivityManager.TYPE_MOBILE) {
                 String apn = "";
                     Cursor c = context.getContentResolver().query(PREFERRED_APN_URI,
                     null, null, null, null);
                 if (c != null && c.moveToFirst()) {
                     // The prefix is read from the APN's user column: a user of "ctwap1" matches
                     // WAP_CT and returns true, while an empty or different user falls through to
                     // the extra-info check.
                     apn = c.getString(c.getColumnIndex("user"));
                     if (!TextUtils.isEmpty(apn)) {
                         Log.i("", "=====================>代理："+ c.getString(c.getColumnIndex("proxy")));
                         if(apn!=null)
                         {
                             if(apn.startsWith(WAP_CT)){
                            	Log.i("", "=====================>电信wap网络");
                            	// The cursor is closed here before the early return; on every
                            	// other path it is closed right after this block.
                            	c.close();
                            	return true;
                             }
                         }
                     }
                 }
                 if (c != null) c.close();
                 String netMode = mNetworkInfo.getExtraInfo();
                 Log.i("", "netMode ================== " + netMode);
                 // The match is exact and case-sensitive: extra info "cmwap" gives true, while
                 // "CMWAP" or "cmwap:gprs" gives false.
                 if (netMode!=null && (WAP_CM.equals(netMode) || WAP_3G.equals(netMode) || WAP_UNI.equals(netMode))) {
                 	Log.i("", "=====================>移动联通wap网络");
                 	iswap = true;
                 }
             	}
          	}else{
				Log.i("", "=====================>无网络");
          	}
     	}catch (Exception e) {
          	e.printStackTrace();
     	}
     	return iswap;
 	}
}
