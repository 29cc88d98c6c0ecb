/*
 * A plain WebView subclass that adds only the constructor used when inflating from layout XML.
 */
package com.nordevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
