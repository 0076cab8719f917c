/*
 * Stand-in for the SinaRefreshView header of the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout),
 * which no package registry serves: a text line with an optional arrow image that the layout shows at its top
 * while refreshing. Own code written from the app's callers; built in code, no resources.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SinaRefreshView extends TextView {

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("正在刷新...");
    }

    /** Shows the given drawable to the left of the text. */
    public void setArrowResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
