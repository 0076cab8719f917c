/*
 * Keeps the rows in an ArrayList it owns: setDatas clears it and adds the given list's elements,
 * and appendDatas adds more while skipping a null list. Neither method calls notifyDataSetChanged,
 * so callers must notify the adapter after changing rows.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base holding a mutable copy of the rows; subclasses write getView.
 */
public abstract class BaseAdp<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater mInflater;
    /**
     * Never null; it starts empty and stays the same list object for the adapter's life.
     */
    protected List<T> datas = new ArrayList<>();

    public BaseAdp(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, so changes made through it show in the adapter once it is notified.
     */
    public List<T> getDatas() {
        return datas;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setDatas(List<T> datas) {
        this.datas.clear();
        // Elements are added into the owned list, so later changes to the argument list do not
        // affect the adapter.
        appendDatas(datas);
    }

    public void appendDatas(List<T> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
