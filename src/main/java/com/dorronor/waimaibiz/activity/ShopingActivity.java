/*
 * Password screen that signs a shop owner in, using a phone number passed in by the caller.
 * onCreate binds the views and reads the "mobile" intent extra. Tapping login checks that the
 * trimmed password is not empty, then posts the mobile and password as JSON to the login endpoint.
 * On success it stores the returned session and opens MainActivity; the back button just closes
 * the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ShopingActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.et_login_user_pwd)
    ClearEditText etLoginUserPwd;
    /**
     * Set only from the intent. If the extra is missing, the phone view keeps its layout text, and
     * JSONObject.put with a null value leaves the mobile key out of the request.
     */
    private String usePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText("我要开店");
        usePhone = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(usePhone)) {
            tvLoginPhone.setText(usePhone);
        }
    }

    /**
     * The session is stored in Hawk, Api.TOKEN and App before MainActivity starts, so the next screen
     * and later launches see the token.
     */
    private void requestLogin(String url, String usePhone, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", usePhone);
            json.put("passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        // The dialog is dismissed in both onSuccess and onFailure, so every reply clears it.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                Data data = bizResponse.data;
                Hawk.put("user", data);
                Hawk.put("token", data.token);
                Api.TOKEN = data.token;
                App.getInstance().setTOKEN(Api.TOKEN);

                // Calling finish after startActivity removes this screen from the back stack, so
                // pressing Back in MainActivity does not return here.
                Intent intent = new Intent(ShopingActivity.this,MainActivity.class);
                startActivity(intent);
                ToastUtil.show(ShopingActivity.this, getString(R.string.登录成功));
                finish();
            }

            @Override
            public void onFailure(int error, String msg) {
                ProgressDialogUtil.dismiss();

            }
        });
    }

    @OnClick({R.id.title_back, R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_login:
                // The password is trimmed, so one made only of spaces counts as empty: the prompt
                // toast is shown and no request is sent.
                String shopPassword = etLoginUserPwd.getText().toString().trim();
                if (TextUtils.isEmpty(shopPassword)) {
                    ToastUtil.show(this, R.string.请输入密码);
                } else {
                    requestLogin("biz/account/login", usePhone, shopPassword);
                }
                break;
        }
    }
}
