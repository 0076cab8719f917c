/*
 * Edits a shop's business days and up to three delivery time periods and posts them to the server.
 * onCreate binds the views, builds the seven-day grid and the shared picker, then asks
 * TimePresenter for the saved setting, which comes back through showBussTime to tick days and add
 * one row per saved period. Every row, loaded or added, goes through saveViewInstance, which gives
 * it a ViewHolder whose id comes from mark. Tapping a row's start or end label asks getTime for
 * picker options, and each pick is stored in hashMap under that row's id. On commit, getWeeks and
 * getPeiTime turn the selected days and the row labels into comma-joined strings, and
 * updatePeiTime posts them; a success result closes the page with RESULT_OK.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorronor.waimaibiz.adapter.WeekAdapter;
import com.dorronor.waimaibiz.model.BusinessHours;
import com.dorronor.waimaibiz.model.BussTimeMode;
import com.dorronor.waimaibiz.model.IBussTimeView;
import com.dorronor.waimaibiz.model.ViewHolder;
import com.dorronor.waimaibiz.model.Week;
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

public class BusinessHoursActivity extends BaseActivity implements IBussTimeView {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rv_week)
    RecyclerView rvWeek;
    @BindView(R.id.ll_all_period)
    LinearLayout llAllPeriod;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    /**
     * Entry built by the most recent pick; the picker callback stores it in hashMap straight away.
     */
    BusinessHours businessHours = null;
    private BusinessHoursActivity mContext;
    private LayoutInflater inflater;
    private OptionsPickerView pvOrderTime;
    private ArrayList<ViewHolder> ls_vh;
    /**
     * The row most recently inflated; it is used only while that row is being set up.
     */
    private View childView;
    /**
     * Running id given to each period row as it is created. It only goes up, so no new row reuses
     * the hashMap entry of a deleted one.
     */
    private int mark = 0;
    private WeekAdapter weekAdapter;
    private ArrayList<Week> weekData;
    /**
     * Day labels from Monday to Sunday in display order; getWeekData turns each index into a day
     * code.
     */
    private String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * timeList holds the values kept as times and strtimeList the display text at the same index;
     * getTime replaces both on each reply.
     */
    private ArrayList<String> timeList;
    private ArrayList<String> strtimeList;
    private List<GetTimeModel> data;
    /**
     * Picked start and end values per row, keyed by the ViewHolder id. A loaded row starts with
     * the values it was loaded with.
     */
    private HashMap<Integer, BusinessHours> hashMap = new HashMap<>();

    /**
     * 打开该页面
     *
     * @param activity
     */
    public static void startActivity(Activity activity) {
        Intent i = new Intent(activity, BusinessHoursActivity.class);
        // Started for a result so the caller learns through RESULT_OK that a save succeeded.
        activity.startActivityForResult(i, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_hours);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        mContext = this;
        titleName.setText(R.string.营业时间);
        initRecycle();
        this.initTimeView();
        // Runs last because showBussTime uses weekData, weekAdapter, inflater and ls_vh, which the
        // two calls above create.
        new TimePresenter(this).fetch();
    }

    /**
     * 创建时间选择器
     */
    private void initTimeView() {
        inflater = LayoutInflater.from(this);
        ls_vh = new ArrayList<>();
        pvOrderTime = new OptionsPickerView<>(this);
        pvOrderTime.setCancelable(false);
        pvOrderTime.setTitle("预订单时间范围");
    }

    private void initRecycle() {
        weekData = new ArrayList<>();
        weekData = getWeekData();
        weekAdapter = new WeekAdapter(mContext, weekData);
        rvWeek.setAdapter(weekAdapter);
        // Four columns, so the seven days fill one row of four and one of three.
        rvWeek.setLayoutManager(new GridLayoutManager(this, 4));
    }

    public ArrayList<Week> getWeekData() {
        ArrayList<Week> weekArrayList = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            Week week = new Week();
            week.setDay(weeks[i]);
            week.setSelect(false);
            // Monday to Saturday get codes "1" to "6" and Sunday gets "0"; for example i = 2 gives
            // "3". showBussTime matches the server's day codes against these, and getWeeks sends
            // them.
            if (i == 6) {
                week.setYy_weeks("0");
            } else {
                week.setYy_weeks(String.valueOf(i + 1));
            }
            weekArrayList.add(week);
        }
        return weekArrayList;
    }


    @OnClick({R.id.title_back, R.id.add_time, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.add_time:
                //添加时间段
                if (ls_vh.size() >= 3) {
                    ToastUtil.show(mContext, "每个时间段只能设置3条");
                    return;
                }
                childView = inflater.inflate(R.layout.child_view, null);
                // Index ls_vh.size() places the new row after the existing ones; with two rows it
                // goes in at index 2.
                llAllPeriod.addView(childView, ls_vh.size());
                // mark is raised before saveViewInstance reads it, so the first row gets id 1.
                mark++;
                saveViewInstance(childView, null);
                break;
            case R.id.bt_commit:
                //提交营业日和营业时间段
                String updateWeeks = getWeeks();
                String uodatePeiTime = getPeiTime();
                Log.e("mContext", "weeks:" + updateWeeks + "\n" + "peiTime:" + uodatePeiTime);
                updatePeiTime(updateWeeks, uodatePeiTime);
                break;
        }
    }

    private void updatePeiTime(String weeks, String uodatePeiTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value drops the key, so an empty day or period selection
            // leaves that field out of the request.
            jsonObject.put("yy_weeks", weeks);
            jsonObject.put("yy_peitime", uodatePeiTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/shop/shop/update_yy_peitime", jsonObject.toString(), new HttpRequestCallbackWithGenericity<BaseResponse<BizResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BizResponse> response) {
                super.onSuccess(response);
                ProgressDialogUtil.dismiss();
                // Error "0" means the save succeeded, so the page sets its result and closes; the
                // server's message is toasted in either case.
                if ("0".equals(response.getError())) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                ToastUtil.show(mContext, response.getMessage());
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
                // On failure the page stays open with its edits and the error is only logged.
                ProgressDialogUtil.dismiss();
                Log.e("onFailure", "msg" + msg);
            }
        });
    }

    //获取所选星期
    public String getWeeks() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < weekData.size(); i++) {
            if (weekData.get(i).isSelect()) {
                buffer.append(weekData.get(i).getYy_weeks()).append(",");
            }
        }
        // Returns null when no day is ticked.
        if (TextUtils.isEmpty(buffer.toString())) {
            return null;
        }
        // Cuts the trailing comma; with Monday and Wednesday ticked, "1,3," becomes "1,3".
        return buffer.substring(0, buffer.toString().length() - 1);
    }

    //获取配送时间段
    public String getPeiTime() {
        TextView startTime;
        TextView endTime;
        StringBuffer buffer = new StringBuffer();
        // Reads the labels on screen, not hashMap, so each row sends the text its labels show,
        // joined as start-end, and deleted rows are left out.
        for (int i = 0; i < llAllPeriod.getChildCount(); i++) {
            View view = llAllPeriod.getChildAt(i);
            startTime = (TextView) view.findViewById(R.id.tv_start_time);
            endTime = (TextView) view.findViewById(R.id.tv_end_time);
            buffer.append(startTime.getText().toString().trim()).append("-").append(endTime.getText().toString().trim()).append(",");
        }
        if (TextUtils.isEmpty(buffer.toString())) {
            return null;
        }
        return buffer.substring(0, buffer.toString().length() - 1);
    }

    private void saveViewInstance(final View inflatView, final BussTimeMode.YyPeitimeBean yyPeitimeBean) {
        final TextView tv_start_Time;
        final TextView tv_end_Time;
        ImageView delete_time;
        // The holder's id links this row's labels to its entry in hashMap.
        final ViewHolder vh = new ViewHolder();
        vh.setId(mark);
        //点击开始时间
        tv_start_Time = (TextView) inflatView.findViewById(R.id.tv_start_time);
        // 点击结束时间
        tv_end_Time = (TextView) inflatView.findViewById(R.id.tv_end_time);
        //删除时间段
        delete_time = (ImageView) inflatView.findViewById(R.id.iv_delete);
        if (yyPeitimeBean != null) {
            tv_start_Time.setText(yyPeitimeBean.getStime());
            tv_end_Time.setText(yyPeitimeBean.getLtime());
            // A loaded row starts with its loaded times stored, so a pick keeps the other end.
            hashMap.put(vh.getId(), new BusinessHours(yyPeitimeBean.getStime_time(), yyPeitimeBean.getLtime_time(), yyPeitimeBean.getStime(), yyPeitimeBean.getLtime()));
        }
        tv_start_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bussTime = null;
                TextView tv = (TextView) v;
                // The tag must be set before showTimePicker, which reads it to learn which row's
                // entry to update.
                tv.setTag(vh);
                showTimePicker(getString(R.string.开始时间), tv);
                //获取结束时间
                if (hashMap.get(vh.getId()) != null) {
                    bussTime = hashMap.get(vh.getId()).getEndTime();
                } else if (yyPeitimeBean != null) {
                    bussTime = yyPeitimeBean.getLtime_time();
                }
                // The picker opens only when the getTime reply arrives, after showTimePicker has
                // set the listener for this label.
                getTime(null, bussTime);
            }
        });
        tv_end_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bussTime = null;
                TextView tv = (TextView) v;
                tv.setTag(vh);
                showTimePicker(getString(R.string.结束时间), tv);
                //获取开始时间
                if (hashMap.get(vh.getId()) != null) {
                    bussTime = hashMap.get(vh.getId()).getStartTime();
                } else if (yyPeitimeBean != null) {
                    bussTime = yyPeitimeBean.getStime_time();
                }
                getTime(bussTime, null);
            }
        });
        delete_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's hashMap entry is left in place, but no later row takes its id.
                llAllPeriod.removeView(inflatView);
                ls_vh.remove(vh);
            }
        });
        vh.setTvStartTime(tv_start_Time);
        vh.setTvEndTime(tv_end_Time);
        ls_vh.add(vh);
    }

    private void showTimePicker(final String title, final TextView tv) {
        final ViewHolder tag = (ViewHolder) tv.getTag();
        pvOrderTime.setTitle(title);
        // The listener is replaced on every open, so it acts on the label and row of the latest
        // tap.
        pvOrderTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3) {
                // options1 indexes both lists, which getTime fills in step.
                tv.setText(strtimeList.get(options1));
                //点击配送时间，保存开始和结束的时间戳
                String startTime = null, endTime = null;
                String startStrTime = null, endStrTime = null;
                BusinessHours bh = hashMap.get(tag.getId());
                if (bh != null) {
                    // Empty stored values become null, so the end that is carried over is null
                    // rather than "".
                    startTime = TextUtils.isEmpty(bh.getStartTime()) ? null : bh.getStartTime();
                    endTime = TextUtils.isEmpty(bh.getEndTime()) ? null : bh.getEndTime();
                    startStrTime = TextUtils.isEmpty(bh.getStartStrTime()) ? null : bh.getStartStrTime();
                    endStrTime = TextUtils.isEmpty(bh.getEndStrTime()) ? null : bh.getEndStrTime();
                }
                // The title decides which end the pick replaces; the other end is carried over
                // from the row's stored entry. For example, picking a start keeps the end the row
                // already had.
                if (title.equals(getString(R.string.开始时间))) {
                    businessHours = new BusinessHours(timeList.get(options1), endTime, strtimeList.get(options1), endStrTime);
                } else if (title.equals(getString(R.string.结束时间))) {
                    businessHours = new BusinessHours(startTime, timeList.get(options1), startStrTime, strtimeList.get(options1));
                }
                hashMap.put(tag.getId(), businessHours);
            }
        });
    }

    /**
     * Only non-empty bounds go into the request; a new row's first tap sends {}.
     */
    private void getTime(String stime, String ltime) {
        JSONObject jObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(stime)) {
                jObj.put("stime", stime);
            }
            if (!TextUtils.isEmpty(ltime)) {
                jObj.put("ltime", ltime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequestWithGenericity("biz/common/getTime", jObj.toString(), new HttpRequestCallbackWithGenericity<BaseResponse<List<GetTimeModel>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GetTimeModel>> response) {
                super.onSuccess(response);
                data = response.getData();
                timeList = new ArrayList<>();
                strtimeList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    timeList.add(data.get(i).getTime());
                    strtimeList.add(data.get(i).getStrtime());
                }
                // One column of display strings, non-cyclic; on failure the picker is not shown.
                pvOrderTime.setPicker(strtimeList);
                pvOrderTime.setCyclic(false, false, false);
                pvOrderTime.show();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
            }
        });
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    @Override
    public void showBussTime(BussTimeMode bussTimeMode) {
        // Ticks each day whose code appears in the server list; a code that matches no day is
        // ignored.
        List<String> yy_weeks = bussTimeMode.getYy_weeks();
        if (yy_weeks != null && yy_weeks.size() > 0) {
            for (int i = 0; i < yy_weeks.size(); i++) {
                for (int j = 0; j < weekData.size(); j++) {
                    if (yy_weeks.get(i).equals(weekData.get(j).getYy_weeks())) {
                        weekData.get(j).setSelect(true);
                    }
                }
            }
            weekAdapter.notifyDataSetChanged();
        }
        List<BussTimeMode.YyPeitimeBean> yy_peitime = bussTimeMode.getYy_peitime();
        if (yy_peitime != null && yy_peitime.size() > 0) {
            for (int x = 0; x < yy_peitime.size(); x++) {
                childView = inflater.inflate(R.layout.child_view, null);
                // Adds rows the same way as add_time, but the three-row cap is not checked for
                // loaded rows.
                llAllPeriod.addView(childView, ls_vh.size());
                mark++;
                saveViewInstance(childView, yy_peitime.get(x));
            }
        }
        // Content is shown even when the reply has no days or periods.
        multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }
}
