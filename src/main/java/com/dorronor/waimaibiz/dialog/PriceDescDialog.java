/*
 * Full-screen dialog that lists price details in groups, one RecyclerView per group, stacked in a
 * vertical LinearLayout. setData collects the groups before showing. onCreate builds a
 * RecyclerView with a PriceDescAdapter for each group, puts a thin divider between consecutive
 * groups and colors every item of the last group orange. The close icon dismisses the dialog.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.biz.httputils.mode.PriceItemModel;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.PriceDescAdapter;

import java.util.ArrayList;
import java.util.List;

public class PriceDescDialog extends Dialog {
    private Unbinder unbinder;
    private int dividerHeight;
    private int margin;
    private Context context;
    /**
     * Starts empty and only grows; onCreate reads it once to build the views.
     */
    private List<List<PriceItemModel>> data;

    public PriceDescDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        data = new ArrayList<>(10);
        // Converts 1dp and 16dp to pixels using the screen density: at density 2.0 the divider is
        // 2px tall with 32px margins.
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Appends to any groups already added rather than replacing them; null or empty input leaves
     * the data unchanged. Returns this for chaining.
     */
    public PriceDescDialog setData(List<List<PriceItemModel>> data) {
        if (data != null && data.size() > 0)
            this.data.addAll(data);
        return this;
    }

    @BindView(R.id.ll_container_vertical)
    LinearLayout llContainerVertical;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_price_desc_layout);
        // Binding needs the content view already set, since the container is looked up inside it.
        unbinder = ButterKnife.bind(this, this);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        // For three groups the container gets recycler, divider, recycler, divider, recycler,
        // which makes five children with no divider after the last group.
        for (int i = 0; i < data.size(); i++) {
            RecyclerView  rv = new RecyclerView(getContext());
            rv.setLayoutParams(getLayoutParamsForRv());
            llContainerVertical.addView(rv);
            if (i < data.size() - 1) {
                //添加分割线
                llContainerVertical.addView(getDividerView());
            }
            //最后一组设为橙色
            if (i == data.size() - 1) {
                // The color is written onto the model items themselves before the adapter for that
                // group is created.
                for (PriceItemModel item : data.get(data.size() - 1)) {
                    item.setColorStr("#F15533");
                }
            }
            // Each group gets its own layout manager and adapter, because a LinearLayoutManager
            // can be attached to only one RecyclerView.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            PriceDescAdapter priceDescAdapter = new PriceDescAdapter(context, data.get(i));
            rv.setLayoutManager(linearLayoutManager);
            rv.setAdapter(priceDescAdapter);
        }
    }

    /**
     * 获取分割线view
     */
    @NonNull
    private View getDividerView() {
        // Each call returns a new view, since one view cannot be added to the container twice.
        View view = new View(getContext());
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F6F6F6));
        view.setLayoutParams(getLayoutParamsForDivider());
        return view;
    }

    /**
     * 获取recyclerView的 layoutParams
     */
    @NonNull
    private LinearLayout.LayoutParams getLayoutParamsForRv() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取分割线的 layoutParams
     */
    @NonNull
    private LinearLayout.LayoutParams getLayoutParamsForDivider() {
        // Full width and dividerHeight tall, with margin above and below; at density 2.0 each
        // divider takes 2 + 32 + 32 = 66px of height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        params.bottomMargin = margin;
        params.topMargin = margin;
        return params;
    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // Only dismisses; the built views and data stay with the dialog.
        dismiss();
    }
}
