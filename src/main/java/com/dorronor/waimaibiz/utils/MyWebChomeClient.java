/*
 * Forwards the WebView's file-chooser and title events to the page through the callback. It also
 * pushes load progress into the view, but only when that view is a ProgressWebView.
 */
package com.dorronor.waimaibiz.utils;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorronor.waimaibiz.widget.ProgressWebView;

/**
 * 网页选择文件、标题与加载进度交给页面处理
 */
public class MyWebChomeClient extends WebChromeClient {

    /**
     * Must not be null, because the forwarding overrides call it without a check.
     */
    private OpenFileChooserCallBack callBack;

    public MyWebChomeClient(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                WebChromeClient.FileChooserParams fileChooserParams);

        void onReceivedTitle(WebView view, String title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback's boolean goes straight back to WebView. Returning true means the callback
        // has taken the chooser and must later invoke filePathCallback, even with null on cancel.
        return callBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The default handling runs first, then the page gets the title.
        callBack.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Any other WebView gets only the default progress handling.
        if (view instanceof ProgressWebView) {
            ((ProgressWebView) view).setProgress(newProgress);
        }
    }
}
