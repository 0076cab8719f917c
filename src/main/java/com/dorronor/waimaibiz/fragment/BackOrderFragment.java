/*
 * Shows a paged, pull-to-refresh list of orders with status "5" from "biz/waimai/order/items", and
 * lets the user refuse or grant a refund for a row through a dialog. The views are bound in
 * onCreateView, wired in onActivityCreated, and the first load starts in onResume through
 * lazyLoad. Refresh and load-more both go through request, with pageNum as shared state that
 * decides whether a reply replaces or extends the list and whether it is stale. A row action
 * stores its order in the item field, which the dialog buttons read later; a completed action, a
 * RefreshEvent "4" or the refresh button each start a new refresh.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.dorronor.waimaibiz.adapter.OrderBackAdapter;
import com.dorronor.waimaibiz.dialog.BackDialog;
import com.dorronor.waimaibiz.dialog.RefuseDialog;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BackOrderFragment extends CustomerBaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Current page: set to 1 by refresh, raised by load-more, lowered again when that load fails,
     * and checked in every list reply.
     */
    private int pageNum = 1;
    private OrderBackAdapter mAdapter;
    /**
     * Set in onResume; lazyLoad needs it together with isVisible before it loads.
     */
    private boolean isPrepared = false;
    /**
     * Holds only the last page received, because each successful reply overwrites it.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * Row chosen by the last refuse or refund action; the dialogs read its order_id and amount
     * when confirmed.
     */
    Item item;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are received for the fragment's whole
        // life.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_back_order, null);
        ButterKnife.bind(this, root);
        return root;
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
        // initData runs after onCreateView has bound the views, so refreshLayout and listView are
        // set by then.
        initData();
    }

    private void initData() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        // The 5 given to the adapter matches the status "5" in the requests and the "type" extra
        // for the detail screen.
        mAdapter = new OrderBackAdapter(getActivity(), 5);
        // startRefresh runs the onRefresh handler below, so this reloads from page 1.
        mAdapter.setOnSanfangOrderChangeListener(() -> refreshLayout.startRefresh());
        mAdapter.setChangeListener(new OrderBackAdapter.OnChangeListener() {
            @Override
            public void change(String type, int pos) {
                // Stored in the field and not passed on, because the dialog's confirm listener
                // reads it when clicked.
                item = mAdapter.getDatas().get(pos);
                if ("refuse".equals(type)) {
                    showRefuseDialog("refuse");
                } else if ("back".equals(type)) {
                    showBackDialog("back");
                }
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local item shadows the field, so opening a detail screen leaves the dialog
                // target unchanged.
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The empty view is hidden while loading; the reply decides whether it comes back.
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/items", "5", pageNum);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // pageNum is incremented before the request and rolled back on failure.
                pageNum++;
                // For example, after page 1 a load-more asks for page 2; if that fails, pageNum
                // goes back to 1.
                request("biz/waimai/order/items", "5", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * 订单列表 公用请求
     */
    public void requestData() {
        // Re-fetches the current pageNum without resetting it, so after two load-mores it asks for
        // page 3.
        request("biz/waimai/order/items", "5", pageNum);
    }


    /**
     * 订单列表 公用请求退款
     */
    public void request(String url, String status, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For page 2 the body is {"status":"5","page":2}.
            jsonObject.put("status", status);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // A reply for a page that is no longer current is dropped.
                if (page != pageNum) {
                    return;
                }
                // Both indicators are stopped whatever started the request, since one method
                // serves refresh and load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    Data data = response.data;
                    items = data.items;
                    // Page 1 replaces the adapter's rows; any later page is appended after them.
                    if (pageNum == 1) {
                        mAdapter.setDatas(items);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.appendDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // total_count is compared as the string "0"; any other value, null included,
                    // hides the empty view.
                    if ("0".equals(data.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int error_code, String msg) {
                // Only a load-more that is still current is rolled back: if pageNum is 3 and page
                // 3 fails it becomes 2, but if a refresh reset it to 1 meanwhile it stays 1.
                if (page > 1 && page == pageNum) {
                    pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed, so a fragment that is resumed but not visible does not load.
        if (!isVisible || !isPrepared) {
            return;
        }
        // onRefresh sets pageNum to 1 again, so this assignment only matters before that handler
        // runs.
        pageNum = 1;
        refreshLayout.startRefresh();
    }


    /**
     * Posts the order id and reply text to url; the progress dialog shown here is dismissed in
     * both callbacks.
     */
    public void requestChange(String url, String orderId, String reply, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(url, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // A reply whose error is not "0" shows the server message and does not refresh the
                // list.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                // The type only picks the message; both types refresh the list from page 1.
                if ("refuse".equals(type)) {
                    refreshLayout.startRefresh();
                    ToastUtil.show(getActivity(), "拒绝成功");
                } else if ("back".equals(type)) {
                    refreshLayout.startRefresh();
                    ToastUtil.show(getActivity(), "退款成功");
                }
            }

            @Override
            public void onFailure(int error_code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });


    }

    /**
     * 拒绝弹出框
     */
    public void showRefuseDialog(String type) {
        RefuseDialog refuseDialog = new RefuseDialog(getActivity());
        refuseDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseDialog.dismiss();
            }
        });
        refuseDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = refuseDialog.getContent();
                // With an empty reason no request is sent and the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(getActivity(), "请输入拒绝退款原因");
                } else {
                    // item.order_id comes from the row whose action opened this dialog.
                    requestChange("biz/waimai/order/refund_refused", item.order_id, content, type);
                    refuseDialog.dismiss();
                }
            }
        });
        refuseDialog.show();
    }

    /**
     * 退款弹出框
     */
    public void showBackDialog(String type) {
        BackDialog backDialog = new BackDialog(getActivity());
        // The dialog is filled with the order's amount; whatever getContent returns on confirm is
        // sent as the reply.
        backDialog.setContent(item.amount);
        backDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
        backDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = backDialog.getContent();
                // The dialog closes before the request, while the progress dialog covers the wait.
                backDialog.dismiss();
                requestChange("biz/waimai/order/refund", item.order_id, content, type);
            }
        });
        backDialog.show();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the message "4" triggers a refresh; every other message is ignored.
        if ("4".equals(event.getMsg())) {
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
        // Only the refresh button is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }
}
