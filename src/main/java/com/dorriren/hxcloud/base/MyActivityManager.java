/*
 * Keeps a static list of open activities so killAllActivity can finish them all at once. Every
 * method locks on the class.
 */
package com.dorriren.hxcloud.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的页面，退出登录时全部关闭
 */
public class MyActivityManager {

    private static final List<Activity> activityList = new LinkedList<Activity>();

    public static synchronized void addActivity(Activity activity) {
        // Duplicates are skipped, so an activity registered twice is finished only once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static synchronized void killAllActivity() {
        // Iterates over a copy, so removeActivity calls made while activities finish cannot break
        // the loop.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
