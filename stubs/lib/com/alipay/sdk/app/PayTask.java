/*
 * Stand-in for PayTask of the Alipay SDK (com.alipay.sdk.app), a billing service that cannot be reached here:
 * pay() takes no money and answers in the SDK's raw result form "resultStatus={..};memo={..};result={..}" with
 * the user-cancelled status 6001, so every payment stays unpaid. Own code written from the app's callers.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
