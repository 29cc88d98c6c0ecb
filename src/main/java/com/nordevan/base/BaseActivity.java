/*
 * Base for the app's activities. onCreate caches the Application as AppContext and records the
 * screen width in Tools. getData only logs the flag, and onClick does nothing unless a subclass
 * overrides it.
 */
package com.nordevan.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nordevan.socket.SocketListener;
import com.nordevan.utils.Tools;

/**
 * Activity基类
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	protected AppContext appContext;
	public SocketListener m_listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		Tools.M_SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
	}

	/** 子类发起请求前调用 */
	public void getData(int flag) {
		Tools.Log(getClass().getSimpleName() + " getData " + flag);
	}

	@Override
	public void onClick(View v) {
	}
}
