/*
 * Adapts ClassifyModel entries to ToggleTileAdapter, which draws each one as a grid tile and flips
 * its selected flag on tap, so the picks stay in the same model objects.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;

import com.biz.httputils.mode.ClassifyModel;

import java.util.ArrayList;

/**
 * Category tiles of ClassifyDialog; a tap toggles the category's selected flag.
 */
public class ClassifyDialogListAdapter extends ToggleTileAdapter<ClassifyModel> {

    public ClassifyDialogListAdapter(Context context, ArrayList<ClassifyModel> data) {
        // A null list becomes an empty one, so the base getItemCount sees zero rows instead of
        // failing.
        super(context, data == null ? new ArrayList<ClassifyModel>() : data);
    }

    @Override
    String title(ClassifyModel model) {
        return model.getTitle();
    }

    @Override
    boolean isSelected(ClassifyModel model) {
        return model.isSelected();
    }

    @Override
    void setSelected(ClassifyModel model, boolean selected) {
        model.setSelected(selected);
    }
}
