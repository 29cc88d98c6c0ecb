/*
 * Exercises the account screens under Robolectric, using the PlatformServer that AppTestBase sets
 * up. The tests check the login state and customer held in AppContext, the saved preferences,
 * alerts, toasts and which activity starts next. Helpers fill a screen and submit it, then pump
 * the main looper until the server's answer is handled. Each test uses its own phone number, and
 * customers that must already exist are registered directly through the server.
 */
package com.nordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.CheckBox;

import com.nordevan.base.AppContext;
import com.nordevan.ui.LoginActivity;
import com.nordevan.ui.MainActivity;
import com.nordevan.ui.R;
import com.nordevan.ui.RegisterActivity;
import com.nordevan.ui.RegisterNextActivity;
import com.nordevan.utils.NetworkUtils;
import com.nordevan.utils.SharePreferenceUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import platform.PlatformServer;

public class AccountTest extends AppTestBase {

	/**
	 * Starts a fresh LoginActivity and fills both fields. Callers then read the login button's
	 * enabled state or click it.
	 */
	static LoginActivity typeLogin(String mobile, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.phone_login, mobile);
		type(login, R.id.password, password);
		return login;
	}

	/**
	 * Makes the active network a disconnected mobile connection, so later requests in the same
	 * test take the no-network path.
	 */
	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
	}

	static void loginFails(String mobile, String password, String alert) {
		// Reset first, so the wait below cannot be satisfied by an alert left over from an earlier
		// attempt.
		ShadowAlertDialog.reset();
		click(typeLogin(mobile, password), R.id.bt_login);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The actual message is the assertion text, so a mismatch shows what the app said.
		// startsWith allows extra wording after the expected part.
		assertTrue(alertMessage(), alertMessage().startsWith(alert));
		assertFalse(AppContext.login);
	}

	static void pressOk() {
		// Button -1 is DialogInterface.BUTTON_POSITIVE. The 10 ms idle lets the work posted by the
		// click run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		idleFor(10);
	}

	/**
	 * Opens RegisterActivity with the given flag extra, types the phone and asks for a code. The
	 * server's reply arrives later, so callers must wait for it.
	 */
	static RegisterActivity askCode(String flag, String mobile) {
		ShadowAlertDialog.reset();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				new Intent().putExtra("flag", flag)).setup().get();
		type(register, R.id.et_register_phone, mobile);
		click(register, R.id.bt_getvm);
		return register;
	}

	/**
	 * Opens step two directly with the extras that step one would pass, and types a valid
	 * password, so each caller changes only what it is testing.
	 */
	static RegisterNextActivity next(String mobile, String code, String flag) {
		RegisterNextActivity next = Robolectric.buildActivity(RegisterNextActivity.class, new Intent()
				.putExtra("phone", mobile).putExtra("verifyCode", code).putExtra("flag", flag)).setup().get();
		type(next, R.id.et_vvnumb_next, "abc123");
		return next;
	}

	/**
	 * The customer is registered straight through the server, so this test starts at the login
	 * screen.
	 */
	@Test
	public void registeredPhoneLogsInRemembersTheCustomerAndAsksForTheUpload() throws Exception {
		register("13900000001", "abc123");
		LoginActivity login = typeLogin("13900000001", "abc123");
		assertTrue(login.findViewById(R.id.bt_login).isEnabled());
		click(login, R.id.bt_login);
		// The login answer is handled asynchronously, so the test pumps the looper until
		// AppContext.login turns true.
		waitFor(() -> AppContext.login);
		assertEquals(server.customer("13900000001").getString("customerId"), AppContext.customerId);
		assertEquals("13900000001", AppContext.customers.getMobile());
		assertTrue(AppContext.config_autoLogin.isAutoLoginMode());
		// The customer saved under the USIF key must match the one held in memory.
		assertEquals(AppContext.customerId,
				SharePreferenceUtil.readCustomers(login, "USIF").getCustomerId());
		assertEquals("COM.DGL.RECEIVER.UUINFO",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertEquals(MainActivity.class.getName(), startedClass());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginRulesAndRefusals() throws Exception {
		// a phone without mobile data
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.password, "abc123");
		type(login, R.id.phone_login, "13900000002");
		assertTrue(login.findViewById(R.id.bt_login).isEnabled());
		// One digit short (10 digits) or one character short (5) keeps the login button disabled.
		assertFalse(typeLogin("1390000000", "abc123").findViewById(R.id.bt_login).isEnabled());
		assertFalse(typeLogin("13900000002", "abc12").findViewById(R.id.bt_login).isEnabled());
		register("13900000002", "abc123");
		// Refusals come as alerts, in this order: an unknown number, a wrong password, then an
		// account whose isEnable the server holds as 2.
		loginFails("13900000009", "abc123", "当前手机号不存在");
		loginFails("13900000002", "abc124", "当前密码不正确哦");
		server.customer("13900000002").put("isEnable", 2);
		loginFails("13900000002", "abc123", "当前手机号已经被管理员禁用");

		// With the proxy pointing at a stopped server there is nothing to connect to, and the app
		// answers with a toast instead of an alert.
		PlatformServer down = new PlatformServer(0, new File("."));
		down.useAsProxy();
		down.stop();
		click(typeLogin("13900000002", "abc123"), R.id.bt_login);
		waitFor(() -> "系统正在维护,请稍候再试~".equals(ShadowToast.getTextOfLatestToast()));

		// Offline comes last because it changes the network for the rest of the test.
		offline();
		loginFails("13900000002", "abc123", "当前手机没有网络信号哦！");
	}

	@Test
	public void logoutClearsTheLoginAndTheWebCache() {
		// Creates a nested folder in each web cache location, so the check below can prove the
		// parent folders are removed, not just emptied.
		File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "webviewCache/a");
		File files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "webcache/b");
		assertTrue(cache.mkdirs() && files.mkdirs());
		// Sets up a logged-in, auto-login, not-first-start state directly instead of going through
		// the login screen.
		AppContext.login = true;
		AppContext.config_autoLogin.setAutoLoginMode(true);
		AppContext.config_firstLogin.setFirst(false);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.exit);
		assertFalse(AppContext.login);
		assertFalse(AppContext.config_autoLogin.isAutoLoginMode());
		assertFalse(cache.getParentFile().exists() || files.getParentFile().exists());
		assertEquals(LoginActivity.class.getName(), startedClass());
		// Relaunching afterwards must leave the app logged out.
		StartTest.launch();
		assertFalse(AppContext.login);
	}

	@Test
	public void registrationStepOneChecksTheCodeAndTheAgreement() throws Exception {
		assertFalse(askCode("0", "1390000000").findViewById(R.id.bt_getvm).isEnabled());
		RegisterActivity register = askCode("0", "13900000003");
		// The private randomKey field becomes non-null once the answer to the code request is
		// handled.
		waitFor(() -> ReflectionHelpers.getField(register, "randomKey") != null);
		// One second of looper time lets the button's countdown start, so its label ends with the
		// retry wording.
		idleFor(1000);
		assertTrue(((Button) register.findViewById(R.id.bt_getvm)).getText().toString().endsWith("重新获取"));
		// Picks a code that is sure to differ from the one sent: if the server sent 000000, this
		// types 111111; otherwise it types 000000.
		type(register, R.id.et_vvnumb, "000000".equals(server.sentCode("13900000003")) ? "111111" : "000000");
		click(register, R.id.bt_register);
		assertEquals("请输入正确的验证码~", alertMessage());
		// The right code now, but with the agreement unticked: the app shows an alert and no next
		// screen starts.
		type(register, R.id.et_vvnumb, server.sentCode("13900000003"));
		((CheckBox) register.findViewById(R.id.agree)).setChecked(false);
		click(register, R.id.bt_register);
		assertEquals("请同意我们的用户协议哦~", alertMessage());
		assertNull(nextStarted());
		click(register, R.id.agreetext1);
		assertEquals("com.nordevan.ui.UserAgreeActivity", startedClass());
		((CheckBox) register.findViewById(R.id.agree)).setChecked(true);
		click(register, R.id.bt_register);
		// With both the code and the agreement right, step two receives the phone, the code as
		// sent and the flag unchanged.
		Intent next = nextStarted();
		assertEquals(RegisterNextActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000003", next.getStringExtra("phone"));
		assertEquals(server.sentCode("13900000003"), next.getStringExtra("verifyCode"));
		assertEquals("0", next.getStringExtra("flag"));

		// A number that is already registered is refused as soon as a code is asked for.
		register("13900000004", "abc123");
		askCode("0", "13900000004");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(alertMessage().startsWith("当前手机已经验证过哦"));
	}

	@Test
	public void resetStepOneRefusesAnUnregisteredPhone() {
		askCode("1", "13900000005");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(alertMessage().startsWith("当前手机未注册过哦"));
	}

	@Test
	public void registrationStepTwoRegistersAndLogsIn() throws Exception {
		// Fixed location and device id, so the test can check that they reach the stored customer.
		AppContext.latitude = 36.45;
		AppContext.longitude = 115.98;
		AppContext.imei = "860000000000001";
		askCode("0", "13900000006");
		waitFor(() -> server.sentCode("13900000006") != null);
		RegisterNextActivity next = next("13900000006", server.sentCode("13900000006"), "0");
		// A password with an underscore, and later an empty one, are refused locally with a toast.
		// Half a second of idling then shows that no customer was created.
		type(next, R.id.et_vvnumb_next, "abc_123");
		click(next, R.id.bt_register_next);
		assertEquals(next.getString(R.string.update_pass_prompt), ShadowToast.getTextOfLatestToast());
		idleFor(500);
		assertNull(server.customer("13900000006"));
		ShadowToast.reset();
		type(next, R.id.et_vvnumb_next, "");
		click(next, R.id.bt_register_next);
		assertEquals(next.getString(R.string.update_pass_prompt), ShadowToast.getTextOfLatestToast());
		idleFor(500);
		assertNull(server.customer("13900000006"));

		String code = server.sentCode("13900000006");
		// A wrong code, chosen the same way as in step one, brings an alert, and the loading
		// dialog must be gone afterwards.
		click(next("13900000006", "000000".equals(code) ? "111111" : "000000", "0"), R.id.bt_register_next);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码输入错误~", alertMessage());
		assertFalse(loading());

		ShadowAlertDialog.reset();
		// Back on the first step-two screen, whose intent still holds the code actually sent, a
		// valid password registers the customer.
		type(next, R.id.et_vvnumb_next, "abc123");
		click(next, R.id.bt_register_next);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您已注册成功~", alertMessage());
		assertFalse(loading());
		assertEquals("860000000000001", server.customer("13900000006").getString("imei"));
		assertEquals(36.45, server.customer("13900000006").getDoubleValue("latitude"), 0);
		// Confirming the success alert logs in, turns on auto-login, saves the customer under USIF
		// and opens MainActivity.
		pressOk();
		assertTrue(AppContext.login);
		assertTrue(AppContext.config_autoLogin.isAutoLoginMode());
		assertEquals("13900000006", SharePreferenceUtil.readCustomers(next, "USIF").getMobile());
		assertEquals(MainActivity.class.getName(), startedClass());

		ShadowAlertDialog.reset();
		// Registering the same number again is refused, whatever code is sent.
		click(next("13900000006", "123456", "0"), R.id.bt_register_next);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该手机已经注册~", alertMessage());

		// Offline, the submit button disables itself and a toast reports no connection. The
		// password field stays editable, and typing again re-enables the button.
		offline();
		next = next("13900000007", "123456", "0");
		click(next, R.id.bt_register_next);
		assertFalse(next.findViewById(R.id.bt_register_next).isEnabled());
		assertEquals(next.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
		assertTrue(next.findViewById(R.id.et_vvnumb_next).isEnabled());
		type(next, R.id.et_vvnumb_next, "abc1234");
		assertTrue(next.findViewById(R.id.bt_register_next).isEnabled());
	}

	@Test
	public void wapIsToldByTheNetworkNameWhenNoApnCanBeRead() {
		NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, true);
		wap.setExtraInfo("cmwap");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
		assertTrue(NetworkUtils.isWap(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void passwordResetLetsTheNewPasswordIn() throws Exception {
		// Registers with the old password, then runs the reset flow with flag 1. Afterwards only
		// the new password logs in.
		register("13900000008", "old123");
		askCode("1", "13900000008");
		waitFor(() -> server.sentCode("13900000008") != null);
		RegisterNextActivity next = next("13900000008", server.sentCode("13900000008"), "1");
		type(next, R.id.et_vvnumb_next, "new123");
		click(next, R.id.bt_register_next);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		pressOk();
		assertEquals(LoginActivity.class.getName(), startedClass());
		loginFails("13900000008", "old123", "当前密码不正确哦");
		click(typeLogin("13900000008", "new123"), R.id.bt_login);
		waitFor(() -> AppContext.login);
	}
}
