/*
 * Groups three column entries, left, middle and right, for a three-column title layout; each entry
 * holds a label text and an integer weight.
 */
package com.dorronor.waimaibiz.model;

import android.support.annotation.NonNull;

/**
 * <p>一个自定义模型，用于展示三列标题的布局</p>
 */
public class MutipleColumn {


    public static class ColumnData {
        public ColumnData(int weight, String txt) {
            this.weight = weight;
            this.text = txt;
        }

        public int weight;
        public String text;
    }


    public ColumnData leftColumn;
    public ColumnData middleColumn;
    public ColumnData rightColumn;

    public MutipleColumn(@NonNull ColumnData leftColumn,@NonNull ColumnData middleColumn,@NonNull ColumnData rightColumn) {
        this.leftColumn = leftColumn;
        this.middleColumn = middleColumn;
        this.rightColumn = rightColumn;
    }

}
