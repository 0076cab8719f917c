/*
 * Runs the withdrawal form. initData shows the balance passed as the money extra and loads the
 * shop's bank account from biz/shop/info/my_bank, with the SimpleMultiStateView switching between
 * loading, content and a failure page whose button repeats the load. The set-account row opens
 * SetBankActivity for a result, and onActivityResult writes the returned account into the same
 * labels. Confirm sends the entered amount and password to biz/shop/money/reg_cash; on success a
 * RefreshEvent is posted and the screen closes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.Bank;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {

    /**
     * Request code that ties the SetBankActivity result back to this screen in onActivityResult.
     */
    public final static int REQUEST_SET_BANK = 205;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_account_info)
    TextView tvAccountInfo;
    @BindView(R.id.et_draw_money)
    EditText etDrawMoney;
    @BindView(R.id.tv_withdraw_precent)
    TextView tvWithdrawPrecent;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    /**
     * Set from the last my_bank reply; onActivityResult uses its own local variable, so a picked
     * account changes only the labels.
     */
    Bank bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.资金提现);

        String money = getIntent().getStringExtra("money");
        // Shown as passed; a missing extra gives null, which a TextView shows as empty text.
        tvAmount.setText(money);

        request("biz/shop/info/my_bank");

        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState, View inflatedView) {

                // The error state offers a retry button.
                if (viewState == MultiStateView.STATE_FAIL) {
                    inflatedView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            request("biz/shop/info/my_bank");
                        }
                    });
                }
            }
        });

    }


    public void request(String url) {
        // The body is always an empty JSON object, {}.
        JSONObject object = new JSONObject();
        String jsonStr = object.toString();

        multiStateView.setViewState(MultiStateView.STATE_LOADING);
        HttpRequestUtil.httpRequest(url, jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Any success callback switches to content before the data is read; the error
                // field is not consulted here.
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                Data data = response.data;
                bank = data.my_bank;
                // The labels are filled only when both account type and number are present;
                // otherwise they keep their layout text. Name and number are joined with no
                // separator: name "A" and number "1234" give "(A1234)".
                if (!TextUtils.isEmpty(bank.account_type) && !TextUtils.isEmpty(bank.account_number)) {
                    tvBankName.setText(bank.account_type);
                    tvAccountInfo.setText("(" + bank.account_name + bank.account_number + ")");
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
            }
        });
    }


    /**
     * Posts the amount and password as entered. No numeric or balance check happens on the client
     * side; a refusal shows the server's message. On failure only the dialog is dismissed, so the
     * form stays filled for another attempt.
     */
    public void requestWithdraw(String protocol, String money, String passwd) {

        JSONObject object = new JSONObject();
        try {
            object.put("money", money);
            object.put("passwd", passwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(protocol, jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Only "0" is success; null or any other code takes this branch.
                if (!"0".equals(response.error)) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(WithdrawActivity.this, response.message);
                    return;
                }
                // Posted on the default EventBus so any RefreshEvent subscriber learns of the
                // withdrawal; it goes out before the toast and finish.
                EventBus.getDefault().post(new RefreshEvent("withdraw_ok"));

                ProgressDialogUtil.dismiss();
                ToastUtil.show(WithdrawActivity.this, getString(R.string.提现成功));

                finish();


            }

            @Override
            public void onFailure(int errorType, String message) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    @OnClick({R.id.title_back, R.id.ll_set_account, R.id.bt_confirm})
    public void onClick(View view) {
        // Built on every tap but used only by the set-account branch.
        Intent intent = new Intent();
        String money, password;
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_set_account:
                intent.setClass(this, SetBankActivity.class);
                startActivityForResult(intent, REQUEST_SET_BANK);
                break;
            case R.id.bt_confirm:
                // Both inputs are trimmed, so an entry of only spaces counts as empty and brings
                // up the fill-in toast instead of a request.
                money = etDrawMoney.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(password)) {
                    requestWithdraw("biz/shop/money/reg_cash", money, password);
                } else {
                    ToastUtil.show(this, getString(R.string.请填写完资料));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing data Intent leaves the labels
        // untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SET_BANK && data != null) {
            Bank bank = (Bank) data.getSerializableExtra("bank");
            // Unlike the my_bank reply, the returned account is shown without checking for empty
            // fields.
            tvBankName.setText(bank.account_type);
            tvAccountInfo.setText("(" + bank.account_name + bank.account_number + ")");
        }
    }
}
