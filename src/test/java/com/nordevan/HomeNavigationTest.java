/*
 * Drives the main screen under Robolectric and checks where its controls lead. The side menu must
 * scroll open and shut from the same button. Each entry must open a login screen while logged out
 * and its own page while logged in, and the phone entry must start a call. Sharing must open only
 * once until the screen resumes. The confirm popup must show its texts, hide parts on request and
 * report OK or cancel to both its result and its listeners.
 */
package com.nordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordevan.base.AppContext;
import com.nordevan.ui.AboutInfoActivity;
import com.nordevan.ui.LaundryNowActivity;
import com.nordevan.ui.LoginActivity;
import com.nordevan.ui.MainActivity;
import com.nordevan.ui.OrderListActivity;
import com.nordevan.ui.PriceQueryActivity;
import com.nordevan.ui.R;
import com.nordevan.ui.ShareEntryActivity;
import com.nordevan.ui.SlidingMenu;
import com.nordevan.ui.UserCenterActivity;
import com.nordevan.view.ConfirmPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeNavigationTest extends AppTestBase {

	/**
	 * Clicks the control and compares the class name of the screen that click started with the
	 * expected one, so each call checks exactly one navigation.
	 */
	static void opens(MainActivity main, int id, Class<?> screen) {
		click(main, id);
		assertEquals(screen.getName(), startedClass());
	}

	/** Lets the menu's scroll run its course: a scroller moves on as the screen draws. */
	static void settle(MainActivity main) {
		// Idling first lets the scroll's running time pass, so the single draw below finds the
		// scroller at its end position rather than part way.
		idleFor(1000);
		main.getWindow().getDecorView().draw(new Canvas());
	}

	@Test
	public void menuButtonOpensAndClosesTheSideMenu() {
		MainActivity main = start(MainActivity.class);
		SlidingMenu menu = (SlidingMenu) main.findViewById(R.id.id_menu);
		// A positive offset at start means the menu begins scrolled out of sight; the test keeps
		// that offset to check that the second click returns exactly there.
		int closed = menu.getScrollX();
		assertTrue(closed > 0);
		click(main, R.id.backout_btn);
		settle(main);
		// Zero scroll is the open state, with the menu fully in view.
		assertEquals(0, menu.getScrollX());
		click(main, R.id.backout_btn);
		settle(main);
		assertEquals(closed, menu.getScrollX());
	}

	@Test
	public void entriesOpenTheirScreensAndUserPagesAskForLogin() {
		MainActivity main = start(MainActivity.class);
		// While logged out, all six of these entries, including the login button itself, must lead
		// to the login screen.
		for (int id : new int[] { R.id.information, R.id.queryorders, R.id.index_type1, R.id.index_type2,
				R.id.gif, R.id.bt_login }) {
			opens(main, id, LoginActivity.class);
		}
		// Price query, its tile and the about page need no login, so they open directly even now.
		opens(main, R.id.queryprices, PriceQueryActivity.class);
		opens(main, R.id.index_type3, PriceQueryActivity.class);
		opens(main, R.id.abouts, AboutInfoActivity.class);
		click(main, R.id.phone);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent's data is "tel:" followed by the number kept in AppContext.
		assertEquals("tel:" + AppContext.phoneNumber, call.getDataString());

		// A fresh main screen is started after setting the flag, so the checks below run against a
		// screen built while logged in.
		AppContext.login = true;
		main = start(MainActivity.class);
		// Logged in, the information and first tile entries open the user centre, the order
		// entries open the order list and the gif entry opens the laundry page.
		opens(main, R.id.information, UserCenterActivity.class);
		opens(main, R.id.index_type1, UserCenterActivity.class);
		opens(main, R.id.queryorders, OrderListActivity.class);
		opens(main, R.id.index_type2, OrderListActivity.class);
		opens(main, R.id.gif, LaundryNowActivity.class);
	}

	@Test
	public void shareOpensOnceUntilTheScreenResumes() {
		// The controller is kept, unlike with start(), because the test needs to pause and resume
		// this very activity.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		opens(controller.get(), R.id.btn_share, ShareEntryActivity.class);
		click(controller.get(), R.id.btn_share);
		// A second click before any resume must start nothing.
		assertNull(nextStarted());
		// Pausing and then resuming the screen allows sharing to open again.
		controller.pause().resume();
		opens(controller.get(), R.id.btn_share, ShareEntryActivity.class);
	}

	@Test
	public void confirmPopupShowsCentredAndAnswersOkOrCancel() {
		MainActivity main = start(MainActivity.class);
		// The two listeners record into this list, so its final order proves that each fired once
		// and in click order.
		List<String> calls = new ArrayList<String>();
		ConfirmPopupWindow popup = new ConfirmPopupWindow(main);
		popup.setOnSubmitClickListener(() -> calls.add("ok"));
		popup.setOnCancleClickListener(() -> calls.add("cancel"));
		popup.setConfirmTitle("提示");
		popup.setConfirmContent("确定吗？");
		popup.setOkText("好");
		popup.setCancelText("算了");
		View content = popup.getContentView();
		assertEquals("确定吗？", ((TextView) content.findViewById(R.id.tv_confirm_content)).getText().toString());
		assertEquals("算了", ((Button) content.findViewById(R.id.btn_confirm_cancel)).getText().toString());
		// The popup is anchored to the menu view of a live screen, since showing it needs a window
		// to attach to.
		popup.showViewCenter(main.findViewById(R.id.id_menu));
		assertTrue(popup.isShowing());
		content.findViewById(R.id.btn_confirm_cancel).performClick();
		// Cancel stores FALSE as the result and dismisses the popup.
		assertEquals(Boolean.FALSE, popup.getResult());
		assertFalse(popup.isShowing());
		// hideCancel hides both the cancel button and the line below it, and showTitle(false)
		// hides the title.
		popup.hideCancel();
		popup.showTitle(false);
		assertEquals(View.GONE, content.findViewById(R.id.btn_confirm_cancel).getVisibility());
		assertEquals(View.GONE, content.findViewById(R.id.line_bottom).getVisibility());
		assertEquals(View.GONE, content.findViewById(R.id.tv_confirm_title).getVisibility());
		// The same popup is shown again after being dismissed, so one instance must work for
		// repeated use.
		popup.showViewCenter(main.findViewById(R.id.id_menu));
		content.findViewById(R.id.btn_confirm_ok).performClick();
		assertEquals(Boolean.TRUE, popup.getResult());
		assertFalse(popup.isShowing());
		assertEquals(List.of("cancel", "ok"), calls);
	}
}
