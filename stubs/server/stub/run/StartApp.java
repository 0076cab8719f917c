package stub.run;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorronor.waimaibiz.activity.SplashActivity;
import com.dorronor.waimaibiz.model.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.backend.BackendServer;

/**
 * Starts the program: the backend stand-in (data file from -Ddata, default stubs/data/sample.json) and the app
 * under Robolectric (its host here) from MyApplication and SplashActivity, then prints the screen it reaches.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("data", "stubs/data/sample.json"))), StandardCharsets.UTF_8);
        BackendServer server = new BackendServer(data);
        server.start(Integer.getInteger("port", 0));
        Api.BASE_URL = server.url();
        System.out.println("Backend stand-in: " + server.url());
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        System.out.println("Screen: " + splash.get().getClass().getSimpleName());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        }
        if (next != null) {
            Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + reached.getClass().getSimpleName() + " (" + reached.getTitle() + ")");
        }
        server.stop();
    }
}
