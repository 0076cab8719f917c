package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud printers with a switch that is on for status "1". Tapping a row reports the current
 * status; the caller sets the new one after the server answers. The -/+ buttons set the printer's
 * copies, kept in Hawk under its plat_id (at least 1), which PrintUtils sends with each job.
 */
public class CloudAdapter extends RecyclerView.Adapter<BtdeviceNewAdapter.Holder> {
    private Context context;
    private List<Item> items = new ArrayList<>();
    private OnCloudCheckedChangeListener listener;

    public CloudAdapter(Context context) {
        this.context = context;
    }

    /**
     * Also redraws, since the first load calls only this.
     */
    public void setData(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnCloudCheckedChangeListener(OnCloudCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public BtdeviceNewAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses BtdeviceNewAdapter's holder and the shared printer row; ll_num is made visible on
        // each bind.
        return new BtdeviceNewAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.adapter_printer, parent, false));
    }

    @Override
    public void onBindViewHolder(final BtdeviceNewAdapter.Holder holder, int position) {
        Item item = items.get(position);
        holder.tvName.setText(item.title);
        // Only the exact string "1" means on; null or any other status shows the switch off.
        holder.tbOpen.setChecked("1".equals(item.status));
        holder.itemView.findViewById(R.id.ll_num).setVisibility(View.VISIBLE);
        ((TextView) holder.itemView.findViewById(R.id.tv_print_num)).setText(String.valueOf(Hawk.get(item.plat_id, 1)));
        holder.itemView.findViewById(R.id.tv_reduce).setOnClickListener(v -> addCopies(item.plat_id, -1));
        holder.itemView.findViewById(R.id.tv_add).setOnClickListener(v -> addCopies(item.plat_id, 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the position at tap time, since the bound position can be stale after the
                // list changes.
                int position = holder.getAdapterPosition();
                // The status passed is the current one, not the toggled value; the listener must
                // be set before any row is tapped.
                listener.OnCloudChecked(v, position, items.get(position).status);
            }
        });
    }

    private void addCopies(String platId, int change) {
        // Clamped at 1: with 1 stored, -1 still stores 1. All rows redraw so the shown count
        // follows.
        Hawk.put(platId, Math.max(1, Hawk.get(platId, 1) + change));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnCloudCheckedChangeListener {
        void OnCloudChecked(View convertView, int position, String values);
    }
}
