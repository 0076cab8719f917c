/*
 * Turns a list of strings into single-line rows, one bank name per row, drawn with the platform's
 * simple one-text layout.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Bank names in the bank chooser popup.
 */
public class ChooseBankItemAdapter extends BaseAdp<String> {

    public ChooseBankItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is; the root of that platform layout is itself the TextView,
        // so the cast below holds.
        if (view == null) {
            view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(datas.get(position));
        return view;
    }
}
