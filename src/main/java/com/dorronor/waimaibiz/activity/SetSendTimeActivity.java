/*
 * Screen that lists the shop's delivery time slots, passed in as pei_times, and lets the user add,
 * edit or delete them. Tapping a row outside edit mode, or the bt_keep button, opens
 * EditorSendTimeActivity with the whole list and type repair or add. A RESULT_OK reply from the
 * editor replaces the list. right_tv toggles edit mode in the adapter. A delete from the adapter
 * sends the remaining slots to the server, and the row is removed locally only after a success
 * code. Leaving by the back button or title_back always returns the current list as RESULT_OK.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.PeiTime;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.SetSendTimeAdapter;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSendTimeActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.list_view)
    ListView listView;

    private SetSendTimeAdapter adapter;
    private List<PeiTime> peiTimes = new ArrayList<>();
    /**
     * One request code serves both the add and the edit launch, and onActivityResult handles them
     * the same way.
     */
    private int REQUEST_TIME = 300;
    private boolean isEditor = false;
    /**
     * Set when a delete is requested and read when the server replies; it holds -1 until the first
     * delete.
     */
    private int deletePos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_time);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.配送时间设置);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.编辑);
        // The list comes only from the caller's intent extra.
        peiTimes = (List<PeiTime>) getIntent().getSerializableExtra("pei_times");
        adapter = new SetSendTimeAdapter(this);
        adapter.setChangeListener(new SetSendTimeAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                // 删除配送时间
                if ("delete".equals(type)) {
                    // The position is saved because peiTimes is trimmed only in the success
                    // callback.
                    deletePos = position;
                    // Works on a copy, so peiTimes is unchanged unless the server accepts the
                    // update.
                    List<PeiTime> list = new ArrayList<PeiTime>();
                    list.clear();
                    list.addAll(peiTimes);
                    list.remove(position);
                    String peitime = "";
                    // Joins the remaining slots as stime-ltime pairs. With 09:00-11:00 and
                    // 14:00-16:00 left, the loop builds ",09:00-11:00,14:00-16:00", and the
                    // leading comma is cut below.
                    for (int i = 0; i < list.size(); i++) {
                        PeiTime item = list.get(i);
                        peitime += "," + item.stime + "-" + item.ltime;
                    }
                    // With no slots left the string stays empty and is sent as is; substring(1) on
                    // an empty string would throw.
                    if (!TextUtils.isEmpty(peitime)) {
                        peitime = peitime.substring(1);
                    }
                    requestUpdate("biz/waimai/update/yytime", peitime);
                }
            }
        });
        adapter.setData(peiTimes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode, tapping a row does not open the editor.
                if (!isEditor) {
                    Intent intent = new Intent(SetSendTimeActivity.this, EditorSendTimeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pei_times", (Serializable) peiTimes);
                    intent.putExtras(bundle);
                    intent.putExtra("position", position);
                    // The position is passed only here; the add path in onClick sends type add
                    // without one.
                    intent.putExtra("type","repair");
                    startActivityForResult(intent, REQUEST_TIME);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            // A RESULT_OK with no data leaves the list unchanged.
            if (data != null) {
                // The list returned under pei_times replaces peiTimes and is handed to the
                // adapter.
                peiTimes = (List<PeiTime>) data.getSerializableExtra("pei_times");
                adapter.setData(peiTimes);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.title_back, R.id.right_tv, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Same reply as onBackPressed, so both exits hand the current list back to the
                // caller.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pei_times", (Serializable) peiTimes);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.right_tv:
                // Flips the mode, and the label and the adapter's editor flag follow it.
                isEditor = !isEditor;
                if (isEditor) {
                    rightTv.setText(R.string.完成);
                    adapter.setEditor(true);
                    adapter.notifyDataSetChanged();

                } else {
                    rightTv.setText(R.string.编辑);
                    adapter.setEditor(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_keep:
                Intent addIntent = new Intent(SetSendTimeActivity.this, EditorSendTimeActivity.class);
                Bundle addBundle = new Bundle();
                addBundle.putSerializable("pei_times", (Serializable) peiTimes);
                addIntent.putExtras(addBundle);
                addIntent.putExtra("type","add");
                startActivityForResult(addIntent, REQUEST_TIME);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pei_times", (Serializable) peiTimes);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the joined slot string as yy_peitime. Only error "0" counts as success; any other code
     * shows the server's message and keeps the row.
     */
    public void requestUpdate(String url, String pei_times) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yy_peitime", pei_times);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                if (!"0".equals(bizResponse.error)) {
                    ToastUtil.show(SetSendTimeActivity.this, bizResponse.message);
                    return;
                }
                ToastUtil.show(SetSendTimeActivity.this, R.string.删除成功);
                // Removes the row whose position was saved when the delete began.
                peiTimes.remove(deletePos);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                // A network failure also leaves the list untouched.
                ToastUtil.show(SetSendTimeActivity.this, "网络异常！");
            }
        });
    }
}
