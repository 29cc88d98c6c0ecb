/*
 * Immutable outcome of one request. On success str_result holds the response body; on failure
 * VolleySocket passes null.
 */
package com.nordevan.data;

/**
 * 网络请求结果: flag 为请求的 request_flag
 */
public class ResultBean {
	private boolean succeed;
	private int flag;
	private String str_result;

	public ResultBean(int flag, boolean succeed, String str_result) {
		this.flag = flag;
		this.succeed = succeed;
		this.str_result = str_result;
	}

	public boolean isSucceed() {
		return succeed;
	}
	public int getFlag() {
		return flag;
	}
	public String getStr_result() {
		return str_result;
	}
}
