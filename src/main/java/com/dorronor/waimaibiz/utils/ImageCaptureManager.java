/*
 * Call dispatchTakePictureIntent before starting the camera, and getCurrentPhotoPath once the
 * result arrives. The intent points the camera at a new timestamped file. If this instance never
 * built the intent, the getter falls back to the path stored in preferences.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 拍照：照片存到应用的图片目录，路径保存在 currentPhotoPath，也存进应用的设置，
 * 相机打开时界面被重建，新建的 ImageCaptureManager 仍能取到这张照片的路径
 */
public class ImageCaptureManager {
    private Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files directory is used in that case.
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // A false result from mkdirs on a missing directory means it could not be created, and
        // throwing stops the camera from being sent to a path that cannot be written.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The millisecond timestamp gives each call a new file name, so an earlier photo is not
        // overwritten.
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        currentPhotoPath = photo.getAbsolutePath();
        // apply writes in the background, but this instance already holds the path in memory.
        context.getSharedPreferences("capture", Context.MODE_PRIVATE).edit().putString("path", currentPhotoPath).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        return intent;
    }

    public String getCurrentPhotoPath() {
        // The stored path is read only when no path is in memory, so a path set by this instance
        // wins.
        if (currentPhotoPath == null) {
            currentPhotoPath = context.getSharedPreferences("capture", Context.MODE_PRIVATE).getString("path", null);
        }
        return currentPhotoPath;
    }
}
