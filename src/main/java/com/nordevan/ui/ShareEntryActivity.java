/*
 * Shares one fixed web page to WeChat, either to a chat or to Moments. onCreate creates and
 * registers the WeChat API object, then wires both the row and the icon of each choice to onClick,
 * which passes a local scene constant to sendWxUrl. That method builds the message from Constants
 * and a drawable thumbnail, maps the constant onto the SDK's scene value, sends it and closes the
 * activity.
 */
package com.nordevan.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordevan.data.Constants;
import com.nordevan.utils.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class ShareEntryActivity extends Activity implements View.OnClickListener{

	private IWXAPI api;
	private LinearLayout linearLayout_ciclefriend;
	private LinearLayout linearLayout_weixin;
	private ImageView imageView_ciclefriend;
	private ImageView imageView_weixin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.share_item_dialog);
        // The same app id string creates and registers the API object; sendWxUrl relies on api
        // being set here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",true);
        api.registerApp("YOUR_WX_APP_ID");
		initView();
    }
	private void initView() {
		linearLayout_ciclefriend = (LinearLayout) findViewById(R.id.linearLayout_ciclefriend);
		linearLayout_weixin = (LinearLayout) findViewById(R.id.linearLayout_weixin);
		imageView_ciclefriend = (ImageView) findViewById(R.id.imageView_ciclefriend);
		imageView_weixin = (ImageView) findViewById(R.id.imageView_weixin);
		linearLayout_ciclefriend.setOnClickListener(this);
		linearLayout_weixin.setOnClickListener(this);
		imageView_ciclefriend.setOnClickListener(this);
		imageView_weixin.setOnClickListener(this);
	}
	/**
	 * Local selectors passed from onClick to sendWxUrl, not the SDK's own values; sendWxUrl maps
	 * them onto SendMessageToWX.Req's scene fields.
	 */
	private final static int WXSceneSession = 0;//发送到聊天界面
	private final static int WXSceneTimeline = 1;//发送到朋友圈
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linearLayout_ciclefriend:
		case R.id.imageView_ciclefriend:
			sendWxUrl(WXSceneTimeline);
			break;
		case R.id.linearLayout_weixin:
		case R.id.imageView_weixin:
			sendWxUrl(WXSceneSession);
			break;
		default:
			break;
		}
	}
	public void sendWxUrl(int wxsceneTime) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = Constants.webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = Constants.title;
		msg.description = Constants.description;
		Bitmap thumb = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.share_icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Any value other than WXSceneSession goes to Moments.
		if(wxsceneTime==WXSceneSession){
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}else{
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		api.sendReq(req);
		// The activity closes right after sending, whatever sendReq returns.
		finish();
	}
	
	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds to the type, so "webpage" at 12345 ms gives
		// "webpage12345"; a null type yields the bare number.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
