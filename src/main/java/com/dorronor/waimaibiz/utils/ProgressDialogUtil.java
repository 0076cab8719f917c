/*
 * Keeps a single static ProgressDialog. Showing a new one first dismisses the old one, and dismiss
 * clears the reference.
 */
package com.dorronor.waimaibiz.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dorronor.waimaibiz.R;

/**
 * 全局唯一的加载框
 */
public class ProgressDialogUtil {

    /**
     * Being static, it holds on to its activity until it is dismissed.
     */
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        // A null context or a finishing activity leaves no dialog at all, because showing one on a
        // finishing activity can fail.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.请稍等));
        // Touches outside won't close it, but the back key still can, since cancelable is left
        // unchanged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // 所属页面已关闭
            }
            dialog = null;
        }
    }
}
