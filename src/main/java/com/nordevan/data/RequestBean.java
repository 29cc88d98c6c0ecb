/*
 * Mutable holder for one request. VolleySocket reads the url, form parameters and listener from
 * it, and returns the flag in the ResultBean, so one listener can tell several requests apart.
 */
package com.nordevan.data;

import android.content.Context;

import com.nordevan.socket.SocketListener;

import java.util.Map;

/**
 * 网络请求实体
 */
public class RequestBean {
	private Context context;
	private int request_flag;
	private SocketListener listener;
	private String url;
	/**
	 * When null, VolleySocket sends a GET. Any map, even an empty one, makes it a POST.
	 */
	private Map<String, String> str_parmas;

	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public int getRequest_flag() {
		return request_flag;
	}
	public void setRequest_flag(int request_flag) {
		this.request_flag = request_flag;
	}
	public SocketListener getListener() {
		return listener;
	}
	public void setListener(SocketListener listener) {
		this.listener = listener;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Map<String, String> getStr_parmas() {
		return str_parmas;
	}
	public void setStr_parmas(Map<String, String> str_parmas) {
		this.str_parmas = str_parmas;
	}
}
