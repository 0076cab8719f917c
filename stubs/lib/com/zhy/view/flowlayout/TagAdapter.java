/*
 * Stand-in for TagAdapter of the FlowLayout library (com.zhy.view.flowlayout), which no package registry serves:
 * holds the tag data and makes the view of each tag for a TagFlowLayout. Own code written from the app's callers.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
