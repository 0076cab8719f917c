/*
 * Product row as listed in Data.product_list, including its package_price string.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 订单里的商品行。
 */
public class ProductList implements Serializable {
    public String product_name;
    public String product_price;
    public String product_number;
    public String package_price;
}
