/*
 * Drives a phone-number verification screen used both for signing up and for password recovery,
 * chosen by the "flag" intent extra. Text watchers enable the get-code button once the phone field
 * holds eleven characters and enable the register button once a six-character code is also typed.
 * Tapping get-code starts a 60-second TimeCount and sends a Volley request whose JSON reply stores
 * the server's randomKey. Tapping register compares the typed code with that key and, if the
 * agreement box is checked, hands phone, key and flag to RegisterNextActivity.
 */
package com.nordevan.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordevan.base.BaseActivity;
import com.nordevan.data.HttpAction;
import com.nordevan.data.RequestBean;
import com.nordevan.data.ResultBean;
import com.nordevan.socket.SocketListener;
import com.nordevan.socket.VolleySocket;
import com.nordevan.utils.DialogUtils;
import com.nordevan.utils.StringUtils;
import com.nordevan.utils.Tools;
import com.nordevan.utils.UIHelper;
import com.nordevan.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

	private CheckBox agreecb = null;
	private TextView agreetext1 = null;
	private LinearLayout agreetv;

	private TimeCount time;
	private Button bt_getvm = null;
	private Button bt_register = null;
	private TextView bt_shu = null;

	private EditText et_register_phone = null;

	private EditText et_vvnumb = null;

	private Resources resources;
	/**
	 * Kept as the string "false"; flags instead holds the mode read from the intent.
	 */
	private String register = "false";
	private String flags;
	private String phone;
	private String validateCode;
	private String randomKey;
	private InputMethodManager imm;

	private String formatPhone = "^((13[0-9])|(15[^4,\\D])|(18[0,2-9]))\\d{8}$";// 验证手机号
	private boolean validatePhone = false;

	private TextView bt_register_back =null;

	private boolean isCountdown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		this.flags = getIntent().getStringExtra("flag");
		this.resources = getResources();
		this.imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Counts down 60 seconds, ticking once per second.
		time = new TimeCount(60000, 1000);
		initView();
	}

	private void initView() {
		bt_register = (Button) findViewById(R.id.bt_register);
		bt_getvm = (Button) findViewById(R.id.bt_getvm);
		bt_shu = (TextView) findViewById(R.id.bt_shu);
		this.agreecb = (CheckBox) findViewById(R.id.agree);
		this.agreetv = (LinearLayout) findViewById(R.id.linear_agree);

		this.et_vvnumb = (EditText) findViewById(R.id.et_vvnumb);
		this.et_register_phone = (EditText) findViewById(R.id.et_register_phone);

		// The get-code button starts disabled and grey until the phone watcher sees eleven
		// characters.
		bt_getvm.setEnabled(false);
		bt_getvm.setTextColor(resources.getColor(R.color.white));
		bt_getvm.setBackgroundColor(resources.getColor(R.color.b_grey));

		this.agreetext1 = (TextView) findViewById(R.id.agreetext1);
		agreetext1.setOnClickListener(this);
		
		bt_register_back = (TextView) findViewById(R.id.bt_register_back);
		bt_register_back.setOnClickListener(this);

		bt_register.setOnClickListener(this);
		// Must follow setOnClickListener, because setting a click listener makes the view
		// clickable again; the code watcher is what flips it back on.
		bt_register.setClickable(false);
		bt_getvm.setOnClickListener(this);

		// Sets only the get-code button's look and enabled state; it never touches the countdown.
		et_register_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				bt_getvm.setTextColor(resources.getColor(R.color.white));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				bt_getvm.setTextColor(getResources().getColor(R.color.white));
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String phoneNb = et_register_phone.getText().toString();
				// The length is checked after trimming, so eleven digits padded with spaces still
				// pass. The field content is not checked against formatPhone here.
				if (phoneNb.trim().length() != 11) {
					bt_getvm.setEnabled(false);
					bt_getvm.setTextColor(resources.getColor(R.color.text_grey));
					bt_getvm.setBackgroundColor(resources.getColor(R.color.b_grey));
				} else {
					bt_getvm.setEnabled(true);
					bt_getvm.setTextColor(resources.getColor(R.color.white));
					bt_getvm.setBackgroundColor(resources.getColor(R.color.title_bg));
				}
			}
		});

		this.et_vvnumb.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				String phoneNb = et_register_phone.getText().toString();
				// Full-width (ideographic) spaces are stripped before the length test, so six
				// digits with such padding still count as a full code.
				String vVnb = et_vvnumb.getText().toString().replaceAll("　", "");
				// Both conditions are rechecked only when the code field changes, so editing the
				// phone afterwards does not update the register button.
				if (phoneNb.trim().length() == 11 && vVnb.trim().length() == 6) {
					bt_register.setClickable(true);
					bt_register.setBackgroundColor(resources
							.getColor(R.color.title_bg));
				} else {
					bt_register.setClickable(false);
					bt_register.setBackgroundColor(resources
							.getColor(R.color.b_grey));
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_register_back:
			finish();
			break;
		case R.id.bt_getvm:
			phone = et_register_phone.getText().toString().trim();
			// Only emptiness is checked; the button itself is only enabled for eleven characters.
			// The countdown starts before the request is sent, so onFinish is called by hand if
			// the reply reports a failure.
			if (!StringUtils.isEmpty(phone)) {
				// Calls equals on flags, so the launching intent must supply a "flag" extra.
				// flag_rpw selects recovery (request 1); anything else selects sign-up (request
				// 0).
				if (flags.equals(UIHelper.flag_rpw)) {
					time.start();
					getData(1);
				} else {
					time.start();
					getData(0);
				}
			} else {
				DialogUtils.alert(this, null, "温馨提示", "手机号码不能为空哦~",
						"确定", null);

			}
			break;
		case R.id.bt_register:
			validateCode = et_vvnumb.getText().toString().trim();
			// randomKey stays null until a reply with flag "1" arrives, and equalsIgnoreCase(null)
			// is false, so tapping register before any successful request shows the wrong-code
			// alert.
			if (validateCode.equalsIgnoreCase(randomKey)) {
				if (agreecb.isChecked()) {
					Intent next = new Intent(this, RegisterNextActivity.class);
					next.putExtra("phone", et_register_phone.getText().toString().trim());
					// Passes the server key, not the typed text; they only differ in letter case
					// at this point.
					next.putExtra("verifyCode", randomKey);
					next.putExtra("flag", flags);
					startActivity(next);
					finish();
				} else {
					DialogUtils.alert(this, null, "温馨提示", "请同意我们的用户协议哦~",
							"确定", null);
				}

			} else {
				DialogUtils.alert(this, null, "温馨提示", "请输入正确的验证码~",
						"确定", null);
			}
			break;
		case R.id.linear_agree:
		case R.id.agreetext1:
			startActivity(new Intent(this, UserAgreeActivity.class));
			break;
		default:
			break;
		}
	}

	/*********************************************** 获取验证码请求数据处理开始 ***********************************************/
	public void getData(int flag) {
		super.getData(flag);
		// The listener is built once and reused for every later request. It branches on the
		// result's flag rather than on the argument, so one instance serves both modes.
		if (m_listener == null)
			m_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0: // 注册新用户

							try {
								JSONObject data_object = new JSONObject(
										result.getStr_result());
								Tools.Log(data_object.toString());
								// The reply's "flag" field is a string status, separate from the
								// request flag: "0" failed, "1" succeeded and carries randomKey,
								// "3" means the number is already verified. Any other value leaves
								// the countdown running.
								String flag = data_object.getString("flag");
								if (flag.equalsIgnoreCase("0")) {
									DialogUtils.alert(RegisterActivity.this,
											null, "温馨提示", "获取失败了~ 重新获取吧",
											"确定", null);
									time.cancel();
									// cancel stops the ticks but does not fire onFinish, so it is
									// called directly to restore the "get again" button at once.
									time.onFinish();

								}
								if (flag.equalsIgnoreCase("1")) {
									validatePhone = true;
									// Overwrites any earlier key, so only the code from the latest
									// successful request is accepted.
									randomKey = data_object
											.getString("randomKey");
								}
								if (flag.equalsIgnoreCase("3")) {
									DialogUtils
											.alert(RegisterActivity.this, null,
													"温馨提示",
													"当前手机已经验证过哦，换个手机号吧！~", "确定",
													null);

									time.cancel();
									time.onFinish();

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;

						case 1: // 请求找回密码
							try {
								JSONObject data_object = new JSONObject(
										result.getStr_result());
								Tools.Log(data_object.toString());
								// Same status scheme as sign-up, plus "2" for a server-side error;
								// here "3" means the number has never registered.
								String _flag = data_object.getString("flag");

								if (_flag.equalsIgnoreCase("0")) {
									DialogUtils.alert(RegisterActivity.this,
											null, "温馨提示", "获取失败了~ 重新获取吧",
											"确定", null);
									time.cancel();
									time.onFinish();
								}
								if (_flag.equalsIgnoreCase("1")) {
									validatePhone = true;
									randomKey = data_object
											.getString("randomKey");
								}
								if (_flag.equalsIgnoreCase("2")) {
									DialogUtils.alert(RegisterActivity.this,
											null, "温馨提示", "内部错误，还是联系一下系客服吧~",
											"确定", null);
									
									time.cancel();
									time.onFinish();
								}
								if (_flag.equalsIgnoreCase("3")) {
									DialogUtils.alert(RegisterActivity.this,
											null, "温馨提示",
											"当前手机未注册过哦，换个手机号吧！~", "确定", null);
									
									time.cancel();
									time.onFinish();

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							break;

						default:
							break;
						}
					} else {
						// A failed transport result closes the progress dialog and resets the
						// countdown, whatever the request was.
						UIHelper.ToastMessage(RegisterActivity.this,
								"系统正在维护,请稍候再试~");
						RequestDailog.closeDialog();
						time.cancel();
						time.onFinish();
					}
				}
			};
		sendRequest(flag);
	}

	private void sendRequest(int flag) {
		// Each call builds a fresh RequestBean carrying this activity, the request flag and the
		// shared listener, so the reply reaches response with the matching flag.
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setRequest_flag(flag);
		m_request.setListener(m_listener);
		switch (flag) {
		case 0:
			Tools.Log("注册新用户\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
			Map<String, String> user_info = new HashMap<String, String>();
			Tools.Log("mobile = " + phone);
			user_info.put("mobile", phone);
			m_request.setStr_parmas(user_info);
			// Both branches send the same single "mobile" parameter and differ only in the
			// HttpAction command index: 3 for sign-up, 5 for recovery.
			m_request.setUrl(HttpAction.getCommand(3));
			VolleySocket.getStringRequest(m_request);
			break;
		case 1:
			Tools.Log("请求找回密码\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
			Map<String, String> user_info1 = new HashMap<String, String>();
			Tools.Log("mobile = " + phone);
			user_info1.put("mobile", phone);
			m_request.setStr_parmas(user_info1);
			m_request.setUrl(HttpAction.getCommand(5));
			VolleySocket.getStringRequest(m_request);
			break;
		default:
			break;
		}

	}

	/*********************************************** 获取验证码请求数据处理结束 ***********************************************/

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and finishes, then still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent startMain = new Intent(this, MainActivity.class);
			startActivity(startMain);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so they do not update bt_getvm after the activity is gone.
		time.cancel();
		super.onDestroy();
	}

	/*********************************************** 验证码倒计时开始 ***********************************************/

	private static boolean inputFormat(String input, String regex) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);
		// Uses find rather than matches, so with an anchored regex such as formatPhone the whole
		// input must fit anyway.
		return matcher.find();
	}

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Re-enables the button whatever the phone field holds, so a shortened number can still
		 * request a code after the countdown.
		 */
		public void onFinish() {
			bt_getvm.setText("重新获取");
			bt_getvm.setClickable(true);
			bt_getvm.setEnabled(true);
			bt_getvm.setTextColor(resources.getColor(R.color.white));
			bt_getvm.setBackgroundColor(resources.getColor(R.color.title_bg));
		}

		public void onTick(long millisUntilFinished) {
			bt_getvm.setClickable(false);
			bt_getvm.setTextColor(resources.getColor(R.color.white));
			bt_getvm.setBackgroundColor(resources.getColor(R.color.b_grey));
			// Integer division floors the remaining time, so 59 400 ms shows as (59) and the last
			// tick, under a second, shows (0).
			bt_getvm.setText("(" + millisUntilFinished / 1000L + ")" + "重新获取");
		}
	}
	/*********************************************** 验证码倒计时结束 ***********************************************/

}
