/*
 * Confirmation dialog configured through chained setters for a caption, a message and up to two
 * buttons before it is shown. onCreate, run on first show, inflates the layout, sizes the window
 * and applies the stored values. An empty caption or message hides its section, and a button
 * appears only if its setter was called. Each button runs its optional listener and then dismisses
 * the dialog.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.Utils;

public class ConfirmDialog extends Dialog {
    private Context context;
    private LinearLayout titleLayout,msgLayout;
    private TextView title, message;
    private TextView negative, positive;
    private View line;
    private CharSequence titleStr, msgStr, negativeStr, positiveStr;
    private View.OnClickListener positiveListener, negativeListener;
    /**
     * Set to true by setPositiveButton and setNegativeButton respectively; false hides that button
     * in onCreate.
     */
    private boolean bYes, bNo;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        // The window width in pixels is Utils.getScreenW minus 60, so a value of 1080 gives 1020.
        getWindow().setLayout(Utils.getScreenW(context) - 60, LinearLayout.LayoutParams.WRAP_CONTENT);

        titleLayout = findViewById(R.id.titleLayout);
        msgLayout = findViewById(R.id.msgLayout);
        title = findViewById(R.id.title);
        // A null caption, or one whose text Utils.isEmpty reports as empty, hides the whole title
        // section.
        if (titleStr != null && !Utils.isEmpty(titleStr.toString())) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        } else titleLayout.setVisibility(View.GONE);

        message = findViewById(R.id.message);
        // Only the empty case changes the message section's visibility; when a message exists, the
        // section keeps its visibility from the layout.
        if (msgStr != null && !Utils.isEmpty(msgStr.toString())){
            message.setText(msgStr);
        }else msgLayout.setVisibility(View.GONE);

        line = findViewById(R.id.line);

        negative = findViewById(R.id.negative);
        // Null button text becomes an empty string, so setText never receives null.
        negative.setText(negativeStr == null ? "" : negativeStr);
        negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                // Dismisses after the listener returns, and also when no listener was given.
                dismiss();
            }
        });

        positive = findViewById(R.id.positive);
        positive.setText(positiveStr == null ? "" : positiveStr);
        positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });

        // The line between the buttons is hidden whenever either button is missing, so it shows
        // only when both button setters were called.
        if (!bYes) {
            positive.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (!bNo) {
            negative.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * The setters return this for chaining and take effect only if called before the first show,
     * because onCreate reads the values once.
     */
    public ConfirmDialog setCaption(CharSequence caption) {
        titleStr = caption;
        return this;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        msgStr = message;
        return this;
    }

    public ConfirmDialog setPositiveButton(CharSequence message, View.OnClickListener listener) {
        bYes = true;
        positiveStr = message;
        positiveListener = listener;
        return this;
    }

    public ConfirmDialog setNegativeButton(CharSequence message, View.OnClickListener listener) {
        bNo = true;
        negativeStr = message;
        negativeListener = listener;
        return this;
    }

}
