package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.biz.httputils.mode.Childrens;
import com.dorronor.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Right list of the category popup: the children of the picked top category. The child whose
 * cate_id equals the set id is highlighted.
 */
public class ClassifyPopRightAdapter extends BaseAdapter {
    private Context context;
    private List<Childrens> data = new ArrayList<>();
    private String id = "";

    public ClassifyPopRightAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Childrens> data) {
        this.data = data == null ? new ArrayList<Childrens>() : data;
        notifyDataSetChanged();
    }

    public void setId(int id) {
        this.id = String.valueOf(id);
        notifyDataSetChanged();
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
        Childrens child = data.get(position);
        tv.setText(child.title);
        tv.setTextColor(ContextCompat.getColor(context, id.equals(child.cate_id) ? R.color.sky_blu_color : R.color.text_color));
        return tv;
    }
}
