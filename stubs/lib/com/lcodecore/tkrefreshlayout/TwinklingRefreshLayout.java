/*
 * Stand-in for TwinklingRefreshLayout of the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout),
 * which no package registry serves: a FrameLayout around one scrolling content child (from XML) that fires
 * onRefresh when pulled down at the top or on startRefresh(), and onLoadMore when pulled up at the end or,
 * with auto load-more, when the user scrolls the content to its end; each fires once until finished. Own code
 * written from the app's callers, no animation.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class TwinklingRefreshLayout extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int pullDistance;
    private View target;
    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loading;
    /** Set by a touch, cleared when auto load-more fires: layout passes alone never load more. */
    private boolean touched;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) return;
        View content = getChildAt(0);
        target = findScrolling(content);
        if (target == null) target = content;
        target.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (autoLoadMore && touched && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                touched = false;
                loadMore();
            }
        });
    }

    private static View findScrolling(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                touched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (target == null) break;
                if (dy > pullDistance && enableRefresh && !refreshing && !target.canScrollVertically(-1)) {
                    startRefresh();
                } else if (dy < -pullDistance && enableLoadmore && !loading && !target.canScrollVertically(1)) {
                    loadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setHeaderView(View view) {
        if (headerView != null) removeView(headerView);
        headerView = view;
        view.setVisibility(refreshing ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setBottomView(View view) {
        if (bottomView != null) removeView(bottomView);
        bottomView = view;
        view.setVisibility(loading ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Shows the header and calls onRefresh once the main thread is free, as a pull would. */
    public void startRefresh() {
        refreshing = true;
        if (headerView != null) headerView.setVisibility(VISIBLE);
        handler.post(() -> {
            if (listener != null) listener.onRefresh(this);
        });
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) headerView.setVisibility(GONE);
    }

    private void loadMore() {
        if (!enableLoadmore || loading) return;
        loading = true;
        if (bottomView != null) bottomView.setVisibility(VISIBLE);
        handler.post(() -> {
            if (listener != null) listener.onLoadMore(this);
        });
    }

    public void finishLoadmore() {
        loading = false;
        if (bottomView != null) bottomView.setVisibility(GONE);
    }

    /** With true, scrolling the content to its end loads more without a pull. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }
}
