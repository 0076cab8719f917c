/*
 * Lets the user search products by name and select many products to take on or off shelf in one
 * batch. Typing a name and pressing search triggers a pull-to-refresh, which asks the server for
 * page 1. Load-more asks for the following pages, and results are mirrored in allItems so that
 * list positions map to products. The manager mode shows checkboxes, selection controls and the
 * batch button, and it turns off refresh while products are selected. Per-row actions from the
 * adapter either change shelf status directly or open editor screens. A returned editor result, or
 * a successful status change, refreshes the list again.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.dorronor.waimaibiz.adapter.ProductManagerAdapter;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductManagerActivity extends BaseActivity {


    @BindView(R.id.right_tv)
    TextView titleRight;
    @BindView(R.id.ll_bottom_one)
    LinearLayout llBottomOne;
    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.ll_group_status)
    LinearLayout llGroupStatus;
    @BindView(R.id.ll_bottom_two)
    LinearLayout llBottomTwo;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private ProductManagerAdapter adapter;
    /**
     * Mirrors the adapter's rows in the same order. It is cleared on page 1 and extended on every
     * page, and checked list positions are used as indexes into it.
     */
    private List<Item> allItems;
    boolean isAllselected = false;
    /**
     * The page most recently requested. The response handler reads it to decide between replacing
     * and appending, so it must be set before requestData runs.
     */
    int pageNum = 1;
    List<Item> items = new ArrayList<>();
    /**
     * The batch button sends the opposite status. When this is "0" it sends "1", and otherwise it
     * sends "0".
     */
    public String shelve = "1";
    @BindView(R.id.tv_shelve_status)
    TextView tvShelveStatus;
    @BindView(R.id.et_order_num)
    ClearEditText etOrderNum;
    /**
     * The last search text. Refresh and load-more both reuse it, so paging stays within the same
     * search.
     */
    private String title;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    int position = 0;

    public static final int REQUEST_PRODUCT = 202;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_manager);
        ButterKnife.bind(this);

        initData();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Must run after ButterKnife.bind, because every listener here uses the bound views.
     */
    private void initData() {
        titleRight.setText(R.string.取消);
        llNoData.setVisibility(View.VISIBLE);
        allItems = new ArrayList<>();
        adapter = new ProductManagerAdapter(SearchProductManagerActivity.this);
        listView.setAdapter(adapter);
        // Row actions come from the adapter with a status string and a row index into the
        // adapter's current data. Unknown strings do nothing.
        adapter.setChangeListener(new ProductManagerAdapter.OnChangeListener() {
            @Override
            public void change(String status, int pos) {
                Intent intent = new Intent();
                Item item = (Item) adapter.getDatas().get(pos);
                if ("off_shelf".equals(status)) {
                    requestShelve("biz/waimai/product/product/batch_status", "0", item.product_id);

                } else if ("on_shelf".equals(status)) {
                    requestShelve("biz/waimai/product/product/batch_status", "1", item.product_id);
                } else if ("repair".equals(status)) {
                    intent.setClass(SearchProductManagerActivity.this, AddOutDeliverProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("types", "repair");
                    startActivityForResult(intent, REQUEST_PRODUCT);
                } else if ("add_spec".equals(status)) {
                    intent.setClass(SearchProductManagerActivity.this, SpecificationActivity.class);
                    intent.putExtra("product_id", item.product_id);
                    startActivity(intent);
                } else if ("add_attr".equals(status)) {
                    intent.setClass(SearchProductManagerActivity.this, AddAttributeActivity.class);
                    intent.putExtra("product_id", item.product_id);
                    startActivity(intent);
                }


            }
        });
        llAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles select-all and checks or unchecks every row index from 0 to
                // allItems.size() - 1, which matches the adapter rows.
                isAllselected = !isAllselected;
                if (isAllselected) {
                    ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
                    for (int i = 0; i < allItems.size(); i++) {
                        listView.setItemChecked(i, true);
                    }
                } else {
                    ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
                    for (int i = 0; i < allItems.size(); i++) {
                        listView.setItemChecked(i, false);
                    }
                }


            }
        });
        // Recounts the checked rows after each click and sets the select-all icon. For example, 3
        // checked out of 3 loaded turns it on, and 2 out of 3 turns it off. With no rows loaded, 0
        // equals 0 and select-all turns on.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                int selected = 0;
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        selected++;
                    }
                }
                if (selected == allItems.size()) {
                    SearchProductManagerActivity.this.isAllselected = true;
                    SearchProductManagerActivity.this.ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);

                } else {
                    SearchProductManagerActivity.this.isAllselected = false;
                    SearchProductManagerActivity.this.ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);

                }
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(SearchProductManagerActivity.this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(SearchProductManagerActivity.this);
        refreshLayout.setBottomView(loadingView);
        // Pull-to-refresh restarts at page 1 and hides the empty view until the response decides
        // it again.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                SearchProductManagerActivity.this.llNoData.setVisibility(View.GONE);

                pageNum = 1;
                requestData("biz/waimai/product/product/items", title, pageNum, false);


            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request. onFailure steps it back for pages above
                // 1.
                pageNum++;
                requestData("biz/waimai/product/product/items", title, pageNum, false);


            }
        });

        // Lets scrolling to the bottom trigger onLoadMore without a pull gesture.
        refreshLayout.setAutoLoadMore(true);


        llGroupStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Item> items = new ArrayList<>();
                items = adapter.getDatas();

                // Builds a comma-separated id list from the checked positions. Each id is
                // prepended, and the final substring drops the trailing comma. For example,
                // checking rows 0 and 2 with ids 5 and 9 gives "5," then "9,5,", which becomes
                // "9,5".
                SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
                String ids = "";
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        ids = allItems.get(checkedItemPositions.keyAt(i)).product_id + "," + ids;
                    }
                }
                Log.e("xxxxxxxxxxxxxxxx", ids);
                // An empty string means nothing was checked, so no request is sent.
                if (TextUtils.isEmpty(ids)) {
                    ToastUtil.show(SearchProductManagerActivity.this, getString(R.string.没有选中需要上下架的));
                } else if ("0".equals(shelve)) {
                    requestShelve("biz/waimai/product/product/batch_status", "1", ids.substring(0, ids.length() - 1));
                } else {
                    requestShelve("biz/waimai/product/product/batch_status", "0", ids.substring(0, ids.length() - 1));
                }
            }
        });

        etOrderNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it, and
                // other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) etOrderNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The text is trimmed, so input made only of spaces counts as empty and
                    // triggers the toast instead of a search.
                    title = etOrderNum.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.show(SearchProductManagerActivity.this, R.string.请输入商品名称);
                    } else {
                        // Starting the refresh animation fires onRefresh, which performs the
                        // page-1 request with the new title.
                        refreshLayout.startRefresh();
                    }
                    return true;
                }
                return false;
            }
        });


    }


    /**
     * Sends the title and page number as JSON to url. The callback decides from pageNum, not from
     * page, whether to replace or append rows. isRefresh only controls the progress dialog, and
     * every call in this class passes false.
     */
    public void requestData(String url,String title, int page, final boolean isRefresh) {
        JSONObject params = new JSONObject();

        try {
            params.put("title",title);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = params.toString();
        if (isRefresh)
            ProgressDialogUtil.showProgressDialog(this);

        Log.e("xxxxxstr",str);

        HttpRequestUtil.httpRequest(url, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both loading indicators are stopped whichever gesture started the request.
                refreshLayout.finishRefreshing();// 下拉刷新完毕
                refreshLayout.finishLoadmore();// 上拉加载完毕
                Data data = response.data;
                items = data.items;
                // Page 1 leaves manager mode, empties allItems and replaces the adapter data.
                // Later pages append to both, keeping allItems aligned with the rows.
                if (pageNum == 1) {
                    showNoManager();
                    allItems.clear();
                    // Setting the adapter again resets the list with the same adapter before the
                    // new rows are set.
                    listView.setAdapter(adapter);
                    adapter.setDatas(items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(items);

                    adapter.notifyDataSetChanged();
                }

                allItems.addAll(items);
                // The server sends total_count as a string, so the empty view depends on the exact
                // value "0".
                if ("0".equals(response.data.total_count)) {
                    SearchProductManagerActivity.this.llNoData.setVisibility(View.VISIBLE);
                } else {
                    SearchProductManagerActivity.this.llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int status, String msg) {
                refreshLayout.finishRefreshing();// 下拉刷新完毕
                refreshLayout.finishLoadmore();// 上拉加载完毕
                ProgressDialogUtil.dismiss();
                // A failed later page is asked for again by the next load-more.
                if (page > 1) pageNum--;

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the product editor triggers a reload. Cancelled edits
        // leave the list as it is.
        if (requestCode == REQUEST_PRODUCT && resultCode == RESULT_OK) {
            refreshLayout.startRefresh();

        }
    }

    /**
     * Sends a status and a comma-separated ids string. One id comes from a row action, and several
     * come from the batch button.
     */
    public void requestShelve(String url, String status, String ids) {
        JSONObject params = new JSONObject();

        try {
            params.put("status", status);
            params.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = params.toString();
        ProgressDialogUtil.showProgressDialog(SearchProductManagerActivity.this);
        HttpRequestUtil.httpRequest(url, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {

                ProgressDialogUtil.dismiss();
                // The page is reset before starting the refresh, so the reload replaces the list
                // and shows the new status.
                pageNum = 1;
                refreshLayout.startRefresh();
                ToastUtil.show(SearchProductManagerActivity.this, getString(R.string.修改成功));

            }

            @Override
            public void onFailure(int status, String msg) {

                ProgressDialogUtil.dismiss();

            }
        });
    }

    /**
     * Bound through the ViewBinder's debounced listeners. Any other id falls to the empty default.
     */
    @OnClick({R.id.iv_back, R.id.ll_add_product, R.id.right_tv, R.id.ll_product_manager})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_product:
                intent.setClass(SearchProductManagerActivity.this, AddOutDeliverProductActivity.class);
                intent.putExtra("types", "add");
                startActivityForResult(intent, REQUEST_PRODUCT);

                break;
            case R.id.ll_product_manager:
                // Shows the row checkboxes, labels the batch button after the action it will take,
                // then switches the layout to manager mode.
                adapter.setCheckboxStatus(true);
                adapter.notifyDataSetChanged();
                if ("0".equals(shelve)) {
                    tvShelveStatus.setText(R.string.上架);
                } else {
                    tvShelveStatus.setText(R.string.下架);
                }
                showManager();
                break;
            case R.id.right_tv:
                showNoManager();
                break;

            default:


        }

    }

    /**
     * Leaves manager mode. It turns refresh and paging back on, hides the checkboxes, and swaps
     * the bottom bars. The right title view is hidden, so it acts as the exit button only while
     * managing.
     */
    public void showNoManager() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        adapter.setCheckboxStatus(false);
        adapter.notifyDataSetChanged();
        llBottomOne.setVisibility(View.VISIBLE);
        llBottomTwo.setVisibility(View.GONE);
        titleRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts selection from a clean state by clearing select-all and every row's checked flag,
     * indexed over the adapter's data.
     */
    public void showManager() {
        if (isAllselected) {
            isAllselected = !isAllselected;
            ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
        }
        List<Item> items = adapter.getDatas();
        for (int i = 0; i < items.size(); i++) {
            listView.setItemChecked(i, false);
        }

        // Refresh and load-more are turned off while selecting, because changing the rows would
        // leave checked positions pointing at other products in allItems.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
        llBottomOne.setVisibility(View.GONE);
        llBottomTwo.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
