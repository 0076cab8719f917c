/*
 * Screen for entering and submitting a shop's business license: registration number, company name
 * and one photo. initData reads a Verify object from the intent extra "verify" and sets up the
 * form by its status. "-1" makes the form editable, while "0" and "1" fill it read-only from the
 * stored values. A photo comes either from the camera through ImageCaptureManager or from
 * MultiImageSelector; onActivityResult stores its path in myPhotopath and shows it. On save,
 * requestData sends the text fields as JSON with a compressed copy of the photo as a form part. On
 * success it posts a RefreshEvent "shop_set" on EventBus and closes.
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

public class BusinessLicenseActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_business_num)
    EditText etBusinessNum;
    @BindView(R.id.iv_my_photo)
    ImageView ivMyPhoto;
    @BindView(R.id.fL_add_my_photo)
    FrameLayout fLAddMyPhoto;
    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.et_id_company)
    EditText etIdCompany;
    //经营许可图片的路径
    List<String> myPhotopath = new ArrayList<>();
    //标签
    static int CAPTURE_IMAGE = 0x123;
    /**
     * These two request codes let onActivityResult tell a camera result from a gallery result, so
     * they must stay distinct.
     */
    static int REQUEST_IMAGE = 0x111;
    private ImageCaptureManager captureManager; // 相机拍照处理类
    /**
     * Read only in initData. It is null when the intent has no "verify" extra, and then the form
     * keeps its layout defaults.
     */
    public Verify verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_license);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.营业执照);
        captureManager = new ImageCaptureManager(this);
        verify = (Verify) getIntent().getSerializableExtra("verify");
        if (verify != null) {
            // Status "-1" enables the form for entry; the stored values are not copied into it.
            if ("-1".equals(verify.verify)) {
                etBusinessNum.setEnabled(true);
                etIdCompany.setEnabled(true);
                fLAddMyPhoto.setEnabled(true);
                btKeep.setEnabled(true);
                btKeep.setText(R.string.保存);
                btKeep.setBackgroundResource(R.drawable.bg_common_blu);
            } else if ("0".equals(verify.verify)) {
                // Statuses "0" and "1" both show the stored number, company name and photo and
                // disable every input; they differ only in the button label.
                etBusinessNum.setText(verify.yz_number);
                etIdCompany.setText(verify.company_name);
                Utils.setImg(BusinessLicenseActivity.this, ivMyPhoto, verify.yz_photo + "");
                btKeep.setText(R.string.认证中);
                btKeep.setBackgroundResource(R.drawable.bg_gray);
                etBusinessNum.setEnabled(false);
                etIdCompany.setEnabled(false);
                fLAddMyPhoto.setEnabled(false);
                btKeep.setEnabled(false);
            } else if ("1".equals(verify.verify)) {
                etBusinessNum.setText(verify.yz_number);
                etIdCompany.setText(verify.company_name);
                Utils.setImg(BusinessLicenseActivity.this, ivMyPhoto, verify.yz_photo + "");
                btKeep.setText(R.string.认证通过);
                btKeep.setBackgroundResource(R.drawable.bg_gray);
                etBusinessNum.setEnabled(false);
                etIdCompany.setEnabled(false);
                fLAddMyPhoto.setEnabled(false);
                btKeep.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.title_back, R.id.fL_add_my_photo, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.fL_add_my_photo:
                // With no photo held, the frame offers the capture menu (type 1); once a photo is
                // held, it offers the preview/delete menu (type 2).
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");
                } else {
                    showPhotoDialog(2, "logo");
                }
                break;
            case R.id.bt_keep:
                String businessNum = etBusinessNum.getText().toString().trim();
                String idCompany = etIdCompany.getText().toString().trim();
                // Saving requires a non-blank number, a non-blank company name and one photo path.
                // Because of trim, input made only of whitespace counts as empty.
                if (TextUtils.isEmpty(businessNum) || TextUtils.isEmpty(idCompany) || myPhotopath.size() == 0) {
                    ToastUtil.show(BusinessLicenseActivity.this, getString(R.string.请将信息补充完整));
                } else {
                    requestData("biz/shop/info/yyzy", businessNum, idCompany);
                }

                break;
        }
    }

    /**
     * 选择图片的底部菜单
     */
    public void showPhotoDialog(final int type, final String tag) {
        // type 1 builds the capture menu and any other type builds the preview/delete menu.
        // onItemClick must branch on the same type, since position 0 means camera in one menu and
        // preview in the other.
        List<TieBean> items = new ArrayList<>();
        if (type == 1) {
            items.add(new TieBean(getString(R.string.拍照)));
            items.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            items.add(new TieBean(getString(R.string.预览)));
            items.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, items, "取消", Gravity.BOTTOM, true, true,
                new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        if (type == 1) {
                            switch (position) {
                                case 0:
                                    // Only the "logo" tag is acted on; any other tag leaves the
                                    // selection without effect.
                                    if ("logo".equals(tag)) {
                                        try {
                                            // The path read back in onActivityResult comes from
                                            // getCurrentPhotoPath on this same captureManager. On
                                            // IOException the stack trace is printed and no camera
                                            // starts.
                                            Intent intent = captureManager.dispatchTakePictureIntent();
                                            startActivityForResult(intent, CAPTURE_IMAGE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    break;
                                case 1:
                                    if ("logo".equals(tag)) {
                                        // Multi mode capped at one image, so the returned list
                                        // holds at most one path.
                                        MultiImageSelector.create()
                                                .multi()
                                                .count(1)
                                                .start(BusinessLicenseActivity.this, REQUEST_IMAGE);
                                    }
                                    break;
                            }
                        } else {
                            switch (position) {
                                case 0:

                                    break;
                                case 1:
                                    if ("logo".equals(tag)) {
                                        // Delete restores the placeholder image and empties
                                        // myPhotopath. The next tap then shows the capture menu,
                                        // and save is refused until a new photo is chosen.
                                        Utils.setLocalImg(BusinessLicenseActivity.this, ivMyPhoto, R.mipmap.ic_shop_add);
                                        myPhotopath.clear();
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // A camera result replaces any earlier photo: the list is cleared so it holds only the
            // new path.
            myPhotopath.clear();
            String savePath = captureManager.getCurrentPhotoPath();
            myPhotopath.add(savePath);
            Glide.with(this)
                    .load(new File(savePath))
                    .into(ivMyPhoto);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The gallery result list replaces myPhotopath entirely; the image is shown only when
            // exactly one path came back.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this)
                        .load(new File(myPhotopath.get(0)))
                        .into(ivMyPhoto);
            }
        }
    }

    /**
     * 提交数据
     */
    public void requestData(String method, String businessNum, String companyName) {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yz_number", businessNum);
            jsonObject.put("company_name", companyName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // The photo part is added only when a path is held; the save button already requires one.
        if (myPhotopath != null && myPhotopath.size() > 0) {
            // A compressed copy in the cache dir is uploaded; the user's original file stays as it
            // was.
            String filePath = Utils.compressToCache(this, myPhotopath.get(0));
            // The yz_photo form part carries the compressed file, while the number and company
            // name travel separately in the JSON string.
            params.addFormDataPart("yz_photo", new File(filePath));
        }
        ProgressDialogUtil.showProgressDialog(this);
        // The progress dialog opened just above is dismissed on both success and failure.
        HttpRequestUtil.requestFileData(method, params, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Posts a RefreshEvent tagged "shop_set" on the default EventBus before finishing,
                // so subscribers can reload the shop data.
                EventBus.getDefault().post(new RefreshEvent("shop_set"));
                ToastUtil.show(BusinessLicenseActivity.this, getString(R.string.提交成功));
                finish();
            }

            @Override
            public void onFailure(int code, String error_msg) {
                // Failure only dismisses the dialog; the screen stays open with the user's input
                // intact.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(BusinessLicenseActivity.this);

            }
        });
    }
}
