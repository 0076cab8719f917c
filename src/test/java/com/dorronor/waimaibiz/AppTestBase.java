package com.dorronor.waimaibiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.fragment.OrderMangerFragment;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once (in-process, any free port), resets it to the sample data before each test and
 * points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server serves every test in the run; only the first test starts it.
     */
    protected static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Read again for each test, relative to the working directory.
        String data = new String(Files.readAllBytes(Paths.get("stubs/data/sample.json")), StandardCharsets.UTF_8);
        if (server == null) {
            server = new BackendServer(data);
            // Port 0 lets the system pick a free port.
            server.start(0);
        } else {
            // Later tests only reset the data, so changes one test made to the backend do not
            // reach the next.
            server.reset(data);
        }
        Api.BASE_URL = server.url();
        // Every test starts with no token in Api or App; loggedIn() sets these and Hawk.
        Api.TOKEN = "";
        App.getInstance().setTOKEN("");
    }

    /** Logs in as the sample account the way the login screen stores the session. */
    protected static void loggedIn() {
        // The same token goes to Hawk, Api and App, so a screen reading any of them sees the
        // session.
        Hawk.put("token", "sample-token");
        Api.TOKEN = "sample-token";
        App.getInstance().setTOKEN("sample-token");
    }

    /** Drops the third-party orders (those with "from"), for tests that follow the own orders' lists. */
    protected static void ownOrdersOnly() {
        // Edits the backend's live data; removal goes through the iterator so the loop can go on.
        for (Iterator<JsonElement> i = server.db().getAsJsonArray("orders").iterator(); i.hasNext(); ) {
            if (i.next().getAsJsonObject().has("from")) {
                i.remove();
            }
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Wall-clock limit of 20 s, because replies come from real network threads.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Moves the main looper's clock 20 ms on and runs what is due, then sleeps so the
            // network threads can post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the given one starts. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda; getNextStartedActivity consumes it, so
        // it can be read only once.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Taps the shop tab's tile until the grid takes it (the tab's reloads lock the grid) and returns the intent of the
     * screen it starts.
     */
    protected static Intent tapShopTile(MainActivity main, int position) {
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.grid_view);
        // performItemClick returns false while the grid is locked, so the tap repeats. peek leaves
        // the intent in place for the get below.
        waitUntil(() -> grid.performItemClick(null, position, position) && shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen with a copy of the intent, as the system delivers it (not the caller's own extras). */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The Parcel round trip gives the activity its own copy of the extras. setDataPosition(0)
        // rewinds before reading back, and the parcel is recycled once it has been read.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(type, delivered).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted before returning.
        idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last line the backend printed that starts with the prefix, e.g. the SMS code for a mobile. */
    protected static String printed(String prefix) {
        // Keeps the last match, so a code printed later wins over an earlier one.
        Supplier<String> find = () -> {
            String found = null;
            for (String line : server.log()) {
                if (line.startsWith(prefix)) {
                    found = line;
                }
            }
            return found;
        };
        waitUntil(() -> find.get() != null);
        String line = find.get();
        // The value is the text after the last space on the line.
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Waits until the latest dialog is one of this type and showing. */
    protected static <D extends Dialog> D dialog(Class<D> type) {
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The first view of the type under root (with this text when text is not null). */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is given, the match is cast to TextView, so the type must then be a TextView
        // kind. The search goes depth-first in child order.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static JsonObject shop() {
        return server.db().getAsJsonArray("shops").get(0).getAsJsonObject();
    }

    protected static JsonObject order(String id) {
        for (JsonElement o : server.db().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("order_id").getAsString().equals(id)) {
                return o.getAsJsonObject();
            }
        }
        // Fails the test rather than returning null for an unknown id.
        throw new AssertionError("no order " + id);
    }

    /** The order tabs' pages of the main screen: new, delivering, pickup, reminders, refunds. */
    protected static List<Fragment> orderPages(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderMangerFragment) {
                // Takes the first OrderMangerFragment found.
                return ((OrderMangerFragment) f).getFragmentList();
            }
        }
        throw new AssertionError("no order tabs");
    }

    protected static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.list_view);
    }

    /** The order ids an order list shows. */
    protected static List<String> orderIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (Item item : ((OrderAdapter) list.getAdapter()).getDatas()) {
            ids.add(item.order_id);
        }
        return ids;
    }

    /** Waits until the order list shows exactly these orders. */
    protected static ListView shows(ListView list, String... ids) {
        // Order matters: the ids must match in this order. The adapter stays null until the page
        // has loaded.
        waitUntil(() -> list.getAdapter() != null && orderIds(list).equals(Arrays.asList(ids)));
        return list;
    }

    protected static ListView shows(Fragment page, String... ids) {
        return shows(list(page), ids);
    }

    /** An own order row's visible action buttons, e.g. "弃单|接单". */
    protected static String buttons(ListView list, int position) {
        // A fresh row (no convertView) shows the adapter's current data, not a row already on
        // screen.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.tv_cancel, R.id.tv_receive}) {
            TextView button = row.findViewById(id);
            // A button counts only if both it and ll_allStatus are visible; the labels are joined
            // with '|'.
            if (button.getVisibility() == View.VISIBLE && row.findViewById(R.id.ll_allStatus).getVisibility() == View.VISIBLE) {
                b.append(b.length() > 0 ? "|" : "").append(button.getText());
            }
        }
        return b.toString();
    }

    /** Taps the button in the order row at position. */
    protected static void tap(ListView list, int position, int button) {
        list.getAdapter().getView(position, null, list).findViewById(button).performClick();
        idle();
    }

    /** Drags a pull-to-refresh layout from one height to another: down to reload, up at the list's end to load more. */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t; x stays at 10 and only y moves.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
        idle();
    }

    /** Scrolls the list to its end and pulls its refresh layout up there, which loads the next page. */
    protected static void pullUp(ListView list, View refresh) {
        // Scrolls in 100 px steps until the end, then drags from y 400 up to y 100.
        while (list.canScrollVertically(1)) {
            list.scrollListBy(100);
        }
        drag(refresh, 400, 100);
    }
}
