/*
 * Shows order management as five tabbed pages of order lists inside a ViewPager, with header
 * buttons that open scan, advance-order and new-order screens. onCreateView binds the views and
 * registers a count listener with HttpRequestUtil. onActivityCreated then builds the five child
 * fragments and selects page 0. Tab taps and page changes both go through checked, which
 * highlights the tab for the page index, while incoming count maps fill each tab's badge. Showing
 * a hidden fragment posts a RefreshEvent for the current page, and onDestroyView undoes both the
 * binding and the listener registration.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.biz.httputils.HttpRequestUtil;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.AdvanceOrderActivity;
import com.dorronor.waimaibiz.activity.CreateNewOrderActivity;
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.adapter.OrderFragmentAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderMangerFragment extends BaseFragment {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_receive_order)
    LinearLayout llReceiveOrder;
    @BindView(R.id.ll_send_order)
    LinearLayout llSendOrder;
    @BindView(R.id.ll_take_order)
    LinearLayout llTakeOrder;
    @BindView(R.id.ll_reminder_order)
    LinearLayout llReminderOrder;
    @BindView(R.id.ll_back_order)
    LinearLayout llBackOrder;
    @BindView(R.id.view_page)
    NoSlideViewPager viewPage;
    @BindView(R.id.title_back)
    ImageView ivScan;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_second_tv)
    TextView rightSecondTv;
    @BindView(R.id.tv_receive_num)
    TextView tvReceiveNum;
    @BindView(R.id.tv_send_order_num)
    TextView tvSendOrderNum;
    @BindView(R.id.tv_take_order_num)
    TextView tvTakeOrderNum;
    @BindView(R.id.tv_reminder_order_num)
    TextView tvReminderOrderNum;
    @BindView(R.id.tv_back_order_num)
    TextView tvBackOrderNum;
    @BindView(R.id.iv_read_point)
    ImageView ivReadPoint;
    private OrderFragmentAdapter mFragmentAdapter;
    /**
     * Page order is fixed by initData as receive, send, take, reminder, back at indexes 0 to 4,
     * matching checked and the tab cases in onClick.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    public List<Fragment> getFragmentList() {
        return mFragmentList;
    }

    public NoSlideViewPager getViewPage() {
        return viewPage;
    }

    public void setViewPage(NoSlideViewPager viewPage) {
        this.viewPage = viewPage;
    }

    private Unbinder unbinder;

    private HttpRequestUtil.OnOrderCountChangeListener orderCountChangeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's layout parameters are not resolved
        // against a parent here.
        View view = inflater.inflate(R.layout.fragment_order_manager, null);
        unbinder = ButterKnife.bind(this, view);
        // The listener is kept in a field so the same instance can be handed to the remove call in
        // onDestroyView.
        orderCountChangeListener = map -> onOrderCountChange(map);
        HttpRequestUtil.addOnOrderCoundChangeListener(orderCountChangeListener);
        return view;
    }

    private void onOrderCountChange(HashMap<String, String> map) {
        // Each badge reads one key from the map; a missing or empty value is shown as 0 through
        // valideOrderCount.
        tvReceiveNum.setText(valideOrderCount(map.get("wait_jiedan")));
        tvSendOrderNum.setText(valideOrderCount(map.get("wait_pei")));
        tvTakeOrderNum.setText(valideOrderCount(map.get("wait_ziti")));
        tvReminderOrderNum.setText(valideOrderCount(map.get("cui")));
        tvBackOrderNum.setText(valideOrderCount(map.get("refund")));
        // The yuding count is never shown as text; it only toggles the dot, visible for any value
        // above zero, so "2" shows it and "0" hides it.
        Integer yuding = Utils.parseInt(map.get("yuding"));
        ivReadPoint.setVisibility(yuding > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Worked values: null gives "0", "" gives "0", and "7" stays "7"; any other text is passed
     * through unchanged.
     */
    private String valideOrderCount(String num) {
        return TextUtils.isEmpty(num) ? "0" : num;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every bound field is already set when initData uses it.
        initData();
    }

    private void initData() {
        ivScan.setImageResource(R.mipmap.ic_scan);
        rightTv.setText(R.string.录单);
        titleName.setText(R.string.订单管理);
        rightSecondTv.setText("预订单");
        rightSecondTv.setVisibility(View.VISIBLE);
        ReceiveOrderFragment receiveOrderFragment = new ReceiveOrderFragment();
        SendOrderFragment sendOrderFragment = new SendOrderFragment();
        TakeOrderFragment takeOrderFragment = new TakeOrderFragment();
        ReminderFragment reminderFragment = new ReminderFragment();
        BackOrderFragment backOrderFragment = new BackOrderFragment();
        mFragmentList.add(receiveOrderFragment);
        mFragmentList.add(sendOrderFragment);
        mFragmentList.add(takeOrderFragment);
        mFragmentList.add(reminderFragment);
        mFragmentList.add(backOrderFragment);
        mFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), mFragmentList);
        viewPage.setAdapter(mFragmentAdapter);
        // With five pages, a limit of 4 keeps every page besides the visible one alive, so
        // switching tabs does not recreate a list fragment.
        viewPage.setOffscreenPageLimit(4);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is updated only here, so it follows the pager rather than the last
                // tab tapped; onHiddenChanged reads it.
                currentPage = position;
                checked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The highlight is set directly rather than left to the page listener, so the first tab
        // starts selected.
        viewPage.setCurrentItem(0, false);
        checked(0);
    }

    /**
     * Exactly one tab is selected for an index from 0 to 4; any other value leaves all five
     * unselected.
     */
    public void checked(int currentItem) {
        llReceiveOrder.setSelected(currentItem == 0);
        llSendOrder.setSelected(currentItem == 1);
        llTakeOrder.setSelected(currentItem == 2);
        llReminderOrder.setSelected(currentItem == 3);
        llBackOrder.setSelected(currentItem == 4);
    }

    int currentPage = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Sends the page index as text, so page 3 posts "3" and subscribers can reload the
            // list on screen when the fragment is shown again.
            EventBus.getDefault().post(new RefreshEvent("" + currentPage));
        }
    }

    @OnClick({R.id.ll_receive_order, R.id.ll_send_order, R.id.ll_take_order, R.id.ll_reminder_order,
            R.id.ll_back_order, R.id.title_back, R.id.right_second_tv, R.id.right_tv})
    public void onClick(View view) {
        // The intent is filled in and started only for the three header buttons; the tab cases
        // ignore it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_receive_order://待接单
                // Tab taps jump without animation and set the highlight at once; onPageSelected
                // also fires when the page actually changes and records currentPage.
                viewPage.setCurrentItem(0, false);
                checked(0);
                break;
            case R.id.ll_send_order://待配送
                viewPage.setCurrentItem(1, false);
                checked(1);
                break;
            case R.id.ll_take_order://待自提
                viewPage.setCurrentItem(2, false);
                checked(2);
                break;
            case R.id.ll_reminder_order://催单
                viewPage.setCurrentItem(3, false);
                checked(3);
                break;
            case R.id.ll_back_order://申请退款
                viewPage.setCurrentItem(4, false);
                checked(4);
                break;
            case R.id.title_back:
                intent.setClass(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.right_second_tv:
                intent.setClass(getActivity(), AdvanceOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.right_tv:
                intent.setClass(getActivity(), CreateNewOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the count listener stops later count updates from reaching badge views that
        // unbind has just nulled.
        unbinder.unbind();
        HttpRequestUtil.removeOnOrderChangerListener(orderCountChangeListener);
    }
}
