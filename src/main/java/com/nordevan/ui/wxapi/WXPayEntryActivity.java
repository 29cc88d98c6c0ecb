/*
 * Handles the WeChat SDK callback for a payment: the intent that starts or reaches this screen is
 * passed to the SDK, which calls onResp with the result. For a pay response with errCode 0 it
 * opens the order list or the user centre according to AppContext.PAYTYPE, then finishes itself
 * and the activity AppManager reports as current. For -1 it does the same, but only after the user
 * taps the alert's button. Any other result leaves the screen open.
 */
package com.nordevan.ui.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.nordevan.base.AppContext;
import com.nordevan.base.AppManager;
import com.nordevan.ui.OrderListActivity;
import com.nordevan.ui.R;
import com.nordevan.ui.UserCenterActivity;
import com.nordevan.utils.DialogUtils;
import com.nordevan.utils.Tools;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	AppManager appManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		appManager=AppManager.getAppManager();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() pointing at the latest delivery when this
		// activity instance is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Tools.Log( "onPayFinish, errCode = " + resp.errCode);
		// 5: WeChat pay response
		if (resp.getType() == 5) {
		int flag=resp.errCode;
			switch (flag) {
			case 0:
				// PAYTYPE 0 leads to the order list and 1 to the user centre; any other value
				// starts nothing, but both activities are still finished.
				if (AppContext.PAYTYPE==0) {
				startActivity(new Intent(WXPayEntryActivity.this,OrderListActivity.class));
				}
				if (AppContext.PAYTYPE==1) {
					startActivity(new Intent(WXPayEntryActivity.this,UserCenterActivity.class));
				}
				finish();
				appManager.currentActivity().finish();

				break;

			case -1:
				DialogUtils.alert(WXPayEntryActivity.this, null, "提示", "当前无法完成微信支付，将要返回个人中心重新付款！", "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (AppContext.PAYTYPE==0) {
							startActivity(new Intent(WXPayEntryActivity.this,OrderListActivity.class));
						}
						if (AppContext.PAYTYPE==1) {
							startActivity(new Intent(WXPayEntryActivity.this,UserCenterActivity.class));
						}
						finish();
						appManager.currentActivity().finish();

					}
				});
				

				break;

			

			}
		}
	}
}
