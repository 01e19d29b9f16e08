/*
 * Callback the picker uses to draw a chosen file path into its preview; it is Serializable so it
 * can travel inside ImageConfig.
 */
package com.dorriren.cropimage;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 选图页面用来显示图片的加载器（随 ImageConfig 一起传给 ImageSelector）
 */
public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
