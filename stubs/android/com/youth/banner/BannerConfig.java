/*
 * Stand-in for the banner widget's com.youth.banner.BannerConfig (not served by any registry here):
 * the banner style the app uses.
 */
package com.youth.banner;

/**
 * Only this style exists here; the library also defines NOT_INDICATOR, NUM_INDICATOR and the title
 * styles.
 */
public class BannerConfig {

    /** A row of dots, one per image, the current one bright. */
    public static final int CIRCLE_INDICATOR = 1;
}
