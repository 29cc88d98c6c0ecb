/*
 * Holds the screen width and a logger that writes under one fixed tag, only in debug builds.
 */
package com.nordevan.utils;

import android.util.Log;

import com.nordevan.ui.BuildConfig;

public class Tools {
	private static final String TAG = "Tools";
	/** 屏幕宽度(px)，BaseActivity 创建时写入 */
	public static int M_SCREEN_WIDTH;

	public static void Log(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
