/*
 * Lists the shop's delivery products page by page in a pull-to-refresh list, filtered by category,
 * listing status and sales order, and changes listing status for one product or for checked ones
 * in bulk. initData wires all listeners, starts the first refresh and loads the categories. Every
 * list load goes through requestData: a page-1 response replaces the adapter data and allItems and
 * leaves manage mode, and later pages append. The filters live in cateId, shelve and down, and
 * each change to them calls startRefresh. Two popups anchored at line choose the category and the
 * status, and closing either one resets both headers.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Childrens;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.ClassifyPopLeftAdapter;
import com.dorronor.waimaibiz.adapter.ClassifyPopRightAdapter;
import com.dorronor.waimaibiz.adapter.OrderByPopAdapter;
import com.dorronor.waimaibiz.adapter.ProductManagerAdapter;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.widget.MyPopupWindow;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外送商品管理
 */
public class OutDeliverProductManagerActivity extends BaseActivity {
    /**
     * Bound views are filled by ButterKnife.bind in onCreate and cleared by the binder's unbind;
     * they are null outside that span.
     */
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView titleRight;
    @BindView(R.id.right_second_tv)
    TextView rightSecondTv;
    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.ll_group_status)
    LinearLayout llGroupStatus;
    @BindView(R.id.ll_bottom_two)
    LinearLayout llBottomTwo;
    @BindView(R.id.ll_bottom_one)
    LinearLayout llBottomOne;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.iv_sale)
    ImageView ivSale;
    @BindView(R.id.classify)
    TextView classify;
    @BindView(R.id.orderby)
    TextView orderby;
    @BindView(R.id.tv_shelve_status)
    TextView tvShelveStatus;
    @BindView(R.id.line)
    View line;

    /**
     * This is the dim area of the category popup; initData makes a tap on it close the popup.
     */
    private FrameLayout mFrDiss;
    private ProductManagerAdapter adapter;
    /**
     * Holds every item loaded so far in list order, so index i matches ListView position i.
     * Select-all counts against it, and bulk status maps checked positions to product ids through
     * it.
     */
    private List<Item> allItems;
    /**
     * Mirrors the select-all icon; the select-all click, the item click recount and showManager
     * keep the two in step.
     */
    boolean isAllselected = false;
    /**
     * Both request codes lead onActivityResult to reload the list when the started screen returns
     * RESULT_OK.
     */
    public static final int REQUEST_PRODUCT = 202;
    private int ADD_PRODUCT = 205;
    /**
     * Page last requested. onRefresh sets it to 1, onLoadMore raises it, and a failed later page
     * lowers it again. requestData's callback reads it to choose between replace and append.
     */
    int pageNum = 1;
    /**
     * Holds only the most recent page returned by requestData.
     */
    List<Item> items = new ArrayList<>();
    /**
     * 销量
     */
    public boolean orderDown = true;

    PopupWindow orderByPop;//排序
    View orderByView;
    ListView orderByList;
    OrderByPopAdapter orderByAdapter;
    List<String> orderbyData = new ArrayList<>();

    ListView popLeftList;
    ListView popRightList;
    View popView;
    PopupWindow classifyPop;//店铺分类
    /**
     * An empty string means no category filter; position 0 of the left popup list restores it.
     */
    String cateId = "";

    /**
     * Sent as the "sales" field of every list request: "0" while orderDown is true, "1" otherwise.
     */
    private String down = "0";
    /**
     * Status filter sent as "status": "1" for the first status popup entry and "0" for the second.
     * Bulk changes send the opposite value.
     */
    public String shelve = "1";

    ClassifyPopLeftAdapter leftAdapter;
    ClassifyPopRightAdapter rightAdapter;
    /**
     * Children of the left entry last chosen; positions in the right popup list index into this
     * list.
     */
    List<Childrens> shopCateChildrens = new ArrayList<>();
    /**
     * Maps each category id to its children; requestCate fills it from the server list.
     */
    Map<String, List<Childrens>> shopCate = new HashMap<>();
    /**
     * Index 0 is a blank Item added in initData for the all-categories entry. Server categories
     * follow from index 1, so left-list positions index this list directly.
     */
    List<Item> shopCateData = new ArrayList<>();
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_deliver_product_manager);
        // Binding must come before initData, because initData calls methods on the bound views
        // right away.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets up the adapter, list listeners and refresh layout, then starts the first load. It
     * builds both popups and asks for categories last, once the adapters they fill exist.
     */
    private void initData() {
        titleName.setText(R.string.店铺商品管理);
        titleRight.setText(R.string.取消);

        rightSecondTv.setText(R.string.商品搜索);
        rightSecondTv.setVisibility(View.VISIBLE);

        adapter = new ProductManagerAdapter(this);

        allItems = new ArrayList<>();


        listView.setAdapter(adapter);

        // position indexes adapter.getDatas(), the list the row was drawn from.
        adapter.setChangeListener(new ProductManagerAdapter.OnChangeListener() {
            @Override
            public void change(String action, int position) {
                Item item = (Item) adapter.getDatas().get(position);
                Intent intent = new Intent();
                // Taking a product off sends status "0" and putting it on sends "1", each with the
                // single product_id as ids.
                if ("off_shelf".equals(action)) {//下架
                    requestShelve("biz/waimai/product/product/batch_status", "0",item.product_id);
                }else if ("on_shelf".equals(action)) {//上架
                    requestShelve("biz/waimai/product/product/batch_status", "1",item.product_id);
                } else if ("repair".equals(action)) {//维护
                    intent.setClass(OutDeliverProductManagerActivity.this, AddOutDeliverProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("types", "repair");
                    // Started for a result so that a RESULT_OK return reloads the list; spec and
                    // attribute screens are started without one.
                    startActivityForResult(intent, REQUEST_PRODUCT);
                } else if ("add_spec".equals(action)) {//添加规格
                    intent.setClass(OutDeliverProductManagerActivity.this, SpecificationActivity.class);
                    intent.putExtra("product_id", item.product_id);
                    startActivity(intent);
                } else if ("add_attr".equals(action)) {//商品属性
                    intent.setClass(OutDeliverProductManagerActivity.this, AddAttributeActivity.class);
                    intent.putExtra("product_id", item.product_id);
                    startActivity(intent);
                }

            }
        });
        // Flips the select-all state and sets positions 0 to allItems.size()-1 to match. With 3
        // items loaded, a tap checks positions 0, 1 and 2.
        llAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Recounts checked rows after each tap. The sparse array can hold false entries for rows
        // that were unchecked, so only true values count. With 4 items, all 4 checked turns the
        // select-all icon on; unchecking one gives 3 and turns it off.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
                int count = 0;
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        count++;
                    }
                }
                if (count == allItems.size()) {
                    isAllselected = true;
                    ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
                } else {
                    isAllselected = false;
                    ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
                }
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView bottomView = new LoadingView(this);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1 with the current filters.
                pageNum = 1;
                requestData("biz/waimai/product/product/items", cateId, shelve, down, pageNum,false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Raised before the request; requestData's onFailure lowers it again if that page
                // fails.
                pageNum++;
                requestData("biz/waimai/product/product/items", cateId, shelve, down, pageNum,false);

            }
        });

        refreshLayout.setAutoLoadMore(true);
        // This drives the onRefresh handler above, which loads page 1; every later filter change
        // reloads the same way.
        refreshLayout.startRefresh();

        popView = LayoutInflater.from(this).inflate(R.layout.popup_choose_classify, null);

        mFrDiss = (FrameLayout) popView.findViewById(R.id.fl_dimess);
        popLeftList = (ListView) popView.findViewById(R.id.left_list);
        popRightList = (ListView) popView.findViewById(R.id.right_list);
        leftAdapter = new ClassifyPopLeftAdapter(this);
        popLeftList.setAdapter(leftAdapter);
        // The placeholder must be in place before requestCate appends, so that server categories
        // start at index 1.
        shopCateData.add(new Item());

        popLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder: it clears the filter and empties the right list.
                if (position == 0) {
                    cateId = "";
                    pageNum = 1;
                    refreshLayout.startRefresh();
                    classify.setText(getString(R.string.全部));
                    List<Childrens> temp = new ArrayList<>();
                    rightAdapter.setData(temp);
                    dismiss();
                } else {
                    // Only a category whose children list is present and empty is applied at once.
                    // Otherwise its children appear on the right and wait for a pick there.
                    rightAdapter.setData(shopCateData.get(position).childrens);
                    shopCateChildrens = shopCateData.get(position).childrens;
                    if (shopCateData.get(position).childrens != null && shopCateData.get(position).childrens.size() == 0) {
                        pageNum = 1;
                        cateId = shopCateData.get(position).cate_id;
                        classify.setText(shopCateData.get(position).title);
                        refreshLayout.startRefresh();
                        dismiss();
                    }

                }
                // The tapped left entry is highlighted in every branch, including ones that keep
                // the popup open.
                leftAdapter.setPosition(position);
            }
        });

        rightAdapter = new ClassifyPopRightAdapter(this);
        popRightList.setAdapter(rightAdapter);
        popRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNum = 1;
                // cate_id must parse as an int; otherwise parseInt throws NumberFormatException
                // before cateId changes.
                rightAdapter.setId(Integer.parseInt(shopCateChildrens.get(position).cate_id));
                cateId = shopCateChildrens.get(position).cate_id;
                refreshLayout.startRefresh();
                classify.setText(shopCateChildrens.get(position).title);
                dismiss();
            }
        });

        mFrDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dim area belongs to classifyPop, so only that popup is closed here.
                if (classifyPop.isShowing()) {
                    dismiss();
                }
            }
        });

        orderbyData.add(getString(R.string.已上架));
        orderbyData.add(getString(R.string.未上架));
        orderByView = LayoutInflater.from(this).inflate(R.layout.popup_choose_orderby, null);
        orderByList = (ListView) orderByView.findViewById(R.id.orderby_list);
        orderByAdapter = new OrderByPopAdapter(this);
        orderByAdapter.setData(orderbyData);
        orderByList.setAdapter(orderByAdapter);
        orderByList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderByAdapter.setPosition(position);
                orderByAdapter.notifyDataSetChanged();
                orderby.setText(orderbyData.get(position));
                // The cases match the order of the two entries added to orderbyData above; other
                // positions leave shelve as it was.
                switch (position) {
                    case 0:
                        shelve = "1";
                        break;
                    case 1:
                        shelve = "0";
                        break;
                    default:
                        break;
                }
                pageNum = 1;
                refreshLayout.startRefresh();
                orderByPopDismiss();
            }
        });

        // Both popups fill the width and height below their anchor. That lets the dim area catch
        // outside taps.
        orderByPop = new MyPopupWindow(orderByView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        classifyPop = new MyPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Collects checked product ids and switches them all to the opposite of the shown status.
        // With position 2 checked (id "11") and then position 5 checked (id "42"), itemIds grows
        // to "11," and then "42,11,".
        llGroupStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Item> datas = new ArrayList<>();
                datas = adapter.getDatas();
                String itemIds = "";
                SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        // Each id is put in front together with a comma, so the string always ends
                        // in one comma while it is non-empty.
                        itemIds = allItems.get(checkedItemPositions.keyAt(i)).product_id + "," + itemIds;
                    }
                }
                // An empty string means no row is checked; a toast is shown and no request is
                // sent.
                if (TextUtils.isEmpty(itemIds)){
                    ToastUtil.show(OutDeliverProductManagerActivity.this, getString(R.string.没有选中需要上下架的));
                    return;
                }
                // When unlisted products are shown (shelve "0") the checked ones are listed, and
                // otherwise they are unlisted.
                if ("0".equals(shelve)) {//上架
                    // The substring drops the trailing comma, so "42,11," is sent as "42,11".
                    requestShelve("biz/waimai/product/product/batch_status", "1",itemIds.substring(0,itemIds.length()-1));
                } else {//下架
                    requestShelve("biz/waimai/product/product/batch_status", "0",itemIds.substring(0,itemIds.length()-1));
                }

            }
        });
        // Categories load once per screen; requestCate appends to shopCateData after the
        // placeholder.
        requestCate("biz/waimai/product/cate/all");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns from the add and repair screens reload page 1 only on RESULT_OK; cancelled
        // returns leave the list as it is.
        if (resultCode == RESULT_OK && (requestCode == ADD_PRODUCT || requestCode == REQUEST_PRODUCT)) {
            refreshLayout.startRefresh();
        }
    }



    /**
     * 请求数据
     */
    public void requestData(String apiUrl, String cate_id, String status, String sales, int pageNum,boolean isShowLoad) {
        // The body carries the category, status and sales filters and the page number. An empty
        // cate_id sends "" and asks for every category.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cate_id", cate_id);
            jsonObject.put("status", status);
            jsonObject.put("sales", sales);
            jsonObject.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJson = jsonObject.toString();
        // Every caller in this class passes false, so list loads rely on the refresh layout's own
        // indicator.
        if (isShowLoad){
            ProgressDialogUtil.showProgressDialog(this);
        }
        HttpRequestUtil.httpRequest(apiUrl, requestJson, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both indicators are stopped, whichever one started this load.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                items = data.items;
                // This reads the field, the page last asked for, not the method parameter.
                if (OutDeliverProductManagerActivity.this.pageNum == 1) {
                    //重置
                    allItems.clear();
                    // Each page-1 load leaves manage mode, so a refresh also hides the checkboxes.
                    showNoManager();
                    listView.setAdapter(adapter);
                    adapter.setDatas(items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(items);
                    adapter.notifyDataSetChanged();
                }
                // Runs after either branch, so allItems stays the same length and order as the
                // adapter's data.
                allItems.addAll(items);
            }

            @Override
            public void onFailure(int error_no, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                ProgressDialogUtil.dismiss();
                // A failed later page is asked for again by the next load-more.
                if (pageNum > 1) OutDeliverProductManagerActivity.this.pageNum--;
            }


        });
    }

    /**
     * Sends an empty JSON object, because the category list takes no filters.
     */
    public void requestCate(String url) {
        JSONObject jsonObject = new JSONObject();
        String requestJson = jsonObject.toString();

        HttpRequestUtil.httpRequest(url, requestJson, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                Data data = response.data;
                shopCateData.addAll(data.items);
                for (Item item : shopCateData) {
                    if (item.cate_id != null) {
                        shopCate.put(item.cate_id, item.childrens);
                    }
                }
                leftAdapter.setData(shopCateData);
                // The loop starts at 1 to skip the placeholder, then restores the highlight and
                // right list of the entry whose id equals cateId.
                for (int i = 1; i < shopCateData.size(); i++) {
                    if (shopCateData.get(i).cate_id.equals(cateId)) {
                        leftAdapter.setPosition(i);
                        shopCateChildrens = shopCateData.get(i).childrens;
                        rightAdapter.setData(shopCateChildrens);
                    }
                }
            }

            // On failure only the placeholder stays, so the left list offers only the
            // all-categories entry.
            @Override
            public void onFailure(int error_no, String msg) {
            }


        });
    }


    /**
     * ids holds a single product id or a comma-separated list, as built by the bulk handler.
     */
    public void requestShelve(String apiUrl, String status, String items) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("ids", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJson = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(apiUrl, requestJson, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // A successful change reloads page 1 so that moved products leave the current
                // filter.
                pageNum = 1;
                refreshLayout.startRefresh();
                ToastUtil.show(OutDeliverProductManagerActivity.this, getString(R.string.修改成功));

            }

            @Override
            public void onFailure(int error_no, String msg) {
                ProgressDialogUtil.dismiss();
            }


        });
    }


    @OnClick({R.id.title_back, R.id.classify_layout, R.id.orderby_layout, R.id.ll_sale, R.id.ll_add_product, R.id.ll_product_manager, R.id.right_tv, R.id.right_second_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.classify_layout:
                // Closing the other popup first runs reverseView on both headers. selectedView
                // then marks only this one; in the opposite order, the reset would undo the mark.
                orderByPopDismiss();
                //店铺分类
                if (classifyPop.isShowing()) {
                    dismiss();
                } else {
                    classifyPop.showAsDropDown(line);
                    selectedView(classify);
                }
                break;
            case R.id.orderby_layout:
                dismiss();
                if (orderByPop.isShowing()) {
                    orderByPopDismiss();
                } else {
                    orderByPop.showAsDropDown(line);
                    selectedView(orderby);
                }
                break;
            case R.id.ll_sale:
                dismiss();
                orderByPopDismiss();
                // Starting from orderDown true and down "0", the first tap gives false and "1",
                // and the next tap returns to true and "0".
                orderDown = !orderDown;
                if (orderDown) {
                    ivSale.setImageResource(R.mipmap.arrow_down_up);
                    down = "0";
                    refreshLayout.startRefresh();
                } else {
                    ivSale.setImageResource(R.mipmap.arrow_up_down);
                    down = "1";
                    refreshLayout.startRefresh();
                }
                break;
            case R.id.ll_add_product:
                intent.setClass(OutDeliverProductManagerActivity.this, AddOutDeliverProductActivity.class);
                intent.putExtra("types", "add");
                startActivityForResult(intent, ADD_PRODUCT);
                break;

            case R.id.ll_product_manager:
                // Checkboxes are shown, and the bottom button is labelled for the direction the
                // bulk handler will use.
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
            case R.id.right_second_tv:
                intent.setClass(this,SearchProductManagerActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * Leaves manage mode: it hides the checkboxes, allows paging again and restores the normal
     * bottom bar and the search entry.
     */
    public void showNoManager() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        adapter.setCheckboxStatus(false);
        adapter.notifyDataSetChanged();
        llBottomOne.setVisibility(View.VISIBLE);
        llBottomTwo.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
        rightSecondTv.setVisibility(View.VISIBLE);
    }

    /**
     * Enters manage mode with nothing checked and with refresh and load-more off. Positions stay
     * stable while rows are checked, and allItems keeps matching them.
     */
    public void showManager() {
        if (isAllselected) {//预防全选项被选中
            isAllselected = !isAllselected;
            ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
        }
        List<Item> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            listView.setItemChecked(i, false);
        }
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
        llBottomOne.setVisibility(View.GONE);
        llBottomTwo.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
        rightSecondTv.setVisibility(View.GONE);
    }

    /**
     * 让popupwindow消失
     */
    private void dismiss() {
        // The guard makes the call harmless when the popup is missing or already closed.
        // reverseView runs either way.
        if (classifyPop != null && classifyPop.isShowing()) {
            classifyPop.dismiss();
        }
        reverseView();
    }

    private void orderByPopDismiss() {
        if (orderByPop != null && orderByPop.isShowing()) {
            orderByPop.dismiss();
        }
        reverseView();
    }

    /**
     * textView向下的三角形
     */
    private void reverseView() {
        // Resets both headers to the down arrow and normal color, whichever popup was closed.
        Drawable drawable = getResources().getDrawable(R.mipmap.arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        classify.setCompoundDrawables(null, null, drawable, null);
        orderby.setCompoundDrawables(null, null, drawable, null);

        classify.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        orderby.setTextColor(ContextCompat.getColor(this, R.color.text_color));
    }

    /**
     * textView向上的三角形
     */
    private void selectedView(TextView header) {
        // Sets the bounds by hand, because setCompoundDrawables does not size the drawable itself.
        Drawable drawable = getResources().getDrawable(R.mipmap.arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        header.setCompoundDrawables(null, null, drawable, null);
        header.setTextColor(ContextCompat.getColor(this, R.color.sky_blu_color));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
