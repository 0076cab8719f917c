/*
 * Shows and edits a shop's delivery time periods. onCreate binds the views and asks a
 * TimePresenter to fetch the current setting, while the IBussTimeView methods showLoading and
 * showBussTime update the screen, inflating one row per loaded period. Each row's start and end
 * labels open one shared picker whose options come from a getTime request. Every pick is kept in
 * hashMap under the row's id, so the other end of that row is remembered. The toggle chooses
 * custom periods or business hours, and commit posts the type plus, for custom, the comma-joined
 * periods, returning RESULT_OK when the save succeeds.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.GetTimeModel;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.BusinessHours;
import com.dorronor.waimaibiz.model.BussTimeMode;
import com.dorronor.waimaibiz.model.IBussTimeView;
import com.dorronor.waimaibiz.model.ViewHolder;
import com.dorronor.waimaibiz.presenter.TimePresenter;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryTimeActivity extends BaseActivity implements IBussTimeView {

    /**
     * Sent as pstime_type and compared with the loaded type: 0 matches a checked toggle (custom
     * periods), 1 matches business hours.
     */
    private static final int CUSTOM_TIME_SET_TYPE = 0;
    private static final int BUSINESS_TIME_SET_TYPE = 1;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_all_period)
    LinearLayout llAllPeriod;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    @BindView(R.id.add_time)
    Button addTime;
    @BindView(R.id.tb_custom_time)
    ToggleButton tbCustomTime;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    private DeliveryTimeActivity mContext;
    private LayoutInflater inflater;
    private View childView;
    private OptionsPickerView pvOrderTime;
    /**
     * timeList and strtimeList are rebuilt together on every getTime reply and stay index-aligned:
     * timeList holds the value stored and sent back, strtimeList the label shown, and one picker
     * index selects both.
     */
    private List<GetTimeModel> data;
    private ArrayList<String> strtimeList;
    private ArrayList<String> timeList;
    /**
     * Scratch value built by each pick; the lasting copy is the one put into hashMap.
     */
    BusinessHours businessHours = null;
    /**
     * Row id counter, incremented before each row is saved, so ids start at 1 and are not reused
     * even after a row is deleted.
     */
    private int mark = 0;
    /**
     * Picked times per row id, holding both ends and both labels, so picking one end keeps the
     * other.
     */
    private HashMap<Integer, BusinessHours> hashMap = new HashMap<>();
    /**
     * Holders of the rows now shown; its size caps the rows at three and gives the insert index in
     * llAllPeriod.
     */
    private ArrayList<ViewHolder> ls_vh;
    private int currentTimeSetType;

    /**
     * Started for a result so the caller learns of a successful save through RESULT_OK.
     */
    public static void startActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, DeliveryTimeActivity.class), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_time);
        // Binding must come before initData, which uses the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    private void initData() {
        // Only custom mode shows the period list and the add button; tvMark text switches with the
        // mode.
        tbCustomTime.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    if (isChecked) {
                        llAllPeriod.setVisibility(View.VISIBLE);
                        addTime.setVisibility(View.VISIBLE);
                        tvMark.setText(R.string.自定义可配送时间段只能设置3条);
                    } else {
                        llAllPeriod.setVisibility(View.GONE);
                        addTime.setVisibility(View.GONE);
                        tvMark.setText(R.string.使用营业时间);
                    }
                }
        );
        titleName.setText(R.string.可配送时间);
        initTimeView();
        TimePresenter timePresenter = new TimePresenter(this);
        timePresenter.fetch();

    }


    private void initTimeView() {
        inflater = LayoutInflater.from(this);
        ls_vh = new ArrayList<>();
        // One picker serves every row; showTimePicker rebinds its listener on each label click.
        pvOrderTime = new OptionsPickerView(this);
        pvOrderTime.setCancelable(false);
        pvOrderTime.setTitle("可配送时间");

    }

    @OnClick({R.id.title_back, R.id.add_time, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_time:
                // At most three rows; a new row goes in at index ls_vh.size(), after the existing
                // rows, and mark is raised first so the row gets a fresh id.
                if (ls_vh.size() < 3) {
                    childView = inflater.inflate(R.layout.child_view, null);
                    llAllPeriod.addView(childView, ls_vh.size());
                    mark++;
                    saveViewInstance(childView, null);
                } else {
                    ToastUtil.show(this, "可配送时间段只能设置3条");
                }
                break;
            case R.id.bt_commit:
                // Commits whatever the rows show now; getPeiTime gives null when there are no
                // rows.
                updatePeiTime("0", getPeiTime());
                break;
        }
    }


    /**
     * Joins each row's trimmed start and end labels as "start-end", comma separated; rows
     * 08:00–12:00 and 14:00–18:00 give "08:00-12:00,14:00-18:00". Reads llAllPeriod's children,
     * and returns null when there are none.
     */
    public String getPeiTime() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < llAllPeriod.getChildCount(); i++) {
            View childAt = llAllPeriod.getChildAt(i);
            TextView tvStart = (TextView) childAt.findViewById(R.id.tv_start_time);
            TextView tvEnd = (TextView) childAt.findViewById(R.id.tv_end_time);
            sb.append(tvStart.getText().toString().trim());
            sb.append("-");
            sb.append(tvEnd.getText().toString().trim());
            sb.append(",");
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }

        // Drops the trailing comma left by the loop.
        return sb.substring(0, sb.toString().length() - 1);
    }

    /*
     * 商家配送时间接口
     */
    private void updatePeiTime(final String day, String time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pstime_type", getTimeSetType());
            // Periods are sent only in custom mode; a null time leaves ps_time out of the object.
            if (getTimeSetType() == CUSTOM_TIME_SET_TYPE) {
                jsonObject.put("ps_time", time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissed in both callbacks.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/shop/shop/update_ps_time", jsonObject.toString(),
                new HttpRequestCallbackWithGenericity<BaseResponse<BizResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<BizResponse> response) {
                        super.onSuccess(response);
                        ProgressDialogUtil.dismiss();
                        // Only error "0" counts as success, setting RESULT_OK and closing; the
                        // server's message is shown either way.
                        if ("0".equals(response.getError())) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        ToastUtil.show(mContext, response.getMessage());


                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        super.onFailure(status, msg);
                        // A failure only logs, leaving the screen open so the user can commit
                        // again.
                        ProgressDialogUtil.dismiss();
                        Log.e("onFailure", "msg" + msg);
                    }
                });
    }

    private int getTimeSetType() {
        if (tbCustomTime.isChecked()) {
            return CUSTOM_TIME_SET_TYPE;
        } else {
            return BUSINESS_TIME_SET_TYPE;
        }
    }

    /**
     * 将每条时间段的控件保存到集合里
     */
    private void saveViewInstance(View view, BussTimeMode.PsTimeBean psTimeBean) {
        // Each row gets a holder with the current mark as its id, and its click listeners close
        // over that holder to reach the row's entry in hashMap.
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.setId(mark);
        final TextView tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        final TextView tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);

        // A loaded row shows the server's display labels.
        if (psTimeBean != null) {
            tvStartTime.setText(psTimeBean.getStime());
            tvEndTime.setText(psTimeBean.getLtime());
            // A loaded row starts with its loaded times stored, so a pick keeps the other end.
            hashMap.put(viewHolder.getId(), new BusinessHours(psTimeBean.getStime_time(), psTimeBean.getLtime_time(), psTimeBean.getStime(), psTimeBean.getLtime()));
        }
        // Tags the label with the row's holder so showTimePicker can find the id, binds the
        // picker, then requests options passing the row's known end as ltime; the picker opens
        // only when that request succeeds. Without a map entry it falls back to the loaded
        // period's end.
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                tv.setTag(viewHolder);
                showTimePicker(getString(R.string.开始时间), tv);

                String endTime = null;
                if (hashMap.get(viewHolder.getId()) != null) {
                    endTime = hashMap.get(viewHolder.getId()).getEndTime();
                } else {
                    if (psTimeBean != null)
                        endTime = psTimeBean.getLtime_time();
                }
                getTime(null, endTime);
            }
        });
        // Mirrors the start label: the row's known start is passed as stime, falling back to the
        // loaded period's start.
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                tv.setTag(viewHolder);
                showTimePicker(getString(R.string.结束时间), tv);
                String startTime = null;
                if (hashMap.get(viewHolder.getId()) != null) {
                    startTime = hashMap.get(viewHolder.getId()).getStartTime();
                } else {
                    if (psTimeBean != null)
                        startTime = psTimeBean.getStime_time();
                }
                getTime(startTime, null);
            }
        });
        // Deleting removes the row from the layout and from ls_vh, freeing a slot for add_time.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAllPeriod.removeView(view);
                ls_vh.remove(viewHolder);
            }
        });

        viewHolder.setTvStartTime(tvStartTime);
        viewHolder.setTvEndTime(tvEndTime);
        ls_vh.add(viewHolder);

    }

    /**
     * 显示一个时间选择器
     */
    private void showTimePicker(final String title, final TextView tv) {
        // The holder was set as the tag just before this call, so the row id is known here.
        final ViewHolder tag = (ViewHolder) tv.getTag();
        pvOrderTime.setTitle(title);
        // Replaces any earlier listener, so a pick goes to the label clicked last.
        pvOrderTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both lists: the label here, the stored value below.
                tv.setText(strtimeList.get(options1));
                String minTimeSequence = null;
                String maxTimeSequence = null;
                String minTimeStrSequence = null;
                String maxTimeStrSequence = null;
                // Saved values that are blank are treated as absent and stay null.
                BusinessHours savedHours = hashMap.get(tag.getId());
                if (savedHours != null) {

                    if (!TextUtils.isEmpty(savedHours.getStartTime())) {
                        minTimeSequence = savedHours.getStartTime();
                    }

                    if (!TextUtils.isEmpty(savedHours.getEndTime())) {
                        maxTimeSequence = savedHours.getEndTime();
                    }

                    if (!TextUtils.isEmpty(savedHours.getStartStrTime())) {
                        minTimeStrSequence = savedHours.getStartStrTime();
                    }

                    if (!TextUtils.isEmpty(savedHours.getEndStrTime())) {
                        maxTimeStrSequence = savedHours.getEndStrTime();
                    }

                }

                // The title decides which end the pick sets, and the other end is kept from the
                // saved hours. Example: saved start A and end B; picking option 2 as the end time
                // stores start A and end timeList[2].
                if (title.equals(getString(R.string.开始时间))) {

                    businessHours = new BusinessHours(timeList.get(options1),
                            maxTimeSequence, strtimeList.get(options1), maxTimeStrSequence);

                } else if (title.equals(getString(R.string.结束时间))) {
                    businessHours = new BusinessHours(minTimeSequence,
                            timeList.get(options1), minTimeStrSequence, strtimeList.get(options1));
                }
                hashMap.put(tag.getId(), businessHours);
            }
        });


    }


    /**
     * 获取可选时间并显示选择器
     */
    private void getTime(String stime, String ltime) {
        // Only non-empty bounds are sent, so with neither the request body is an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(stime))
                jsonObject.put("stime", stime);
            if (!TextUtils.isEmpty(ltime))
                jsonObject.put("ltime", ltime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequestWithGenericity("biz/common/getTime", jsonObject.toString(),
                new HttpRequestCallbackWithGenericity<BaseResponse<List<GetTimeModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetTimeModel>> response) {
                        super.onSuccess(response);
                        // Both lists are replaced on each reply, so an earlier picker listener
                        // indexes the newest lists.
                        data = response.getData();
                        timeList = new ArrayList<String>();
                        strtimeList = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            timeList.add(data.get(i).getTime());
                            strtimeList.add(data.get(i).getStrtime());
                        }
                        // Shows the labels in one non-cycling column, then opens the picker.
                        pvOrderTime.setPicker(strtimeList);
                        pvOrderTime.setCyclic(false, false, false);
                        pvOrderTime.show();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // On failure the picker is not opened.
                        super.onFailure(status, msg);

                    }
                });
    }

    @Override
    public void showLoading() {
        // Loading state lasts until showBussTime switches to content.
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    @Override
    public void showBussTime(BussTimeMode response) {
        // Loaded periods are appended after any existing rows, each with a fresh id.
        List<BussTimeMode.PsTimeBean> ps_time = response.getPs_time();
        if (ps_time != null && ps_time.size() > 0) {
            for (int i = 0; i < ps_time.size(); i++) {
                childView = inflater.inflate(R.layout.child_view, null);
                llAllPeriod.addView(childView, ls_vh.size());
                mark++;
                saveViewInstance(childView, ps_time.get(i));
            }
        }
        String pstime_type = response.getPstime_type();
        // A missing or unparsable type leaves 0, which selects custom mode.
        int timeType = 0;
        try {
            timeType = Integer.parseInt(pstime_type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (timeType == CUSTOM_TIME_SET_TYPE) {
            // setChecked runs the toggle listener only when the state actually changes.
            tbCustomTime.setChecked(true);
        } else {
            tbCustomTime.setChecked(false);
        }

        multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }
}
