/*
 * Gives every screen a runtime-permission helper: requestRuntimePermission checks each permission,
 * asks the system only for the missing ones and remembers one listener, and
 * onRequestPermissionsResult later reports the outcome to that listener. If the user refuses,
 * showMissingPermissionDialog offers to open the app's system settings page and sets toSet before
 * leaving, so a subclass can ask again when the user comes back.
 */
package com.dorronor.waimaibiz.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：运行时权限申请
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request code that ties a system result back to requestRuntimePermission; results arriving
     * with any other code are ignored.
     */
    private static final int PERMISSION_REQUEST = 1;

    /**
     * Only the latest listener is kept, so a second request made before the first answer replaces
     * the first caller's listener.
     */
    private PermissionListener permissionListener;
    /**
     * 从设置页返回时为 true，子类据此再申请一次权限
     */
    protected boolean toSet;

    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> deniedPermission);
    }

    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        permissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            // Collect only permissions not yet granted; e.g. asking for camera and storage with
            // camera already granted sends just storage to the system.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            // Nothing to ask, so the listener is called at once, synchronously, and no result
            // callback follows.
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults runs parallel to permissions, so index i names the permission whose result
        // is grantResults[i].
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(denied);
        }
    }

    /**
     * 缺少权限时提示去设置页打开
     */
    public void showMissingPermissionDialog() {
        // setCancelable(false) means back presses and outside taps do not dismiss it, so the user
        // must pick one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击\"设置\"-\"权限\"打开所需权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toSet = true;
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName())));
                    }
                })
                .setCancelable(false)
                .show();
    }
}
