/*
 * Shows PeiTime entries as "start-end" rows. In editor mode each row's arrow is swapped for a
 * delete control, which reports "delete" with the row position through OnChangeListener. setData
 * keeps the caller's list object itself, so changes to that list appear on the next redraw.
 * Neither setData nor setEditor calls notifyDataSetChanged, so the caller must trigger the redraw.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.PeiTime;
import com.dorronor.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

public class SetSendTimeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PeiTime> peiTimes = new ArrayList<>();
    private boolean editor = false;
    OnChangeListener changeListener;

    public SetSendTimeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getCount() {
        // A null list from setData counts as zero rows.
        return peiTimes == null ? 0 : peiTimes.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Null is accepted here; getCount then reports no rows.
     */
    public void setData(List<PeiTime> peiTimes) {
        this.peiTimes = peiTimes;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_send_time, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PeiTime peiTime = peiTimes.get(position);
        // Row text joins stime and ltime with a dash: for example, stime 09:00 and ltime 10:30
        // gives 09:00-10:30.
        holder.tvTime.setText(peiTime.stime + "-" + peiTime.ltime);
        // Both branches set both views, because a recycled row may still show the other mode's
        // state.
        if (editor) {
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);

        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);
        }
        // Attached in both modes, but the control is only visible in editor mode.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeListener.change("delete", position);
            }
        });

        return view;
    }


    public interface OnChangeListener {
        void change(String status, int position);
    }

    /**
     * Holds the three row views found by id, so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
