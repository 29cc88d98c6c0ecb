/*
 * Login screen that enables its button only when the mobile field holds 11 characters and the
 * password, with ideographic spaces removed, holds at least 6. Pressing the button checks the
 * network; getData then shows a dialog, and sendRequest posts mobile and password to HttpAction
 * command 0 through VolleySocket. The listener reads the reply's JSON flag. On "0" it shows an
 * alert chosen by the fail code. On "1" it stores the customer in AppContext and shared
 * preferences, sends a broadcast and opens MainActivity. The other two links open RegisterActivity
 * in new-user or password-recovery mode.
 */
package com.nordevan.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordevan.base.AppContext;
import com.nordevan.base.AppManager;
import com.nordevan.base.BaseActivity;
import com.nordevan.data.Customers;
import com.nordevan.data.HttpAction;
import com.nordevan.data.RequestBean;
import com.nordevan.data.ResultBean;
import com.nordevan.socket.SocketListener;
import com.nordevan.socket.VolleySocket;
import com.nordevan.utils.DialogUtils;
import com.nordevan.utils.NetworkUtils;
import com.nordevan.utils.SharePreferenceUtil;
import com.nordevan.utils.SysConstants;
import com.nordevan.utils.UIHelper;
import com.nordevan.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private EditText login_name = null;
	private EditText login_password = null;
	private Button bt_login = null;
	private TextView forget = null;
	private TextView newuser = null;
	private TextView title_text=null;
	private TextView bt_login_back=null;
	private String mobile; 
	private String password;
	private Customers customers;
	private Resources resources;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		AppManager.getAppManager().addActivity(this);
		resources=getResources();
		initView();
		NetworkUtils.isConnected(LoginActivity.this);
	}

	private void initView(){
		bt_login = (Button) findViewById(R.id.bt_login);
		login_name = (EditText) findViewById(R.id.phone_login);
		login_password=(EditText) findViewById(R.id.password);
		forget=(TextView) findViewById(R.id.remember);
		newuser=(TextView) findViewById(R.id.newuser);
		title_text=(TextView) findViewById(R.id.title_text);
		bt_login_back=(TextView) findViewById(R.id.bt_login_back);
		bt_login_back.setOnClickListener(this);
		// The button starts disabled, and only the two text watchers below can turn it on.
		bt_login.setClickable(false);
		bt_login.setEnabled(false);
		bt_login.setOnClickListener(this);
		newuser.setOnClickListener(this);
		forget.setOnClickListener(this);
		
		login_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				bt_login.setTextColor(resources.getColor(R.color.white));
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				bt_login.setTextColor(getResources().getColor(R.color.white));
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// A mobile length other than 11 always disables the button. With 11 characters it
				// enables only if the password already qualifies; otherwise it keeps the state the
				// password watcher last set. For example, 11 digits with a 3-character password
				// stays disabled.
				if(login_name.getText().toString().trim().length()!=11){
					bt_login.setEnabled(false);
					bt_login.setClickable(false);
					bt_login.setBackgroundColor(resources.getColor(R.color.b_grey));
				}else if(login_password.getText().toString().replaceAll("　", "").trim().length()>=6){
					bt_login.setEnabled(true);
					bt_login.setClickable(true);
					bt_login.setBackgroundColor(resources.getColor(R.color.title_bg));
				}
			}
		}); 
		
		login_password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				String mobile = login_name.getText().toString();
				String paw = login_password.getText().toString().replaceAll("　", "");
				// Both rules are checked again on each password edit, so this watcher can enable
				// or disable the button. The mobile is trimmed before its 11-character check.
				if(mobile.trim().length()==11&&paw.trim().length()>=6){
					bt_login.setClickable(true);
					bt_login.setEnabled(true);
					bt_login.setBackgroundColor(resources.getColor(R.color.title_bg));
				}
				else{
					bt_login.setClickable(false);
					bt_login.setEnabled(false);
					bt_login.setBackgroundColor(resources.getColor(R.color.b_grey));
				}
			}
		}); 
		
	}
	
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.bt_login_back:
			finish();
			break;
		case R.id.bt_login:
			// The trimmed fields are read fresh on each press; sendRequest later puts these values
			// into the request.
			mobile=null;
			password=null;
			mobile=login_name.getText().toString().trim();
			password=login_password.getText().toString().trim();
			// Without a network connection, only an alert is shown and no request is made.
			if(AppContext.getInstance().isNetworkConnected())
				getData(0);
			else
				DialogUtils.alert(LoginActivity.this, null, "温馨提示", "当前手机没有网络信号哦！", "确定",null);
			break;
		
		case R.id.newuser:
			Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
			// The UIHelper flag tells RegisterActivity which mode to open in; the recovery link
			// below passes flag_rpw instead.
			intent.putExtra("flag", UIHelper.flag_nuser);
			startActivity(intent);	
		break;
		
		case R.id.remember:
			// Sets this screen's title text before opening the recovery screen.
			title_text.setText("找回密码");
			Intent intent_rpw=new Intent(LoginActivity.this,RegisterActivity.class);
			intent_rpw.putExtra("flag", UIHelper.flag_rpw);
			startActivity(intent_rpw);	
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void getData(int flag) {
		
		super.getData(flag);
		// The response callback closes this dialog as its first step, so every reply, successful
		// or not, dismisses it.
		RequestDailog.showDialog(this, "正在登录...");
		// The listener is built once and reused, so repeated presses share the same callback.
		if(m_listener == null){
			m_listener = new SocketListener(){
			@Override
			public void response(ResultBean result) {
					
					RequestDailog.closeDialog();
					if (result.isSucceed()) {
						switch(result.getFlag()){
						case 0:
							try {
								JSONObject data_object = new JSONObject(result.getStr_result());
								String flag = data_object.getString("flag");
								
								// A "0" flag reads a fail code and shows the matching alert. A
								// code that matches none of the five constants shows nothing.
								if(flag.equalsIgnoreCase("0")){
									String fail = data_object.getString("fail");
									
									if(fail.equalsIgnoreCase(SysConstants.IS_MULTI_RESULT)){
										
										DialogUtils.alert(LoginActivity.this, null, "温馨提示", "当前手机存在风险，请与客服人员联系排查，或者更换其它账号登录~", "确定",null);
										
									}else if(fail.equalsIgnoreCase(SysConstants.IS_UNKNOWN_RESULT)){
										
										DialogUtils.alert(LoginActivity.this, null, "温馨提示", "出现未知错误 ~", "确定",null);
										
									}else if(fail.equalsIgnoreCase(SysConstants.IS_ENABLED_RESULT)){
										
										DialogUtils.alert(LoginActivity.this, null, "温馨提示", "当前手机号已经被管理员禁用，请联系客服人员，或者更换其它账号登录~", "确定",null);
										
									}else if(fail.equalsIgnoreCase(SysConstants.IS_NOTEXSIT_RESULT)){
										
										DialogUtils.alert(LoginActivity.this, null, "温馨提示", "当前手机号不存在，请注册后重新登录哦~", "确定",null);
										
									}else if(fail.equalsIgnoreCase(SysConstants.IS_ERROR_RESULT)){
										
										DialogUtils.alert(LoginActivity.this, null, "温馨提示", "当前密码不正确哦，再仔细想想吧~", "确定",null);
										
									}
								}
								
								if(flag.equalsIgnoreCase("1")){
									
									// Parses the nested customer JSON, then marks the app as
									// logged in and keeps the user and id in AppContext. It also
									// turns on auto-login and saves the customer to shared
									// preferences.
									customers=JSON.parseObject(data_object.getString("customer"), Customers.class);
									AppContext.login = true;
									AppContext.getInstance().saveUserInfo(customers);
									AppContext.customerId = customers.getCustomerId();
									AppContext.config_autoLogin.setAutoLoginMode(true);

									SharePreferenceUtil.saveCustomers(LoginActivity.this, SharePreferenceUtil.USIF,customers);
									
									//上传位置信息
									Intent m_intent = new Intent("COM.DGL.RECEIVER.UUINFO");
									// Sends an implicit broadcast with the action string built
									// above, before MainActivity opens and this screen finishes.
									LoginActivity.this.sendBroadcast(m_intent);
									startActivity(new Intent(LoginActivity.this, MainActivity.class));
									finish();
								}

							} 
							catch (Exception e) {
								// A malformed reply or a missing key only prints a stack trace,
								// and the user sees no message.
								e.printStackTrace();
							}
							break;
						}
					}
					else{
						// Every failed request, whatever its flag, shows the same maintenance
						// toast.
						UIHelper.ToastMessage(LoginActivity.this, "系统正在维护,请稍候再试~");
						RequestDailog.closeDialog();
					}
				}
			};
		}
		sendRequest(flag);
	}
	
	private void sendRequest(int flag){
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setRequest_flag(flag);
		m_request.setListener(m_listener);
		switch(flag){
		
		case 0 :
			
			Map<String,String> user_info = new HashMap<String,String>();
			// Mobile and password come from the fields set in onClick, so this request must follow
			// a login press.
			user_info.put("mobile", mobile);
			user_info.put("password", password);
			m_request.setUrl(HttpAction.getCommand(0));
			m_request.setStr_parmas(user_info);
			VolleySocket.getStringRequest(m_request);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always opens MainActivity and finishes this screen, then still passes the key
			// to the default handler.
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
