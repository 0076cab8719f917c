/*
 * Checks push handling: a delivered registration id must reach the app and the server account, and
 * each order push type must raise an overlay alert, start the sound service with its own asset,
 * and open the main screen on a given tab. The poll tests run MediaPlayerService by hand and count
 * its log lines under its tag to tell when each poll starts and replies. They step the main looper
 * clock a second at a time, and the service schedules its next poll from each reply. Every media
 * player created is recorded, and the newest one is the one the checks inspect. One test points
 * Api.BASE_URL at a local HTTP server that refuses every request, then restores it.
 */
package com.dorronor.waimaibiz.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.dialog.ConfirmDialog;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration, pushed order alerts with their sounds, and the service's poll for waiting orders. */
public class PushTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every player in creation order, so the last entry is the newest.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Sounds play for 0.3 s; an asset's data source is named by its offset in the app's package. Third-party orders
     * have their own tests; these lists count own orders only.
     */
    @Before
    public void playableSoundsOwnOrders() {
        ownOrdersOnly();
        // Every sound lasts 300 ms, so advancing the clock 300 ms completes a playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // playing() builds the name the same way, so assets are compared by their offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Whether the last player made is playing the asset. */
    private boolean playing(String asset) throws IOException {
        // Throws if no player has been created yet.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        return player.getState() == ShadowMediaPlayer.State.STARTED
                && player.getDataSource().equals(DataSource.toDataSource("asset@" + app.getAssets().openFd(asset).getStartOffset()));
    }

    @Test
    public void registrationIdIsStoredAndBoundToTheAccount() {
        loggedIn();
        JPushInterface.deliverRegistrationId(app, "1a0018970a8b5c6d");
        JsonObject account = server.db().getAsJsonArray("accounts").get(0).getAsJsonObject();
        // The server binds the id through a request, so the account is polled until it changes.
        waitUntil(() -> account.get("registration_id").getAsString().equals("1a0018970a8b5c6d"));
        assertEquals("1a0018970a8b5c6d 1a0018970a8b5c6d", Api.REGISTRATION_ID + " " + App.getInstance().getRegistrationID());
    }

    @Test
    public void orderPushesSoundOfferTheirListAndANewOrderReloadsIt() throws IOException {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // Makes ActivityManager report MainActivity as the top activity of the running task.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        ListView list = shows(orderPages(main).get(0), "2", "1");
        // A deep copy keeps the new order 30 from sharing JSON objects with order 1.
        JsonObject order = order("1").deepCopy();
        order.addProperty("order_id", "30");
        server.db().getAsJsonArray("orders").add(order);

        // Each entry holds the push type, the expected "type" extra, the tab index that should
        // open, and the sound asset.
        String[][] pushes = {{"newOrder", "1", "0", MediaPlayerService.SOUND_FILE_NEW_ORDER},
                {"cuiOrder", "2", "3", MediaPlayerService.SOUND_FILE_URGED_ORDER},
                {"tuiOrder", "3", "4", MediaPlayerService.SOUND_FILE_REFUND_ORDER}};
        for (String[] push : pushes) {
            // Clearing lets getNextStartedService return the sound service started by this push.
            shadowOf(app).clearStartedServices();
            JPushInterface.deliverNotification(app, "订单提醒", "订单30：" + push[0], "{\"type\":\"" + push[0] + "\",\"order_id\":\"30\"}");
            idle();
            if (push[0].equals("newOrder")) {
                // Only a newOrder push reloads the list, and the reload is what brings in order
                // 30.
                waitUntil(() -> orderIds(list).contains("30"));
            }
            ConfirmDialog alert = dialog(ConfirmDialog.class);
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, alert.getWindow().getAttributes().type);
            assertEquals("订单提醒 订单30：" + push[0], ((TextView) alert.findViewById(R.id.title)).getText()
                    + " " + ((TextView) alert.findViewById(R.id.message)).getText());
            Intent sound = shadowOf(app).getNextStartedService();
            // The started service is only recorded, so it is built and started here to make its
            // player.
            ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, sound).create().startCommand(0, 1);
            assertTrue(playing(push[3]));
            service.destroy();

            alert.findViewById(R.id.positive).performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            // An absent extra reads as 0, which would fail against every expected type.
            assertEquals(push[1], "" + open.getIntExtra("type", 0));
            MainActivity opened = start(MainActivity.class, open);
            // For example, a cuiOrder push has type 2 and opens tab 3.
            assertEquals(Integer.parseInt(push[2]), ((ViewPager) opened.findViewById(R.id.view_page)).getCurrentItem());
        }
    }

    private static int polls() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MediaPlayerService.TAG)) {
            // Each poll logs "run: " once when it starts.
            n += item.msg.equals("run: ") ? 1 : 0;
        }
        return n;
    }

    /**
     * Moves the clock a second at a time (the poll schedules the next one 30 s after its reply) until the next poll
     * starts, then waits for its reply with the clock still, so that a sound the reply starts has not ended on return.
     */
    private static void nextPoll() throws InterruptedException {
        int before = polls();
        // The sleep lets network threads move between clock steps, and 1000 steps of one second
        // bound the wait.
        for (int i = 0; polls() != before + 1; i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // The count 2 * (before + 1) relies on each poll writing exactly two entries under the
        // tag, one when it starts and one for its reply.
        for (int i = 0; ShadowLog.getLogsForTag(MediaPlayerService.TAG).size() != 2 * (before + 1); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(20);
        }
    }

    @Test
    public void pollPlaysTheSoundWhileNewOrdersWaitAndKeepsPollingOtherwise() throws Exception {
        loggedIn();
        for (Object o : server.db().getAsJsonArray("orders")) {
            // Every order waiting at "0" is moved to "-1", so the first poll finds nothing to
            // sound.
            if (((JsonObject) o).get("order_status").getAsString().equals("0")) {
                ((JsonObject) o).addProperty("order_status", "-1");
            }
        }
        start(MainActivity.class);
        // Starting MainActivity starts the service with the check sound, and this is its recorded
        // intent.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.SOUND_FILE_CHECK, check.getStringExtra("soundName"));
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, check).create().startCommand(0, 1);
        nextPoll();
        assertEquals(ShadowMediaPlayer.State.IDLE, players.get(players.size() - 1).getState());

        order("1").addProperty("order_status", "0");
        // With an empty token the poll plays nothing, even though order 1 now waits.
        App.getInstance().setTOKEN("");
        nextPoll();
        assertEquals(ShadowMediaPlayer.State.IDLE, players.get(players.size() - 1).getState());
        App.getInstance().setTOKEN("sample-token");
        nextPoll();
        // Playback begins from the poll reply after nextPoll returns, so the test waits for it.
        waitUntil(() -> players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(playing(MediaPlayerService.SOUND_FILE_NEW_ORDER));

        // When the sound ends the next poll follows, and plays it again while the order waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The 300 ms matches the duration set in the @Before method.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(players.size() - 1).getState());
        nextPoll();
        waitUntil(() -> players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        service.destroy();
    }

    @Test
    public void pollGoesOnAfterARefusalAndAStopDropsTheSoundOfAPollThatFoundOrders() throws Exception {
        loggedIn();
        // Port 0 lets the system pick a free port.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] reply = "{\"error\":\"1\",\"message\":\"系统繁忙\"}".getBytes(StandardCharsets.UTF_8);
            // The error is sent in a 200 response, so the refusal is carried in the body rather
            // than the status.
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        refusing.start();
        Api.BASE_URL = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class,
                MediaPlayerService.buildIntent(app, MediaPlayerService.SOUND_FILE_CHECK)).create().startCommand(0, 1);
        nextPoll();
        refusing.stop(0);
        Api.BASE_URL = server.url();
        // If the refusal had ended polling, this call would fail with "timed out".
        nextPoll();
        // Waits up to 2 s for the main looper to have queued work, which here is work posted from
        // the poll reply.
        for (int i = 0; shadowOf(Looper.getMainLooper()).isIdle() && i < 100; i++) {
            Thread.sleep(20);
        }
        // ASSERT makes any call on the player in an invalid state fail the test, covering the
        // queued work that runs after destroy.
        players.get(players.size() - 1).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        service.destroy();
        // Runs the work that was queued before the service was destroyed.
        idle();
    }
}
