/*
 * Stand-in for the banner widget's com.youth.banner.loader.ImageLoader (not served by any registry
 * here): draws one banner image (a resource id, URL, ...) into a page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * The library's ImageLoader also has a createImageView hook; here Banner builds each ImageView
 * itself.
 */
public abstract class ImageLoader implements Serializable {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
