/*
 * Binds each device to an adapter_printer row that shows its name and a switch, checked when its
 * address equals connectedAddress. Taps on a row go to the listener with the holder's current
 * adapter position. The adapter never changes connectedAddress itself, so the caller sets it and
 * rebinds to move the switch.
 */
package com.dorronor.waimaibiz.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

import java.util.List;

/**
 * Bluetooth printers with an on/off switch that is on for the connected address. Tapping a row
 * only reports it; the switch follows setConnectedAddress.
 */
public class BtdeviceNewAdapter extends RecyclerView.Adapter<BtdeviceNewAdapter.Holder> {
    private Context context;
    private List<BluetoothDevice> devices;
    private String connectedAddress;
    /**
     * Must be set before any row is tapped, because the click handler calls it directly.
     */
    private OnBlueCheckedChangeListener listener;

    public BtdeviceNewAdapter(Context context, List<BluetoothDevice> devices, String connectedAddress) {
        this.context = context;
        this.devices = devices;
        this.connectedAddress = connectedAddress;
    }

    public void setOnBlueCheckedChangeListener(OnBlueCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setConnectedAddress(String connectedAddress) {
        this.connectedAddress = connectedAddress;
    }

    /**
     * True only when the row's address equals connectedAddress; a null connectedAddress matches no
     * row.
     */
    public boolean getIsOpen(int position) {
        return devices.get(position).getAddress().equals(connectedAddress);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_printer, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.tvName.setText(devices.get(position).getName());
        // The switch is set on every bind, so a recycled holder always shows the current
        // connection.
        holder.tbOpen.setChecked(getIsOpen(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the position at tap time, which can differ from the
                // bound position after the list changes.
                listener.OnBlueChecked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface OnBlueCheckedChangeListener {
        void OnBlueChecked(View convertView, int position);
    }

    /**
     * Caches the name view and the switch so that binding does no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        CompoundButton tbOpen;

        Holder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tbOpen = (CompoundButton) view.findViewById(R.id.tb_open);
        }
    }
}
