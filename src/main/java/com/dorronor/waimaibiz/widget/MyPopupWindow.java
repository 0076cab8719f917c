package com.dorronor.waimaibiz.widget;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow that, shown as a drop-down, fills only the screen below its anchor, so a
 * MATCH_PARENT popup never covers the anchor itself.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Height is the screen height minus the anchor's bottom on screen, e.g. 1920 - 400 = 1520
        // px; it is set before showing so it applies.
        setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        super.showAsDropDown(anchor);
    }
}
