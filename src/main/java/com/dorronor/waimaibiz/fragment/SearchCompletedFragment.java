/*
 * Shows a paged, pull-to-refresh list of orders with status "7", filtered by a date taken from the
 * fragment arguments. Setup runs in stages: onCreate reads the date, onCreateView inflates and
 * binds the views, and onActivityCreated builds the refresh header, footer, adapter and listeners.
 * onResume then marks the fragment prepared and calls lazyLoad. Every load goes through the
 * refresh layout: a refresh resets pageNum to 1 and a load-more raises it, and both call request.
 * request's callback replaces or appends adapter data according to pageNum and toggles the
 * empty-state view, while taps on rows or on reply actions open other activities.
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
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity;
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

/**
 * 搜索已完成界面
 */
public class SearchCompletedFragment extends CustomerBaseFragment {


    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private OrderAdapter mAdapter;
    /**
     * Read once from the arguments in onCreate and sent with every list request. It stays null
     * when the fragment has no arguments.
     */
    private String date;
    /**
     * Page being shown or loaded. A value of 1 makes the next successful reply replace the adapter
     * data, and higher values make it append.
     */
    private int pageNum = 1;

    /**
     * Kept from ButterKnife.bind so that onDestroyView can null the bound view fields and remove
     * the button listener.
     */
    private Unbinder unbinder;
    /**
     * Set only in onResume, so lazyLoad does nothing until the fragment has resumed at least once.
     */
    private boolean isPrepared = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            date = bundle.getString("date");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, null);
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
        // initData needs the views bound in onCreateView. It runs before onResume, so the refresh
        // listener already exists when lazyLoad starts a refresh.
        initData();
    }


    private void initData() {

        SinaRefreshView headView = new SinaRefreshView(getActivity());
        headView.setArrowResource(R.mipmap.arrow);
        headView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // Adapter type 7 matches the status sent in list requests and the type passed to the
        // detail screen.
        mAdapter = new OrderAdapter(getActivity(), 7);
        // Any order change reported by the adapter reloads the list by starting a refresh, which
        // goes back to page 1.
        mAdapter.setOnSanfangOrderChangeListener(() -> refreshLayout.startRefresh());
        mAdapter.setChangeListener((tag, position) -> {
            // Only the "eva_reply" tag is handled: the comment id of the row at that position goes
            // to the reply screen. Other tags are ignored.
            if ("eva_reply".equals(tag)) {
                startActivity(new Intent(getActivity(), EvaluationReplyActivity.class)
                        .putExtra("comment_id", mAdapter.getDatas().get(position).comment_info.comment_id));
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter data directly, since no header views are added
                // to this list.
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The empty-state view is hidden while loading. request's success handler shows it
                // again if total_count is "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/items", "7", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is raised before the request; a failure lowers it again.
                pageNum += 1;
                request("biz/waimai/order/items", "7", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);

    }


    @Override
    protected void lazyLoad() {
        // Both flags must be true. isVisible comes from the base class.
        if (!isVisible || !isPrepared) {
            return;
        }
        // onRefresh, which the refresh layout calls, also sets pageNum to 1, so the first page is
        // requested either way.
        pageNum = 1;
        refreshLayout.startRefresh();
    }


    /**
     * Builds a JSON body with status, page and date and posts it to url. The callbacks capture
     * page so that they can tell which load a reply belongs to.
     */
    public void request(String url, String status, int page) {

        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("page", page);
            object.put("date", date);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        HttpRequestUtil.httpRequest(url, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // The view may be gone by the time the reply arrives. The bound fields have then
                // been nulled by unbind, so the handler must stop here.
                if (getView() == null) {
                    return;
                }
                // Both finishers are called because this one handler serves both refresh and
                // load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                Data data = bizResponse.data;
                List<Item> items = data.items;
                // The branch reads the current pageNum, not the page that was sent. For example,
                // with pageNum 1 the items replace the list, and with pageNum 3 they are appended.
                if (pageNum == 1) {
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }

                // Only the exact string "0" shows the empty state. Any other count, including a
                // missing one, hides it.
                if ("0".equals(data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                // Only a failed load-more is rolled back, and only while its page is still
                // current. For example, page 3 fails while pageNum is 3, so pageNum drops to 2 and
                // the next load-more asks for page 3 again. A failed page 1 leaves pageNum alone.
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
        // Nulls the bound views and detaches the button listener. The getView checks in request
        // keep late replies from touching them.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_refresh)
    public void onViewClicked() {
        pageNum = 1;
        refreshLayout.startRefresh();
    }
}
