/*
 * Order fields nested in Waimai; amounts and discounts arrive as strings.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 订单，spend_number 是取餐码。
 */
public class Order implements Serializable {
    public String order_id, dateline, spend_number, contact, mobile, intro, coupon;
    public String total_price, amount, first_youhui, hongbao, order_youhui;
}
