/*
 * Exercises the message center: four tabs whose titles carry unread counts, and paged lists in
 * which each row shows its msg_id, starred while is_read is "0". Tapping an unread row asks the
 * backend to mark it read. On success, the star and the tab count drop and the server record
 * changes. A failed request, a refused one or an expired token leaves things as they were. Each
 * test first calls loggedIn. Pages are switched to before they are read, and Api.BASE_URL is
 * pointed at a failing address and then restored around the steps that must fail.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.biz.httputils.App;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.MessageAdapter;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The message center opened from the main screen: four message types, unread counts, marking read. */
public class MessageTest extends AppTestBase {

    /**
     * Gives the titles in tab order, for example "[订单消息(2), 评价消息(1), 投诉消息, 系统消息(1)]"; a tab with
     * no unread messages has no count.
     */
    private static String tabs(MessageManagerActivity messages) {
        TabLayout tabs = (TabLayout) messages.findViewById(R.id.tableLayout);
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText());
        }
        return titles.toString();
    }

    private static ListView page(MessageManagerActivity messages, int position) {
        Fragment page = messages.getSupportFragmentManager().getFragments().get(position);
        return (ListView) page.getView().findViewById(R.id.list_view);
    }

    /**
     * Unread msg 2 followed by read msg 1 gives "[2*, 1]".
     */
    private static String rows(MessageManagerActivity messages, int position) {
        List<String> rows = new ArrayList<>();
        for (Item item : ((MessageAdapter) page(messages, position).getAdapter()).getDatas()) {
            rows.add(item.msg_id + ("0".equals(item.is_read) ? "*" : ""));
        }
        return rows.toString();
    }

    /** Opens the messages at a page, taps its first (unread) row and leaves the screen before the reply comes. */
    private static void tapAndLeave(int position, String rows) {
        // Built through a controller rather than start, so the screen can be torn down while its
        // request is still in flight.
        ActivityController<MessageManagerActivity> open = Robolectric.buildActivity(MessageManagerActivity.class).setup();
        ((ViewPager) open.get().findViewById(R.id.viewPager)).setCurrentItem(position);
        waitUntil(() -> rows(open.get(), position).equals(rows));
        page(open.get(), position).performItemClick(null, 0, 0);
        // Destroys the screen before the reply is handled.
        open.pause().stop().destroy();
        // The tap showed a dialog; waiting for it to close means the late reply has come back
        // after destroy. The test has no check beyond reaching this point.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagesOfEachTypeWithUnreadCountsAndMarkRead() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_msg);
        Intent open = nextStarted(main);
        MessageManagerActivity messages = start(MessageManagerActivity.class, open);
        // Both order messages start unread.
        waitUntil(() -> rows(messages, 0).equals("[2*, 1*]"));
        assertEquals("[订单消息(2), 评价消息(1), 投诉消息, 系统消息(1)]", tabs(messages));

        // Row 1 is msg 1; marking it read takes the order tab count from 2 to 1.
        page(messages, 0).performItemClick(null, 1, 1);
        waitUntil(() -> rows(messages, 0).equals("[2*, 1]"));
        assertEquals("[订单消息(1), 评价消息(1), 投诉消息, 系统消息(1)]", tabs(messages));
        // The read mark must reach the server record, not just the list.
        assertEquals("1", BackendServer.find(server.db().getAsJsonArray("messages"), "msg_id", "1").get("is_read").getAsString());
        // Tapping the now-read row again must leave no dialog showing.
        page(messages, 0).performItemClick(null, 1, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ViewPager pager = (ViewPager) messages.findViewById(R.id.viewPager);
        // Index 0 is unused because the loop starts at page 1. Page 2 shows msg 4 already read,
        // which is why its tab title has no count.
        String[] expected = {"", "[3*]", "[4]", "[5*]"};
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i);
            // An effectively final copy of i for the lambda.
            int page = i;
            waitUntil(() -> rows(messages, page).equals(expected[page]));
        }
        // Reading msg 5 clears the system tab's count.
        page(messages, 3).performItemClick(null, 0, 0);
        waitUntil(() -> tabs(messages).equals("[订单消息(1), 评价消息(1), 投诉消息, 系统消息]"));

        // A fresh screen from the same intent reloads from the server and shows the read states
        // kept there.
        MessageManagerActivity again = start(MessageManagerActivity.class, open);
        waitUntil(() -> rows(again, 0).equals("[2*, 1]"));
        assertEquals("[订单消息(1), 评价消息(1), 投诉消息, 系统消息]", tabs(again));
    }

    @Test
    public void aFailedOrRefusedReadLeavesTheMessageUnread() {
        loggedIn();
        JsonArray all = server.db().getAsJsonArray("messages");
        // Makes msg 4 unread so that page 2 also has an unread row to tap.
        BackendServer.find(all, "msg_id", "4").addProperty("is_read", "0");
        MessageManagerActivity messages = start(MessageManagerActivity.class);
        ViewPager pager = (ViewPager) messages.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        waitUntil(() -> rows(messages, 1).equals("[3*]") && rows(messages, 2).equals("[4*]"));
        // Requests to this address fail, so each tap should end in the failure toast.
        Api.BASE_URL = "http://127.0.0.1:1/";
        for (int i = 1; i < 3; i++) {
            page(messages, i).performItemClick(null, 0, 0);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("网络异常！", lastToast());
        }
        Api.BASE_URL = server.url();
        // With msg 3 gone, the server refuses the read. The row stays starred, and every count
        // stays as loaded, including the complaint tab's (1) from msg 4.
        all.remove(BackendServer.find(all, "msg_id", "3"));
        page(messages, 1).performItemClick(null, 0, 0);
        waitUntil(() -> "消息不存在".equals(lastToast()));
        assertEquals("[3*] [订单消息(2), 评价消息(1), 投诉消息(1), 系统消息(1)]", rows(messages, 1) + " " + tabs(messages));

        // An expired token must send the user to the login screen without leaving the progress
        // dialog up.
        App.getInstance().setTOKEN("expired");
        page(messages, 2).performItemClick(null, 0, 0);
        assertEquals(NewLoginActivity.class.getName(), nextStarted(messages).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void repliesAfterLeavingTheMessagesAreDropped() {
        loggedIn();
        tapAndLeave(1, "[3*]");
        tapAndLeave(3, "[5*]");
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageAgain() {
        loggedIn();
        JsonArray all = server.db().getAsJsonArray("messages");
        for (int i = 0; i < 40; i++) {
            JsonObject m = all.get(new int[]{0, 2, 3, 4}[i % 4]).getAsJsonObject().deepCopy();
            m.addProperty("msg_id", "" + (10 + i));
            all.add(m);
        }
        MessageManagerActivity messages = start(MessageManagerActivity.class);
        for (int i = 0; i < 4; i++) {
            ((ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(i);
            ListView list = page(messages, i);
            ViewGroup refresh = (ViewGroup) list.getParent();
            // Ten rows is the first page of each list.
            waitUntil(() -> list.getCount() == 10);
            Api.BASE_URL = "http://127.0.0.1:1/";
            pullUp(list, refresh);
            // The refresh layout's last child is taken as the loading footer, which hides once the
            // failed load ends.
            View loading = refresh.getChildAt(refresh.getChildCount() - 1);
            waitUntil(() -> loading.getVisibility() == View.GONE);
            Api.BASE_URL = server.url();
            // The retry must ask for the same page again. For page 0 this takes the list from 10
            // rows to 12.
            pullUp(list, refresh);
            int total = i == 0 ? 12 : 11;
            waitUntil(() -> list.getCount() == total);
        }
    }
}
