/*
 * Dialog with a title, name and sort input fields, an optional parent-label row and two action
 * buttons, all built in the constructor. Because the views exist from construction, callers can
 * set text, hints and listeners before or after showing. The three setContentView overrides do
 * nothing, so the constructor's layout remains the only content.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

public class ManageDialog extends Dialog {
    private EditText etName,etSort;
    private LinearLayout llSecond;
    private TextView tvFather, title, positiveButton,negativeButton;
    private String titleText;
    private OnSuccessDialogListener successDialogListener;
    public ManageDialog(Context context, String titleText) {
        super(context, R.style.DialogTheme);
        this.titleText = titleText;
        // Runs in the constructor, so every view field is non-null before any public method can
        // use it.
        setCustomDialog();
    }

    private void setCustomDialog() {
        // With a null parent, the root view's layout_* attributes from the XML are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.manage_dialog, null);
        title = (TextView) view.findViewById(R.id.title);
        title.setText(titleText);
        etName = (EditText)view.findViewById(R.id.classname);
        etSort = (EditText)view.findViewById(R.id.number);
        tvFather = (TextView) view.findViewById(R.id.tv_father);
        llSecond = (LinearLayout) view.findViewById(R.id.ll_second);
        positiveButton = (TextView) view.findViewById(R.id.positiveButton);
        negativeButton = (TextView) view.findViewById(R.id.negativeButton);

        // super is called directly because this class's own setContentView overrides discard their
        // argument.
        super.setContentView(view);
    }

    /**
     * Discards the call, leaving the constructor's view in place.
     */
    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public void setContentView(View view) {

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

    }

    /**
     * Returned as a plain View, so callers must cast it to EditText to read the text.
     */
    public View getNameEditText() {
        return etName;
    }

    public View getSortEditText(){
        return etSort;
    }

    public void setTextContent(String name,String sort){
        etName.setText(name);
        etSort.setText(sort);
    }

    public void setHintContent(String hint){
        etName.setHint(hint);
    }

    /**
     * Makes the parent row visible and sets its text; no method here hides it again.
     */
    public void showTitle(String titleStr) {
        llSecond.setVisibility(View.VISIBLE);
        tvFather.setText(titleStr);

    }

    /**
     * Replaces the button's click listener; the dialog is not dismissed unless the listener does
     * it.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }


    public interface OnSuccessDialogListener {
        void successTips(boolean isSuccess);
    }
}
