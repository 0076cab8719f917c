/*
 * Shows the orders of one date, passed in the launching Intent's "date" extra, as two tabs: a
 * completed list and a cancelled list, each a fragment given the same date argument. onCreate
 * binds the views and then runs initData, which builds the fragments, connects the adapter,
 * ViewPager and TabLayout, and finally asks the server for counts. When the reply arrives, the
 * shared titles array is rewritten with those counts and passed back to the adapter so the tab
 * labels update.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderListFragmentAdapter;
import com.dorronor.waimaibiz.fragment.SearchCancelFragment;
import com.dorronor.waimaibiz.fragment.SearchCompletedFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按日期显示订单列表（已完成、已取消两个Fragment）
 */
public class OrderDateSearch extends BaseActivity {

    @BindView(R.id.tableLayout) TabLayout tableLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.title_name) TextView titleName;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private OrderListFragmentAdapter mAdapter;
    /**
     * Tab labels in fragment order. Index 0 is the completed tab and index 1 the cancelled tab,
     * which request relies on when it writes the counts.
     */
    CharSequence[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_date);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The date is used three ways: as the screen title, as the fragments' argument and as the
        // count request's parameter.
        String date = intent.getStringExtra("date");

        titles = new CharSequence[]{
                getString(R.string.已完成),
                getString(R.string.已取消)
        };
        titleName.setText(date);

        // Both fragments share one Bundle, so each reads the same "date" argument.
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        SearchCompletedFragment completedFragment = new SearchCompletedFragment();
        completedFragment.setArguments(bundle);
        SearchCancelFragment cancelFragment = new SearchCancelFragment();
        cancelFragment.setArguments(bundle);
        mFragmentList.add(completedFragment);
        mFragmentList.add(cancelFragment);


        // The adapter gets the same titles array that request later rewrites in place.
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, mFragmentList);
        viewPager.setAdapter(mAdapter);
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);

        //更新标题
        request("biz/waimai/order/total_count", date);

    }

    @OnClick({R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

        }
    }

    /**
     * Posts {"date": date} to the given action. On success the reply's complete_count and
     * cancel_count are appended to the tab labels; on failure the labels keep their plain text.
     */
    public void request(String actionname, String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(actionname, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                Data data = response.data;

                // For example, counts of 12 and 3 turn the labels into the completed text followed
                // by "(12)" and the cancelled text followed by "(3)".
                titles[0] = getString(R.string.已完成) + "(" + data.complete_count + ")";
                titles[1] = getString(R.string.已取消) + "(" + data.cancel_count + ")";
                mAdapter.setData(titles);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int error, String failure) {

            }
        });
    }

}
