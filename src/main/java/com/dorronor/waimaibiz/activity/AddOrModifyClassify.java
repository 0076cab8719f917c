/*
 * Activity that creates or edits a category, with a name, a sort number, a display mode (all day,
 * hidden, or a custom time window) and start and end times. Callers start it through
 * getAddNewIntent or getModifyIntent. onCreate binds the views and processIntentData fills the
 * form in edit mode. The chosen display mode lives only in the enabled state of three buttons: the
 * selected one is disabled, processTextViewState sets it and getDisplaySetting reads it. Times
 * come from a fixed list in 15-minute steps. Save checks the form in getParams, posts JSON to a
 * create or update path, and on success returns RESULT_OK and finishes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.SettingTimeModel;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddOrModifyClassify extends AppCompatActivity {

    /**
     * These three values are sent as "show_type" and read back from ClassifyModel.
     */
    private static final int DISPLAY_SETTING_ALL_DAY = 0;
    private static final int DISPLAY_SETTING_CUSTOM_DISPLAY = 1;
    private static final int DISPLAY_SETTING_NO_DISPLAY = -1;


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.et_classfy_name)
    EditText etClassfyName;
    @BindView(R.id.et_sort_num)
    EditText etSortNum;
    @BindView(R.id.tv_custom_display)
    TextView tvCustomDisplay;
    @BindView(R.id.tv_no_display)
    TextView tvNoDisplay;
    @BindView(R.id.tv_all_display)
    TextView tvAllDisplay;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.bt_save)
    Button bt_save;
    @BindView(R.id.textView17)
    TextView textView17;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    /**
     * Extra keys shared by the two intent factories and processIntentData.
     */
    private static final String INTENT_DATA_TYPE = "display_type";
    private static final String INTENT_DATA_DATA = "display_data";
    /**
     * Built lazily by both picker getters; the start picker's index and the end picker's sublist
     * are both positions in this one list.
     */
    private ArrayList<String> timeStrings;
    private OptionsPickerView<String> startTimePicker;
    /**
     * Set only in edit mode; requestToCreate uses a null value to choose the add messages rather
     * than the modify messages.
     */
    private String cate_id;


    /**
     * Values stored under the display_type extra; processIntentData reads it with a default of -1,
     * which matches neither value.
     */
    public static final int ACTIVITY_DISPLAY_TYPE_ADD_NEW = 18;
    public static final int ACTIVITY_DISPLAY_TYPE_MODIFY = 19;

    private int displayType;


    public static Intent getAddNewIntent(Context context){
        Intent intent = new Intent(context,AddOrModifyClassify.class);
        intent.putExtra(INTENT_DATA_TYPE, ACTIVITY_DISPLAY_TYPE_ADD_NEW);
        return intent;
    }


    /**
     * The model is sent as a Serializable extra and read back with getSerializableExtra in
     * processIntentData.
     */
    public static Intent getModifyIntent(Context context, ClassifyModel classifyModel){
        Intent intent = new Intent(context,AddOrModifyClassify.class);
        intent.putExtra(INTENT_DATA_TYPE, ACTIVITY_DISPLAY_TYPE_MODIFY);
        intent.putExtra(INTENT_DATA_DATA,classifyModel);
        return intent;
    }






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_classify);
        // Binding must happen before processIntentData, which writes into the bound title and form
        // views.
        ButterKnife.bind(this);

        processIntentData();

    }

    private void processIntentData() {
        displayType = getIntent().getIntExtra(INTENT_DATA_TYPE, -1);

        if(displayType == ACTIVITY_DISPLAY_TYPE_ADD_NEW){
            titleName.setText(R.string.添加分类);
            //添加数据 页面默认就是创建新数据只是规规矩矩的按传过来的值展现就可以了

        }else if(displayType == ACTIVITY_DISPLAY_TYPE_MODIFY){
            titleName.setText(R.string.修改分类);
            ClassifyModel classifyModel = (ClassifyModel) getIntent().getSerializableExtra(INTENT_DATA_DATA);
            displayWithData(classifyModel);
            cate_id = classifyModel.getCate_id();
        }else{
            Toast.makeText(this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
        }


    }

    private void displayWithData(ClassifyModel classifyModel) {
        if(classifyModel == null){
            Toast.makeText(this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
            return;
        }

        etClassfyName.setText(classifyModel.getTitle());
        // The model's orderby goes into the sort field; getParams sends that field back under the
        // key order_by.
        etSortNum.setText(classifyModel.getOrderby());
        int showtype = -1;
        try {
            // show_type arrives as a string, for example "1". A non-numeric value shows an error
            // toast and returns, so the buttons keep their layout state and no time is filled in.
            showtype =  Integer.parseInt(classifyModel.getShow_type());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
            return;
        }

//        -1不展示 0全天展示 1自定义时间,
        View v = new View(this);

        switch (showtype){
            case DISPLAY_SETTING_NO_DISPLAY:
                v.setId(R.id.tv_no_display);
                break;
            case DISPLAY_SETTING_ALL_DAY:
                v.setId(R.id.tv_all_display);
                break;
            case DISPLAY_SETTING_CUSTOM_DISPLAY:
                v.setId(R.id.tv_custom_display);
                break;
            default:
                v.setId(R.id.tv_all_display);
                break;
        }
        processTextViewState(v);

        // The stored start and end times are shown only for the custom mode, because only then is
        // the time layout visible.
        if(showtype == DISPLAY_SETTING_CUSTOM_DISPLAY){
            SettingTimeModel settime = classifyModel.getSettime();
            tvStartTime.setText(settime.getStime());
            tvEndTime.setText(settime.getLtime());
        }

    }

    /**
     * right_tv is registered here, but the switch has no case for it, so its clicks fall through
     * with no effect.
     */
    @OnClick({R.id.title_back, R.id.right_tv,R.id.tv_custom_display, R.id.tv_no_display, R.id.tv_all_display, R.id.tv_start_time, R.id.tv_end_time, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_custom_display:
            case R.id.tv_no_display:
            case R.id.tv_all_display:
                processTextViewState(view);
                break;
            case R.id.tv_start_time:

                OptionsPickerView<String> picker = getStartTimePicker();

                // The picker opens at the current start time if that text is in timeStrings, for
                // example "10:00" gives index 40; otherwise it opens at index 0.
                int index = 0;

                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {

                    int indexInSecond = timeStrings.indexOf(tvStartTime.getText().toString());
                    if (indexInSecond != -1) index = indexInSecond;

                }

                picker.setSelectOptions(index);
                picker.show();

                break;
            case R.id.tv_end_time:
                // The end list is built from the slots after the start time, so an end time cannot
                // be offered until a start time exists.
                if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    Toast.makeText(this, "请先选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                OptionsPickerView pickerView = getEndTimePicker(tvStartTime.getText().toString());

                // getEndTimePicker returns null after showing its own toast when no later slot
                // exists.
                if (pickerView != null) pickerView.show();
                break;

            case R.id.bt_save:
                //添加数据 和 修改数据
                if (displayType == ACTIVITY_DISPLAY_TYPE_ADD_NEW) {
                    // Both paths share requestToCreate; passing a null id selects create and
                    // leaves cate_id out of the JSON.
                    requestToCreate("biz/waimai/product/cate/create", null);
                } else {
                    //发起网络请求
                    requestToCreate("biz/waimai/product/cate/update", cate_id);
                }
                break;
        }
    }

    private void requestToCreate(String url, @Nullable String cate_id) {

        String params = getParams(cate_id);

        // A null result means validation failed and a toast has already been shown.
        if (params == null) return;

        ProgressDialogUtil.showProgressDialog(this);

        HttpRequestUtil.httpRequestWithGenericity(url, params, new HttpRequestCallbackWithGenericity<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ProgressDialogUtil.dismiss();

                // The response's error field equal to the string "0" is treated as success; any
                // other value, including null, shows the failure message and leaves the screen
                // open.
                if ("0".equals(baseResponse.getError())) {
                    String message = cate_id == null ? getString(R.string.添加成功) : getString(R.string.修改成功);
                    ToastUtil.show(AddOrModifyClassify.this,message);

                    // RESULT_OK tells the launching screen to reload; the Intent carries no data.
                    setResult(RESULT_OK,new Intent());//通知前面的界面刷新数据
                    finish();

                } else {

                    String message;
                    if (cate_id == null) {
                        message = getString(R.string.添加失败);
                    } else {
                        message = getString(R.string.修改失败);
                    }
                    Toast.makeText(AddOrModifyClassify.this, message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // On failure only the dialog is dismissed and the user gets no message; the form
                // stays as it was so it can be saved again.
                ProgressDialogUtil.dismiss();

            }
        });

    }

    /**
     * Returns the JSON body, or null after a toast when the name or sort number is empty, or when
     * custom mode lacks a start or end time. Example in custom mode:
     * {"title":"A","order_by":"1","parent_id":"0","show_type":"1","stime":"08:00","ltime":"09:00"}.
     */
    @Nullable
    private String getParams(@Nullable String cate_id) {

        //分类名称 排序号 显示时间都不能为空否则提醒输入完整
        if (TextUtils.isEmpty(etClassfyName.getText().toString()) ||
                TextUtils.isEmpty(etSortNum.getText().toString())) {

            Toast.makeText(this, R.string.请将内容填写完整, Toast.LENGTH_SHORT).show();
            return null;
        }

        if (getDisplaySetting() == DISPLAY_SETTING_CUSTOM_DISPLAY) { //自定义展示时间时,时间不能为空

            if (TextUtils.isEmpty(tvStartTime.getText().toString()) ||
                    TextUtils.isEmpty(tvEndTime.getText().toString())) {
                Toast.makeText(this, R.string.请选择时间, Toast.LENGTH_SHORT).show();
                return null;
            }

        }


        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("title", etClassfyName.getText().toString());
            jsonObject.put("order_by", etSortNum.getText().toString());
            jsonObject.put("parent_id", "0");
            // The mode goes out as a string of -1, 0 or 1, the same encoding displayWithData
            // parses.
            jsonObject.put("show_type", getDisplaySetting() + "");
            if (getDisplaySetting() == DISPLAY_SETTING_CUSTOM_DISPLAY) {
                jsonObject.put("stime", tvStartTime.getText().toString());
                jsonObject.put("ltime", tvEndTime.getText().toString());
            }
            if (cate_id != null) {
                jsonObject.put("cate_id", cate_id);
            }
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }

        return jsonObject.toString();
    }

    /**
     * The selected display button is the one that is disabled, so the mode is read from enabled
     * state. Example: with tvAllDisplay disabled this returns DISPLAY_SETTING_ALL_DAY; if neither
     * all-day nor no-display is disabled it returns DISPLAY_SETTING_CUSTOM_DISPLAY.
     */
    private int getDisplaySetting() {
        if (!tvAllDisplay.isEnabled()) return DISPLAY_SETTING_ALL_DAY;
        if (!tvNoDisplay.isEnabled()) return DISPLAY_SETTING_NO_DISPLAY;
        return DISPLAY_SETTING_CUSTOM_DISPLAY;

    }

    /**
     * Opens an hours-and-minutes picker preset to now; the selection is written to the given view
     * as HH:mm text, and the Date is kept as the view's tag.
     */
    private void showPickTimeDialog(final TextView view) {

        final TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(date -> {
            //设置一下格式 24小时制

            String formatTime = fomatDate(date);
            view.setText(formatTime);

            view.setTag(date);

        });

        timePickerView.show();

    }

    /**
     * The start picker is created once and reused; its list is the full timeStrings.
     */
    private OptionsPickerView<String> getStartTimePicker() {

        if (timeStrings == null) {
            timeStrings = getTimeStrings();
        }

        if (startTimePicker != null) return startTimePicker;


        startTimePicker = new OptionsPickerView<String>(this);
        startTimePicker.setPicker(timeStrings);
        startTimePicker.setCyclic(false);

        startTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvStartTime.setText(timeStrings.get(options1));

                //判断结束时间
                String endTime = tvEndTime.getText().toString();

                //清楚不合法的endTime
                if (!TextUtils.isEmpty(endTime)) {

                    int endIndex = timeStrings.indexOf(endTime);

                    // An end time is cleared unless it lies after the new start, for example start
                    // index 40 (10:00) against end index 39 (09:45). An end text not found in the
                    // list gives -1, so it is always cleared.
                    if (options1 >= endIndex) {
                        tvEndTime.setText("");
                    }
                }
            }
        });
        startTimePicker.setTitle("开始时间设置");
        return startTimePicker;
    }


    /**
     * A new picker is built on each call, holding only the slots after startTime. For example
     * "23:30" at index 94 gives sublist(95, 96), which is just "23:45".
     */
    private OptionsPickerView getEndTimePicker(String startTime) {


        if (timeStrings == null) {
            timeStrings = getTimeStrings();
        }

        ArrayList<String> times = null;

        if (!TextUtils.isEmpty(startTime)) {

            int index = timeStrings.indexOf(startTime);
            if (index == timeStrings.size()) {
                Toast.makeText(this, "没有时间可以选择", Toast.LENGTH_SHORT).show();
                return null;
            }

            // Adding one skips the start slot itself. A start text not found in the list gives -1
            // + 1 = 0, so the whole list is offered.
            index += 1;


            List<String> strings = timeStrings.subList(index, timeStrings.size());

            times = new ArrayList<>();
            times.addAll(strings);

        }

        // Catches the last slot: "23:45" at index 95 gives an empty sublist(96, 96), so a toast is
        // shown and null returned.
        if (times == null || times.isEmpty()) {
            Toast.makeText(this, "没有时间可以选择", Toast.LENGTH_SHORT).show();
            return null;
        }


        // A final copy is needed so the listener can map the selected index back to this filtered
        // list, not to timeStrings.
        final ArrayList<String> endTimes = times;

        OptionsPickerView endTimePicker = new OptionsPickerView(this);
        endTimePicker.setPicker(endTimes);
        endTimePicker.setCyclic(false);
        endTimePicker.setTitle("结束时间设置");

        endTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvEndTime.setText(endTimes.get(options1));
            }
        });

        return endTimePicker;
    }


    private String fomatDate(Date date) {
        // HH gives 24-hour output, matching the "%02d:%02d" strings in timeStrings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }


    /**
     * Enables all three mode buttons, then disables the one whose id v carries and shows the time
     * layout only for the custom mode. For any other id none is disabled, which getDisplaySetting
     * then reads as custom.
     */
    private void processTextViewState(View v) {
        //来判断状态改变是否需要显示可以选择的时间

        tvAllDisplay.setEnabled(true);
        tvCustomDisplay.setEnabled(true);
        tvNoDisplay.setEnabled(true);

        switch (v.getId()) {
            case R.id.tv_all_display:

                tvAllDisplay.setEnabled(false);
                constraintLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_custom_display:

                tvCustomDisplay.setEnabled(false);
                constraintLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_no_display:

                tvNoDisplay.setEnabled(false);
                constraintLayout.setVisibility(View.GONE);
                break;
            default:

                break;
        }


    }

    /**
     * Produces 24 × 4 = 96 strings from "00:00" to "23:45" in 15-minute steps; both pickers and
     * the saved stime and ltime rely on this exact format.
     */
    private ArrayList<String> getTimeStrings() {
        //根据时间产生固定的以pop的格式
        ArrayList<String> strings = new ArrayList<>();

        int hour = 0;
        int minute = 0;

        while (hour < 24) {

            while (minute < 60) {

                String s = String.format("%02d:%02d", hour, minute);
                strings.add(s);
                minute += 15;
            }
            minute = 0;//重置为初始值
            hour++;
        }


        return strings;

    }

}
