/*
 * Screen that shows a shop's weekly hours, delivery times and advance-order day range, and lets
 * the user change the day range in place. onCreate binds the views and asks a TimePresenter to
 * fetch the current settings. The presenter reports back through showLoading and showBussTime,
 * which fill the picker's options and the three text rows. Choosing a day count in the
 * OptionsPickerView sends it to the server through updateYyTime. The row text changes only when
 * the server answers with error "0". The hours and delivery rows open other screens, and a
 * RESULT_OK delivered to onActivityResult triggers a fresh fetch.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.BussTimeMode;
import com.dorronor.waimaibiz.model.IBussTimeView;
import com.dorronor.waimaibiz.presenter.TimePresenter;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessHoursSettingActivity extends BaseActivity implements IBussTimeView {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_time_set)
    TextView tvTimeSet;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    private OptionsPickerView pvOrderTime;
    private TimePresenter timePresenter;
    /**
     * days and optionsOrderTime are parallel lists filled by initOrderTime. Index i holds the
     * value sent to the server and the label shown, so "3" pairs with "3" followed by the day unit
     * string.
     */
    private List<String> days = new ArrayList<>();
    private ArrayList<String> optionsOrderTime = new ArrayList<>();
    /**
     * Last day count chosen in the picker; it is assigned before the request is sent, whether or
     * not the update later succeeds.
     */
    private String yuyue_day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_time_management);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.营业时间设置);
        pvOrderTime = new OptionsPickerView(this);
        pvOrderTime.setCancelable(false);//不能点击外部取消
        pvOrderTime.setTitle("预订单时间范围");
        // The presenter gets this activity as its view, so fetch results come back through
        // showLoading and showBussTime.
        timePresenter = new TimePresenter(this);
        timePresenter.fetch();

    }

    private void initOrderTime() {
        // Both lists are cleared first because showBussTime calls this after every fetch; without
        // it, each refresh would append another seven entries and the picker would grow.
        days.clear();
        optionsOrderTime.clear();
        // Fixed range of 1 to 7 days.
        for (int i = 1; i <= 7; i++) {
            days.add("" + i);
            optionsOrderTime.add(i + getString(R.string.天));
        }

        pvOrderTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                yuyue_day = days.get(options1);
                // options1 indexes both lists. For example, position 2 sends "3" and passes the
                // "3"+unit label, which is shown only if the server accepts it.
                updateYyTime(yuyue_day, optionsOrderTime.get(options1));
            }
        });
        pvOrderTime.setPicker(optionsOrderTime);//一级选择器
        // Turns off wrap-around scrolling in all three picker columns.
        pvOrderTime.setCyclic(false, false, false);
    }

    /**
     * 预订单的时间设置
     */
    private void updateYyTime(final String day, final String selectDay) {
        // Both callbacks below dismiss this dialog.
        ProgressDialogUtil.showProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yuyue_day", day);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is a JSON object with a single yuyue_day field holding the day string.
        HttpRequestUtil.httpRequestWithGenericity("biz/shop/shop/update_yuyue_day", jsonObject.toString(),
                new HttpRequestCallbackWithGenericity<BaseResponse<BizResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<BizResponse> response) {
                        super.onSuccess(response);
                        ProgressDialogUtil.dismiss();
                        // Only error "0" counts as accepted; otherwise the row keeps its old text.
                        // The server message is toasted in both cases.
                        if ("0".equals(response.getError())) {
                            tvOrderTime.setText(selectDay);
                        }
                        ToastUtil.show(BusinessHoursSettingActivity.this, response.getMessage());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        super.onFailure(statusCode, error_msg);
                        ProgressDialogUtil.dismiss();
                        // A transport failure is only logged; the row and the toast are left
                        // untouched.
                        Log.e("onFailure", "msg" + error_msg);
                    }
                });

    }

    @OnClick({R.id.title_back, R.id.ll_time_set, R.id.ll_delivery_time, R.id.ll_order_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_time_set:
                BusinessHoursActivity.startActivity(this);
                break;
            case R.id.ll_delivery_time:
                DeliveryTimeActivity.startActivity(this);
                break;
            case R.id.ll_order_time:
                // Preselects the picker row that matches the row's current text; for example, the
                // text "3"+unit gives index 2. If the lists are still empty, the text is empty, or
                // no label matches, index stays 0, which is the first row.
                int index = 0;
                if (optionsOrderTime != null && !optionsOrderTime.isEmpty()) {
                    if (!TextUtils.isEmpty(tvOrderTime.getText().toString())) {
                        index = optionsOrderTime.indexOf(tvOrderTime.getText().toString());
                        if (index == -1) index = 0;
                    }
                }
                pvOrderTime.setSelectOptions(index);
                pvOrderTime.show();
                break;
        }
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showProgressDialog(this);
    }

    @Override
    public void showBussTime(BussTimeMode bussTime) {
        initOrderTime();
        // The label is built with the same unit string as initOrderTime, so indexOf in
        // onViewClicked can find it.
        tvOrderTime.setText(bussTime.getYuyue_day() + getString(R.string.天));
        String week_str = bussTime.getWeek_str();
        // Strips one trailing comma, so "a,b," becomes "a,b". The text is set only when the string
        // is non-empty and ends with a comma; otherwise the row keeps what it showed before.
        if (!TextUtils.isEmpty(week_str) && week_str.endsWith(",")) {
            week_str = week_str.substring(0, week_str.length() - 1);
            tvTimeSet.setText(week_str);
        }
        String ps_str = bussTime.getPs_str();
        if (!TextUtils.isEmpty(ps_str) && ps_str.endsWith(",")) {
            ps_str = ps_str.substring(0, ps_str.length() - 1);
            tvDeliveryTime.setText(ps_str);
        }
        // Ends the dialog opened by showLoading.
        ProgressDialogUtil.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted and only RESULT_OK refreshes. The null check covers a
        // result arriving before initData has created the presenter.
        if (Activity.RESULT_OK == resultCode) {
            if (timePresenter != null) {
                timePresenter.fetch();
            }
        }

    }
}
