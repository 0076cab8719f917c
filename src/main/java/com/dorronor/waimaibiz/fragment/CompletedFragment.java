/*
 * Shows one page-by-page list of orders from the "biz/waimai/order/items" endpoint with status 7,
 * inside a pull-to-refresh layout that also loads more as the end is reached. Every reload goes
 * through refreshLayout.startRefresh, which runs onRefresh and resets to page one, while
 * onLoadMore advances the page. request posts status and page; its callback replaces the rows for
 * page one or appends them, toggles the empty view by the total count and stops both spinners.
 * pageNum is shared by the listeners and the callbacks. EventBus registration lasts from onCreate
 * to onDestroy so other screens can ask for a reload.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedFragment extends CustomerBaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;


    /**
     * The page last asked for: 1 after each refresh, raised by load-more and lowered again when
     * that page fails.
     */
    private int pageNum = 1;
    private OrderAdapter mAdapter;
    /**
     * Set in onResume, which the lifecycle runs after onActivityCreated, so the lazyLoad call
     * there comes after initData has built the adapter and listeners.
     */
    private boolean isPrepared = false;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads page one, provided the inherited isVisible flag is
        // also set.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomView);

        // The same status value 7 goes to the adapter, to the detail screen and into every
        // request.
        mAdapter = new OrderAdapter(getActivity(), 7);
        listView.setAdapter(mAdapter);
        // A change reported by the adapter does not edit rows in place; it reloads the list from
        // page one.
        mAdapter.setOnSanfangOrderChangeListener(() -> {
            refreshLayout.startRefresh();
        });
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String tag, int position) {
                Item bean = mAdapter.getDatas().get(position);
                // Only the "eva_reply" tag is acted on; any other tag is ignored after the item is
                // looked up.
                if ("eva_reply".equals(tag)) {
                    Intent intent = new Intent(getActivity(), EvaluationReplyActivity.class);
                    intent.putExtra("comment_id", bean.comment_info.comment_id);
                    startActivity(intent);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item bean = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("order_id", bean.order_id);
                startActivity(intent);
            }

        });


        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Hidden while loading; the reply's total count decides whether it shows again.
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/items", "" + 7, pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back on failure.
                pageNum++;
                request("biz/waimai/order/items", "" + 7, pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }


    @Override
    protected void lazyLoad() {
        // Both the inherited visibility flag and isPrepared must be true, otherwise nothing is
        // loaded now.
        if (!isVisible || !isPrepared) {
            return;
        } else {
            pageNum = 1;
            refreshLayout.startRefresh();
        }
    }


    public void request(String url, String type, int pageCurrent) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The status goes as a string and the page as a number; a JSONException is only logged
            // and the request is still sent.
            jsonObject.put("status", type);
            jsonObject.put("page", pageCurrent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // A reply for a page that is no longer current is dropped.
                if (pageCurrent != pageNum) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    Data result = response.data;
                    List<Item> items =  result.items;
                    // pageCurrent equals pageNum here, so page 1 replaces the rows and any later
                    // page is appended.
                    if (pageNum == 1) {
                        mAdapter.setDatas(items);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.appendDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // total_count is compared as text, so a null count leaves the empty view
                    // hidden.
                    if ("0".equals(result.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Example: with page 2 shown, load-more asks for 3; if that fails pageNum goes
                // back to 2 and the next load-more asks for 3 again. A page-1 failure, or one for
                // a request superseded by a refresh, leaves pageNum alone.
                if (pageCurrent > 1 && pageCurrent == pageNum) {
                    pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {

        // Only events whose message is "l1" reload this list; other RefreshEvents are ignored.
        if ("l1".equals(event.getMsg())) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                 // Runs the same refresh as a pull-down, so page one is fetched and the empty view
                 // is hidden first.
                 refreshLayout.startRefresh();
                break;
        }
    }
}
