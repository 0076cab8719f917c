/*
 * Fills the right column of the category popup with child categories and highlights one of them by
 * id. setId turns the int into text because cate_id is compared as a String, and both setters
 * redraw.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Childrens;
import com.dorronor.waimaibiz.R;

import java.util.List;

/**
 * Right list of the category popup: the children of the picked top category. The child whose
 * cate_id equals the set id is highlighted.
 */
public class ClassifyPopRightAdapter extends BaseAdp<Childrens> {
    /**
     * Starts empty, so no row matches and none is highlighted until setId is called.
     */
    private String id = "";

    public ClassifyPopRightAdapter(Context context) {
        super(context);
    }

    public void setData(List<Childrens> data) {
        setDatas(data);
        notifyDataSetChanged();
    }

    public void setId(int id) {
        this.id = String.valueOf(id);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.item_pop_text, parent, false));
        Childrens child = datas.get(position);
        tv.setText(child.title);
        // Calling equals on id rather than on child.cate_id means a null cate_id just leaves that
        // row unmarked; for example, setId(12) stores "12", which matches a child whose cate_id is
        // "12".
        tv.setTextColor(ContextCompat.getColor(context, id.equals(child.cate_id) ? R.color.sky_blu_color : R.color.text_color));
        return tv;
    }
}
