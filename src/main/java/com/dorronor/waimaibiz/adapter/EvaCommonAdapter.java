/*
 * Shows the choices of a review filter as text rows, with the selected index in orange and the
 * rest in the normal text colour.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

import java.util.List;

/**
 * Choices of one review filter; the selected one is shown in orange.
 */
public class EvaCommonAdapter extends BaseAdp<String> {
    /**
     * Index of the highlighted row, visible to subclasses; starts at 0.
     */
    protected int selected = 0;

    public EvaCommonAdapter(Context context) {
        super(context);
    }

    public void setData(List<String> data) {
        setDatas(data);
    }

    /**
     * Only stores the index; nothing here redraws, so the new colour appears the next time getView
     * runs, for example after notifyDataSetChanged.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) view;
        textView.setText(datas.get(position));
        textView.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.bg_orange : R.color.text_color));
        return view;
    }
}
