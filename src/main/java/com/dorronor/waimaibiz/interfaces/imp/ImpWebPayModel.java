/*
 * Fetches the signed payment order for web payment by passing the URL, JSON body and typed
 * callback straight to HttpRequestUtil; this class adds no handling of its own.
 */
package com.dorronor.waimaibiz.interfaces.imp;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.Data_WaiMai_PayOrder;
import com.dorronor.waimaibiz.interfaces.WebPayContact;

/**
 * 网页支付：向服务器取签名后的订单
 */
public class ImpWebPayModel implements WebPayContact.WebPayModel {

    @Override
    public void requestPaymentSetting(String url, String json, HttpRequestCallbackWithGenericity<BaseResponse<Data_WaiMai_PayOrder>> callback) {
        HttpRequestUtil.httpRequestWithGenericity(url, json, callback);
    }
}
