package com.dorronor.waimaibiz.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of refusal reasons; the picked one is shown in orange, as EvaCommonAdapter shows its
 * choice. The list is the caller's own, so reasons loaded later show too.
 */
public class gridleAdapter extends EvaCommonAdapter {

    public gridleAdapter(ArrayList<String> reasons, Context context) {
        super(context);
        // The caller's list is held as is, so rows the caller adds later show on the next refresh.
        datas = reasons;
        // -1 so that no reason starts picked; getPostionFlag returns -1 until one is.
        selected = -1;
    }

    /**
     * Index of the picked reason, -1 while none is picked.
     */
    public void setPostionFlag(int postionFlag) {
        setSelected(postionFlag);
    }

    public int getPostionFlag() {
        return selected;
    }
}
