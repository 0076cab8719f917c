/*
 * Stand-in for MultiStateView of the MultiStateView library (me.xdj.view), which no package registry serves:
 * a FrameLayout that shows one of its state views (content, loading, empty, fail) and hides the others. A state
 * view given as a layout is inflated the first time its state is set, and the OnInflateListener hears of it
 * then. Own code written from the app's callers.
 */
package me.xdj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    public static final int STATE_CONTENT = 10001;
    public static final int STATE_LOADING = 10002;
    public static final int STATE_EMPTY = 10003;
    public static final int STATE_FAIL = 10004;

    public interface OnInflateListener {
        void onInflate(int viewState, View inflatedView);
    }

    private final SparseArray<View> stateViews = new SparseArray<>();
    private final SparseIntArray stateLayouts = new SparseIntArray();
    /** The state shown; the first one is applied once the XML children are in. */
    int viewState = STATE_CONTENT;
    private OnInflateListener onInflateListener;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Layout inflated for the state when it is first shown; 0 keeps the built-in view. */
    protected void setStateLayout(int state, int layoutRes) {
        stateLayouts.put(state, layoutRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && stateViews.get(STATE_CONTENT) == null) {
            stateViews.put(STATE_CONTENT, getChildAt(0));
        }
        setViewState(viewState);
    }

    public void setOnInflateListener(OnInflateListener listener) {
        onInflateListener = listener;
    }

    public void setViewState(int state) {
        viewState = state;
        if (stateViews.get(state) == null) {
            View view = createStateView(state);
            if (view != null) {
                stateViews.put(state, view);
                addView(view);
                if (onInflateListener != null) onInflateListener.onInflate(state, view);
            }
        }
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).setVisibility(stateViews.keyAt(i) == state ? VISIBLE : GONE);
        }
    }

    private View createStateView(int state) {
        int layout = stateLayouts.get(state);
        if (layout != 0) return LayoutInflater.from(getContext()).inflate(layout, this, false);
        if (state == STATE_LOADING) {
            ProgressBar progress = new ProgressBar(getContext());
            progress.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return progress;
        }
        if (state == STATE_EMPTY) {
            TextView text = new TextView(getContext());
            text.setText("暂无数据");
            text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return text;
        }
        // No fail view without a layout: the app's retry button comes only from its own layout.
        return null;
    }
}
