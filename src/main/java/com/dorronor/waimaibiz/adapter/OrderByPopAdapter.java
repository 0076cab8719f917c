package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows of a choice popup; the picked row (first by default) is highlighted.
 */
public class OrderByPopAdapter extends BaseAdapter {
    private Context context;
    private List<String> data = new ArrayList<>();
    private int position = 0;

    public OrderByPopAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_pop_text, parent, false));
        tv.setText(data.get(position));
        tv.setTextColor(ContextCompat.getColor(context, position == this.position ? R.color.sky_blu_color : R.color.text_color));
        return tv;
    }
}
