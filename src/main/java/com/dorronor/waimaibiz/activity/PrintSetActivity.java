/*
 * Lets the user choose between Bluetooth and cloud printing and connect to a Bluetooth printer.
 * onCreate binds the views and then runs initData, initBluetooth and processLogic in that order.
 * initData gets btService and restores the toggles; initBluetooth creates the device list and
 * adapter; processLogic uses both. The two toggles are kept mutually exclusive, and each choice is
 * stored in Hawk. A tapped device's address is held in addr and is saved under "connect" only when
 * a RefreshEvent reports a successful connection.
 */
package com.dorronor.waimaibiz.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.BtdeviceAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 打印设置
 */

public class PrintSetActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to detect the answer to the enable-Bluetooth
     * prompt.
     */
    private static final int REQUEST_ENABLE_BT = 101;

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tb_bluetooth_print)
    ToggleButton tbBluetoothPrint;
    @BindView(R.id.tb_cloud_print)
    ToggleButton tbCloudPrint;
    @BindView(R.id.device_lv)
    ListView deviceLv;
    @BindView(R.id.lv_cloud)
    ListView lvCloud;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.right_tv)
    TextView rightTv;

    /**
     * These are read from storage once at start-up; the toggle listeners write storage directly
     * and never update these fields.
     */
    private boolean bluSelected = false;
    private boolean cloudSelected = false;
    /**
     * Taken from MainActivity.instance, so that activity must already exist before this screen
     * opens.
     */
    private BluetoothService btService;
    /**
     * Holds paired devices and then discovered ones; the adapter shows this same list, so changes
     * appear after notifyDataSetChanged.
     */
    private List<BluetoothDevice> bluetoothDevices;
    private BtdeviceAdapter adapter;

    /**
     * Address of the last tapped device; "no" is the value used in storage and by the adapter to
     * mean no connected printer.
     */
    private String addr = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_set);
        // Binding must come before initData, which uses the bound views.
        ButterKnife.bind(this);
        initData();
        initBluetooth();
        processLogic();

    }

    private void initBluetooth() {
        // Both actions go to the same receiver under separate filters, and onReceive tells them
        // apart by action.
        IntentFilter mFilter = new IntentFilter(
                BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(discoverReceiver, mFilter);

        mFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(discoverReceiver, mFilter);

        deviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The address is kept so onEventMainThread can save it once the connection
                // succeeds.
                addr = bluetoothDevices.get(position).getAddress();
                // "no" is the default when nothing is stored, so a first connection skips the
                // restart below.
                if ("no".equals(Hawk.get("connect", "no"))) {
                    btService.connect(bluetoothDevices.get(position));
                } else {
                    // With a saved printer, the service is restarted to drop the old link, then
                    // links to the tapped device, the saved one included.
                    btService.stop();
                    btService.start();
                    btService.connect(bluetoothDevices.get(position));
                }
            }
        });
        // The stored address lets the adapter mark the saved printer on first display.
        addr = Hawk.get("connect");
        bluetoothDevices = new ArrayList<>();
        adapter = new BtdeviceAdapter(this, bluetoothDevices, addr);
        deviceLv.setAdapter(adapter);
        // When the list is empty, llNoData is shown in its place.
        deviceLv.setEmptyView(llNoData);
    }

    private void initData() {
        EventBus.getDefault().register(this);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.打印设置);
        btService = MainActivity.instance.getService();
        titleName.setText(R.string.选择打印机);
        bluSelected = Hawk.get("blu", false);
        cloudSelected = Hawk.get("cloud", false);
        // The toggles are restored before their listeners are attached, so restoring does not
        // rewrite storage or start a scan.
        tbBluetoothPrint.setChecked(bluSelected);
        tbCloudPrint.setChecked(cloudSelected);

        tbBluetoothPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is stored first; if the user then declines to enable Bluetooth,
                // onActivityResult resets it.
                Hawk.put("blu", isChecked);
                if (isChecked) {
                    // Discovery below starts without waiting for the answer to this prompt.
                    if (!btService.isBTopen()) {
                        Intent enableIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent,
                                REQUEST_ENABLE_BT);
                    }
                    rlDevice.setVisibility(View.VISIBLE);
                    lvCloud.setVisibility(View.GONE);
                    // Any scan already running is cancelled, so discovery always starts fresh.
                    if (btService.isDiscovering()) {
                        btService.cancelDiscovery();
                    }
                    btService.startDiscovery();
                    btSearch.setSelected(true);
                    btSearch.setText("正在搜索...");
                    // Unchecking cloud fires its listener with false, which stores false and hides
                    // lvCloud.
                    if (tbCloudPrint.isChecked()) {
                        tbCloudPrint.setChecked(false);
                    }
                } else {
                    rlDevice.setVisibility(View.GONE);
                }
            }
        });
        tbCloudPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("cloud", isChecked);
                if (isChecked) {
                    lvCloud.setVisibility(View.VISIBLE);
                    rlDevice.setVisibility(View.GONE);
                    // Unchecking Bluetooth fires its listener with false, which stores false and
                    // hides rlDevice.
                    if (tbBluetoothPrint.isChecked()) {
                        tbBluetoothPrint.setChecked(false);
                    }
                } else {
                    lvCloud.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.right_tv})
    public void onClick(View view) {
        // Only the right_tv case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.right_tv:
                intent.setClass(this, BluPrintSetActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Any message other than "connect" is treated as a lost connection.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if ("connect".equals(event.getMsg())) {
            // Example: tapping a device sets addr to its address, and when "connect" arrives that
            // address is saved and marked in the list.
            Hawk.put("connect", addr);
            adapter.setConnectedAddress(addr);
            adapter.notifyDataSetChanged();
        } else {
            // This clears the mark in the list but leaves the stored address as it was.
            adapter.setConnectedAddress("no");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // RESULT_CANCELED: the user declined to turn Bluetooth on, so the toggle and its
                // stored state are reset.
                if (resultCode == RESULT_CANCELED) {
                    tbBluetoothPrint.setChecked(false);
                    Hawk.put("blu", false);
                }
                break;
        }
    }

    protected void processLogic() {
        // Without Bluetooth the screen closes and nothing else here runs.
        if (!btService.isAvailable()) {
            Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // 请求开启蓝牙
        if (!btService.isBTopen()) {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
        // Paired devices are listed first; discoverReceiver appends found ones after them.
        for (BluetoothDevice device : btService.getPairedDev()) {
            bluetoothDevices.add(device);
        }
        adapter.notifyDataSetChanged();
        // The device area's visibility follows the stored Bluetooth choice.
        if (Hawk.get("blu", false)) {
            rlDevice.setVisibility(View.VISIBLE);
        } else {
            rlDevice.setVisibility(View.GONE);
        }
    }

    /**
     * 蓝牙搜索监听器
     */
    private final BroadcastReceiver discoverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The contains check skips a device that is reported more than once during a scan.
                if (!bluetoothDevices.contains(device)) {
                    bluetoothDevices.add(device);
                }
                adapter.notifyDataSetChanged();
                // The same visibility rule as processLogic, applied again each time a device is
                // found.
                if (Hawk.get("blu", false)) {
                    rlDevice.setVisibility(View.VISIBLE);
                } else {
                    rlDevice.setVisibility(View.GONE);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {
                // Clears the searching state that the Bluetooth toggle set when it started
                // discovery.
                btSearch.setSelected(false);
                btSearch.setText("搜索完毕");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single unregister removes the receiver from both filters it was registered with.
        unregisterReceiver(discoverReceiver);
        EventBus.getDefault().unregister(this);
    }
}
