/*
 * Tracks the outcome of one permission request. The permissions it waits for are registered first.
 * onResult then removes each one as it is answered, calls onDenied on the first refusal and
 * onGranted once all are granted.
 */
package com.dorriren.hxcloud.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限申请结果：全部同意时回调 onGranted，有一个被拒绝时回调 onDenied
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<String>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * @return true 表示本次申请已有结果（全部同意或有拒绝）
     */
    synchronized boolean onResult(String permission, int result) {
        // A permission that was never registered, or was already answered, is ignored and does not
        // finish the action.
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            onDenied(permission);
            return true;
        }
        if (mPermissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
