/*
 * Collects a place name, an address and coordinates from four fields and returns them to the
 * caller with RESULT_OK. Title, latitude and longitude are required, while the snippet may be left
 * empty. Back finishes the screen without setting a result.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

/**
 * 选择店铺位置：返回 Title、Snippet 与经纬度。地图本身是一个简单的替身视图：
 * 地点名称、地址和坐标在这里输入。
 */
public class SearchMapActivity extends BaseActivity {

    private EditText etTitle, etSnippet, etLat, etLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        etTitle = (EditText) findViewById(R.id.et_title);
        etSnippet = (EditText) findViewById(R.id.et_snippet);
        etLat = (EditText) findViewById(R.id.et_lat);
        etLng = (EditText) findViewById(R.id.et_lng);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_confirm).setOnClickListener(this::onConfirm);
    }

    private void onConfirm(View view) {
        String title = etTitle.getText().toString().trim();
        // The title is trimmed before the emptiness check, so a title of only spaces is rejected.
        // The latitude and longitude texts are checked untrimmed.
        if (Utils.isEmpty(title) || Utils.isEmpty(etLat.getText().toString()) || Utils.isEmpty(etLng.getText().toString())) {
            ToastUtil.show(this, R.string.请将信息补充完整);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("Title", title);
        intent.putExtra("Snippet", etSnippet.getText().toString().trim());
        // Coordinates go back as doubles parsed by Utils.parseDouble under the "lat" and "lng"
        // keys.
        intent.putExtra("lat", Utils.parseDouble(etLat.getText().toString()));
        intent.putExtra("lng", Utils.parseDouble(etLng.getText().toString()));
        setResult(RESULT_OK, intent);
        finish();
    }
}
