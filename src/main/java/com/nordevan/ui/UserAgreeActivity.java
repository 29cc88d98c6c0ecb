/*
 * Shows the user agreement page in a web view with a loading dialog and keeps navigation inside
 * it. initView hides one button, wires the other, enables JavaScript and wide-view layout, loads
 * the page from HttpAction.getWebview(6) and then shows the dialog. The web view client closes
 * that dialog once a page finishes. The cancel button and the back key step back through web
 * history, finishing the activity only when there is none.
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

/**
 * 用户注册协议
 *
 */
public class UserAgreeActivity extends Activity implements View.OnClickListener{
	private Context context;
	private CustomWebView webview;
	private Button backout_btn;
	private Button cancel_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useragree);
		initView();
	}
	private void initView(){
		context=this;
		backout_btn=(Button) findViewById(R.id.backout_btn);
		cancel_btn=(Button) findViewById(R.id.cancel_btn);
		backout_btn.setVisibility(View.GONE);
		cancel_btn.setVisibility(View.VISIBLE);
		cancel_btn.setOnClickListener(this);
		webview = (CustomWebView)findViewById(R.id.disease_webview);
		WebSettings ws = webview.getSettings();  
	    ws.setJavaScriptEnabled(true); 
	    ws.setUseWideViewPort(true);  
        ws.setLoadWithOverviewMode(true);
	    // Every link is loaded into this same view and true is returned, so links do not open
	    // another app.
	    webview.setWebViewClient(new WebViewClient(){
	    	@Override
            public void onPageFinished(WebView view, String url) {
            	// Runs after every page load, including later link loads, closing the dialog shown
            	// in initView.
            	RequestDailog.closeDialog();
                super.onPageFinished(view, url);
            }
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
	    	@Override
	    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    		view.loadUrl(url);
	    		return true;
	    	} 
	    });
	    webview.setDownloadListener(new MyWebViewDownLoadListener());
	    webview.loadUrl(HttpAction.getWebview(6));
	    RequestDailog.showDialog(this, "正在加载...");
	}
    private class MyWebViewDownLoadListener implements DownloadListener {  
        @Override  
        public void onDownloadStart(String url, String userAgent,  
                String contentDisposition, String mimetype, long contentLength) { 
            // Only http and https download links are handed to an external viewer through
            // ACTION_VIEW; a null url or any other scheme is ignored.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {   
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));   
            }
        }  
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean isWebViewBack=false;
    	RequestDailog.closeDialog();
    	// Any key, not only back, closes the dialog. Back without history finishes the activity;
    	// false is returned for every key but back-with-history.
    	if(keyCode==KeyEvent.KEYCODE_BACK && webview.canGoBack()){
    		isWebViewBack=true;
    		webview.goBack();
    	}else if(keyCode==KeyEvent.KEYCODE_BACK){
    		finish();
    	}  
		return isWebViewBack;
    } 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_btn:
			// Same rule as the back key: go back in history when possible, otherwise close.
			if(webview.canGoBack()){
				webview.goBack();
			}else{
				finish();
			}
			break;
		default:
			break;
		}
	}
}
