/*
 * Searches orders by order number or phone number and lists the results page by page, with actions
 * on each order. A search from the keyboard or the refresh button stores the trimmed text in
 * searchContent and starts a pull refresh. The refresh listener resets pageNum to 1 and load-more
 * raises it; both call request, which fills or extends the adapter. Row buttons go through the
 * adapter's change listener either to requestChange, which calls an order action and then
 * refreshes the list, or to the pickup-code dialog and requestCodeGet. The Bluetooth service taken
 * from MainActivity is used only for printing.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.dialog.SecondCodeDialog;
import com.dorronor.waimaibiz.utils.BtPrintUtil;
import com.dorronor.waimaibiz.utils.PrintUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zj.btsdk.BluetoothService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单
 */
public class OrderSearchActivity extends BaseActivity {

    @BindView(R.id.et_order_num) ClearEditText etOrderNum;
    @BindView(R.id.list_view) ListView listView;
    @BindView(R.id.refresh) TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data) LinearLayout llNoData;
    
    private OrderAdapter mAdapter;
    /**
     * Search text sent with every page request. It is set only from the input box, so a refresh or
     * load-more reuses the last search.
     */
    private String searchContent;
    /**
     * Page currently shown or being loaded; request compares each reply against it to drop stale
     * ones.
     */
    private int pageNum = 1;
    private BluetoothService btService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        // If MainActivity has no live instance, btService stays null.
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }

        // The empty panel shows until the first search; a refresh hides it, and the reply decides
        // whether it comes back.
        llNoData.setVisibility(View.VISIBLE);

        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(this);
        refreshLayout.setBottomView(bottomView);

        mAdapter = new OrderAdapter(this, 0);
        // When the adapter reports a change through this listener, the list is reloaded from page
        // 1 by starting a refresh.
        mAdapter.setOnSanfangOrderChangeListener(()->{
            refreshLayout.startRefresh();
        });
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String actionname, int position) {
               // position indexes the adapter's current data, so the row must still be in the list
               // when the button fires.
               Item item = mAdapter.getDatas().get(position);
                if ("shop_send".equals(actionname)) {//开始
                    requestChange("biz/waimai/order/pei", item.order_id, "shop_send");
                } else if ("shop_qiang".equals(actionname)) {//抢单
                    requestChange("biz/v3/waimai/order/qiang", item.order_id, "shop_qiang");
                } else if ("complete".equals(actionname)) {//送达
                    requestChange("biz/waimai/order/delivered", item.order_id, "complete");
                } else if ("verifi".equals(actionname)) {//核销
                    // Verification ignores the row and opens the code dialog instead.
                    showScanDialg();
                } else if ("print".equals(actionname)) {//打印
                    // Printing first fetches the order detail; requestChange prints from that
                    // reply.
                    requestChange("biz/waimai/order/detail", item.order_id, "print");
                }else if ("eva_reply".equals(actionname)){
                    Intent intent=new Intent(OrderSearchActivity.this,EvaluationReplyActivity.class);
                    // The row must carry comment_info; only its comment_id is passed on.
                    intent.putExtra("comment_id",item.comment_info.comment_id);
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped row's order_id and a type extra of 1.
                Item item = mAdapter.getDatas().get(position);

                Intent intent = new Intent();
                intent.setClass(OrderSearchActivity.this, OrderDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so request will replace rather than append
                // the adapter data.
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/items", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page advances before the request and steps back if it fails, so the next
                // load-more asks for the same page again.
                pageNum += 1;
                request("biz/waimai/order/items", pageNum);
            }
        });

        etOrderNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etOrderNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The focused view supplies the window token used to hide the keyboard before
                    // searching.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    searchContent = etOrderNum.getText().toString().trim();
                    // Empty or whitespace-only input shows a prompt and starts no request.
                    if (TextUtils.isEmpty(searchContent)) {
                        ToastUtil.show(OrderSearchActivity.this, "请输入订单号或手机号");
                    } else {
                        refreshLayout.startRefresh();
                    }

                    return true;
                }

                return false;
            }
        });

    }

    @OnClick({ R.id.iv_back, R.id.bt_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Same check as the keyboard search: trimmed text, a prompt if empty, otherwise a
            // refresh that requests page 1.
            case R.id.bt_refresh:
                searchContent = etOrderNum.getText().toString().trim();

                if (TextUtils.isEmpty(searchContent)) {
                    ToastUtil.show(this, "请输入订单号或手机号");
                } else {
                    refreshLayout.startRefresh();
                }
                break;
        }
    }

    /**
     * The pageNum parameter is the page this call asked for and is captured in the callback;
     * OrderSearchActivity.this.pageNum is the page currently wanted.
     */
    public void request(String actionname, int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", pageNum);
            jsonObject.put("search", searchContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestUtil.httpRequest(actionname, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // A reply for a page that is no longer current (a refresh or new search started
                // meanwhile) is dropped.
                if (pageNum != OrderSearchActivity.this.pageNum) {
                    return;
                }
                // Both are finished because the same handler serves refresh and load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                List<Item> items = data.items;
                // Page 1 replaces the list and later pages append. For example, after page 1 has
                // 20 rows, a page 2 reply with 20 more leaves 40 rows in the adapter.
                if (OrderSearchActivity.this.pageNum == 1) {
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }

                // total_count is compared as a string; only exactly "0" shows the empty panel.
                if (("0").equals(response.data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int error, String failure) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Rolls back a failed load-more only if no newer page was asked for in the
                // meantime. For example, if page 3 fails while pageNum is still 3, pageNum returns
                // to 2 and the next load-more asks for page 3 again. Page 1 is never rolled back.
                if (pageNum > 1 && pageNum == OrderSearchActivity.this.pageNum) {
                    OrderSearchActivity.this.pageNum--;
                }
            }
        });
    }

    /**
     * Posts the order_id to an action and, on success, reloads the list and reports by type.
     * "shop_send" and "shop_qiang" show the same message, and "print" sends the reply's detail
     * data to PrintUtils over the Bluetooth service.
     */
    public void requestChange(String action, String order_id, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();

        // The progress dialog is dismissed in both callbacks.
        ProgressDialogUtil.showProgressDialog(OrderSearchActivity.this);
        HttpRequestUtil.httpRequest(action, content, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();

                // The refresh reloads page 1 so the changed order shows its new state.
                refreshLayout.startRefresh();

                if ("shop_send".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                }else if ("shop_qiang".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("complete".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.配送完成), R.mipmap.ic_success);
                } else if ("print".equals(type)) {
                    Data data = response.data;

                    // A new BtPrintUtil wraps btService for each print.
                    BtPrintUtil btPrintUtil = new BtPrintUtil(btService);
                    PrintUtils.Print(OrderSearchActivity.this, btPrintUtil, order_id, data);
                }

            }

            @Override
            public void onFailure(int error, String failure) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * The dialog offers three ways out: confirm with a typed code, cancel, or scan, which opens
     * ScanOrderActivity instead.
     */
    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(this);
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = secondCodeDialog.getCode();
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(OrderSearchActivity.this, getString(R.string.核销码不能为空));
                } else {
                    requestCodeGet(code);
                }
                // The dialog closes whether or not the code was empty.
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSearchActivity.this, ScanOrderActivity.class);
                startActivity(intent);
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }

    /**
     * Looks up the pickup code and opens WaimaiResumeActivity with the order, as the order lists do.
     */
    public void requestCodeGet(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(OrderSearchActivity.this);
        HttpRequestUtil.httpRequest("biz/quan/get", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // A reply whose error field is not "0" only shows its message and opens nothing.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(OrderSearchActivity.this, response.message);
                    return;
                }
                Intent intent = new Intent(OrderSearchActivity.this, WaimaiResumeActivity.class);
                // response.data goes into the Intent as an extra, so Data has to be a type an
                // Intent can carry.
                intent.putExtra("data", response.data);
                startActivity(intent);
            }

            @Override
            public void onFailure(int error, String failure) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

}
