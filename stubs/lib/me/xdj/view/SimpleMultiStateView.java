/*
 * Stand-in for SimpleMultiStateView of the MultiStateView library (me.xdj.view), which no package registry
 * serves: the MultiStateView used from XML, whose msv_contentView/msv_loadingView/msv_emptyView/msv_failView
 * attributes name the layouts of the states (attribute ids from the tree's me.xdj.view.R) and msv_viewState the
 * first state; the XML child is the content. Own code written from the app's callers.
 */
package me.xdj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

public class SimpleMultiStateView extends MultiStateView {

    private int contentLayout;

    public SimpleMultiStateView(Context context) {
        this(context, null);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.msv_SimpleMultiStateView, defStyleAttr, 0);
        contentLayout = a.getResourceId(R.styleable.msv_SimpleMultiStateView_msv_contentView, 0);
        setStateLayout(STATE_LOADING, a.getResourceId(R.styleable.msv_SimpleMultiStateView_msv_loadingView, 0));
        setStateLayout(STATE_EMPTY, a.getResourceId(R.styleable.msv_SimpleMultiStateView_msv_emptyView, 0));
        setStateLayout(STATE_FAIL, a.getResourceId(R.styleable.msv_SimpleMultiStateView_msv_failView, 0));
        viewState = a.getInt(R.styleable.msv_SimpleMultiStateView_msv_viewState, STATE_CONTENT);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() == 0 && contentLayout != 0) {
            addView(LayoutInflater.from(getContext()).inflate(contentLayout, this, false));
        }
        super.onFinishInflate();
    }
}
