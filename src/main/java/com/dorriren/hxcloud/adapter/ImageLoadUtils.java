/*
 * Loads images from URLs into ImageViews with Glide. initImageLoad wraps a RequestManager bound to
 * the given Context in a one-element array, and loadImage casts element 0 back, so any array
 * passed to loadImage must come from initImageLoad.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载：initImageLoad 准备好的加载器交给 loadImage 使用
 */
public class ImageLoadUtils {

	/**
	 * @return 只含一个元素：该 Context 的 Glide RequestManager
	 */
	public static Object[] initImageLoad(Context context) {
		return new Object[] { Glide.with(context) };
	}

	public static void loadImage(Object[] imageLoadObj, String url, ImageView imageView) {
		RequestManager requestManager = (RequestManager) imageLoadObj[0];
		requestManager.load(url).into(imageView);
	}
}
