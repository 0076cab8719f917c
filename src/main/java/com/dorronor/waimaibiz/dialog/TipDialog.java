/*
 * A general prompt dialog with a title, a tip line, a content line and two buttons whose click
 * handlers the caller supplies. The constructor inflates the layout and keeps references to those
 * views, so every setter can be called any time after construction. setViewtextAndColor lets a
 * caller receive both button views for styling.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

public class TipDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvTip;
    private TextView positiveButton;
    private TextView negativeButton;

    public setViewtextAndColor getSetViewtextAndColor() {
        return mSetViewtextAndColor;
    }

    public void setSetViewtextAndColor(setViewtextAndColor mSetViewtextAndColor) {
        this.mSetViewtextAndColor = mSetViewtextAndColor;
    }

    private setViewtextAndColor mSetViewtextAndColor;

    public TipDialog(Context context) {
        super(context, R.style.DialogTheme);
        setCustomDialog();
    }

    private void setCustomDialog() {
        // With no parent, the root's layout_ attributes in the XML are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tip_dialog, null);
        tvTitle = view.findViewById(R.id.title);
        tvTip = view.findViewById(R.id.tv_tip);
        tvContent = view.findViewById(R.id.tv_content);
        positiveButton = view.findViewById(R.id.positiveButton);
        negativeButton = view.findViewById(R.id.negativeButton);
        if (mSetViewtextAndColor != null) {
            mSetViewtextAndColor.setPostViewAndNegativeView(positiveButton, negativeButton);
        }
        super.setContentView(view);
    }


    public void setText(String msg) {
        // Empty text hides the tip line; non-empty text is set without changing visibility.
        if (TextUtils.isEmpty(msg)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setText(msg);
        }
    }

    public void setTitle(String msg) {
        // Unlike setText, a non-empty title also makes the view visible again after an earlier
        // empty call.
        if (TextUtils.isEmpty(msg)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(msg);
        }
    }

    public void setContent(String msg) {
        // Empty text is ignored, so the content from the layout or from a previous call stays.
        if (!TextUtils.isEmpty(msg)) {
            tvContent.setText(msg);
        }
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    /**
     * Receives the positive and negative button views so a caller can change their text or colour.
     */
    public interface setViewtextAndColor {
        void setPostViewAndNegativeView(TextView positiveview, TextView negativeview);
    }
}
