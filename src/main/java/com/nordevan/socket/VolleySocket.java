/*
 * Sends string requests through one lazily started Volley queue whose disk cache lives in a volley
 * folder under the app cache. Each answer, success or error, becomes a ResultBean carrying the
 * request's flag and goes to the bean's listener. The image loader shares the same queue.
 */
package com.nordevan.socket;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.nordevan.base.AppContext;
import com.nordevan.data.RequestBean;
import com.nordevan.data.ResultBean;
import com.nordevan.utils.Tools;

import java.io.File;
import java.util.Map;

/**
 * Volley 网络请求: 结果在主线程交给 RequestBean 的 listener
 */
public class VolleySocket {
	private static RequestQueue queue;
	private static ImageLoader loader;

	/**
	 * The queue is created and started on the first call only, so every request and the image
	 * loader share its threads.
	 */
	private static RequestQueue getQueue() {
		if (queue == null) {
			File cacheDir = new File(AppContext.getInstance().getCacheDir(), "volley");
			queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
			queue.start();
		}
		return queue;
	}

	/** 有参数时 POST 表单, 无参数时 GET */
	public static void getStringRequest(final RequestBean bean) {
		final Map<String, String> params = bean.getStr_parmas();
		int method = params == null ? Request.Method.GET : Request.Method.POST;
		StringRequest request = new StringRequest(method, bean.getUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						bean.getListener().response(new ResultBean(bean.getRequest_flag(), true, response));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Tools.Log("VolleySocket " + bean.getUrl() + " " + error);
						// Errors reach the listener too, with succeed false and a null body, so
						// callers must check isSucceed before reading the text.
						bean.getListener().response(new ResultBean(bean.getRequest_flag(), false, null));
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		// Bypasses Volley's response cache, so each call goes to the network.
		request.setShouldCache(false);
		getQueue().add(request);
	}

	/** 图片加载器, 带内存缓存 */
	public static ImageLoader getLoader() {
		if (loader == null) {
			// The cache counts entries, not bytes: it keeps the 20 most recently used bitmaps,
			// keyed by URL.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
			loader = new ImageLoader(getQueue(), new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return loader;
	}
}
