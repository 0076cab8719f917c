/*
 * Lists orders of status "3" in a pull-to-refresh list with paging and an empty-state panel, and
 * lets the user redeem an order by a typed or scanned code. Loading always goes through the
 * refresh layout. lazyLoad, the bt_refresh button, an adapter callback and RefreshEvent "2" call
 * startRefresh and rely on the layout's onRefresh callback, which resets pageNum to 1 and requests
 * page 1; onLoadMore increments pageNum for the next page. Each reply replaces or appends the
 * adapter's items depending on pageNum. showScanDialg collects a code, requestCodeGet posts it and
 * opens the resume screen with the returned data. The fragment is registered with EventBus from
 * onCreate to onDestroy.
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
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.activity.WaimaiResumeActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.dialog.SecondCodeDialog;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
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

/**
 * 入口：待自提
 */

public class TakeOrderFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;


    /**
     * Filled from request replies. The adapter is built with the same 3 that is sent as status and
     * passed as the detail screen's type.
     */
    private OrderAdapter mAdapter;
    /**
     * Page of the newest request. onSuccess reads this field, not the page argument, to choose
     * between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Set in onResume; lazyLoad does not load until it is true, so the views bound in onCreateView
     * and set up in onActivityCreated exist by then.
     */
    private boolean isPrepared = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; events reach this fragment only between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_order, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        // Runs on every resume, so returning to the fragment while it is visible reloads page 1.
        lazyLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        /**
         * 下拉刷新
         */
        final SinaRefreshView header = new SinaRefreshView(getActivity());
        header.setArrowResource(R.mipmap.arrow);
        header.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(header);


        /**
         * 上拉加载
         */
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        mAdapter = new OrderAdapter(getActivity(), 3);
        // When the adapter reports a change to a third-party order, the whole list is reloaded
        // from page 1 through the refresh layout.
        mAdapter.setOnSanfangOrderChangeListener(() -> refreshLayout.startRefresh());
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                Item item = mAdapter.getDatas().get(position);
                // Only the "verifi" action opens the code dialog; other actions are ignored
                // here.
                if ("verifi".equals(type)) {
                    showScanDialg();
                }
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current list directly; the detail screen receives
                // that item's order id.
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });


        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                // Resetting here makes a pull-down replace the list rather than append to it.
                pageNum = 1;
                request("biz/waimai/order/items", "3", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is bumped before the request; a failed load-more steps it back.
                pageNum++;
                request("biz/waimai/order/items", "3", pageNum);
            }
        });

        // Load-more fires on reaching the bottom and goes through onLoadMore, which increments
        // pageNum.
        refreshLayout.setAutoLoadMore(true);
    }


    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class; loading happens only when both flags are true.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        // This starts the pull-down indicator, and the listener's onRefresh performs the actual
        // page-1 request.
        refreshLayout.startRefresh();
    }

    /**
     * Sends status and page as a JSON body.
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
            public void onSuccess(BizResponse response) {
                // Both indicators are stopped first, so the UI settles even if reading the reply
                // throws below.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    Data data = response.data;
                    List<Item> items = data.items;
                    // Example: after a load-more, pageNum is 2, so the new items are appended
                    // after page 1's instead of replacing them.
                    if (pageNum == 1) {
                        mAdapter.setDatas(items);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.appendDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // total_count is compared as a string. "0" shows the empty panel; any other
                    // value, including a missing one, hides it.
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
            public void onFailure(int code, String message) {
                // Steps back only when this reply belongs to the latest load-more. If page 3 fails
                // while pageNum is still 3, pageNum becomes 2 and the next load-more asks for page
                // 3 again. If a pull-down has reset pageNum to 1 in the meantime, nothing changes.
                if (page > 1 && page == pageNum) {
                    pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                // Reloads page 1 through the refresh layout, like a pull-down.
                refreshLayout.startRefresh();
                break;
        }
    }

    /**
     * 输入核销码提取订单
     */
    public void showScanDialg() {
        SecondCodeDialog secondCodeDialog = new SecondCodeDialog(getActivity());
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = secondCodeDialog.getCode();
                // An empty code shows a message and sends nothing; the dialog is dismissed in both
                // cases.
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(getActivity(), getString(R.string.核销码不能为空));
                } else {
                    requestCodeGet("biz/quan/get", code);
                }
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning continues in ScanOrderActivity; this dialog is dismissed and does not
                // receive the scan result.
                Intent intent = new Intent(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }

    public void requestCodeGet(String url, String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = object.toString();
        // Dismissed first in both callbacks, before the view check, so it closes even when the
        // fragment has lost its view.
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(url, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // The fragment's view may be gone by the time the reply arrives; in that case
                // nothing is shown or started.
                if (getView() == null) {
                    return;
                }
                // An error value of "0" means success; any other value shows the server's message
                // and stays on this screen.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                Data data = response.data;
                Intent intent = new Intent(getActivity(), WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                // The reply's data travels to the resume screen as a Serializable extra under
                // "data".
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int code, String message) {
                ProgressDialogUtil.dismiss();
                if (getView() == null) {
                    return;
                }
                ToastUtil.show(getActivity(), "网络异常！");
            }
        });
    }

    /**
     *
     * @param event 更新数据广播
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only message "2" reloads the list; other messages are ignored.
        if ("2".equals(event.getMsg())) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
