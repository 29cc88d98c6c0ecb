/*
 * Home screen: it wires a sliding side menu, a bottom radio bar, a tappable GIF and an
 * auto-scrolling banner pager, then asks the server for banner data. The reply arrives in
 * m_listener, which parses the carousel list, gives it to the pager through IndexPageAdapter and
 * adds one indicator dot per item. Each page change is posted to uihandler, which calls
 * changePointView to move the highlight and record the new index in now_pos. Login state decides
 * whether the menu shows exit or login and whether protected screens open or login_intent is
 * started instead.
 */
package com.nordevan.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nordevan.adapter.IndexPageAdapter;
import com.nordevan.base.AppContext;
import com.nordevan.base.AppManager;
import com.nordevan.base.BaseActivity;
import com.nordevan.data.HttpAction;
import com.nordevan.data.RequestBean;
import com.nordevan.data.ResultBean;
import com.nordevan.data.ShopCarousels;
import com.nordevan.socket.SocketListener;
import com.nordevan.socket.VolleySocket;
import com.nordevan.utils.DialogUtils;
import com.nordevan.utils.Tools;
import com.nordevan.view.RequestDailog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends BaseActivity {
	private SlidingMenu mMenu;
	private TextView home, information, queryorders, queryprices, abouts,
			phone, exit, bt_login;
	private LinearLayout autoXYStyle;

	private Button backout_btn, cancel_btn, btn_share;

	private LinearLayout gv_ly;
	private GifImageView gifView;

	private AutoScrollViewPager viewPager;
	private RadioGroup m_rgroup_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		AppManager.getAppManager().addActivity(this);
		initView();
		// Created after initView, but the listeners set there only read it when a view is clicked,
		// which cannot happen before onCreate returns.
		login_intent = new Intent(this, LoginActivity.class);
		// Request flag 0 is the carousel request; it is sent after initView so viewPager exists
		// when the reply is applied to it.
		getData(0);
	}

	private void initView() {
		initMenu();
		initPageView();
		initRadioGroup();
		initIndexUi();
	}

	private void initMenu() {
		mMenu = (SlidingMenu) findViewById(R.id.id_menu);
		home = (TextView) findViewById(R.id.home);
		information = (TextView) findViewById(R.id.information);
		queryorders = (TextView) findViewById(R.id.queryorders);
		queryprices = (TextView) findViewById(R.id.queryprices);
		abouts = (TextView) findViewById(R.id.abouts);
		phone = (TextView) findViewById(R.id.phone);
		exit = (TextView) findViewById(R.id.exit);
		bt_login = (TextView) findViewById(R.id.bt_login);
		// Exactly one of exit and bt_login is visible; onResume repeats this check on every return
		// to the screen.
		if (!appContext.isLogin()) {
			exit.setVisibility(View.GONE);
			bt_login.setVisibility(View.VISIBLE);
		} else {
			bt_login.setVisibility(View.GONE);
			exit.setVisibility(View.VISIBLE);
		}

		home.setOnClickListener(this);
		information.setOnClickListener(this);
		queryorders.setOnClickListener(this);
		queryprices.setOnClickListener(this);
		abouts.setOnClickListener(this);
		phone.setOnClickListener(this);
		exit.setOnClickListener(this);
		bt_login.setOnClickListener(this);
	}

	private void initIndexUi() {
		backout_btn = (Button) findViewById(R.id.backout_btn);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		btn_share = (Button) findViewById(R.id.btn_share);

		initGV();
		// Arms the share button for one use: the first tap opens the share screen and clears flag,
		// and later taps do nothing until onResume sets it again.
		flag = true;
		btn_share.setOnClickListener(this);
	}

	private void initGV() {
		gv_ly = (LinearLayout) findViewById(R.id.gv_ly);
		gifView = (GifImageView) findViewById(R.id.gif);

		// Edits the GIF's existing layout params in place so it spans the screen width.
		int width = Tools.M_SCREEN_WIDTH;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gifView.getLayoutParams();
		lp.width = width;
		gifView.setOnClickListener(this);
	}

	private void initPageView() {
		viewPager = (AutoScrollViewPager) findViewById(R.id.index_viewpage);
		ViewGroup.LayoutParams pageParms = viewPager.getLayoutParams();
		pageParms.width = Tools.M_SCREEN_WIDTH;
		// The banner keeps a 2:1 ratio, so a 1080-pixel-wide screen gives a 540-pixel-high banner.
		pageParms.height = Tools.M_SCREEN_WIDTH / 2;
		// Pages advance every 2000 ms; scrolling is stopped in onPause and restarted in onResume.
		viewPager.setInterval(2000);
		viewPager.startAutoScroll();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The page index is boxed into msg.obj with what 0, which uihandler routes to
				// changePointView.
				uihandler.obtainMessage(0, position).sendToTarget();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initRadioGroup() {
		m_rgroup_type = (RadioGroup) findViewById(R.id.index_radio_group);
		m_rgroup_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The tapped button is unchecked right away, so the bar acts as three
						// buttons rather than keeping a tab selected.
						RadioButton tmp_RadioButton = (RadioButton) findViewById(checkedId);
						tmp_RadioButton.setChecked(false);
						switch (checkedId) {
						// The first two tabs require login and open login_intent otherwise; price
						// query is open to everyone.
						case R.id.index_type1:
							// 个人中心
							if (!appContext.isLogin())
								startActivity(login_intent);
							else
								startActivity(new Intent(MainActivity.this,
										UserCenterActivity.class));
							break;
						case R.id.index_type2:
							// 我的订单
							if (!appContext.isLogin())
								startActivity(login_intent);
							else
								startActivity(new Intent(MainActivity.this,
										OrderListActivity.class));
							break;
						case R.id.index_type3:
							// 价格查询
							startActivity(new Intent(MainActivity.this,
									PriceQueryActivity.class));
							break;
						}
					}
				});
	}

	@Override
	public void getData(int flag) {
		super.getData(flag);
		// The listener is built once and reused by later calls; its reply switch handles only case
		// 0, the carousel request.
		if (m_listener == null) {
			m_listener = new SocketListener() {
				@Override
				public void response(ResultBean result) {
					// The loading dialog is closed for every reply, whether it succeeded or not.
					RequestDailog.closeDialog();
					Tools.Log("MainActivity___result.isSucceed： "
							+ result.isSucceed());
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							try {
								JSONObject data_object = new JSONObject(
										result.getStr_result());
								// This local string shadows the boolean field: "0" shows a failure
								// alert, "1" carries the carousels, and any other value changes
								// nothing.
								String flag = data_object.getString("flag");
								if (flag.equalsIgnoreCase("0")) {
									DialogUtils.alert(MainActivity.this, null,
											"温馨提示", "获取失败~", "确定", null);
								}
								if (flag.equalsIgnoreCase("1")) {
									String carousels = data_object
											.getString("carousels");
									// The TypeReference keeps the element type so fastjson builds
									// ShopCarousels objects instead of plain maps.
									carouselList = JSON
											.parseObject(
													carousels,
													new TypeReference<ArrayList<ShopCarousels>>() {
													});
									viewPager
											.setAdapter(new IndexPageAdapter(
													MainActivity.this,
													carouselList));
									LinearLayout pointLinear = (LinearLayout) MainActivity.this
											.findViewById(R.id.gallery_point_linear);
									// One dot per carousel, the first one highlighted to match
									// now_pos starting at 0; three items give current, normal,
									// normal.
									for (int i = 0; i < carouselList.size(); i++) {
										ImageView pointView = new ImageView(
												MainActivity.this);
										if (i == 0) {
											pointView
													.setBackgroundResource(R.drawable.feature_point_cur);
										} else {
											pointView
													.setBackgroundResource(R.drawable.feature_point);
										}
										pointLinear.addView(pointView);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
					} else {
						result.getFlag();
					}
				}
			};
		}
		sendRequest(flag);
	}

	/**
	 * Only flag 0 sends anything: a string request without parameters to HttpAction.getCommand(2),
	 * with the reply going to m_listener.
	 */
	private void sendRequest(int flag) {
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setRequest_flag(flag);
		m_request.setListener(m_listener);
		switch (flag) {
		case 0:
			m_request.setStr_parmas(null);
			m_request.setUrl(HttpAction.getCommand(2));
			VolleySocket.getStringRequest(m_request);
			break;
		default:
			break;
		}
	}

	/**
	 * Built as a field initializer while the activity is created on the main thread, so its
	 * messages are handled on that thread.
	 */
	Handler uihandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				changePointView((Integer) msg.obj);
				break;
			}
		};
	};
	/**
	 * Index of the dot currently drawn as selected.
	 */
	private int now_pos = 0;

	/**
	 * 换点
	 */
	public void changePointView(int cur) {
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		View view = pointLinear.getChildAt(now_pos);
		View curView = pointLinear.getChildAt(cur);
		// Before the dots exist, or for an index with no dot, nothing changes and now_pos keeps
		// its old value.
		if (view == null || curView == null)
			return;
		ImageView pointView = (ImageView) view;
		ImageView curPointView = (ImageView) curView;
		// 原来的点设为普通背景
		pointView.setBackgroundResource(R.drawable.feature_point);
		// 当前点设为选中背景
		curPointView.setBackgroundResource(R.drawable.feature_point_cur);
		// Example: with now_pos 0 and cur 2, dot 0 becomes normal, dot 2 becomes current, and
		// now_pos becomes 2.
		now_pos = cur;
	}

	@Override
	public void onClick(View v) {
		// Handles the menu entries, the share button and the GIF; home has a listener but no case,
		// so it falls to default.
		switch (v.getId()) {
		case R.id.information:
			if (!appContext.isLogin())
				startActivity(login_intent);
			else
				startActivity(new Intent(this,
						UserCenterActivity.class));
			break;

		case R.id.queryorders:
			if (!appContext.isLogin())
				startActivity(login_intent);
			else
				startActivity(new Intent(this,
						OrderListActivity.class));
			break;

		case R.id.queryprices:
			startActivity(new Intent(this, PriceQueryActivity.class));
			break;

		case R.id.abouts:
			Intent aboutinfo = new Intent();
			aboutinfo.setClass(this, AboutInfoActivity.class);
			startActivity(aboutinfo);
			break;

		case R.id.phone:
			// 拨打客服电话
			Uri uri = Uri.parse("tel:"
					+ AppContext.getInstance().phoneNumber);
			// ACTION_CALL places the call straight away to AppContext's phone number instead of
			// opening the dialer.
			Intent intent_tel = new Intent(Intent.ACTION_CALL, uri);
			startActivity(intent_tel);
			break;

		case R.id.exit:
			// Logs out and opens the login screen without finishing this activity.
			AppContext.getInstance().loginOut(this);
			startActivity(new Intent(this, LoginActivity.class));
			break;

		case R.id.bt_login:
			startActivity(login_intent);
			break;

		case R.id.btn_share:
			if (flag) {
				startActivity(new Intent(this, ShareEntryActivity.class));
			}
			flag = false;
			break;

		case R.id.gif:
			if (!appContext.isLogin()) {
				startActivity(login_intent);
			} else {
				startActivity(new Intent(this,
						LaundryNowActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private boolean flag;

	@Override
	protected void onResume() {
		super.onResume();
		flag = true;
		// Reads the static AppContext.login flag, while initMenu asks appContext.isLogin().
		if (AppContext.login) {
			exit.setVisibility(View.VISIBLE);
			bt_login.setVisibility(View.GONE);
		} else {
			exit.setVisibility(View.GONE);
			bt_login.setVisibility(View.VISIBLE);
		}
		// Only acts when cancel_btn is already hidden, in which case it makes backout_btn visible.
		if (cancel_btn.getVisibility() == View.GONE) {
			cancel_btn.setVisibility(View.GONE);
			backout_btn.setVisibility(View.VISIBLE);
		}
		if (viewPager != null)
			viewPager.startAutoScroll();// 开始滚动
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (viewPager != null)
			viewPager.stopAutoScroll();// 停止滚动
	}

	/**
	 * Takes a View so it matches the signature of a layout onClick handler; it toggles the sliding
	 * menu open or closed.
	 */
	public void toggleMenu(View view) {
		mMenu.toggle();
	}

	public Intent login_intent;
	private List<ShopCarousels> carouselList;
	public int CURRENT_ADDRESS = 1;

	private LinearLayout content_address;

}
