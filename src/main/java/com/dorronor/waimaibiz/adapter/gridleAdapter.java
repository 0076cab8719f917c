package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

import java.util.ArrayList;

/**
 * Grid of refusal reasons; the picked one is shown in orange. The list is the caller's own, so
 * reasons loaded later show too.
 */
public class gridleAdapter extends BaseAdp<String> {
    /**
     * Index of the picked reason, -1 while none is picked.
     */
    private int postionFlag = -1;

    public gridleAdapter(ArrayList<String> reasons, Context context) {
        super(context);
        datas = reasons;
    }

    public void setPostionFlag(int postionFlag) {
        this.postionFlag = postionFlag;
    }

    public int getPostionFlag() {
        return postionFlag;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) view;
        textView.setText(datas.get(position));
        textView.setTextColor(ContextCompat.getColor(context, position == postionFlag ? R.color.bg_orange : R.color.text_color));
        return view;
    }
}
