/*
 * Builds a review row with the customer, the text and the time, plus a reply control whose label
 * and click depend on whether the shop has replied. An unreplied review opens the reply screen
 * with that review's comment id.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity;
import com.dorronor.waimaibiz.utils.Utils;

/**
 * Review rows: customer (title), content (intro), time, and 回复评价 while reply_time is 0, which
 * opens EvaluationReplyActivity for comment_info.comment_id.
 */
public class ShopEvaluationAdapter extends BaseAdp<Item> {

    public ShopEvaluationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_shop_evaluation, parent, false);
        }
        // Final so the click listener below can capture it.
        final Item item = datas.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.intro);
        ((TextView) view.findViewById(R.id.tv_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        TextView tvReply = (TextView) view.findViewById(R.id.tv_reply);
        // Any reply_time above zero counts as replied.
        if (Utils.parseInt(item.reply_time) > 0) {
            tvReply.setText(R.string.已回复);
            // Dropping the listener matters on recycled rows: without it, a view reused for a
            // replied review would still open the reply screen of an earlier one.
            tvReply.setOnClickListener(null);
        } else {
            tvReply.setText(R.string.回复评价);
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EvaluationReplyActivity.class);
                    // comment_info has to be non-null on unreplied rows, or the tap throws.
                    intent.putExtra("comment_id", item.comment_info.comment_id);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
}
