/*
 * Central table of server addresses. getCommand builds API endpoints from SERVER_IP plus a path
 * chosen by index, and getWebview returns complete page addresses by index.
 */
package com.nordevan.data;

public class HttpAction {
	public static final String BASE_SERVER_IP = "http://www.laundry-app.example/";
	public static final String SERVER_IP = "http://platform.laundry-app.example/api";
	public static final String SERVER_PIC_IP = "http://platform.laundry-app.example/";
	/**
	 * Eight paths, indices 0 to 7. getCommand(0) appends /doLogin.json to SERVER_IP, and an index
	 * outside this range throws ArrayIndexOutOfBoundsException.
	 */
	public final static String command[] = {
			"/doLogin.json", //登录
			"/mobile_updateByPrimaryKeySelective.action",
			"/getCarousels.json",
			"/getVerificode.json",
			"/doRegister.json",
			"/retrieveVerificode.json",
			"/resetPwd.json",
			"/updateUserInfo.json"
	};

	/**
	 * Nine entries, indices 0 to 8; index 3 is a bundled asset page rather than a remote address.
	 */
	public final static String webview[] = {
			"http://www.laundry-app.example//user-center.html",
			"http://www.laundry-app.example//goods.html",
			"http://www.laundry-app.example//order_list.html",
			"file:///android_asset/html/neterror.html",
			"http://www.laundry-app.example//price.html",
			"http://www.laundry-app.example//about.html",
			"http://www.laundry-app.example//user_agreement.html",
			"http://platform.laundry-app.example/api/getOrderDetail.json",
			"http://platform.laundry-app.example/api/getPayTopOrderDetail.json"
	};

	public static String getCommand(int jkType) {
		return SERVER_IP  + command[jkType];
	}

	public static String getWebview(int jkType) {
		return webview[jkType];
	}
}
