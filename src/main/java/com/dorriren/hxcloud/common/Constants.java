/*
 * Declares two public string constants, an app id and an SDK key.
 */
package com.dorriren.hxcloud.common;

/**
 * 常量
 * 
 */
public class Constants {
	public static final String APP_ID = "YOUR_APP_ID";

	public static final String SDK_KEY = "YOUR_SDK_KEY";
}
