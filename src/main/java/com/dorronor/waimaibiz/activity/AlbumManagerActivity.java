/*
 * Menu screen that opens one of two albums or closes on back. Both album rows start
 * EviAlbumActivity and differ only in the "type" extra, "1" for the qualification album and "2"
 * for the product album.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.R;

/**
 * 功能:资质相册和商品相册
 */
public class AlbumManagerActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ablum);
        ButterKnife.bind(this);
        initData();
    }
    private void initData() {
        titleName.setText(R.string.相册管理);
    }

    @OnClick({R.id.title_back, R.id.ll_evi_album, R.id.ll_product_album})
    public void onClick(View view) {
        // One Intent serves both album cases; on back it is left unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_evi_album://资质相册
                intent.setClass(this, EviAlbumActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_product_album://商品相册
                intent.setClass(this, EviAlbumActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.title_back:
                this.finish();
                break;
        }
    }
}
