/*
 * Shows a shop dashboard with today's order count and amount, plus a grid of tiles that open other
 * screens. onCreateView builds the icon list; onActivityCreated then builds the title list, the
 * grid adapter over both lists and the listeners, and fires the first "biz/shop/shop/info"
 * request. The same request runs again on pull-to-refresh and whenever the fragment is un-hidden.
 * Each successful reply stores the response data and fills the two counters. It may also append
 * two extra tiles, whose targets read URLs from that stored data. Grid clicks are ignored while
 * isLoadding is true.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.BusinessHoursSettingActivity;
import com.dorronor.waimaibiz.activity.EvalueManagerActivity;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.ProductManagerActivity;
import com.dorronor.waimaibiz.activity.ShopSettingActivity;
import com.dorronor.waimaibiz.adapter.ShopFunctionAdapter;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class ShopManagerFragment extends BaseFragment {

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_today_amount)
    TextView tvTodayAmount;
    @BindView(R.id.grid_view)
    GridViewForScrollView gridView;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Tile labels, index-aligned with images; filled from the shop_manager string array in
     * initData and extended by two entries on a matching reply.
     */
    ArrayList<String> titles;
    /**
     * Tile icons in the same order as titles. The list starts with seven entries, and its size is
     * what keeps the two extra tiles from being added twice.
     */
    ArrayList<Integer> images;

    private ShopFunctionAdapter shopFunctionAdapter;

    /**
     * True from construction and from the start of every request, and set false only inside
     * onSuccess. A failed request leaves it true, so the tiles stay unclickable until a later
     * request succeeds.
     */
    boolean isLoadding=true;

    /**
     * Last reply's data; tiles 7 and 8 read their URLs from it.
     */
    private Data data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_manager, null);
        ButterKnife.bind(this, view);
        Integer[] icons = new Integer[]{
                R.mipmap.icon_shop_manager,
                R.mipmap.icon_shop_set,
                R.mipmap.icon_eva_manager,
                R.mipmap.icon_sport_manager,
                R.mipmap.icon_send_cooperation,
                R.mipmap.icon_money_manager,
                R.mipmap.icon_shop_nav};
        // Must exist before onActivityCreated, because initData hands this list to the adapter.
        images = new ArrayList<>(Arrays.asList(icons));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

        refreshLayout.measure(0, 0);
        refreshLayout.setRefreshing(true);
        request("biz/shop/shop/info");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads only when the fragment becomes visible again; the spinner stays on until either
        // callback stops it.
        if (!hidden) {
            refreshLayout.setRefreshing(true);
            request("biz/shop/shop/info");
        }
    }


    private void initData() {

        titleName.setText(R.string.店铺管理);
        titleBack.setVisibility(View.GONE);

        String[] array = getResources().getStringArray(R.array.shop_manager);
        titles = new ArrayList<>(Arrays.asList(array));

        shopFunctionAdapter = new ShopFunctionAdapter(getActivity(), images, titles);
        gridView.setAdapter(shopFunctionAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation waits until a load has succeeded.
                if (isLoadding) {
                    return;
                }
                Intent intent = new Intent();
                // Positions follow the order of the shop_manager array and the icon list. Cases 3
                // to 5 and 7 to 8 open the same web activity with a different "url" extra.
                switch (position) {
                    //商品管理
                    case 0:
                        intent.setClass(getActivity(), ProductManagerActivity.class);
                        break;
                    //店铺设置
                    case 1:
                        intent.setClass(getActivity(), ShopSettingActivity.class);
                        break;
                    //评价管理
                    case 2:
                        intent.setClass(getActivity(), EvalueManagerActivity.class);
                        break;
                    //活动中心
                    case 3:
                        intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.ACTIVITYCENTER);
                        break;
                    //配送合作
                    case 4:
                        intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.DISTRIBUTIONCOOPERATION);
                        break;
                    //财务对账
                    case 5:
                        intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.RECONCILIATION);
                        break;
                    //营业时间设置
                    case 6:
                        intent.setClass(getActivity(), BusinessHoursSettingActivity.class);
                        break;
                    //抢单
                    case 7:
                        intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                        // Tiles 7 and 8 exist only once a reply carried a non-empty
                        // qiang_order_url, so data is already set whenever they can be clicked.
                        intent.putExtra("url", data.qiang_order_url);
                        break;
                    //抢单对账
                    case 8:
                        intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                        intent.putExtra("url", data.qiang_bills_url);
                        break;
                }
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request("biz/shop/shop/info");
            }
        });
    }

    /**
     * Posts an empty JSON object to the given path; every caller passes the shop info path.
     */
    public void request(String url) {
        isLoadding=true;
        JSONObject object = new JSONObject();
        HttpRequestUtil.httpRequest(url, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    // Cleared before the reply is read, so a reply that throws below still
                    // re-enables the tiles.
                    isLoadding=false;
                    data = response.data;
                    // The size check makes the append one-shot: the list starts at 7, becomes 9
                    // after the first matching reply, and 9 <= 7 fails on every later refresh.
                    if(!TextUtils.isEmpty(data.qiang_order_url)&&images.size()<=7){ //有抢单外卖
                        titles.add(getString(R.string.抢购订单));
                        titles.add(getString(R.string.抢购对账));

                        images.add(R.mipmap.dingdan);
                        images.add(R.mipmap.duizhang);

                        shopFunctionAdapter.notifyDataSetChanged();
                    }

                    tvOrderNum.setText(data.today_order);
                    tvTodayAmount.setText(data.today_amount);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Only stops the spinner; the counters, tiles and stored data keep their previous
                // values.
                refreshLayout.setRefreshing(false);
            }
        });
    }

}
