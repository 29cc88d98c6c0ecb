/*
 * Static helpers that load network images into views through VolleySocket's shared ImageLoader.
 * Each helper prefixes the given relative url with the same media base address.
 */
package com.nordevan.socket;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.nordevan.ui.R;

public class VolleyBitmap {
	
	public static void getLogo(ImageView mImageView,String url){
		 ImageLoader loader = VolleySocket.getLoader();
		 // The default drawable is shown both while loading and on failure; getGoodsImg uses
		 // pic_default instead.
		 ImageLoader.ImageListener listener = ImageLoader.getImageListener(mImageView,
	                R.drawable.logo_default, R.drawable.logo_default);
	     loader.get("http://media.example/api"+url, listener);
	}
	
	public static void getGoodsImg(ImageView mImageView,String url){
		 ImageLoader loader = VolleySocket.getLoader();
		 ImageLoader.ImageListener listener = ImageLoader.getImageListener(mImageView,
	                R.drawable.pic_default, R.drawable.pic_default);
	     loader.get("http://media.example/api"+url,listener);
	}
	
	public static void getNetWorkLogo(NetworkImageView mImageView,String url){
		 ImageLoader loader = VolleySocket.getLoader();
	     // NetworkImageView starts the load itself from setImageUrl, so no listener is built; both
	     // placeholders are the logo drawable.
	     mImageView.setDefaultImageResId(R.drawable.logo_default);
	     mImageView.setErrorImageResId(R.drawable.logo_default);
	     mImageView.setImageUrl("http://media.example/api"+url, loader);
	}
}
