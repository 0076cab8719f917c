/*
 * Declares the contract for a payment flow: the view shows progress, errors, a signed order string
 * and the return address; the presenter starts and ends payment and lets go of the view; the model
 * posts the request and reports back through a typed callback.
 */
package com.dorronor.waimaibiz.interfaces;

import android.app.Activity;

import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.Data_WaiMai_PayOrder;
import com.dorronor.waimaibiz.interfaces.imp.ImpWebPayPresenter;
import com.dorronor.waimaibiz.model.WebPaymentJson;

public interface WebPayContact {

    interface WebPayPresenter {
         void goToPay(WebPaymentJson paymentJson, Activity activity);
         void detache();
         void onFinish(ImpWebPayPresenter.PayResult payResult);
    }

    interface WebPayView {
        void showProgress(boolean isShow);
        void onPayError(String msg);
        void doAlipay(String orderInfo);
        void onReback(String rebackUrl);
    }

    interface WebPayModel {
        void requestPaymentSetting(String url, String json, HttpRequestCallbackWithGenericity<BaseResponse<Data_WaiMai_PayOrder>> callback);
    }


}
