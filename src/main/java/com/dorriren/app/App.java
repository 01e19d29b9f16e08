/*
 * Keeps the running Application in a static field so getImManager can give IMManager a context
 * without the caller passing one.
 */
package com.dorriren.app;

import android.app.Application;

import com.yzxIM.core.IMManager;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static IMManager getImManager() {
        return IMManager.getInstance(instance);
    }
}
