/*
 * Lists the child categories under one parent with title, parent name and sort order, and gives
 * each row an edit icon that sends "repair" with the row index to the listener. A checkbox shows
 * in every row while edit mode is on.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;

/**
 * Child categories of one parent. The row checkbox shows only in edit mode and follows the list's
 * checked state; the edit icon reports "repair".
 */
public class SubclassCategoryManagerAdapter extends BaseAdp<Item> {
    private OnChangeListener changeListener;
    /**
     * Off by default; setCheckboxStatus only stores the flag, so the list has to be redrawn before
     * the boxes appear or hide.
     */
    private boolean checkboxShown = false;
    /**
     * Parent name shown in every row; null until setFather is called.
     */
    private String father;

    public SubclassCategoryManagerAdapter(Context context) {
        super(context);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setCheckboxStatus(boolean checkboxShown) {
        this.checkboxShown = checkboxShown;
    }

    public void setFather(String father) {
        this.father = father;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_subclass_category, parent, false);
        }
        Item item = datas.get(position);
        convertView.findViewById(R.id.checkbox).setVisibility(checkboxShown ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_father)).setText(father);
        ((TextView) convertView.findViewById(R.id.tv_sort)).setText(item.orderby);
        // Set again on each getView, so a reused view reports its current position; with no
        // listener the tap does nothing.
        convertView.findViewById(R.id.iv_edit).setOnClickListener(v -> {
            if (changeListener != null) {
                changeListener.change("repair", position);
            }
        });
        return convertView;
    }

    public interface OnChangeListener {
        void change(String action, int position);
    }
}
