/*
 * Message centre with four tab pages over one adapter. showMessageNum rewrites the shared titles
 * array from the fixed NAMES with each unread count and hands it back to the adapter so the tab
 * labels refresh.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderListFragmentAdapter;
import com.dorronor.waimaibiz.fragment.MessageComplainFragment;
import com.dorronor.waimaibiz.fragment.MessageEvaluationFragment;
import com.dorronor.waimaibiz.fragment.MessageOrderFragment;
import com.dorronor.waimaibiz.fragment.MessageSystemFragment;
import com.dorronor.waimaibiz.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * Message tabs: order (type 1), review (2), complaint (3), system (4); each tab title shows its
 * unread count as the pages report it.
 */
public class MessageManagerActivity extends BaseActivity {
    private static final String[] NAMES = {"订单消息", "评价消息", "投诉消息", "系统消息"};
    /**
     * A copy of NAMES that the adapter receives and showMessageNum edits in place, so NAMES keeps
     * the plain names to rebuild from.
     */
    private final CharSequence[] titles = NAMES.clone();
    private OrderListFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_manager);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Fragment> fragments = Arrays.<Fragment>asList(new MessageOrderFragment(), new MessageEvaluationFragment(),
                new MessageComplainFragment(), new MessageSystemFragment());
        adapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, fragments);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all four pages alive at once.
        viewPager.setOffscreenPageLimit(3);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tableLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Unread counts as integer strings, in tab order; a count above 0 is shown as "(n)".
     */
    public void showMessageNum(String odrmsg_count, String pijmsg_count, String tsumsg_count, String sysmsg_count) {
        String[] counts = {odrmsg_count, pijmsg_count, tsumsg_count, sysmsg_count};
        for (int i = 0; i < titles.length; i++) {
            // Each title is rebuilt from NAMES, so counts never pile up; e.g. "5" for the first
            // tab gives "订单消息(5)", while "0" leaves the plain name.
            titles[i] = Utils.parseInt(counts[i]) > 0 ? NAMES[i] + "(" + counts[i] + ")" : NAMES[i];
        }
        // The same array is set again and notifyDataSetChanged makes the TabLayout re-read the
        // page titles.
        adapter.setData(titles);
        adapter.notifyDataSetChanged();
    }
}
