/*
 * Shows one kind of shop album, chosen by the intent's "type" extra, in a grid and lets the user
 * add, preview and delete photos through the album endpoints. Every change goes through the
 * server. request loads the list into photos, photoStr and the adapter. A capture or gallery pick
 * lands in onActivityResult, which fills myPhotopath and calls addPhoto. Deletion collects the
 * checked grid positions and calls deletePhot. Upload and delete both reload the list on success,
 * so the grid is refilled from the server after a change. isEditor and isAllselected carry edit
 * mode and the select-all toggle between clicks.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.AlbumAdapter;
import com.dorronor.waimaibiz.utils.ImageCaptureManager;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class EviAlbumActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_second_right)
    TextView tvSecondRight;
    private AlbumAdapter albumAdapter;

    /**
     * Current album rows, replaced whole by each successful load; grid positions index into it,
     * and position photos.size(), one past the end, is treated as the add entry.
     */
    private List<Item> photos = new ArrayList<Item>();
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    static int REQUEST_IMAGE = 0x111;
    /**
     * Paths to upload, of which addPhoto sends only the first; a gallery pick replaces the list,
     * and a capture clears and refills it.
     */
    List<String> myPhotopath = new ArrayList<>();
    static int CAPTURE_IMAGE = 0x123;
    private ImageCaptureManager captureManager;
    /**
     * Album type sent with each load, upload and delete; it also picks the title, and values other
     * than "1" and "2" leave the title unset.
     */
    public String photoType;
    boolean isAllselected = false;
    /**
     * True while checkboxes are shown; it stops the preview sheet from opening on photo clicks.
     */
    private boolean isEditor = false;
    /**
     * Photo values in the same order as photos, so a grid position doubles as the preview page
     * index.
     */
    private List<String> photoStr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evi_album);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        captureManager = new ImageCaptureManager(this);
        photoType = getIntent().getStringExtra("type");
        if ("1".equals(photoType)) {
            titleName.setText(R.string.环境相册);

        } else if ("2".equals(photoType)) {
            titleName.setText(R.string.商品相册);
        }
        albumAdapter = new AlbumAdapter(EviAlbumActivity.this);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.编辑);
        titleRight.setTextColor(ContextCompat.getColor(EviAlbumActivity.this, R.color.white));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click one past the last photo opens the camera/gallery sheet in any mode; a
                // click on a photo opens the preview sheet only when edit mode is off.
                if (position == photos.size()) {

                    showPhotoDialog(1, "logo", 0);
                } else {
                    if (!isEditor) {
                        showPhotoDialog(2, "logo", position);
                    }

                }
            }
        });
//图库网络请求
        request("biz/shop/album/items", photoType);
    }

    /**
     * 图库网络请求
     *
     * @param url
     * @param type
     */
    public void request(String url, String type) {
        JSONObject request = new JSONObject();
        try {
            request.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = request.toString();
        ProgressDialogUtil.showProgressDialog(EviAlbumActivity.this);
        // The progress dialog is dismissed in both callbacks; on failure the grid keeps whatever
        // it showed before.
        HttpRequestUtil.httpRequest(url, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // The adapter is set again on each load, which rebuilds the grid from the new
                // list; photoStr is cleared first so reloads don't append duplicates.
                photos = response.data.items;
                albumAdapter.setPhotoData(photos);
                gridView.setAdapter(albumAdapter);
                photoStr.clear();
                for (int i = 0; i < photos.size(); i++) {
                    photoStr.add(photos.get(i).photo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });


    }

    /**
     * 图库上传图片
     *
     * @param url
     * @param type
     */
    public void addPhoto(String url, String type) {
        // Posts a multipart form with the JSON under "data" and the photo file under "photo"; the
        // same JSON string is also passed separately to requestFileData.
        RequestParams params = new RequestParams();
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addFormDataPart("data", data.toString());
        // An empty selection ends here with a toast, before any dialog or network call.
        if (myPhotopath.size() == 0) {
            ToastUtil.show(EviAlbumActivity.this, getString(R.string.请重新选择照片));
            return;
        }
        // A compressed copy in the cache dir is uploaded, so the chosen file stays as it was.
        String picturePath = Utils.compressToCache(this, myPhotopath.get(0));
        params.addFormDataPart("photo", new File(picturePath));
        ProgressDialogUtil.showProgressDialog(EviAlbumActivity.this);
        HttpRequestUtil.requestFileData(url, params, data.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(EviAlbumActivity.this, getString(R.string.上传图片成功));
                // Reloads the album so the new photo appears; the upload response itself is not
                // read.
                request("biz/shop/album/items", photoType);
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();

            }
        });

    }


    /**
     * Edit flow: title_right enters edit mode with all checks cleared, tv_second_right toggles
     * every photo position, and tv_bottom deletes what is checked.
     */
    @OnClick({R.id.title_back, R.id.title_right, R.id.tv_second_right, R.id.tv_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                isEditor = true;
                // Clears checks left over from an earlier edit session; only positions 0 to
                // photos.size()-1 are touched.
                for (int i = 0; i < photos.size(); i++) {
                    gridView.setItemChecked(i, false);
                }
                albumAdapter.setCheckboxStatus(true);
                albumAdapter.notifyDataSetChanged();
                tvSecondRight.setVisibility(View.VISIBLE);
                tvSecondRight.setText(R.string.全选);
                titleRight.setVisibility(View.GONE);
                break;
            case R.id.tv_second_right:
                isEditor = false;
                isAllselected = !isAllselected;
                // These loops cover photo positions only, so select-all never checks the add entry
                // at photos.size().
                if (isAllselected) {
                    tvSecondRight.setText(R.string.取消全选);
                    for (int i = 0; i < photos.size(); i++) {
                        gridView.setItemChecked(i, true);
                    }
                } else {
                    tvSecondRight.setText(R.string.全选);
                    for (int i = 0; i < photos.size(); i++) {
                        gridView.setItemChecked(i, false);
                    }
                }


                break;

            case R.id.tv_bottom:
                SparseBooleanArray checkedItemPositions = gridView.getCheckedItemPositions();
                String photoIds = "";
                // The checked-positions array can hold entries whose value is false, so valueAt is
                // tested and not just the key.
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        // A checked add entry at photos.size() is skipped, because photos.get at
                        // that position would be out of range.
                        if (checkedItemPositions.keyAt(i) == photos.size()) {

                        } else {
                            // Each id is prepended with a trailing comma: checked positions 0 and
                            // 2 with ids 5 and 9 give "5," and then "9,5,".
                            photoIds = photos.get(checkedItemPositions.keyAt(i)).photo_id + "," + photoIds;
                        }
                    }
                }
                Log.e("xxxxxxxxxxxxxxxx", photoIds);
                if (TextUtils.isEmpty(photoIds)) {
                    ToastUtil.show(EviAlbumActivity.this, getString(R.string.没有选中需要删除的照片));
                    return;
                } else {
                    // substring drops the final comma, turning "9,5," into "9,5"; the empty case
                    // has already returned, so a trailing comma is present.
                    deletePhot("biz/shop/album/delete", photoIds.substring(0, photoIds.length() - 1));
                }
                break;


        }
    }

    /**
     * 删除照片
     *
     * @param url
     * @param photo_id
     */
    public void deletePhot(String url, String photo_id) {
        // Sends the comma-joined ids as one photo_id string together with the album type.
        JSONObject object = new JSONObject();
        try {
            object.put("photo_id", photo_id);
            object.put("type", photoType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        ProgressDialogUtil.showProgressDialog(EviAlbumActivity.this);
        HttpRequestUtil.httpRequest(url, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // On success, edit mode is fully reset (buttons, flags, checkboxes) before the
                // reload, so the next load draws a plain grid.
                titleRight.setVisibility(View.VISIBLE);
                tvSecondRight.setVisibility(View.GONE);
                isEditor = false;
                isAllselected = false;
                albumAdapter.setCheckboxStatus(false);
                albumAdapter.notifyDataSetChanged();
                request("biz/shop/album/items", photoType);
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });


    }

    /**
     * @param type 1 照片选择 2相片预览
     */

    public void showPhotoDialog(final int type, final String tag, final int selected) {
        // Type 1 offers camera at position 0 and gallery at position 1; any other type offers only
        // preview at position 0, so the position switch below depends on this order.
        List<TieBean> items = new ArrayList<>();
        if (type == 1) {
            items.add(new TieBean(getString(R.string.拍照)));
            items.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            items.add(new TieBean(getString(R.string.预览)));
        }
        DialogUIUtils.showSheet(EviAlbumActivity.this, items, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
//                    照相
                        case 0:
                            // Both callers here pass "logo", so these branches run; any other tag
                            // would make the items do nothing.
                            if ("logo".equals(tag)) {
                                try {
                                    // If dispatchTakePictureIntent throws IOException, the
                                    // exception is only printed and no camera is started.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            if ("logo".equals(tag)) {
//                            打开相册
                                MultiImageSelector.create().multi().count(1).start(EviAlbumActivity.this, REQUEST_IMAGE);
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            if ("logo".equals(tag)) {
                                Intent intent = new Intent(EviAlbumActivity.this, LookImageActivity.class);
                                Bundle bundle = new Bundle();
                                // The cast holds because photoStr is created as an ArrayList and
                                // never reassigned.
                                bundle.putStringArrayList("pics", (ArrayList<String>) photoStr);
                                intent.putExtras(bundle);
                                // selected is the clicked grid position, which equals that photo's
                                // index in photoStr.
                                intent.putExtra("page", selected);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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

        // A capture's path comes from captureManager, so the list is cleared and that one path is
        // added before uploading.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            myPhotopath.clear();
            String picturePath = captureManager.getCurrentPhotoPath();
            /**
             * 上传服务器代码
             */
            myPhotopath.add(picturePath);
            addPhoto("biz/shop/album/upload", photoType);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selector was started with count(1), so only a one-item result is uploaded; any
            // other size is dropped silently.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                addPhoto("biz/shop/album/upload", photoType);
            }
        }
    }
}
