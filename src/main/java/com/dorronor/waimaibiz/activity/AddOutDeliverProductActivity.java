/*
 * Edits one product through a form and sends it to the server as a multipart create or update, or
 * deletes it. initData chooses the mode from the "types" extra and, when editing, fills the fields
 * and the picked categories from the Item. Categories are chosen in ClassifyDialog, and applyCates
 * reduces them to the comma-joined cateIds that save sends. A photo comes from the camera or the
 * album through onActivityResult into myPhotopath. save and delete both report through done(),
 * which closes the progress dialog and closes the screen only when the server answers error "0".
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseDataModel;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.Item;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.dialog.ClassifyDialog;
import com.dorronor.waimaibiz.dialog.TipDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.ImageCaptureManager;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:外送商品的添加("types" = "add")或者维护("repair",带 "item")。Reports RESULT_OK after a save
 * or delete the server accepted.
 */
public class AddOutDeliverProductActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView titleRight;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.et_product_name)
    EditText etProductName;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.et_stock)
    EditText etStock;
    @BindView(R.id.cb_onsale)
    CheckBox cbOnsale;
    @BindView(R.id.bt_delete)
    Button btDelete;
    /**
     * Set only when editing, from the "item" extra.
     */
    private Item item;
    /**
     * Picked category ids, comma-joined and sent as cate_id; "" when none.
     */
    private String cateIds = "";
    /**
     * Holds at most one path, the chosen or captured photo. Empty means no photo is uploaded.
     */
    List<String> myPhotopath = new ArrayList<>();
    /**
     * Request codes that let onActivityResult tell camera results from album results; any other
     * code is ignored there.
     */
    static int REQUEST_IMAGE = 273;
    static int CAPTURE_IMAGE = 291;
    /**
     * Remembers the path of the photo being taken, which is read back after CAPTURE_IMAGE returns.
     */
    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_out_deliver_product);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Must run after ButterKnife.bind because it writes to the bound views.
     */
    private void initData() {
        captureManager = new ImageCaptureManager(this);
        titleName.setText(R.string.商品管理);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.完成);
        // Any "types" value other than "repair", including none, opens an empty add form.
        if ("repair".equals(getIntent().getStringExtra("types"))) {
            // Edit mode needs the "item" extra, since the lines below read item without a null
            // check.
            item = (Item) getIntent().getSerializableExtra("item");
            Utils.setImg(this, ivAddPhoto, "" + item.photo);
            etProductName.setText(item.title);
            etPrice.setText(item.price);
            etStock.setText(item.sale_sku);
            // Only "1" checks the box; null or "0" leaves it unchecked.
            cbOnsale.setChecked("1".equals(item.is_onsale));
            // cate_list flags the product's categories with checked.
            if (item.cate_list != null) {
                for (ClassifyModel model : item.cate_list) {
                    // Copies the server's checked flag into selected, so applyCates treats the
                    // product's current categories as picked. For example, checked "1" on category
                    // 3 gives cateIds "3".
                    model.setSelected(model.isChecked());
                }
                // Setting cateIds here means a save without opening the picker keeps the existing
                // categories.
                applyCates(item.cate_list);
            }
            btDelete.setVisibility(View.VISIBLE);
        } else {
            // New products start on sale; the delete button stays hidden because there is nothing
            // to delete yet.
            cbOnsale.setChecked(true);
            btDelete.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.title_back, R.id.right_tv, R.id.iv_add_photo, R.id.tv_classify, R.id.bt_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.right_tv:
                save();
                break;
            case R.id.iv_add_photo:
                // true when no photo is held yet, so the sheet offers capture; otherwise it offers
                // removal.
                showPhotoDialog(myPhotopath.size() == 0);
                break;
            case R.id.tv_classify:
                requestCate();
                break;
            case R.id.bt_delete:
                final TipDialog tipDialog = new TipDialog(this);
                tipDialog.setTitle(getString(R.string.删除));
                // item is non-null here because bt_delete is visible only in edit mode.
                tipDialog.setContent(item.title);
                tipDialog.setOnNegativeListener(v -> tipDialog.dismiss());
                tipDialog.setOnPositiveListener(v -> {
                    tipDialog.dismiss();
                    JSONObject json = new JSONObject();
                    // If put fails, the stack trace is printed and the request still goes out
                    // without product_id.
                    try {
                        json.put("product_id", item.product_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ProgressDialogUtil.showProgressDialog(this);
                    // Uses the same done() as save, so a deleted product also closes the screen
                    // with RESULT_OK.
                    HttpRequestUtil.httpRequest(Api.API_POST_PRODUCT_DELETE, json.toString(), done(R.string.删除成功));
                });
                tipDialog.show();
                break;
        }
    }

    private void save() {
        String title = etProductName.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        // Title and price are required; an empty stock is sent as "".
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(price)) {
            ToastUtil.show(this, getString(R.string.请将信息补充完整));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // product_id is sent only in edit mode, matching the update API chosen below.
            if (item != null) {
                json.put("product_id", item.product_id);
            }
            json.put("title", title);
            json.put("price", price);
            // Empty when no category is picked, as for a new product before the picker is used.
            json.put("cate_id", cateIds);
            json.put("sale_sku", etStock.getText().toString().trim());
            json.put("is_onsale", cbOnsale.isChecked() ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // No photo part is sent when no photo was picked, so an edit without a new photo uploads
        // none.
        if (myPhotopath.size() != 0) {
            // The file at the path Utils.compressToCache returns is uploaded as "photo", not the
            // picked file itself.
            String imgPath = Utils.compressToCache(this, myPhotopath.get(0));
            params.addFormDataPart("photo", new File(imgPath));
        }
        ProgressDialogUtil.showProgressDialog(this);
        // item decides both the API (create or update) and the success toast text.
        HttpRequestUtil.requestFileData(item == null ? Api.API_POST_PRODUCT_CREATE : Api.API_POST_PRODUCT_UPDATE,
                params, json.toString(), done(item == null ? R.string.添加成功 : R.string.修改成功));
    }

    /**
     * One callback for create, update and delete; okText is the string resource shown on success.
     */
    private HttpRequestCallback done(final int okText) {
        return new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Only error "0" counts as success. Any other error code shows the server's
                // message and keeps the form open for another try.
                if ("0".equals(response.error)) {
                    ToastUtil.show(AddOutDeliverProductActivity.this, getString(okText));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(AddOutDeliverProductActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Network or parse failures only close the progress dialog; no message is shown.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                // Error "101" arrives here instead of onSuccess.
                Utils.goLogin(AddOutDeliverProductActivity.this);
            }
        };
    }

    /**
     * Loads the categories and opens the picker with the current ids marked among them and their sub-categories.
     */
    private void requestCate() {
        ProgressDialogUtil.showProgressDialog(this);
        // Sends "{}" as data; the reply type comes from this anonymous subclass's type argument.
        HttpRequestUtil.httpRequestWithGenericity(Api.API_GET_CLASSIFY_LIST, "{}", new HttpRequestCallbackWithGenericity<BaseResponse<BaseDataModel<ClassifyModel>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseDataModel<ClassifyModel>> response) {
                ProgressDialogUtil.dismiss();
                super.onSuccess(response);
                final ArrayList<ClassifyModel> cates = new ArrayList<>();
                if (response.getData() != null && response.getData().getItems() != null) {
                    // 每个分类后面是它的子分类
                    for (ClassifyModel model : response.getData().getItems()) {
                        // Only one level is flattened: a child's own childrens are not added. For
                        // example, A with children A1 and A2, followed by B, gives [A, A1, A2, B].
                        cates.add(model);
                        if (model.getChildrens() != null) {
                            cates.addAll(model.getChildrens());
                        }
                    }
                }
                // Splitting "3,7" gives ["3", "7"]. An empty cateIds gives [""], so nothing is
                // marked unless some cate_id is empty.
                List<String> ids = Arrays.asList(cateIds.split(","));
                for (ClassifyModel model : cates) {
                    // Overwrites every selected flag, so ticks left from an earlier picker session
                    // are replaced by the ones from cateIds.
                    model.setSelected(ids.contains(model.getCate_id()));
                }
                ClassifyDialog dialog = new ClassifyDialog(AddOutDeliverProductActivity.this);
                dialog.setClassifyDatas(cates);
                // cateIds changes only through this confirm listener, and applyCates reads the
                // selected flags of these same objects.
                dialog.setOnConfirmClickListener(v -> applyCates(cates));
                dialog.show();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Failure only closes the progress dialog; the picker is not shown.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Takes the selected categories as the picked ones: ids into cateIds, titles onto tvClassify.
     */
    private void applyCates(List<ClassifyModel> cates) {
        StringBuilder ids = new StringBuilder();
        StringBuilder titles = new StringBuilder();
        // Keeps list order; each pick is prefixed with a comma that substring(1) removes below.
        for (ClassifyModel model : cates) {
            if (model.isSelected()) {
                ids.append(",").append(model.getCate_id());
                titles.append(",").append(model.getTitle());
            }
        }
        // For example, picks 3 "Drinks" and 7 "Hot" give cateIds "3,7" and the text "Drinks,Hot";
        // no picks give "" for both.
        cateIds = ids.length() > 0 ? ids.substring(1) : "";
        tvClassify.setText(titles.length() > 0 ? titles.substring(1) : "");
    }

    /**
     * Without a photo the sheet offers camera or album, with one it offers delete.
     */
    private void showPhotoDialog(final boolean pick) {
        List<TieBean> dialogList = new ArrayList<TieBean>();
        if (pick) {
            dialogList.add(new TieBean(getString(R.string.拍照)));
            dialogList.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            dialogList.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, dialogList, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // In removal mode the only row is delete, so position is ignored.
                if (!pick) {
                    // Restores the placeholder image and empties myPhotopath, so save uploads no
                    // photo.
                    Utils.setLocalImg(AddOutDeliverProductActivity.this, ivAddPhoto, R.mipmap.ic_shop_add);
                    myPhotopath.clear();
                } else if (position == 0) {
                    try {
                        // If the capture intent cannot be prepared, the IOException is printed and
                        // no camera opens.
                        startActivityForResult(captureManager.dispatchTakePictureIntent(), CAPTURE_IMAGE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // count(1) limits the album pick to one path, matching the single photo that
                    // save uploads.
                    MultiImageSelector.create().multi().count(1).start(AddOutDeliverProductActivity.this, REQUEST_IMAGE);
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
        // A camera result replaces any earlier path with the file that captureManager wrote.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            myPhotopath.clear();
            myPhotopath.add(captureManager.getCurrentPhotoPath());
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Replaces the list object with the selector's list of picked paths.
            myPhotopath = data.getStringArrayListExtra("select_result");
        } else {
            // Cancelled or unknown results leave the current photo unchanged.
            return;
        }
        // Shows the preview only when exactly one path is held.
        if (myPhotopath.size() == 1) {
            Glide.with(this).load(new File(myPhotopath.get(0))).into(ivAddPhoto);
        }
    }
}
