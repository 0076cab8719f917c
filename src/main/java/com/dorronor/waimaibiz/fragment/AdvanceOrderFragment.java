/*
 * Lists orders for one date in a pull-to-refresh list, pages through them, and sends cancel,
 * delivery and print actions for single orders. initData runs once the activity exists: it reads
 * the date argument, picks the adapter mode, and hooks the adapter, list and refresh layout
 * together. Loading starts in lazyLoad once the page is both visible and resumed. Refresh and
 * load-more both go through request, which uses the shared pageNum to replace or append rows and
 * to drop stale replies. requestChange and requestCodeGet post single-order actions and a
 * redemption code, each behind a progress dialog.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.AdvanceOrderDetailActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.activity.WaimaiResumeActivity;
import com.dorronor.waimaibiz.adapter.AdvanceOrderAdapter;
import com.dorronor.waimaibiz.dialog.SecondCodeDialog;
import com.dorronor.waimaibiz.utils.BtPrintUtil;
import com.dorronor.waimaibiz.utils.MyPrintUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceOrderFragment extends CustomerBaseFragment {


    @BindView(R.id.bt_refresh)
    Button btRefresh;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private boolean isPrepared = false;
    private AdvanceOrderAdapter mAdapter;
    /**
     * Page most recently asked for. It is 1 after a refresh, is raised by load-more, and is
     * compared with each reply's page.
     */
    private int pageNum;
    private String date;
    /**
     * Printer connection taken from the main activity; it stays null if that activity has no
     * instance.
     */
    private BluetoothService btService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_order, null);
        // The fields bound here are used in initData, which runs later in onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // This assumes arguments were set with a "date" entry. A missing entry leaves date null
        // and selects type 1 below.
        date = getArguments().getString("date");
        Log.e("SimpleDateFormat", "initData: " + date);
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getActivity());
        sinaRefreshView.setArrowResource(R.mipmap.arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(sinaRefreshView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        mAdapter = new AdvanceOrderAdapter(getActivity());
        // Today is taken in the GMT+08:00 zone and built without zero padding. For month 3, day 5
        // the match string is year-3-5, so a padded argument such as year-03-05 selects type 1.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = calendar.get(Calendar.YEAR);
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Orders for today use type 0, other dates type 1
        if (!TextUtils.isEmpty(date) && date.equals(year + "-" + month + "-" + day)) {
            Log.e("SimpleDateFormat", "TextUtils0: " + date);
            mAdapter.setType(0);
        } else {
            Log.e("SimpleDateFormat", "TextUtils1: " + date);
            mAdapter.setType(1);
        }
        mAdapter.setChangeListener(new AdvanceOrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                // position indexes the adapter's current data, so the row is looked up when the
                // callback runs. Each action sends the order id and a matching type tag to
                // requestChange.
                Item item = mAdapter.getDatas().get(position);
                if ("cancel".equals(type)) {
                    requestChange("biz/waimai/order/cancel", item.order_id, "cancel");
                } else if ("eatout".equals(type)) {
                    requestChange("biz/waimai/order/apply_delivery", item.order_id, "eatout");
                }
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), AdvanceOrderDetailActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);

            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The empty panel is hidden while reloading and shown again only if the reply
                // reports a total of "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/yuding", date, pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNum goes up before the request and comes back down when it fails.
                pageNum++;
                request("biz/waimai/order/yuding", date, pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);

    }

    /**
     * Posts the date and page as JSON, and captures the page as final so the callbacks can compare
     * it with the field. If put fails, the error is printed and the body is sent with whatever
     * fields were already added.
     */
    public void request(String url, String date, final int pageNum) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("date", date);
            obj.put("page", pageNum);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = obj.toString();
        HttpRequestUtil.httpRequest(url, requestBody, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse bizResponse) {
                // A reply for a page that is no longer current is dropped.
                if (pageNum != AdvanceOrderFragment.this.pageNum) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                Data data = bizResponse.data;
                List<Item> items = data.items;
                // Page 1 replaces the rows and later pages append, so a refresh clears rows from
                // earlier pages.
                if (AdvanceOrderFragment.this.pageNum == 1) {
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }
                // total_count is compared as a string; any other value, including null, hides the
                // empty panel.
                if ("0".equals(data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(int statusCode, String message) {
                // On failure the indicators stop, a later page is stepped back, and the list keeps
                // its current contents.
                if (pageNum > 1 && pageNum == AdvanceOrderFragment.this.pageNum) {
                    AdvanceOrderFragment.this.pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

            }


        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming marks the view ready; lazyLoad checks this together with the inherited
        // isVisible flag.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        //这里进行数据加载
        pageNum = 1;
        // startRefresh shows the header and drives onRefresh, which sends the page-1 request.
        refreshLayout.startRefresh();
    }

    /**
     * Posts one order id to the given endpoint; type decides which follow-up runs on success. A
     * successful "eatout" with the stored "auto" flag on calls this again with the detail endpoint
     * and type "print", so one tap can chain into printing.
     */
    public void requestChange(String url, final String order_id, final String type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = obj.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(url, requestBody, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // The reply may arrive after the fragment's view is gone. Returning here avoids
                // touching refreshLayout or showing toasts in that case.
                if (getView() == null) {
                    return;
                }
                // Any error code other than "0" shows the server message and skips the refresh and
                // the follow-ups.
                if (!"0".equals(bizResponse.error)) {
                    ToastUtil.show(getActivity(), bizResponse.message);
                    return;
                }
                // Every successful action, including the print detail fetch, reloads the list.
                refreshLayout.startRefresh();
                if ("cancel".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.放弃订单成功), R.mipmap.ic_success);
                } else if ("eatout".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.出餐成功), R.mipmap.ic_success);
                    boolean isAuto = Hawk.get("auto", false);
                    if (isAuto) {
                        requestChange("biz/waimai/order/detail", order_id, "print");
                    }
                } else if ("print".equals(type)) {
                    Data data = bizResponse.data;
                    BtPrintUtil btPrintUtil = new BtPrintUtil(btService);
                    // Prints the detail the stored number of times, 1 by default; a stored 0
                    // prints nothing.
                    int printNum = Hawk.get("print_num", 1);
                    for (int i = 0; i < printNum; i++) {
                        MyPrintUtils.print(getActivity(),btPrintUtil, data);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // Failures only close the progress dialog; the list is not reloaded.
                ProgressDialogUtil.dismiss();
            }


        });
    }

    @OnClick({R.id.bt_refresh, R.id.ll_no_data})
    public void onClick(View view) {
        // The no-data panel is bound to this handler but takes no action.
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
            case R.id.ll_no_data:
                break;
        }
    }

    /**
     * Asks for a redemption code. Confirm sends the code, or shows a toast when it is empty, and
     * closes the dialog either way. The scan button opens the scanner screen instead.
     */
    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(getActivity());
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = secondCodeDialog.getCode();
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
            public void onClick(View view) {
                Intent scanIntent = new Intent(getActivity(), ScanOrderActivity.class);
                startActivity(scanIntent);
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }

    public void requestCodeGet(String url, final String code) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = obj.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        // Any success callback opens the redemption screen with the reply data. Unlike
        // requestChange, this does not read the error field.
        HttpRequestUtil.httpRequest(url, requestBody, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                Data data = bizResponse.data;
                Intent intent = new Intent(getActivity(), WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                ProgressDialogUtil.dismiss();
            }


        });
    }
}
