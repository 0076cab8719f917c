/*
 * Edits one start/end pair in a list of PeiTime ranges received as the "pei_times" extra. It
 * either adds a pair or, when the "type" extra is "repair", replaces the pair at the "position"
 * extra. One hour-and-minute picker serves both time rows, and the show field tells its listener
 * which row to fill. Saving copies the list with the new pair, joins it into one comma-separated
 * string and sends it. On success the server's returned list goes back to the caller as the
 * activity result and the screen closes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.PeiTime;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorSendTimeActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Replaced in initData by the list from the intent and never modified afterwards, so a failed
     * save can be retried from the same list.
     */
    private List<PeiTime> peiTimes = new ArrayList<>();
    private TimePickerView pvTime;
    /**
     * Either "start" or "end", set just before the picker opens; while it is null, a picked time
     * changes nothing.
     */
    private String show;
    private String start_time;
    private String end_time;
    /**
     * Index into peiTimes of the entry being replaced; read from the intent only in repair mode.
     */
    private int position = -1;
    private List<PeiTime> temps = new ArrayList<>();
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_send_time);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.编辑配送时间);
        Intent intent = getIntent();
        from = intent.getStringExtra("type");
        peiTimes = (List<PeiTime>) intent.getSerializableExtra("pei_times");
        if ("repair".equals(from)) {//修改
            position = intent.getIntExtra("position", -1);
            // The stored times are preloaded so Save passes its empty checks even if the user
            // changes only one of them.
            PeiTime peiTime = peiTimes.get(position);
            if (peiTime != null) {
                start_time = peiTime.stime;
                end_time = peiTime.ltime;
                tvStartTime.setText(peiTime.stime);
                tvEndTime.setText(peiTime.ltime);
            }
        }
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        // The picker opens at the current time, not at the row's existing value.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if ("start".equals(show)) {
                    start_time = Utils.getTime(date);
                    tvStartTime.setText(start_time);
                } else if ("end".equals(show)) {
                    end_time = Utils.getTime(date);
                    tvEndTime.setText(end_time);
                }
            }
        });
    }


    @OnClick({R.id.title_back, R.id.bt_keep, R.id.ll_start_time, R.id.ll_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_keep://保存
                if (TextUtils.isEmpty(start_time)) {
                    ToastUtil.show(this, getString(R.string.开始时间不能为空));
                    return;
                }
                if (TextUtils.isEmpty(end_time)) {
                    ToastUtil.show(this, getString(R.string.结束时间不能为空));
                    return;
                }
                // Cleared first so repeated taps on Save don't stack copies from earlier attempts.
                temps.clear();
                PeiTime peiTime = new PeiTime();
                peiTime.stime = start_time;
                peiTime.ltime = end_time;
                if ("add".equals(from)) {
                    temps.addAll(peiTimes);
                    // A new pair goes to the front: with [A, B] the order sent is [new, A, B].
                    temps.add(0, peiTime);
                } else if ("repair".equals(from)) {
                    temps.addAll(peiTimes);
                    // Removing and then inserting at the same index swaps in the new pair without
                    // changing the size: position 1 of [A, B, C] gives [A, new, C].
                    temps.remove(position);
                    temps.add(position, peiTime);
                }
                String time = "";
                for (int i = 0; i < temps.size(); i++) {
                    PeiTime item = temps.get(i);
                    // Every item is prefixed with a comma. For example, pairs (s1, l1) and (s2,
                    // l2) give ",s1-l1,s2-l2", and substring(1) below drops the leading comma to
                    // give "s1-l1,s2-l2".
                    time = time + "," + item.stime + "-" + item.ltime;
                }
                requestUpdate("biz/waimai/update/yytime", time.substring(1));
                break;
            case R.id.ll_start_time:
                show = "start";
                pvTime.show();
                break;
            case R.id.ll_end_time:
                show = "end";
                pvTime.show();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Sends the joined ranges as {"yy_peitime": ...}. The progress dialog stays up until one of
     * the callbacks dismisses it.
     */
    public void requestUpdate(String apiName, String yy_peitime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yy_peitime", yy_peitime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        Log.e("yy_peitime", "str: " + params);
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(apiName, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                List<PeiTime> temps = new ArrayList<>();
                // The caller reads the updated list under "pei_times". An empty list is sent when
                // the response carries none, so the extra is present either way.
                bundle.putSerializable("pei_times", (Serializable) (bizResponse.yy_peitime != null ? bizResponse.yy_peitime : temps));
                intent.putExtras(bundle);
                // The result is set before finish so the caller receives it when this screen
                // closes.
                setResult(RESULT_OK, intent);
                finish();
                ToastUtil.show(EditorSendTimeActivity.this, R.string.保存成功);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // On failure only the dialog closes; the chosen times stay on screen for another
                // try.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(EditorSendTimeActivity.this);
            }
        });
    }

}
