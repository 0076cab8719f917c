/*
 * Holds every field that any endpoint puts under data, so Gson fills only the ones a reply
 * contains and leaves the rest null. Lists and nested objects reuse the other reply types, such as
 * Item, BasketInfo and Comment.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 回复里的 data，各接口共用。数值都是字符串。
 */
public class Data implements Serializable {
    public String addr, amount, attachurl, cancel_count, cate_id, cate_str, comment_id, complete_count, contact;
    public String content, coupon, dateline, day_num, delcare, father, first_youhui, freight, hongbao, house;
    public String intro, is_daofu, is_verify, is_ziti, juli, lat, lng, log_link, logo, min_pei, mobile, msg;
    public String odrmsg_count, pijmsg_count, tsumsg_count, sysmsg_count;
    public String online_pay, open_daofu, order_id, order_status_label, order_youhui, package_price, pei_amount;
    public String pei_time, pei_time_label, pei_type, phone, product_name, qiang_bills_url, qiang_order_url;
    public String score, shop_title, siteurl, sms_code, tip, title, today_amount, today_order, token;
    public String total_count, total_price, wmbizurl, yuji_price, yuyue_day, zero_ziti;

    /**
     * Rows for list endpoints; each row is an Item carrying its own subset of fields.
     */
    public List<Item> items;
    public List<BasketInfo> products;
    public List<DiscountInfoBean> youhui;
    /**
     * Price breakdown as groups of rows; each inner list is one group of key/value lines.
     */
    public List<List<PriceItemModel>> infos;
    public ArrayList<String> marks;
    public List<String> refuse;
    public List<String> bank_list;
    public List<String> photo_list;
    /**
     * 订单日志，每条用 Item 的 title（状态）、intro（内容）、dateline。
     */
    public List<Item> logs;
    /**
     * Same shape as BizResponse.yy_peitime, but nested under data.
     */
    public List<PeiTime> yy_peitime;
    public List<ProductList> product_list;
    public Custom custom;
    public Member member;
    public Bank my_bank;
    public Verify verify_info;
    /**
     * Status codes as strings, kept apart from the display label in order_status_label.
     */
    public String order_status, refund_status;
    public Comment comment_info;
    public String money;
    public Waimai waimai;
    public StaffModel staff;
    /**
     * biz/waimai/order/items 带回的各订单数量：wait_jiedan, wait_pei, wait_ziti, cui, refund, yuding。
     */
    public HashMap<String, String> count;

    /**
     * 配送员。
     */
    public static class StaffModel implements Serializable {
        /**
         * Gson sets these private fields directly; there are no setters.
         */
        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
