/*
 * Shared screen for the web-based user pages. A subclass picks the title and the page number, and
 * onCreate loads that page in a JavaScript-enabled web view under a loading dialog. Whenever a
 * page finishes, the view loads the URL that AppContext builds from the customer id and then
 * closes the dialog. Back, by key or by the cancel button, first walks the web history and only
 * then leaves. The index button opens MainActivity.
 */
package com.nordevan.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nordevan.base.AppContext;
import com.nordevan.base.BaseActivity;
import com.nordevan.data.HttpAction;
import com.nordevan.view.CustomWebView;
import com.nordevan.view.RequestDailog;

/**
 * 用户页面(个人中心, 我的订单, 一键下单): 加载网页后把登录用户交给页面
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class CenterWebActivity extends BaseActivity {
	private final String title;
	private final int page;
	private CustomWebView webview;

	protected CenterWebActivity(String title, int page) {
		this.title = title;
		this.page = page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_info);
		((TextView) findViewById(R.id.title_text_)).setText(title);
		findViewById(R.id.backout_btn).setVisibility(View.GONE);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.btn_index).setOnClickListener(this);
		webview = (CustomWebView) findViewById(R.id.center_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// This runs after every finished page, including pages reached through links, so
				// the customer id is handed over each time.
				view.loadUrl(appContext.changeCustomerId(AppContext.customerId));
				RequestDailog.closeDialog();
				super.onPageFinished(view, url);
			}
		});
		webview.loadUrl(HttpAction.getWebview(page));
		// loadUrl returns at once and onPageFinished runs later on the main thread, so this dialog
		// is already up when the callback closes it.
		RequestDailog.showDialog(this, "正在加载...");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				finish();
			}
			break;
		case R.id.btn_index:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		}
	}
}
