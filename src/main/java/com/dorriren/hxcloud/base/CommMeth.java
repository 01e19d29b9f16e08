/*
 * Checks network connectivity through the system ConnectivityManager.
 */
package com.dorriren.hxcloud.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommMeth {

    /**
     * 检查网络是否已连接
     */
    public static boolean checkNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline, so the method
        // returns true only when the active network is connected.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
