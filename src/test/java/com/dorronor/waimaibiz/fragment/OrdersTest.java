/*
 * Covers order handling on the main screen: the five order tabs (receive, send, take, reminder,
 * back), the three-page order list, order detail, reminder replies, refunds and pickup codes. Each
 * test logs in, limits the data to the shop's own orders and starts MainActivity, then works on
 * the fragments its pagers hold. Actions change the order records in server.db(), which status()
 * reads back. List rows are built through the adapter and their buttons tapped by id, with
 * waitUntil covering asynchronous replies. Later tests check failure paths: network errors, orders
 * whose status changed on the server, replies after the screen closed, and recycled rows.
 */
package com.dorronor.waimaibiz.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.activity.ReplyReminderActivity;
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.activity.ShopMapActivity;
import com.dorronor.waimaibiz.activity.WaimaiResumeActivity;
import com.dorronor.waimaibiz.dialog.BackDialog;
import com.dorronor.waimaibiz.dialog.CallPhoneDialog;
import com.dorronor.waimaibiz.dialog.RefuseDialog;
import com.dorronor.waimaibiz.dialog.SecondCodeDialog;
import com.dorronor.waimaibiz.dialog.TipDialog;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order tabs, the order list page, order detail, reminders, refunds and pickup codes against the stand-in. */
public class OrdersTest extends AppTestBase {

    /**
     * Set by each tabs() call; tests click its tab headers and read its started intents.
     */
    private MainActivity main;

    /** The order tabs' pages, of MainActivity started with the "type" extra (0 = none). */
    private List<Fragment> tabs(int type) {
        loggedIn();
        // These tests follow the own orders: the third-party ones (OtherOrdersTest's) are left out.
        ownOrdersOnly();
        // The "type" extra picks the opening tab; for example, 2 opens the pager at index 3, the
        // reminder page.
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type));
        return orderPages(main);
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, for reading buttons and for item
     * clicks.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Gives order_status, with "/" and refund_status appended when the record has one; for
     * example, order_status 3 with refund_status -1 gives "3/-1".
     */
    private static String status(String id) {
        JsonObject o = order(id);
        return o.get("order_status").getAsString() + (o.has("refund_status") ? "/" + o.get("refund_status").getAsString() : "");
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * The count badges belong to the parent fragment's view, not to the page itself.
     */
    private static String count(Fragment page, int id) {
        return ((TextView) page.getParentFragment().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheirOrdersWithButtonsCountsRefreshAndNextPage() {
        List<Fragment> pages = tabs(0);
        // The receive tab lists order 2 then order 1. Its badges load separately, so the
        // back-order count is polled before all five counts are compared.
        ListView receive = shows(pages.get(0), "2", "1");
        assertEquals("弃单|接单", buttons(receive, 1));
        waitUntil(() -> count(pages.get(0), R.id.tv_back_order_num).equals("1"));
        assertEquals("2 2 1 1 1", count(pages.get(0), R.id.tv_receive_num) + " " + count(pages.get(0), R.id.tv_send_order_num)
                + " " + count(pages.get(0), R.id.tv_take_order_num) + " " + count(pages.get(0), R.id.tv_reminder_order_num)
                + " " + count(pages.get(0), R.id.tv_back_order_num));
        click(main, R.id.ll_send_order);
        ListView send = shows(pages.get(1), "3", "4");
        assertEquals("开始配送 完成配送", buttons(send, 0) + " " + buttons(send, 1));
        click(main, R.id.ll_take_order);
        assertEquals("验证核销", buttons(shows(pages.get(2), "5"), 0));
        click(main, R.id.ll_reminder_order);
        assertEquals("回复催单", buttons(shows(pages.get(3), "4"), 0));
        click(main, R.id.ll_back_order);
        assertEquals("拒绝|退款", buttons(shows(pages.get(4), "6"), 0));

        // Twelve more new orders: a pull shows the first page of ten, a pull at the list's end the rest.
        JsonArray orders = server.db().getAsJsonArray("orders");
        for (int i = 10; i < 22; i++) {
            JsonObject o = order("1").deepCopy();
            o.addProperty("order_id", "" + i);
            // Each copy is dated i seconds earlier than order 1, so the copies list after it in id
            // order, 10 to 21.
            o.addProperty("dateline", "" + (Long.parseLong(o.get("dateline").getAsString()) - i));
            orders.add(o);
        }
        click(main, R.id.ll_receive_order);
        View refresh = pages.get(0).getView().findViewById(R.id.refresh);
        // A downward drag on the refresh view reloads page one: ten rows, and the receive badge
        // now shows 14.
        drag(refresh, 100, 400);
        shows(pages.get(0), "2", "1", "10", "11", "12", "13", "14", "15", "16", "17");
        assertEquals("14", count(pages.get(0), R.id.tv_receive_num));
        // Pulling up at the list's end loads the remaining four orders, appended after the first
        // ten.
        pullUp(receive, refresh);
        shows(pages.get(0), "2", "1", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21");
    }

    @Test
    public void acceptAPreOrderAfterConfirmingAndRefuseOneWithAReason() {
        List<Fragment> pages = tabs(0);
        ListView receive = shows(pages.get(0), "2", "1");
        // Order 2 is a pre-order, so accepting it first asks for confirmation in a TipDialog.
        tap(receive, 0, R.id.tv_receive);
        Dialog confirm = dialog(TipDialog.class);
        assertTrue(((TextView) confirm.findViewById(R.id.tv_tip)).getText().toString().startsWith("该订单是预订单"));
        click(confirm, R.id.positiveButton);
        // Once accepted, order 2 leaves the list with status 1 and the receive badge drops to 1.
        shows(pages.get(0), "1");
        assertEquals("1", status("2"));
        assertEquals("1", count(pages.get(0), R.id.tv_receive_num));

        tap(receive, 0, R.id.tv_cancel);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming with no reason chosen and nothing typed is refused with a toast.
        popup.findViewById(R.id.btn_true).performClick();
        assertEquals("请选择理由或输入内容", lastToast());
        tap(receive, 0, R.id.tv_cancel);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView reasons = popup.findViewById(R.id.grid);
        assertEquals(3, reasons.getAdapter().getCount());
        // Picking the second of three reasons and typing text stores a cancel_reason made of the
        // typed text followed by the reason.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        ((TextView) popup.findViewById(R.id.edit_Text)).setText("今天");
        popup.findViewById(R.id.btn_true).performClick();
        shows(pages.get(0));
        assertEquals("-1", status("1"));
        assertEquals("今天店铺太忙", order("1").get("cancel_reason").getAsString());
        // With both orders gone, the list is empty and the no-data view is shown.
        assertTrue(pages.get(0).getView().findViewById(R.id.ll_no_data).isShown());
    }

    @Test
    public void refusingAnOrderNoLongerNewShowsTheServersMessage() {
        List<Fragment> pages = tabs(0);
        ListView receive = shows(pages.get(0), "2", "1");
        // The order's status is changed on the server after the list loaded, so the refusal fails
        // with the server's message and the status stays 4.
        order("1").addProperty("order_status", "4");
        tap(receive, 1, R.id.tv_cancel);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.edit_Text)).setText("太忙");
        popup.findViewById(R.id.btn_true).performClick();
        waitUntil(() -> "订单不能取消".equals(lastToast()));
        assertEquals("4", status("1"));
    }

    @Test
    public void startAndCompleteDeliveryMovesTheOrderOn() {
        List<Fragment> pages = tabs(0);
        click(main, R.id.ll_send_order);
        ListView send = shows(pages.get(1), "3", "4");
        // The first tap starts delivery (status 2) and relabels the button. The second completes
        // it (status 3), removing the row and lowering the send badge to 1.
        tap(send, 0, R.id.tv_receive);
        waitUntil(() -> status("3").equals("2") && buttons(send, 0).equals("完成配送"));
        tap(send, 0, R.id.tv_receive);
        shows(pages.get(1), "4");
        assertEquals("3", status("3"));
        assertEquals("1", count(pages.get(1), R.id.tv_send_order_num));
    }

    @Test
    public void selfPickupByTypedOrScannedCode() {
        List<Fragment> pages = tabs(0);
        click(main, R.id.ll_take_order);
        ListView take = shows(pages.get(2), "5");
        tap(take, 0, R.id.tv_receive);
        // An empty code is rejected locally, while an unknown code reaches the server and its
        // reply is shown.
        click(dialog(SecondCodeDialog.class), R.id.positiveButton);
        assertEquals("核销码不能为空", lastToast());
        tap(take, 0, R.id.tv_receive);
        Dialog codeDialog = dialog(SecondCodeDialog.class);
        type(codeDialog, R.id.et_content, "123456");
        click(codeDialog, R.id.positiveButton);
        waitUntil(() -> "核销码不存在".equals(lastToast()));

        // The main screen's title_back view opens the scanner screen.
        click(main, R.id.title_back);
        Intent scan = nextStarted(main);
        assertEquals(ScanOrderActivity.class.getName(), scan.getComponent().getClassName());
        ScanOrderActivity scanner = start(ScanOrderActivity.class, scan);
        // Code 886621 belongs to order 5. The summary's price texts are stripped of everything but
        // digits and dots before comparing, and confirming moves order 5 to status 4.
        type(scanner, R.id.et_code, "886621");
        click(scanner, R.id.bt_confirm);
        Intent found = nextStarted(scanner);
        WaimaiResumeActivity resume = start(WaimaiResumeActivity.class, found);
        assertEquals("886621 钱七 1.00 22.00 20.00", text(resume, R.id.tv_code) + " " + text(resume, R.id.tv_name) + " "
                + text(resume, R.id.tv_package_price).replaceAll("[^0-9.]", "") + " "
                + text(resume, R.id.tv_total_amount).replaceAll("[^0-9.]", "") + " "
                + text(resume, R.id.tv_actual_amount).replaceAll("[^0-9.]", ""));
        click(resume, R.id.tv_confirm);
        waitUntil(resume::isFinishing);
        assertEquals("核销成功", lastToast());
        assertEquals("4", status("5"));
    }

    @Test
    public void pushedReminderOpensTheReminderTabAndGetsAReply() {
        List<Fragment> pages = tabs(2);
        // Opening with type 2 put the pager at index 3, the reminder page.
        assertEquals(3, ((ViewPager) pages.get(0).getParentFragment().getView().findViewById(R.id.view_page)).getCurrentItem());
        ListView reminders = shows(pages.get(3), "4");
        tap(reminders, 0, R.id.tv_receive);
        Intent intent = nextStarted(main);
        assertEquals("4", intent.getStringExtra("order_id"));
        ReplyReminderActivity reply = start(ReplyReminderActivity.class, intent);
        click(reply, R.id.bt_keep);
        assertEquals("回复内容不能为空", lastToast());
        // rb_one selects a preset reply, which is saved to the order's cui_reply once submitted.
        click(reply, R.id.rb_one);
        click(reply, R.id.bt_keep);
        waitUntil(reply::isFinishing);
        assertEquals("你的外卖已送出请留意电话", order("4").get("cui_reply").getAsString());
        // After a pull refresh, the row's button shows the replied label.
        drag(pages.get(3).getView().findViewById(R.id.refresh), 100, 400);
        waitUntil(() -> buttons(reminders, 0).equals("已回复"));
    }

    @Test
    public void refundRefusedWithAReasonOrAgreed() {
        List<Fragment> pages = tabs(0);
        click(main, R.id.ll_back_order);
        ListView refunds = shows(pages.get(4), "6");
        tap(refunds, 0, R.id.tv_cancel);
        Dialog refuse = dialog(RefuseDialog.class);
        // Refusing a refund needs a reason. With one given, order 6 gets refund_status -1 and
        // leaves the tab.
        click(refuse, R.id.positiveButton);
        assertEquals("请输入拒绝退款原因", lastToast());
        type(refuse, R.id.et_content, "已送达");
        click(refuse, R.id.positiveButton);
        shows(pages.get(4));
        assertEquals("3/-1", status("6"));

        // Giving order 3 refund_status 1 and tapping bt_refresh brings it into the tab. Agreeing
        // prefills 30.00 and leaves order 3 at "-1/2".
        order("3").addProperty("refund_status", "1");
        pages.get(4).getView().findViewById(R.id.bt_refresh).performClick();
        shows(pages.get(4), "3");
        tap(refunds, 0, R.id.tv_receive);
        Dialog agree = dialog(BackDialog.class);
        assertEquals("30.00", ((TextView) agree.findViewById(R.id.et_content)).getText().toString());
        click(agree, R.id.positiveButton);
        shows(pages.get(4));
        assertEquals("-1/2", status("3"));
    }

    @Test
    public void detailOpensFromEveryListAndRowsCallAndLocateTheCustomer() {
        List<Fragment> pages = tabs(0);
        // Expected rows per tab. Clicking row 0 on tab i must open OrderDetailActivity with that
        // order's id and type i+1, which runs 1 to 5.
        String[][] orders = {{"2", "1"}, {"3", "4"}, {"5"}, {"4"}, {"6"}};
        int[] tabIds = {R.id.ll_receive_order, R.id.ll_send_order, R.id.ll_take_order, R.id.ll_reminder_order, R.id.ll_back_order};
        for (int i = 0; i < 5; i++) {
            click(main, tabIds[i]);
            ListView list = shows(pages.get(i), orders[i]);
            list.performItemClick(row(list, 0), 0, 0);
            Intent detail = nextStarted(main);
            assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(orders[i][0] + " " + (i + 1), detail.getStringExtra("order_id") + " " + detail.getIntExtra("type", 0));
        }
        List<Fragment> list = listPage();
        TabLayout listTabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // The order list's three pages open detail with types 6, 7 and 8, in page order.
        for (int i = 0; i < 3; i++) {
            listTabs.getTabAt(i).select();
            idle();
            ListView lv = shows(list.get(i), new String[][]{{"3", "4", "5"}, {"7"}, {"8"}}[i]);
            lv.performItemClick(row(lv, 0), 0, 0);
            assertEquals(6 + i, nextStarted(main).getIntExtra("type", 0));
        }

        // Detail for order 1 with type 1: tv_two accepts the order, after which the status ends
        // with the to-deliver label and the button becomes start-delivery.
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(main, OrderDetailActivity.class)
                .putExtra("order_id", "1").putExtra("type", 1));
        waitUntil(() -> text(detail, R.id.tv_order_num).equals("1"));
        assertEquals("#1  待接单|张三  13911110001|接单", text(detail, R.id.tv_status) + "|" + text(detail, R.id.tv_name)
                + "|" + text(detail, R.id.tv_two));
        click(detail, R.id.tv_two);
        waitUntil(() -> text(detail, R.id.tv_status).endsWith("待配送"));
        assertEquals("开始配送", text(detail, R.id.tv_two));

        // Back on the receive tab only order 2 remains, because order 1 was accepted from detail.
        click(main, R.id.tv_tab_order);
        click(main, R.id.ll_receive_order);
        ListView receive = shows(pages.get(0), "2");
        tap(receive, 0, R.id.iv_call);
        click(dialog(CallPhoneDialog.class), R.id.bt_call_customer);
        Intent dial = nextStarted(main);
        // The call dialog dials the customer's number through ACTION_DIAL; the address icon opens
        // ShopMapActivity, whose map view text includes a latitude.
        assertEquals(Intent.ACTION_DIAL + " tel:13911110002", dial.getAction() + " " + dial.getData());
        tap(receive, 0, R.id.iv_address);
        Intent map = nextStarted(main);
        assertEquals(ShopMapActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(text(start(ShopMapActivity.class, map), R.id.map_view).contains("lat: "));
    }

    /** Opens the order list page: its to-do, completed and cancelled pages. */
    private List<Fragment> listPage() {
        click(main, R.id.tv_tab_list);
        // The order list's own ViewPager is looked up inside ll_order_list, because the order-tab
        // page also has a view_page. The fragments returned by the adapter's getItem for positions
        // 0 to 2 are collected.
        ViewPager pager = (ViewPager) main.findViewById(R.id.ll_order_list).findViewById(R.id.view_page);
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(((FragmentPagerAdapter) pager.getAdapter()).getItem(i));
        }
        return list;
    }

    @Test
    public void orderListPageShowsToDoCompletedAndCancelled() {
        tabs(0);
        List<Fragment> list = listPage();
        ListView toDo = shows(list.get(0), "3", "4", "5");
        // Each to-do row's buttons follow its state: start delivery, then reminder reply with
        // complete delivery, then pickup check.
        assertEquals("开始配送 回复催单|完成配送 验证核销", buttons(toDo, 0) + " " + buttons(toDo, 1) + " " + buttons(toDo, 2));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        idle();
        assertEquals("已完成|回复评价", buttons(shows(list.get(1), "7"), 0));
        tabs.getTabAt(2).select();
        idle();
        assertEquals("已取消", buttons(shows(list.get(2), "8"), 0));

        tabs.getTabAt(0).select();
        idle();
        // The pickup row on the to-do page uses the same code dialog and the same server check as
        // the take tab.
        tap(shows(list.get(0), "3", "4", "5"), 2, R.id.tv_receive);
        Dialog codeDialog = dialog(SecondCodeDialog.class);
        type(codeDialog, R.id.et_content, "123456");
        click(codeDialog, R.id.positiveButton);
        waitUntil(() -> "核销码不存在".equals(lastToast()));
    }

    @Test
    public void acceptingAnOrderNoLongerNewShowsTheServersMessage() {
        ListView receive = shows(tabs(0).get(0), "2", "1");
        // With status -1 set on the server, the accept fails and the server's status-changed
        // message is shown.
        order("1").addProperty("order_status", "-1");
        tap(receive, 1, R.id.tv_receive);
        waitUntil(() -> "订单状态已变化".equals(lastToast()));
    }

    @Test
    public void refusingAnOrderAfterLoadingMoreShowsTheFirstPageOnce() {
        // Twelve copies of order 1, ids 10 to 21, give 14 new orders: ten on the first page and
        // four more after pulling up.
        for (int i = 10; i < 22; i++) {
            JsonObject o = order("1").deepCopy();
            o.addProperty("order_id", "" + i);
            server.db().getAsJsonArray("orders").add(o);
        }
        List<Fragment> pages = tabs(0);
        ListView receive = list(pages.get(0));
        waitUntil(() -> receive.getAdapter() != null && receive.getAdapter().getCount() == 10);
        pullUp(receive, pages.get(0).getView().findViewById(R.id.refresh));
        waitUntil(() -> receive.getAdapter().getCount() == 14);
        tap(receive, 0, R.id.tv_cancel);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.edit_Text)).setText("太忙");
        popup.findViewById(R.id.btn_true).performClick();
        // Refusing order 2 reloads from page one, so the list returns to ten rows rather than
        // keeping 14 or repeating rows.
        waitUntil(() -> receive.getAdapter().getCount() == 10);
        assertEquals("-1", status("2"));
    }

    /** Waits for the failed request's end: its progress dialog closed and the network error told. */
    private static void failed() {
        // Takes the latest dialog as the request's progress dialog and waits for it to close with
        // the network-error toast. Toasts are then reset so the next failure's toast is not
        // confused with this one.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing() && "网络异常！".equals(lastToast()));
        ShadowToast.reset();
    }

    @Test
    public void orderActionsThatFailOnTheNetworkCloseTheProgressDialogAndSaySo() {
        List<Fragment> pages = tabs(0);
        ListView receive = shows(pages.get(0), "2", "1");
        click(main, R.id.ll_take_order);
        ListView take = shows(pages.get(2), "5");
        ListView toDo = shows(listPage().get(0), "3", "4", "5");
        // BASE_URL is pointed at port 1 on localhost only after the lists have loaded, so every
        // following request fails to connect.
        Api.BASE_URL = "http://127.0.0.1:1/";
        tap(receive, 1, R.id.tv_receive);
        failed();
        tap(toDo, 0, R.id.tv_receive);
        failed();
        // Pickup codes sent from the take tab (row 0) and from the to-do page (row 2) must fail
        // the same way.
        for (ListView codes : new ListView[]{take, toDo}) {
            tap(codes, codes == take ? 0 : 2, R.id.tv_receive);
            Dialog code = dialog(SecondCodeDialog.class);
            type(code, R.id.et_content, "886621");
            click(code, R.id.positiveButton);
            failed();
        }
    }

    @Test
    public void aReusedToDoRowDoesNotReplyToAnotherOrdersReminder() {
        // Order 5 is given a reminder that has already been replied to, so its to-do row should
        // show the replied label.
        order("5").addProperty("cui_count", "1");
        order("5").addProperty("reply_time", "1");
        tabs(0);
        ListView toDo = shows(listPage().get(0), "3", "4", "5");
        View row = row(toDo, 1);
        // Row 1's view is reused to show position 2 and its tv_cancel clicked. The click must act
        // on order 5, which is already replied, so nothing starts and the reused view shows the
        // replied label.
        toDo.getAdapter().getView(2, row, toDo).findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals("已回复", ((TextView) row.findViewById(R.id.tv_cancel)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void repliesThatComeAfterTheOrderTabsClosedEndQuietly() {
        loggedIn();
        ownOrdersOnly();
        // Built with a controller so the activity can be paused, stopped and destroyed while
        // requests are running.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        click(screen.get(), R.id.ll_send_order);
        ListView send = shows(orderPages(screen.get()).get(1), "3", "4");
        // Starts delivery of order 3, then issues a list request after stopping and destroys the
        // activity while both calls are running. The test waits until the server has applied the
        // change and no call runs, then idles so the late callbacks run without errors.
        send.getAdapter().getView(0, null, send).findViewById(R.id.tv_receive).performClick();
        screen.pause().stop();
        ((ReceiveOrderFragment) orderPages(screen.get()).get(0)).request("biz/waimai/order/items", "1", 1);
        screen.destroy();
        waitUntil(() -> status("3").equals("2") && App.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }
}
