/*
 * Checks how position reaches the app and the server. The stubbed LocationClient delivers a preset
 * fix when it is started, and the splash launch must copy that fix and the device id into
 * AppContext. After login, a started UUSInfo service must upload the fix to the test server, and
 * nothing is uploaded when no fix is given. loginAndUpload ties these together: it registers, logs
 * in through the login screen and runs the service that login requested.
 */
package com.nordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.nordevan.base.AppContext;
import com.nordevan.service.UUSInfo;
import com.nordevan.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LocationTest extends AppTestBase {

	/** Logs in through the login screen and runs the service that its broadcast starts. */
	static void loginAndUpload(String mobile) throws Exception {
		register(mobile, "abc123");
		click(AccountTest.typeLogin(mobile, "abc123"), R.id.bt_login);
		waitFor(() -> AppContext.login);
		// Robolectric only records started services, so the test takes the recorded intent, checks
		// that it names UUSInfo and runs that service by hand.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UUSInfo.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(UUSInfo.class, service).create().startCommand(0, 1);
	}

	@Test
	public void startFillsTheFixAndTheDeviceId() {
		// The device id is set on the shadow telephony service before launch, because the app
		// reads it during start.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
		BDLocation fix = new BDLocation(36.45, 115.98, "东昌府区");
		// The fix must be set before launch, since the stub hands a fix only to listeners when
		// start() is called.
		LocationClient.setFix(fix);
		StartTest.launch();
		assertEquals(36.45, AppContext.latitude, 0);
		assertEquals(115.98, AppContext.longitude, 0);
		assertEquals("东昌府区", AppContext.currentAddress);
		assertEquals(fix, AppContext.mylocation);
		assertEquals("860000000000002", AppContext.imei);
	}

	@Test
	public void loginUploadsTheLocationThatTheServerThenHolds() throws Exception {
		LocationClient.setFix(new BDLocation(36.5, 116.0, "东昌府区"));
		// The client is started here by hand, so the listeners receive the fix before the login
		// that triggers the upload.
		AppContext.getInstance().mLocationClient.start();
		loginAndUpload("13900000011");
		// The upload goes over HTTP on another thread, so the test polls the server until the
		// address arrives.
		waitFor(() -> "东昌府区".equals(server.customer("13900000011").getString("location")));
		assertEquals(36.5, server.customer("13900000011").getDoubleValue("latitude"), 0);
		assertEquals(116.0, server.customer("13900000011").getDoubleValue("longitude"), 0);
	}

	@Test
	public void withNoFixNothingIsUploaded() throws Exception {
		loginAndUpload("13900000012");
		// The looper is idled, then a real sleep gives any network thread time, and the looper is
		// idled once more for its callbacks, before the test asserts that no address reached the
		// server.
		idleFor(500);
		Thread.sleep(300);
		idleFor(10);
		assertNull(server.customer("13900000012").getString("location"));
	}
}
