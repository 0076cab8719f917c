/*
 * Feeds a ViewPager from a list of fragments, where page i is fragments.get(i) and the page count
 * is the list size.
 */
package com.dorronor.waimaibiz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the order tabs, one fragment per tab in list order.
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept by reference, so changes to it show up in getCount.
     */
    private final List<Fragment> fragments;

    public OrderFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
