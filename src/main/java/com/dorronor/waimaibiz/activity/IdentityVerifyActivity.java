/*
 * Shows and submits the shop owner's identity verification form: name, ID number, a personal photo
 * and a shop photo. On start it reads a `Verify` extra, and its status string either leaves the
 * form editable or fills in the submitted values and locks them. Tapping a photo tile opens a
 * bottom sheet that offers capture or gallery when no photo is set, and preview or delete when one
 * is. `onActivityResult` records the chosen file in `myPhotopath` or `myShoppath`, depending on
 * the request code. These two lists are the state shared by the click handler, the sheet, the
 * result handler and `request`. `request` uploads the text as JSON plus compressed copies of both
 * photos, then on success broadcasts a refresh and closes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Verify;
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

public class IdentityVerifyActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.iv_my_photo)
    ImageView ivMyPhoto;
    @BindView(R.id.iv_shop_photo)
    ImageView ivShopPhoto;
    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.fL_add_my_photo)
    FrameLayout fLAddMyPhoto;
    @BindView(R.id.fl_add_shop_photo)
    FrameLayout flAddShopPhoto;
    /**
     * Comes from the launching intent's `"verify"` extra. Its `verify` status string decides which
     * form mode `initData` sets up.
     */
    private Verify verify;
    /**
     * Gallery request codes for the personal photo and the shop photo. They must differ from the
     * capture codes because `onActivityResult` tells all four apart only by the code.
     */
    public static int REQUEST_IMAGE = 273;
    public static int REQUEST_SHOP = 274;

    /**
     * Request codes for camera captures.
     */
    public static int CAPTURE_IMAGE = 291;
    /**
     * Capture request codes. After the camera returns, the photo path is read back from
     * `captureManager`, not from the result intent.
     */
    public static int CAPTURE_ShOP = 292;

    /**
     * The same instance that starts a capture in `showPhotoDialog` is asked for
     * `getCurrentPhotoPath` in `onActivityResult`, so it must not be replaced in between.
     */
    private ImageCaptureManager captureManager;

    /**
     * Each list holds the path of the chosen photo, or nothing. An empty list means no photo: the
     * tile then offers capture or gallery, and saving is refused.
     */
    List<String> myPhotopath = new ArrayList<>();
    List<String> myShoppath = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verify);
        // Binding must come before `initData`, which writes to the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.身份验证);
        // The launching intent must carry a `Verify` under `"verify"`, because `verify.verify` is
        // read right after without a null check.
        verify = (Verify) getIntent().getSerializableExtra("verify");
        captureManager = new ImageCaptureManager(this);
        // Status `"-1"` leaves every input and the save button enabled and shows no stored data.
        // `"0"` and `"1"` fill in the submitted data and disable everything, and they differ only
        // in the button label. Any other value leaves the layout's defaults.
        if ("-1".equals(verify.verify)) {
            etName.setEnabled(true);
            etIdCardNum.setEnabled(true);
            fLAddMyPhoto.setEnabled(true);
            flAddShopPhoto.setEnabled(true);
            btKeep.setEnabled(true);
            btKeep.setText(R.string.保存);
            btKeep.setBackgroundResource(R.drawable.bg_common_blu);
        } else if ("0".equals(verify.verify)) {
            etName.setText(verify.id_name);
            etIdCardNum.setText(verify.id_number);
            // The `+ ""` turns a null photo field into the string `"null"` rather than passing
            // null to `Utils.setImg`.
            Utils.setImg(this, ivMyPhoto, verify.id_photo + "");
            Utils.setImg(this, ivShopPhoto, verify.shop_photo + "");
            btKeep.setText(R.string.认证中);
            btKeep.setBackgroundResource(R.drawable.bg_gray);
            etName.setEnabled(false);
            etIdCardNum.setEnabled(false);
            fLAddMyPhoto.setEnabled(false);
            flAddShopPhoto.setEnabled(false);
            btKeep.setEnabled(false);
        } else if ("1".equals(verify.verify)) {
            etName.setText(verify.id_name);
            etIdCardNum.setText(verify.id_number);
            Utils.setImg(this, ivMyPhoto, verify.id_photo + "");
            Utils.setImg(this, ivShopPhoto, verify.shop_photo + "");
            btKeep.setText(R.string.认证通过);
            btKeep.setBackgroundResource(R.drawable.bg_gray);
            etName.setEnabled(false);
            etIdCardNum.setEnabled(false);
            fLAddMyPhoto.setEnabled(false);
            flAddShopPhoto.setEnabled(false);
            btKeep.setEnabled(false);
        }
    }

    @OnClick({R.id.title_back, R.id.fL_add_my_photo, R.id.bt_keep, R.id.fl_add_shop_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.fL_add_my_photo:

                // An empty list opens the sheet in type 1 (capture or gallery), and a filled one
                // in type 2 (preview or delete). The target string is only compared with `"logo"`
                // in `showPhotoDialog`, so `"banner"`, like any other value, selects the shop
                // photo.
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");
                } else {
                    showPhotoDialog(2, "logo");
                }

                break;
            case R.id.fl_add_shop_photo:

                if (myShoppath == null || myShoppath.size() == 0) {
                    showPhotoDialog(1, "banner");
                } else {
                    showPhotoDialog(2, "banner");
                }

                break;
            case R.id.bt_keep:
                String etNameStr = etName.getText().toString().trim();
                String etIdCardNumStr = etIdCardNum.getText().toString().trim();
                // Both trimmed fields must be non-empty and both photo lists must hold a path. If
                // not, only a toast is shown and nothing is sent. For example, a name of `"  "`
                // trims to `""` and is refused.
                if (TextUtils.isEmpty(etNameStr) ||
                        TextUtils.isEmpty(etIdCardNumStr) ||
                        myPhotopath.size() == 0 ||
                        myShoppath.size() == 0) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                } else {
                    request("biz/shop/info/dianzhu", etNameStr, etIdCardNumStr);
                }

                break;
        }
    }

    /**
     * 显示照片操作的选择框（拍照/相册 或 预览/删除）
     */
    public void showPhotoDialog(final int type, final String target) {
        // The sheet reports the tapped item by `position`, which is its index in this list. So
        // position 0 is capture or preview, and position 1 is gallery or delete.
        List<TieBean> lists = new ArrayList<>();
        if (type == 1) {
            lists.add(new TieBean(getString(R.string.拍照)));
            lists.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            lists.add(new TieBean(getString(R.string.预览)));
            lists.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, lists, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0:
                            // 拍照
                            if ("logo".equals(target)) {
                                try {
                                    // If `dispatchTakePictureIntent` throws `IOException`, no
                                    // camera activity starts and the exception is only printed.
                                    // The photo list stays as it was.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_ShOP);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            // 从手机中获取照片
                            if ("logo".equals(target)) {
                                // `count(1)` caps the selection at one image. The request code
                                // tells `onActivityResult` which list the result belongs to.
                                MultiImageSelector.create()
                                        .multi()
                                        .count(1)
                                        .start(IdentityVerifyActivity.this, REQUEST_IMAGE);
                            } else {
                                MultiImageSelector.create()
                                        .multi()
                                        .count(1)
                                        .start(IdentityVerifyActivity.this, REQUEST_SHOP);
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            if ("logo".equals(target)) {

                            } else {

                            }
                            break;
                        case 1:
                            // 移除照片
                            if ("logo".equals(target)) {
                                // Restoring the add placeholder and emptying the list returns the
                                // tile to type 1. `bt_keep` is then refused until a new photo is
                                // chosen.
                                Utils.setLocalImg(IdentityVerifyActivity.this, ivMyPhoto, R.mipmap.ic_shop_add);
                                myPhotopath.clear();
                            } else {
                                Utils.setLocalImg(IdentityVerifyActivity.this, ivShopPhoto, R.mipmap.ic_shop_add);
                                myShoppath.clear();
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
        // The personal-photo and shop-photo checks are two separate if chains, and only
        // `RESULT_OK` is handled. A cancelled capture or pick leaves both lists untouched.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // Clearing before adding keeps at most one path in the list.
            myPhotopath.clear();
            String photopath = captureManager.getCurrentPhotoPath();//get full path of image
            myPhotopath.add(photopath);
            Glide.with(this).load(new File(photopath)).into(ivMyPhoto);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {

            // The list object is replaced by the selector's returned list, not filled in. The
            // image is shown only when that list has exactly one entry; an empty result leaves the
            // list empty and the old image on screen.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this).load(new File(myPhotopath.get(0))).into(ivMyPhoto);
            }
        }
        if (requestCode == CAPTURE_ShOP && resultCode == RESULT_OK) {
            myShoppath.clear();
            String photopath = captureManager.getCurrentPhotoPath();//get full path of image
            myShoppath.add(photopath);
            Glide.with(this).load(new File(photopath)).into(ivShopPhoto);
        } else if (requestCode == REQUEST_SHOP && resultCode == RESULT_OK) {

            myShoppath = data.getStringArrayListExtra("select_result");
            if (myShoppath.size() == 1) {
                Glide.with(this).load(new File(myShoppath.get(0))).into(ivShopPhoto);
            }
        }
    }


    /**
     * Builds a JSON body from the trimmed name and ID number. It adds each photo as a multipart
     * file part named `id_photo` or `shop_photo`, then sends both through `requestFileData`. A
     * progress dialog is shown, and each callback dismisses it.
     */
    public void request(String url, String etNameStr, String etIdCardNumStr) {
        RequestParams params = new RequestParams();
        //使用json
        JSONObject json = new JSONObject();
        // If `put` throws, the exception is printed and the JSON is sent with whatever keys were
        // added before the failure.
        try {
            json.put("id_name", etNameStr);
            json.put("id_number", etIdCardNumStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String placeJson = json.toString();
        // A part is added only when its list holds a path. The click handler already ensures both
        // do before calling here.
        if (myPhotopath != null && myPhotopath.size() > 0) {
            // A compressed copy in the cache dir is uploaded; the picked or captured file stays as
            // it was.
            String path = Utils.compressToCache(this, myPhotopath.get(0));
            params.addFormDataPart("id_photo", new File(path));
        }
        if (myShoppath != null && myShoppath.size() > 0) {
            String path = Utils.compressToCache(this, myShoppath.get(0));
            params.addFormDataPart("shop_photo", new File(path));
        }

        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(url, params, placeJson, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // `RefreshEvent("shop_set")` goes through the default EventBus, so any registered
                // subscriber can reload. The activity then shows a toast and closes.
                EventBus.getDefault().post(new RefreshEvent("shop_set"));
                ToastUtil.show(IdentityVerifyActivity.this, getString(R.string.提交成功));
                IdentityVerifyActivity.this.finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the dialog is dismissed and the activity stays open, keeping the form
                // and both photo paths for another try.
                ProgressDialogUtil.dismiss();
            }
        });
    }


}
