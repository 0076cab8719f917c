/*
 * Bottom dialog that offers to dial either the rider's number or the customer's number.
 * setPhonenum stores the two numbers. onCreate, which runs on first show, reads them to hide the
 * button for any empty number and to decide whether the divider between the buttons appears. A
 * click on a number button dismisses the dialog and opens the system dialer with that number
 * filled in; cancel only dismisses.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.R;

public class CallPhoneDialog extends Dialog {

    /**
     * 骑手电话号码
     */
    private  String riderPhoneNum;
    /**
     * 用户电话号码
     */
    private  String customerPhoenNum;
    @BindView(R.id.bt_rider)
    Button btRider;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.bt_call_customer)
    Button btCallCustomer;
    @BindView(R.id.bt_cancle)
    Button btCancle;

    public CallPhoneDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
    }


    /**
     * Call this before the dialog is first shown, since onCreate reads these fields. Both values
     * are stored before the check, and an exception follows when both are null or empty.
     */
    public void setPhonenum(@Nullable String riderPhoneNum, @Nullable String customerPhoenNum) {
        this.riderPhoneNum = riderPhoneNum;
        this.customerPhoenNum = customerPhoenNum;
        if (TextUtils.isEmpty(riderPhoneNum) && TextUtils.isEmpty(customerPhoenNum)) {
            throw new IllegalArgumentException("至少有一个参数不为null");
        }
    }

    public CallPhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_call_phone);
        ButterKnife.bind(this);
        // Anchors the window at the bottom, full width and only as tall as its content, with the
        // BottomDialogAnimation window animation.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.windowAnimations = R.style.BottomDialogAnimation;
        getWindow().setAttributes(attributes);

        if (TextUtils.isEmpty(riderPhoneNum)) {
            btRider.setVisibility(View.GONE);
        } else {
            btRider.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(customerPhoenNum)) {
            btCallCustomer.setVisibility(View.GONE);
        } else {
            btCallCustomer.setVisibility(View.VISIBLE);
        }

        // The divider shows only when both buttons show or both are hidden. A rider number "123"
        // with an empty customer number gives false ^ true = true, so the divider is hidden. Two
        // non-empty numbers give false ^ false = false, so it stays visible.
        if (TextUtils.isEmpty(riderPhoneNum) ^ TextUtils.isEmpty(customerPhoenNum)) {
            vDivider.setVisibility(View.GONE);
        } else {
            vDivider.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.bt_rider, R.id.bt_call_customer, R.id.bt_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_rider:
                // In both number branches the dialog is dismissed before the dial intent is
                // started.
                dismiss();
                callPhone(riderPhoneNum);
                break;
            case R.id.bt_call_customer:
                dismiss();
                callPhone(customerPhoenNum);
                break;
            case R.id.bt_cancle:
                dismiss();
                break;
        }
    }

    private void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself. FLAG_ACTIVITY_NEW_TASK lets startActivity work when getContext() is not an
        // Activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
