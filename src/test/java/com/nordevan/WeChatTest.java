/*
 * Tests the WeChat share and payment screens against the WXAPIFactory stub, which sends nothing.
 * share() clicks a target on the share screen and reads the request that the stub kept in
 * lastSent. payResult() builds a payment-result screen from an intent carrying the stub's type and
 * error-code extras, which the stub's handleIntent turns into a response. Successful payments open
 * the order list or the user centre depending on AppContext.PAYTYPE. A failed payment alerts
 * first, and other answers leave the screen open.
 */
package com.nordevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.nordevan.base.AppContext;
import com.nordevan.data.Constants;
import com.nordevan.ui.MainActivity;
import com.nordevan.ui.OrderListActivity;
import com.nordevan.ui.R;
import com.nordevan.ui.ShareEntryActivity;
import com.nordevan.ui.UserCenterActivity;
import com.nordevan.ui.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WeChatTest extends AppTestBase {

	static SendMessageToWX.Req share(int id) {
		ShareEntryActivity share = start(ShareEntryActivity.class);
		click(share, id);
		// Each share click must close the share screen once the request is sent.
		assertTrue(share.isFinishing());
		return (SendMessageToWX.Req) WXAPIFactory.lastSent;
	}

	static WXPayEntryActivity payResult(int type, int errCode) {
		// A main screen is started before each result screen, so the result screen does not open
		// alone.
		start(MainActivity.class);
		Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_RESP_TYPE, type)
				.putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
		return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
	}

	@Test
	public void shareSendsTheWebPageToChatOrMoments() {
		SendMessageToWX.Req chat = share(R.id.linearLayout_weixin);
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertEquals(Constants.webpageUrl, chat.message.mediaObject.webpageUrl);
		assertEquals(Constants.title, chat.message.title);
		assertEquals(Constants.description, chat.message.description);
		// The thumbnail must start with the PNG file signature, which shows that an image was
		// encoded as PNG bytes.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(chat.message.thumbData, 4));
		// The icon and the row of each target must choose the same scene: chat for the first pair
		// and Moments for the second.
		assertEquals(SendMessageToWX.Req.WXSceneSession, share(R.id.imageView_weixin).scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(R.id.linearLayout_ciclefriend).scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(R.id.imageView_ciclefriend).scene);
	}

	@Test
	public void paidOrderOpensOrdersOrUserCenterByPayType() {
		AppContext.PAYTYPE = 0;
		// Type 5 with error code 0 is a completed payment; PAYTYPE 0 sends it to the order list
		// and closes the result screen.
		Activity result = payResult(5, 0);
		assertEquals(OrderListActivity.class.getName(), startedClass());
		assertTrue(result.isFinishing());
		AppContext.PAYTYPE = 1;
		payResult(5, 0);
		assertEquals(UserCenterActivity.class.getName(), startedClass());
	}

	@Test
	public void failedPayAlertsFirstAndOtherAnswersLeaveTheScreenOpen() {
		AppContext.PAYTYPE = 0;
		Activity result = payResult(5, -1);
		assertTrue(alertMessage().startsWith("当前无法完成微信支付"));
		// On error code -1 only the alert appears, and no screen starts until it is confirmed.
		assertNull(nextStarted());
		AccountTest.pressOk();
		assertEquals(OrderListActivity.class.getName(), startedClass());
		assertTrue(result.isFinishing());
		// Error code -2, and any response of type 1, must leave the result screen open and start
		// nothing.
		assertFalse(payResult(5, -2).isFinishing());
		assertFalse(payResult(1, 0).isFinishing());
		assertNull(nextStarted());
	}
}
