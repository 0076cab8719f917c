/*
 * Resets an account password from a phone number, an SMS code and a new password. Get-code
 * validates the phone, starts the countdown and posts the phone to magic/sendsms. When the reply's
 * sms_code is "1", a message to mHandel opens an image-code popup; the code entered there is
 * stored in imageCode and sent with a repeat SMS request. Confirm checks that all three fields are
 * filled, posts them to biz/account/forgot, and closes the screen only when the reply's error is
 * "0".
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ImageCodeUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.TimeCount;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.et_login_user_pwd)
    EditText etLoginUserPwd;
    /**
     * Built once in initView and started again on each valid get-code tap.
     */
    private TimeCount time;
    /**
     * Null until the popup returns a code; once set, it is sent with every later SMS request from
     * this screen.
     */
    private String imageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.忘记密码);
        time = new TimeCount(60000, 1000, btObtainCode, this);

    }

    @OnClick({R.id.title_back, R.id.bt_confirm, R.id.bt_obtain_code})
    public void onClick(View view) {
        switch (view.getId()) {
//             返回
            case R.id.title_back:
                finish();
                break;
//             确定
            case R.id.bt_confirm:
                // Values are trimmed, so a field holding only spaces counts as empty and the
                // request is skipped.
                String phone = etUserPhone.getText().toString().trim();
                String code = etVerifyCode.getText().toString().trim();
                String pwd = etLoginUserPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.请将信息补充完整));
                    return;
                }
                requestData("biz/account/forgot", phone, code, pwd);
                break;
//             获取验证码
            case R.id.bt_obtain_code:
                sendVerifyCode();
                break;

        }
    }

    private void sendVerifyCode() {
        String phone = etUserPhone.getText().toString().trim();
        // Checks run in order, empty first and then Utils.isMobileNumber; either failure returns
        // before the countdown starts.
        if (phone.equals("")) {
            ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.手机号为空));
            return;
        } else if (!Utils.isMobileNumber(phone)) {
            ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.手机号长度为11位));
            return;
        } else {
            // 倒计时
            time.start();
            // 获取验证码网络请求
            sendSMS("magic/sendsms", phone);

        }
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param code
     * @param pwd
     */
    public void requestData(String url, String phone, String code, String pwd) {
        // The new password is sent as typed after trimming; no length or match check is made here.
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phone);
            object.put("sms_code", code);
            object.put("new_passwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        ProgressDialogUtil.showProgressDialog(ForgetPasswordActivity.this);
        HttpRequestUtil.httpRequest(url, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // A reply can reach onSuccess with a non-zero error; its message is then shown and
                // the screen stays open.
                if ("0".equals(response.error)) {
                    ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.找回密码成功));
                    finish();
                } else {
                    ToastUtil.show(ForgetPasswordActivity.this, response.message);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * 验证码
     *
     * @param url
     * @param phone
     */
    public void sendSMS(String url, String phone) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phone);
            // The image code is added only when present, so the first request goes without it.
            if (!TextUtils.isEmpty(imageCode)) {
                object.put("img_code", imageCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike requestData, no progress dialog is shown; a failure only shows a toast, and the
        // countdown started earlier keeps running.
        HttpRequestUtil.httpRequest(url, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Only sms_code "1" triggers the popup; any other value under error "0" just shows
                // the wait message.
                if (response.error.equals("0")) {
                    if (response.data.sms_code.equals("1")) {
                        // The popup is opened by posting to mHandel, not directly from this
                        // callback.
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandel.sendMessage(message);
                    } else {
                        ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtil.show(ForgetPasswordActivity.this, response.message);
                }


            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(ForgetPasswordActivity.this, "网络异常！");
            }
        });

    }

    /**
     * Only what == 1 is handled; other messages are ignored.
     */
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showImagePupwindows();
                    break;
            }
        }
    };

    private void showImagePupwindows() {
        ImageCodeUtils util = new ImageCodeUtils(ForgetPasswordActivity.this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String code) {
                imageCode = code;
                // The resend reads the phone field again without trimming, and the stored
                // imageCode goes with it.
                sendSMS("magic/sendsms", etUserPhone.getText().toString());
            }
        });
        // The popup is anchored to the view with id layout, which must exist in this screen's
        // content.
        util.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }
}
