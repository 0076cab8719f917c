/*
 * Lists one customer's orders in the platform's two-line layout: the top line joins the order id
 * with its formatted time, and the bottom line holds the amount.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.Utils;

/**
 * One customer's orders: order number and time, then the amount.
 */
public class CustomerMoneyAdapter extends BaseAdp<Item> {

    public CustomerMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The id and the time are separated by two spaces; the amount goes through the shared
        // NumberFormatUtils instance, so money here uses the same formatter as the other rows.
        Item item = datas.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.order_id + "  "
                + Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        ((TextView) view.findViewById(android.R.id.text2)).setText(NumberFormatUtils.getInstance().format(item.amount));
        return view;
    }
}
