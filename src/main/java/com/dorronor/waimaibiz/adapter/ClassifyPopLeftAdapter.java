/*
 * Fills the left column of a two-level category popup and marks the picked row in blue. The caller
 * hands the list in through setData and moves the mark with setPosition, and both redraw at once.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;

import java.util.List;

/**
 * Left list of the category popup: row 0 is the "all" placeholder, the others are top categories.
 * The picked row is highlighted.
 */
public class ClassifyPopLeftAdapter extends BaseAdp<Item> {
    /**
     * Index of the highlighted row; starts on row 0.
     */
    private int position = 0;

    public ClassifyPopLeftAdapter(Context context) {
        super(context);
    }

    public void setData(List<Item> data) {
        setDatas(data);
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.item_pop_text, parent, false));
        // Row 0 always shows the fixed label, whatever its item holds, so the list's first entry
        // stands in for that choice and its title is never shown.
        tv.setText(position == 0 ? context.getString(R.string.全部) : datas.get(position).title);
        // Compared with the field, not with the row index that shadows it.
        tv.setTextColor(ContextCompat.getColor(context, position == this.position ? R.color.sky_blu_color : R.color.text_color));
        return tv;
    }
}
