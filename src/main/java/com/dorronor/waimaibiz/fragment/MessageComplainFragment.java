/*
 * Shows a paged list of type 3 messages fetched from biz/shop/msg/items, and marks a message read
 * when its unread row is tapped. onCreateView binds the views, and initData wires the adapter, the
 * row click and the refresh listeners once the activity exists. lazyLoad then starts the first
 * refresh, but only while the fragment is visible. The page number, the tapped row and the last
 * response live in fields shared by the refresh callbacks and the read callback. Each successful
 * response passes the four message counts up to the hosting MessageManagerActivity.
 */
package com.dorronor.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.MessageManagerActivity;
import com.dorronor.waimaibiz.adapter.MessageAdapter;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageComplainFragment extends CustomerBaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private MessageAdapter adapter;
    /**
     * Set at the end of initData; until then lazyLoad returns early because the views and
     * listeners are not ready.
     */
    private boolean isPrepared = false;

    /**
     * Becomes true only after a successful list response, so a failed first load lets a later
     * lazyLoad try again.
     */
    private boolean mHasLoadedOnce = false;
    /**
     * Page last requested: 1 after a pull-down refresh, raised by each load-more and stepped back
     * when that load fails.
     */
    private int pageNum = 1;
    /**
     * Row index of the last tapped item, read by the requestRead callback to find the row to mark
     * read.
     */
    private int position = 0;
    /**
     * Last list response; its other three counts are resent whenever a read lowers this fragment's
     * own count.
     */
    Data data;
    /**
     * Unread count taken from tsumsg_count of the last list response, lowered by one per
     * successful read.
     */
    private int count = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onCreateView has bound listView and refreshLayout, which initData uses at
        // once.
        initData();
    }

    private void initData() {
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored before the request because the read callback runs later and needs the
                // tapped row.
                position = i;
                Item item = adapter.getDatas().get(i);
                // Only rows whose is_read is "0" send a read request; tapping an already read row
                // does nothing.
                if (item.is_read.equals("0")) {
                    requestRead("biz/shop/msg/read", item.msg_id);
                }

            }
        });

        //添加下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(headerView);

        //添加上拉加载

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                requestData("biz/shop/msg/items", 3, pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page number is raised before the request; a failed load-more steps it back.
                pageNum++;
                requestData("biz/shop/msg/items", 3, pageNum);
            }

        });

        refreshLayout.setAutoLoadMore(true);

        // isPrepared must be set before this call, or lazyLoad would return without starting the
        // first load.
        isPrepared = true;
        lazyLoad();


    }

    @Override
    protected void lazyLoad() {
        // Proceeds only when the inherited isVisible flag is set, initData has finished and no
        // list has loaded yet.
        if (!isVisible || mHasLoadedOnce || !isPrepared) {
            return;
        }
        if (pageNum == 1) {
            // The first page goes through the layout's refresh instead of a direct requestData
            // call.
            refreshLayout.startRefresh();
        }

    }

    public void requestRead(String url, String msg_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg_id", msg_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // onSuccess closes the dialog before its view check, so the dialog is dismissed even when
        // the view is gone.
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(url, json, new ProgressCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // getView() is null once the fragment's view is destroyed; the response is then
                // dropped without touching the list.
                if (getView() == null) {
                    return;
                }
                // A refused read leaves the row unread and the counts as they are.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                // Example: with tsumsg_count "5", count becomes 4 and the activity receives "4" as
                // the third count, while the other three come unchanged from the last list
                // response.
                List<Item> items = adapter.getDatas();
                Item item = items.get(position);
                item.is_read = "1";
                items.set(position, item);
                adapter.setDatas(items);
                adapter.notifyDataSetChanged();
                count--;
                showMessageNum(data.odrmsg_count, data.pijmsg_count, count + "", data.sysmsg_count);
            }
        });
    }

    public void requestData(String url, int type, int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Request body is {"page":pageNum,"type":3} for this fragment.
            jsonObject.put("page", pageNum);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Skipped after the view is destroyed; mHasLoadedOnce then stays false, so
                // lazyLoad may retry.
                if (getView() == null) {
                    return;
                }
                mHasLoadedOnce = true;
                // Both indicators are stopped, since either a refresh or a load-more may have made
                // this request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                data = response.data;
                // Reads the field, not the parameter: page 1 replaces the list and any later page
                // is appended.
                if (MessageComplainFragment.this.pageNum == 1)//刷新的情况
                {

                    adapter.setDatas(data.items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(data.items);

                    adapter.notifyDataSetChanged();
                }
                // tsumsg_count must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                count = Integer.parseInt(data.tsumsg_count);
                showMessageNum(data.odrmsg_count, data.pijmsg_count, data.tsumsg_count, data.sysmsg_count);

            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Tests the requested page, which is the parameter, then lowers the field. A
                // failed load of page 2 puts the field back to 1, while a failed refresh of page 1
                // leaves it at 1.
                if (pageNum > 1) {
                    MessageComplainFragment.this.pageNum--;
                }
            }
        });

    }

    /**
     * The host must be a MessageManagerActivity, or the cast throws ClassCastException.
     */
    public void showMessageNum(String odrmsg_count, String pijmsg_count, String tsumsg_count, String sysmsg_count) {
        ((MessageManagerActivity) getActivity()).showMessageNum(odrmsg_count, pijmsg_count, tsumsg_count,
                sysmsg_count);
    }
}
