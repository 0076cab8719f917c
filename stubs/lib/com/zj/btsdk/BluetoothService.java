/*
 * Stand-in for BluetoothService of the Bluetooth printer SDK (com.zj.btsdk), a printer device that is not here:
 * works over Android's BluetoothAdapter (search, paired devices, on/off) and posts state changes to the given
 * Handler like the SDK; connect() links to the device at once if Bluetooth is on, and the bytes written while
 * linked are kept in a buffer, in place of paper: printed(), printedText() and clearPrinted() are there for the
 * tests (PrintTest, BtPrintUtilTest), and getState() for PrintTest. Own code written from the app's callers.
 */
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public class BluetoothService {

    /** what: the state changed, arg1 = new state, obj = the device when it is STATE_CONNECTED. */
    public static final int MESSAGE_STATE_CHANGE = 1;

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    private final BluetoothAdapter adapter;
    private final Handler handler;
    private int state = STATE_NONE;
    private BluetoothDevice device;

    public BluetoothService(Context context, Handler handler) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager == null ? null : manager.getAdapter();
        this.handler = handler;
    }

    public boolean isAvailable() {
        return adapter != null;
    }

    public boolean isBTopen() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isDiscovering() {
        return adapter != null && adapter.isDiscovering();
    }

    public void startDiscovery() {
        if (adapter != null) adapter.startDiscovery();
    }

    public void cancelDiscovery() {
        if (adapter != null) adapter.cancelDiscovery();
    }

    public Set<BluetoothDevice> getPairedDev() {
        return adapter == null ? Collections.<BluetoothDevice>emptySet() : adapter.getBondedDevices();
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        state = newState;
        if (handler != null) {
            handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1, newState == STATE_CONNECTED ? device : null)
                    .sendToTarget();
        }
    }

    public synchronized void start() {
        device = null;
        setState(STATE_LISTEN);
    }

    public synchronized void stop() {
        device = null;
        setState(STATE_NONE);
    }

    public synchronized void connect(BluetoothDevice target) {
        device = null;
        setState(STATE_CONNECTING);
        if (!isBTopen() || target == null) {
            setState(STATE_LISTEN);
            return;
        }
        device = target;
        setState(STATE_CONNECTED);
    }

    /** Prints the bytes when linked; without a link (or once Bluetooth is off) nothing is printed. */
    public synchronized void write(byte[] out) {
        if (state != STATE_CONNECTED || out == null) return;
        if (!isBTopen()) {
            device = null;
            setState(STATE_LISTEN);
            return;
        }
        synchronized (PRINTED) {
            PRINTED.write(out, 0, out.length);
        }
    }

    /** All bytes printed so far. */
    public static byte[] printed() {
        synchronized (PRINTED) {
            return PRINTED.toByteArray();
        }
    }

    public static String printedText(String charset) {
        return new String(printed(), Charset.forName(charset));
    }

    public static void clearPrinted() {
        synchronized (PRINTED) {
            PRINTED.reset();
        }
    }
}
