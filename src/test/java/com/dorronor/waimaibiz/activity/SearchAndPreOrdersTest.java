/*
 * Tests the order search screen, the lists for one picked day, the pre-order day tabs and their
 * detail, and the pickup screen, clicking through the app and checking the server's orders. Before
 * each test ownOrdersOnly narrows the lists to the shop's own orders, and startMain logs in and
 * keeps the main screen in the shared main field. Tests change orders in the server db before or
 * during a run, and several point Api.BASE_URL at an address that fails or never answers, then
 * restore server.url() and wait until OkHttp has no running calls.
 */
package com.dorronor.waimaibiz.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Order;
import com.biz.httputils.mode.Waimai;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.dialog.PriceDescDialog;
import com.dorronor.waimaibiz.dialog.SecondCodeDialog;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order search, the orders of a picked day and the pre-order day tabs against the stand-in. */
public class SearchAndPreOrdersTest extends AppTestBase {

    private MainActivity main;

    /** Third-party orders have their own tests; these lists count own orders only. */
    @Before
    public void followOwnOrders() {
        ownOrdersOnly();
    }

    private void startMain() {
        loggedIn();
        main = start(MainActivity.class);
    }

    private static String field(String id, String key) {
        // Returns "" for a field the order lacks, so a missing key compares instead of throwing.
        return order(id).has(key) ? order(id).get(key).getAsString() : "";
    }

    /** Types the text and presses the keyboard's search key; the result list. */
    private static ListView search(OrderSearchActivity screen, String text) {
        type(screen, R.id.et_order_num, text);
        TextView box = (TextView) screen.findViewById(R.id.et_order_num);
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Returned before any result arrives; callers wait on its contents.
        return (ListView) screen.findViewById(R.id.list_view);
    }

    @Test
    public void searchByNumberOrPhoneAndActOnTheFoundOrder() {
        startMain();
        click(main, R.id.tv_tab_list);
        click(main, R.id.tv_search);
        OrderSearchActivity screen = start(OrderSearchActivity.class, nextStarted(main));
        click(screen, R.id.bt_refresh);
        // An empty box is refused with a toast.
        assertEquals("请输入订单号或手机号", lastToast());

        // The phone number finds order 3 alone; its 开始配送 button moves it to status 2, after which
        // the row offers 完成配送.
        ListView list = shows(search(screen, "13911110003"), "3");
        assertEquals("开始配送", buttons(list, 0));
        tap(list, 0, R.id.tv_receive);
        waitUntil(() -> field("3", "order_status").equals("2") && buttons(list, 0).equals("完成配送"));

        shows(search(screen, "7"), "7");
        // Order 7 is completed, its buttons joined as "已完成|回复评价"; tv_receive on it opens the reply
        // screen.
        assertEquals("已完成|回复评价", buttons(list, 0));
        tap(list, 0, R.id.tv_receive);
        EvaluationReplyActivity reply = start(EvaluationReplyActivity.class, nextStarted(screen));
        waitUntil(() -> text(reply, R.id.tv_eva_content).equals("很好吃"));

        shows(search(screen, "13911110005"), "5");
        tap(list, 0, R.id.tv_receive);
        // For order 5 the button asks for a pickup code; confirming 886621 opens the pickup screen
        // with that code and the customer's name.
        Dialog code = dialog(SecondCodeDialog.class);
        ((TextView) code.findViewById(R.id.et_content)).setText("886621");
        click(code, R.id.positiveButton);
        WaimaiResumeActivity resume = start(WaimaiResumeActivity.class, nextStarted(screen));
        assertEquals("886621 钱七", text(resume, R.id.tv_code) + " " + text(resume, R.id.tv_name));

        search(screen, "139000");
        // "139000" matches no order, so the same list empties and the no-data view shows.
        waitUntil(() -> screen.findViewById(R.id.ll_no_data).isShown() && list.getAdapter().getCount() == 0);
    }

    @Test
    public void aPickedDayShowsItsCompletedAndCancelledOrdersWithCounts() {
        // Giving order 8 order 7's dateline puts a completed and a cancelled order on one day; the
        // day is taken in BackendServer.ZONE to match the server's day.
        order("8").addProperty("dateline", field("7", "dateline"));
        LocalDate day = Instant.ofEpochSecond(Long.parseLong(field("7", "dateline"))).atZone(BackendServer.ZONE).toLocalDate();
        startMain();
        click(main, R.id.tv_tab_list);
        click(main, R.id.tv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence the minus one; the date extra is unpadded, as in
        // "2001-1-1".
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = nextStarted(main);
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), intent.getStringExtra("date"));
        OrderDateSearch screen = start(OrderDateSearch.class, intent);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tableLayout);
        // The tab labels carry counts: one completed order (7) and one cancelled (8).
        waitUntil(() -> tabs.getTabAt(0).getText().toString().equals("已完成(1)"));
        assertEquals("已取消(1)", tabs.getTabAt(1).getText().toString());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        tap(shows(list(pages.getItem(0)), "7"), 0, R.id.tv_receive);
        EvaluationReplyActivity reply = start(EvaluationReplyActivity.class, nextStarted(screen));
        waitUntil(() -> text(reply, R.id.tv_eva_content).equals("很好吃"));
        tabs.getTabAt(1).select();
        shows(list(pages.getItem(1)), "8");

        // A day without orders shows zero counts and the no-data view.
        OrderDateSearch empty = start(OrderDateSearch.class, new Intent(main, OrderDateSearch.class).putExtra("date", "2001-1-1"));
        TabLayout emptyTabs = (TabLayout) empty.findViewById(R.id.tableLayout);
        waitUntil(() -> emptyTabs.getTabAt(1).getText().toString().equals("已取消(0)"));
        FragmentPagerAdapter emptyPages = (FragmentPagerAdapter) ((ViewPager) empty.findViewById(R.id.viewPager)).getAdapter();
        waitUntil(() -> emptyPages.getItem(0).getView().findViewById(R.id.ll_no_data).isShown());
    }

    @Test
    public void preOrdersByDayMealReadyAbandonAndDetailWithLog() {
        // Day start plus 86000 s stays inside today's 86400 s, and order 2 at 86100 s follows
        // order 9 in today's list.
        long today = BackendServer.todayStart() + 86000;
        order("9").addProperty("pei_time", String.valueOf(today));
        order("2").addProperty("pei_time", String.valueOf(today + 100));
        startMain();
        click(main, R.id.right_second_tv);
        AdvanceOrderActivity screen = start(AdvanceOrderActivity.class, nextStarted(main));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabLayout);
        assertEquals("今天 明天", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.view_page)).getAdapter();
        ListView todayList = shows(list(pages.getItem(0)), "9", "2");
        // Today's rows offer 弃单 and 出餐; 出餐 on row 1 (order 2) sets its order_status and chucan to
        // 1 and takes it off the list.
        assertEquals("弃单|出餐", buttons(todayList, 0));
        tap(todayList, 1, R.id.tv_receive);
        shows(todayList, "9");
        assertEquals("1 1", field("2", "order_status") + " " + field("2", "chucan"));

        todayList.performItemClick(todayList.getAdapter().getView(0, null, todayList), 0, 0);
        AdvanceOrderDetailActivity detail = start(AdvanceOrderDetailActivity.class, nextStarted(screen));
        waitUntil(() -> text(detail, R.id.tv_oder_num).equals("9"));
        // The detail of order 9 shows the income ￥36.00, repeated in the price dialog, and a
        // two-entry log whose second entry starts with 商家已接单.
        assertEquals("￥36.00", text(detail, R.id.tv_expected_income));
        click(detail, R.id.iv_price_desc);
        assertTrue(find(dialog(PriceDescDialog.class).getWindow().getDecorView(), TextView.class, "36.00") != null);
        ListView log = (ListView) detail.findViewById(R.id.lv_log);
        View step = log.getAdapter().getView(1, null, log);
        assertEquals(2, log.getAdapter().getCount());
        assertTrue(((TextView) step.findViewById(android.R.id.text1)).getText().toString().startsWith("商家已接单"));
        // tv_one abandons the order: status -1 and the screen closes.
        click(detail, R.id.tv_one);
        waitUntil(detail::isFinishing);
        assertEquals("-1", field("9", "order_status"));

        // The third tab lists order 31 with 弃单 as its only button.
        tabs.getTabAt(2).select();
        assertEquals("弃单", buttons(shows(list(pages.getItem(2)), "31"), 0));
    }

    @Test
    public void anAcceptedPreOrderIsDeliveredOnlyOnceItsMealIsReady() {
        startMain();
        click(main, R.id.ll_send_order);
        Fragment send = orderPages(main).get(1);
        // The sending page lists orders 3 and 4 before anything changes.
        shows(list(send), "3", "4");
        AdvanceOrderDetailActivity detail = start(AdvanceOrderDetailActivity.class,
                new Intent(main, AdvanceOrderDetailActivity.class).putExtra("order_id", "9").putExtra("type", 6));
        waitUntil(() -> text(detail, R.id.tv_oder_num).equals("9"));
        // tv_two opens the regular detail with type 2, and after a refresh the sending page lists
        // order 9 first.
        click(detail, R.id.tv_two);
        Intent next = nextStarted(detail);
        assertEquals(OrderDetailActivity.class.getName() + " 2", next.getComponent().getClassName() + " " + next.getIntExtra("type", 0));
        send.getView().findViewById(R.id.bt_refresh).performClick();
        shows(list(send), "9", "3", "4");
    }

    @Test
    public void aReusedSearchRowActsOnlyForItsOwnOrder() {
        startMain();
        click(main, R.id.tv_tab_list);
        click(main, R.id.tv_search);
        OrderSearchActivity screen = start(OrderSearchActivity.class, nextStarted(main));
        // The prefix matches nine orders; in this order positions 6, 7 and 8 are orders 6, 7 and
        // 8.
        ListView list = shows(search(screen, "1391111000"), "2", "1", "9", "3", "4", "5", "6", "7", "8");
        OrderAdapter rows = (OrderAdapter) list.getAdapter();
        List<String> taps = new ArrayList<>();
        // Records every action the adapter reports, so any tap below that reaches the listener
        // shows up.
        rows.setChangeListener((action, position) -> taps.add(action + " " + position));
        // Order 6's refund row (拒绝|退款) drawn again for the cancelled order 8 and the completed order 7.
        View row = rows.getView(6, null, list);
        rows.getView(8, row, list).findViewById(R.id.tv_receive).performClick();
        // Redrawn for order 6 in between, so the row has its refund buttons again before being
        // bound to order 7.
        rows.getView(6, row, list);
        rows.getView(7, row, list).findViewById(R.id.tv_cancel).performClick();
        assertEquals("[]", taps.toString());
    }

    @Test
    public void aPreOrderDetailShowsTheServersRefusals() {
        startMain();
        start(AdvanceOrderDetailActivity.class, new Intent(main, AdvanceOrderDetailActivity.class).putExtra("order_id", "99"));
        // An unknown order id gets the server's 订单不存在.
        waitUntil(() -> "订单不存在".equals(lastToast()));
        AdvanceOrderDetailActivity detail = start(AdvanceOrderDetailActivity.class,
                new Intent(main, AdvanceOrderDetailActivity.class).putExtra("order_id", "9").putExtra("type", 6));
        waitUntil(() -> text(detail, R.id.tv_oder_num).equals("9"));
        // Order 9 is abandoned in the db after the detail loaded, so the screen still offers
        // tv_one but the server refuses with 订单不能取消.
        order("9").addProperty("order_status", "-1");
        click(detail, R.id.tv_one);
        waitUntil(() -> "订单不能取消".equals(lastToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void pickupScreenWithoutAnOrderOrItsDiscountsAndARefusedRedemption() {
        loggedIn();
        // The pickup screen starts with no data extra and confirm is tapped; the test goes on only
        // if that does not throw.
        click(start(WaimaiResumeActivity.class), R.id.tv_confirm);
        // Order data with code 886621 and no products or discounts, so the discount row stays
        // hidden.
        Data data = new Data();
        data.waimai = new Waimai();
        data.waimai.order = new Order();
        data.waimai.order.spend_number = "886621";
        data.product_list = new ArrayList<>();
        WaimaiResumeActivity resume = start(WaimaiResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaimaiResumeActivity.class).putExtra("data", data));
        assertFalse(resume.findViewById(R.id.tv_man_jian).isShown());
        // Order 5, the one with code 886621 at 638, is set to status 4 so the server refuses the
        // redemption.
        order("5").addProperty("order_status", "4");
        click(resume, R.id.tv_confirm);
        waitUntil(() -> "该核销码已使用或订单不可核销".equals(lastToast()));
        assertFalse(resume.isFinishing());
    }

    /** The intent of a day's list screen for order 7's day, with twelve completed and twelve cancelled orders. */
    private static Intent dayWithTwelveOfEach() {
        String dateline = field("7", "dateline");
        // Order 8 moves to order 7's day before copying, so its copies keep that dateline too.
        order("8").addProperty("dateline", dateline);
        // i from 40 to 61 makes 22 copies, 40–50 from order 7 and 51–61 from order 8, which with
        // the two originals gives twelve of each.
        for (int i = 40; i < 62; i++) {
            JsonObject o = order(i < 51 ? "7" : "8").deepCopy();
            o.addProperty("order_id", "" + i);
            server.db().getAsJsonArray("orders").add(o);
        }
        LocalDate day = Instant.ofEpochSecond(Long.parseLong(dateline)).atZone(BackendServer.ZONE).toLocalDate();
        return new Intent(RuntimeEnvironment.getApplication(), OrderDateSearch.class)
                .putExtra("date", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth());
    }

    @Test
    public void aDaysListsLoadAPageAgainAfterItFailed() {
        loggedIn();
        OrderDateSearch screen = start(OrderDateSearch.class, dayWithTwelveOfEach());
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tableLayout);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        for (int i = 0; i < 2; i++) {
            tabs.getTabAt(i).select();
            ListView list = list(pages.getItem(i));
            View refresh = pages.getItem(i).getView().findViewById(R.id.refresh);
            // A first page of ten, leaving two for page two.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
            Api.BASE_URL = "http://127.0.0.1:1/";
            pullUp(list, refresh);
            // Waits for the failed call to end before the address is restored, so the retry goes
            // to the real server.
            waitUntil(() -> App.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            idle();
            Api.BASE_URL = server.url();
            // The second pull must fetch page two again, reaching 12.
            pullUp(list, refresh);
            waitUntil(() -> list.getAdapter().getCount() == 12);
        }
    }

    @Test
    public void leavingADaysListsBeforeTheirRepliesArriveIsSafe() throws Exception {
        loggedIn();
        // A server that takes the requests and answers none until it closes, after the screen is gone.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port; connections are taken but get no reply
            // until the socket closes.
            Api.BASE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            ActivityController<OrderDateSearch> screen = Robolectric.buildActivity(OrderDateSearch.class,
                    new Intent(RuntimeEnvironment.getApplication(), OrderDateSearch.class).putExtra("date", "2001-1-1")).setup();
            ((TabLayout) screen.get().findViewById(R.id.tableLayout)).getTabAt(1).select();
            idle();
            // The screen is destroyed while both lists' requests still wait; closing the socket
            // then ends them.
            screen.pause().stop().destroy();
        }
        // The test passes when no call is left running and the following idle() completes without
        // throwing.
        waitUntil(() -> App.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    @Test
    public void aMealMarkedReadyJustBeforeLeavingThePreOrdersEndsQuietly() {
        // 86100 s after day start keeps order 2 in today's tab.
        order("2").addProperty("pei_time", String.valueOf(BackendServer.todayStart() + 86100));
        loggedIn();
        ActivityController<AdvanceOrderActivity> screen = Robolectric.buildActivity(AdvanceOrderActivity.class).setup();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.get().findViewById(R.id.view_page)).getAdapter();
        ListView today = shows(list(pages.getItem(0)), "2");
        today.getAdapter().getView(0, null, today).findViewById(R.id.tv_receive).performClick();
        // Destroyed right after the tap, before the reply comes back.
        screen.pause().stop().destroy();
        // The server still records the meal as ready; the test waits for that and for OkHttp to go
        // quiet.
        waitUntil(() -> field("2", "chucan").equals("1") && App.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    @Test
    public void aNextPageOfFoundOrdersThatFailedIsAskedForAgain() {
        // Five copies of order 1 with ids 60–64 push the search for "139" past one page of ten, to
        // 15 results.
        for (int i = 60; i < 65; i++) {
            JsonObject o = order("1").deepCopy();
            o.addProperty("order_id", "" + i);
            server.db().getAsJsonArray("orders").add(o);
        }
        loggedIn();
        OrderSearchActivity screen = start(OrderSearchActivity.class);
        ListView list = search(screen, "139");
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        ViewGroup refresh = (ViewGroup) screen.findViewById(R.id.refresh);
        // The footer is the refresh layout's last child; its going GONE marks the end of the
        // failed load.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        Api.BASE_URL = "http://127.0.0.1:1/";
        pullUp(list, refresh);
        waitUntil(() -> footer.getVisibility() == View.GONE);
        Api.BASE_URL = server.url();
        pullUp(list, refresh);
        // The retry after the failure brings in the remaining five.
        waitUntil(() -> list.getAdapter().getCount() == 15);
    }
}
