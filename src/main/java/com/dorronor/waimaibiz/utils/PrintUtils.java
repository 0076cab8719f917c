/*
 * Decides how an order is printed, based on settings kept in Hawk. It can print Bluetooth copies
 * through MyPrintUtils or print through two cloud server calls. When no automatic mode is on, it
 * shows a prompt and opens the print settings screen instead. The Bluetooth and cloud branches are
 * independent, so both can run for the same order. The cloud path first fetches the printer list
 * and then sends one print request per enabled printer.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.content.Intent;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.activity.PrintNewSetActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintUtils {

    public static void Print(Context context, BtPrintUtil btPrintUtil, String orderId, Data data) {
        // The stored "connect" value defaults to "no", which this class treats as no saved
        // printer; the check below does not test a live connection.
        String connectedAddress = Hawk.get("connect", "no");
        int printNum = Hawk.get("print_num", 1);
        boolean isBluetoothAutoPrint = Hawk.get("blu", false);
        boolean isCloudPrint = Hawk.get("cloud", false);
        //如果没有任何一个支持自动打印，则跳到打印设置界面
        if (!isBluetoothAutoPrint && !isCloudPrint) {
            openPrint(context);
            return;
        }

        //如果蓝牙打印是自动, 就检查蓝牙连接是否成功，然后打印
        if (isBluetoothAutoPrint) {
            if (!"no".equals(connectedAddress)) {
                // Prints one receipt per copy in print_num, which defaults to 1; a stored value of
                // 0 or less prints nothing.
                for (int i = 0; i < printNum; i++) {
                    MyPrintUtils.print(context, btPrintUtil, data);
                }
            } else {
                // With Bluetooth on but no saved printer, the settings screen opens, and the cloud
                // branch below still runs if it is enabled.
                openPrint(context);
            }
        }

        //如果云打印自动， 则调用云打印接口
        if (isCloudPrint) {
            getInfo(context, "biz/printer/items", orderId);
        }

    }

    private static void openPrint(Context context) {
        ToastUtil.show(context, "请连接打印设备");
        context.startActivity(new Intent(context, PrintNewSetActivity.class));
    }

    public static void getInfo(Context context, String url, String orderId) {
        // The printer-list request sends an empty JSON object, "{}".
        JSONObject jsonObject = new JSONObject();
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    List<Item> list = response.data.items;
                    for (int i = 0; i < list.size(); i++) {
                        // Only printers with status "1" get a print request, each with its own
                        // copy count stored under its plat_id, defaulting to 1.
                        if (list.get(i).status.equals("1")) {
                            int number = Hawk.get(list.get(i).plat_id, 1);
                            cloudPrint(context, list.get(i).plat_id, number, orderId);
                        }
                    }
                } else {
                    ToastUtil.show(context, response.message);
                }
            }

            // Network failures for the printer list are dropped without any message.
            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }

    private static void cloudPrint(final Context context, String plat_id, int number, String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("num", number);
            jsonObject.put("plat_id", plat_id);
        } catch (JSONException e) {
            // A JSON error is only logged; the print request below is still sent.
            e.printStackTrace();
        }

        HttpRequestUtil.httpRequest("biz/printer/printorder", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The server message is shown whether or not the print succeeded.
                ToastUtil.show(context, response.message);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }
}
