/*
 * Shows a dialog with a formatted amount and a text field for a tip, and reports the user's choice
 * through an OnBtnClickListener. The constructor inflates the layout and binds the annotated
 * views, which must happen before tvDeliveryAmount is touched. Clicks reach onViewClicked through
 * the binding. The cancel button calls cancle and the confirm button calls confirm with the raw
 * field text, and each then dismisses the dialog.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.ToastUtil;

public class SetTipDialog extends Dialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_delivery_amount)
    TextView tvDeliveryAmount;
    @BindView(R.id.et_add_tip)
    EditText etAddTip;
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvTip;
    private TextView positiveButton;
    private TextView negativeButton;


    public interface OnBtnClickListener {
        void confirm(String tip);

        void cancle();
    }

    private OnBtnClickListener listener;


    public SetTipDialog(Context context, String tip_amount) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_set_tip_layout);
        ButterKnife.bind(this);

        String content = NumberFormatUtils.getInstance().format(tip_amount);
        // Skipping empty text keeps the span range 0..1 valid. For a five-character result, only
        // the first character is drawn at 13sp and the other four keep the layout's size.
        if (content.length() > 0) {
            SpannableString sp = new SpannableString(content);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
            sp.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDeliveryAmount.setText(sp);
        }
    }

    @OnClick({R.id.tv_negative, R.id.tv_positive})
    public void onViewClicked(View view) {
        // With no listener set, neither button does anything, and the dialog is not dismissed
        // either.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_negative:
                listener.cancle();
                dismiss();
                break;
            case R.id.tv_positive:
                // Empty input leaves the dialog open after the toast. Any non-empty text,
                // including spaces, is passed on unparsed.
                if (TextUtils.isEmpty(etAddTip.getText().toString())) {
                    ToastUtil.show(getContext(), getContext().getString(R.string.小费不能为空));
                    return;
                }
                listener.confirm(etAddTip.getText().toString());
                dismiss();
                break;
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
