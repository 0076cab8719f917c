/*
 * Shows each Bluetooth device as a two-line row with its name and address, appending 已连接 to the
 * row whose address equals connectedAddress. The device list is held by reference, so the caller's
 * changes to it appear on the next getView. setConnectedAddress does not redraw the list by
 * itself.
 */
package com.dorronor.waimaibiz.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Bluetooth printers found or paired; the row of the connected address is marked.
 */
public class BtdeviceAdapter extends BaseAdapter {
    private Context context;
    private List<BluetoothDevice> devices;
    /**
     * Address of the connected printer; it is compared with each row's address and never modified
     * by the adapter.
     */
    private String connectedAddress;

    public BtdeviceAdapter(Context context, List<BluetoothDevice> devices, String connectedAddress) {
        this.context = context;
        this.devices = devices;
        this.connectedAddress = connectedAddress;
    }

    /**
     * null or "no" means no printer is connected.
     */
    public void setConnectedAddress(String connectedAddress) {
        this.connectedAddress = connectedAddress;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Uses the platform's two-line list item and reuses the recycled view when one is
            // given.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BluetoothDevice device = devices.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(device.getAddress()
                + (device.getAddress().equals(connectedAddress) ? "  已连接" : ""));
        return view;
    }
}
