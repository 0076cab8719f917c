package com.dorronor.waimaibiz.dialog;

import android.content.Context;
import android.view.View;

import com.dorronor.waimaibiz.R;

/**
 * Takes a pickup (verification) code typed by hand, or offers the scan screen instead.
 */
public class SecondCodeDialog extends RefuseDialog {

    public SecondCodeDialog(Context context) {
        super(context);
        tvTitle.setText(R.string.验证核销);
        etContent.setHint("请输入核销码");
        // Only this dialog shows the scan link; the others leave it as the layout has it.
        tvScan.setVisibility(View.VISIBLE);
    }

    /**
     * The typed code, trimmed, so it is empty when only spaces were typed.
     */
    public String getCode() {
        return getContent();
    }

    public void setScanListener(View.OnClickListener listener) {
        tvScan.setOnClickListener(listener);
    }
}
