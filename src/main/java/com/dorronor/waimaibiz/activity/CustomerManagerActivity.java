/*
 * Hosts two tabs, order customers and fans, each a fragment shown in a ViewPager with the tab
 * layout linked to it. onCreate binds the views, and initData builds the title array and the
 * fragment list in the same order, so index 0 pairs the first title with OrderCustomerFragment.
 * The back button closes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderListFragmentAdapter;
import com.dorronor.waimaibiz.fragment.FansFragment;
import com.dorronor.waimaibiz.fragment.OrderCustomerFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagerActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private OrderListFragmentAdapter mAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    CharSequence[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(getString(R.string.客户管理));
        // Title order must match the order fragments are added below, because the adapter receives
        // both and index i of each describes the same page.
        titles = new CharSequence[]{getString(R.string.下单客户), getString(R.string.我的粉丝)};
        mFragmentList.add(new OrderCustomerFragment());
        mFragmentList.add(new FansFragment());
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, mFragmentList);
        viewPager.setAdapter(mAdapter);
        // A limit of 1 keeps the neighbouring page alive; with only two pages, both fragments stay
        // created.
        viewPager.setOffscreenPageLimit(1);
        // Links the tabs to the pager so selecting a tab and swiping stay in sync.
        tableLayout.setupWithViewPager(viewPager);
        // Fixed mode shows both tabs at once without scrolling.
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
