/*
 * Full-screen launch screen that sets up app-wide values and then routes to the main screen or the
 * login screen. initView stores a user agent, reads the saved is_verify flag, sends the app-info
 * request whose success updates Api's site, business and attachment URLs, and asks for the runtime
 * permissions. Once they are granted, startAny plays the splash animation and after three seconds
 * opens MainActivity when a token exists and is_verify is "1", and NewLoginActivity otherwise. If
 * permissions are denied, a dialog is shown, and onResume asks again when toSet is set.
 */
package com.dorronor.waimaibiz.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    private String is_verify;
    private Timer timer;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    /**
     * All six are requested together through requestRuntimePermission; routing starts only from
     * its onGranted callback.
     */
    private String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay ends cancels the pending start.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void requestPermission() {
        requestRuntimePermission(permission, new PermissionListener() {
            @Override
            public void onGranted() {
                startAny(is_verify);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showMissingPermissionDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // toSet is inherited. It is cleared before asking, so the request is not repeated on every
        // later resume.
        if (toSet) {
            toSet = false;
            requestPermission();
        }
    }

    private void initView() {
        MyApplication.useAgent = getUserAgent();
        // Read before the permission request so that startAny has it. It is null when never saved,
        // which routes to login.
        is_verify = Hawk.get("is_verify");
        try {
            HttpRequestUtil.httpRequest("biz/app/info", null, new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse bizResponse) {
                    // Only an error code of "0" updates the URLs; any other reply, or a failure,
                    // leaves Api's current values in place.
                    if (bizResponse.error.equals("0")) {
                            Api.appInfo(bizResponse.data.siteurl,bizResponse.data.wmbizurl,bizResponse.data.attachurl);
                    }
                }

                @Override
                public void onFailure(int error, String msg) {

                }
            });
        } catch (Exception e) {
            ToastUtil.show(this, R.string.解析异常);
        }
        requestPermission();
    }

    private void startAny(String is_verify) {
        Intent intent = new Intent();
        // MainActivity is chosen only when all three checks hold, for example a token is set and
        // is_verify is "1". A token with is_verify "0" or null goes to NewLoginActivity.
        if (!TextUtils.isEmpty(Api.TOKEN)
                && !TextUtils.isEmpty(is_verify)
                && is_verify.equals("1")) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, NewLoginActivity.class);
        }
        Animation anim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_launcher_anim);
        ivSplash.startAnimation(anim);
        // The Timer runs on a background thread; the intent is captured as effectively final, and
        // finish closes the splash after the start. onDestroy cancels it.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, 3 * 1000);
    }

    public String getUserAgent() {
        // A WebView is created only to read the default user agent string; the app suffix is
        // appended with no separator.
        String webUserAgent = new WebView(this).getSettings().getUserAgentString();
        String myUserAgent = "com.waimai.android";
        return webUserAgent + myUserAgent;
    }
}
