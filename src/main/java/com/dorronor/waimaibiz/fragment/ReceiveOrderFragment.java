/*
 * Shows the orders waiting to be accepted, pages them from biz/waimai/order/items, and lets the
 * user accept an order, cancel it or open it. Pull-to-refresh, lazyLoad, the refresh button and
 * both EventBus handlers all go through refreshLayout.startRefresh, whose onRefresh resets pageNum
 * to 1 and calls request. Loading more raises pageNum instead. The shared pageNum then decides, in
 * request's callback, whether a reply replaces or extends the adapter's list. Accepting goes
 * through requestChange, which may chain a detail fetch for printing. Cancelling opens a reason
 * popup that reads the refuse list loaded in initData.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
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
import com.dorronor.waimaibiz.adapter.gridleAdapter;
import com.dorronor.waimaibiz.dialog.TipDialog;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.BtPrintUtil;
import com.dorronor.waimaibiz.utils.PrintUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待接单
 * <p>
 * Fragment for orders still waiting to be accepted; every list request uses status "1".
 */
public class ReceiveOrderFragment extends CustomerBaseFragment {
    public static final String TAG = "ReceiveOrderFragment";
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.layout)
    LinearLayout Toplayout;
    private TipDialog dialog;
    private BluetoothService btService;
    private OrderAdapter mAdapter;
    /**
     * Page of the latest list request. When it is 1, the next successful reply replaces the
     * adapter's data; when it is higher, the reply is appended. onRefresh, requestData, lazyLoad
     * and the cancel callback set it back to 1.
     */
    private int pageNum = 1;
    /**
     * Set in onResume. lazyLoad needs both this flag and the inherited isVisible before it loads
     * anything.
     */
    private boolean isPrepared = false;
    private PopupWindow CancelPopuwindow;
    /**
     * Refusal reasons from biz/waimai/app/config, filled asynchronously by requestRefuse. The
     * cancel popup builds its grid adapter over this list.
     */
    private ArrayList<String> refuse = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The two @Subscribe handlers receive events only
        // while the fragment is registered.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_order, null);
        // Fills listView, refreshLayout, llNoData and Toplayout, and hooks bt_refresh to onClick;
        // initData relies on these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view is bound, because initData configures listView and refreshLayout.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        // Each resume may reload from page 1 if the tab is visible.
        lazyLoad();
    }

    /**
     * startRefresh triggers onRefresh, which also sets pageNum to 1 and requests page 1.
     */
    public void requestData() {
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    /**
     * Loads the refusal reasons and takes the Bluetooth service from MainActivity if an instance
     * exists. It then builds the refresh header and footer and the adapter, and connects the
     * adapter, list and refresh listeners.
     */
    private void initData() {
        requestRefuse();
        if (MainActivity.instance != null) {
            // btService stays null when MainActivity.instance is null; it is used only for
            // printing in requestChange.
            btService = MainActivity.instance.getService();
        }
        dialog = new TipDialog(getActivity());
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView footerView = new LoadingView(getActivity());
        refreshLayout.setBottomView(footerView);

        mAdapter = new OrderAdapter(getActivity(), 1);
        // The adapter's OnSanfangOrderChange callback reloads the whole list through the refresh
        // header.
        mAdapter.setOnSanfangOrderChangeListener(() -> refreshLayout.startRefresh());

        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, final int position) {
                // position indexes the adapter's current data. A cancel opens the reason popup,
                // and a receive accepts the order.
                final Item item = mAdapter.getDatas().get(position);
                if ("cancel".equals(type)) {
                    showCancelPupwindows(item.order_id);

                } else if ("receive".equals(type)) {
                    // A pei_time of "0" sends jiedan at once. Any other value is formatted by
                    // Utils.convertDate and shown in a confirm dialog, whose positive button sends
                    // the same jiedan request.
                    if (item.pei_time.equals("0")) {
                        requestChange("biz/waimai/order/jiedan", item.order_id, "receive");
                    } else {
                        dialog.setContent("预订单");
                        dialog.setText("该订单是预订单\n预计送达时间" + Utils.convertDate(item.pei_time, "MM-dd HH:mm"));
                        // The single TipDialog is reused, so each show replaces both listeners
                        // with ones bound to this item.
                        dialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestChange("biz/waimai/order/jiedan", item.order_id, "receive");
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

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
                // Opens OrderDetailActivity with the tapped order's id and type 1.
                intent.putExtra("type", 1);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The no-data panel is hidden while loading; request's callback shows it again
                // only when total_count is "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/items", "1", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page advances before the request; a failed request steps it back.
                pageNum++;
                request("biz/waimai/order/items", "1", pageNum);
            }
        });
        // With auto load-more on, onLoadMore can fire when the list reaches its end, without a
        // pull.
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * Appends the config's refuse list only when error is "0". Any exception while reading the
     * reply shows a toast instead of escaping the callback.
     */
    private void requestRefuse() {
        String path = "biz/waimai/app/config";
        HttpRequestUtil.httpRequest(path, null, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                try {
                    if (response.error.equals("0")) {
                        refuse.addAll(response.data.refuse);
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int rspCode, String msg) {
                Log.e(TAG, "onFailure: " + rspCode + ":" + msg);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }
        });
    }

    //弹出取消原因
    private void showCancelPupwindows(final String order_id) {
        //初始化popuwindows数据
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cancel_order, null);
        // A new full-screen, focusable popup is created on each cancel tap and stored in
        // CancelPopuwindow, which all three dismiss handlers read.
        CancelPopuwindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        CancelPopuwindow.setContentView(view);
        CancelPopuwindow.setOutsideTouchable(false);
        CancelPopuwindow.setBackgroundDrawable(new BitmapDrawable());
        CancelPopuwindow.setFocusable(true);
        CancelPopuwindow.setClippingEnabled(false);

        LinearLayout CancelLayout = (LinearLayout) view.findViewById(R.id.CancelLayout);
        // Tapping the CancelLayout area dismisses the popup without cancelling the order, as
        // btnCancel does below.
        CancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });
        //理由
        GridView grid = (GridView) view.findViewById(R.id.grid);
        final gridleAdapter reasonAdapter = new gridleAdapter(refuse, getContext());
        grid.setAdapter(reasonAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only the tapped position is recorded, and the adapter redraws to mark it, so a
                // later tap replaces the choice.
                reasonAdapter.setPostionFlag(position);
                reasonAdapter.notifyDataSetChanged();
            }
        });
        //edittext
        final EditText mResoneditText = (EditText) view.findViewById(R.id.edit_Text);

        if (CancelPopuwindow != null && !CancelPopuwindow.isShowing()) {
            // The popup is shown centred over Toplayout. The confirm listener is set right after,
            // before any tap can reach it.
            CancelPopuwindow.showAtLocation(Toplayout, Gravity.CENTER, 0, 0);
        }

        TextView mConfin = (TextView) view.findViewById(R.id.btn_true);
        mConfin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
                // The popup closes in both cases. The warning appears only when the text is empty
                // and no grid reason is chosen (flag -1).
                if (TextUtils.isEmpty(mResoneditText.getText()) && reasonAdapter.getPostionFlag() == -1) {
                    ToastUtil.show(getContext(), "请选择理由或输入内容");
                } else {
                    // The reason is the typed text followed directly by the chosen grid reason.
                    // For example, typing "late" with "busy" selected sends "latebusy", and either
                    // part may be empty. The getCount check keeps refuse.get from running on an
                    // empty grid.
                    String reason = mResoneditText.getText().toString();
                    if (reasonAdapter.getCount() > 0)
                        if (reasonAdapter.getPostionFlag() >= 0)
                            reason += refuse.get(reasonAdapter.getPostionFlag());
                    //提交数据
                    ProgressDialogUtil.showProgressDialog(getContext());
                    // The progress dialog opened here is dismissed in requestCancelOrder's success
                    // and failure callbacks.
                    requestCancelOrder(reason, order_id);
                }
            }
        });
    }

    //提交取消订单
    private void requestCancelOrder(String reason, String order_id) {
        try {
            JSONObject object = new JSONObject();
            object.put("order_id", order_id);
            object.put("reason", reason);
            String body = object.toString();
            HttpRequestUtil.httpRequest("biz/waimai/order/cancel", body, new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    ProgressDialogUtil.dismiss();
                    // Only error "0" counts as success. Any other value shows the server's
                    // message, and the list stays as it is.
                    if (response.error.equals("0")) {
                        ToastUtil.show(getContext(), "弃单成功！");
                        // Reloads page 1, resetting pageNum so onSuccess replaces the list.
                        pageNum = 1;
                        request("biz/waimai/order/items", "1", 1);
                    } else {
                        ToastUtil.show(getContext(), response.message);
                    }
                }

                @Override
                public void onFailure(int rspCode, String msg) {
                    ProgressDialogUtil.dismiss();
                }

                @Override
                public void goLogin() {
                    Utils.goLogin(getActivity());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts {status, page} to path. In the reply, the shared pageNum, not the page argument,
     * chooses between replacing and appending. For example, after onLoadMore has set pageNum to 2,
     * a successful reply appends its items.
     */
    public void request(String path, String status, int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest(path, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // A reply that comes after the tab's view is gone (the main screen closed) is dropped.
                if (getView() == null) {
                    return;
                }
                // Both indicators are finished whichever one started the call, so any pending
                // spinner stops.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    if ("0".equals(response.error)) {
                        Data data = response.data;
                        List<Item> list = data.items;
                        if (pageNum == 1) {
                            mAdapter.setDatas(list);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.appendDatas(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        // The empty panel follows the server's total_count, not the size of the
                        // list just received.
                        if ("0".equals(data.total_count)) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }
                        MainActivity.instance.upData(false);

                    } else if ("101".equals(response.error)) {
                        // Error "101" finishes the hosting activity. Other non-zero errors leave
                        // the list unchanged once the spinners have stopped.
                        getActivity().finish();

                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int rspCode, String msg) {
                // Only the page that onLoadMore advanced to is undone, and only if pageNum still
                // equals it. For example, a failed page 3 with pageNum 3 drops pageNum to 2, while
                // a failure after a refresh has reset pageNum to 1 leaves it alone.
                if (page > 1 && page == pageNum) {
                    pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Log.e(TAG, "onFailure: " + rspCode + ":" + msg);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    /**
     * Sends order_id to path and, once the server answers "0", branches on type. cancel and
     * receive restart the list refresh and show a toast, while print turns the reply's data into a
     * Bluetooth printout. The progress dialog is dismissed before the view check, so it closes
     * even when the view is gone.
     */
    public void requestChange(String path, String order_id, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(path, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (getView() == null) {
                    return;
                }
                if (!"0".equals(response.error)) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                if ("cancel".equals(type)) {
                    refreshLayout.startRefresh();
                    ToastUtil.showToastWithImg(getString(R.string.放弃订单成功), R.mipmap.ic_success);
                } else if ("receive".equals(type)) {
                    refreshLayout.startRefresh();
                    ToastUtil.showToastWithImg(getString(R.string.接单成功), R.mipmap.ic_success);
                    //自动打印点击接单
                    if (Hawk.get("auto", false)) {
                        requestChange("biz/waimai/order/detail", order_id, "print");
                    }
                } else if ("print".equals(type)) {
                    Data data = response.data;
                    BtPrintUtil util = new BtPrintUtil(btService);
                    PrintUtils.Print(getActivity(), util, order_id, data);
                }
            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }

            @Override
            public void onFailure(int rspCode, String msg) {
                ProgressDialogUtil.dismiss();
                if (getView() == null) {
                    return;
                }
                ToastUtil.show(getActivity(), "网络异常！");
            }
        });
    }


    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only a RefreshEvent whose message is "0" reloads this tab; other messages are ignored
        // here.
        if ("0".equals(event.getMsg())) {
            refreshLayout.startRefresh();
        }

    }

    /** A pushed new order (JPushBroadcast posts it) reloads this list. */
    @Subscribe
    public void onEventMainThread(OrderRefreshEvent event) {
        refreshLayout.startRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        // The switch lists only bt_refresh, the one view bound to this method.
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }
}
