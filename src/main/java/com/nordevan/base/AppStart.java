/*
 * Launch screen that restores the saved login into the shared static state, fades its root view
 * in, then opens the next screen. startAlpha reads both preference stores and, when auto-login is
 * on, copies the stored customer into the application fields. It then plays a 2000 ms fade from
 * 0.3 to full opacity. When the fade ends, another 1000 ms passes before WelcomeActivity opens on
 * first launch, or MainActivity otherwise, and finish stops Back from returning here.
 */
package com.nordevan.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.nordevan.ui.MainActivity;
import com.nordevan.ui.R;
import com.nordevan.ui.WelcomeActivity;
import com.nordevan.utils.SharePreferenceUtil;
import com.nordevan.utils.Tools;
import com.nordevan.view.ConfirmPopupWindow;

/**
 * 应用启动界面
 * 
 */
public class AppStart extends AppLocActivity { 
	private static String TAG = "AppStart";
	private  View view;  
	private ConfirmPopupWindow mConfirmPopupWindow;
	private Context context;
	private LinearLayout appstart_id;
    private  AppContext appContext; 
    protected AppManager appManager;
	/**
	 * Message 0 shows the confirm popup centred on the root view; other message codes are ignored.
	 */
	private Handler popupHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: 
				mConfirmPopupWindow.showViewCenter(view);
				break; 
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		view = View.inflate(this, R.layout.load_activity, null);
		setContentView(view); 
		this.context = this;
		appContext = AppContext.getInstance(); 
		appstart_id = (LinearLayout)findViewById(R.id.appstart_id);
		initPos(); 
		startAlpha(); 
	} 
	
	/**
	 * 透明度动画
	 */
	private void startAlpha() { 
		// Read once into final locals, so the screen chosen later reflects the values at start,
		// not any later change.
		final boolean first = AppContext.config_firstLogin.isFirst();
		Tools.Log(" AppStart_first_ " + first);
		final boolean autologin = AppContext.config_autoLogin.isAutoLoginMode();
		Tools.Log(" AppStart_autologin_ " + autologin);
		if(autologin){
			AppContext.login = true;
			// Replaces whatever customer the application already held with the stored one, whose
			// id then becomes the shared AppContext.customerId.
			AppContext.customers=SharePreferenceUtil.readCustomers(getApplicationContext(), SharePreferenceUtil.USIF);
			AppContext.customerId= AppContext.customers.getCustomerId();
			Tools.Log("AppStart_readCustomers_CustomerId"+ AppContext.customers.getCustomerId());
		}else{
			AppContext.login = false; 
		}
		AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f);
		alpha.setDuration(2000); // 设置动画显示时间
		view.startAnimation(alpha);
		alpha.setAnimationListener(new Animation.AnimationListener() { 
			@Override
			public void onAnimationStart(Animation animation) {
			} 
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			} 
			@Override
			public void onAnimationEnd(Animation animation) { 
				Tools.Log("动画结束 latitude: "+ AppContext.latitude + " longitude: " + AppContext.longitude
						+ " StrLocation"+ AppContext.currentAddress );
				
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						//判断程序是第一次启动
						Intent intent=null;
						if (first) {
							 intent = new Intent(AppStart.this,WelcomeActivity.class);
						} else {
							 intent = new Intent(AppStart.this,MainActivity.class);
						}
						startActivity(intent);
						// The slide transition applies to this switch only because it is set right
						// after startActivity.
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

						finish();
					}
				}, 1000);
				
				
			} 
		});  
	}
	
	@Override
	protected void onStop() {
		super.onStop(); 
	}
}
