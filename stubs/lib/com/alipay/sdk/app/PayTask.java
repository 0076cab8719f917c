/*
 * Stand-in for PayTask of the Alipay SDK (com.alipay.sdk.app), a billing service that cannot be reached here:
 * pay() takes no money and answers in the SDK's raw result form "resultStatus={..};memo={..};result={..}" with
 * the user-cancelled status 6001, so every payment stays unpaid. Only a test's own call to setResultStatus may
 * make it answer another status (9000 = paid). Own code written from the app's callers.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String STATUS_CANCELLED = "6001";

    private static volatile String resultStatus = STATUS_CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status later pay() calls answer; null restores the cancelled status. */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? STATUS_CANCELLED : status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        String memo = STATUS_CANCELLED.equals(status) ? "用户取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
