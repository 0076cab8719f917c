/*
 * Logs a shop account in and routes it according to its verification status. `onClick` checks that
 * mobile and password are non-empty, then `request` posts them with the push registration ID read
 * at start. A successful login stores the returned user and token and then calls `requestStatus`.
 * If `is_verify` is `"1"`, that opens the main screen and closes login; any other value opens the
 * identity web page, with login kept below it. The other two taps open registration or password
 * recovery.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.et_login_user_name)
    ClearEditText etLoginUserName;
    @BindView(R.id.et_login_user_pwd)
    ClearEditText etLoginUserPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Read once in `initData` and sent as `register_id` with every login request from this screen.
     */
    String registrationID; //极光注册码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        registrationID = JPushInterface.getRegistrationID(this);
    }

    @OnClick({R.id.bt_login, R.id.tv_shop, R.id.tv_forget_password})
    public void onClick(View view) {
        // One `Intent` is created for every click. Only the registration and password-recovery
        // branches use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_login:
                String etLoginUserNameStr = etLoginUserName.getText().toString().trim();
                String etLoginUserPwdStr = etLoginUserPwd.getText().toString().trim();
                // Both values are trimmed before the empty check, so input made only of spaces
                // counts as empty and no request is sent.
                if (TextUtils.isEmpty(etLoginUserNameStr) || TextUtils.isEmpty(etLoginUserPwdStr)) {
                    Toast.makeText(LoginActivity.this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    request("biz/account/login", etLoginUserNameStr, etLoginUserPwdStr);
                }
                break;
            case R.id.tv_shop:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_password:
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 登录
     *
     * @param mobile   用户名
     * @param password 密码
     */
    public void request(String url, String mobile, String password) {
        //使用json
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("passwd", password);
            json.put("register_id", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String placeJson = json.toString();

        // The dialog is dismissed at the start of either callback. So on a successful login it is
        // already gone before `requestStatus` runs.
        ProgressDialogUtil.showProgressDialog(this);

        HttpRequestUtil.httpRequest(url, placeJson, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // Only error `"0"` counts as a successful login. Any other value just ends with
                // the dialog dismissed and no navigation.
                if (bizResponse.error.equals("0")) {
                    Data data = bizResponse.data;
                    // The token is written in three places: persisted in Hawk, in the static
                    // `Api.TOKEN`, and on the `App` instance. All three are set before
                    // `requestStatus` is sent.
                    Hawk.put("user", data);
                    Hawk.put("token", data.token);
                    Api.TOKEN = data.token;
                    App.getInstance().setTOKEN(Api.TOKEN);
                    // Push is resumed only if it was stopped, so a logged-in account gets pushes
                    // again after a previous stop.
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    requestStatus("biz/shop/shop/index");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * 获取店铺认证状态
     *
     * @param url 请求的服务的参数
     */
    public void requestStatus(String url) {
        //使用json
        JSONObject json = new JSONObject();
        String placeJson = json.toString();

        HttpRequestUtil.httpRequest(url, placeJson, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                if (bizResponse.error.equals("0")) {
                    Data data = bizResponse.data;
                    // `is_verify` is persisted whatever its value, before the routing decision.
                    Hawk.put("is_verify", data.is_verify);
                    // Only `"1"` opens `MainActivity` and finishes login. Any other value opens
                    // `IdentifyWebViewActivity` on `Api.IDENTIFY`, so returning from it lands back
                    // on this screen.
                    if ("1".equals(data.is_verify)) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(LoginActivity.this, getString(R.string.登录成功));
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.IDENTIFY);
                        startActivity(intent);
                    }
                } else {
                    // A non-`"0"` status reply, like a failure below, clears only the `App` token.
                    // The Hawk entries and `Api.TOKEN` keep the token from the login.
                    App.getInstance().setTOKEN("");
                    ProgressDialogUtil.dismiss();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                App.getInstance().setTOKEN("");
                ProgressDialogUtil.dismiss();
            }
        });
    }

}
