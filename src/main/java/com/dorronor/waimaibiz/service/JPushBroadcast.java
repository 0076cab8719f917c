/*
 * Handles push broadcasts for a merchant order app and turns order messages into dialogs and
 * sounds. A registration broadcast stores the push registration ID in Api and App, sends a bind
 * request and returns. Other broadcasts, including connection changes after they are logged, go to
 * receivingNotification. There the EXTRA JSON's type and order_id decide the outcome: a new order
 * posts an OrderRefreshEvent, and new, urged and refund orders show MyApplication's ConfirmDialog
 * as an overlay when the app is on top. The type then goes to dispatchSound, which starts
 * MediaPlayerService with the matching asset name.
 */
package com.dorronor.waimaibiz.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.dialog.ConfirmDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushBroadcast extends BroadcastReceiver {

    private NotificationManager nm;
    private Context mContext;
    /**
     * Set from the EXTRA's type before order_id is read, so it keeps that type even if parsing
     * fails afterwards. When EXTRA is empty it keeps the value from an earlier broadcast on this
     * instance, or the initial empty string.
     */
    String soundVoice = "";
    private MediaPlayer mp;

    AssetFileDescriptor fileDescriptor = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (null == nm) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // This branch only logs and does not return, so a connection broadcast then goes through
        // the notification handling below like any other action.
        if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(
                    "cn.jpush.android.CONNECTION_CHANGE", false);
            Log.e("onServiceConnected", "[MyReceiver]" + intent.getAction()
                    + " connected:" + connected);
        }
        else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The ID is stored both in Api's static field and on App before requestRegister runs.
            // The early return keeps a registration broadcast from reaching the notification
            // handling or playing a sound.
            Api.REGISTRATION_ID = intent.getExtras().getString(
                    "cn.jpush.android.REGISTRATION_ID");
            App.getInstance().setRegistrationID(Api.REGISTRATION_ID);
            requestRegister();
            return;
        }
        Bundle bundle = intent.getExtras();
        mp = MyApplication.inIntMediaPlayer();
        //处理推送消息
        try {
            // Any exception thrown while handling is caught and dropped, for example getString on
            // a null extras bundle, so onReceive returns normally.
            receivingNotification(context, bundle);
        }catch (Exception e){
        }
        this.mContext = context;
    }


    private void requestRegister() {
        // Posts to the bind endpoint with an empty body; the success callback only logs the
        // server's error code and message.
        HttpRequestUtil.httpRequest("biz/bind/bind", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                Log.e(JPushBroadcast.class.getSimpleName(), "onSuccess: " + response.error + ";" + response.message);
            }
        });
    }


    /**
     * 接收通知
     */
    private void receivingNotification(final Context context, Bundle bundle) {
        // All three values come from the push bundle and may be null; the title and alert become
        // the dialog's caption and message.
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String notification_alert = bundle.getString("cn.jpush.android.ALERT");
        String notification_title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");

        // With no EXTRA no dialog is shown, but dispatchSound still runs with soundVoice as it
        // already stands.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject extraJson = new JSONObject(extra);
                soundVoice = extraJson.getString("type");
                // getString throws JSONException when order_id is missing. So {"type":"newOrder"}
                // skips the event and the dialog but still plays the new-order sound, because
                // soundVoice was already set.
                String orderId = extraJson.getString("order_id");
                // Only newOrder posts an OrderRefreshEvent, carrying the order id and 0. The three
                // dialog branches differ only in the type extra that opens MainActivity (1 new, 2
                // urged, 3 refund); newMsg and autoOrder get a sound and no dialog.
                if (soundVoice.equals("newOrder")) {
                    // 收到新订单
                    EventBus.getDefault().post(new OrderRefreshEvent(orderId, 0));
                    // A dialog is shown only when isTasKrun finds this app's activity on top,
                    // checked with the application instance rather than the receiver's context.
                    if (isTasKrun(
                            MyApplication.GetIntanse())) {
                        // The dialog comes from MyApplication. Each button dismisses it only while
                        // it is showing, then calls IsNullInintConfirmDialog.
                        final ConfirmDialog  confirmDialog = MyApplication.InintConfirmDialog();
                        confirmDialog.setCaption(notification_title);
                        confirmDialog.setMessage(notification_alert);
                        // Outside touches do not close it, so it can only be closed with one of
                        // the two buttons.
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setNegativeButton("知道了", new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                if (null != confirmDialog && confirmDialog.isShowing()) {
                                    confirmDialog.dismiss();
                                    MyApplication.IsNullInintConfirmDialog();
                                }
                            }
                        });
                        confirmDialog.setPositiveButton("查看",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (null != confirmDialog && confirmDialog.isShowing()) {
                                            confirmDialog.dismiss();
                                            MyApplication.IsNullInintConfirmDialog();
                                        }
                                        // FLAG_ACTIVITY_NEW_TASK is required because the context
                                        // given to a receiver is not an activity; extra type 1
                                        // marks a new order.
                                        Intent intent = new Intent(context, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                });
                        // If the returned dialog is already on screen, its texts and buttons were
                        // replaced above but show is not called again.
                        if (confirmDialog != null && !confirmDialog.isShowing()) {
                            // A dialog shown from a receiver has no activity window, so it needs
                            // an overlay window type. From API 26 that is
                            // TYPE_APPLICATION_OVERLAY, since TYPE_SYSTEM_ALERT is no longer
                            // allowed there; earlier versions use TYPE_SYSTEM_ALERT. Both need the
                            // draw-over-other-apps permission.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                            } else {
                                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            }
                            confirmDialog.show();
                        }
                    }
                } else if (soundVoice.equals("cuiOrder")) {
                    // 收到催单
                    if (isTasKrun(
                            MyApplication.GetIntanse())) {
                        final ConfirmDialog  confirmDialog = MyApplication.InintConfirmDialog();
                        confirmDialog.setCaption(notification_title);
                        confirmDialog.setMessage(notification_alert);
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setNegativeButton("知道了", new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                if (null != confirmDialog && confirmDialog.isShowing()) {
                                    confirmDialog.dismiss();
                                    MyApplication.IsNullInintConfirmDialog();
                                }
                            }
                        });
                        confirmDialog.setPositiveButton("查看",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (null != confirmDialog && confirmDialog.isShowing()) {
                                            confirmDialog.dismiss();
                                            MyApplication.IsNullInintConfirmDialog();
                                        }
                                        Intent intent = new Intent(context, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Same flow as the new-order dialog, except the extra is
                                        // 2, marking an urged order.
                                        intent.putExtra("type", 2);
                                        context.startActivity(intent);
                                    }
                                });
                        if (confirmDialog != null && !confirmDialog.isShowing()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                            } else {
                                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            }
                            confirmDialog.show();
                        }
                    }

                } else if (soundVoice.equals("tuiOrder")) {
                    // 退单
                    if (isTasKrun(
                            MyApplication.GetIntanse())) {
                        final ConfirmDialog  confirmDialog = MyApplication.InintConfirmDialog();
                        confirmDialog.setCaption(notification_title);
                        confirmDialog.setMessage(notification_alert);
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setNegativeButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != confirmDialog && confirmDialog.isShowing()) {
                                    confirmDialog.dismiss();
                                    MyApplication.IsNullInintConfirmDialog();
                                }
                            }
                        });
                        confirmDialog.setPositiveButton("查看",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (null != confirmDialog && confirmDialog.isShowing()) {
                                            confirmDialog.dismiss();
                                            MyApplication.IsNullInintConfirmDialog();
                                        }
                                        Intent intent = new Intent(context, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Same flow again, with extra 3 for a refund order.
                                        intent.putExtra("type", 3);
                                        context.startActivity(intent);
                                    }
                                });
                        if (confirmDialog != null && !confirmDialog.isShowing()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                            } else {
                                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            }
                            confirmDialog.show();
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs whatever the parsing did, so the sound plays even when the event or the dialog was
        // skipped.
        dispatchSound(context, soundVoice);
    }


    /**
     * Maps the type to an asset name and starts MediaPlayerService with it; for example "tuiOrder"
     * starts it with tuiorder.mp3. An empty type, or one outside the five cases, starts nothing.
     */
    private void dispatchSound(Context context, String type) {
        if (TextUtils.isEmpty(type)) return;
        Intent intent = null;
        switch (type) {
            case "newOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_NEW_ORDER);
                break;
            case "newMsg":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_NEW_MSG);
                break;
            case "cuiOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_URGED_ORDER);
                break;
            case "tuiOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_REFUND_ORDER);
                break;
            case "autoOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_AUTO_ORDER);
                break;
        }
        if (intent == null) return;
        // From API 26 a background app has to use startForegroundService, and the service must
        // then call startForeground shortly; MediaPlayerService does this in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    /**
     * 方法描述：判断本应用是否处于前台
     */
    public boolean isTasKrun(Context context) {
        // Looks at the first of up to 20 running tasks and returns true only when its top activity
        // belongs to this package. A null context, an empty list or a null top activity gives
        // false.
        if (null != context) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(20);
            if (taskList.size() > 0) {
                ComponentName cn = taskList.get(0).topActivity;
                return null != cn
                        && cn.getPackageName().equals(context.getPackageName());
            }
            return false;
        }
        return false;
    }
}
