/*
 * Shared constant strings: identifier values, the app title and description text, and a page
 * address.
 */
package com.nordevan.data;

public class Constants {
    ///////////////////////////////////////////////////////////////////////////
    // App ID
    ///////////////////////////////////////////////////////////////////////////
	public static final String APP_ID = "YOUR_APP_ID";
	
	///////////////////////////////////////////////////////////////////////////
    // Mch ID
    ///////////////////////////////////////////////////////////////////////////
	public static final String MCH_ID = "YOUR_MCH_ID";
	
	public static final String API_KEY = "YOUR_API_KEY";
	
	public static final String title="懒人E洗";
	public static final String description="懒人E洗APP，咱聊城本地人的App，使您户足不出户便可体验72小时快速，洁净的专业洗护服务！";
	/**
	 * Computed when the class initialises, from index 5 of the HttpAction webview table.
	 */
	public static final String webpageUrl=HttpAction.getWebview(5);
}
