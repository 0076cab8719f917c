/*
 * Confirming trims the entered code and rejects an empty one with a toast. Otherwise requestCode
 * posts the code while a blocking progress dialog is shown. A successful reply hands response.data
 * to WaimaiResumeActivity under "data" and finishes this screen, so Back skips past it. An error
 * toast leaves the code in the field so it can be tried again.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a pickup code. The camera is a plain stand-in: the scanned code lands in the code field,
 * and confirming looks it up (biz/quan/get) and opens WaimaiResumeActivity with the order, as the
 * manual entry of SecondCodeDialog does.
 */
public class ScanOrderActivity extends BaseActivity {

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_order);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.验证核销);
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (Utils.isEmpty(code)) {
                ToastUtil.show(this, getString(R.string.核销码不能为空));
            } else {
                requestCode(code);
            }
        });
    }

    private void requestCode(String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog blocks further taps until the lookup returns, and every callback closes it.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/quan/get", object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // An error value other than "0" shows the server's message and keeps this screen
                // open.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(ScanOrderActivity.this, response.message);
                    return;
                }
                Intent intent = new Intent(ScanOrderActivity.this, WaimaiResumeActivity.class);
                intent.putExtra("data", response.data);
                startActivity(intent);
                // Finishing here means returning from the order screen goes straight back to the
                // caller.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A network failure only closes the dialog; no message is shown.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                ProgressDialogUtil.dismiss();
                Utils.goLogin(ScanOrderActivity.this);
            }
        });
    }
}
