package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

/**
 * A title, one text field and two buttons that only call the caller's listeners. As itself it asks
 * for the reason to refuse a refund; BackDialog and SecondCodeDialog reuse it.
 */
public class RefuseDialog extends Dialog {
    protected final TextView tvTitle;
    protected final EditText etContent;
    protected final TextView tvScan;
    private final TextView positiveButton;
    private final TextView negativeButton;

    public RefuseDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Inflated with a null parent; setContentView attaches the view to the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        tvTitle = view.findViewById(R.id.title);
        etContent = view.findViewById(R.id.et_content);
        // Every dialog sharing this layout has the scan link, but only SecondCodeDialog makes it
        // visible and gives it a listener.
        tvScan = view.findViewById(R.id.tv_scan);
        positiveButton = view.findViewById(R.id.positiveButton);
        negativeButton = view.findViewById(R.id.negativeButton);
        tvTitle.setText(R.string.拒绝退款);
        etContent.setHint("请输入拒绝退款原因");
        setContentView(view);
    }

    public String getContent() {
        // The text is trimmed, so input of spaces alone reads as empty.
        return etContent.getText().toString().trim();
    }

    /**
     * Nothing here dismisses the dialog, so a listener that should close it calls dismiss itself.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
