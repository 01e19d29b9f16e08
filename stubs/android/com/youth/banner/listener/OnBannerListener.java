/*
 * Stand-in for the banner widget's com.youth.banner.listener.OnBannerListener (not served by any
 * registry here): a tap on a banner page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: the 0-based index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
