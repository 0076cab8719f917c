/*
 * Shows a shop's evaluation list with pull-to-refresh and automatic load-more, filtered by three
 * drop-down choices. Each drop-down is a full-screen PopupWindow built from a shared choose
 * layout. Picking an entry stores a filter code, updates the header label, closes the popup and
 * calls startRefresh. Refresh resets pageNum to 1, and requestData posts the page plus the three
 * filter codes; the reply replaces the list on page 1 and is appended otherwise. pageNum is shared
 * between the refresh listener and the request callbacks, which is how stale replies are dropped
 * and failed load-mores rolled back. An EventBus RefreshEvent carrying "eva_ok" also triggers a
 * refresh.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.EvaCommonAdapter;
import com.dorronor.waimaibiz.adapter.ShopEvaluationAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.Utils;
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

public class EvalueManagerActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private ShopEvaluationAdapter adapter;

    /**
     * Page currently shown or being fetched, counted from 1. onRefresh resets it to 1 and
     * onLoadMore increments it before requesting.
     */
    private int pageNum = 1;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.ll_satisfaction)
    LinearLayout llSatisfaction;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.line)
    View line;

    ListView contentByList;
    PopupWindow contentByPop;

    ListView satisfactionByList;
    PopupWindow satisfactionByPop;

    ListView statusByList;
    PopupWindow statusByPop;

    List<String> contentByData = new ArrayList<>();
    List<String> satisfactionByData = new ArrayList<>();
    List<String> statusByData = new ArrayList<>();

    private EvaCommonAdapter contentAdapter;
    private EvaCommonAdapter satisfactionAdapter;
    private EvaCommonAdapter statusAdapter;

    /**
     * Filter codes sent with every request, each starting at 1 for "all". mContent ends as 1 or 2.
     * mType and mReply are the list position plus 1, so the third satisfaction entry (position 2)
     * sends type 3.
     */
    private int mContent = 1;
    private int mType = 1;
    private int mReply = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so RefreshEvents reach the activity only
        // between those two points.
        EventBus.getDefault().register(this);
        titleName.setText(R.string.评价管理);
        adapter = new ShopEvaluationAdapter(this);
        listView.setAdapter(adapter);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // Both callbacks call requestData with the same endpoint; only the page differs.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Back to the first page, so the reply replaces the list instead of being
                // appended.
                pageNum = 1;
                requestData("biz/waimai/comment/items", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Page advances before the request is sent; a failed load-more steps it back.
                pageNum++;
                requestData("biz/waimai/comment/items", pageNum);
            }
        });
        // Load-more starts when the list reaches its bottom, without the user pulling.
        refreshLayout.setAutoLoadMore(true);


        LayoutInflater inflater = LayoutInflater.from(this);

        contentByData.add(getString(R.string.全部));
        contentByData.add(getString(R.string.有内容));

        // All three popups inflate popup_choose separately, so each has its own list and backdrop
        // frame.
        View contentPopView = inflater.inflate(R.layout.popup_choose,null);
        contentByList = contentPopView.findViewById(R.id.lv_view);
        FrameLayout contentFrame = contentPopView.findViewById(R.id.frame_layout);
        // The frame surrounds the list. Tapping it closes this popup without changing the filter.
        contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop(0);

            }
        });

        contentAdapter = new EvaCommonAdapter(this);
        contentAdapter.setData(contentByData);
        contentByList.setAdapter(contentAdapter);
        // Selecting an entry highlights it and sets the filter and label. startRefresh then runs
        // onRefresh, which reloads page 1 with the new filter.
        contentByList.setOnItemClickListener((parent, view, position, id) -> {
            contentAdapter.setSelected(position);
            contentAdapter.notifyDataSetChanged();
            mContent = position + 1;
            // This branch sets the final code: 1 for "all" (position 0) and 2 for the other entry.
            if(position==0){
                // Position 0 means no filter, so the header shows its generic caption rather than
                // the entry text.
                tvContent.setText(R.string.有无内容);
                mContent = 1;
            }else{
                tvContent.setText(contentByData.get(position));
                mContent = 2;
            }
            dismissPop(0);
            refreshLayout.startRefresh();
        });
        // MATCH_PARENT in both directions lets the backdrop frame fill the popup, so taps outside
        // the list land on the frame.
        contentByPop = new PopupWindow(contentPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        satisfactionByData.add(getString(R.string.全部));
        satisfactionByData.add(getString(R.string.满意));
        satisfactionByData.add(getString(R.string.不满意));
        satisfactionByData.add(getString(R.string.一般));


        View satisfactionPopView = inflater.inflate(R.layout.popup_choose,null);
        satisfactionByList = satisfactionPopView.findViewById(R.id.lv_view);
        FrameLayout satisfactionFrame = satisfactionPopView.findViewById(R.id.frame_layout);
        satisfactionFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop(1);

            }
        });

        satisfactionAdapter = new EvaCommonAdapter(this);
        satisfactionAdapter.setData(satisfactionByData);
        satisfactionByList.setAdapter(satisfactionAdapter);
        satisfactionByList.setOnItemClickListener((parent, view, position, id) -> {
            satisfactionAdapter.setSelected(position);
            satisfactionAdapter.notifyDataSetChanged();
            // Satisfaction code: positions 0..3 map to 1..4, so "all" sends 1.
            mType = position + 1;
            if(position==0){
                // As with content, "all" restores the header's generic caption.
                tvSatisfaction.setText(R.string.满意程度);
            }else{
                tvSatisfaction.setText(satisfactionByData.get(position));
            }
            dismissPop(1);
            refreshLayout.startRefresh();
        });

        satisfactionByPop = new PopupWindow(satisfactionPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        statusByData.add(getString(R.string.全部));
        statusByData.add(getString(R.string.已回复));
        statusByData.add(getString(R.string.未回复));

        View statusPopView = inflater.inflate(R.layout.popup_choose,null);
        statusByList = statusPopView.findViewById(R.id.lv_view);
        FrameLayout statusFrame = statusPopView.findViewById(R.id.frame_layout);
        statusFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop(2);

            }
        });

        statusAdapter = new EvaCommonAdapter(this);
        statusAdapter.setData(statusByData);
        statusByList.setAdapter(statusAdapter);
        statusByList.setOnItemClickListener((parent, view, position, id) -> {
            statusAdapter.setSelected(position);
            statusAdapter.notifyDataSetChanged();
            // Reply code: positions 0..2 map to 1..3.
            mReply = position + 1;
            if (position == 0){
                tvStatus.setText(R.string.回复状态);
            }else{
                tvStatus.setText(statusByData.get(position));
            }
            dismissPop(2);
            refreshLayout.startRefresh();
        });

        statusByPop = new PopupWindow(statusPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Initial load. This runs onRefresh, so the first page is fetched with every filter at 1.
        refreshLayout.startRefresh();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each filter header first closes the other two popups, so opening one leaves the others
     * closed. Tapping the header of a popup that is already open closes it instead.
     */
    @OnClick({R.id.title_back, R.id.ll_content, R.id.ll_satisfaction, R.id.ll_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();

                break;

            case R.id.ll_content:
                dismissPop(1);
                dismissPop(2);
                if (contentByPop.isShowing()){
                    dismissPop(0);
                }else {
                    // Anchored on line through Utils.showAsDropDown. The header stays selected
                    // until dismissPop clears it.
                    Utils.showAsDropDown(contentByPop,line,0,0);
                    llContent.setSelected(true);
                }

                break;
            case R.id.ll_satisfaction:
                dismissPop(0);
                dismissPop(2);
                if (satisfactionByPop.isShowing()){
                    dismissPop(1);
                }else {
                    Utils.showAsDropDown(satisfactionByPop,line,0,0);
                    llSatisfaction.setSelected(true);
                }
                break;
            case R.id.ll_status:
                dismissPop(0);
                dismissPop(1);
                if (statusByPop.isShowing()){
                    dismissPop(2);
                }else {
                    Utils.showAsDropDown(statusByPop,line,0,0);
                    llStatus.setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关闭弹窗
     * 0 评价内容 1 满意 2 状态
     */
    public void dismissPop(int which){
        // A popup that is not showing is left alone, but its header's selected state is cleared in
        // every case; onClick relies on this to reset the other headers. Values outside 0..2 do
        // nothing.
        switch (which) {
            case 0:
                if(contentByPop != null && contentByPop.isShowing()){
                    contentByPop.dismiss();
                }

                llContent.setSelected(false);
                break;
            case 1:
                if(satisfactionByPop != null && satisfactionByPop.isShowing()){
                    satisfactionByPop.dismiss();
                }
                llSatisfaction.setSelected(false);
                break;

            case 2:
                if(statusByPop != null && statusByPop.isShowing()){
                    statusByPop.dismiss();
                }

                llStatus.setSelected(false);
                break;
            default:
                break;
        }
    }


    /**
     * 请求评价列表
     */
    public void requestData(String url, int page) {
        // The filter codes are read at send time, so each request carries whatever filters were
        // set when it was issued.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("page", page);
            paramJson.put("content",mContent);
            paramJson.put("type",mType);
            paramJson.put("reply",mReply);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callbacks capture page, so each reply is checked against the page that was requested
        // and not only the current one.
        HttpRequestUtil.httpRequest(url, paramJson.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both indicators are stopped before the stale check, so even a dropped reply ends
                // the spinner.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // A late reply for a page that is no longer current (a load-more overtaken by a
                // filter change or a refresh) is dropped.
                if (page != pageNum) {
                    return;
                }
                List<Item> items = response.data.items;
                // Page 1 replaces the list. For example, after two load-mores pageNum is 3, and
                // that reply is appended after the two pages already shown.
                if (pageNum == 1) {
                    adapter.setDatas(items);
                    adapter.notifyDataSetChanged();

                } else {
                    adapter.appendDatas(items);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only a current load-more steps back. If page 3 fails while pageNum is still 3,
                // pageNum becomes 2 and the next load-more asks for page 3 again. A failed page 1
                // or a stale reply leaves pageNum unchanged.
                if (page > 1 && page == pageNum) {
                    pageNum--;
                }
            }
        });

    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the "eva_ok" message triggers a reload; RefreshEvents with any other message are
        // ignored.
        if("eva_ok".equals(event.getMsg())){
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initData, so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
