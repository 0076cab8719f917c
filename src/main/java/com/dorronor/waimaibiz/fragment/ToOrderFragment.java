/*
 * Shows a paged, pull-to-refresh list of orders requested with status "6" and lets the user act on
 * each order. Pages come from request(): a pull resets pageNum to 1 and replaces the adapter's
 * rows, while a load-more advances it and appends. The empty panel follows total_count. Row
 * actions from the adapter and a long press go through requestChange(), and a successful one
 * restarts the refresh so that page 1 is reloaded. Views are bound in onCreateView and wired in
 * initData from onActivityCreated, so the refresh listener exists before onResume starts the first
 * load.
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
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.activity.WaimaiResumeActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.dialog.SecondCodeDialog;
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
import com.zj.btsdk.BluetoothService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ToOrderFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView   listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;


    private OrderAdapter      mAdapter;
    /**
     * Page last requested. A value of 1 means the next successful response replaces the list
     * rather than appending to it. It is shared by the refresh listener, lazyLoad and the request
     * callbacks.
     */
    private int               pageNum     = 1;
    /**
     * Taken from MainActivity in initData and passed as is to BtPrintUtil when printing.
     */
    private BluetoothService   btService;
    /**
     * Set in onResume, and lazyLoad returns early until then, so no refresh starts before initData
     * has set up the listener.
     */
    private boolean isPrepared=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; RefreshEvent posts reach onEventMainThread in
        // between.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainContent = inflater.inflate(R.layout.fragment_to_order, null);
        // Fills listView, refreshLayout and llNoData, which initData uses in onActivityCreated.
        ButterKnife.bind(this, mainContent);
        return mainContent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared=true;
        // lazyLoad also checks the inherited isVisible flag, so a resume while hidden loads
        // nothing.
        lazyLoad();
    }

    private void initData() {


        // When MainActivity.instance is null, btService keeps whatever value it had before.
        if (MainActivity.instance!=null){
          btService = MainActivity.instance.getService();
        }

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // The 6 matches the status "6" sent by request and the "type" extra passed to
        // OrderDetailActivity.
        mAdapter = new OrderAdapter(getActivity(), 6);

        // The adapter's sanfang-order callback reloads the list from page 1 through the refresh
        // listener.
        mAdapter.setOnSanfangOrderChangeListener(() -> refreshLayout.startRefresh());

        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                Item item = mAdapter.getDatas().get(position);
                if ("shop_send".equals(type)) {
                    requestChange("biz/waimai/order/pei", item.order_id,"shop_send");
                } else if ("shop_qiang".equals(type)) {
                    requestChange("biz/v3/waimai/order/qiang", item.order_id,"shop_qiang");
                }else if ("complete".equals(type)) {
                    requestChange("biz/waimai/order/delivered", item.order_id,"complete");
                }else if("verifi".equals(type)){
                    // This branch does not use the row's item; it only opens the code dialog.
                    showScanDialg();
                }else if("print".equals(type)){
                    requestChange("biz/waimai/order/detail", item.order_id,"print");
                }
            }
        });
        listView.setAdapter(mAdapter);
        // A long press prints the row's receipt: the "print" action above, which no row button sends.
        listView.setOnItemLongClickListener((adapterView, view, position, id) -> {
            requestChange("biz/waimai/order/detail", mAdapter.getDatas().get(position).order_id, "print");
            return true;
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the tapped order's details with the same list type 6 and its order_id.
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The empty panel is hidden while reloading; onSuccess decides again whether to
                // show it.
                llNoData.setVisibility(View.GONE);
                pageNum = 1;

                request("biz/waimai/order/items", "6", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request; a failure steps it back.
                pageNum++;
                request("biz/waimai/order/items", "6", pageNum);

            }
        });
        // Reaching the end of the list triggers onLoadMore without a pull.
        refreshLayout.setAutoLoadMore(true);

    }


    @Override
    protected void lazyLoad() {
        // Both conditions must hold: the inherited isVisible flag and isPrepared from onResume.
        if(!isVisible||!isPrepared){
            return;
        }
        pageNum = 1;
        // startRefresh shows the header and calls onRefresh, which requests page 1 again.
        refreshLayout.startRefresh();
    }

    /**
     * Posts status and page as JSON. On success, replacing or appending is decided by the field
     * pageNum at response time, not by the page argument. For example, load-more has set pageNum
     * to 2, so its rows are appended.
     */
    public void request(String url, String status, final int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("page", pageNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                // Both finish calls run whichever gesture started the request, ending the refresh
                // header or the load-more footer.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                List<Item> items = data.items;
                if(ToOrderFragment.this.pageNum == 1){
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                }else{
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }
                // total_count is compared as the string "0"; any other value, including null,
                // hides the panel.
                if("0".equals(data.total_count)){
                    llNoData.setVisibility(View.VISIBLE);
                }else{
                    llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Only a load-more failure whose page is still current steps back. After a failed
                // page 3, pageNum returns to 2, so the next load-more asks for 3 again. If a
                // refresh has since reset pageNum to 1, the stale failure leaves it alone.
                if (pageNum > 1 && pageNum == ToOrderFragment.this.pageNum) {
                    ToOrderFragment.this.pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Posts the order_id to the given endpoint behind a progress dialog, then uses type to choose
     * what to do on success.
     */
    public void requestChange(String url, String order_id, final String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(url, body, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Without a view the fragment's widgets are gone, so only the dialog is dismissed.
                if (getView() == null) {
                    return;
                }
                // An error other than "0" shows the server message, and neither the reload nor the
                // follow-up runs.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                // Every successful action reloads page 1, including a print lookup.
                refreshLayout.startRefresh();
                try{
                    if ("shop_send".equals(type)) {
                        ToastUtil.showToastWithImg(getString(R.string.开始配送),R.mipmap.ic_success);
                    } else if ("shop_qiang".equals(type)) {
                        ToastUtil.showToastWithImg(getString(R.string.开始配送),R.mipmap.ic_success);
                    }else if ("complete".equals(type)) {
                        ToastUtil.showToastWithImg(getString(R.string.配送完成),R.mipmap.ic_success);
                    }else if("print".equals(type)){
                        // For print, the response data is the order detail, printed through the
                        // Bluetooth service held in btService.
                        Data data = response.data;
                        BtPrintUtil btPrintUtil = new BtPrintUtil(btService);
                        PrintUtils.Print(getActivity(),btPrintUtil,order_id,data);
                    }
                }catch (Exception e){
                    Toast.makeText(getActivity(),"出现异常！",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ProgressDialogUtil.dismiss();
                if (getView() == null) {
                    return;
                }
                ToastUtil.show(getActivity(), "网络异常！");
            }
        });
    }

    /**
     * A typed code goes to requestCodeGet, and an empty one only shows a toast. The dialog closes
     * after either positive path, on cancel, and when switching to the scanner activity.
     */
    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(getActivity());
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = secondCodeDialog.getCode();
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(getActivity(),getString(R.string.核销码不能为空));
                }else{
                    requestCodeGet("biz/quan/get",code);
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
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                secondCodeDialog.dismiss();

            }
        });
        secondCodeDialog.show();
    }


    @Subscribe
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // Only the message "l0" triggers a reload; other RefreshEvents are ignored.
        if ("l0".equals(refreshEvent.getMsg())) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The view binder wires this through a debouncing listener, so rapid repeated taps are
     * collapsed.
     */
    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }

    /**
     * Looks up the entered code behind a progress dialog. On success it opens WaimaiResumeActivity
     * with the response Data as a Serializable extra named "data".
     */
    public void requestCodeGet(String url, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(url, body, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (getView() == null) {
                    return;
                }
                // As in requestChange, only error "0" counts as success. Otherwise the server
                // message is shown and no activity opens.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                Data data = response.data;
                Intent intent = new Intent(getActivity(), WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ProgressDialogUtil.dismiss();
                if (getView() == null) {
                    return;
                }
                ToastUtil.show(getActivity(), "网络异常！");
            }
        });
    }


}
