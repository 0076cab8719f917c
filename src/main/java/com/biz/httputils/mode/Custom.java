/*
 * Customer fields filled from replies; the totals arrive as strings.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 顾客详情。
 */
public class Custom implements Serializable {
    public String face, nickname, mobile, total_order, total_amount;
}
