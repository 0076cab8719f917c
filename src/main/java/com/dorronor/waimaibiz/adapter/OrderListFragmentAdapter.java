package com.dorronor.waimaibiz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment pages with titles for a TabLayout; titles[i] labels fragment i.
 */
public class OrderListFragmentAdapter extends OrderFragmentAdapter {
    private CharSequence[] titles;

    public OrderListFragmentAdapter(FragmentManager fm, CharSequence[] titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    /**
     * New tab labels; the caller's notifyDataSetChanged makes a linked TabLayout redraw them.
     */
    public void setData(CharSequence[] titles) {
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as there are fragments, or a page past its end
        // throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
