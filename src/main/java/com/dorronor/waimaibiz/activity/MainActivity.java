/*
 * Home screen that switches between three tab areas by hand: the order management and shop
 * management fragments share one container and are shown or hidden, while the order list tab is a
 * separate pager of pending, completed and cancelled lists. It also owns one Bluetooth printer
 * service, reconnecting to the saved printer at creation and turning its state changes into
 * "connect" and "disconnect" RefreshEvents. Other code reaches it through the static instance,
 * getService and upData; a "type" extra is handled by openList both at creation and in
 * onNewIntent.
 */
package com.dorronor.waimaibiz.activity;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderListFragmentAdapter;
import com.dorronor.waimaibiz.fragment.CancelFragment;
import com.dorronor.waimaibiz.fragment.CompletedFragment;
import com.dorronor.waimaibiz.fragment.OrderMangerFragment;
import com.dorronor.waimaibiz.fragment.ShopManagerFragment;
import com.dorronor.waimaibiz.fragment.ToOrderFragment;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.service.MediaPlayerService;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 主页：订单管理、订单列表（待处理/已完成/已取消）、店铺管理三个标签；持有唯一的蓝牙打印服务。
 * "type" 指定打开的订单列表：1 新订单，2 催单，3 退款。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so an
     * older instance's teardown does not clear a newer one.
     */
    public static MainActivity instance;

    private OrderMangerFragment orderMangerFragment;
    private ShopManagerFragment shopManagerFragment;
    private View orderListPage;
    private ViewPager orderListPager;
    private TextView tvTabOrder, tvTabList, tvTabShop;
    private View ivNewOrder;
    private BluetoothService mService;

    /**
     * Only MESSAGE_STATE_CHANGE is used: STATE_CONNECTED posts "connect", STATE_NONE or
     * STATE_LISTEN posts "disconnect", and other states post nothing.
     */
    private final Handler btHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BluetoothService.MESSAGE_STATE_CHANGE && msg.arg1 == BluetoothService.STATE_CONNECTED) {
                EventBus.getDefault().post(new RefreshEvent("connect"));
            } else if (msg.what == BluetoothService.MESSAGE_STATE_CHANGE
                    && (msg.arg1 == BluetoothService.STATE_NONE || msg.arg1 == BluetoothService.STATE_LISTEN)) {
                EventBus.getDefault().post(new RefreshEvent("disconnect"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        mService = new BluetoothService(this, btHandler);
        // 连接上次选择的蓝牙打印机
        String connected = Hawk.get("connect", "no");
        if (!"no".equals(connected) && mService.isBTopen()) {
            mService.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(connected));
        }
        startService(MediaPlayerService.buildIntent(this, MediaPlayerService.SOUND_FILE_CHECK));
        tvTabOrder = (TextView) findViewById(R.id.tv_tab_order);
        tvTabList = (TextView) findViewById(R.id.tv_tab_list);
        tvTabShop = (TextView) findViewById(R.id.tv_tab_shop);
        ivNewOrder = findViewById(R.id.iv_new_order);
        orderListPage = findViewById(R.id.ll_order_list);
        orderListPager = (ViewPager) findViewById(R.id.view_page);
        tvTabOrder.setOnClickListener(this);
        tvTabList.setOnClickListener(this);
        tvTabShop.setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_date).setOnClickListener(this);
        findViewById(R.id.tv_tab_msg).setOnClickListener(v -> startActivity(new Intent(this, MessageManagerActivity.class)));

        orderMangerFragment = new OrderMangerFragment();
        shopManagerFragment = new ShopManagerFragment();
        // commitNow so both fragments exist before showTab and openList show, hide or use them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, orderMangerFragment)
                .add(R.id.fl_content, shopManagerFragment)
                .hide(shopManagerFragment)
                .commitNow();

        List<Fragment> listFragments = new ArrayList<>();
        listFragments.add(new ToOrderFragment());
        listFragments.add(new CompletedFragment());
        listFragments.add(new CancelFragment());
        orderListPager.setAdapter(new OrderListFragmentAdapter(getSupportFragmentManager(),
                new CharSequence[]{"待处理", getString(R.string.已完成), getString(R.string.已取消)}, listFragments));
        orderListPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page index becomes "l0", "l1" or "l2", telling subscribers which list page
                // was selected.
                EventBus.getDefault().post(new RefreshEvent("l" + position));
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(orderListPager);
        showTab(0);
    }

    /**
     * The order tabs' pager exists once the fragments' views are made (in onStart).
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        openList(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openList(intent);
    }

    /**
     * 推送打开：1 新订单(待接单)，2 催单，3 退款
     */
    private void openList(Intent intent) {
        int type = intent.getIntExtra("type", 0);
        // Maps type to a page of the order management pager: 1 gives 0, 2 gives 3, 3 gives 4; any
        // other value, including the default 0, gives -1 and nothing happens.
        int page = type == 1 ? 0 : type == 2 ? 3 : type == 3 ? 4 : -1;
        if (page < 0) {
            return;
        }
        // Switch to the order tab first, then move its pager; the event carries the bare page
        // index, e.g. "3" for type 2, unlike the "l"-prefixed list events.
        showTab(0);
        orderMangerFragment.getViewPage().setCurrentItem(page, false);
        orderMangerFragment.checked(page);
        EventBus.getDefault().post(new RefreshEvent("" + page));
    }

    private void showTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tab == 0) {
            transaction.show(orderMangerFragment).hide(shopManagerFragment);
        } else {
            transaction.hide(orderMangerFragment);
            if (tab == 2) {
                transaction.show(shopManagerFragment);
            } else {
                transaction.hide(shopManagerFragment);
            }
        }
        // Commits at once and does not throw if the activity's state was already saved.
        transaction.commitNowAllowingStateLoss();
        // Tab 1 hides the shared fragment container and shows the list pager; tabs 0 and 2 do the
        // reverse.
        orderListPage.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_content).setVisibility(tab == 1 ? View.GONE : View.VISIBLE);
        tvTabOrder.setSelected(tab == 0);
        tvTabList.setSelected(tab == 1);
        tvTabShop.setSelected(tab == 2);
        if (tab == 1) {
            // Entering the list tab posts "l" plus the current page, the same event a swipe sends,
            // so the visible list can refresh.
            EventBus.getDefault().post(new RefreshEvent("l" + orderListPager.getCurrentItem()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_order:
                showTab(0);
                break;
            case R.id.tv_tab_list:
                showTab(1);
                break;
            case R.id.tv_tab_shop:
                showTab(2);
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, OrderSearchActivity.class));
                break;
            case R.id.tv_date:
                Calendar c = Calendar.getInstance();
                // Calendar months start at 0, so the picker's month 2 is sent as "3"; parts are
                // joined with "-" and not zero-padded.
                new DatePickerDialog(this, (view, year, month, day) ->
                        startActivity(new Intent(this, OrderDateSearch.class).putExtra("date", year + "-" + (month + 1) + "-" + day)),
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    public BluetoothService getService() {
        return mService;
    }

    /**
     * 待接单列表刷新后调用：有未处理的新订单时显示订单标签上的红点
     */
    public void upData(boolean hasNew) {
        // Red dot on the order tab: shown when hasNew is true, removed otherwise.
        ivNewOrder.setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mService != null) {
            // The printer connection lives with this activity and is stopped with it.
            mService.stop();
        }
        if (instance == this) {
            instance = null;
        }
    }
}
