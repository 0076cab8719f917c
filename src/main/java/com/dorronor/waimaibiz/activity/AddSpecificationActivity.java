/*
 * Lets a merchant create a new specification for a product or edit an existing one, depending on
 * the "type" extra: "add" takes a product_id, any other value reads a serialized Item and
 * pre-fills the form. The two store options act as a toggle whose enabled state holds the choice,
 * the disabled one being selected, and getStoreType reads it back both when validating and when
 * building the request. A photo taken by camera or picked from the album is kept as a path in
 * myPhotopath and shown in ivAddPhoto. Pressing done validates the fields, then request posts the
 * JSON form plus the optional photo to the create or update endpoint and, on success, posts a
 * refresh event and closes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ImageCaptureManager;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:规格的添加或者修改
 */
public class AddSpecificationActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView titleRight;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.ed_product_name)
    EditText etProductName;
    @BindView(R.id.et_ku_num)
    EditText etKuNum;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_group_price)
    EditText etGroupPrice;
    @BindView(R.id.tv_customer_store)
    TextView tvCustomerStore;
    @BindView(R.id.tv_infinity_store)
    TextView tvInfinityStore;
    /**
     * Specification being edited; set only in edit mode and read again in request for its spec_id.
     */
    private Item item;
    /**
     * Raw "type" extra: "add" selects create mode, and any other value, including a missing extra,
     * selects edit mode.
     */
    private String speType;
    /**
     * Values sent as sale_type and returned by getStoreType: 0 for unlimited stock, 1 for a stock
     * count typed into etKuNum.
     */
    private static final int INFINITY_STORE = 0;
    private static final int CUSTOM_STORE = 1;
    private String productId;
    /**
     * Local image paths for the spec photo; only the first is shown and uploaded, and an empty
     * list decides both which photo sheet appears and that request sends no file.
     */
    List<String> myPhotopath = new ArrayList<>();
    /**
     * Request codes that let onActivityResult tell an album-picker result from a camera result.
     */
    static int REQUEST_IMAGE = 273;
    static int CAPTURE_IMAGE = 291;

    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specification);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        captureManager = new ImageCaptureManager(this);
        titleName.setText(R.string.添加新规格);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.完成);
        titleRight.setTextColor(ContextCompat.getColor(this, R.color.bg_orange));
        Intent intent = getIntent();
        speType = intent.getStringExtra("type");
        if ("add".equals(speType)) {
            productId = intent.getStringExtra("product_id");
        } else {
            // Edit mode assumes the "item" extra is present, so a missing extra throws when item
            // is first read.
            item = (Item) intent.getSerializableExtra("item");
            // Concatenating "" turns a null spec_photo into the text "null" instead of passing
            // null on.
            Utils.setImg(this, ivAddPhoto, item.spec_photo + "");
            etProductName.setText(item.spec_name);
            //判断是无限还是有限
            int saleType;
            // A missing or non-numeric sale_type falls back to 0, meaning unlimited stock.
            try {
                saleType = Integer.parseInt(item.sale_type);
            } catch (Exception e) {
                e.printStackTrace();
                saleType = 0;
            }
            // A throwaway View carrying the chosen id lets processTextViewState apply the same
            // toggle a real tap would; e.g. sale_type "1" picks tv_customer_store, disables that
            // option, shows etKuNum and fills it with sale_sku.
            View view = new View(this);
            if (saleType == 0) {
                view.setId(R.id.tv_infinity_store);
            } else {
                view.setId(R.id.tv_customer_store);
                etKuNum.setText(item.sale_sku);
            }
            processTextViewState(view);
            etPrice.setText(item.price);
            etGroupPrice.setText(item.package_price);
        }
    }

    @OnClick({R.id.title_back, R.id.right_tv, R.id.iv_add_photo, R.id.tv_customer_store, R.id.tv_infinity_store})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.right_tv:
                // Every field is trimmed, so input of only spaces counts as empty.
                String productName = etProductName.getText().toString().trim();
                String kuNum = etKuNum.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                String groupPrice = etGroupPrice.getText().toString().trim();
                // A stock count is required only when custom stock is selected; with unlimited
                // stock etKuNum is hidden and its content is not checked.
                if (getStoreType() == CUSTOM_STORE) {
                    if (TextUtils.isEmpty(kuNum)) {
                        ToastUtil.show(this, getString(R.string.请将信息补充完整));
                        return;
                    }
                }
                if (TextUtils.isEmpty(productName) || TextUtils.isEmpty(price) || TextUtils.isEmpty(groupPrice)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                    return;
                }
                // Argument order matters: groupPrice lands in request's price parameter (sent as
                // package_price) and price in uPrice (sent as price).
                request(productName, groupPrice, kuNum, price);
                break;
            case R.id.iv_add_photo:
                // No photo yet offers capture or album (type 1); an existing photo offers preview
                // or delete (type 2).
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");
                } else {
                    showPhotoDialog(2, "logo");
                }
                break;
            case R.id.tv_customer_store:
            case R.id.tv_infinity_store:
                processTextViewState(view);
                break;
        }
    }

    /**
     * 对视图的状态进行处理
     */
    private void processTextViewState(View view) {
        // The selected option is disabled and the other enabled, so getStoreType can recover the
        // choice from tvCustomerStore alone; any other id changes nothing.
        if (view.getId() == R.id.tv_customer_store) {
            tvCustomerStore.setEnabled(false);
            tvInfinityStore.setEnabled(true);
            etKuNum.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_infinity_store) {
            tvCustomerStore.setEnabled(true);
            tvInfinityStore.setEnabled(false);
            etKuNum.setVisibility(View.GONE);
        }
    }

    /**
     * type picks which pair of entries is shown and how a tapped position is handled, positions 0
     * and 1 matching the first and second entry added below; only the "logo" tag is acted on.
     */
    public void showPhotoDialog(final int type, final String tag) {
        List<TieBean> dialogList = new ArrayList<TieBean>();
        if (type == 1) {
            dialogList.add(new TieBean(getString(R.string.拍照)));
            dialogList.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            dialogList.add(new TieBean(getString(R.string.预览)));
            dialogList.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, dialogList, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {//拍照或选择
                    switch (position) {
                        case 0:
                            if ("logo".equals(tag)) {
                                // If dispatchTakePictureIntent throws IOException the error is
                                // only printed and no camera starts, so the current photo stays;
                                // the path read in onActivityResult comes from the same
                                // captureManager.
                                try {
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            if ("logo".equals(tag)) {
                                // Album picker limited to one image; its result comes back under
                                // REQUEST_IMAGE.
                                MultiImageSelector.create()
                                        .multi()
                                        .count(1)
                                        .start(AddSpecificationActivity.this, REQUEST_IMAGE);
                            }
                            break;

                    }
                } else {
                    switch (position) {
                        case 0:
                            if ("logo".equals(tag)) {
                            }
                            break;
                        case 1:
                            if ("logo".equals(tag)) {
                                // Deleting restores the placeholder and empties the list, so
                                // request sends no photo and the next tap shows the capture/album
                                // sheet again.
                                Utils.setLocalImg(AddSpecificationActivity.this, ivAddPhoto, R.mipmap.ic_shop_add);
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
        // Results without RESULT_OK, such as a cancelled capture, are ignored and keep the
        // previous photo.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // Clearing first keeps a single entry: a new capture replaces any earlier photo
            // instead of being appended after it.
            myPhotopath.clear();
            String path = captureManager.getCurrentPhotoPath();
            myPhotopath.add(path);
            Glide.with(this).load(new File(path)).into(ivAddPhoto);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker's list replaces myPhotopath outright; the preview is updated only when
            // exactly one path came back.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this).load(new File(myPhotopath.get(0))).into(ivAddPhoto);
            }
        }
    }

    /**
     * 获取库存的类型
     */
    private int getStoreType() {
        // Relies on processTextViewState's rule that the selected option is disabled; in add mode
        // nothing here touches the enabled states, so the starting type comes from the layout.
        if (!tvCustomerStore.isEnabled()) {
            return CUSTOM_STORE;
        } else {
            return INFINITY_STORE;
        }
    }

    /**
     * price is the package price and uPrice the unit price. stock is not read; sale_sku is taken
     * from etKuNum directly.
     */
    public void request(String speName, String price, String stock, String uPrice) {
        // All fields travel as one JSON string in the form part "data"; add mode keys it by
        // product_id, edit mode by spec_id.
        RequestParams params = new RequestParams();
        JSONObject objData = new JSONObject();
        try {
            if ("add".equals(speType)) {
                objData.put("product_id", productId);
            } else {
                objData.put("spec_id", item.spec_id);
            }
            objData.put("package_price", price);
            objData.put("spec_name", speName);
            // sale_type is sent as the number 0 or 1 and sale_sku only with 1; e.g. custom stock
            // with "50" typed gives sale_type 1 and sale_sku "50".
            objData.put("sale_type", getStoreType());
            if (getStoreType() == CUSTOM_STORE) {//库存为客户自己定义
                objData.put("sale_sku", etKuNum.getText().toString());
            }
            objData.put("price", uPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = objData.toString();
        params.addFormDataPart("data", data);
        if (myPhotopath.size() != 0) {
            // Uploads a compressed copy from the cache dir; the picked file stays as it was.
            String imgPath = Utils.compressToCache(this, myPhotopath.get(0));
            Log.e("myPhotopath", "request: " + myPhotopath);
            params.addFormDataPart("spec_photo", new File(imgPath));
        }
        String url;
        if ("add".equals(speType)) {
            url = "biz/waimai/product/product/spec/create";
        } else {
            url = "biz/waimai/product/product/spec/update";
        }
        // The progress dialog is dismissed again in both onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(url, params, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Posting "spe_ok" on the default EventBus lets subscribers refresh after the
                // change, before this screen closes.
                EventBus.getDefault().post(new RefreshEvent("spe_ok"));
                if (speType.equals("add")) {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.添加成功));
                } else {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.修改成功));
                }
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AddSpecificationActivity.this);
            }
        });
    }
}
