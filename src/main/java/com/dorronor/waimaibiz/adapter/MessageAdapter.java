package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.utils.Utils;

import java.util.List;

/**
 * Message rows: title (bold while is_read is "0"), then content (intro) and time.
 */
public class MessageAdapter extends BaseAdp<Item> {

    public MessageAdapter(Context context) {
        super(context);
    }

    /**
     * The message pages hand back the list from getDatas() after marking a row read; clearing it
     * first would empty it.
     */
    @Override
    public void setDatas(List<Item> datas) {
        // This is a reference check, not equals: only the very same list instance is skipped, and
        // an equal copy still replaces the rows.
        if (datas != this.datas) {
            super.setDatas(datas);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Item item = datas.get(position);
        TextView tvTitle = (TextView) view.findViewById(android.R.id.text1);
        tvTitle.setText(item.title);
        // Only "0" is bold; null or any other is_read value shows as read.
        tvTitle.setTypeface(null, "0".equals(item.is_read) ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.intro + "  "
                + Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        return view;
    }
}
