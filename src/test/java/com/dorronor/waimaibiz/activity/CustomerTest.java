/*
 * Drives the customer manager screen as a user would, then follows a tap into one customer's
 * detail screen. page and names read each pager page's list straight from its adapter, so the
 * waits compare loaded data rather than drawn rows. The tap's launched intent is then started by
 * hand, which lets the test check the uid it carries.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.CustomerAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customers who ordered and fans, and one customer's detail with totals and orders. */
public class CustomerTest extends AppTestBase {

    /**
     * Takes the fragment manager's list index as the pager position.
     */
    private static ListView page(CustomerManagerActivity customers, int position) {
        return (ListView) customers.getSupportFragmentManager().getFragments().get(position).getView()
                .findViewById(R.id.list_view);
    }

    /**
     * List.toString joins the rows, so one row with contact A and mobile M gives "[A M]".
     */
    private static String names(CustomerManagerActivity customers, int position) {
        List<String> names = new ArrayList<>();
        for (Item item : ((CustomerAdapter) page(customers, position).getAdapter()).getDatas()) {
            names.add(item.contact + " " + item.mobile);
        }
        return names.toString();
    }

    @Test
    public void orderCustomersFansAndCustomerDetail() {
        loggedIn();
        CustomerManagerActivity customers = start(CustomerManagerActivity.class);
        waitUntil(() -> names(customers, 0).equals("[张三 13900000011]"));
        ((ViewPager) customers.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second page is only waited on after the pager has been moved to it.
        waitUntil(() -> names(customers, 1).equals("[李四 13900000012]"));

        // No row view is passed, so this fires only the list's item listener, for row 0.
        page(customers, 0).performItemClick(null, 0, 0);
        Intent open = nextStarted(customers);
        assertEquals("11", open.getStringExtra("uid"));
        // The detail screen is started with the exact intent the tap built, so it gets the same
        // uid extra.
        CustomerDetailsActivity detail = start(CustomerDetailsActivity.class, open);
        waitUntil(() -> text(detail, R.id.tv_client_name).equals("张三"));
        assertEquals("13900000011", text(detail, R.id.tv_client_phone));
        // The order count and the "(2条)" heading below should agree, both saying two orders.
        assertEquals("2", text(detail, R.id.tv_order_num));
        assertTrue(text(detail, R.id.tv_consume_money).contains("43.50"));
        assertEquals("(2条)", text(detail, R.id.tv_order_number));
        ListView orders = (ListView) detail.findViewById(R.id.list_view);
        // Builds row 0 through the adapter with no recycled view, so the check does not depend on
        // layout.
        TextView first = (TextView) orders.getAdapter().getView(0, null, orders).findViewById(android.R.id.text2);
        assertTrue(first.getText().toString().contains("18"));
        assertEquals("2", ((Item) orders.getAdapter().getItem(0)).order_id);
    }
}
