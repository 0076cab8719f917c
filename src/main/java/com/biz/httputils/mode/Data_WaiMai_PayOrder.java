package com.biz.httputils.mode;

/**
 * 支付宝下单参数：signstr 和 sign。
 */
public class Data_WaiMai_PayOrder {
    /**
     * Not Serializable, so it cannot be put into an Intent extra as is.
     */
    public String signstr;
    public String sign;
}
