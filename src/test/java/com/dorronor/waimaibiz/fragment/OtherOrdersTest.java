/*
 * Drives the logged-in main screen's order tabs and two order screens against the test server,
 * checking third-party orders through their accept, abandon, cancel, delivery, tip and refund
 * steps. Each step waits until a row shows an expected button set, presses one button, waits for
 * the server's toast, and then checks the server's stored copy of the order rather than the row.
 * The order detail screen is checked field by field along with the intents it starts, and a new
 * self-dispatched order is created and then found in the second tab. Rows come from the adapter as
 * fresh views, so any check made on a row sees the data it held when it was built.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.CreateNewOrderActivity;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity;
import com.dorronor.waimaibiz.dialog.CallPhoneDialog;
import com.dorronor.waimaibiz.dialog.SetTipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import butterknife.ButterKnife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Third-party orders in the order tabs (accept, cancel, delivery, tips, refunds), their detail, and new delivery orders. */
public class OtherOrdersTest extends AppTestBase {

    /**
     * Set by tabs(), so a test must call tabs() before it passes main to click or nextStarted.
     */
    private MainActivity main;

    /** The order tabs' pages of the logged-in main screen. */
    private List<Fragment> tabs() {
        loggedIn();
        main = start(MainActivity.class);
        return orderPages(main);
    }

    private static int position(ListView list, String id) {
        // A list whose adapter is not yet set counts as not listing the id, so row keeps waiting
        // instead of failing.
        return list.getAdapter() == null ? -1 : orderIds(list).indexOf(id);
    }

    /** The order's row on the page once the page lists it with these buttons (e.g. "弃单|接单"). */
    private static View row(Fragment page, String id, String buttons) {
        ListView list = list(page);
        // A one-element array lets the lambda hand out the row it built, because a captured local
        // must be effectively final.
        View[] row = new View[1];
        // getView with a null convertView builds a new row on each check, so the returned row
        // holds the data from the moment its buttons matched.
        waitUntil(() -> position(list, id) >= 0
                && buttons(row[0] = list.getAdapter().getView(position(list, id), null, list)).equals(buttons));
        return row[0];
    }

    private static void gone(Fragment page, String id) {
        ListView list = list(page);
        // Without the adapter check, a page that has not loaded yet would pass as no longer
        // listing the id.
        waitUntil(() -> list.getAdapter() != null && position(list, id) < 0);
    }

    private static String buttons(View row) {
        StringBuilder b = new StringBuilder();
        ViewGroup bar = row.findViewById(R.id.ll_operation_container);
        // The visibility of fl_operation is checked on each pass, so a hidden bar yields "" even
        // when the container still has children.
        for (int i = 0; row.findViewById(R.id.fl_operation).getVisibility() == View.VISIBLE && i < bar.getChildCount(); i++) {
            // The separator goes before every label but the first: "弃单" and "接单" give "弃单|接单".
            b.append(i > 0 ? "|" : "").append(((TextView) bar.getChildAt(i)).getText());
        }
        return b.toString();
    }

    /** Presses the row's button and waits for the server's answer in a toast. */
    private static void press(View row, String button, String toast) {
        ViewGroup bar = row.findViewById(R.id.ll_operation_container);
        // Clearing toasts first means an earlier toast with the same text cannot satisfy the wait
        // below.
        ShadowToast.reset();
        // Every child whose label matches is clicked, not only the first one.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().equals(button)) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        // A null toast is passed for buttons that open SetTipDialog rather than answering with a
        // toast.
        if (toast != null) {
            waitUntil(() -> toast.equals(lastToast()));
        }
    }

    private static String state(String id, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            // Values come from the server's order record, and a key the order lacks shows as "-",
            // so absent and empty fields read differently.
            b.append(b.length() > 0 ? " " : "").append(order(id).has(k) ? order(id).get(k).getAsString() : "-");
        }
        return b.toString();
    }

    /** A price's digits, without the currency sign of the locale. */
    private static String amount(View price) {
        // For example "￥18.00" becomes "18.00".
        return ((TextView) price).getText().toString().replaceAll("[^0-9.]", "");
    }

    @Test
    public void acceptCancelAndAbandonThirdPartyOrders() {
        List<Fragment> pages = tabs();
        View meituan = row(pages.get(0), "101", "弃单|接单");
        assertEquals("美团", ((TextView) meituan.findViewById(R.id.tv_order_type_tag)).getText().toString());
        press(meituan, "接单", "接单成功");
        // The accepted order leaves the first page before its server state is checked.
        gone(pages.get(0), "101");
        assertEquals("2 待配送", state("101", "order_status", "order_status_label"));

        View ele = row(pages.get(0), "102", "弃单|接单");
        press(ele, "弃单", "订单已取消");
        gone(pages.get(0), "102");
        assertEquals("-1", state("102", "order_status"));
        // A row the server has moved on from answers with the server's refusal.
        press(ele, "接单", "订单状态已变化");
        press(ele, "弃单", "订单状态已变化");

        // ll_send_order brings up the second page, where the accepted order 101 is listed.
        click(main, R.id.ll_send_order);
        press(row(pages.get(1), "101", "取消订单|申请配送|确认送达"), "取消订单", "订单已取消");
        gone(pages.get(1), "101");
        assertEquals("-1 已取消", state("101", "order_status", "order_status_label"));
    }

    @Test
    public void requestDeliveryWithATipCancelItAddATipAndConfirmDelivered() {
        List<Fragment> pages = tabs();
        click(main, R.id.ll_send_order);
        // The button opens the tip dialog, so there is no toast to wait for.
        press(row(pages.get(1), "103", "取消订单|申请配送|确认送达"), "申请配送", null);
        SetTipDialog dialog = dialog(SetTipDialog.class);
        assertEquals("5.00", amount(dialog.findViewById(R.id.tv_delivery_amount)));
        click(dialog, R.id.tv_positive);
        // An empty tip is refused with a toast and the dialog stays open for a second try.
        assertEquals("小费不能为空", lastToast());
        ((TextView) dialog.findViewById(R.id.et_add_tip)).setText("3");
        click(dialog, R.id.tv_positive);
        View requested = row(pages.get(1), "103", "取消订单|取消配送|追加小费");
        assertEquals("已申请配送 3 5 0", lastToast() + " " + state("103", "tip", "freight") + " " + order("103").getAsJsonObject("staff").get("staff_id").getAsString());
        // The delivery request gives the order a new p_order_id above 9003.
        assertTrue(Long.parseLong(state("103", "p_order_id")) > 9003);

        press(requested, "追加小费", null);
        dialog = dialog(SetTipDialog.class);
        ((TextView) dialog.findViewById(R.id.et_add_tip)).setText("2");
        click(dialog, R.id.tv_positive);
        waitUntil(() -> "小费已追加".equals(lastToast()));
        // The added tip accumulates on the server: 3 + 2 = 5.
        assertEquals("5", state("103", "tip"));

        press(row(pages.get(1), "103", "取消订单|取消配送|追加小费"), "取消配送", "已取消配送");
        // Cancelling delivery brings back the accepted buttons, which is what makes 确认送达 available
        // here.
        press(row(pages.get(1), "103", "取消订单|申请配送|确认送达"), "确认送达", "订单已送达");
        gone(pages.get(1), "103");
        // Confirming delivery resets p_order_id to 0.
        assertEquals("4 0 已送达", state("103", "order_status", "p_order_id", "order_status_label"));
    }

    @Test
    public void agreeToAndRefuseThirdPartyRefunds() {
        List<Fragment> pages = tabs();
        // ll_back_order brings up the fifth page, which lists orders with refunds pending.
        click(main, R.id.ll_back_order);
        View refund = row(pages.get(4), "107", "取消订单|拒绝退款|同意退款");
        assertEquals("不想要了", ((TextView) refund.findViewById(R.id.tv_refund_text)).getText().toString());
        press(refund, "拒绝退款", "已拒绝退款");
        gone(pages.get(4), "107");
        // Refusing keeps the order at status 2 and sets refund_status to -1.
        assertEquals("2 -1", state("107", "order_status", "refund_status"));
        press(row(pages.get(4), "109", "取消订单|拒绝退款|同意退款"), "同意退款", "已同意退款");
        gone(pages.get(4), "109");
        assertEquals("-1 2 已退款", state("109", "order_status", "refund_status", "order_status_label"));
    }

    @Test
    public void openAThirdPartyOrdersDetail() {
        List<Fragment> pages = tabs();
        click(main, R.id.ll_send_order);
        // Clicking the body of the row rather than a button opens the detail screen.
        row(pages.get(1), "106", "取消订单").performClick();
        Intent intent = nextStarted(main);
        assertEquals(ThreeOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is started by hand, because Robolectric only records it.
        ThreeOrderDetailActivity detail = start(ThreeOrderDetailActivity.class, intent);
        // The detail screen loads the order asynchronously, and the order number appearing marks
        // that the load is done.
        waitUntil(() -> text(detail, R.id.tv_order_num).equals("106"));
        assertEquals("#8 骑手已接单 58.00 5.00 1.00 马超 13922220106 第三方配送 骑手小王 13700000007 水煮鱼",
                String.join(" ", text(detail, R.id.tv_order_day_num), text(detail, R.id.tv_order_status_label),
                        amount(detail.findViewById(R.id.tv_order_total_amount)), amount(detail.findViewById(R.id.tv_peisong_amount)),
                        amount(detail.findViewById(R.id.tv_tip_amount)), text(detail, R.id.tv_receive_name), text(detail, R.id.tv_receive_phone_num), text(detail, R.id.tv_delivery_way),
                        text(detail, R.id.tv_delivery_person), text(detail, R.id.tv_delivery_phone_num), text(detail, R.id.tv_product_name)));

        click(detail, R.id.tv_order_status_label);
        Intent log = nextStarted(detail);
        // The log page's URL is the server base followed by the order id.
        assertEquals(IdentifyWebViewActivity.class.getName() + " " + server.base() + "/other/order/log/106",
                log.getComponent().getClassName() + " " + log.getStringExtra("url"));
        click(detail, R.id.iv_location);
        assertEquals("31.24", nextStarted(detail).getStringExtra("lat"));
        click(detail, R.id.iv_call_phone);
        click(dialog(CallPhoneDialog.class), R.id.bt_rider);
        assertEquals("tel:13700000007", nextStarted(detail).getData().toString());

        // The id "8" has no order on the server.
        ThreeOrderDetailActivity missing = start(ThreeOrderDetailActivity.class,
                ThreeOrderDetailActivity.buildIntent("8", detail));
        waitUntil(() -> "订单不存在".equals(lastToast()));
        // When loading fails, R.id.button is shown as well as the toast.
        assertTrue(missing.findViewById(R.id.button).isShown());
    }

    @Test
    public void createASelfDispatchedDeliveryOrder() {
        List<Fragment> pages = tabs();
        // The create button right_tv belongs to the fragment that hosts the tab pages, not to a
        // page.
        pages.get(0).getParentFragment().getView().findViewById(R.id.right_tv).performClick();
        Intent intent = nextStarted(main);
        assertEquals(CreateNewOrderActivity.class.getName(), intent.getComponent().getClassName());
        CreateNewOrderActivity create = start(CreateNewOrderActivity.class, intent);
        ViewGroup tags = (ViewGroup) create.findViewById(R.id.tfl_tag);
        // The four tags and the create button mark that the form has finished loading.
        waitUntil(() -> tags.getChildCount() == 4 && create.findViewById(R.id.tv_create_order).isShown());
        assertEquals("5.00 5.0元", amount(create.findViewById(R.id.tv_delivery_amount)) + " " + text(create, R.id.tv_beiyongjin));

        type(create, R.id.et_mark, "带餐具 ");
        tags.getChildAt(0).performClick();
        type(create, R.id.et_tip_amount, "3");
        // The total tracks the tip as it is typed: freight 5.0 + tip 3 = 8.0元.
        assertEquals("8.0元", text(create, R.id.tv_beiyongjin));
        click(create, R.id.tv_create_order);
        // Submitting with the recipient fields empty is refused with a toast.
        assertEquals("请将信息填写完整！", lastToast());
        type(create, R.id.et_receive_name, "王小二");
        type(create, R.id.et_receive_phone_num, "13955550000");
        type(create, R.id.et_receive_address, "和平路88号");
        click(create, R.id.tv_create_order);
        waitUntil(create::isFinishing);
        assertEquals("发单成功", lastToast());
        // The stored amount is freight plus tip: 5 + 3 = 8.
        assertEquals("self 王小二 13955550000 和平路88号 带餐具 尽快送达  3 5 8",
                state("115", "from", "contact", "mobile", "addr", "intro", "tip", "freight", "amount"));

        click(main, R.id.ll_send_order);
        View row = row(pages.get(1), "115", "取消订单|取消配送|追加小费");
        assertEquals("自发单 待骑手接单", ((TextView) row.findViewById(R.id.tv_order_type_tag)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_order_status_label)).getText());
    }

    @Test
    public void anUnboundNewOrderFormLetsGoOfItsTipField() {
        View form = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_create_new_order, null);
        // The form is bound and unbound at once, and the test passes as long as setting the tip
        // text afterwards throws nothing.
        ButterKnife.bind(Robolectric.buildActivity(CreateNewOrderActivity.class).get(), form).unbind();
        ((TextView) form.findViewById(R.id.et_tip_amount)).setText("3");
    }
}
