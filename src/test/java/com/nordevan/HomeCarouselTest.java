/*
 * Checks the home carousel and the Volley picture helpers against data and pictures served by
 * PlatformServer. The tests cover three pages with matching dots, a dot that follows the
 * auto-scroll, an alert when the data folder is empty, no dots and no alert when the server is
 * stopped, and the default logo for a missing picture.
 */
package com.nordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.nordevan.socket.VolleyBitmap;
import com.nordevan.ui.MainActivity;
import com.nordevan.ui.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import platform.PlatformServer;

public class HomeCarouselTest extends AppTestBase {

	static int width(Drawable drawable) {
		// Returns -1 for drawables that carry no bitmap, so a wait on a width holds until a bitmap
		// of that size is shown.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
	}

	static int dotRes(LinearLayout dots, int i) {
		// Robolectric records the resource each drawable was created from, which tells the
		// current-page dot apart from the others.
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void carouselShowsServedPicturesAndItsDotFollowsThePage() {
		MainActivity main = start(MainActivity.class);
		AutoScrollViewPager pager = (AutoScrollViewPager) main.findViewById(R.id.index_viewpage);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.gallery_point_linear);
		waitFor(() -> dots.getChildCount() == 3);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.drawable.feature_point_cur, dotRes(dots, 0));
		assertEquals(R.drawable.feature_point, dotRes(dots, 1));
		ImageView page = (ImageView) pager.getChildAt(0);
		// The served carousel picture is 40 px wide, so this waits for the download rather than
		// the placeholder.
		waitFor(() -> width(page.getDrawable()) == 40);
		// Two seconds of looper time let the auto-scroll advance one page, which moves the
		// highlight to the second dot.
		idleFor(2000);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.feature_point, dotRes(dots, 0));
		assertEquals(R.drawable.feature_point_cur, dotRes(dots, 1));
	}

	@Test
	public void unreadableCarouselsAlertAndAServerThatIsDownBreaksNothing() throws Exception {
		File empty = Files.createTempDirectory("nodata").toFile();
		PlatformServer noData = new PlatformServer(0, empty);
		noData.useAsProxy();
		MainActivity main = start(MainActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("获取失败~", alertMessage());
		noData.stop();

		ShadowAlertDialog.reset();
		PlatformServer down = new PlatformServer(0, empty);
		down.useAsProxy();
		down.stop();
		main = start(MainActivity.class);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.gallery_point_linear);
		// First looper time, then real time for the failed request's thread to post back, then one
		// more idle to run what it posted.
		idleFor(3000);
		Thread.sleep(500);
		idleFor(100);
		assertEquals(0, dots.getChildCount());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pictureHelpersShowTheServedPictureOrTheDefault() {
		MainActivity main = start(MainActivity.class);
		ImageView logo = new ImageView(main);
		ImageView missing = new ImageView(main);
		ImageView goods = new ImageView(main);
		NetworkImageView network = new NetworkImageView(main);
		// The view is attached at 30x30 because a NetworkImageView loads only once it has been
		// laid out with a size.
		main.addContentView(network, new ViewGroup.LayoutParams(30, 30));
		VolleyBitmap.getLogo(logo, "/upload/logo.png");
		VolleyBitmap.getLogo(missing, "/upload/none.png");
		VolleyBitmap.getGoodsImg(goods, "/upload/carousel1.png");
		VolleyBitmap.getNetWorkLogo(network, "/upload/logo.png");
		waitFor(() -> width(logo.getDrawable()) == 30 && width(goods.getDrawable()) == 40
				&& width(network.getDrawable()) == 30);
		// The missing path ends in the 48 px default logo, a different drawable from the served
		// one.
		waitFor(() -> width(missing.getDrawable()) == 48);
		assertEquals(R.drawable.logo_default, shadowOf(missing.getDrawable()).getCreatedFromResId());
		assertTrue(logo.getDrawable() != missing.getDrawable());
	}
}
