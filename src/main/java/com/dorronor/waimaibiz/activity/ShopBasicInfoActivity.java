/*
 * Shows a shop's basic profile and lets the owner edit it. On create it binds the views, builds
 * the pay-type and advance-order pickers, wires the two self-pickup toggles, then loads the shop
 * from "biz/shop/shop/index". The response fills the views and the fields online_pay, is_daofu,
 * yuyue_day, sys_cate_id and peiTimes. Picker picks, toggle changes and results from the
 * delivery-time, camera and gallery screens then change those same fields. On commit, requestOpen
 * sends them as JSON to "biz/shop/shop/edit", with a compressed logo file if one was picked. On
 * success it posts RefreshEvent("shop") and closes.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Childrens;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PeiTime;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ImageCaptureManager;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopBasicInfoActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_shop_name)
    EditText tvShopName;
    @BindView(R.id.iv_shop_tag)
    RoundImageView ivShopTag;
    @BindView(R.id.tv_service_mobile)
    EditText tvServiceMobile;
    @BindView(R.id.tv_shop_cate)
    TextView tvShopCate;
    @BindView(R.id.et_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.et_declare)
    EditText etDeclare;
    @BindView(R.id.tb_ziti)
    ToggleButton tbZiti;
    @BindView(R.id.tb_zero_ziti)
    ToggleButton tbZeroZiti;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_order_time)
    LinearLayout llOrderTime;
    private OptionsPickerView pvSystemOption;
    private OptionsPickerView pvPayType;
    private OptionsPickerView pvOrderDay;
    /**
     * Request codes that onActivityResult uses to tell apart the gallery result (REQUEST_IMAGE)
     * and the camera result (CAPTURE_IMAGE).
     */
    public static int REQUEST_IMAGE = 0X111;
    public static int CAPTURE_IMAGE = 0X123;
    /**
     * Local paths of a newly picked logo. An empty list means no new logo, and only index 0 is
     * ever displayed or uploaded.
     */
    List<String> myPhotopath = new ArrayList<>();
    private ImageCaptureManager captureManager;
    private String sys_cate_id;
    /**
     * Flags exchanged with the server as "0"/"1" strings. pei_type and open_daofu come only from
     * the server and decide which pay-type rows exist.
     */
    private String online_pay, is_daofu, pei_type, open_daofu, yuyue_day;
    private List<Childrens> sysChildrenses = new ArrayList<>();
    private ArrayList<String> sysOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> sysOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> sysOptions3Items = new ArrayList<>();
    /**
     * Rows of pvPayType. The list is handed to the picker while still empty and is filled in
     * requestWaimaiInfo.
     */
    private ArrayList<String> payTypeItems = new ArrayList<>();
    private ArrayList<String> orderDayItems = new ArrayList<>();
    /**
     * days and orderDayItems are parallel lists: index i holds the value "i" and the label for
     * i days. Index 0 means no advance orders.
     */
    private List<String> days = new ArrayList<>();
    public static int REQUEST_ADDR = 200;
    public static int REQUEST_TIME = 300;
    /**
     * Delivery time slots. They are replaced by the server response and again by the result of
     * SetSendTimeActivity, and are passed to that screen cast to Serializable.
     */
    private List<PeiTime> peiTimes = new ArrayList<>();
    /**
     * Mirrors tbZiti. The tbZeroZiti listener reads it to refuse zero self-pickup while
     * self-pickup is off.
     */
    private boolean isZiti = false;
    private boolean isZeroZiti = false;
    /**
     * The last shop data loaded from the server.
     */
    private Data dataInfo;
    private List<Item> sysCates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_base_info);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The screen opens with EditTexts, so the keyboard is kept hidden until the user taps one.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleName.setText(R.string.基本资料);

        pvSystemOption = new OptionsPickerView(this);
        pvSystemOption.setCancelable(true);

        pvPayType = new OptionsPickerView(this);
        pvPayType.setCancelable(true);
        pvPayType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            // Maps the picked row to online_pay/is_daofu. It depends on payTypeItems holding
            // exactly the rows added in requestWaimaiInfo, in that order.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvPayType.setText(payTypeItems.get(options1));
                // Before the shop data arrives pei_type is null, so only the label changes and the
                // flags keep their values.
                if (TextUtils.isEmpty(pei_type)) {
                    return;
                }
                // When pei_type is "0", or open_daofu is "0" (the same three rows are listed),
                // rows 0..2 mean both payment modes (1/1), online only (1/0), and cash on
                // delivery only (0/1).
                if (pei_type.equals("0") || "0".equals(open_daofu)) {
                    switch (options1) {
                        case 0:
                            online_pay = "1";
                            is_daofu = "1";
                            break;
                        case 1:
                            online_pay = "1";
                            is_daofu = "0";
                            break;
                        case 2:
                            online_pay = "0";
                            is_daofu = "1";
                            break;
                    }
                } else {
                    // In this case only one row, online only, exists, so any pick fixes the flags
                    // at online_pay "1", is_daofu "0".
                    online_pay = "1";
                    is_daofu = "0";
                }
            }
        });
        pvPayType.setPicker(payTypeItems);
        pvPayType.setCyclic(false, false, false);

        // Builds eight rows for 0..7 days; for example, picking row 3 sets yuyue_day to "3" and
        // shows the number 3 followed by the day unit string.
        for (int i = 0; i <= 7; i++) {
            days.add("" + i);
            if (i == 0) {
                orderDayItems.add(getString(R.string.不接受预订));
            } else {
                orderDayItems.add(i + getString(R.string.天));
            }
        }

        pvOrderDay = new OptionsPickerView(this);
        pvOrderDay.setCancelable(true);
        pvOrderDay.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvOrderTime.setText(orderDayItems.get(options1));
                // yuyue_day is taken from days rather than from the label, so the server receives
                // only the number.
                yuyue_day = days.get(options1);
            }
        });
        pvOrderDay.setPicker(orderDayItems);
        pvOrderDay.setCyclic(false, false, false);
        captureManager = new ImageCaptureManager(this);
        tbZiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isZiti = isChecked;
                if (!isChecked) {
                    // Turning self-pickup off also unchecks the zero toggle, whose listener then
                    // sets isZeroZiti to false.
                    tbZeroZiti.setChecked(false);
                }
            }
        });

        tbZeroZiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Zero self-pickup may only be on while self-pickup is on. setChecked(false)
                // re-enters this listener with false, which leaves isZeroZiti false.
                if (isChecked && !isZiti) {
                    compoundButton.setChecked(false);
                    ToastUtil.show(ShopBasicInfoActivity.this, "请先开启自提");
                    return;
                }
                isZeroZiti = isChecked;
            }
        });
        // Requested last so the pickers, lists and toggle listeners already exist when the
        // response fills them.
        requestWaimaiInfo("biz/shop/shop/index");
    }

    @OnClick({R.id.bt_commit, R.id.title_back, R.id.ll_pay_type, R.id.ll_send_time, R.id.ll_order_time, R.id.iv_shop_tag})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_commit:
                String title = tvShopName.getText().toString().trim();
                String mobile = tvServiceMobile.getText().toString().trim();
                String declare = etDeclare.getText().toString().trim();
                // This local isZiti hides the field of the same name and reads the toggle
                // directly.
                String isZiti = tbZiti.isChecked() ? "1" : "0";
                String zeroZiti = tbZeroZiti.isChecked() ? "1" : "0";
                // Title, mobile, category id, online_pay and yuyue_day must all be non-empty.
                // Before the shop data loads, sys_cate_id is null, so a commit then only shows the
                // toast.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(mobile
                ) ||  TextUtils.isEmpty(sys_cate_id) || TextUtils.isEmpty(online_pay)|| TextUtils.isEmpty(yuyue_day)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                    return;
                }
                requestOpen("biz/shop/shop/edit", title, mobile, declare, isZiti, zeroZiti);
                break;
            case R.id.ll_pay_type:
                pvPayType.show();
                break;
            case R.id.ll_send_time:
                intent.setClass(ShopBasicInfoActivity.this, SetSendTimeActivity.class);
                Bundle bundle = new Bundle();
                // Passes the current slots so the time screen starts from them.
                bundle.putSerializable("pei_times", (Serializable) peiTimes);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_TIME);
                break;
            case R.id.ll_order_time:
                pvOrderDay.show();
                break;
            case R.id.iv_shop_tag:
                // Type 1 (camera or gallery) while no local logo is picked, otherwise type 2
                // (preview or delete). A logo loaded from the server does not count as picked.
                showPhotoDialog(myPhotopath.size() == 0 ? 1 : 2, "logo");
                break;
        }
    }

    public void requestWaimaiInfo(String url) {
        // The load request body is an empty JSON object, "{}".
        JSONObject jsonObject = new JSONObject();
        String requestJsonStr = jsonObject.toString();
        // The progress dialog is dismissed in both onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, requestJsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                dataInfo = response.data;
                tvShopName.setText(dataInfo.title);
                pei_type = dataInfo.pei_type;
                open_daofu = dataInfo.open_daofu;
                payTypeItems.clear();
                // With pei_type "0" there are three rows, and the label is chosen from the saved
                // pair: for example online_pay "1" with is_daofu "0" shows row 1. A pair matching
                // no row leaves the label unchanged.
                if (pei_type.equals("0")) {
                    payTypeItems.add(getString(R.string.全部支持));
                    payTypeItems.add(getString(R.string.仅支持在线支付));
                    payTypeItems.add(getString(R.string.仅支持货到付款));
                    if ("1".equals(dataInfo.online_pay) && "1".equals(dataInfo.is_daofu)) {
                        tvPayType.setText(payTypeItems.get(0));
                    } else if ("1".equals(dataInfo.online_pay) && "0".equals(dataInfo.is_daofu)) {
                        tvPayType.setText(payTypeItems.get(1));
                    } else if ("0".equals(dataInfo.online_pay) && "1".equals(dataInfo.is_daofu)) {
                        tvPayType.setText(payTypeItems.get(2));
                    }
                } else {
                    // Here the label always shows row 0, which is either the all-modes row or the
                    // single online-only row.
                    if ("0".equals(open_daofu)) {
                        payTypeItems.add(getString(R.string.全部支持));
                        payTypeItems.add(getString(R.string.仅支持在线支付));
                        payTypeItems.add(getString(R.string.仅支持货到付款));
                    } else {
                        payTypeItems.add(getString(R.string.仅支持在线支付));
                    }
                    tvPayType.setText(payTypeItems.get(0));
                }
                Utils.setImg(MyApplication.context, ivShopTag, "" + dataInfo.logo);
                tvServiceMobile.setText(dataInfo.phone);
                tvShopCate.setText(dataInfo.cate_str);
                sys_cate_id = dataInfo.cate_id;


                tvShopAddress.setText(dataInfo.addr);


                // yuyue_day is used as an index into orderDayItems, so it must be "0".."7"; for
                // example "2" shows the two-day row.
                if (!TextUtils.isEmpty(dataInfo.yuyue_day)) {
                    tvOrderTime.setText(orderDayItems.get(Integer.parseInt(dataInfo.yuyue_day)));
                }


                // Copied into fields so a commit made without touching the pickers sends the
                // server's values back.
                yuyue_day = dataInfo.yuyue_day;
                online_pay = dataInfo.online_pay;
                is_daofu = dataInfo.is_daofu;

                if ("1".equals(dataInfo.is_ziti)) {
                    isZiti = true;
                } else {
                    isZiti = false;
                }
                // tbZiti is set before tbZeroZiti so the zero listener sees the updated isZiti; a
                // saved zero_ziti "1" is then accepted instead of being unchecked with a toast.
                tbZiti.setChecked(isZiti);

                if ("1".equals(dataInfo.zero_ziti)) {
                    isZeroZiti = true;
                } else {
                    isZeroZiti = false;
                }
                tbZeroZiti.setChecked(isZeroZiti);

                peiTimes = dataInfo.yy_peitime;
                // Each slot is added with a leading comma, and substring(1) drops the first one.
                // For example, slots 09:00-11:00 and 17:00-20:00 give "09:00-11:00,17:00-20:00".
                // An empty list leaves the label as it was.
                String stime = "";
                if (peiTimes != null) {
                    for (int i = 0; i < peiTimes.size(); i++) {
                        PeiTime peiTime = peiTimes.get(i);
                        stime = stime + "," + peiTime.stime + "-" + peiTime.ltime;
                    }
                    if (!TextUtils.isEmpty(stime)) {
                        tvSendTime.setText(stime.substring(1));
                    }
                }
                etDeclare.setText(dataInfo.delcare);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the views keep whatever they showed, and no message is shown.
                ProgressDialogUtil.dismiss();

            }
        });
    }


    /**
     * type 1 offers camera or gallery. Any other type offers preview or delete. Actions run only
     * when tag is "logo".
     */
    public void showPhotoDialog(final int type, final String tag) {
        List<TieBean> items = new ArrayList<>();
        if (type == 1) {
            items.add(new TieBean(getString(R.string.拍照)));
            items.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            items.add(new TieBean(getString(R.string.预览)));
            items.add(new TieBean(getString(R.string.删除)));
        }
        // position is the row's index in items. The bottom button is a cancel that does nothing
        // here.
        DialogUIUtils.showSheet(ShopBasicInfoActivity.this, items, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0:
                            if ("logo".equals(tag)) {
                                try {
                                    // The camera result carries no path; onActivityResult reads it
                                    // back from this same captureManager. An IOException here
                                    // means the camera is not opened.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            if ("logo".equals(tag)) {
                                // count(1) limits the pick to one image, returned in the
                                // "select_result" extra.
                                MultiImageSelector.create().multi().count(1).start(ShopBasicInfoActivity.this, REQUEST_IMAGE);
                            }
                            break;
                    }

                } else {
                    switch (position) {
                        case 0:
                            if ("logo".equals(tag)) {
                                Intent intent = new Intent(ShopBasicInfoActivity.this, LookLocalImageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("pics", (ArrayList<String>) myPhotopath);
                                intent.putExtras(bundle);
                                // position is 0 in this case, so the preview opens on the first
                                // picture.
                                intent.putExtra("page", position);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            break;
                        case 1:
                            if ("logo".equals(tag)) {
                                // Delete shows the placeholder and empties the list, so a commit
                                // sends no logo and the next tap offers camera or gallery again.
                                Utils.setLocalImg(ShopBasicInfoActivity.this, ivShopTag, R.mipmap.ic_shop_add);
                                myPhotopath.clear();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onBottomBtnClick() {
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
            // A camera result replaces any earlier pick with the single new path.
            myPhotopath.clear();
            String newPhotoPath = captureManager.getCurrentPhotoPath();
            myPhotopath.add(newPhotoPath);
            Glide.with(this)
                    .load(new File(newPhotoPath))
                    .into(ivShopTag);

        } else if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // The selector's list replaces myPhotopath, and the image is shown only when it holds
            // exactly one path.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this)
                        .load(new File(myPhotopath.get(0)))
                        .into(ivShopTag);
            }

        }
        // Separate from the image branches, since its request code is handled independently.
        if (requestCode == REQUEST_TIME && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The returned slots replace peiTimes, and the label is rebuilt the same way as
                // after loading.
                peiTimes = (List<PeiTime>) data.getSerializableExtra("pei_times");
                String stime = "";
                if (peiTimes != null) {
                    for (int i = 0; i < peiTimes.size(); i++) {
                        PeiTime peiTime = peiTimes.get(i);
                        stime = stime + "," + peiTime.stime + "-" + peiTime.ltime;
                    }
                    if (!TextUtils.isEmpty(stime)) {
                        tvSendTime.setText(stime.substring(1));
                    }
                }
            }
        }

    }

    /**
     * is_ziti and zero_ziti arrive as "1"/"0" from the toggles; the other fields come from
     * activity state set by loading and by the pickers.
     */
    public void requestOpen(String url, String title, String mobile, String delcare, String is_ziti, String zero_ziti) {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("phone", mobile);
            jsonObject.put("cate_id", sys_cate_id);
            jsonObject.put("online_pay", online_pay);
            jsonObject.put("is_daofu", is_daofu);
            jsonObject.put("yuyue_day", yuyue_day);
            // The key is spelled "delcare", the same as the field read from the load response.
            jsonObject.put("delcare", delcare);
            jsonObject.put("is_ziti", is_ziti);
            jsonObject.put("zero_ziti", zero_ziti);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJsonStr = jsonObject.toString();
        Log.e("str", requestJsonStr);

        // The first picked image is compressed into a new file in the cache dir, which is attached
        // as the "logo" part; the picked file stays as it was. With no pick, the current logo is
        // left untouched.
        if (myPhotopath.size() != 0) {
            String imgPath = Utils.compressToCache(this, myPhotopath.get(0));
            params.addFormDataPart("logo", new File(imgPath));
        }
        ProgressDialogUtil.showProgressDialog(ShopBasicInfoActivity.this);
        // Sends a multipart request carrying the JSON string and, if set, the "logo" file part.
        HttpRequestUtil.requestFileData(url, params, requestJsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The event is posted before the screen closes so other subscribers can reload the
                // shop. On failure the screen stays open with the edits kept.
                EventBus.getDefault().post(new RefreshEvent("shop"));
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ShopBasicInfoActivity.this, R.string.保存成功);
                ShopBasicInfoActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
