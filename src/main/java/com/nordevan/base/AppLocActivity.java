/*
 * Gives subclasses initPos, which stores the device id in AppContext.imei and then starts the
 * shared location client.
 */
package com.nordevan.base;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 定位Activity: 启动 AppContext 的定位客户端
 */
public class AppLocActivity extends BaseActivity {

	protected void initPos() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		AppContext.imei = tm.getDeviceId();
		AppContext.getInstance().mLocationClient.start();
	}
}
