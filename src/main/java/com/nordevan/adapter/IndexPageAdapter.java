/*
 * Builds one ImageView page per ShopCarousels entry for a ViewPager, stretched to fill the page.
 * Each image loads asynchronously with Universal Image Loader from the server picture base joined
 * to the entry's image path. The pager calls instantiateItem to build and attach a page and
 * destroyItem to detach it. The returned ImageView is also the page key, which isViewFromObject
 * compares by identity.
 */
package com.nordevan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordevan.data.HttpAction;
import com.nordevan.data.ShopCarousels;
import com.nordevan.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页轮播图: 每个广告一页图片
 */
public class IndexPageAdapter extends PagerAdapter {
	private Context context;
	private List<ShopCarousels> list;
	/**
	 * Every page shares these options: the default picture shows while loading and on failure, and
	 * loaded pictures are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_default)
			.showImageOnFail(R.drawable.pic_default)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public IndexPageAdapter(Context context, List<ShopCarousels> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(
				HttpAction.SERVER_PIC_IP + list.get(position).getImgurl(), image, options);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
