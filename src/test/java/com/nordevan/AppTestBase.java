/*
 * A shared Robolectric harness. Before each test it makes one PlatformServer the proxy; the server
 * is built on first use from the stubs data folder. It also clears the login, customer and
 * location state that AppContext keeps in static fields. The helpers start activities, type and
 * click, pump the main looper, read started intents and the latest alert, and post to the server
 * directly.
 */
package com.nordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.LocationClient;
import com.nordevan.base.AppContext;
import com.nordevan.data.HttpAction;
import com.nordevan.ui.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

/** Runs each test against the platform server's stand-in, reached as the app's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static PlatformServer server;

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			server = new PlatformServer(0, new File("stubs/platform/data"));
		}
		// This is called every time, not just when the server is created, because some tests
		// switch the proxy to another server that has been stopped.
		server.useAsProxy();
		// These fields are static, so without this reset one test's login or location would leak
		// into the next.
		AppContext.login = false;
		AppContext.customerId = null;
		AppContext.customers = null;
		AppContext.latitude = AppContext.longitude = null;
		AppContext.currentAddress = null;
		LocationClient.setFix(null);
	}

	/**
	 * Runs the main looper, 10 ms of its clock a step, until the condition holds, as answers
	 * arrive from other threads.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is real time, about 10 s. Each round sleeps 20 ms so that other threads can
		// post their answers.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idleFor(10);
			// The condition is checked after idling, so a result that only appears when a posted
			// callback runs is seen in the same round.
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met in time");
	}

	protected static void idleFor(long millis) {
		// Advances the paused main looper's clock and runs every task that falls due in that time,
		// including delayed ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		// setup runs create, start, postCreate, resume and visible, so the returned activity is
		// already on screen.
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Starts the activity that the app asked for last, asserting its class. */
	protected static <T extends Activity> T startNext(Class<T> cls) {
		Intent intent = nextStarted();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static Intent nextStarted() {
		// Takes the oldest started intent not yet read from the application's queue, or returns
		// null; each call uses one up.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static String startedClass() {
		Intent intent = nextStarted();
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Runs only what the click posted for now, not delayed tasks or work on other threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Registers a customer through the server's own calls, as another phone would. */
	protected static void register(String mobile, String password) throws IOException {
		// The first post is followed by reading the code the server recorded for that number. The
		// second post sends that code with the password.
		post(HttpAction.getCommand(3), "mobile=" + mobile);
		post(HttpAction.getCommand(4), "mobile=" + mobile + "&verifyCode=" + server.sentCode(mobile)
				+ "&password=" + password);
	}

	private static void post(String url, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		// Reading the whole response waits for the server to finish the call, so the customer
		// exists before register returns.
		connection.getInputStream().readAllBytes();
	}

	/** Whether the loading dialog (RequestDailog's dialog_request) still covers the screen. */
	protected static boolean loading() {
		return ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d.isShowing() && d.findViewById(R.id.dialog_text) != null);
	}

	protected static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
