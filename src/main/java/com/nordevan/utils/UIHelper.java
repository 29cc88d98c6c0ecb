/*
 * Shows short toasts through one call and holds two flag string constants.
 */
package com.nordevan.utils;

import android.content.Context;
import android.widget.Toast;

public class UIHelper {
	/** 注册新用户 */
	public static final String flag_nuser = "0";
	/** 找回密码 */
	public static final String flag_rpw = "1";

	public static void ToastMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
