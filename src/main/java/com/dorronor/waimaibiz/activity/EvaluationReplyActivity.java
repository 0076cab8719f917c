/*
 * Shows one review, loaded from the server by the "comment_id" extra, and sends a typed reply to
 * it. onCreate binds the views, and initView starts the detail request. When that request
 * succeeds, it fills the nickname, face image, star rating, text, time and photo grid. Tapping a
 * photo opens LookImageActivity on the full photo list at the tapped index. Confirm sends the
 * trimmed reply with the current comment_id, and an accepted reply posts a RefreshEvent on
 * EventBus and closes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Member;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.PhotoAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.GridViewForScrollView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationReplyActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.tv_eva_content)
    TextView tvEvaContent;
    @BindView(R.id.gv_photo)
    GridViewForScrollView gvPhoto;
    @BindView(R.id.tv_eva_time)
    TextView tvEvaTime;
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;

    /**
     * Taken from the intent, then set again from the server response.
     */
    private String comment_id;
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_evaluation_reply);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.评价回复);
        // Keeps the soft keyboard closed when the screen opens, even though the reply box is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        photoAdapter = new PhotoAdapter(this);
        gvPhoto.setAdapter(photoAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // putStringArrayList requires an ArrayList, hence the cast of the adapter's list.
                ArrayList<String> datas = (ArrayList<String>) photoAdapter.getDatas();
                Intent intent = new Intent(EvaluationReplyActivity.this, LookImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pics", datas);
                intent.putExtras(bundle);
                // The viewer gets every photo plus the tapped index, so it opens on the photo that
                // was touched; for example, tapping the third photo passes page 2.
                intent.putExtra("page", position);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        comment_id = getIntent().getStringExtra("comment_id");
        requestData("biz/waimai/comment/detail", comment_id);
    }

    /**
     * Requests the review detail as {"comment_id": ...}. The progress dialog shown here is
     * dismissed by both onSuccess and onFailure.
     */
    public void requestData(String apiName, String comment_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment_id", comment_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(apiName, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                Data data = bizResponse.data;
                Member member = data.member;

                // requestReply later sends whatever id this detail response reports.
                EvaluationReplyActivity.this.comment_id = data.comment_id;
                tvMobile.setText(member.nickname);
                // Appending "" turns face into a String, whatever its declared type, before it
                // reaches the image loader.
                Utils.setImg(EvaluationReplyActivity.this, ivHead, member.face + "");
                // score arrives as text: "4.5" shows four and a half stars, and text that is not a
                // number makes parseFloat throw.
                rbStar.setRating(Float.parseFloat(data.score));
                tvEvaContent.setText(data.content);
                // The pattern keeps minutes and drops seconds.
                String time = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvEvaTime.setText(time);
                // The adapter's list is replaced as a whole and the grid redrawn. Later photo taps
                // read this same list through getDatas.
                photoAdapter.setDatas(data.photo_list);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(EvaluationReplyActivity.this);
            }
        });
    }


    /**
     * Posts {"comment_id": ..., "reply": ...}. Unlike requestData, success here also depends on
     * the response's error field being "0".
     */
    public void requestReply(String apiName, String comment_id, String reply) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment_id", comment_id);
            jsonObject.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(apiName, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // A refused reply (e.g. the review was already replied) keeps the screen open.
                if (!"0".equals(bizResponse.error)) {
                    ToastUtil.show(EvaluationReplyActivity.this, bizResponse.message);
                    return;
                }
                // Subscribers to RefreshEvent receive "eva_ok" before this screen closes.
                EventBus.getDefault().post(new RefreshEvent("eva_ok"));
                ToastUtil.show(EvaluationReplyActivity.this,  getString(R.string.回复成功));
                finish();

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // A request failure only closes the dialog, leaving the typed reply in place for
                // another try.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(EvaluationReplyActivity.this);
            }
        });
    }


    @OnClick({R.id.title_back, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_confirm:
                // Trimming makes a reply of only spaces count as empty, and the trimmed text is
                // what gets sent.
                String content = etReplyContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, getString(R.string.请输入回复内容));
                } else {
                    requestReply("biz/waimai/comment/reply", comment_id, content);
                }
                break;
        }
    }
}
