/*
 * Shows pre-orders for today and the next five days as six tabs, each page an AdvanceOrderFragment
 * that receives its day as a "date" argument. initData builds the tab titles and the fragments in
 * two parallel loops of six, then hands both to OrderListFragmentAdapter and links the TabLayout
 * to the ViewPager.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderListFragmentAdapter;
import com.dorronor.waimaibiz.fragment.AdvanceOrderFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 预订单列表
 */
public class AdvanceOrderActivity extends BaseActivity {
    private List<Fragment> mFragmentList;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    private OrderListFragmentAdapter mAdapter;
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // The first step is 2 because titles 0 and 1 are fixed words and the calendar has not
        // moved yet; after that each tab advances one day, e.g. on the 10th the titles are 今天, 明天,
        // 12日, 13日, 14日, 15日.
        int added = 2;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        titles = new String[6];
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                titles[0] = "今天";
            } else if (i == 1) {
                titles[1] = "明天";
            } else {
                calendar.add(Calendar.DATE, added);
                titles[i] = calendar.get(Calendar.DATE) + "日";
                added = 1;
            }
        }

        // Fragment dates are computed in GMT+08:00, while the titles above use the device's
        // default time zone.
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int mYear = mCalendar.get(Calendar.YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH) + 1;
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mFragmentList = new ArrayList();
        for (int i = 0; i < 6; i++) {
            AdvanceOrderFragment fragment = new AdvanceOrderFragment();
            mFragmentList.add(fragment);
            Log.e("SimpleDateFormat", "initData: 当前时间：" + mYear + "-" + mMonth + "-" + mDay);
            Bundle bundle= new Bundle();
            // Month is Calendar.MONTH plus one because Calendar counts months from 0, and no part
            // is zero-padded, so one-digit months and days stay one digit in the year-month-day
            // string.
            String date = mYear + "-" + mMonth + "-" + mDay;
            bundle.putString("date",date);
            fragment.setArguments(bundle);
            // Adding one day per pass rolls over month and year ends, so the six dates are
            // consecutive days.
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
            mYear = mCalendar.get(Calendar.YEAR);
            mMonth = mCalendar.get(Calendar.MONTH) + 1;
            mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        }
        titleName.setText("预订单");
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, mFragmentList);
        viewPage.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive.
        viewPage.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPage);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
