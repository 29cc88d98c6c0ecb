/*
 * Opens web page number 0 under its own title.
 */
package com.nordevan.ui;

public class UserCenterActivity extends CenterWebActivity {

	public UserCenterActivity() {
		super("个人中心", 0);
	}
}
