/*
 * Binds each customer Item to a row with an avatar, a name and a mobile number, reusing recycled
 * rows.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.Utils;

/**
 * Customer rows: avatar (photo), name (contact) and mobile.
 */
public class CustomerAdapter extends BaseAdp<Item> {

    public CustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_customer, parent, false);
        }
        Item item = datas.get(position);
        // Prefixing an empty string turns photo into text, so a null photo reaches Utils.setImg as
        // the text "null" rather than as a null argument.
        Utils.setImg(context, (ImageView) view.findViewById(R.id.iv_head), "" + item.photo);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.contact);
        ((TextView) view.findViewById(R.id.tv_mobile)).setText(item.mobile);
        return view;
    }
}
