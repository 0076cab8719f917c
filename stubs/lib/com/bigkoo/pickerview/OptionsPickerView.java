/*
 * Stand-in for OptionsPickerView of the Android-PickerView library (com.bigkoo.pickerview), which no package
 * registry serves: a dialog with a title, a single-choice list of the options (toString plus the label) and a
 * confirm button that reports the chosen position. The list given to setPicker is read each time the dialog
 * opens, so later changes to it show. Own code written from the app's callers; a plain list, not a wheel.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> items = new ArrayList<>();
    private String title;
    private String label;
    private int selected;
    private boolean cancelable = true;
    private OnOptionsSelectListener listener;
    private Dialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> items) {
        this.items = items;
    }

    /** A list has no wrap-around, so this changes nothing. */
    public void setCyclic(boolean cyclic) {
    }

    /** A list has no wrap-around, so this changes nothing. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Text shown after each option. */
    public void setLabels(String label) {
        this.label = label;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dismiss();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(32, 24, 32, 24);
        root.addView(titleView);
        ArrayList<String> texts = new ArrayList<>();
        for (T item : items) texts.add(item + (TextUtils.isEmpty(label) ? "" : label));
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, texts));
        if (selected >= 0 && selected < texts.size()) {
            list.setItemChecked(selected, true);
            list.setSelection(selected);
        }
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            int position = list.getCheckedItemPosition();
            dismiss();
            if (position >= 0 && position < texts.size()) {
                selected = position;
                // The second and third positions are always 0 here, unlike the library, which
                // reports the chosen position of each wheel.
                if (listener != null) listener.onOptionsSelect(position, 0, 0);
            }
        });
        root.addView(confirm);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
