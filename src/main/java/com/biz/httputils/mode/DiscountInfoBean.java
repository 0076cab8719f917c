/*
 * Read-only discount line filled by Gson; amount stays the string the server sent.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 订单优惠：名称和金额。
 */
public class DiscountInfoBean implements Serializable {
    private String title;
    private String amount;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
