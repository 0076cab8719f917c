/*
 * One product line inside a BasketInfo; all values are strings.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 订单商品：名称、数量、单价。
 */
public class ProductInfo implements Serializable {
    public String product_name;
    public String product_number;
    public String product_price;
}
