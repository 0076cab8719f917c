/*
 * Reuses OrderAdapter's row and then rewrites its action buttons for handling reminders. Only rows
 * whose from is "waimai" are changed; every other row keeps the buttons the parent set.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.Utils;

/**
 * Rows of the reminder list: an own order shows "回复催单" (emits "reminder") until the shop has
 * replied (reply_time > 0), then a grey "已回复".
 */
public class OrderReminderAdapter extends OrderAdapter {

    public OrderReminderAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The getTag cast below expects the parent to have stored an OrderAdapter ViewHolder as
        // the row's tag.
        View view = super.getView(position, convertView, parent);
        Item item = datas.get(position);
        if (!"waimai".equals(item.from)) {
            return view;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Any reply_time above zero counts as replied.
        boolean replied = Utils.parseInt(item.reply_time) > 0;
        holder.ll_AllStatus.setVisibility(View.VISIBLE);
        holder.tvCancel.setVisibility(View.GONE);
        holder.tvReceive.setVisibility(View.VISIBLE);
        holder.tvReceive.setBackgroundResource(replied ? R.drawable.bg_gray : R.drawable.bg_common_blu);
        holder.tvReceive.setText(replied ? R.string.已回复 : R.string.回复催单);
        // Clearing the listener on replied rows matters because rows are recycled: a view that
        // last showed an unreplied order would otherwise keep its old click.
        holder.tvReceive.setOnClickListener(replied ? null : v -> changeListener.change("reminder", position));
        return view;
    }
}
