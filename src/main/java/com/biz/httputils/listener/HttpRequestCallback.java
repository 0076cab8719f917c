package com.biz.httputils.listener;

import com.biz.httputils.mode.BizResponse;

/**
 * 请求回调，在主线程调用。子类按需覆盖。
 */
public abstract class HttpRequestCallback {

    /**
     * 服务端有回复（error 不是 "101"）。
     */
    public void onSuccess(BizResponse response) {
    }

    /**
     * 网络错误或回复无法解析。
     */
    public void onFailure(int errorCode, String msg) {
    }

    /**
     * error "101"：需要登录。
     */
    public void goLogin() {
    }
}
