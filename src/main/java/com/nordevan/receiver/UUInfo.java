/*
 * Broadcast receiver that starts the UUSInfo service from whatever context delivers the broadcast,
 * whatever the intent, and keeps that context in a field.
 */
package com.nordevan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordevan.service.UUSInfo;

public class UUInfo extends BroadcastReceiver {
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		Intent uusinfo=new Intent(context, UUSInfo.class);
		context.startService(uusinfo);
	}

}
