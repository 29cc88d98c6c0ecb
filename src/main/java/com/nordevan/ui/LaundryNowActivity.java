/*
 * Opens web page number 1 under its own title.
 */
package com.nordevan.ui;

public class LaundryNowActivity extends CenterWebActivity {

	public LaundryNowActivity() {
		super("一键下单", 1);
	}
}
