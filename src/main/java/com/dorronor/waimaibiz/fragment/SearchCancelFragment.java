/*
 * Lists orders with status "8" for the date passed in the fragment arguments, loading them page by
 * page from "biz/waimai/order/items" with pull-to-refresh and load-more. The refresh listener
 * resets or advances pageNum and calls request. The HTTP callback replaces or appends the adapter
 * data and toggles the empty-state view, reading the same pageNum. Both callbacks return early
 * once the view is gone, because onDestroyView unbinds the views.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCancelFragment extends CustomerBaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private OrderAdapter mAdapter;

    private int pageNum = 1;
    /**
     * Read once in onCreate. It stays null without arguments, and then JSONObject.put drops the
     * "date" key from the request.
     */
    private String date;
    private boolean isPrepared = false;
    /**
     * The unbinder is kept from bind so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            date = arguments.getString("date");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        LoadingView footerView = new LoadingView(getActivity());
        refreshLayout.setBottomView(footerView);

        // The 8 matches the status sent in requests and the "type" extra passed to
        // OrderDetailActivity.
        mAdapter = new OrderAdapter(getActivity(), 8);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 8);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/items", "8", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advanced before the response arrives; a failure steps it back.
                pageNum++;
                request("biz/waimai/order/items", "8", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);

    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base fragment, and isPrepared is first set in onResume, so no
        // request starts before the fragment has resumed.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    public void request(String url, String status, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("page", page);
            // The same date goes with every page, so refreshes and load-mores stay within one
            // day's list.
            params.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(url, params.toString(),new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // A response can arrive after onDestroyView has unbound the views; getView() is
                // null then, and this return keeps the handler from touching cleared fields.
                if (getView() == null) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                List<Item> items = data.items;
                // Replace or append is chosen from pageNum at response time; for example, after a
                // refresh pageNum is 1, so the list is replaced.
                if (pageNum == 1) {
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }
                // Only the exact string "0" shows the empty-state view.
                if ("0".equals(data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String text) {
                if (getView() == null) {
                    return;
                }
                // This steps back only if the failed page is still current. For example, a failed
                // page 3 after a load-more from 2 returns pageNum to 2, while a failed page 1
                // leaves it alone.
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
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears listView, refreshLayout and llNoData and detaches the button listener, so
        // view access after this point needs the getView() checks above.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_refresh)
    public void onViewClicked() {
        // pageNum is reset before startRefresh; the onRefresh callback also sets it to 1.
        pageNum=1;
        refreshLayout.startRefresh();
    }
}
