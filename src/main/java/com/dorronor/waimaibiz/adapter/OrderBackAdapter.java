package com.dorronor.waimaibiz.adapter;

import android.content.Context;

/**
 * Rows of the refund list; OrderAdapter shows refuse/refund for a pending refund (status 101).
 */
public class OrderBackAdapter extends OrderAdapter {

    public OrderBackAdapter(Context context, int type) {
        // type is passed through unchanged; all row behaviour comes from OrderAdapter.
        super(context, type);
    }
}
