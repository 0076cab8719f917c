/*
 * Stand-in for the LoadingView footer of the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout),
 * which no package registry serves: a small spinner that the layout shows at its bottom while loading more.
 * Own code written from the app's callers; built in code, no resources.
 */
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
