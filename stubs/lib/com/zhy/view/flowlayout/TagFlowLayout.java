/*
 * Stand-in for TagFlowLayout of the FlowLayout library (com.zhy.view.flowlayout), which no package registry
 * serves: a FlowLayout of selectable tags from a TagAdapter. Each tag view is wrapped in a FrameLayout (its first
 * child), a click toggles the tag's selection (shown as the selected state) and then calls the listener with the
 * wrapper. Own code written from the app's callers.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(this, i, adapter.getItem(i));
            LayoutParams lp = view.getLayoutParams();
            FrameLayout tag = new FrameLayout(getContext());
            view.setDuplicateParentStateEnabled(true);
            LayoutParams tagLp = lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
            tag.addView(view, new FrameLayout.LayoutParams(tagLp.width, tagLp.height));
            addView(tag, tagLp);
            tag.setOnClickListener(v -> {
                if (!selected.remove(position)) selected.add(position);
                // Selection shows as the selected state here, unlike the library, whose tag views
                // show it as the checked state.
                v.setSelected(selected.contains(position));
                if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, this);
            });
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** The positions of the selected tags (a copy). */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }
}
