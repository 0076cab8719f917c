/*
 * Holds one Order; order is null when the reply omits it.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 券码查到的外卖订单。
 */
public class Waimai implements Serializable {
    public Order order;
}
