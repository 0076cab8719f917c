/*
 * Shows an order's log entries in the platform's two-line layout, reusing recycled rows.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.utils.Utils;

/**
 * Order log: each row shows the step title and time, then its text.
 */
public class OrderLogsAdapter extends BaseAdp<Item> {

    public OrderLogsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The top line joins the step title and its time with two spaces, and the time pattern has
        // month, day, hour and minute but no year; the bottom line carries the entry's text.
        Item item = datas.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.title + "  "
                + Utils.convertDate(item.dateline, "MM-dd HH:mm"));
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.intro);
        return view;
    }
}
