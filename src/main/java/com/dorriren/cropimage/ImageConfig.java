/*
 * Immutable settings for the image picker, assembled through the nested Builder and passed to
 * ImageSelector as a Serializable intent extra. Builder fields start at defaults: black bars,
 * white title text, no crop, 1:1 aspect, 500×500 output, no camera and request code 1002. Each
 * setter returns the builder for chaining. build copies every field into the final instance, which
 * exposes them only through getters.
 */
package com.dorriren.cropimage;

import android.graphics.Color;

import java.io.Serializable;

/**
 * ImageSelector 的配置
 */
public class ImageConfig implements Serializable {

    /**
     * Travels inside the Serializable config, which is why ImageLoader itself extends
     * Serializable.
     */
    private final ImageLoader imageLoader;
    private final int steepToolBarColor;
    private final int titleBgColor;
    private final int titleSubmitTextColor;
    private final int titleTextColor;
    private final boolean crop;
    /**
     * Aspect and output sizes matter only when crop is true. ImageSelector divides by aspectX and
     * by aspectY, so neither may be zero.
     */
    private final int aspectX;
    private final int aspectY;
    private final int outputX;
    private final int outputY;
    private final boolean showCamera;
    /**
     * ImageSelector.open passes this to startActivityForResult, so the caller's onActivityResult
     * must test for this same value.
     */
    private final int requestCode;

    private ImageConfig(Builder builder) {
        this.imageLoader = builder.imageLoader;
        this.steepToolBarColor = builder.steepToolBarColor;
        this.titleBgColor = builder.titleBgColor;
        this.titleSubmitTextColor = builder.titleSubmitTextColor;
        this.titleTextColor = builder.titleTextColor;
        this.crop = builder.crop;
        this.aspectX = builder.aspectX;
        this.aspectY = builder.aspectY;
        this.outputX = builder.outputX;
        this.outputY = builder.outputY;
        this.showCamera = builder.showCamera;
        this.requestCode = builder.requestCode;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private int steepToolBarColor = Color.BLACK;
        private int titleBgColor = Color.BLACK;
        private int titleSubmitTextColor = Color.WHITE;
        private int titleTextColor = Color.WHITE;
        private boolean crop = false;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 500;
        private int outputY = 500;
        private boolean showCamera = false;
        /**
         * Used when requestCode is never called.
         */
        private int requestCode = 1002;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        /** 状态栏颜色 */
        public Builder steepToolBarColor(int color) {
            this.steepToolBarColor = color;
            return this;
        }

        /** 标题栏背景色 */
        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        /** 标题栏“完成”文字颜色 */
        public Builder titleSubmitTextColor(int color) {
            this.titleSubmitTextColor = color;
            return this;
        }

        /** 标题文字颜色 */
        public Builder titleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        /** 单选：选择页面每次只返回一张图片 */
        public Builder singleSelect() {
            // Changes no field; ImageSelector returns exactly one path whether or not this is
            // called.
            return this;
        }

        /** 按 aspectX:aspectY 居中裁剪并缩放到 outputX × outputY */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            // This is the only way to turn cropping on. For example, crop(1, 1, 200, 200) asks for
            // a square 200×200 output.
            this.crop = true;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        /** 显示拍照按钮 */
        public Builder showCamera() {
            this.showCamera = true;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            // Values are copied at build time, so setter calls made on the builder afterwards do
            // not affect configs already built.
            return new ImageConfig(this);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getSteepToolBarColor() {
        return steepToolBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
