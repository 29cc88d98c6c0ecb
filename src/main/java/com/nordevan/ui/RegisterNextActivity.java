/*
 * Completes the second step of sign-up or password reset: the phone number and verification code
 * arrive in the launching intent, the user types a password, and one request is sent. The "flag"
 * extra picks the mode. It sets the title in initView and chooses request flag 0 or 1 in onClick.
 * That flag then selects the URL and parameters in sendRequest and the reply branch in the shared
 * listener. A successful sign-up stores the customer and opens MainActivity; a successful reset
 * leads to LoginActivity.
 */
package com.nordevan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordevan.base.AppContext;
import com.nordevan.base.BaseActivity;
import com.nordevan.data.Customers;
import com.nordevan.data.HttpAction;
import com.nordevan.data.RequestBean;
import com.nordevan.data.ResultBean;
import com.nordevan.socket.SocketListener;
import com.nordevan.socket.VolleySocket;
import com.nordevan.utils.DialogUtils;
import com.nordevan.utils.SharePreferenceUtil;
import com.nordevan.utils.StringUtils;
import com.nordevan.utils.Tools;
import com.nordevan.utils.UIHelper;
import com.nordevan.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNextActivity extends BaseActivity {
	
	private Button bt_register = null;
	private EditText et_register_phone = null;
	private EditText et_vvnumb = null;
	private TextView bt_register_back = null;
	/**
	 * Matches 11 digits starting with 13x, 15x other than 154, 180 or 185 to 189; 15512345678
	 * matches, 15412345678 does not.
	 */
	private String formatPhone="^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";//手机号格式
	/**
	 * Anchored at both ends, so find() in inputFormat acts as a whole-string match of 6 to 16
	 * ASCII letters or digits: "abc123" passes, while "abc12" (five characters) and "abc 123" (a
	 * space) fail.
	 */
	private String formatPWD="(^([a-zA-Z0-9]){6,16}$)";
	private String phone;
	private String verifyCode;
	private InputMethodManager imm;//输入法管理
	private Resources resources;
	/**
	 * Set from the trimmed field in onClick; the reset request sends this value, while the sign-up
	 * request rereads the field.
	 */
	private String password;
	public static final String KEY_NAME = "name";
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_AUTO_LOGIN = "auto_login";
	/**
	 * Value equal to UIHelper.flag_rpw means password reset and anything else means sign-up; it is
	 * dereferenced directly, so the extra must be present.
	 */
	private String flags;
	private TextView title_text_next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registernext);
		imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Extras are read before initView, which puts phone into the field and compares flags.
		phone=getIntent().getStringExtra("phone");
		verifyCode=getIntent().getStringExtra("verifyCode");
		flags=getIntent().getStringExtra("flag");
		resources=getResources();
		initView();
		// Added after initView because et_vvnumb is assigned there.
		et_vvnumb.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Full-width spaces are removed before the length check, so six of them count as
				// zero characters. At six or more remaining characters with a non-empty phone
				// field the button is enabled; otherwise only its background turns grey and its
				// enabled state is left as it was.
				String pwd = et_vvnumb.getText().toString().replaceAll("　", "");
				if(pwd.trim().length()>=6&&et_register_phone.getText().toString().trim().length()!=0){
					showAble(true);
				}else{
					bt_register.setBackgroundColor(resources.getColor(R.color.b_grey));
				}
			}
		});
	}
	private void initView(){
		bt_register_back=(TextView) findViewById(R.id.bt_register_back);
		bt_register_back.setOnClickListener(this);
		bt_register=(Button) findViewById(R.id.bt_register_next);
		et_register_phone=(EditText) findViewById(R.id.et_register_phone_next);
		// The number comes from the previous screen and cannot be edited here.
		et_register_phone.setEnabled(false);
		et_register_phone.setText(phone);
		title_text_next=(TextView) findViewById(R.id.title_text_next);
		if(flags.equals(UIHelper.flag_rpw)){
			title_text_next.setText("重置密码");
		}
		et_vvnumb=(EditText) findViewById(R.id.et_vvnumb_next);
		bt_register.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_register_back:
			finish();
			break;
		case R.id.bt_register_next:
			phone = et_register_phone.getText().toString().trim();
			password=et_vvnumb.getText().toString().trim();
			if (!StringUtils.isEmpty(phone)) {
			}
			// An empty password, or one that fails the pattern, stops the request with a toast.
			if (StringUtils.isEmpty(password) || !inputFormat(password, formatPWD)) {
				UIHelper.ToastMessage(view.getContext(),
						getResources().getString(R.string.update_pass_prompt));
				break;
			}
			// Connectivity is checked before any dialog or request is shown.
			AppContext appContext = (AppContext) getApplication();
			if (appContext.isNetworkConnected()) {
				if(flags.equals(UIHelper.flag_rpw)){
					getData(1);
				}else{
					getData(0);
				}
			} else {
				// When offline, the button is disabled; the password field stays editable, so an edit
				// enables the button again.
				showAble(false);
				UIHelper.ToastMessage(appContext,
						appContext.getString(R.string.network_not_connected));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 注册按钮是否可用
	 */
	public void showAble(boolean flag) {
		// Both branches leave the password field enabled; only the button's enabled state and
		// colour differ.
		if (flag) {
			bt_register.setEnabled(true);
			bt_register.setBackgroundColor(resources.getColor(R.color.title_bg));
			et_vvnumb.setEnabled(true);
		} else {
			bt_register.setEnabled(false);
			bt_register.setBackgroundColor(resources.getColor(R.color.b_grey));
			et_vvnumb.setEnabled(true);
		}
	}
	
	/**
	 * 正则校验格式
	 */
	private static boolean inputFormat(String input, String regex) {
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(input);
		return m.find();
	}
	
	@Override
	public void getData(int flag) {
		super.getData(flag);
		RequestDailog.showDialog(this, "正在注册...");
		// m_listener is inherited and built once; later calls reuse the same listener.
		if (m_listener == null) {
			m_listener = new SocketListener() {
				@Override
				public void response(ResultBean result) {
					RequestDailog.closeDialog();
					// 下面处理返回结果
					if (result.isSucceed()) {
						// The reply's flag picks the branch: 0 for sign-up replies and 1 for reset
						// replies, matching the flag given to getData. Within each, the "flag"
						// string in the JSON body picks the dialog; a value not listed shows
						// nothing, and a parse error is only printed.
						switch (result.getFlag()) {
						case 0:
							
 try{
final JSONObject data_object = new JSONObject(result.getStr_result());
	final String flag=data_object.getString("flag");
	   if(flag.equals("0")){//注册失败
		   DialogUtils.alert(RegisterNextActivity.this, resources.getDrawable(R.drawable.tishi), "温馨提示", "注册失败了，请重新提交~", "确定", null);
	   }else if(flag.equals("1")){//注册成功
		   // The customer is parsed and stored only when the user taps the dialog button, not when
		   // the reply arrives.
		   DialogUtils.alert(RegisterNextActivity.this, null, "成功", "您已注册成功~", "确定",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Customers cus=new Customers();
					try {
						 // If the body has no "customer" key, getString throws and the empty
						 // Customers built above is what gets stored.
						 cus = JSON.parseObject(data_object.getString("customer"),Customers.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Tools.Log("注册成功封装id："+cus.getCustomerId());
					// The customer is kept in the application object, auto-login is switched on
					// and the same object is written to shared preferences, all before
					// MainActivity starts and this screen closes.
					AppContext.getInstance().saveUserInfo(cus);
					AppContext.config_autoLogin.setAutoLoginMode(true);
					SharePreferenceUtil.saveCustomers(getApplicationContext(),SharePreferenceUtil.USIF, cus);
					Intent intent=new Intent();
					intent.setClass(RegisterNextActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			});
	   }else if(flag.equals("2")){//手机已注册
		   DialogUtils.alert(RegisterNextActivity.this, resources.getDrawable(R.drawable.tishi), "温馨提示", "该手机已经注册~", "确定", null);
	   }else if(flag.equals("3")){//未验证
		   DialogUtils.alert(RegisterNextActivity.this, resources.getDrawable(R.drawable.tishi), "温馨提示", "该手机未验证通过~", "确定", null);
	   }else if(flag.equals("4")){//验证码错误
		   DialogUtils.alert(RegisterNextActivity.this, resources.getDrawable(R.drawable.tishi), "温馨提示", "验证码输入错误~", "确定", null);
	   }else if(flag.equals("5")){//手机号被限制 暂时无法注册本软件
		   DialogUtils.alert(RegisterNextActivity.this, resources.getDrawable(R.drawable.tishi), "温馨提示", "此手机号暂时无法注册本软件，请联系客服说明情况~", "确定", null);
	   }

			} 
catch(Exception e){
	e.printStackTrace();
}
						break;
						case 1:
							try{
								final JSONObject data_object = new JSONObject(result.getStr_result());
								Tools.Log(data_object.toString());
								String _flag=data_object.getString("flag");
									if(_flag.equalsIgnoreCase("0")){
										DialogUtils.alert(RegisterNextActivity.this, null,"温馨提示" , "操作失败了~ 重新来一遍吧", "确定",  null);
									}
									if(_flag.equalsIgnoreCase("1")){
										// createDialog's two buttons both lead to LoginActivity.
										createDialog(RegisterNextActivity.this, "温馨提示", "操作成功，稍后请使用新密码重新登录吧!");
									}
									if(_flag.equalsIgnoreCase("2")){
										DialogUtils.alert(RegisterNextActivity.this, null,"温馨提示" , "内部错误，还是联系一下系客服吧~", "确定",  null);
									}
								
							}catch(Exception e){
								e.printStackTrace();
							}
						default:
							break;
						}
					} else {
						UIHelper.ToastMessage(RegisterNextActivity.this,"系统正在维护,请稍候再试~");
					}

				}
			};
		}
		sendRequest(flag);
	}
	/**
	 * Builds one request bound to this activity and the shared listener, fills its parameters by
	 * flag and hands it to VolleySocket.
	 */
	private void sendRequest(int flag){
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setRequest_flag(flag);
		m_request.setListener(m_listener);
		Map<String, String> user_info = new HashMap<String, String>();
		switch (flag) {
		case 0:
		// 添加参数
			password=et_vvnumb.getText().toString().trim();
			Tools.Log("mobile = "+phone);
			Tools.Log("imei = "+AppContext.imei);
			Tools.Log("latitude = "+AppContext.latitude.toString());
			Tools.Log("lontitude = "+AppContext.longitude.toString());
			user_info.put("mobile", phone);
			user_info.put("verifyCode", verifyCode);
			user_info.put("password", password);
			user_info.put("imei",AppContext.imei);
			user_info.put("latitude",AppContext.latitude.toString());
			user_info.put("longitude",AppContext.longitude.toString());
			m_request.setUrl(HttpAction.getCommand(4));
			break;
		case 1:
			Tools.Log("mobile = "+phone);
			// Reset posts only the phone and the new password, under the key xinPwd, to command 6;
			// no verification code is sent.
			user_info.put("mobile", phone);
			user_info.put("xinPwd", password);
			m_request.setUrl(HttpAction.getCommand(6));
			break;
		// Any other flag leaves the parameter map empty and sets no URL.
		default:
			break;
		}
		m_request.setStr_parmas(user_info);
		VolleySocket.getStringRequest(m_request);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back opens MainActivity and closes this screen; the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	startActivity(new Intent(RegisterNextActivity.this,MainActivity.class));
			finish();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
	
	/**
	 * Both buttons share the listener field below.
	 */
	public void createDialog(Context con, String title, String content) {
		AlertDialog isExit = new AlertDialog.Builder(con).create();
		// 设置提示框标题
		isExit.setTitle(title);
		// 设置要显示的信息
		isExit.setMessage(content);
		// 添加按钮并添加监听器
		isExit.setButton("确定", listener);
		isExit.setButton2("取消", listener);
		// 显示对话框
		isExit.show();
	}
	
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			// Positive and negative act the same; any other button value does nothing.
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE// 确定按钮的响应事件
			:
				startActivity(new Intent(RegisterNextActivity.this,LoginActivity.class));
				finish();
				break;
			case AlertDialog.BUTTON_NEGATIVE:// 取消按钮的响应事件
				startActivity(new Intent(RegisterNextActivity.this,LoginActivity.class));
				finish();
				break;
			}
		}
	};
}
