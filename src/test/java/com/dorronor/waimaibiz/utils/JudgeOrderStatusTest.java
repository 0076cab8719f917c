package com.dorronor.waimaibiz.utils;

import com.biz.httputils.mode.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorronor.waimaibiz.utils.JudgeOrderStatus.result;
import static com.dorronor.waimaibiz.utils.JudgeOrderStatus.results;
import static org.junit.Assert.assertEquals;

/** The own-order states and list types mapped to OrderAdapter's button sets (101..116). */
@RunWith(RobolectricTestRunner.class)
public class JudgeOrderStatusTest {

    /**
     * An empty reply is a review still to answer; a non-empty one is answered.
     */
    private static Comment review(String reply) {
        Comment c = new Comment();
        c.comment_id = "1";
        c.reply = reply;
        return c;
    }

    @Test
    public void orderStatesAndListsGiveTheirButtonSets() {
        // order_status, then pei_type: shop delivers "0", platform "1"/"2", self-pickup "3".
        assertEquals(105, result("0", "0", null, "0"));
        assertEquals(110, result("1", "0", null, "0"));
        assertEquals(113, result("1", "0", null, "2"));
        assertEquals(114, result("1", "0", null, "3"));
        assertEquals(111, result("2", "0", null, "0"));
        assertEquals(115, result("2", "0", null, "1"));
        assertEquals(112, result("3", "0", null, "0"));
        assertEquals(104, result("-1", "0", null, "0"));
        // Completed: no review yet, a review to answer, an answered one.
        assertEquals(108, result("4", "0", null, "0"));
        assertEquals(107, result("4", "0", review(""), "0"));
        assertEquals(106, result("4", "0", review("谢谢"), "0"));
        // A pending refund comes first; a refused one leaves the order's own buttons.
        assertEquals(101, result("3", "1", null, "0"));
        // A cancelled order with refund_status 2 gives 103.
        assertEquals(103, result("-1", "2", null, "0"));
        // A refused refund (-1) falls back to the state's own set, the same as 112.
        assertEquals(112, result("3", "-1", null, "0"));
        // The working lists show the next step even with a refund pending (it is answered in list 5).
        assertEquals(110, results(2, "1", "1", null, "0"));
        // List 5 gives 102 for a refused refund, where result() gives 112.
        assertEquals(102, results(5, "3", "-1", null, "0"));
        assertEquals(101, results(5, "3", "1", null, "0"));
        // List 7 gives the unanswered review's set even when the refund was refused.
        assertEquals(107, results(7, "4", "-1", review(""), "0"));
        assertEquals(103, results(8, "-1", "2", null, "0"));
        // List 8 gives 104 for a cancelled order without a refund.
        assertEquals(104, results(8, "-1", "0", null, "0"));
    }
}
