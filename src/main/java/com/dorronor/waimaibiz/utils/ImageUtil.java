/*
 * Builds the gallery-pick intent and turns the returned URI into a file path. A file URI gives its
 * path directly, and a content URI is looked up in MediaStore's DATA column.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 网页上传图片：选图 Intent 与结果路径
 */
public class ImageUtil {

    public static Intent takeBigPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 从相册返回的 Uri 取文件路径；拍照时返回 null（路径在 ImageCaptureManager 里）
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
        // A null intent or an intent without a URI, as in the camera case, gives null.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. A failed query, a null cursor or an empty result
        // all fall through to null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is DATA, the only column in the projection.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
