/*
 * One row of any list reply; which fields are set depends on the endpoint, and the rest stay null.
 * Numbers and flags arrive as strings.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 列表里的一项（订单、商品、消息、规格等），数值都是字符串。
 */
public class Item implements Serializable {
    public String addr, amount, cate_id, contact, count_order, cui_count, dateline, day_num, freight, from;
    public String house, intro, is_new, is_onsale, is_read, juli, lat, lng, mobile, msg_id, online_pay;
    public String order_id, order_status, order_status_label, orderby, p_order_id, package_price;
    public String pei_time, pei_time_label, pei_type, photo, photo_id, plat_id, price, product_id;
    public String refund_status, reply_time, sale_sku, sale_type, sales, spec_id, spec_name, spec_photo;
    public String status, tip, title, uid;

    /**
     * Categories carrying their checked flag; the product edit screen reads them to preselect
     * categories.
     */
    public List<ClassifyModel> cate_list;
    public List<Childrens> childrens;
    public List<BasketInfo> products;
    public List<DiscountInfoBean> youhui;
    /**
     * Price rows in groups, the same shape as Data.infos.
     */
    public List<List<PriceItemModel>> yuji_info;
    public Comment staff;
    public Comment comment_info;
    public Comment refund_info;
}
