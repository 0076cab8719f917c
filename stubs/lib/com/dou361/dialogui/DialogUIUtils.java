/*
 * Stand-in for DialogUIUtils of the DialogUI library (com.dou361.dialogui), which no package registry serves:
 * builds a sheet dialog listing the choices, with a bottom button, placed by the given gravity; a tap closes it
 * and tells the listener. Own code written from the app's callers; views built in code.
 */
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.List;

public class DialogUIUtils {

    /** Returns the sheet unshown; the caller shows it. */
    public static Dialog showSheet(Context context, List<TieBean> items, String bottomTxt, int gravity,
                                   boolean cancelable, boolean outsideTouchable, DialogUIItemListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = row(context, items.get(i).getTitle());
            item.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onItemClick(item.getText(), position);
            });
            root.addView(item);
        }
        TextView bottom = row(context, bottomTxt);
        bottom.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onBottomBtnClick();
        });
        root.addView(bottom);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && outsideTouchable);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
