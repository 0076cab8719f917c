/*
 * Lists the fans from the "biz/member/fans" endpoint page by page in a pull-to-refresh layout that
 * also loads more near the end; tapping a row opens CustomerDetailsActivity with that entry's uid.
 * initData builds the adapter and listeners, then marks the fragment prepared and calls lazyLoad,
 * which starts a refresh only while visible and before any reply has succeeded. onRefresh resets
 * pageNum to 1 and onLoadMore raises it, and the shared callback replaces the rows for page one
 * and appends otherwise.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.CustomerDetailsActivity;
import com.dorronor.waimaibiz.adapter.CustomerAdapter;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FansFragment extends CustomerBaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private CustomerAdapter adapter;
    private int pageNum = 1;
    private boolean isPrepared = false;
    /**
     * Set by the first successful reply; after that lazyLoad returns without loading.
     */
    private boolean mHasLoadedOnce = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        adapter = new CustomerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current rows, whose uid is passed on to the
                // details screen.
                Item bean = adapter.getDatas().get(position);
                Intent intent = new Intent(getActivity(), CustomerDetailsActivity.class);
                intent.putExtra("uid", bean.uid);
                startActivity(intent);
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                request("biz/member/fans", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageNum++;
                request("biz/member/fans", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
        // Set only once the listeners are attached, so the refresh that lazyLoad starts reaches
        // onRefresh and sends page 1.
        isPrepared = true;
        lazyLoad();

    }

    @Override
    protected void lazyLoad() {
        // Loading needs all three: visible, prepared and no success yet; a call before initData
        // therefore does nothing.
        if (!isVisible || mHasLoadedOnce || !isPrepared) {
            return;
        } else {
            pageNum = 1;
            refreshLayout.startRefresh();
        }
    }

    public void request(String url, int pageCurrent) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A failing put is only logged; the request still goes out with an empty object.
            jsonObject.put("page", pageCurrent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Set before the rows are handled, so even an empty first page counts as loaded.
                mHasLoadedOnce = true;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                List<Item> items =  response.data.items;
                // The shared pageNum chooses the action: 1 replaces the rows, a higher page
                // appends them.
                if (pageNum == 1) {
                    adapter.setDatas(items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(items);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the spinners are stopped; the list keeps the rows it already had.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }
}
