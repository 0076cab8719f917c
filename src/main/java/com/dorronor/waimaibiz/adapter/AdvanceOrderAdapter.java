/*
 * Extends the shared order row with pre-order buttons. For rows whose from is "waimai", it shows
 * 弃单 and, only when dateType is 0, an 出餐 button. Each button reports its action name and row
 * position to changeListener. Rows from any other source are returned exactly as the base getView
 * built them.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;

/**
 * Rows of the pre-order list of one day: 弃单 (emits "cancel") and, for today's list only, 出餐
 * (emits "eatout").
 */
public class AdvanceOrderAdapter extends OrderAdapter {
    /**
     * 0 = today's list, 1 = another day.
     */
    private int dateType;

    public AdvanceOrderAdapter(Context context) {
        // -1 is passed to OrderAdapter as its list type.
        super(context, -1);
    }

    public void setType(int dateType) {
        this.dateType = dateType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Item item = datas.get(position);
        // Only rows from "waimai" get the pre-order buttons.
        if (!"waimai".equals(item.from)) {
            return view;
        }
        // The cast relies on the base getView having stored its ViewHolder as the view's tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.ll_AllStatus.setVisibility(View.VISIBLE);
        holder.tvCancel.setVisibility(View.VISIBLE);
        holder.tvCancel.setText(R.string.弃单);
        holder.tvCancel.setOnClickListener(v -> changeListener.change("cancel", position));
        // Visibility is set on every bind, not only when shown, so a recycled row never keeps a
        // stale 出餐 button.
        holder.tvReceive.setVisibility(dateType == 0 ? View.VISIBLE : View.GONE);
        holder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        holder.tvReceive.setText("出餐");
        holder.tvReceive.setOnClickListener(v -> changeListener.change("eatout", position));
        return view;
    }
}
