/*
 * Shows a paged list of orders fetched with status "4" from "biz/waimai/order/items", with
 * pull-to-refresh reloading page 1 and load-more appending the next page. The refresh layout's
 * listener calls request, whose HTTP callback either replaces or appends the adapter's data and
 * toggles the empty-state view. pageNum is shared between the listener and the callback: a refresh
 * sets it to 1, a load-more advances it, and a failure may step it back. Views are bound in
 * onCreateView and set up in onActivityCreated, and loading starts from onResume, the refresh
 * button or a RefreshEvent.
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
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.activity.ReplyReminderActivity;
import com.dorronor.waimaibiz.adapter.OrderReminderAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ReminderFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private OrderReminderAdapter mAdapter;

    /**
     * The 1-based page of the latest request; the response handler reads it to choose between
     * replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Set in onResume and never cleared here, so after the first resume lazyLoad depends only on
     * isVisible.
     */
    private boolean isPrepared=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so onEventMainThread can fire whenever
        // the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder_order, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        isPrepared=true;
        lazyLoad();
    }

    /**
     * Re-requests whatever page pageNum currently holds, without resetting it.
     */
    public void requestdata() {
        request("biz/waimai/order/items", "4", pageNum);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views bound in onCreateView, which runs before onActivityCreated.
        initData();
    }

    private void initData() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(getActivity());
        refreshLayout.setBottomView(footerView);
        // The 4 matches the status sent in requests and the "type" extra given to
        // OrderDetailActivity.
        mAdapter = new OrderReminderAdapter(getActivity(), 4);
        mAdapter.setChangeListener(new OrderReminderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                // position indexes the adapter's own data list, so the row's order_id is passed to
                // the reply screen.
                Item item = mAdapter.getDatas().get(position);
                // Only the "reminder" button action is handled; any other type is ignored.
                if ("reminder".equals(type)) {
                    Intent intent = new Intent(getActivity(), ReplyReminderActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_id", item.order_id);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The empty-state view is hidden while reloading; the response handler shows it
                // again if the total count is "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/items", "4", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the response arrives, and stepped back if the request fails.
                pageNum++;
                request("biz/waimai/order/items", "4", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * Sends {"status": status, "page": page} as the request body; the callbacks run later, after
     * pageNum may have changed.
     */
    public void request(String url, String status, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(url, params.toString(),new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both indicators are finished whichever gesture started the request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    Data data = response.data;
                    List<Item> items = data.items;
                    // This reads pageNum when the response arrives, not the page argument. For
                    // example, after a load-more sets pageNum to 2, its response is appended.
                    if (pageNum == 1) {
                        mAdapter.setDatas(items);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.appendDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // The total count is compared as the string "0", so only that exact value
                    // shows the empty-state view.
                    if ("0".equals(data.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String text) {
                // The page counter is stepped back only if the failed page is still the current
                // one. For example, if a load-more moves pageNum from 2 to 3 and page 3 fails,
                // pageNum returns to 2 and the next load-more asks for 3 again. A failed page 1,
                // or a stale page after a refresh reset pageNum to 1, leaves pageNum alone.
                if (page > 1 && page == pageNum) {
                    pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }
        });
    }
    @Override
    protected void lazyLoad() {
        // isVisible comes from the base fragment. Both flags must be set, so nothing loads before
        // the first onResume.
        if(!isVisible||!isPrepared){
            return;
        }
        // Reset here as well as in onRefresh, so pageNum is already 1 before the refresh starts.
        pageNum=1;
        refreshLayout.startRefresh();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only a RefreshEvent whose message is "3" reloads this list; other messages are ignored.
        if ("3".equals(event.getMsg())) {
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
        // The method is bound only to bt_refresh, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
            default:
                break;
        }
    }
}
