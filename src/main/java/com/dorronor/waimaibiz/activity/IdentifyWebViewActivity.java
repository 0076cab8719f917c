/*
 * Shows a web page whose URL and optional "type" come from the launching intent. It loads the page
 * with a fixed Referer header and a token cookie, and exposes a JHAPP JavaScript bridge to the
 * page. Bridge calls that need the UI are posted to mHandler on the main thread, which opens the
 * map picker or passes payment JSON to the presenter; doAlipay runs the Alipay PayTask on the
 * "toPay" handler thread and posts the result back to the presenter on the main thread.
 * File-upload requests from the page are held in mUploadMsg or mUploadMsgForAndroid5 until a
 * picker result, a dialog cancel or a permission result answers them with a URI or null. The back
 * key and the title back view walk the web history, and the close icon leaves the screen, going to
 * the login screen when type is "splash".
 */
package com.dorronor.waimaibiz.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.interfaces.WebPayContact;
import com.dorronor.waimaibiz.interfaces.imp.ImpWebPayPresenter;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.WebPaymentJson;
import com.dorronor.waimaibiz.utils.ImageCaptureManager;
import com.dorronor.waimaibiz.utils.ImageUtil;
import com.dorronor.waimaibiz.utils.MyWebChomeClient;
import com.dorronor.waimaibiz.utils.PermissionUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.ProgressWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentifyWebViewActivity extends BaseActivity implements
        MyWebChomeClient.OpenFileChooserCallBack ,WebPayContact.WebPayView{

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.web_view)
    ProgressWebView webView;
    @BindView(R.id.left_iv)
    ImageView leftIv;

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture;
     * REQUEST_ADDR marks the map-picker result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    public static final String TAG = "IdentifyWebViewActivity";
    private ImageCaptureManager captureManager;
    /**
     * Pending file-chooser callback for the pre-Lollipop path; each answer, URI or null, is
     * followed by clearing the field so the callback is not reused.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Lollipop-and-later counterpart, filled by openFileChooserCallBackAndroid5.
     */
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;

    /**
     * Sent with every loadUrl this activity makes, so in-app navigations carry the same Referer.
     */
    private Map<String, String> extraHeaders;
    /**
     * Start URL from the intent; shouldOverrideUrlLoading keeps links in the view only when their
     * host matches this URL's host.
     */
    private String newUrl;
    private static final int REQUEST_ADDR = 200;
    private static final int PAYMENT = 291;
    private static final int P_CODE_PERMISSIONS = 101;// 自定义申请返回码
    /**
     * When it equals "splash", leaving the screen opens NewLoginActivity instead of only
     * finishing.
     */
    private String type;

    /**
     * currentUrl is what doBack checks to decide whether to finish at once; it is updated on link
     * clicks and on going back.
     */
    private String cookieStr, currentUrl;
    /**
     * Kept so ImageUtil.retrievePath can read the picked file together with the result intent.
     */
    private Intent mSourceIntent; // 拍照的Intent

    JavaScriptInterface myJavaScriptInterface;

    private WebPayContact.WebPayPresenter webPayPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_webview);
        // Binding must come before initData, which uses leftIv and webView right away.
        ButterKnife.bind(this);
        initData();

        webPayPresenter=new ImpWebPayPresenter(this,this);
        // payHandler posts to this background thread; doAlipay depends on it being started here.
        handlerThread=new HandlerThread("toPay");
        handlerThread.start();
        payHandler=new Handler(handlerThread.getLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webPayPresenter.detache();
        // Quitting the looper drops any payment runnable not yet started.
        handlerThread.quit();
    }

    @SuppressLint("JavascriptInterface")
    private void initData() {
        captureManager = new ImageCaptureManager(this);

        // 加载需要显示的网页
        newUrl = getIntent().getStringExtra("url");
        // Starts equal to the start URL so doBack has a value before any link is clicked.
        currentUrl = newUrl;
        type = getIntent().getStringExtra("type");
        leftIv.setImageResource(R.mipmap.icon_close);
        myJavaScriptInterface = new JavaScriptInterface();
        WebSettings setting = webView.getSettings();
        String userAgent = setting.getUserAgentString();
        extraHeaders = new HashMap<>();
        extraHeaders.put("Referer",  String.format("https://%s", "www.shop-portal.example"));
        // The suffix is added with no separator, so it follows the last token of the default agent
        // directly.
        setting.setUserAgentString(userAgent + "com.dorronor.android");
        // 设置支持javascript
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不用缓存
        // On versions below Android M this call does nothing.
        requestPermissionsAndroidM();
        // Page script reaches the JavaScriptInterface methods under the name JHAPP.
        webView.addJavascriptInterface(myJavaScriptInterface, "JHAPP");

        // webview 点击链接时显示
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar is shown when a page starts and hidden again in onPageFinished.
                super.onPageStarted(view, url, favicon);
                ((ProgressWebView)view).setProgressVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Set before any branch; the external-host branch below resets it to the page
                // still shown.
                currentUrl = url;
                Log.e("TAG", "shouldOverrideUrlLoading: "+url);
                //针对微信的判断 tel或者weixin
                if (url.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // 同步cookie
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieStr = cookieManager.getCookie(url);
                // A cookie beginning with "KT-GUID" makes cookieStr switch to the token form, but
                // only when MyApplication.cookieStore is not empty.
                if (!TextUtils.isEmpty(cookieStr)
                        && cookieStr.startsWith("KT-GUID")) {
                    if (!Utils.isEmpty(MyApplication.cookieStore)) {
                        cookieStr = "KT-BIZ_TOKEN=" + Api.TOKEN;
                    }
                }

                // WeChat pay links are handed to the system, which opens the app that handles the
                // weixin scheme.
                if (url.startsWith("weixin://wap/pay?")) {// 判断这个url是否是微信支付的url
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // 站外网页交给浏览器打开，不在带 JHAPP 接口的本页里加载
                if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(newUrl).getHost())) {
                    currentUrl = view.getUrl();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // 点之后加载必要的参数
                if (extraHeaders.containsKey("Referer")) {
                    extraHeaders.put("Referer",
                            String.format("https://%s", "www.shop-portal.example"));
                }
                // Loading here and returning true makes the request carry extraHeaders; returning
                // false would let the view load the link without them.
                view.loadUrl(url, extraHeaders);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is set again when the page finishes, besides onReceivedTitle.
                titleName.setText(view.getTitle());
                ((ProgressWebView)view).setProgressVisibility(View.GONE);
            }
        });
        // The client gets this activity as its OpenFileChooserCallBack, so the page's file chooser
        // calls land in the two callback methods below.
        webView.setWebChromeClient(new MyWebChomeClient(this));
        // 同步cookie
        cookieStr = "KT-BIZ_TOKEN=" + Api.TOKEN;
        Utils.synCookies(IdentifyWebViewActivity.this, newUrl, cookieStr);
        webView.loadUrl(newUrl, extraHeaders);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; doBack decides between history and leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doBack() {
        if (!TextUtils.isEmpty(currentUrl)) {
            // A page whose URL contains "qiang/order/index" closes the screen at once instead of
            // walking history.
            if (currentUrl.contains("qiang/order/index")) {//抢单
              finish();
              return;
            }
        }
        if (webView.canGoBack()) {
            // The list is copied before goBack, so its current index still points at the page
            // being left. Example: with 3 entries and current index 2, currentUrl becomes entry
            // 1's URL.
            WebBackForwardList list= webView.copyBackForwardList();
            webView.goBack();
            if (list.getSize()>1){
                currentUrl=list.getItemAtIndex(list.getCurrentIndex()-1).getUrl();
            }
        } else {
            // With no history left, a "splash" launch goes to the login screen before finishing.
            if (!TextUtils.isEmpty(type) && "splash".equals(type)) {
                startActivity(new Intent(this, NewLoginActivity.class));
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK, whatever the request code, answers both pending chooser
        // callbacks with null and clears them.
        if (resultCode != Activity.RESULT_OK) {
            if (this.mUploadMsg != null) {
                this.mUploadMsg.onReceiveValue(null);
            }
            if (this.mUploadMsgForAndroid5 != null) {
                this.mUploadMsgForAndroid5.onReceiveValue(null);
            }
            mUploadMsg = null;
            mUploadMsgForAndroid5 = null;
            return;
        }
        if (requestCode==REQUEST_ADDR) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String title = bundle.getString("Title");
                String snippet = bundle.getString("Snippet");
                // Title and snippet are joined with nothing between them.
                String addr = title + snippet;
                // The same conversion is called once for latitude and once for longitude with
                // identical arguments.
                double shoplat = Utils.gaode_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng")).latitude;
                double shoplng = Utils.gaode_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng")).longitude;
                Log.e("REQUEST_ADDR", "onActivityResult: " + addr);
                Log.e("REQUEST_ADDR", "onActivityResult==shoplat: " + shoplat);
                Log.e("REQUEST_ADDR", "onActivityResult==shoplng: " + shoplng);
                // The string is placed between single quotes inside the script, giving for example
                // "lng:116.4,lat:39.9,addr:<title><snippet>".
                String location="lng:"+shoplng+",lat:"+shoplat+",addr:"+addr;
                // The string reaches the page's setLocation through a posted javascript: URL and,
                // from KitKat on, also through evaluateJavascript.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:setLocation('"+location+"')");
                    }
                });
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                    webView.evaluateJavascript("setLocation('"+location+"')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                }
            }
        }else{
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    try {
                        // The photo is compressed in place, with the same path given as source and
                        // target, before its file URI is passed to the callback matching the SDK
                        // level.
                        String picPath = captureManager.getCurrentPhotoPath();
                        Utils.compressPicture(picPath, picPath);
                        Uri uri;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            uri = Uri.fromFile(new File(picPath));
                            mUploadMsg
                                    .onReceiveValue(uri);
                            mUploadMsg = null;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            uri = Uri.fromFile(new File(picPath));
                            mUploadMsgForAndroid5
                                    .onReceiveValue(new Uri[]{uri});
                            mUploadMsgForAndroid5 = null;
                        }
                    } catch (Exception e) {
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    try {
                        Uri uri;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("onActivityResult", "onActivityResult: 5");
                            // With no pending callback there is nothing to answer, so the result
                            // is dropped.
                            if (mUploadMsg == null){
                                Log.e("onActivityResult", "onActivityResult: 6");
                                return;
                            }
                            String picPath = ImageUtil.retrievePath(
                                    this, mSourceIntent,
                                    intent);
                            // The URI is sent only if the resolved file exists; otherwise the
                            // callback stays pending.
                            if (!TextUtils.isEmpty(picPath)
                                    && new File(picPath).exists()) {
                                uri = Uri.fromFile(new File(picPath));
                                mUploadMsg.onReceiveValue(uri);
                                mUploadMsg = null;
                            } else {
                                Log.e("onActivityResult", "onActivityResult: 7");
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("onActivityResult", "onActivityResult: 8");
                            if (mUploadMsgForAndroid5 == null){
                                Log.e("onActivityResult", "onActivityResult: 9");
                                return;
                            }
                            String picPath = ImageUtil.retrievePath(
                                    this, mSourceIntent, intent);
                            Log.e("onActivityResult", "onActivityResult: "+picPath);
                            if (!TextUtils.isEmpty(picPath)
                                    && new File(picPath).exists()) {
                                uri = Uri.fromFile(new File(picPath));
                                mUploadMsgForAndroid5
                                        .onReceiveValue(new Uri[]{uri});
                                mUploadMsgForAndroid5 = null;
                            } else {
                                Log.e("onActivityResult", "onActivityResult: 10");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

    }

    @OnClick({R.id.title_back, R.id.left_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                doBack();
                break;
            case R.id.left_iv:
                if (!TextUtils.isEmpty(type) && "splash".equals(type)) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * WebView calls these methods off the main thread, so the ones that need the activity's UI or
     * results send messages to mHandler, while go_scan and go_back_all start activities directly.
     */
    private class JavaScriptInterface {

        @JavascriptInterface
        public void getLocation() {
            Message msg = new Message();
            // Handled by mHandler, which opens SearchMapActivity for a result under REQUEST_ADDR.
            msg.what = GET_LOCATION;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void onPayment(String paytionJson) {
            //在子线程中执行
            Message msg = Message.obtain();
            msg.what = PAYMENT;
            // The raw JSON travels as the message object and is parsed with Gson on the main
            // thread.
            msg.obj = paytionJson;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void app_return_link(String msg) {
            Log.e("+++++++++++", "return_link222=" + msg);
            Message ms = new Message();
            // Message code 0 is only logged by mHandler.
            ms.what = 0;
            ms.obj = msg;
            mHandler.sendMessage(ms);
        }

        @JavascriptInterface
        public void go_scan() {
            Intent intent = new Intent(IdentifyWebViewActivity.this,
                    ScanOrderActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void go_back_all() {
            Intent intent = new Intent(IdentifyWebViewActivity.this,
                    MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
        // Stores the callback and shows the gallery/camera dialog; acceptType is not read.
        this.mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView,
                                                   ValueCallback<Uri[]> filePathCallback,
                                                   WebChromeClient.FileChooserParams fileChooserParams) {
        this.mUploadMsgForAndroid5 = filePathCallback;
        showOptions();
        // Returning true tells the WebView this activity takes the request and will answer
        // filePathCallback.
        return true;
    }

    private final int GET_LOCATION = 17;

    /**
     * Item 0 picks from the gallery, item 1 takes a photo. From Android M on, a missing permission
     * shows a toast, answers the pending callback with null, asks for permissions again and
     * returns.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Cancelling the dialog answers the pending callback with null so the page is not left
        // waiting.
        alertDialog.setOnCancelListener(new DialogOnCancelListener());

        alertDialog.setTitle("请选择操作");
        alertDialog.setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (which == 0) {// 相册
                            if (PermissionUtil.isOverMarshmallow()) {
                                if (!PermissionUtil.isPermissionValid(IdentifyWebViewActivity.this,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    Toast.makeText(IdentifyWebViewActivity.this,
                                            "请去\"设置\"中开启本应用的图片媒体访问权限",
                                            Toast.LENGTH_SHORT).show();
                                    restoreUploadMsg();
                                    requestPermissionsAndroidM();
                                    return;
                                }
                            }
                            try {
                                // Kept in mSourceIntent because onActivityResult needs it to
                                // resolve the picked file's path.
                                mSourceIntent = ImageUtil.takeBigPicture();
                                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(IdentifyWebViewActivity.this,
                                        "请去\"设置\"中开启本应用的图片媒体访问权限",
                                        Toast.LENGTH_SHORT).show();
                                restoreUploadMsg();
                            }
                        } else {// 拍照
                            if (PermissionUtil.isOverMarshmallow()) {
                                if (!PermissionUtil.isPermissionValid(IdentifyWebViewActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Toast.makeText(IdentifyWebViewActivity.this,
                                            "请去\"设置\"中开启本应用的图片媒体访问权限",
                                            Toast.LENGTH_SHORT).show();
                                    restoreUploadMsg();
                                    requestPermissionsAndroidM();
                                    return;
                                }

                                if (!PermissionUtil.isPermissionValid(IdentifyWebViewActivity.this,
                                        Manifest.permission.CAMERA)) {
                                    Toast.makeText(IdentifyWebViewActivity.this,
                                            "请去\"设置\"中开启本应用的相机权限",
                                            Toast.LENGTH_SHORT).show();
                                    restoreUploadMsg();
                                    requestPermissionsAndroidM();
                                    return;
                                }
                            }
                            try {
                                // captureManager later supplies the photo path to onActivityResult
                                // through getCurrentPhotoPath.
                                mSourceIntent = captureManager.dispatchTakePictureIntent();
                                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(IdentifyWebViewActivity.this,
                                        "请去\"设置\"中开启本应用的相机和图片媒体访问权限",
                                        Toast.LENGTH_SHORT).show();
                                restoreUploadMsg();
                            }
                        }
                    }
                }).show();
    }

    private class DialogOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            restoreUploadMsg();
        }
    }

    /**
     * 恢复上传件
     */
    private void restoreUploadMsg() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (mUploadMsgForAndroid5 != null) {
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

    /**
     * 请求多个动态权限
     */
    private void requestPermissionsAndroidM() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            /*
             * 创建权限组,可以同个组添加多个权限,如电话权限中：Manifest.permission.ADD_VOICEMAIL、
             * Manifest.permission.READ_PHONE_STATE 根据需要进行权限的添加
             */
            List<String> mPermissionList = new ArrayList<>();
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);// 写sd卡
            mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);// 读取sd卡
            mPermissionList.add(Manifest.permission.CAMERA);// 拍照
            // The request code sends the answer to onRequestPermissionsResult's P_CODE_PERMISSIONS
            // case.
            PermissionUtil.requestPermissions(this, P_CODE_PERMISSIONS,
                    mPermissionList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case P_CODE_PERMISSIONS:
                requestResult(permissions, grantResults);
                // Any pending chooser is answered with null after the dialog, so the page has to
                // open its chooser again once access is granted.
                restoreUploadMsg();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    /**
     * Callback to handle the results after requesting permissions This method will be invoked by
     * the Activity's onRequestPermissionsResult method.
     *
     * @param permissions  An array of the permission strings requested
     * @param grantResults An int array that represents if the permissions request was granted
     */
    public void requestResult(String[] permissions, int[] grantResults) {
        // Collects the permissions that were denied and names only WRITE_EXTERNAL_STORAGE in a
        // toast. Example: WRITE and CAMERA denied gives sb ",文件", and substring(1) drops the
        // leading comma; a CAMERA-only denial shows no toast.
        ArrayList<String> needRequestPermissionList = new ArrayList<>();

        // Add all the permissions that need to be requested into an array list
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && PermissionUtil.isOverMarshmallow()) {
                needRequestPermissionList.add(permissions[i]);
            }
        }
        // Show a toast notification telling the user that the app requires the
        // requested permissions to function properly
        if (needRequestPermissionList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < needRequestPermissionList.size(); i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE
                        .equals(needRequestPermissionList.get(i))) {
                    sb.append(",文件");
                }
            }
            if (sb.length() > 0) {
                Toast.makeText(this,
                        "请允许使用\"" + sb.substring(1)
                                + "\"权限, 以正常使用APP的所有功能.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Each title the page reports makes the close icon visible and updates the header text.
        leftIv.setVisibility(View.VISIBLE);
        titleName.setText(title);
    }

    private HandlerThread handlerThread;
    private Handler payHandler;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, here the
     * main thread, so its messages may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Log.e("1111111111", "mHandler0000");
                    break;
                case GET_LOCATION:
                    Intent intent = new Intent();
                    intent.setClass(IdentifyWebViewActivity.this, SearchMapActivity.class);
                    startActivityForResult(intent, REQUEST_ADDR);
                    break;
                case PAYMENT:
                    String reason = (String) msg.obj;
                    WebPaymentJson webPaymentJson = new Gson().fromJson(reason, WebPaymentJson.class);
                    // Gson throws on malformed JSON here, on the main thread, before the presenter
                    // is called.
                    webPayPresenter.goToPay(webPaymentJson,IdentifyWebViewActivity.this);
                    break;
            }
        }
    };

    @Override
    public void onPayError(String throwable) {
            Toast.makeText(this, throwable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean pregressShow) {

    }

    @Override
    public void onReback(String errorJson) {
        // A non-empty string is loaded as a URL with the same extra headers.
        if (TextUtils.isEmpty(errorJson)) {
            return;
        }
        webView.loadUrl(errorJson,extraHeaders);
    }

    @Override
    public void doAlipay(final String paytionJson) {
        // PayTask.pay blocks until payment ends, so it runs on the "toPay" thread, and the result
        // is posted to mHandler so onFinish runs on the main thread.
        payHandler.post(()->{
            String orderSign=new PayTask(this).pay(paytionJson,true);
            ImpWebPayPresenter.PayResult result=new ImpWebPayPresenter.PayResult(orderSign);
            mHandler.post(()->webPayPresenter.onFinish(result));
            // The raw result string is logged after the result has been posted.
            Log.e(TAG,orderSign);
        });
    }
}
