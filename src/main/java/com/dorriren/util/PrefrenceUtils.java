/*
 * Wraps one private SharedPreferences file, user_info, through which the user's string values are
 * stored and read by key.
 */
package com.dorriren.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息保存在一个 SharedPreferences 文件里
 */
public class PrefrenceUtils {

    public static final String USER_FILE = "user_info";

    public static SharedPreferences getUserPreferences(Context context) {
        return context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
    }

    public static void saveUser(String key, String value, Context context) {
        // commit writes synchronously on the calling thread, so a read made right after returns
        // the new value.
        getUserPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 没有保存过时返回 "0"
     */
    public static String getStringUser(String key, Context context) {
        // Util.exit clears this file, so after logging out, state reads back through this getter
        // as "0".
        return getUserPreferences(context).getString(key, "0");
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getStringUser_(String key, Context context) {
        return getUserPreferences(context).getString(key, "");
    }
}
