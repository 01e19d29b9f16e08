/*
 * Implements the crop picker's image loader interface with Glide, loading a string path into the
 * given ImageView asynchronously.
 */
package com.dorriren.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorriren.cropimage.ImageLoader;

/**
 * 选图页面的图片加载
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
