/*
 * Screen that shows HttpAction web page 5 in a CustomWebView, with the cancel button shown and the
 * back-out button hidden. A loading dialog opens as the page starts loading and closes when a page
 * finishes or when any key is pressed. Clicked links stay inside the view, and http or https
 * downloads are handed to another app through a view intent. The back key and the cancel button
 * both step back through the page history before closing the screen.
 */
package com.nordevan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.nordevan.data.HttpAction;
import com.nordevan.view.CustomWebView;
import com.nordevan.view.RequestDailog;

public class AboutInfoActivity extends Activity implements View.OnClickListener{

    private CustomWebView webview;
    private Button cancel_btn,backout_btn;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_info);
        initView();
    }

    private void initView() {
        context=this;
        backout_btn =  (Button) findViewById(R.id.backout_btn);
        cancel_btn =  (Button) findViewById(R.id.cancel_btn);
        backout_btn.setVisibility(View.GONE);
        cancel_btn.setVisibility(View.VISIBLE);
        cancel_btn.setOnClickListener(this);
        webview=(CustomWebView) findViewById(R.id.disease_webview);
        WebSettings ws = webview.getSettings();
        
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the dialog opened at the end of initView; this also runs for each later
                // page the view loads.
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
                // Returning true after loading the url keeps every clicked link inside this view.
                view.loadUrl(url);
                return true;
            }
        });
        webview.setDownloadListener(new DownloadListener() {
            
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Only http and https urls are passed on as a view intent; a null url or any other
                // scheme is dropped with no message.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        
                    startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        webview.loadUrl(HttpAction.getWebview(5));
        // The dialog opens after loadUrl has started, and onPageFinished or a key press closes it.
        RequestDailog.showDialog(this, "正在加载...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, closes the loading dialog.
        RequestDailog.closeDialog();
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        // Back with no page history finishes the screen. The method returns false for every key it
        // does not consume, so default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return false;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			// Mirrors the back key: steps back through history first, and closes the screen only
			// when there is no earlier page.
			if(webview.canGoBack()){
				webview.goBack();
			}
			else
				finish();
			break;
		}
	}
}
