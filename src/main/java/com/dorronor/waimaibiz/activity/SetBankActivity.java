/*
 * Screen for entering and saving the shop's payout bank account. On creation it binds views,
 * builds a ListView inside a detached layout for picking a bank, and fires two requests. One
 * request fills the form from the saved account and caches it with Hawk; the other loads the bank
 * names and only then creates the popup that shows them. The arrow row toggles that popup, picking
 * an item writes the bank name into tvBank, and the save button posts the three trimmed values. On
 * success it posts a refresh event, returns the new Bank as the activity result and finishes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.Bank;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.ChooseBankItemAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetBankActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.choose_bank)
    LinearLayout chooseBank;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.bt_keep)
    Button btKeep;

    /**
     * Stays null until the bank list request succeeds, and the code that shows or hides it checks
     * for that.
     */
    PopupWindow chooseBankPop;
    ListView chooseBankList;
    View chooseBankView;

    ChooseBankItemAdapter bankAdapter;
    /**
     * The item click reads items.get(position), which lines up with the rows only while items is
     * the same list handed to the adapter.
     */
    List<String> items = new ArrayList<>();

    /**
     * Records whether the arrow row opened the popup. It decides between showing and hiding, and
     * the arrow icon is switched along with it.
     */
    boolean popShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.开户行设置);
        // Inflated with no parent, so the view stays detached until the popup shows it.
        chooseBankView = LayoutInflater.from(this).inflate(R.layout.custom_choose_bank, null);
        chooseBankList = (ListView) chooseBankView.findViewById(R.id.bank_list);
        bankAdapter = new ChooseBankItemAdapter(this);
        chooseBankList.setAdapter(bankAdapter);
        chooseBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items, the list that requestBankList also gave to the
                // adapter.
                tvBank.setText(items.get(position));
                dismiss();
            }
        });

        // isRefresh false means no progress dialog for this first load; requestBankList shows its
        // own.
        getInfo("biz/shop/info/my_bank", false);
        requestBankList("biz/shop/info/bank_list");
    }

    /**
     * Sends an empty JSON object to url. The form is filled only when the response has a bank with
     * a non-empty account_name, so a shop with no saved account keeps blank fields and nothing is
     * cached.
     */
    public void getInfo(String url, final boolean isRefresh) {
        String json = new JSONObject().toString();
        if (isRefresh) ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                Bank bank = bizResponse.data.my_bank;
                if (bank != null && !TextUtils.isEmpty(bank.account_name)) {
                    Hawk.put("bank",bank);
                    etName.setText(bank.account_name);
                    Log.e("xxx2", bank.account_name);
                    tvBank.setText(bank.account_type);
                    etBankNumber.setText(bank.account_number);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * The popup is built here rather than in initView, so ll_arrow does nothing until this request
     * succeeds; a failure leaves chooseBankPop null.
     */
    public void requestBankList(String url) {
        String json = new JSONObject().toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                items = bizResponse.data.bank_list;
                bankAdapter.setDatas(items);
                bankAdapter.notifyDataSetChanged();
                // Width follows tvBank's width at the moment the list arrives; height wraps the
                // list.
                chooseBankPop = new PopupWindow(chooseBankView, tvBank.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Sends the three values as account_type, account_name and account_number.
     */
    public void requestConfirm(String url, final String bankName, final String name, final String number) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_type", bankName);
            jsonObject.put("account_name", name);
            jsonObject.put("account_number", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // Posts a bank_refresh RefreshEvent on the default bus before this screen closes.
                EventBus.getDefault().post(new RefreshEvent("bank_refresh"));
                Hawk.put("bank",null);
                ToastUtil.show(SetBankActivity.this, getString(R.string.设置成功));
                Intent intent = new Intent();
                // The result Bank is built from the values that were sent, not from the response
                // body.
                Bank myBank = new Bank();
                myBank.account_number = number;
                myBank.account_name = name;
                myBank.account_type = bankName;
                intent.putExtra("bank", myBank);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Does nothing if the popup was never built or is already hidden. In that case popShowing and
     * the arrow icon stay as they are.
     */
    private void dismiss() {
        if (chooseBankPop != null && chooseBankPop.isShowing()) {
            popShowing = false;
            ivArrow.setImageResource(R.mipmap.arrow_down);
            chooseBankPop.dismiss();
        }
    }

    @OnClick({R.id.title_back, R.id.ll_arrow, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                dismiss();
                finish();
                break;
            case R.id.ll_arrow:
                // popShowing selects hiding; otherwise the popup opens only once the bank list has
                // loaded.
                if (popShowing) {
                    dismiss();
                } else if (chooseBankPop != null) {
                    // the popup exists only once the bank list has been loaded
                    popShowing = true;
                    ivArrow.setImageResource(R.mipmap.arrow_up);
                    // Drops the popup just below the chooseBank row.
                    chooseBankPop.showAsDropDown(chooseBank);
                }
                break;
            case R.id.bt_keep:
                // All three values are trimmed, so an entry of only spaces counts as empty and
                // gets the incomplete-info toast instead of a request.
                String accountName = etName.getText().toString().trim();
                String bankTypeval = tvBank.getText().toString().trim();
                String bankNumber = etBankNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(bankTypeval) && !TextUtils.isEmpty(bankNumber)) {
                    requestConfirm("biz/shop/shop/account", bankTypeval, accountName, bankNumber);
                } else {
                    ToastUtil.show(SetBankActivity.this, getString(R.string.请将信息补充完整));
                }
                break;
        }

    }

}
