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

/**
 * Two-field edit dialog whose content is fixed when it is built; callers fill it through the
 * setters and getters.
 */
public class ManageDialog extends Dialog {
    private EditText editText1,editText2;
    private LinearLayout llshow;
    private TextView tvshow, title, positiveButton,negativeButton;
    private String str;
    private OnSuccessDialogListener successDialogListener;
    /**
     * The view is built in the constructor, so every setter can be used before show.
     */
    public ManageDialog(Context context, String str) {
        super(context, R.style.DialogTheme);
        this.str = str;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.manage_dialog, null);
        title = (TextView) mView.findViewById(R.id.title);
        title.setText(str);
        editText1 = (EditText)mView.findViewById(R.id.classname);
        editText2 = (EditText)mView.findViewById(R.id.number);
        tvshow = (TextView) mView.findViewById(R.id.tv_father);
        llshow = (LinearLayout) mView.findViewById(R.id.ll_second);
        positiveButton = (TextView) mView.findViewById(R.id.positiveButton);
        negativeButton = (TextView) mView.findViewById(R.id.negativeButton);

        // Calls the superclass because the setContentView overrides in this class do nothing.
        super.setContentView(mView);
    }

    /**
     * Left empty so callers cannot swap out the manage_dialog layout.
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
     * Returned as View; callers must cast it to EditText to read the text.
     */
    public View getEditText1() {
        return editText1;
    }

    public View getEditText2(){
        return editText2;
    }

    public void setTextContent(String con1,String con2){
        editText1.setText(con1);
        editText2.setText(con2);
    }

    public void setHintContent(String hint){
        editText1.setHint(hint);
    }

    /**
     * The parent row starts hidden and shows only after this call.
     */
    public void showTitle(String titleStr) {
        llshow.setVisibility(View.VISIBLE);
        tvshow.setText(titleStr);

    }

    /**
     * Click listeners do not dismiss the dialog; the caller has to do that.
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
