/*
 * Login screen that checks the phone and password input, posts them with the push registration id,
 * and then routes the merchant by account status. The login success callback stores the returned
 * user and token in Hawk, copies the token into Api.TOKEN and the App instance, and resumes JPush
 * if it was stopped. Only then is the shop status request chained. If is_verify is "1", the user
 * goes to MainActivity and this screen closes. Any other value opens the verification web page.
 * The four clickable views share one handler that switches on the view id.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版登陆页面
 */
public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.cet_phone)
    ClearEditText cetPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.cet_passwd)
    EditText cetPasswd;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.rl_passwd)
    RelativeLayout rlPasswd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    /**
     * Set in onCreate and used by the network callbacks for toasts and intents, where this would
     * refer to the anonymous callback.
     */
    private Context mContext;
    /**
     * Mirrors the selected state of ivExpress. It starts false, so the password starts masked.
     */
    private boolean isExpress = false;
    private Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        // Must come after setContentView, because the bound views must already exist in the
        // inflated layout.
        ButterKnife.bind(this);
        mContext = this;
    }

    @OnClick({R.id.iv_express, R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_enter})
    public void onViewClicked(View view) {
        // Only the two navigation cases use this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_express:
                if (isExpress) {
                    ivExpress.setSelected(false);
                    // The variation flag is combined with TYPE_CLASS_TEXT, because a variation has
                    // no effect without its input class. This pair masks the text, while the else
                    // branch shows it.
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isExpress = false;
                } else {
                    ivExpress.setSelected(true);
                    isExpress = true;
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.btn_login:
                // Both values are trimmed, so an input of only spaces counts as empty and gets the
                // toast.
                String mobile = cetPhone.getText().toString().trim();
                String password = cetPasswd.getText().toString().trim();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
                    Toast.makeText(mContext, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    request("biz/account/login", mobile, password);
                }
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_enter:
                //注册入驻
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 登录
     * @param url
     * @param mobile
     * @param passwd
     */
    public void request(String url, String mobile, String passwd) {
        // If a put throws, the exception is only logged and the remaining keys are skipped, but
        // the request is still sent.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("mobile", mobile);
            requestParams.put("passwd", passwd);
            //对接极光的接口，扔给后台的参数
            requestParams.put("register_id", Api.REGISTRATION_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = requestParams.toString();
        // The dialog is shown before the call and dismissed at the start of both callbacks.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse busiResponse) {
                ProgressDialogUtil.dismiss();
                // Only an error value of "0" counts as success. Any other value leaves the screen
                // unchanged, with no message.
                if (busiResponse.error.equals("0")) {
                    Data data = busiResponse.data;
                    Hawk.put("user", data);
                    Hawk.put("token", data.token);
                    Api.TOKEN = data.token;
                    App.getInstance().setTOKEN(Api.TOKEN);
                    //实现登录成功后，把推送的消息继续发给设备
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    // This request is made only after the token has been stored and set on App.
                    requestStatus("biz/shop/shop/index");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * 请求账户状态
     * 1 进入主页，其他进入认证页面
     */
    public void requestStatus(String url) {
        // The status request carries an empty JSON object, "{}".
        JSONObject requestParams = new JSONObject();
        String params = requestParams.toString();
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse busiResponse) {
                if (busiResponse.error.equals("0")) {
                    Data data = busiResponse.data;
                    // is_verify is stored whatever its value.
                    Hawk.put("is_verify", data.is_verify);
                    //登陆成功后，查看是否商家是否在审核
                    if ("1".equals(data.is_verify)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getString(R.string.登录成功));
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.IDENTIFY);
                        startActivity(intent);
                    }
                } else {
                    // Only the App token is reset to an empty string; the Hawk entry and Api.TOKEN
                    // keep the value saved at login.
                    App.getInstance().setTOKEN("");
                    ProgressDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A transport failure is handled the same way as a non-zero error: the App token
                // is cleared and the dialog is dismissed.
                App.getInstance().setTOKEN("");
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
