/*
 * Keeps at most one loading dialog in a static field. showDialog first closes any previous dialog.
 * closeDialog dismisses the dialog if it is showing and always clears the field, so calling it
 * twice is harmless.
 */
package com.nordevan.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.nordevan.ui.R;

/**
 * 加载中对话框, 同时只显示一个
 */
public class RequestDailog {
	private static Dialog dialog;

	public static void showDialog(Context context, String msg) {
		closeDialog();
		dialog = new Dialog(context, R.style.RequestDialog);
		dialog.setContentView(R.layout.dialog_request);
		((TextView) dialog.findViewById(R.id.dialog_text)).setText(msg);
		dialog.show();
	}

	public static void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
