/*
 * Wraps the server's order endpoints behind one eagerly created instance. Action methods check
 * their arguments, put them into a JSON body and hand it to doRequest. doRequest calls
 * startRequest, sends the request, reports one result and then calls afterRequest. Except in
 * fadan, argument and JSON errors are reported through onFaluairResult before any request starts,
 * so startRequest and afterRequest are not called for them. The query methods skip doRequest, call
 * HttpRequestUtil directly and report only through onSuccess or onFaluire. A response counts as
 * successful only when its error field is exactly "0".
 */
package com.dorronor.waimaibiz.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用三方API的统一管理类,
 */

public class SanfangApiHolder {
    /**
     * Created when the class is initialised, so getInstance needs no locking and hands out this
     * one object.
     */
    private static SanfangApiHolder instance = new SanfangApiHolder();

    private SanfangApiHolder() {
    }

    public static SanfangApiHolder getInstance() {
        return instance;
    }

    public void orderAccept(@NonNull String orderId,@NonNull SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            // An empty or null id fails at once with a message, and nothing is sent.
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }
        doRequest(sanfangApiResult, params.toString(), "biz/other/order/jiedan");
    }


    public void orderCancle(@NonNull String orderId,@NonNull SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }
        doRequest(sanfangApiResult, params.toString(), "biz/other/order/cancel");
    }

    public void applyDelivery(@NonNull String orderId, @NonNull String tip,@NonNull SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        // The tip is checked only after the id, and it is sent as the given string without
        // parsing.
        if (TextUtils.isEmpty(tip)) {
            sanfangApiResult.onFaluairResult("小费不可以为空");
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
            params.put("tip", tip);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }


        // Unlike orderAccept and orderCancle, this request goes to a v3 path.
        doRequest(sanfangApiResult, params.toString(), "biz/v3/other/order/setpei");
    }

    public void cancleDelivery(@NonNull String orderId,@NonNull SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }
        doRequest(sanfangApiResult, params.toString(), "biz/other/order/cancelpei");
    }

    public void addTip(@NonNull String orderId,@NonNull String tip,@NonNull SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        if (TextUtils.isEmpty(tip)) {
            sanfangApiResult.onFaluairResult("小费不可以为空");
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
            params.put("tip", tip);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        // Uses the same checks and body as applyDelivery, sent to the add-tip endpoint.
        doRequest(sanfangApiResult, params.toString(), "biz/other/order/addtip");
    }

    public void agreeRefund(@NonNull String orderId,@NonNull SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        doRequest(sanfangApiResult, params.toString(), "biz/v3/other/order/agree");
    }

    public void disagreeRefund(@NonNull String orderId,@NonNull SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        doRequest(sanfangApiResult, params.toString(), "biz/v3/other/order/refuse");
    }

    public void confirmDeliveryComplete(@NonNull String orderId,@NonNull SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }
        doRequest(sanfangApiResult, params.toString(), "biz/v3/other/order/setconfirm");
    }

    public void fadan(@NonNull String orderId,@NonNull SanfangApiResult sanfangApiResult) {
        // An empty id returns without any callback, so neither startRequest nor a failure is
        // reported.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Here the id string itself is the request body; it is not wrapped in a JSON object as in
        // the other action methods.
        doRequest(sanfangApiResult, orderId, "biz/other/order/fadan");
    }

    /*----------------------------------直接得到响应数据的版本----------------------------------------*/

    /**
     * 获取配送备注
     */
    public void getOrderMarks(SanfangResponseResult responseResult) {
        // Sends an empty body and bypasses doRequest, so startRequest and afterRequest are never
        // called.
        HttpRequestUtil.httpRequest("biz/other/deliver/getnotice", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                // The constant is compared first, so a null error field goes to the failure branch
                // instead of throwing.
                if ("0".equals(response.error))
                    responseResult.onSuccess(response);
                else
                    responseResult.onFaluire(response.message);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Transport failures pass on only the HTTP layer's message; errorNo is not
                // forwarded.
                responseResult.onFaluire(strMsg);
            }
        });
    }


    /**
     * 获取订单起送价格
     */
    public void getOrderDeliveryAmount(@NonNull SanfangResponseResult responseResult) {
        // Follows the same flow as getOrderMarks, against a different endpoint.
        HttpRequestUtil.httpRequest("biz/other/order/get_minpei", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                if ("0".equals(response.error))
                    responseResult.onSuccess(response);
                else
                    responseResult.onFaluire(response.message);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                responseResult.onFaluire(strMsg);
            }
        });
    }

    public void getOrderDetail(@NonNull String orderId,@NonNull SanfangResponseResult responseResult) {
        if (TextUtils.isEmpty(orderId)) {
            responseResult.onFaluire("订单Id不能为空");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            // Here a JSON error is only logged and the detail request is still sent, while the
            // action methods stop at this point.
            e.printStackTrace();
        }

        HttpRequestUtil.httpRequest("biz/v3/other/order/detail", params.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                if ("0".equals(response.error))
                    responseResult.onSuccess(response);
                else
                    responseResult.onFaluire(response.message);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                responseResult.onFaluire(strMsg);
            }
        });

    }

    /*------------------------------------私有函数--------------------------------------------*/
    private void doRequest(@NonNull SanfangApiResult sanfangApiResult, String params, String url) {
        // Called synchronously before the request is sent, so the caller can show progress;
        // afterRequest closes it on both paths below.
        sanfangApiResult.startRequest();
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                // A SanfangResponseResult gets the whole response through onSuccess and never gets
                // onSuccessResult; a plain SanfangApiResult gets only the message. For example,
                // addTip with a SanfangResponseResult and error "0" calls startRequest, then
                // onSuccess(response), then afterRequest.
                if ("0".equals(response.error) && sanfangApiResult instanceof SanfangResponseResult) {
                    ((SanfangResponseResult) sanfangApiResult).onSuccess(response);
                } else if ("0".equals(response.error)) {
                    sanfangApiResult.onSuccessResult(response.message);
                } else {
                    // A non-"0" error reaches onFaluairResult, which for a SanfangResponseResult
                    // forwards to onFaluire by default.
                    sanfangApiResult.onFaluairResult(response.message);
                }
                // Runs after the result callback, so the result is delivered before the request is
                // marked finished.
                sanfangApiResult.afterRequest();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                sanfangApiResult.onFaluairResult(strMsg);
                sanfangApiResult.afterRequest();
            }
        });
    }

    /**
     * Callback for the action methods. startRequest and afterRequest bracket each request sent
     * through doRequest, and between them one result method is called: onSuccessResult,
     * onFaluairResult, or onSuccess for a SanfangResponseResult success.
     */
    public interface SanfangApiResult {
        void startRequest();

        void afterRequest();

        void onSuccessResult(String message);

        void onFaluairResult(String message);
    }

    /**
     * Callback for the query methods, which receive the whole response on success; the action methods
     * take it too, and then hand it the whole response and their failure message.
     */
    public interface SanfangResponseResult extends SanfangApiResult {
        void onSuccess(BizResponse response);

        void onFaluire(String errorMsg);

        /**
         * These no-op defaults let query callers implement only onSuccess and onFaluire.
         */
        default void startRequest() {
        }

        default void afterRequest() {
        }

        default void onSuccessResult(String message) {
        }

        /**
         * Argument-check failures in the action methods also arrive in onFaluire through this
         * default, with no startRequest before them.
         */
        default void onFaluairResult(String message) {
            onFaluire(message);
        }
    }
}
