/*
 * Checks the screens that show server pages in a WebView. Robolectric loads no page and never
 * calls the WebView client itself, so the tests read the last loaded URL from the shadow and call
 * the client's callbacks themselves. Each screen must load its page from HttpAction.getWebview,
 * show loading until the page finishes, then act on it. The price page records a visit, and the
 * user pages pass the customer id into the page by script. Links the client keeps load in the same
 * view, while others open outside. Offline, the price screen shows a bundled error page whose
 * script bridge opens the wireless settings. The about and agreement screens step back through
 * history before closing.
 */
package com.nordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.nordevan.base.AppContext;
import com.nordevan.data.HttpAction;
import com.nordevan.ui.AboutInfoActivity;
import com.nordevan.ui.LaundryNowActivity;
import com.nordevan.ui.MainActivity;
import com.nordevan.ui.OrderListActivity;
import com.nordevan.ui.PriceQueryActivity;
import com.nordevan.ui.R;
import com.nordevan.ui.UserAgreeActivity;
import com.nordevan.ui.UserCenterActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

public class WebScreensTest extends AppTestBase {

	static ShadowWebView web(Activity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id));
	}

	/** What the screen's WebViewClient does when the page it loads has finished. */
	static void finishPage(Activity activity, int id) {
		WebView view = (WebView) activity.findViewById(id);
		// The last loaded URL stands in for the finished page, since the shadow never runs the
		// client on its own.
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void priceQueryLoadsThePricesKeepsOwnLinksAndGoesHome() {
		PriceQueryActivity prices = start(PriceQueryActivity.class);
		WebView view = (WebView) prices.findViewById(R.id.center_webview);
		// Page index 4 is the price page, and loading() must report true until it finishes.
		assertEquals(HttpAction.getWebview(4), shadowOf(view).getLastLoadedUrl());
		assertTrue(loading());
		finishPage(prices, R.id.center_webview);
		// When the page finishes, the client loads AppContext.addVisitType into the same view and
		// clears the loading state.
		assertEquals(AppContext.addVisitType, shadowOf(view).getLastLoadedUrl());
		assertFalse(loading());
		String own = "http://www.laundry-app.example/price.html?type=2";
		// A link of this form is kept: the client returns true, loads it in the view and starts no
		// activity.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, own));
		assertEquals(own, shadowOf(view).getLastLoadedUrl());
		assertNull(nextStarted());
		// A link to another host instead leaves the app as an ACTION_VIEW intent.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.example/a");
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		// Keys other than back are not handled and do not close the screen.
		assertFalse(prices.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertFalse(prices.isFinishing());
		prices.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(prices.isFinishing());
		// btn_index still works on the finishing screen and opens the main screen.
		click(prices, R.id.btn_index);
		assertEquals(MainActivity.class.getName(), startedClass());
	}

	@Test
	public void priceQueryOfflineShowsTheNetworkPageWhoseButtonOpensSettings() throws Exception {
		// The network info is available but not connected, which the app must treat as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
		PriceQueryActivity prices = start(PriceQueryActivity.class);
		ShadowWebView view = web(prices, R.id.center_webview);
		assertEquals("file:///android_asset/html/neterror.html", view.getLastLoadedUrl());
		try (InputStream page = prices.getAssets().open("html/neterror.html")) {
			// The test checks that the bundled page calls the bridge method, so the button and the
			// bridge name agree.
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("setNetWork.setNetWork()"));
		}
		// The bridge object is fetched under its registered name and called through reflection,
		// because its class is not visible here; setAccessible allows the call even when that
		// class is not public.
		Object bridge = view.getJavascriptInterface("setNetWork");
		Method setNetWork = bridge.getClass().getMethod("setNetWork");
		setNetWork.setAccessible(true);
		setNetWork.invoke(bridge);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void aboutAndAgreementLoadTheirPagesAndStepBackBeforeClosing() {
		for (Class<? extends Activity> screen : java.util.List.of(AboutInfoActivity.class, UserAgreeActivity.class)) {
			Activity activity = start(screen);
			ShadowWebView view = web(activity, R.id.disease_webview);
			// About uses page index 5 and the agreement uses 6.
			assertEquals(HttpAction.getWebview(screen == AboutInfoActivity.class ? 5 : 6), view.getLastLoadedUrl());
			assertTrue(loading());
			finishPage(activity, R.id.disease_webview);
			assertFalse(loading());
			WebView webView = (WebView) activity.findViewById(R.id.disease_webview);
			String more = "http://www.laundry-app.example/more.html";
			view.getWebViewClient().shouldOverrideUrlLoading(webView, more);
			assertEquals(more, view.getLastLoadedUrl());
			// Two entries are pushed onto the shadow history, since nothing loads for real, so the
			// view has a page to go back to.
			view.pushEntryToHistory(HttpAction.getWebview(5));
			view.pushEntryToHistory(more);
			activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
			assertFalse(activity.isFinishing());
			// The first press of cancel goes back one page in the view instead of closing the
			// screen.
			click(activity, R.id.cancel_btn);
			assertEquals(1, view.getGoBackInvocations());
			assertFalse(activity.isFinishing());
			// With one entry left there is nothing to go back to, so the second press closes the
			// screen.
			click(activity, R.id.cancel_btn);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void userPagesLoadAndReceiveTheLoggedInCustomer() {
		// The id is set before the screens start, so the finished-page callback can read it.
		AppContext.customerId = "42";
		Class<?>[] screens = { UserCenterActivity.class, LaundryNowActivity.class, OrderListActivity.class };
		for (int page = 0; page < 3; page++) {
			Activity activity = start(screens[page].asSubclass(Activity.class));
			ShadowWebView view = web(activity, R.id.center_webview);
			// The loop index is also the page index: 0 for the user centre, 1 for the laundry page
			// and 2 for the order list.
			assertEquals(HttpAction.getWebview(page), view.getLastLoadedUrl());
			assertTrue(loading());
			finishPage(activity, R.id.center_webview);
			// When the page finishes, the client runs the page's changeCustomerId script with the
			// id quoted as a string.
			assertEquals("javascript:changeCustomerId('42')", view.getLastLoadedUrl());
			assertFalse(loading());
		}
	}
}
