/*
 * A foreground service that plays order sounds from the app's assets and polls the server for
 * pending orders. Start intents carry a sound name: "check" schedules a poll 30 s later, any other
 * name is played at once, and a null intent from a restart also schedules a poll. Polls run as
 * CheckOrderTask on a background HandlerThread. When status-1 orders are found, the task sends the
 * new-order sound to MainHandler, which plays it on the main thread. onCompletion then schedules
 * the next poll, so unhandled orders keep sounding.
 */
package com.dorronor.waimaibiz.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.google.gson.Gson;
import com.dorronor.waimaibiz.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * Channel id for the ongoing notification; the channel itself is created only on API 26 and
     * above.
     */
    public static final String NOTIFICATION_CHANNEL = "notificationChannel";
    public static final int FORIGN_SERVICE_NOTIFICATION = 12;

    public static final String SOUND_FILE_NEW_ORDER = "neworder.mp3";
    public static final String SOUND_FILE_URGED_ORDER = "cuiorder.mp3";
    public static final String SOUND_FILE_REFUND_ORDER = "tuiorder.mp3";
    public static final String SOUND_FILE_NEW_MSG = "newmsg.mp3";
    public static final String SOUND_FILE_AUTO_ORDER = "autoorder.mp3";
    /**
     * Not an asset: handleIntent treats this name as a request to schedule an order check instead
     * of playing a sound.
     */
    public static final String SOUND_FILE_CHECK = "check";

    private HandlerThread playerThread;


    private MainHandler mainHandler;

    /**
     * The sound name is read back under the same "soundName" key in handleIntent.
     */
    public static Intent buildIntent(@NonNull Context context, @NonNull String soundName) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.putExtra("soundName", soundName);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service is driven only through start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private MediaPlayer mediaPlayer;
    /**
     * Bound to playerThread's looper, so CheckOrderTask's blocking HTTP call runs off the main
     * thread; every reschedule is posted here.
     */
    private Handler mediaHandler;


    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first so that startForeground is called right after a startForegroundService
        // request on API 26 and above.
        setNotification();
        playerThread = new HandlerThread("playerThread");
        playerThread.start();
        mediaHandler = new Handler(playerThread.getLooper());
        // Built on the main thread, so its messages, and the sounds they play, run on the same
        // thread as start intents and playSound.
        mainHandler = new MainHandler(this);
        mediaPlayer = new MediaPlayer();
        // Each finished sound schedules the next order check.
        mediaPlayer.setOnCompletionListener(this);
    }

    private void setNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.订单通知);
            String description = getString(R.string.请开启订单通知);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.正在运行))
                .build();
        startForeground(FORIGN_SERVICE_NOTIFICATION, notification);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the thread drops any pending poll, so polling ends with the service; clearing
        // the handler's reference drops a poll's sound that is queued or still to come.
        playerThread.quit();
        mainHandler.serviceWeakReference.clear();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // Service's default result is START_STICKY, so the system may restart the service with a
        // null intent; handleIntent turns that into a new poll.
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            // Every queued task is cleared before a new one is scheduled, so repeated starts do
            // not run several polling chains at once.
            mediaHandler.removeCallbacksAndMessages(null);
            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
            return;
        }
        String soundName = intent.getStringExtra("soundName");
        mediaHandler.removeCallbacksAndMessages(null);
        // Any name other than "check", including null, goes to playSound; for an empty name it
        // schedules the poll instead of playing.
        if (SOUND_FILE_CHECK.equals(soundName)) {
            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
        } else {
            playSound(soundName);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
    }

    /**
     * 30 * 1000 = 30000 ms, so every poll and every retry waits 30 seconds.
     */
    protected static final long TIME_DELAY = 30 * 1000;


    /**
     * Static and holding only the two handlers, so a queued task keeps no reference to the
     * service.
     */
    public static class CheckOrderTask implements Runnable {

        private MainHandler mainHandler;
        private Handler mediaHandler;

        public CheckOrderTask(MainHandler mainHandler, Handler mediaHandler) {
            this.mainHandler = mainHandler;
            this.mediaHandler = mediaHandler;
        }

        @Override
        public void run() {
            Log.e(TAG, "run: ");
            JSONObject object = new JSONObject();
            try {
                // Requests the first page of orders with status "1".
                object.put("status", "1");
                object.put("page", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call call = HttpRequestUtil.post("biz/waimai/order/items", object.toString());
            try {
                // execute blocks until the server answers, which is why the task runs on
                // playerThread.
                Response response = call.execute();
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    Log.e(TAG, body);
                    BizResponse bizResponse = new Gson().fromJson(body, BizResponse.class);
                    // Error "0" with items plays a sound instead of rescheduling; polling resumes
                    // from onCompletion, so pending orders keep sounding every 30 s. Any other
                    // answer schedules the next poll.
                    if ("0".equals(bizResponse.error)) {
                        List<Item> items = bizResponse.data.items;
                        if (items != null && !items.isEmpty()) {
                            Message msg = Message.obtain();
                            msg.obj = SOUND_FILE_NEW_ORDER;
                            // The sound name goes to the main-thread handler instead of being
                            // played here, so the service's player is only used from the main
                            // thread.
                            mainHandler.sendMessage(msg);
                        } else {
                            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
                        }
                    }else {
                        mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
                    }
                } else {
                    mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure also reschedules, so the polling chain continues.
                mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
            }
        }

    }

    public static final String TAG = "MediaPlayerService";
    public static class MainHandler extends Handler {
        /**
         * Weak, so a pending message cannot keep a destroyed service alive. onDestroy clears it,
         * and later messages are then ignored.
         */
        private WeakReference<MediaPlayerService> serviceWeakReference;

        public MainHandler(MediaPlayerService service) {
            this.serviceWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String soundName = (String) msg.obj;
            if (serviceWeakReference.get() != null) {
                serviceWeakReference.get().playSound(soundName);
            }
        }
    }

    protected void playSound(String soundName) {
        // An empty name plays nothing and only schedules a poll, so the chain still continues.
        if (TextUtils.isEmpty(soundName)) {
            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
            return;
        }

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // reset returns the player to the idle state, which setDataSource requires after an
            // earlier playback.
            mediaPlayer.reset();

            AssetFileDescriptor fileDescriptor = getAssets().openFd(soundName);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // prepare loads synchronously on the calling thread; the end of playback triggers
            // onCompletion.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset (FileNotFoundException is an IOException) or a failed prepare
            // schedules the next poll here, because onCompletion will not fire.
            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
        }

    }
}
