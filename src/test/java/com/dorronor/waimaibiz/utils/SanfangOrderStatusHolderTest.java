package com.dorronor.waimaibiz.utils;

import com.biz.httputils.mode.Comment;
import com.biz.httputils.mode.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A third-party order's fields mapped to its status code (291..309) and the buttons the rows show. */
@RunWith(RobolectricTestRunner.class)
public class SanfangOrderStatusHolderTest {

    /** e.g. "292 弃单|接单" for order_status, refund_status, online_pay, p_order_id and the courier (null: none). */
    private static String of(String status, String refund, String onlinePay, String pOrderId, String staffId) {
        Item item = new Item();
        item.order_status = status;
        item.refund_status = refund;
        item.online_pay = onlinePay;
        item.p_order_id = pOrderId;
        // staff is set only when a courier id is given. An id of "0" means no courier has taken
        // the order.
        if (staffId != null) {
            item.staff = new Comment();
            item.staff.staff_id = staffId;
        }
        SanfangOrderStatusHolder holder = new SanfangOrderStatusHolder(RuntimeEnvironment.getApplication());
        holder.updateData(item);
        StringBuilder b = new StringBuilder().append(holder.getCurrentStatus());
        for (SanfangOrderStatusHolder.OrderOperation o : holder.getOperations()) {
            // The first button follows a space, later ones follow "|". A code with no buttons
            // stands alone.
            b.append(b.indexOf(" ") < 0 ? " " : "|").append(RuntimeEnvironment.getApplication().getString(o.operationTextRes));
        }
        return b.toString();
    }

    @Test
    public void orderStatesGiveTheirButtons() {
        // A cancelled order keeps no buttons.
        assertEquals("291", of("-1", "0", "1", "0", null));
        assertEquals("292 弃单|接单", of("0", "0", "1", "0", null));
        // Accepted: delivery may be requested only when paid online; cash on delivery falls through to its two buttons.
        assertEquals("293 取消订单|申请配送|确认送达", of("2", "0", "1", "0", null));
        assertEquals("309 取消订单|确认送达", of("2", "0", "0", "0", null));
        // Delivery requested: until a courier takes it, it can be withdrawn or the tip raised.
        assertEquals("294 取消订单|取消配送|追加小费", of("2", "0", "1", "9001", "0"));
        // Once courier "7" has the order, only cancelling remains.
        assertEquals("295 取消订单", of("2", "0", "1", "9001", "7"));
        // A pending refund during a delivery request gives 296 with the refund buttons.
        assertEquals("296 取消订单|拒绝退款|同意退款", of("2", "1", "1", "9001", "0"));
        assertEquals("297 取消订单", of("3", "0", "1", "9001", "7"));
        // Status 3 with a courier gives 297, cancel only.
        assertEquals("304 取消订单|拒绝退款|同意退款", of("3", "1", "1", "0", null));
        assertEquals("305 取消订单", of("4", "0", "1", "0", null));
        assertEquals("306 取消订单|拒绝退款|同意退款", of("4", "1", "1", "0", null));
        // Status 8 gives 307 with no buttons.
        assertEquals("307", of("8", "0", "1", "0", null));
        // A refused refund leaves only the cancel button; the first match wins, so a new order stays new.
        assertEquals("308 取消订单", of("2", "-1", "1", "0", null));
        assertEquals("292 弃单|接单", of("0", "-1", "1", "0", null));
        // A state the table does not name keeps no buttons.
        assertEquals("0", of("5", "0", "1", "0", null));
    }
}
