/*
 * Lists the specifications of one product, identified by the "product_id" extra, and lets the user
 * delete a spec or go on to add one. initData registers on EventBus, sets up the adapter and a
 * pull-to-refresh layout, then starts a refresh at once. Each refresh posts the product id and
 * fills the list and the title from the reply. A delete from the adapter records the row position,
 * sends the spec id, and on success removes that row locally. A "spe_ok" RefreshEvent starts
 * another refresh, and the subscription is dropped in onDestroy.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.dorronor.waimaibiz.adapter.SpecificationAdapter;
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

public class SpecificationActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private List<Item> itemes = new ArrayList<Item>();
    private SpecificationAdapter adapter;
    private String product_id;
    /**
     * Shared by the adapter callback and the delete reply. It is set to the tapped row before the
     * request and read on success to remove that row; it stays -1 until a change is reported.
     */
    private int deletePosition=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specification);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so RefreshEvents reach this screen for
        // its whole life.
        EventBus.getDefault().register(this);
        product_id = getIntent().getStringExtra("product_id");
        adapter = new SpecificationAdapter(this);
        listView.setAdapter(adapter);
        adapter.setChangeListener(new SpecificationAdapter.OnChangeListener() {
            @Override
            public void change(String change, int position) {
                deletePosition = position;
                // The item is read before the action is checked, so the position must be a valid
                // index into the adapter's data for any change, not only a delete.
                Item item = adapter.getDatas().get(position);
                if("delete".equals(change)){
                    requestDelete("biz/waimai/product/spec/delete",item.spec_id);
                }
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                request("biz/waimai/product/spec/items", product_id);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
        // Only pull-down refresh is used: onLoadMore is empty and the request carries no paging
        // values.
        refreshLayout.setEnableLoadmore(false);
        // startRefresh shows the header and calls onRefresh, which performs the first load.
        refreshLayout.startRefresh();
    }

    @OnClick({R.id.title_back, R.id.ll_bottom})
    public void onClick(View view) {
        // The intent is used only by the bottom-bar case; the back case ignores it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_bottom:
                intent.setClass(this, AddSpecificationActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("product_id", product_id);
                startActivity(intent);
                break;
        }

    }

    public void request(String url, String product_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("product_id",product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // Refreshing is finished in both callbacks, so the header never stays in its
                // loading state after a reply.
                refreshLayout.finishRefreshing();
                Data data = bizResponse.data;
                // The list reference is replaced, not appended to, so after a refresh the list
                // shows only what the server returned.
                itemes = data.items;
                adapter.setDatas(itemes);
                adapter.notifyDataSetChanged();
                titleName.setText(data.product_name);
            }

            @Override
            public void onFailure(int error, String msg) {
                refreshLayout.finishRefreshing();
            }
        });
    }
    public void requestDelete(String url, String spec_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("spec_id",spec_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(SpecificationActivity.this,getString(R.string.删除成功));
                // The row is removed by the stored position, not by spec id. For example, deleting
                // row 2 sets deletePosition to 2, and this line drops the third entry.
                adapter.getDatas().remove(deletePosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int error, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the "spe_ok" message reloads the list; any other RefreshEvent message is ignored.
        if (event.getMsg().equals("spe_ok")) {
          refreshLayout.startRefresh();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
