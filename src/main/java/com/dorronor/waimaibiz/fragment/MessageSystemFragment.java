/*
 * Shows a paged list of messages fetched with request type 4, with pull-to-refresh and automatic
 * load-more, and marks a tapped unread message as read. The fourth of four category counts is
 * tracked and reported to the hosting MessageManagerActivity. onActivityCreated runs initData,
 * which wires the adapter and listeners, then sets isPrepared and calls lazyLoad. lazyLoad starts
 * the first refresh once the fragment is visible, prepared and not yet loaded. requestData stores
 * the response and the parsed sysmsg_count, and requestRead later uses them to report the lowered
 * count. Its callback also sends the user to login when the request layer calls goLogin.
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
import com.dorronor.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSystemFragment extends CustomerBaseFragment {

    /**
     * Set only after initData has wired refreshLayout, so lazyLoad cannot start a refresh on an
     * unconfigured layout.
     */
    private boolean isPrepared = false;
    /**
     * Becomes true after the first successful list response and then blocks further automatic
     * refreshes.
     */
    private boolean mHasLoadedOnce = false;
    private MessageAdapter adapter;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Page of the latest request; 1 replaces the list and higher values append to it.
     */
    private int pageNum = 1;
    /**
     * Last list response; the read callback takes the first three counts from it.
     */
    Data data;
    /**
     * Row of the latest tap, read when the read response arrives.
     */
    private  int position=0;
    /**
     * Parsed from sysmsg_count on each list response and lowered by one per successful read.
     */
    private  int count=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        // Fills the two view fields that initData uses next.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                position=i;
                Item item = adapter.getDatas().get(i);
                // Rows already read are ignored, so each unread message is sent at most once per
                // tap.
                if(item.is_read.equals("0")){//0-未读, 1-已读
                    requestRead("biz/shop/msg/read",item.msg_id);
                }
            }
        });
        SinaRefreshView sinaRefreshView= new SinaRefreshView(getActivity());
        sinaRefreshView.setArrowResource(R.mipmap.arrow);
        sinaRefreshView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(sinaRefreshView);
        LoadingView loadingView=new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh resets to page 1, so the response replaces the list.
                pageNum = 1;
                requestData("biz/shop/msg/items", 4, pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // For example, a load-more from page 2 requests page 3, and its items are
                // appended.
                pageNum++;
                requestData("biz/shop/msg/items", 4, pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Returns unless the fragment is visible, fully set up, and nothing has loaded yet.
        if (!isVisible || mHasLoadedOnce || !isPrepared) {
            return;
        }
        if (pageNum == 1) {
            refreshLayout.startRefresh();
        }
    }

    public void requestRead(String url,String msg_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg_id", msg_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        // The dialog is closed at the start of the callback, before the view check.
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(url, param,
                new ProgressCallback() {
                    @Override
                    public void onSuccess(BizResponse bizResponse) {
                        ProgressDialogUtil.dismiss();
                        // If the view is already destroyed, the response is dropped before the
                        // adapter is touched.
                        if (getView() == null) {
                            return;
                        }
                        // Any error value other than "0" shows the server message and leaves the
                        // row unread.
                        if (!"0".equals(bizResponse.error)) {
                            ToastUtil.show(getActivity(), bizResponse.message);
                            return;
                        }
                        List<Item> items = adapter.getDatas();
                        Item item = items.get(position);
                        item.is_read="1";
                        items.set(position,item);
                        adapter.setDatas(items);
                        adapter.notifyDataSetChanged();
                        count=count-1;
                        // Only the fourth count changes; for example, 3 becomes "2", and the other
                        // three counts come from the stored response.
                        showMessageNum(data.odrmsg_count,data.pijmsg_count,data.tsumsg_count,count+"");
                    }
                });
    }

    public void requestData(String url, int type, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        HttpRequestUtil.httpRequest(url, param,
                new HttpRequestCallback() {

                    @Override
                    public void onSuccess(BizResponse bizResponse) {
                        if (getView() == null) {
                            return;
                        }
                        // Stops lazyLoad from triggering again once any page has arrived.
                        mHasLoadedOnce = true;
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        data = bizResponse.data;
                        // The pageNum field decides between replacing and appending, so a refresh
                        // clears any earlier pages.
                        if (pageNum == 1) {
                            adapter.setDatas(data.items);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.appendDatas(data.items);
                            adapter.notifyDataSetChanged();
                        }
                        //系统消息数量
                        count=Integer.parseInt(data.sysmsg_count);
                        showMessageNum(data.odrmsg_count, data.pijmsg_count, data.tsumsg_count,data.sysmsg_count);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // A failed load-more undoes its increment, so a retry asks for the same
                        // page; page 1 is never lowered.
                        if (page > 1) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void goLogin() {
                        // Hands the login flow to Utils with the current host activity.
                        Utils.goLogin(getActivity());
                    }
                });
    }

    public void showMessageNum(String odrmsg_count, String pijmsg_count, String tsumsg_count, String sysmsg_count) {
        // The host is fetched and cast on every call, so this fragment must sit in a
        // MessageManagerActivity.
        MessageManagerActivity activity = (MessageManagerActivity) getActivity();
        activity.showMessageNum(odrmsg_count, pijmsg_count, tsumsg_count,sysmsg_count);
    }
}
