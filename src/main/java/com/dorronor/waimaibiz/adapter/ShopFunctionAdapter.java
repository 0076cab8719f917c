/*
 * Backs the shop management grid from two parallel lists: images holds icon resource ids and
 * titles holds the labels, matched by index. The count comes from titles, so images needs at least
 * as many entries or getView fails with an index error.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

import java.util.ArrayList;

/**
 * 店铺管理的功能格子：图标与标题按位置一一对应
 */
public class ShopFunctionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> images;
    private ArrayList<String> titles;

    public ShopFunctionAdapter(Context context, ArrayList<Integer> images, ArrayList<String> titles) {
        this.context = context;
        this.images = images;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the title, so a click handler that calls getItem gets the label text.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_function, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(images.get(position));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(titles.get(position));
        return convertView;
    }
}
