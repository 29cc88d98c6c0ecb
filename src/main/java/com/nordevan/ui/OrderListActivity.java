/*
 * Opens web page number 2 under its own title.
 */
package com.nordevan.ui;

public class OrderListActivity extends CenterWebActivity {

	public OrderListActivity() {
		super("我的订单", 2);
	}
}
