/*
 * Shows the paged, pull-to-refresh list of orders with status "2" and lets each row start an order
 * action on the server. onCreateView binds the views, initData in onActivityCreated sets up the
 * header, footer, adapter and listeners, and onResume lets lazyLoad start the first refresh.
 * Refresh and load-more both call request, which replaces or appends adapter data according to
 * pageNum. Row actions reported by the adapter go through requestChange, which starts a new
 * refresh on success. Between onCreate and onDestroy the fragment is registered on the default
 * EventBus, and a RefreshEvent with message "1" also starts a refresh.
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
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zj.btsdk.BluetoothService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送中界面
 */
public class SendOrderFragment extends CustomerBaseFragment {


    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private OrderAdapter mAdapter;
    private BluetoothService btService;
    /**
     * Page being shown or loaded. A value of 1 makes a successful reply replace the adapter data,
     * and higher values make it append.
     */
    private int pageNum = 1;

    /**
     * Becomes true in onResume. Until then lazyLoad returns without loading.
     */
    private boolean isPrepared = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Keeping both in these matching lifecycle calls
        // registers the subscriber exactly once per instance.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_order, null);
        ButterKnife.bind(this, view);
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
        // Runs after the views are bound and before onResume, so the refresh listener exists by
        // the time lazyLoad starts a refresh.
        initData();
    }

    private void initData() {
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }

        SinaRefreshView headView = new SinaRefreshView(getActivity());
        headView.setArrowResource(R.mipmap.arrow);
        headView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // Adapter type 2 matches the status in list requests and the type passed to the detail
        // screen.
        mAdapter = new OrderAdapter(getActivity(), 2);
        mAdapter.setOnSanfangOrderChangeListener(() -> refreshLayout.startRefresh());
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                // The row is looked up before the type check, using the position reported by the
                // adapter.
                Item item = mAdapter.getDatas().get(position);
                // Each action type maps to its own endpoint. The same type string is passed on so
                // that the success toast can match it. Unknown types send nothing.
                if ("shop_send".equals(type)) {
                    requestChange("biz/waimai/order/pei", item.order_id, "shop_send");
                } else if ("shop_qiang".equals(type)) {
                    requestChange("biz/v3/waimai/order/qiang", item.order_id, "shop_qiang");
                } else if ("complete".equals(type)) {
                    requestChange("biz/waimai/order/delivered", item.order_id, "complete");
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
                intent.putExtra("type", 2);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Hidden while loading. request's success handler shows it again if total_count is
                // "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/items", "2", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is raised before the request and lowered again on failure.
                pageNum += 1;
                request("biz/waimai/order/items", "2", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);

    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited from the base class. Both it and isPrepared must be true.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    /**
     * Posts status and page as JSON. The callbacks capture page so that replies can be matched
     * against pageNum.
     */
    public void request(String url, String status, int page) {

        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestUtil.httpRequest(url, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // A reply for a page that is no longer current is dropped.
                if (page != pageNum) {
                    return;
                }
                // Both finishers run because this one handler serves both refresh and load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Any exception while applying the reply, for example from a null data field, is
                // caught and turned into a short toast.
                try {
                    Data data = bizResponse.data;
                    List<Item> items = data.items;
                    // Stale pages were already dropped, so pageNum equals page here. Page 1
                    // replaces the list, and for example page 2 appends to it.
                    if (pageNum == 1) {
                        mAdapter.setDatas(items);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.appendDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Only the exact string "0" shows the empty state.
                    if ("0".equals(data.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT)
                            .show();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed load-more lowers pageNum only while that page is still current. For
                // example, page 4 fails with pageNum 4, pageNum becomes 3, and the next load-more
                // retries page 4.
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

    /**
     * Sends one order action carrying only the order id, and shows a progress dialog until either
     * callback dismisses it. If the reply's error is "0", the list is reloaded and a toast for the
     * action type is shown. Otherwise the server's message is shown.
     */
    public void requestChange(String url, String orderid, String type) {

        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();

        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(url, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // The dialog is dismissed before the view check, so it closes even when the
                // fragment's view is gone.
                ProgressDialogUtil.dismiss();
                if (getView() == null) {
                    return;
                }
                if (!"0".equals(bizResponse.error)) {
                    ToastUtil.show(getActivity(), bizResponse.message);
                    return;
                }
                // Starting a refresh goes back to page 1 through onRefresh, so the changed order
                // shows its new state.
                refreshLayout.startRefresh();
                if ("shop_send".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("shop_qiang".equals(type)) {
                    // shop_qiang shows the same start-delivery string as shop_send.
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("complete".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.配送完成), R.mipmap.ic_success);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        // Only bt_refresh is bound to this method, so the default branch never does anything.
        switch (view.getId()) {
            case R.id.bt_refresh:
                // pageNum is not reset here. onRefresh sets it to 1 when the refresh begins.
                refreshLayout.startRefresh();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the message "1" triggers a reload. Other RefreshEvent messages are ignored.
        if ("1".equals(event.getMsg())) {
            refreshLayout.startRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
