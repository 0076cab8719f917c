/*
 * Lets ToggleTileAdapter show Week entries as tiles, using the day text as the title and the
 * select flag as the state.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;

import com.dorronor.waimaibiz.model.Week;

import java.util.ArrayList;

/**
 * Weekday tiles; a tap toggles the day's select flag.
 */
public class WeekAdapter extends ToggleTileAdapter<Week> {

    public WeekAdapter(Context context, ArrayList<Week> data) {
        // Unlike ClassifyDialogListAdapter, this passes a null list on unchanged.
        super(context, data);
    }

    @Override
    String title(Week week) {
        return week.getDay();
    }

    @Override
    boolean isSelected(Week week) {
        return week.isSelect();
    }

    @Override
    void setSelected(Week week, boolean selected) {
        week.setSelect(selected);
    }
}
