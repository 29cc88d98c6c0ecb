/*
 * Shows the price-query web page in a CustomWebView with a title bar, a back-style cancel button
 * and a home button. When the network is up it loads web page 4 with caching off and shows a
 * loading dialog that onPageFinished closes; offline it loads page 3. Links on the same scheme and
 * host as either page stay in the view, while others, and http or https downloads, go to an
 * external ACTION_VIEW. The back key and the cancel button step back through web history before
 * finishing the activity.
 */
package com.nordevan.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.nordevan.base.AppContext;
import com.nordevan.data.HttpAction;
import com.nordevan.utils.Tools;
import com.nordevan.view.CustomWebView;
import com.nordevan.view.RequestDailog;

@SuppressLint("SetJavaScriptEnabled")
public class PriceQueryActivity extends Activity implements View.OnClickListener {

	private TextView title_text_;
	private Button backout_btn;
	private Button cancel_btn;
	private CustomWebView webview;
	private Context context;
	private Button btn_index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_info);
		initView();
	}

	private void initView() {
		context = PriceQueryActivity.this;
		title_text_ = (TextView) findViewById(R.id.title_text_);
		title_text_.setText("价格查询");
		backout_btn = (Button) findViewById(R.id.backout_btn);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		// Hides the usual back button and shows cancel_btn, which onClick handles as web-history
		// back.
		backout_btn.setVisibility(View.GONE);
		cancel_btn.setVisibility(View.VISIBLE);

		cancel_btn.setOnClickListener(this);
		btn_index = (Button) findViewById(R.id.btn_index);
		btn_index.setOnClickListener(this);

		initWV();
	}

	private void initWV() {
		webview = (CustomWebView) findViewById(R.id.center_webview);
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		// One directory under the app's internal files dir serves as both the app cache path and
		// the database path.
		String appCachePath = getApplicationContext().getFilesDir()
				.getAbsolutePath() + AppContext.APP_CACAHE_DIRNAME;
		Tools.Log("cacheDirPath= " + appCachePath);
		/** 设置本地缓存 ***/
		ws.setDomStorageEnabled(true);
		/** 设置缓存大小 20M */
		ws.setAppCacheMaxSize(20 * 1024 * 1024);
		ws.setAppCachePath(appCachePath);
		ws.setDatabasePath(appCachePath);
		// 设置可以访问文件
		ws.setAllowFileAccess(true);
		// 设置支持数据库
		ws.setDatabaseEnabled(true);

		// 设置支持缓存
		ws.setAppCacheEnabled(true);
		// Online loads are forced past the cache with LOAD_NO_CACHE; the offline page is loaded
		// under the default cache mode.
		if (AppContext.getInstance().isNetworkConnected()) {
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webview.loadUrl(HttpAction.getWebview(4));
			RequestDailog.showDialog(this, "正在加载...");
		} else {
			webview.loadUrl(HttpAction.getWebview(3));
		}
		// Exposed to page scripts under the name "setNetWork", so the page can open the device's
		// network settings.
		webview.addJavascriptInterface(new Object() {
			public void setNetWork() {
				// 执行设置网络命令
				try {
					Intent intent;
					String sdkVersion = Build.VERSION.SDK;
					// The SDK level is read from its string form; above 10 the wireless-settings
					// action is used, otherwise an explicit settings component is targeted.
					if (Integer.valueOf(sdkVersion) > 10) {
						intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName comp = new ComponentName(
								"com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					startActivity(intent);
					// The activity closes once settings are launched; a failure such as no
					// matching activity is only printed.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "setNetWork");
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// After every finished page, AppContext.addVisitType is loaded into the view, and
				// then the loading dialog is closed.
				webview.loadUrl(AppContext.addVisitType);
				RequestDailog.closeDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returns true, so app pages are reloaded here explicitly and every other
				// URL goes to an external viewer.
				if (isAppPage(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}

		});

		webview.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Only http and https download URLs are handed on; null or any other scheme is
				// ignored.
				if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
					return;
				} else {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
				}
			}
		});
	}

	private boolean isAppPage(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		String[] pages = { HttpAction.getWebview(4), HttpAction.getWebview(3) };
		for (String page : pages) {
			if (page == null) {
				continue;
			}
			Uri base = Uri.parse(page);
			if (base.getScheme() != null
					&& base.getScheme().equalsIgnoreCase(target.getScheme())
					&& TextUtils.equals(base.getHost(), target.getHost())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isEsc = false;
		// Returns true only when the key is used to go back in the page; when back finishes the
		// activity, and for any other key, it returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			isEsc = true;
			RequestDailog.closeDialog();
			webview.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return isEsc;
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
			// Opens the home screen and finishes this one.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;

		default:
			break;
		}
	}
}
