/*
 * Lets the user enter a catering licence number and attach one photo, then uploads both and
 * closes. onCreate binds the views, and initData sets the form from the Verify passed in the
 * intent. A click on the photo frame opens a bottom sheet that starts the camera or the image
 * picker, and onActivityResult stores the chosen path in myPhotopath and shows it. myPhotopath is
 * shared by the click handler, the sheet, the result handler and requestData; whether it is empty
 * decides which sheet appears and whether saving is allowed.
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

/**
 * 服务许可证
 */

public class CateringLicenseActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_catering_num)
    EditText etCateringNum;
    @BindView(R.id.iv_my_photo)
    ImageView ivMyPhoto;
    @BindView(R.id.fL_add_my_photo)
    FrameLayout fLAddMyPhoto;
    @BindView(R.id.bt_keep)
    Button btKeep;

    /**
     * Read from the intent extra "verify" in initData; when it is null, the layout's own enabled
     * states and texts stay.
     */
    public Verify verify;
    private ImageCaptureManager captureManager;
    /**
     * Holds at most one photo path in the shown flows: the camera path clears it first, and the
     * picker is limited to one image.
     */
    List<String> myPhotopath=new ArrayList<>();
    /**
     * Request codes that tell onActivityResult which of the two launched activities is returning.
     */
    static int REQUEST_IMAGE = 273;
    static int CAPTURE_IMAGE = 291;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catering_license);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since initData writes to the bound views.
        initData();
    }


    private void initData() {
        titleName.setText(R.string.服务许可证);
        captureManager = new ImageCaptureManager(this);
        verify = (Verify) getIntent().getSerializableExtra("verify");
        // Only "-1", "0" and "1" change the form. "-1" leaves the fields editable and turns the
        // button into an active save. "0" and "1" fill the number and photo from verify and
        // disable every input, differing only in button text. Any other value leaves the layout
        // defaults.
        if(verify!=null) {
            if (("-1").equals(verify.verify)) {
                etCateringNum.setEnabled(true);
                fLAddMyPhoto.setEnabled(true);
                btKeep.setEnabled(true);
                btKeep.setText(R.string.保存);
                btKeep.setBackgroundResource(R.drawable.bg_common_blu);
            } else if (("0").equals(verify.verify)) {
                etCateringNum.setText(verify.cy_number);
                Utils.setImg(this, ivMyPhoto, "" + verify.cy_photo);
                btKeep.setText(R.string.认证中);
                btKeep.setBackgroundResource(R.drawable.bg_gray);
                etCateringNum.setEnabled(false);
                fLAddMyPhoto.setEnabled(false);
                btKeep.setEnabled(false);
            } else if (("1").equals(verify.verify)) {
                etCateringNum.setText(verify.cy_number);
                Utils.setImg(this, ivMyPhoto, "" + verify.cy_photo);
                btKeep.setText(R.string.认证通过);
                btKeep.setBackgroundResource(R.drawable.bg_gray);
                etCateringNum.setEnabled(false);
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
                // A chosen photo brings up the type 2 sheet, whose second item removes it. With no
                // photo, the type 1 sheet offers capture (position 0) or the picker (position 1).
                if(myPhotopath!=null&&myPhotopath.size()!=0){
                    showPhotoDialog(2,"logo");
                }else {
                    showPhotoDialog(1,"logo");
                }
                break;
            case R.id.bt_keep:
                String  cateringNum= etCateringNum.getText().toString().trim();
                // Both a non-blank trimmed number and a photo are required; otherwise a toast asks
                // for the missing input and nothing is sent.
                if(!TextUtils.isEmpty(cateringNum)&&myPhotopath.size()!=0){
                    requestData("biz/shop/info/cyzy",cateringNum);
                }else {
                    ToastUtil.show(this,getString(R.string.请将信息补充完整));
                }
                break;

        }
    }

    /**
     * type picks the item set and how positions map to actions; picType is checked against "logo"
     * in each branch, and the shown callers always pass "logo".
     */
    public void showPhotoDialog(final int type, final String picType) {
        List<TieBean> lists = new ArrayList<>();
        if(type == 1){
            lists.add(new TieBean(getString(R.string.拍照)));
            lists.add(new TieBean(getString(R.string.从相册选择)));
        }else{
            lists.add(new TieBean(getString(R.string.预览)));
            lists.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, lists, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if(type == 1){
                    switch (position){
                        case 0:
                            if ("logo".equals(picType)) {
                                try {
                                    // dispatchTakePictureIntent can throw IOException; it is only
                                    // logged, and then no camera starts.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            if ("logo".equals(picType)) {
                               // count(1) limits the picker to a single image, matching the
                               // single-path list.
                               MultiImageSelector.create().multi().count(1).start(CateringLicenseActivity.this, REQUEST_IMAGE);
                            }
                            break;
                    }
                }else{
                    switch (position){
                        case 0:
                            if ("logo".equals(picType)) {
                            }
                            break;
                        case 1:
                            if ("logo".equals(picType)) {
                                // Deleting restores the placeholder image and empties the list, so
                                // the next click shows the capture sheet again and saving is
                                // blocked.
                                Utils.setLocalImg(CateringLicenseActivity.this,ivMyPhoto,R.mipmap.ic_shop_add);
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
        // A cancelled camera or picker returns another result code and leaves the previous photo
        // as it was.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {//相机
            myPhotopath.clear();
            // The path comes from the same captureManager that built the capture intent.
            String path = captureManager.getCurrentPhotoPath();
            myPhotopath.add( path);
            Glide.with(this).load(new File(path)).into(ivMyPhoto);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {//图片选择
            // The picker's list replaces myPhotopath outright, and the photo is shown only when
            // exactly one path came back.
            myPhotopath=data.getStringArrayListExtra("select_result");
            if(myPhotopath.size()==1 ) {
                Glide.with(this).load(new File(myPhotopath.get(0))).into(ivMyPhoto);
            }
        }
    }
    /**
     * The licence number goes as "cy_number" in the JSON body; the photo goes as a separate
     * multipart part.
     */
    public void requestData(String url,String cyNumber) {
        RequestParams requestParams = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("cy_number", cyNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put failed, the error is only logged and the body is sent without cy_number.
        String json = object.toString();
        if (myPhotopath != null && myPhotopath.size() > 0) {

            // Uploads a compressed copy from the cache dir, so the chosen file on disk stays as it
            // was.
            String filePath = Utils.compressToCache(this, myPhotopath.get(0));
            requestParams.addFormDataPart("cy_photo", new File(filePath));
        }
        // The progress dialog is dismissed in onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(url, requestParams, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // Posts a RefreshEvent tagged "shop_set" on the default EventBus so any subscriber
                // can reload, then shows a toast and closes this screen.
                EventBus.getDefault().post(new RefreshEvent("shop_set"));
                ToastUtil.show(CateringLicenseActivity.this, getString(R.string.提交成功));
                CateringLicenseActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                // Delegates the login hand-off to Utils.goLogin, passing this activity.
                Utils.goLogin(CateringLicenseActivity.this);
            }
        });
    }

}
