/*
 * Callback through which a request's ResultBean is delivered to its caller.
 */
package com.nordevan.socket;

import com.nordevan.data.ResultBean;

public interface SocketListener {
	
	public void response(ResultBean result);
}
