/*
 * A screen where the user enters a receiver's phone, name and address, picks order mark tags and a
 * tip, and submits a new order. On creation it binds the views, shows a loading state and starts
 * two requests: one for mark tags and one for the delivery fee. The content state appears only
 * after both succeed; either failure shows a fail state whose button clears both flags and repeats
 * the requests. The fee string is kept in tvDeliveryAmount's tag, and fee plus tip is written to
 * tvBeiyongjin when the fee loads, when the tip text changes, and when a tip is picked. Submitting
 * builds a JSON body from the inputs, sends it through SanfangApiHolder and closes the screen on
 * success.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.SanfangApiHolder;
import com.dorronor.waimaibiz.utils.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONObject;

public class CreateNewOrderActivity extends AppCompatActivity {

    public static final String TAG = CreateNewOrderActivity.class.getSimpleName();

    /**
     * 标题返回控件
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    /**
     * 标题名称控件
     */
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_receive_phone_num)
    EditText etReceivePhoneNum;
    @BindView(R.id.et_receive_name)
    EditText etReceiveName;
    @BindView(R.id.et_receive_address)
    EditText etReceiveAddress;
    @BindView(R.id.et_mark)
    EditText etMark;
    /**
     * 标签布局管理器控件
     */
    @BindView(R.id.tfl_tag)
    TagFlowLayout tflTag;
    /**
     * 配送费
     */
    @BindView(R.id.tv_delivery_amount)
    TextView tvDeliveryAmount;
    /**
     * 小费
     */
    @BindView(R.id.et_tip_amount)
    EditText etTipAmount;
    /**
     * 新订单提交按钮
     */
    @BindView(R.id.tv_create_order)
    TextView tvCreateOrder;
    /**
     * 备用金
     */
    @BindView(R.id.tv_beiyongjin)
    TextView tvBeiyongjin;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    /**
     * Filled once by initTipListData with the strings "0" to "50"; it also serves as the picker's
     * option list, so the index the picker returns maps straight to a tip.
     */
    private ArrayList<String> tipList;

    /**
     * Built on first use by getOptionsPickerView and reused after that.
     */
    private OptionsPickerView<String> optionPickerView;
    /**
     * Each flag is set by its own request callback; initSuccess shows content only when both are
     * true.
     */
    private boolean initMarkSuccess = false;
    private boolean initDeliverySuccess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_order);
        // Binding must happen before initView and initData, since both use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The retry button is part of the fail layout, so it is wired in the inflate listener when
        // that layout is created.
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
        multiStateView.setOnInflateListener((viewState, inflatedView) -> {
            if(viewState == MultiStateView.STATE_FAIL){
                View button = inflatedView.findViewById(R.id.button);
                button.setOnClickListener(v -> {
                    // Retry reloads both requests, so both flags are cleared and set again by their
                    // callbacks.
                    initMarkSuccess = false;
                    initDeliverySuccess = false;
                    multiStateView.setViewState(MultiStateView.STATE_LOADING);
                    initData();
                });
            }
        });
    }

    /**
     * Called after each success; when the first request finishes, the loading state stays, and the
     * second success switches to content.
     */
    private void initSuccess(){
        if(initDeliverySuccess && initMarkSuccess){
            multiStateView.setViewState(MultiStateView.STATE_CONTENT);
        }
    }

    /**
     * Either failure switches to the fail state right away. A later success from the other request
     * cannot leave it, because the failed flag stays false.
     */
    private void initFaluire(){
        multiStateView.setViewState(MultiStateView.STATE_FAIL);
    }

    /**
     * Starts the marks request and then the fee request; their callbacks set the flags and update
     * the state view independently. A retry runs all of this again, including the tip reset.
     */
    private void initData() {
        titleName.setText(R.string.新建订单);
        /**
         * 获取订单标签
         */
        SanfangApiHolder.getInstance().getOrderMarks(new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onSuccess(BizResponse response) {
                // A null or empty marks list leaves the tag layout without an adapter but still
                // counts as success.
                ArrayList<String> list = response.data.marks;
                initMarks(list);
                initMarkSuccess = true;
                initSuccess();
            }

            @Override
            public void onFaluire(String msg) {
                initMarkSuccess = false;
                initFaluire();
                Toast.makeText(CreateNewOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
        /**
         * 获取配送费
         */
        SanfangApiHolder.getInstance().getOrderDeliveryAmount(new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onSuccess(BizResponse response) {
                String min_pei = response.data.min_pei;
                // An empty or missing min_pei counts as a failure even though the request itself
                // succeeded.
                if (TextUtils.isEmpty(min_pei)) {
                    initDeliverySuccess = false;
                    initFaluire();
                    Toast.makeText(CreateNewOrderActivity.this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
                    return;
                }
                initDeliverySuccess = true;
                initSuccess();
                // The raw fee string goes in the tag so the later sums can parse it, while the
                // visible text holds the formatted form.
                tvDeliveryAmount.setTag(min_pei);
                tvDeliveryAmount.setText(getFormatPrice(min_pei));
                /*
                设置初始备用金
                 */
                double beiyongjin = Utils.parseDouble(min_pei) + Utils.parseDouble((String) etTipAmount.getTag());
                // With min_pei "5" and the default tip tag "0", the sum is 5.0, shown as "5.0"
                // followed by the 元 string.
                tvBeiyongjin.setText(beiyongjin + getString(R.string.元));
            }

            @Override
            public void onFaluire(String msg) {
                initDeliverySuccess = false;
                initFaluire();
                Toast.makeText(CreateNewOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
        /*
        初始化小费默认值
         */
        etTipAmount.setText("0");
        // The setText above also fires onTextChanged, which recomputes the total from the fee tag;
        // this tag holds the tip that the fee callback adds.
        etTipAmount.setTag("0");
    }

    /**
     * The span covers only index 0 to 1, so just the first character of the formatted text is
     * drawn at 12sp, converted to pixels for the current display; the rest keeps the view's own
     * size.
     */
    private SpannableString getFormatPrice(String min_pei) {
        String format = NumberFormatUtils.getInstance().format(min_pei);
        SpannableString price = new SpannableString(format);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        price.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price;
    }

    /**
     * Returns without setting an adapter for a null or empty list, so no tags are shown.
     */
    private void initMarks(ArrayList<String> marks) {
        if (marks == null || marks.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        tflTag.setAdapter(new TagAdapter<String>(marks) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView view = (TextView) inflater.inflate(R.layout.item_order_marks_layout, parent, false);
                view.setText(text);
                return view;
            }
        });
        // Each tap mirrors the tag's selection into etMark: selecting appends the tag text plus a
        // space, and deselecting removes the first occurrence of that text plus a space.
        // replaceFirst treats the text as a regular expression, and any exception is caught and
        // printed.
        tflTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The code treats this set as already reflecting the current tap, so containing
                // the position means the tag was just selected.
                Set<Integer> selectedList = tflTag.getSelectedList();
                ViewGroup group = (ViewGroup) view;
                // The clicked view is read as a group whose first child is the label, which
                // matches the TextView that getView returns.
                TextView textView = (TextView) group.getChildAt(0);
                try {
                    if (selectedList.contains(position)) {
                        /*
                            如果是选中状态，则添加
                         */
                        etMark.append(textView.getText().toString() + " ");
                    } else {
                        String replace = etMark.getText().toString().replaceFirst(textView.getText().toString() + " ", "");
                        etMark.setText(replace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }


    /**
     * Other ids fall through the switch and do nothing.
     */
    @OnClick({R.id.tv_create_order, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_create_order:
                createOrder();
                break;
        }
    }

    /**
     * Recomputes the total on every keystroke, and empty text counts as 0. With a fee tag of "5",
     * typing "3.5" shows 8.5. Text that Double.parseDouble rejects, such as "." alone, lands in
     * the catch, which resets the field to "0" with the cursor at the end. That setText fires this
     * method again with valid text.
     */
    @OnTextChanged(value = R.id.et_tip_amount, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String deliveryAmount = (String) tvDeliveryAmount.getTag();
        try {
            String tipAmount = s.toString();
            if (TextUtils.isEmpty(tipAmount)) {
                tipAmount = "0";
            }
            double deliveryAmountValue = Utils.parseDouble(deliveryAmount);
            double tipAmountValue = Double.parseDouble(tipAmount);
            double beiyongjin = deliveryAmountValue + tipAmountValue;
            tvBeiyongjin.setText(beiyongjin + getString(R.string.元));
        } catch (Exception e) {
            Toast.makeText(this, "格式错误！", Toast.LENGTH_SHORT).show();
            etTipAmount.setText("0");
            etTipAmount.setSelection(etTipAmount.getText().toString().length());
            etTipAmount.setTag("0");
            return;
        }
    }

    /**
     * 显示选择器
     *
     * @param textView
     */
    private void showTipDialog(final TextView textView) {
        //选项选择器
        initTipListData();
        // The tip list must exist before getOptionsPickerView, which hands it to the picker only
        // when the picker is first built. A call while the picker is open closes it instead of
        // reopening it.
        OptionsPickerView<String> optionsPickerView = getOptionsPickerView();
        if (optionsPickerView.isShowing()) {
            optionsPickerView.dismiss();
            return;
        }
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                textView.setText(tipList.get(options1));
                // The chosen tip goes into both the text and the tag. An empty fee tag stops with
                // an error toast; otherwise picking 10 with a fee of "5" shows 15.0.
                textView.setTag(tipList.get(options1));
                String deliveryAmount = (String) tvDeliveryAmount.getTag();
                if(TextUtils.isEmpty(deliveryAmount)){
                    Toast.makeText(CreateNewOrderActivity.this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
                    return;
                }
                double beiyongjin = Utils.parseDouble(deliveryAmount) + Utils.parseDouble(tipList.get(options1));
                tvBeiyongjin.setText(beiyongjin + getString(R.string.元));
            }
        });
        optionsPickerView.show();
    }

    @NonNull
    private OptionsPickerView<String> getOptionsPickerView() {
        // The picker is built once, so its options, label, title and cycling are set only on the
        // first call.
        if (optionPickerView != null) {
            return optionPickerView;
        }
        optionPickerView = new OptionsPickerView<String>(this);
        optionPickerView.setPicker(tipList);
        optionPickerView.setLabels(getString(R.string.元));
        optionPickerView.setTitle("选择小费");
        optionPickerView.setCyclic(true);
        return optionPickerView;
    }

    /**
     * Fills 51 entries, "0" through "50", only when the list is still null.
     */
    private void initTipListData() {
        if (tipList == null) {
            tipList = new ArrayList<>(51);
            for (int i = 0; i < 51; i++) {
                tipList.add(i + "");
            }
        }
    }

    private void createOrder() {
        //提交
        String parameter = getParameter();
        // An empty result means getParameter has already shown a toast explaining why, so no
        // request is sent.
        if (TextUtils.isEmpty(parameter)) {
            return;
        }
        // The progress dialog is dismissed on success, on failure and again in afterRequest; only
        // success closes the screen.
        SanfangApiHolder.getInstance().fadan(parameter, new SanfangApiHolder.SanfangApiResult() {
            @Override
            public void startRequest() {
                ProgressDialogUtil.showProgressDialog(CreateNewOrderActivity.this);
            }

            @Override
            public void onSuccessResult(String msg) {
                Toast.makeText(CreateNewOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                ProgressDialogUtil.dismiss();
                finish();
            }

            @Override
            public void onFaluairResult(String msg) {
                ProgressDialogUtil.dismiss();
                Toast.makeText(CreateNewOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void afterRequest() {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @Nullable
    public String getParameter() {
        String receiveName = etReceiveName.getText().toString();
        String receivePhone = etReceivePhoneNum.getText().toString();
        String receiveAddress = etReceiveAddress.getText().toString();
        String markText = etMark.getText().toString();
        String tipAmount = etTipAmount.getText().toString();
        if (TextUtils.isEmpty(receiveName) || TextUtils.isEmpty(receivePhone) || TextUtils.isEmpty(receiveAddress)) {
            Toast.makeText(this, "请将信息填写完整！", Toast.LENGTH_SHORT).show();
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("contact", receiveName);
            object.put("mobile", receivePhone);
            object.put("addr", receiveAddress);
            object.put("tip", TextUtils.isEmpty(tipAmount) ? "0" : tipAmount);
            object.put("intro", markText);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "程序出错！", Toast.LENGTH_SHORT).show();
            return null;
        }
        return object.toString();
    }
}
