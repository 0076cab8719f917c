/*
 * Backs a popup list of text choices, highlighting one picked row in blue and the rest in the
 * normal text colour.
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
 * Text rows of a choice popup; the picked row (first by default) is highlighted.
 */
public class OrderByPopAdapter extends BaseAdp<String> {
    /**
     * Index of the picked row; 0 keeps the first row marked until setPosition is called.
     */
    private int position = 0;

    public OrderByPopAdapter(Context context) {
        super(context);
    }

    public void setData(List<String> data) {
        setDatas(data);
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this does not redraw; rows recolour on their next getView.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.item_pop_text, parent, false));
        tv.setText(datas.get(position));
        // The parameter position shadows the field, so this.position is needed to compare with the
        // pick.
        tv.setTextColor(ContextCompat.getColor(context, position == this.position ? R.color.sky_blu_color : R.color.text_color));
        return tv;
    }
}
