/*
 * Runs the merchant sign-up screen, where the user enters a mobile number, requests an SMS code,
 * enters the code and a password, ticks the agreement box and submits. onClick handles every bound
 * click. The obtain-code path goes through sendVerifyCode and then sendSMS. The server may answer
 * that an image code is needed; mHandel then opens a popup whose code is stored in imageCode, and
 * the SMS request is sent again. Submitting works only while isChecked is true, and on success it
 * stores the returned token and opens the identification web page.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.ImageCodeUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.TimeCount;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.iv_register)
    ImageView ivRegister;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.bt_commit)
    Button btCommit;
    /**
     * Countdown helper tied to the obtain-code button; it is created in initData and started only
     * when an SMS request succeeds without asking for an image code.
     */
    private TimeCount time;
    /**
     * Whether the agreement box is ticked. It starts false, so bt_commit does nothing until
     * ll_register has been tapped an odd number of times.
     */
    private boolean isChecked = false;
    /**
     * Image code from the popup. It is null until the first popup entry, and after that it is sent
     * with every later SMS request from this activity.
     */
    private String imageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.外卖商家入驻);
        // Built with a 60000 ms total, a 1000 ms step and the button it will drive.
        time = new TimeCount(60000L, 1000L, btObtainCode, this);

    }

    @OnClick({R.id.title_back, R.id.ll_register, R.id.tv_protocol, R.id.bt_obtain_code, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_register:
                // Each tap flips isChecked and repaints the checkbox and the submit button
                // together, so after any tap the button's blue or gray background matches whether
                // a submit will be acted on.
                if (isChecked) {
                    isChecked = false;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_off_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_gray);
                } else {
                    isChecked = true;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_on_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_blu);
                }
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, IdentifyWebViewActivity.class);
                // The protocol page URL is Api.BASE_URL_NOHTTP with the http scheme in front and
                // /page/protocol appended.
                intent.putExtra("url", "http://" + Api.BASE_URL_NOHTTP + "/page/protocol");
                startActivity(intent);
                break;
            case R.id.bt_obtain_code:
                sendVerifyCode();
                break;
            case R.id.bt_commit:
                // When the box is unticked, the commit click is ignored silently and no toast is
                // shown.
                if (isChecked) {
                    String mobile = etMobile.getText().toString().trim();
                    String verify_code = etVerifyCode.getText().toString().trim();
                    String password = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.show(RegisterActivity.this, getString(R.string.手机号为空));
                        return;
                    }
                    if (TextUtils.isEmpty(verify_code)) {
                        ToastUtil.show(RegisterActivity.this, getString(R.string.验证码为空));
                        return;
                    }
                    // Inputs are trimmed before checking, so a password typed as "  abc12 " counts
                    // as five characters and is rejected, as is any blank field; checking stops at
                    // the first failure.
                    if (TextUtils.isEmpty(password) || password.length() < 6) {
                        ToastUtil.show(RegisterActivity.this, getString(R.string.密码不小于6位));
                        return;
                    }
                    request("biz/account/setmobile", mobile, password, verify_code);
                }
                break;
        }
    }

    public void sendVerifyCode() {
        String mobile = etMobile.getText().toString().trim();
        // An empty number and one failing Utils.isMobileNumber get different messages; only a
        // number that passes both checks reaches sendSMS.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(RegisterActivity.this, getString(R.string.手机号为空));
        } else if (!Utils.isMobileNumber(mobile)) {
            ToastUtil.show(RegisterActivity.this, getString(R.string.手机号长度为11位));
        } else {
            sendSMS("magic/sendsms", mobile);
        }
    }


    public void sendSMS(String url, String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            // img_code is added only after the image popup has supplied a code, so the first
            // request carries the mobile number alone.
            if (imageCode != null) {
                jsonObject.put("img_code", imageCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String parms = jsonObject.toString();
        HttpRequestUtil.httpRequest(url, parms, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // error "0" means the request was accepted. sms_code "1" then means the server
                // wants an image code first, so the popup is requested through mHandel instead of
                // starting the countdown.
                if (response.error.equals("0")) {
                    if (response.data.sms_code.equals("1")) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        mHandel.sendMessage(msg);
                    } else {
                        // The countdown is started only here, on a success that does not ask for
                        // an image code; rejections and network failures only show a toast.
                        time.start();
                        ToastUtil.show(RegisterActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtil.show(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                ToastUtil.show(RegisterActivity.this, "网络异常！");
            }

            @Override
            public void goLogin() {
                Utils.goLogin(RegisterActivity.this);
            }
        });
    }

    public void request(String url, String mobile, String password, String verify_code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", password);
            jsonObject.put("sms", verify_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        // The progress dialog is shown before the request, and both onSuccess and onFailure
        // dismiss it as their first step.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (response.error.equals("0")) {
                    ToastUtil.show(RegisterActivity.this, getString(R.string.注册成功));
                    // The token is stored in both Api.TOKEN and the App instance before the
                    // identification page is opened. finish then removes the sign-up screen from
                    // the back stack.
                    Api.TOKEN = response.data.token;
                    App.getInstance().setTOKEN(Api.TOKEN);
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", Api.IDENTIFY);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(RegisterActivity.this, "网络异常！");
            }

            @Override
            public void goLogin() {
                Utils.goLogin(RegisterActivity.this);
            }
        });
    }

    /**
     * Shows the image captcha popup; the entered code is sent along with a new SMS request.
     */
    private void showImagePupwindows() {
        new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String code) {
                imageCode = code;
                // The resend goes through sendVerifyCode, so the mobile is trimmed and checked
                // as for the first request.
                sendVerifyCode();
            }
        }).ShowImageCodePoouWindow(findViewById(R.id.layout));
    }

    /**
     * Message what 1 is the only case handled. It opens the image-code popup on the looper this
     * Handler was created with, which belongs to the thread that constructed the activity.
     */
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showImagePupwindows();
                    break;
                default:
                    break;
            }
        }
    };
}
