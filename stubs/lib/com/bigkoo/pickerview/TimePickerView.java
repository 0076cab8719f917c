/*
 * Stand-in for TimePickerView of the Android-PickerView library (com.bigkoo.pickerview), which no package
 * registry serves: a dialog with Android's 24-hour TimePicker set from setTime and a confirm button that reports
 * that day at the chosen hour and minute. Own code written from the app's callers; only the hour-and-minute type.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private Date time = new Date();
    private boolean cancelable = true;
    private OnTimeSelectListener listener;
    private Dialog dialog;

    /** Only HOURS_MINS exists, so the type adds nothing to the dialog. */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /** The clock picker has its own wrap-around, so this changes nothing. */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null) dialog.dismiss();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TimePicker picker = new TimePicker(context);
        picker.setIs24HourView(true);
        picker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(calendar.get(Calendar.MINUTE));
        root.addView(picker);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            calendar.set(Calendar.HOUR_OF_DAY, picker.getHour());
            calendar.set(Calendar.MINUTE, picker.getMinute());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            time = calendar.getTime();
            dialog.dismiss();
            if (listener != null) listener.onTimeSelect(time);
        });
        root.addView(confirm);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
