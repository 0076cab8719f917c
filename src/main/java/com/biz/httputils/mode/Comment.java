/*
 * Plain fields shared by several parts of a reply; each reply fills only the fields it carries.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 订单里的配送员、评价和退款信息共用。
 */
public class Comment implements Serializable {
    public String mobile;
    public String staff_id;
    public String comment_id;
    public String dateline;
    public String reflect;
    public String reply;
}
