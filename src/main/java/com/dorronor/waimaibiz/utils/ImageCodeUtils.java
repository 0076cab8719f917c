/*
 * Shows a full-screen popup in which the user types a picture captcha before an SMS code is sent.
 * The constructor inflates the layout, wires its buttons and starts loading the captcha image at
 * once, and tapping the image loads a new one. Each load posts a form request with OkHttp on a
 * worker thread, decodes the response into a Bitmap and passes it through mhandler to the thread
 * that built this object. Confirming with non-empty text dismisses the popup and gives the text to
 * the listener, and nothing is visible until ShowImageCodePoouWindow is called.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>项目：waimai<p>
 * <p>类名：ImageCodeUtils<p>
 * <p>功能：图片验证码布局<p>
 */
public class ImageCodeUtils {

    private PopupWindow popupWindow;
    private final ImageView ivImageCode;
    private Context context;
    /**
     * Values for Message.what read by mhandler; ERROR is sent only when building or enqueuing the
     * request throws, not when the request itself fails.
     */
    private static final int ERROR = 1;
    private static final int SUCCESS = 2;

    public ImageCodeUtils(Context context, final SandSmsCodeListener mSandSmsCodeListener) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popuwindow_imagecode, null);
        final EditText etImageCode = (EditText) contentView.findViewById(R.id.ImagecodeEd);
        ivImageCode = (ImageView) contentView.findViewById(R.id.imagecode);
        TextView cancelView = (TextView) contentView.findViewById(R.id.cancel);
        TextView trueButton = (TextView) contentView.findViewById(R.id.trueButton);

        // The image is fetched before the window exists or is shown; whenever it arrives, mhandler
        // places it in ivImageCode.
        requestImageCode();

        // MATCH_PARENT on both sides covers the screen, and focusable true lets the EditText take
        // keyboard input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        //图片验证码点击事件，重新获取验证码
        ivImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestImageCode();
            }
        });

        ScrollView layout = (ScrollView) contentView.findViewById(R.id.layout);
        // Alpha 127 of 255 makes the backdrop about half transparent.
        layout.getBackground().setAlpha(127);

        //取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //确定
        trueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(etImageCode.getText())) {
                    ToastUtil.show(context, "图片验证码不能为空!");
                    return;
                }

                // The listener fires only if the popup was showing, right after dismissing it, so
                // a confirm on a hidden popup sends nothing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    mSandSmsCodeListener.SendSmsCode(etImageCode.getText().toString());
                }

            }
        });

        popupWindow.setContentView(contentView);

    }

    //显示
    public void ShowImageCodePoouWindow(View view) {
        // Skips the call if the popup is already open; view only supplies the window to attach to,
        // centred with no offset.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 请求图片验证码
     */
    private void requestImageCode() {

        new Thread() {
            @Override
            public void run() {

                try {
                    // A new client is built per request but shares the app cookie jar, so cookies
                    // set by this response are kept for other requests using that jar.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder().
                            cookieJar(App.getInstance().getCookieJar()).build();
                    // The form field API=magic/verify picks the operation; every call goes to the
                    // same BASE_URL.
                    RequestBody requestBody =
                            new FormBody.Builder().
                                    add("API", "magic/verify").build();

                    Request request = new Request.Builder().
                            url(Api.BASE_URL).post(requestBody).build();

                    final Call call = okHttpClient.newCall(request);
                    // enqueue returns at once and runs the callbacks on OkHttp's own threads, so
                    // the outer thread ends right after this.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtil.show(context,"网络异常！");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // decodeStream gives null if the body is not a decodable image, and
                            // that null then clears the image view.
                            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            Message message = Message.obtain();
                            message.what = SUCCESS;
                            message.obj = bitmap;
                            mhandler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = ERROR;
                    mhandler.sendMessage(message);
                }
            }
        }.start();

    }


    /**
     * Field initializers run before the constructor body, so this handler already exists when the
     * constructor calls requestImageCode(). It binds to the looper of the thread that builds this
     * object, which is why the bitmap is applied here and not on the network thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any what value other than ERROR or SUCCESS is ignored.
            switch (msg.what) {
                case ERROR:
                    ToastUtil.show(context,"请求超时");
                    break;
                case SUCCESS:
                    ivImageCode.setImageBitmap((Bitmap) msg.obj);
                    break;
            }
        }
    };

    /**
     * 图片验证码接口
     */
    public interface SandSmsCodeListener {
        /**
         * Receives the typed captcha text after the popup has closed.
         */
        void SendSmsCode(String msg);
    }
}
