/*
 * Reports whether the app is denied any of the given runtime permissions. lacksPermissions stops
 * at the first denied one and returns false when called with no arguments.
 */
package com.cs.party.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Only the application context is kept, so the checker holds no activity.
        mContext = context.getApplicationContext();
    }

    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        // True only for PERMISSION_DENIED; a granted permission yields false.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
