/*
 * Bottom dialog that shows a list of ClassifyModel entries in a four-column grid, sized to half
 * the screen height. Before showing, callers pass the data with setClassifyDatas and an optional
 * OnConfirmClickListener; onCreate hands the list to ClassifyDialogListAdapter. Confirm notifies
 * the listener and then dismisses, while cancel only dismisses.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.mode.ClassifyModel;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.ClassifyDialogListAdapter;
import com.dorronor.waimaibiz.utils.Utils;

import java.util.ArrayList;

public class ClassifyDialog extends Dialog {

    /**
     * Read once in onCreate, so replacing it afterwards does not reach the adapter already built.
     */
    private ArrayList<ClassifyModel> mData;
    private OnConfirmClickListener listener;

    public ClassifyDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classify);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.BottomDialogAnimation;
        // The height is Utils.getScreenH halved with integer division: 1920 gives 960, and 1921
        // also gives 960.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenH(getContext()) / 2);
        getWindow().setAttributes(attributes);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        ClassifyDialogListAdapter adapter = new ClassifyDialogListAdapter(getContext(), mData);
        rvList.setAdapter(adapter);
        // A span count of 4 puts four items on each row.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Returns the list reference as it was set, not a copy.
     */
    public ArrayList<ClassifyModel> getClassifyDatas() {
        return mData;
    }

    public void setClassifyDatas(ArrayList<ClassifyModel> data) {
        mData = data;
    }


    @OnClick({R.id.tv_cancle, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The listener is optional; confirm still dismisses when none is set.
                if (listener != null) {
                    listener.onConfirmClick(view);
                }
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }
}
