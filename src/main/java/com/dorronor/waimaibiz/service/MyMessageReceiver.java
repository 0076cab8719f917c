/*
 * Handles an order message whose fields arrive as a string map, with the title and alert text
 * passed in separately. "type" selects the branch and "order_id" names the order. newOrder posts
 * an OrderRefreshEvent, and newOrder, cuiOrder and tuiOrder show MyApplication's ConfirmDialog as
 * an overlay when isTasKrun reports the app on top. Afterwards, whenever a type is set, the
 * matching asset is played directly on the player from MyApplication.inIntMediaPlayer instead of
 * through MediaPlayerService.
 */
package com.dorronor.waimaibiz.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.dialog.ConfirmDialog;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles order messages passed in as a key/value map, showing the same dialogs as JPushBroadcast
 * and playing the sound on the application's shared player.
 */
public class MyMessageReceiver {
    public static final String REC_TAG = "receiver";
    private NotificationManager nm;
    private Context mContext;
    /**
     * Kept between calls on this instance: with a null map, the type left by the previous call
     * decides which sound plays.
     */
    String soundVoice = "";
    private MediaPlayer mp;

    /**
     * Also kept between calls, so each message replaces the descriptor opened for the one before.
     */
    AssetFileDescriptor fileDescriptor = null;

    /**
     * 方法描述：判断本应用是否处于前台
     */
    public boolean isTasKrun(Context context) {
        // Looks at the first of up to 20 running tasks; true only when its top activity is in this
        // package. A null context, no tasks or a null top activity gives false.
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

    /**
     * 接收通知
     */
    private void receivingNotification(final Context context, Map<String, String> map, String notification_title, String notification_alert) {
        // 订单
        if (null != map) {
            try {
                 // A missing "type" leaves soundVoice null, so the equals below throws
                 // NullPointerException. The catch handles it, and the sound step is skipped
                 // because TextUtils.isEmpty(null) is true.
                 soundVoice = map.get("type");
                // A missing order_id gives null rather than failing, so the event is then posted
                // with a null id.
                String orderId = map.get("order_id");
                // Only the three order types show a dialog; newMsg and autoOrder reach the sound
                // step only.
                if (soundVoice.equals("newOrder")) {
                    // 收到新订单
                    EventBus.getDefault().post(new OrderRefreshEvent(orderId, 0));
                    // Checked with the application instance, not the context passed in.
                    if (isTasKrun(
                            MyApplication.GetIntanse())) {
                        // Taken from MyApplication. Each button dismisses it only while it is
                        // showing, then calls IsNullInintConfirmDialog.
                        final ConfirmDialog confirmDialog = MyApplication.InintConfirmDialog();
                        confirmDialog.setCaption(notification_title);
                        confirmDialog.setMessage(notification_alert);
                        // Outside touches are ignored, so the dialog is closed only through its
                        // buttons.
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
                                        // The passed context may not be an activity, so starting
                                        // MainActivity from it needs FLAG_ACTIVITY_NEW_TASK; extra
                                        // type 1 marks a new order.
                                        Intent intent = new Intent(context, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                });
                        // A dialog already on screen has had its texts and buttons replaced above
                        // but is not shown a second time.
                        if (confirmDialog != null && !confirmDialog.isShowing()) {
                            // Without an activity window the dialog needs an overlay type:
                            // TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT before;
                            // both need the draw-over-other-apps permission.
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
                    if (isTasKrun(MyApplication.GetIntanse())) {
                        final ConfirmDialog confirmDialog = MyApplication.InintConfirmDialog();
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
                                        // Same flow as the new-order dialog, with extra 2 for an
                                        // urged order.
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
                        final ConfirmDialog confirmDialog = MyApplication.InintConfirmDialog();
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
                                        // Same flow, with extra 3 for a refund order.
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether the map was null or a branch above threw, as long as a type is set.
        try {
            if (!TextUtils.isEmpty(soundVoice)) {
                // Plays on the application's player and on the calling thread, not through
                // MediaPlayerService.
                mp = MyApplication.inIntMediaPlayer();
                if (mp.isPlaying()) {
                    mp.stop();
                }
                // reset puts the player back in the idle state so that setDataSource is accepted
                // after earlier playback.
                mp.reset();
                // The five types map to the same asset names as MediaPlayerService's constants,
                // for example "cuiOrder" to cuiorder.mp3.
                if ("newOrder".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd(MediaPlayerService.SOUND_FILE_NEW_ORDER);
                } else if ("newMsg".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd(MediaPlayerService.SOUND_FILE_NEW_MSG);
                } else if ("cuiOrder".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd(MediaPlayerService.SOUND_FILE_URGED_ORDER);
                } else if ("tuiOrder".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd(MediaPlayerService.SOUND_FILE_REFUND_ORDER);
                } else if ("autoOrder".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd(MediaPlayerService.SOUND_FILE_AUTO_ORDER);
                }
                // For a type outside the five, fileDescriptor still holds an earlier message's
                // asset, and that sound plays again. If none was ever opened, the null field
                // throws here.
                if (fileDescriptor.getFileDescriptor() != null) {
                    mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                }
                // prepare loads synchronously before start, so playback begins before this method
                // returns.
                mp.prepare();
                mp.start();
            }
        } catch (Exception e) {
            // Any failure is printed and the method ends without sound and without a retry.
            e.printStackTrace();
        }

    }

}
