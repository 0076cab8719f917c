/*
 * Print settings screen that reads and writes two Hawk values directly. The toggle stores the
 * auto-print flag on every change, and the minus and plus buttons step the copy count through
 * setPrintNum, which clamps, saves and displays it in one place.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;
import com.orhanobut.hawk.Hawk;

/**
 * 打印设置: print automatically after accepting an order (Hawk "auto", boolean) and the number of
 * copies per print (Hawk "print_num", int, at least 1).
 */
public class BluPrintSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPrintNum;
    private int printNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blu_print_set);
        CompoundButton tbAuto = (CompoundButton) findViewById(R.id.tb_auto);
        // Default false: with no saved value auto-print starts off.
        tbAuto.setChecked(Hawk.get("auto", false));
        tbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("auto", isChecked);
            }
        });
        tvPrintNum = (TextView) findViewById(R.id.tv_print_num);
        // Also writes the loaded value back, so a missing entry is saved as 1.
        setPrintNum(Hawk.get("print_num", 1));
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.tv_reduce).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    private void setPrintNum(int num) {
        // Clamp at 1: pressing minus at 1 gives max(1, 0) = 1, so the count never reaches zero;
        // there is no upper limit.
        printNum = Math.max(1, num);
        Hawk.put("print_num", printNum);
        tvPrintNum.setText(String.valueOf(printNum));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_reduce:
                setPrintNum(printNum - 1);
                break;
            case R.id.tv_add:
                setPrintNum(printNum + 1);
                break;
        }
    }
}
