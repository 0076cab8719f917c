/*
 * Builds a settings menu whose rows open the shop screens, with each id in ROWS wired to onClick.
 * On creation it registers on the EventBus and loads biz/shop/shop/index. A successful reply
 * stores verify_info and the formatted balance, writes the verification state onto the three
 * licence rows, and writes the balance onto the payout row. Screens that need those values are
 * opened through open, which requests again while the value is still null. RefreshEvents with the
 * messages shop_set, withdraw_ok or bank_refresh reload the page, and onDestroy unregisters from
 * the bus.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Verify;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.Utils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 店铺设置: rows opening the shop screens. The licence screens get the shop's Verify under
 * "verify" and the payout screen the balance under "money", both read from biz/shop/shop/index
 * (data.verify_info, data.money); reloads when those screens report a change.
 */
public class ShopSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every clickable id, the back button included, gets this activity as its click listener.
     */
    private static final int[] ROWS = {R.id.tv_basic_info, R.id.tv_album, R.id.tv_identity, R.id.tv_business_license,
            R.id.tv_catering_license, R.id.tv_print, R.id.tv_customer, R.id.tv_withdraw, R.id.title_back};
    /**
     * null until a load succeeds, and also when the server sends no verify_info.
     */
    private Verify verify;
    /**
     * Balance already formatted by NumberFormatUtils; null until a load succeeds.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        for (int id : ROWS) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered before the first request so that change events from child screens are
        // received; this pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        request();
    }

    private void request() {
        HttpRequestUtil.httpRequest("biz/shop/shop/index", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (!"0".equals(response.error)) {
                    // An error reply leaves the rows and the stored values as they were.
                    return;
                }
                verify = response.data.verify_info;
                money = NumberFormatUtils.getInstance().format(response.data.money);
                // verify "1" shows 认证通过 and "0" shows 认证中. Any other value, or a missing
                // verify_info, shows nothing, and the same state is written on all three licence
                // rows.
                String state = verify == null ? "" : "1".equals(verify.verify) ? getString(R.string.认证通过)
                        : "0".equals(verify.verify) ? getString(R.string.认证中) : "";
                setRow(R.id.tv_identity, getString(R.string.身份验证), state);
                setRow(R.id.tv_business_license, getString(R.string.营业执照), state);
                setRow(R.id.tv_catering_license, getString(R.string.服务许可证), state);
                setRow(R.id.tv_withdraw, getString(R.string.资金提现), money);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(ShopSettingActivity.this);
            }
        });
    }

    private void setRow(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + "  " + value);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_basic_info:
                startActivity(new Intent(this, ShopBasicInfoActivity.class));
                break;
            case R.id.tv_album:
                startActivity(new Intent(this, AlbumManagerActivity.class));
                break;
            case R.id.tv_identity:
                open(IdentityVerifyActivity.class, "verify", verify);
                break;
            case R.id.tv_business_license:
                open(BusinessLicenseActivity.class, "verify", verify);
                break;
            case R.id.tv_catering_license:
                open(CateringLicenseActivity.class, "verify", verify);
                break;
            case R.id.tv_print:
                startActivity(new Intent(this, PrintSetActivity.class));
                break;
            case R.id.tv_customer:
                startActivity(new Intent(this, CustomerManagerActivity.class));
                break;
            case R.id.tv_withdraw:
                open(WithdrawActivity.class, "money", money);
                break;
        }
    }

    /**
     * Opens a screen that needs the loaded value; before it has loaded, asks again instead.
     */
    private void open(Class<?> screen, String key, Serializable value) {
        // A licence or payout row tapped before a successful load retries the load instead of
        // opening the screen, so the user must tap again once it returns.
        if (value == null) {
            request();
        } else {
            startActivity(new Intent(this, screen).putExtra(key, value));
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String msg = event.getMsg();
        // Only these three messages trigger a reload; every other RefreshEvent is ignored.
        if ("shop_set".equals(msg) || "withdraw_ok".equals(msg) || "bank_refresh".equals(msg)) {
            request();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
