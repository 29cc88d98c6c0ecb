/*
 * Covers start-up. launch() resolves the launcher intent to the AppStart splash and lets its delay
 * pass until it finishes. On a first launch the splash leads to the welcome screen, whose button
 * opens the main screen and is remembered, so later launches go straight to main. With auto-login
 * saved, start-up restores the customer and the main screen shows the logged-in controls. A main
 * screen opened directly starts logged out, with the login entry, a sized pager and three tabs.
 */
package com.nordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.nordevan.base.AppContext;
import com.nordevan.base.AppStart;
import com.nordevan.data.Customers;
import com.nordevan.ui.MainActivity;
import com.nordevan.ui.R;
import com.nordevan.ui.WelcomeActivity;
import com.nordevan.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

	/** Starts the launcher activity that the manifest names and runs the splash through. */
	static AppStart launch() {
		// Limiting the query to the app's own package makes the manifest's launcher entry the only
		// possible match.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		assertEquals(AppStart.class.getName(), info.activityInfo.name);
		AppStart splash = Robolectric.buildActivity(AppStart.class, main).setup().get();
		// The splash works on a delay, so 3500 ms of looper time must be enough for it to finish
		// and start the next screen.
		idleFor(3500);
		assertTrue(splash.isFinishing());
		return splash;
	}

	@Test
	public void firstLaunchShowsWelcomeWhoseButtonLeadsToMainForGood() {
		launch();
		assertFalse(AppContext.login);
		// A first launch must lead to the welcome screen, and the login flag stays false.
		WelcomeActivity welcome = startNext(WelcomeActivity.class);
		click(welcome, R.id.start_Button);
		assertEquals(MainActivity.class.getName(), startedClass());
		assertTrue(welcome.isFinishing());
		// The second launch skips welcome, which shows that pressing the button stored that the
		// first run is over.
		launch();
		assertEquals(MainActivity.class.getName(), startedClass());
	}

	@Test
	public void savedAutoLoginIsRestoredAtStart() {
		// Clearing the first-launch flag makes the splash skip welcome, so auto-login is the only
		// thing under test.
		AppContext.config_firstLogin.setFirst(false);
		// The customer is saved under the "USIF" key, and the test expects start-up to read it
		// back from there.
		SharePreferenceUtil.saveCustomers(RuntimeEnvironment.getApplication(), "USIF",
				new Customers().setCustomerId("7").setMobile("13800000007"));
		AppContext.config_autoLogin.setAutoLoginMode(true);
		launch();
		assertTrue(AppContext.login);
		assertEquals("7", AppContext.customerId);
		assertEquals("13800000007", AppContext.customers.getMobile());
		MainActivity main = startNext(MainActivity.class);
		// When logged in, the exit control shows and the login button is hidden, the reverse of
		// the logged-out layout below.
		assertEquals(View.VISIBLE, main.findViewById(R.id.exit).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.bt_login).getVisibility());
	}

	@Test
	public void mainScreenOpensLoggedOutWithLoginEntry() {
		MainActivity main = start(MainActivity.class);
		assertEquals(View.GONE, main.findViewById(R.id.exit).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bt_login).getVisibility());
		// A positive width means the screen sized the pager itself.
		assertTrue(main.findViewById(R.id.index_viewpage).getLayoutParams().width > 0);
		assertEquals(3, ((android.widget.RadioGroup) main.findViewById(R.id.index_radio_group)).getChildCount());
	}
}
