/*
 * Lets the merchant answer a customer's reminder for one order. The order id arrives in the
 * launching intent, two radio buttons fill the reply box with preset texts, and the save button
 * posts the reply. onClick checks the trimmed text and calls request. request sends order_id and
 * reply as JSON and finishes the screen when the server reports error "0".
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyReminderActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;
    /**
     * Read once from the intent extra "order_id" in initData. If the extra is absent it stays
     * null, and org.json's put then leaves the key out of the request.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_reminder);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        order_id = getIntent().getStringExtra("order_id");
        titleName.setText(R.string.回复催单);
        // Selecting a button highlights it, resets the other one and overwrites the reply box with
        // that button's preset text. Any text typed earlier is replaced, though the user can still
        // edit it afterwards.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:
                        rbOne.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.white));
                        rbTwo.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.text_color));
                        etReplyContent.setText(R.string.你的外卖已送出请留意电话);
                        break;
                    case R.id.rb_two:
                        rbTwo.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.white));
                        rbOne.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.text_color));
                        etReplyContent.setText(R.string.不好意思马上送到);
                        break;
                }
            }
        });

    }

    public void request(String url, String order_id, String reply) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
            jsonObject.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(ReplyReminderActivity.this);
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Because the constant is compared first, a null error is treated like any
                // non-zero code: the server message is shown and the screen stays open.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(ReplyReminderActivity.this, response.message);
                    return;
                }
                ToastUtil.show(ReplyReminderActivity.this,getString(R.string.催单回复成功));
                // Closing on success returns to the caller. On failure the dialog is dismissed but
                // the entered reply is kept for another try.
                finish();
            }
            @Override
            public void onFailure(int error, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ReplyReminderActivity.this, "网络异常！");
            }
        });

    }

    @OnClick({R.id.title_back, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_keep:
                String reply = etReplyContent.getText().toString().trim();
                // The text is trimmed first, so a reply of only spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(reply)) {
                    ToastUtil.show(this,getString(R.string.回复内容不能为空));
                } else {
                    // order_id is passed as read at start-up, and the reply sent is the trimmed
                    // content, which may be a preset the user has edited.
                    request("biz/waimai/order/cui_reply", order_id,reply);
                }
                break;
        }
    }


}
