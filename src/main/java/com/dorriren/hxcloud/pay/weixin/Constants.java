/*
 * Holds app-wide static state that other classes read and write; the value starts at 0.
 */
package com.dorriren.hxcloud.pay.weixin;

public class Constants {

    /**
     * 网页页面的来源，打开广告页前置为 3
     */
    public static int htmlstatus;
}
