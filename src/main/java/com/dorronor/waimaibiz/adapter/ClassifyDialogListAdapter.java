package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.ClassifyModel;
import com.dorronor.waimaibiz.R;

import java.util.ArrayList;

/**
 * Category tiles of ClassifyDialog; a tap toggles the category's selected flag.
 */
public class ClassifyDialogListAdapter extends RecyclerView.Adapter<ClassifyDialogListAdapter.Holder> {
    private Context context;
    private ArrayList<ClassifyModel> data;

    public ClassifyDialogListAdapter(Context context, ArrayList<ClassifyModel> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<ClassifyModel>() : data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_grid_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ClassifyModel model = data.get(position);
        holder.tv.setText(model.getTitle());
        holder.tv.setBackgroundResource(model.isSelected() ? R.drawable.bg_common_blu : R.drawable.bg_common_gray);
        holder.tv.setTextColor(ContextCompat.getColor(context, model.isSelected() ? R.color.white : R.color.text_color));
        holder.tv.setOnClickListener(v -> {
            model.setSelected(!model.isSelected());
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
