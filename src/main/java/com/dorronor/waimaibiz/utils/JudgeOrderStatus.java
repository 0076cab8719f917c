package com.dorronor.waimaibiz.utils;

import com.biz.httputils.mode.Comment;
import com.biz.httputils.mode.Item;

/**
 * Maps an own ("waimai") order to the code of OrderAdapter's button switch (101-116).
 * Raw values, which the backend uses too:
 * order_status "0" new (waits to be accepted), "1" accepted (to deliver, or to be picked up when
 * pei_type is "3"), "2" delivering, "3" delivered, "4" completed, "-1" cancelled;
 * refund_status "0" none, "1" requested, "2" refunded, "-1" refused;
 * pei_type "0" the shop delivers, "1"/"2" platform delivery, "3" self pickup;
 * comment_info null or without comment_id: no review yet; its reply empty: not answered.
 */
public class JudgeOrderStatus {

    /**
     * The code from the order's own state.
     */
    public static int result(String orderStatus, String refundStatus, Comment comment, String peiType) {
        // Refund state wins over order state: a requested or completed refund shows its own
        // buttons whatever the order status.
        if ("1".equals(refundStatus)) {
            return 101;
        }
        if ("2".equals(refundStatus)) {
            return 103;
        }
        // A missing status gets 116, the same as an unknown one.
        if (orderStatus == null) {
            return 116;
        }
        switch (orderStatus) {
            case "-1":
                return 104;
            case "0":
                return 105;
            case "1":
                // For an accepted order, 114 waits for pickup, 110 means the shop delivers itself,
                // and 113 covers every other pei_type.
                return "3".equals(peiType) ? 114 : "0".equals(peiType) ? 110 : 113;
            case "2":
                return "0".equals(peiType) ? 111 : 115;
            case "3":
                return 112;
            case "4":
                // The buttons of a completed order depend only on its review.
                return comment(comment);
            default:
                return 116;
        }
    }

    /**
     * The code for a row of list listType (the status sent to biz/waimai/order/items).
     */
    public static int results(int listType, Item item) {
        return results(listType, item.order_status, item.refund_status, item.comment_info, item.pei_type);
    }

    public static int results(int listType, String orderStatus, String refundStatus, Comment comment, String peiType) {
        switch (listType) {
            case 1:
            case 2:
            case 3:
                // The working lists show the next step; refunds are answered in list 5.
                return result(orderStatus, "0", comment, peiType);
            case 5:
                // In the refund list, 102 means refused and 116 covers any other refund state.
                return "1".equals(refundStatus) ? 101 : "2".equals(refundStatus) ? 103
                        : "-1".equals(refundStatus) ? 102 : 116;
            case 7:
                return comment(comment);
            case 8:
                // In list 8, anything that was not refunded counts as cancelled.
                return "2".equals(refundStatus) ? 103 : 104;
            default:
                return result(orderStatus, refundStatus, comment, peiType);
        }
    }

    private static int comment(Comment comment) {
        // 108 means no review, 107 a review without a reply, and 106 a review that was answered.
        if (comment == null || Utils.isEmpty(comment.comment_id)) {
            return 108;
        }
        return Utils.isEmpty(comment.reply) ? 107 : 106;
    }
}
