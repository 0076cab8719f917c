package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

/**
 * Shows the customer's location from the "lat" and "lng" extras. The map view is a plain stand-in
 * that shows the coordinates.
 */
public class ShopMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.map_view)).setText("lat: " + getIntent().getStringExtra("lat")
                + "\nlng: " + getIntent().getStringExtra("lng"));
    }
}
