/*
 * Asks at runtime for the dangerous permissions the manifest requests that are not yet granted.
 * requestAllManifestPermissionsIfNecessary collects them and calls onGranted at once if none are
 * missing. Otherwise it registers them with the action, queues the action and starts the system
 * request. The activity must pass the results to notifyPermissionsChange, which feeds them to each
 * queued action and drops finished ones. One lazily created instance holds the queue.
 */
package com.dorriren.hxcloud.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运行时申请清单中声明且尚未获得的危险权限
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;

    private static PermissionsManager mInstance;

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<PermissionsResultAction>();

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity,
                                                                      PermissionsResultAction action) {
        PackageManager pm = activity.getPackageManager();
        List<String> toRequest = new ArrayList<String>();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // A package that cannot be found or declares no permissions leaves the list empty,
            // which counts as all granted.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (isDangerous(pm, permission)
                            && ContextCompat.checkSelfPermission(activity, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        toRequest.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (toRequest.isEmpty()) {
            action.onGranted();
            return;
        }
        String[] permissions = toRequest.toArray(new String[toRequest.size()]);
        // Registration must come first: onResult ignores any permission the action did not
        // register.
        action.registerPermissions(permissions);
        mPendingActions.add(action);
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * 在 Activity.onRequestPermissionsResult 中调用
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Only index pairs present in both arrays are used, so a shorter array cuts off the rest.
        int size = Math.min(permissions.length, results.length);
        Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            for (int i = 0; i < size; i++) {
                // An action leaves the queue on its first decisive result, e.g. the first denial,
                // and later pairs of the same callback are not given to it.
                if (action.onResult(permissions[i], results[i])) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // The base level is masked out because protectionLevel can carry extra flag bits; an
            // unknown permission counts as not dangerous.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                    == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
