/*
 * Lets the user choose printers from two lists: Bluetooth devices gathered from pairing and
 * discovery, and cloud printers fetched from a server whose on/off status can be toggled. onCreate
 * binds the views and then runs three steps in order. initData registers for EventBus, takes the
 * Bluetooth service from MainActivity and loads the cloud list. initBluetooth registers the
 * discovery receiver and creates the device list and adapter, and processLogic then fills that
 * list with paired devices, so it must run after initBluetooth. Connection results arrive as
 * RefreshEvent messages, and Hawk keeps "connect" (connected address) and "blu" (whether Bluetooth
 * was enabled) across visits.
 */
package com.dorronor.waimaibiz.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.BtdeviceNewAdapter;
import com.dorronor.waimaibiz.adapter.CloudAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintNewSetActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    /**
     * Loaded from Hawk "blu" in initData: true starts discovery at once, false asks the user to
     * enable Bluetooth.
     */
    private boolean bluSelected = false;
    @BindView(R.id.lv_blu)
    RecyclerView lvBlu;
    @BindView(R.id.lv_cloud)
    RecyclerView lvCloud;
    private BluetoothService btService;
    /**
     * Address of the device last tapped, with "no" meaning none; replaced by the stored "connect"
     * value in initBluetooth and written back to Hawk only when a "connect" event arrives.
     */
    private String addr = "no";
    private BtdeviceNewAdapter adapter;
    /**
     * Shared by the list adapter, the discovery receiver and processLogic; adapter positions index
     * straight into it.
     */
    private List<BluetoothDevice> bluetoothDevices;

    private CloudAdapter cloudAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_new_set);
        ButterKnife.bind(this);
        initData();
        initBluetooth();
        processLogic();

    }

    private void initBluetooth() {
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver handles both found and discovery-finished broadcasts; onDestroy unregisters
        // it once.
        registerReceiver(this.discoverReceiver, foundFilter);

        IntentFilter finishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(this.discoverReceiver, finishedFilter);
        bluetoothDevices = new ArrayList<>();
        addr = Hawk.get("connect");

        adapter = new BtdeviceNewAdapter(this, bluetoothDevices, addr);
        lvBlu.setAdapter(adapter);
        lvBlu.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnBlueCheckedChangeListener(new BtdeviceNewAdapter.OnBlueCheckedChangeListener() {
            @Override
            public void OnBlueChecked(View convertView, int position) {

                // If the adapter reports the tapped row as open, the tap only stops the service;
                // otherwise it starts a connection.
                if (!PrintNewSetActivity.this.adapter.getIsOpen(position)) {
                    // This dialog is dismissed by onEventMainThread when the connection result
                    // arrives, or by onActivityResult.
                    ProgressDialogUtil.showProgressDialog(PrintNewSetActivity.this);
                    if (!btService.isBTopen()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // Request code 101 sends the answer to onActivityResult, which restarts
                        // discovery on success; the tapped device is not connected on this path.
                        startActivityForResult(enableIntent, 101);

                    } else {
                        if (btService.isDiscovering()) {
                            // Discovery is cancelled first because an active Android discovery
                            // slows a connection attempt.
                            btService.cancelDiscovery();
                        }
                        addr = bluetoothDevices.get(position).getAddress();
                        // With no stored connection it connects directly; otherwise stop followed
                        // by start resets the service before it connects to the new device.
                        if ("no".equals(Hawk.get("connect", "no"))) {
                            btService.connect(bluetoothDevices.get(position));
                        } else {
                            btService.stop();
                            btService.start();
                            btService.connect(bluetoothDevices.get(position));
                        }
                        // Stored before the connection is confirmed, so it holds the last device
                        // tried, not necessarily a connected one.
                        Hawk.put("bluetoothDevice", bluetoothDevices.get(position));

                    }
                } else {
                    btService.stop();
                }

            }
        });
    }

    // 蓝牙设备
    private final BroadcastReceiver discoverReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context,
                              Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Rows already listed and devices without a name are skipped, so repeated found
                // broadcasts for one device add a single row.
                if ((!bluetoothDevices.contains(device))
                        && (!TextUtils.isEmpty(device.getName()))) {
                    bluetoothDevices.add(device);
                }
                adapter.notifyDataSetChanged();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Ends the progress dialog that initBluStatus shows when it starts discovery.
                ProgressDialogUtil.dismiss();
            }
        }
    };
    /**
     * Cloud printers from the last successful fetch; the toggle callbacks index into it by adapter
     * position, so it must be loaded before any toggle.
     */
    private List<Item> items;

    private void initData() {
        EventBus.getDefault().register(this);

        // Relies on MainActivity.instance existing and already holding the service.
        btService = MainActivity.instance.getService();

        titleName.setText(R.string.选择打印机);
        bluSelected = Hawk.get("blu", false);
        initBluStatus(bluSelected);
        initCloudStatus();
    }

    public void getInfo(String url) {
        JSONObject jsonObject = new JSONObject();
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // Error "0" means success, and the items replace the adapter data; any other code
                // shows the server message. onFailure does nothing, so the list stays as it was.
                if (bizResponse.error.equals("0")) {
                    Data data = bizResponse.data;
                    items = data.items;
                    cloudAdapter.setData(items);
                } else {
                    ToastUtil.show(PrintNewSetActivity.this, bizResponse.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void initCloudStatus() {
        cloudAdapter = new CloudAdapter(this);
        lvCloud.setLayoutManager(new LinearLayoutManager(this));
        lvCloud.setAdapter(cloudAdapter);
        getInfo("biz/printer/items");
        cloudAdapter.setOnCloudCheckedChangeListener(new CloudAdapter.OnCloudCheckedChangeListener() {
            @Override
            public void OnCloudChecked(View convertView, final int position, final String values) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // values is the row's current status: "1" requests "0", and any other value
                    // requests "1".
                    jsonObject.put("status", values.equals("1") ? "0" : "1");
                    jsonObject.put("plat_id", items.get(position).plat_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpRequestUtil.httpRequest("biz/printer/setstatus", jsonObject.toString(), new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse bizResponse) {
                        // On success the item takes the requested status. On a server error or
                        // network failure it keeps values, so the redraw puts the switch back to
                        // its earlier state.
                        if (bizResponse.error.equals("0")) {
                            Item item = items.get(position);
                            item.status = values.equals("1") ? "0" : "1";
                            items.set(position, item);
                        } else {
                            Item item = items.get(position);
                            item.status = values;
                            items.set(position, item);
                        }
                        cloudAdapter.setData(items);
                        cloudAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Item item = items.get(position);
                        item.status = values;
                        items.set(position, item);
                        cloudAdapter.setData(items);
                        cloudAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void initBluStatus(boolean status) {
        // true cancels any running discovery and restarts it, with the dialog shown until the
        // finished broadcast; false asks the user to enable Bluetooth.
        if (status) {
            if (this.btService.isDiscovering()) {
                this.btService.cancelDiscovery();
            }
            this.btService.startDiscovery();
            ProgressDialogUtil.showProgressDialog(this);

        } else {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 101);
        }
    }

    @OnClick({R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String msg = event.getMsg();
        ProgressDialogUtil.dismiss();
        if ("connect".equals(msg)) {
            Hawk.put("connect", addr);
            adapter.setConnectedAddress(addr);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setConnectedAddress("no");
            adapter.notifyDataSetChanged();
        }

    }

    // 打开蓝牙返回
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Cancel stores "blu" as false, and OK starts discovery and stores true; any other
                // result code only dismisses the dialog.
                ProgressDialogUtil.dismiss();
                if (resultCode == RESULT_CANCELED) { // 未打开蓝牙
                    Hawk.put("blu", false);
                } else if (resultCode == RESULT_OK) {
                    initBluStatus(true);
                    Hawk.put("blu", true);
                }
                break;
        }
    }


    protected void processLogic() {
        //如果本地蓝牙设备不可用，提示信息，结束页面
        if (!btService.isAvailable()) {
            Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_LONG).show();
            Hawk.put("blu", false);
            finish();
            return;
        }

        //蓝牙未打开时请求打开
        if (!btService.isBTopen()) {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // There is no return here, so paired devices are still listed while the enable prompt
            // is open.
            startActivityForResult(enableIntent, 101);
            Hawk.put("blu", false);
        }


        // 已配对的
        for (BluetoothDevice device : btService.getPairedDev()) {
            if (!TextUtils.isEmpty(device.getName())) {
                bluetoothDevices.add(device);
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initBluetooth and the EventBus registration from
        // initData.
        unregisterReceiver(this.discoverReceiver);
        EventBus.getDefault().unregister(this);
    }
}
