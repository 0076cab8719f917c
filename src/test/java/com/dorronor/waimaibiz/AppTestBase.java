package com.dorronor.waimaibiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;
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
    protected static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/data/sample.json")), StandardCharsets.UTF_8);
        if (server == null) {
            server = new BackendServer(data);
            server.start(0);
        } else {
            server.reset(data);
        }
        Api.BASE_URL = server.url();
        Api.TOKEN = "";
        App.getInstance().setTOKEN("");
    }

    /** Logs in as the sample account the way the login screen stores the session. */
    protected static void loggedIn() {
        Hawk.put("token", "sample-token");
        Api.TOKEN = "sample-token";
        App.getInstance().setTOKEN("sample-token");
    }

    /** Drops the third-party orders (those with "from"), for tests that follow the own orders' lists. */
    protected static void ownOrdersOnly() {
        for (Iterator<JsonElement> i = server.db().getAsJsonArray("orders").iterator(); i.hasNext(); ) {
            if (i.next().getAsJsonObject().has("from")) {
                i.remove();
            }
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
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
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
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
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last line the backend printed that starts with the prefix, e.g. the SMS code for a mobile. */
    protected static String printed(String prefix) {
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
        return line.substring(line.lastIndexOf(' ') + 1);
    }
}
