/*
 * Read-only basket filled by Gson. getProduct returns the basket's product lines, or null when the
 * reply omits them.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 订单里的一个篮子及其商品。
 */
public class BasketInfo implements Serializable {
    private String basket_title;
    private List<ProductInfo> product;

    public String getBasket_title() {
        return basket_title;
    }

    public List<ProductInfo> getProduct() {
        return product;
    }
}
