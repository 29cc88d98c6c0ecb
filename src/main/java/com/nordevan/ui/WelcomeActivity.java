/*
 * Shows the welcome layout. The start button sets the first-start flag to false, opens
 * MainActivity and finishes this screen, so back does not return to it.
 */
package com.nordevan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordevan.base.AppContext;
import com.nordevan.base.BaseActivity;

/**
 * 首次启动的欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViewById(R.id.start_Button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.start_Button) {
			AppContext.config_firstLogin.setFirst(false);
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
