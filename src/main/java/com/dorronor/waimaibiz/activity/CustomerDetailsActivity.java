/*
 * Shows one customer's profile and their order list, loaded from "biz/member/detail" using the uid
 * passed in the launching intent. onCreate binds the views, then initView sets up the list
 * adapter, pull-to-refresh and the retry button, and sends the first request. requestData posts
 * the uid, and on success fills the header, the call button and the list, and stores custom. The
 * multi-state view switches between loading, content and fail, while a swipe refresh reloads
 * without showing the loading state. custom stays null until the first successful response, and
 * the SMS button checks for that.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Custom;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.CustomerMoneyAdapter;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDetailsActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_client_head)
    ImageView ivClientHead;
    @BindView(R.id.tv_client_name)
    TextView tvClientName;
    @BindView(R.id.tv_client_phone)
    TextView tvClientPhone;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_consume_money)
    TextView tvConsumeMoney;
    @BindView(R.id.list_view)
    NoScrollListView listView;
    private CustomerMoneyAdapter adapter;
    /**
     * Read once from the intent and reused for the first load, every swipe refresh and every
     * retry.
     */
    private String uid;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Set by each successful response; the call button and the SMS icon read it at click time.
     */
    public Custom custom;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    private List<Item> items = new ArrayList<>();
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView uses them straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.ic_client_news);
        uid = getIntent().getStringExtra("uid");
        titleName.setText(R.string.客户详情);
        adapter = new CustomerMoneyAdapter(this);
        listView.setAdapter(adapter);
        listView.setFocusable(false);
        // Passes false so a swipe reload keeps the current content on screen instead of switching
        // to the loading view.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData("biz/member/detail", uid, false);
            }
        });
        // The first load shows both the swipe spinner and the loading state; onSuccess and
        // onFailure each stop the spinner.
        refreshLayout.setRefreshing(true);
        requestData("biz/member/detail", uid, true);
        // Each time the fail view is inflated, its button is wired to reload with the loading
        // state shown.
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState, View view) {
                // The fail state's view has a retry button
                if (viewState == MultiStateView.STATE_FAIL) {
                    view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData("biz/member/detail", uid, true);
                        }
                    });
                }
            }
        });
    }

    public void requestData(String path, String uid, boolean showLoading) {
        // With Android's org.json, putting a null uid removes the key, so a missing extra sends
        // the body {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (showLoading) {
            // onSuccess switches to the content state and onFailure to the fail state.
            multiStateView.setViewState(MultiStateView.STATE_LOADING);
        }
        HttpRequestUtil.httpRequest(path, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                // The spinner is stopped only if it is running, since loads with showLoading true
                // may have started without it.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // The response's data and custom are dereferenced without null checks.
                Data data = response.data;
                items = data.items;
                custom = data.custom;
               // The string concatenation turns face into a String whatever its type; a null face
               // becomes the text "null".
               Utils.setImg(getApplicationContext(),ivClientHead,""+custom.face);
                // The count comes from the list size, so a response with 3 items shows "(3条)".
                tvOrderNumber.setText("(" + items.size() + "条)");
                tvClientName.setText(custom.nickname);
                tvClientPhone.setText(custom.mobile);
                // The listener is replaced on every success and reads the custom field at click
                // time, so it always dials the latest number.
                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = getResources().getString(R.string.你确定要拨打客户电话吗);
                        Utils.dialPhone(CustomerDetailsActivity.this,content, custom.mobile);
                    }
                });
                tvOrderNum.setText(custom.total_order);
                tvConsumeMoney.setText(NumberFormatUtils.getInstance()
                        .format(custom.total_amount));
                // The adapter receives the same list that items now refers to.
                adapter.setDatas(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Unlike onSuccess, this stops the spinner unconditionally and also dismisses any
                // shared progress dialog.
                ProgressDialogUtil.dismiss();
                refreshLayout.setRefreshing(false);
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(CustomerDetailsActivity.this);
            }
        });

    }


    /**
     * Both ids arrive here through the debounced listeners registered by the generated binder.
     */
    @OnClick({R.id.title_back, R.id.right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.right_iv:
                // custom is null until the first successful load, and mobile may still be null in
                // the response.
                if (custom != null && custom.mobile != null) {
                    doSendSMSTo(custom.mobile, "hello");
                } else {
                    ToastUtil.show(this, getString(R.string.号码不能为空));
                }
                break;
        }
    }

    public void doSendSMSTo(String phoneNumber, String message) {
        // A number that fails the check is dropped with no message to the user.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            // The smsto: URI opens a messaging app with the recipient filled in, and the sms_body
            // extra pre-fills the text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            startActivity(intent);
        }
    }
}
