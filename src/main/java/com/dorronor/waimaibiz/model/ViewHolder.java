package com.dorronor.waimaibiz.model;

import android.widget.TextView;

/**
 * The views of one time row and the id that keys its picked times.
 */
public class ViewHolder {
    /**
     * This id keys the row's picked times, so each row needs its own.
     */
    private int id;
    private TextView tvStartTime;
    private TextView tvEndTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTvStartTime(TextView tvStartTime) {
        this.tvStartTime = tvStartTime;
    }

    public void setTvEndTime(TextView tvEndTime) {
        this.tvEndTime = tvEndTime;
    }
}
