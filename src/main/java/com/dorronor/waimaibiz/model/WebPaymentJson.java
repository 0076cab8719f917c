/*
 * The three values stay null unless the parser fills them, since the class has no setters.
 */
package com.dorronor.waimaibiz.model;

/**
 * 网页 JHAPP.onPayment 传来的支付参数
 */
public class WebPaymentJson {
    private String code;
    private String amount;
    private String rebackurl;

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public String getRebackurl() {
        return rebackurl;
    }
}
