package com.dorronor.waimaibiz.dialog;

import android.content.Context;

import com.dorronor.waimaibiz.R;

/**
 * Confirms a refund; the text, prefilled by the caller, is sent as the reply.
 */
public class BackDialog extends RefuseDialog {

    public BackDialog(Context context) {
        super(context);
        tvTitle.setText(R.string.同意退款);
        // The hint is empty because the caller prefills the reply, so RefuseDialog's refusal
        // prompt must not show.
        etContent.setHint("");
    }

    public void setContent(String content) {
        etContent.setText(content);
    }
}
