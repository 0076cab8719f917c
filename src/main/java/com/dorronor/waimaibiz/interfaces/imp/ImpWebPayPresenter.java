/*
 * Drives one payment round trip between a view and a model. goToPay stores the return URL, posts
 * the order code and amount as JSON, and on success passes the view a signed order string through
 * doAlipay, or the return URL when the response has no data. onFinish later turns a result parsed
 * by PayResult into a toast and a return to that URL. detache drops the view and model and stops
 * the background thread that the constructor starts, and both request callbacks then return
 * without touching the view.
 */
package com.dorronor.waimaibiz.interfaces.imp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.Data_WaiMai_PayOrder;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.interfaces.WebPayContact;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.WebPaymentJson;
import com.dorronor.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpWebPayPresenter implements WebPayContact.WebPayPresenter {
    private WebPayContact.WebPayView webPayView;
    private WebPayContact.WebPayModel webPayModel;
    private final HandlerThread payMentThread;
    private final Handler payMentHandler;
    private final Handler mainHandler;
    /**
     * Set by goToPay and read by both the success callback and onFinish, so onFinish returns to
     * the URL of the latest goToPay call.
     */
    private String rebackurl;
    private Context context;

    public ImpWebPayPresenter(WebPayContact.WebPayView webPayView, Context context) {
        this.webPayView = webPayView;
        this.webPayModel = new ImpWebPayModel();
        this.payMentThread = new HandlerThread("payThread");
        payMentThread.start();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.payMentHandler = new Handler(payMentThread.getLooper());
    }

    @Override
    public void goToPay(final WebPaymentJson paymentJson, Activity activity) {
        this.rebackurl = paymentJson.getRebackurl();
        try {
            doRequest(paymentJson, new HttpRequestCallbackWithGenericity<BaseResponse<Data_WaiMai_PayOrder>>() {
                @Override
                public void onSuccess(BaseResponse<Data_WaiMai_PayOrder> response) {
                    super.onSuccess(response);
                    // The screen may have closed (detache) while the request was pending.
                    if (webPayView == null) {
                        return;
                    }
                    final Data_WaiMai_PayOrder orderData = response.getData();
                    if (orderData != null) {
                        // Example: signstr a=1 and sign XY give a=1&sign="XY"&sign_type="RSA",
                        // with the last part coming from getSignType.
                        String orderInfo = orderData.signstr + "&sign=\"" + orderData.sign
                                + "\"&" + getSignType();
                        webPayView.doAlipay(orderInfo);
                    } else {
                        webPayView.onReback(rebackurl);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    if (webPayView == null) {
                        return;
                    }
                    webPayView.onPayError(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            webPayView.onPayError(e.getMessage());
        }
    }

    @Override
    public void detache() {
        this.webPayView = null;
        this.webPayModel = null;
        // Stops the looper of the HandlerThread started in the constructor.
        payMentThread.quit();
    }

    private void doRequest(WebPaymentJson json, HttpRequestCallbackWithGenericity<BaseResponse<Data_WaiMai_PayOrder>> callback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The request body carries only code and amount; put can throw JSONException, which
        // goToPay catches and reports through onPayError.
        jsonObject.put("code", json.getCode());
        jsonObject.put("amount", json.getAmount());
        webPayModel.requestPaymentSetting(Api.API_IMPRESS, jsonObject.toString(), callback);
    }

    @Override
    public void onFinish(PayResult payResult) {
        // The toast uses the application context, so it still shows after detache; only the return
        // step depends on the view.
        ToastUtil.show(MyApplication.context, payResult.tipRes);
        if (webPayView != null)
            webPayView.onReback(rebackurl);
    }

    /**
     * 获取签名方式
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public final static class PayResult {
        private String resultStatus;
        @StringRes
        public int tipRes;
        // resultStatus 为9000则代表支付成功
        public boolean isSuccess = false;

        private String memo;

        public PayResult(String rawResult) {

            // On empty input nothing is parsed: isSuccess stays false and tipRes stays 0, because
            // getTipRes is not reached.
            if (TextUtils.isEmpty(rawResult))
                return;

            // The input is parts separated by semicolons, each in the form key={value}, for
            // example resultStatus={9000};memo={}.
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
            // Success depends only on the literal status 9000; any other code, or no status part
            // at all, leaves it false.
            isSuccess = "9000".equals(resultStatus);
            tipRes = getTipRes(resultStatus);
        }

        /**
         * Takes the text from just after key={ up to the last }. For resultStatus={9000} the
         * prefix is 14 characters long, so the substring runs from index 14 to 18 and yields 9000.
         * A part with no } makes lastIndexOf return -1, and substring then throws.
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) +
                    prefix.length(), content.lastIndexOf("}"));
        }

        @StringRes
        private int getTipRes(String resultStatus) {

            // Any code outside the five listed cases keeps this default resource.
            int res = R.string.支付错误;
            switch (resultStatus) {
                case "9000": {
                    res = R.string.支付成功;
                    break;
                }
                case "4000": {
                    res = R.string.支付失败;
                    break;
                }
                case "6001": {
                    res = R.string.支付取消;
                    break;
                }
                case "6002": {
                    res = R.string.网络连接出错;
                    break;
                }
                case "6004": {
                    res = R.string.支付结果未知;
                    break;
                }
                default:
                    break;
            }

            return res;
        }
    }
}
