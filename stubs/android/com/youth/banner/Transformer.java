/*
 * Stand-in for the banner widget's com.youth.banner.Transformer (not served by any registry here):
 * the page animation the app uses.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Default here is a ready PageTransformer object, while the library's Transformer fields are
 * transformer classes passed to setBannerAnimation.
 */
public class Transformer {

    /** The plain slide: pages are left as the pager places them. */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
