/*
 * Draws items of any type as grid tiles whose look follows a selected flag on each item.
 * Subclasses supply three hooks that read the title, read the flag and write it. A tap writes the
 * flipped flag back into the item itself and redraws only that tile. The list is held by
 * reference, so the caller's items carry the picks.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

import java.util.List;

/**
 * Text tiles in a grid; a tap toggles the row's selected flag, which the tile's colours show.
 */
public abstract class ToggleTileAdapter<T> extends RecyclerView.Adapter<ToggleTileAdapter.Holder> {
    private Context context;
    private List<T> data;

    /**
     * Package-private, so only subclasses in this package can create one; data must not be null,
     * since getItemCount reads its size.
     */
    ToggleTileAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    abstract String title(T t);

    abstract boolean isSelected(T t);

    abstract void setSelected(T t, boolean selected);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_grid_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final T t = data.get(position);
        holder.tv.setText(title(t));
        holder.tv.setBackgroundResource(isSelected(t) ? R.drawable.bg_common_blu : R.drawable.bg_common_gray);
        holder.tv.setTextColor(ContextCompat.getColor(context, isSelected(t) ? R.color.white : R.color.text_color));
        holder.tv.setOnClickListener(v -> {
            setSelected(t, !isSelected(t));
            // The holder's position is read at tap time, because the position from binding can be
            // stale after inserts or removals.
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
