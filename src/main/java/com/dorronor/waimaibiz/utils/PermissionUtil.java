/*
 * Checks and requests runtime permissions through the support-library compat calls.
 */
package com.dorronor.waimaibiz.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 6.0 运行时权限
 */
public class PermissionUtil {

    /**
     * True from API 23, where dangerous permissions are granted at run time.
     */
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isPermissionValid(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 只申请还没有授予的权限
     */
    public static void requestPermissions(Activity activity, int requestCode, List<String> permissions) {
        // Filtering first means the system dialog lists only missing permissions. When every
        // permission is already granted, nothing is requested and no result callback follows, so
        // the caller must check before waiting on one.
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionValid(activity, permission)) {
                needed.add(permission);
            }
        }
        if (!needed.isEmpty()) {
            // The request code comes back with the result, so the caller can tell its requests
            // apart.
            ActivityCompat.requestPermissions(activity, needed.toArray(new String[needed.size()]), requestCode);
        }
    }
}
