package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Week;

import java.util.ArrayList;

/**
 * Weekday tiles; a tap toggles the day's select flag.
 */
public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.Holder> {
    private Context context;
    private ArrayList<Week> data;

    public WeekAdapter(Context context, ArrayList<Week> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_grid_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Week week = data.get(position);
        holder.tv.setText(week.getDay());
        holder.tv.setBackgroundResource(week.isSelect() ? R.drawable.bg_common_blu : R.drawable.bg_common_gray);
        holder.tv.setTextColor(ContextCompat.getColor(context, week.isSelect() ? R.color.white : R.color.text_color));
        holder.tv.setOnClickListener(v -> {
            week.setSelect(!week.isSelect());
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv;

        Holder(TextView tv) {
            super(tv);
            this.tv = tv;
        }
    }
}
