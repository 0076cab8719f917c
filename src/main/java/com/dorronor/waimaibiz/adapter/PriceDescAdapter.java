/*
 * Binds a list of PriceItemModel rows to a RecyclerView, with a name on the left and an amount on
 * the right of each row. onCreateViewHolder inflates the row and Holder looks up both text views
 * once; onBindViewHolder then fills them for a position. The list is used as given and is never
 * changed here.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.PriceItemModel;
import com.dorronor.waimaibiz.R;

import java.util.List;

/**
 * One group of the price breakdown: name on the left, amount on the right, in the row's colour
 * when one is set.
 */
public class PriceDescAdapter extends RecyclerView.Adapter<PriceDescAdapter.Holder> {
    private final Context context;
    private final List<PriceItemModel> items;

    public PriceDescAdapter(Context context, List<PriceItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_discount_info_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PriceItemModel item = items.get(position);
        // An empty or null colour string falls back to the normal text colour; otherwise
        // Color.parseColor reads it, so "#FF0000" gives red, and it throws
        // IllegalArgumentException on text it cannot parse.
        int color = TextUtils.isEmpty(item.getColorStr())
                ? ContextCompat.getColor(context, R.color.text_color) : Color.parseColor(item.getColorStr());
        holder.tvKey.setText(item.getKey());
        holder.tvVal.setText(item.getVal());
        // Both texts are recoloured on every bind, so a recycled holder never keeps the colour of
        // an earlier row.
        holder.tvKey.setTextColor(color);
        holder.tvVal.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the two text views so that binding does not repeat findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvKey;
        final TextView tvVal;

        Holder(View view) {
            super(view);
            tvKey = (TextView) view.findViewById(R.id.tv_discount_name);
            tvVal = (TextView) view.findViewById(R.id.tv_discount_price);
        }
    }
}
