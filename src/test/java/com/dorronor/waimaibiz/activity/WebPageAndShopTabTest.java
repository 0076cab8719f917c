/*
 * Exercises the verification web page and the shop tab of the main screen. The web page tests read
 * Robolectric's ShadowWebView for the last loaded URL, the WebViewClient and the JavaScript
 * interface registered as "JHAPP". They call that interface's methods by reflection, as page
 * script would. File choosing is answered through simulated activity results. Two payment tests
 * cover a reply arriving after the page is destroyed and an amount of "0". The shop-tab test
 * reaches SwipeRefreshLayout's private listener to reload the tiles, and the last test opens the
 * main screen with no session.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.GridView;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The verification web page with its JS bridge, the shop tab of the main screen, and "101" back to login. */
public class WebPageAndShopTabTest extends AppTestBase {

    private static ShadowWebView webView(IdentifyWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view));
    }

    /**
     * The interface object's class is not known to the test, which is why its methods are called
     * by name through call().
     */
    private static Object bridge(IdentifyWebViewActivity page) {
        return webView(page).getJavascriptInterface("JHAPP");
    }

    /**
     * Invokes every declared method with the given name after making it accessible. If several
     * overloads share that name, each is invoked with the same args, and one whose parameters do
     * not match makes invoke throw.
     */
    private static void call(Object bridge, String method, Object... args) throws Exception {
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    @Test
    public void verificationPageOpensWithTokenCookieAndPaysThroughBridge() throws Exception {
        loggedIn();
        String url = server.base() + "/webview/index";
        IdentifyWebViewActivity page = start(IdentifyWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyWebViewActivity.class).putExtra("url", url));
        assertEquals(url, webView(page).getLastLoadedUrl());
        // The page must store a cookie carrying the logged-in token for the page URL before
        // loading it.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("KT-BIZ_TOKEN=sample-token"));

        // Pays code R100 for 30. The cancelled-payment toast is expected, after which the page
        // loads the rebackurl.
        call(bridge(page), "onPayment", "{\"code\":\"R100\",\"amount\":\"30\",\"rebackurl\":\"" + url + "?paid\"}");
        waitUntil(() -> page.getString(R.string.支付取消).equals(lastToast()));
        waitUntil(() -> (url + "?paid").equals(webView(page).getLastLoadedUrl()));

        // go_back_all must return to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set, so the screens
        // above it are dropped.
        call(bridge(page), "go_back_all");
        Intent main = nextStarted(page);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Grants the storage and camera permissions the file chooser uses, then opens the page at url.
     */
    private static IdentifyWebViewActivity page(String url) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        return start(IdentifyWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyWebViewActivity.class).putExtra("url", url));
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowserNotThePage() {
        loggedIn();
        String url = server.base() + "/webview/index";
        IdentifyWebViewActivity page = page(url);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // A link under the page's own URL is loaded inside the WebView. A link to another host is
        // also consumed (true) but leaves the last loaded URL unchanged and starts an ACTION_VIEW
        // intent instead.
        assertTrue(webView(page).getWebViewClient().shouldOverrideUrlLoading(web, url + "?next"));
        assertEquals(url + "?next", webView(page).getLastLoadedUrl());
        assertTrue(webView(page).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page"));
        assertEquals(url + "?next", webView(page).getLastLoadedUrl());
        Intent browser = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());
    }

    /** Opens the page's file chooser and picks the dialog's row: 0 album, 1 camera. */
    private static ShadowActivity.IntentForResult choose(IdentifyWebViewActivity page, ValueCallback<Uri[]> chooser, int row) {
        // Only the Uri-array callback is passed. The dialog row is clicked by position and the
        // looper idled, so the resulting startActivityForResult can be read.
        page.openFileChooserCallBackAndroid5(null, chooser, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        idle();
        return shadowOf(page).getNextStartedActivityForResult();
    }

    @Test
    public void fileChooserTakesAnAlbumPhotoOrACameraPhotoAndAnswersOnce() throws Exception {
        loggedIn();
        IdentifyWebViewActivity page = page(server.base() + "/webview/index");
        List<Uri> answers = new ArrayList<>();
        // Records each answer as its first Uri, or null for a null answer, so an extra or
        // duplicate answer would show up in the list.
        ValueCallback<Uri[]> chooser = uris -> answers.add(uris == null ? null : uris[0]);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        // A real 8x8 PNG is written so that the page has a readable file to pick.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);

        ShadowActivity.IntentForResult album = choose(page, chooser, 0);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(page).callOnActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult camera = choose(page, chooser, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's photo is written at the EXTRA_OUTPUT path the page chose, standing in for
        // what the camera app would save.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(page).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // A later cancelled result with request code 200 must not answer again: the list holds
        // exactly the album Uri and the camera Uri, in that order.
        shadowOf(page).callOnActivityResult(200, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(Uri.fromFile(picked), output), answers);
    }

    @Test
    public void paymentReplyAfterThePageClosedIsDropped() throws Exception {
        loggedIn();
        String url = server.base() + "/webview/index";
        // Built with a controller so the page can be destroyed while the payment request is still
        // running.
        ActivityController<IdentifyWebViewActivity> page = Robolectric.buildActivity(IdentifyWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyWebViewActivity.class).putExtra("url", url)).setup();
        call(bridge(page.get()), "onPayment", "{\"code\":\"R100\",\"amount\":\"30\",\"rebackurl\":\"" + url + "?paid\"}");
        idle();
        page.pause().stop().destroy();
        Dispatcher calls = App.getInstance().getOkHttpClient().dispatcher();
        // Waits until OkHttp's dispatcher has no running or queued calls, then idles so the late
        // reply's callbacks run against the destroyed page; the test passes if nothing throws.
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
    }

    @Test
    public void paymentWithoutSignedOrderGoesBackWithoutPaying() throws Exception {
        loggedIn();
        String url = server.base() + "/webview/index";
        IdentifyWebViewActivity page = start(IdentifyWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyWebViewActivity.class).putExtra("url", url));
        // With amount "0", the page goes straight to the rebackurl and shows no toast at all.
        call(bridge(page), "onPayment", "{\"code\":\"R100\",\"amount\":\"0\",\"rebackurl\":\"" + url + "?back\"}");
        waitUntil(() -> (url + "?back").equals(webView(page).getLastLoadedUrl()));
        assertNull(lastToast());
    }

    @Test
    public void shopTabShowsTodaysFiguresAndGrabTilesAfterRefresh() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_shop);
        // The server's data yields an order count of "2" and an amount of "43.50" for today, and
        // seven tiles by default.
        waitUntil(() -> "2".equals(text(main, R.id.tv_order_num)));
        assertEquals("43.50", text(main, R.id.tv_today_amount));
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        assertEquals(7, grid.getAdapter().getCount());

        // Adding the two grab URLs to the shop record makes the next reload add two tiles, for
        // nine.
        shop().addProperty("qiang_order_url", server.base() + "/qiang/order/index");
        shop().addProperty("qiang_bills_url", server.base() + "/qiang/bills");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // directly runs the same reload a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil(() -> grid.getAdapter().getCount() == 9);
        // Tile 7, the first of the two added, opens the web page with the grab-order URL as its
        // "url" extra.
        Intent web = tapShopTile(main, 7);
        assertEquals(server.base() + "/qiang/order/index", web.getStringExtra("url"));
    }

    @Test
    public void missingTokenSendsTheOrderTabBackToLogin() {
        // Without loggedIn there is no token, so the main screen's first started activity is the
        // login screen.
        MainActivity main = start(MainActivity.class);
        assertEquals(NewLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
