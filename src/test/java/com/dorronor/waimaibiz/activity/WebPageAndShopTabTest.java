package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The verification web page with its JS bridge, the shop tab of the main screen, and "101" back to login. */
public class WebPageAndShopTabTest extends AppTestBase {

    private static ShadowWebView webView(IdentifyWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view));
    }

    private static Object bridge(IdentifyWebViewActivity page) {
        return webView(page).getJavascriptInterface("JHAPP");
    }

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
        assertTrue(CookieManager.getInstance().getCookie(url).contains("KT-BIZ_TOKEN=sample-token"));

        call(bridge(page), "onPayment", "{\"code\":\"R100\",\"amount\":\"30\",\"rebackurl\":\"" + url + "?paid\"}");
        waitUntil(() -> page.getString(R.string.支付取消).equals(lastToast()));
        waitUntil(() -> (url + "?paid").equals(webView(page).getLastLoadedUrl()));

        call(bridge(page), "go_back_all");
        Intent main = nextStarted(page);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void paymentWithoutSignedOrderGoesBackWithoutPaying() throws Exception {
        loggedIn();
        String url = server.base() + "/webview/index";
        IdentifyWebViewActivity page = start(IdentifyWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyWebViewActivity.class).putExtra("url", url));
        call(bridge(page), "onPayment", "{\"code\":\"R100\",\"amount\":\"0\",\"rebackurl\":\"" + url + "?back\"}");
        waitUntil(() -> (url + "?back").equals(webView(page).getLastLoadedUrl()));
        assertNull(lastToast());
    }

    @Test
    public void shopTabShowsTodaysFiguresAndGrabTilesAfterRefresh() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_shop);
        waitUntil(() -> "2".equals(text(main, R.id.tv_order_num)));
        assertEquals("43.50", text(main, R.id.tv_today_amount));
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        assertEquals(7, grid.getAdapter().getCount());

        shop().addProperty("qiang_order_url", server.base() + "/qiang/order/index");
        shop().addProperty("qiang_bills_url", server.base() + "/qiang/bills");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil(() -> grid.getAdapter().getCount() == 9);
        Intent web = tapShopTile(main, 7);
        assertEquals(server.base() + "/qiang/order/index", web.getStringExtra("url"));
    }

    @Test
    public void missingTokenSendsTheOrderTabBackToLogin() {
        MainActivity main = start(MainActivity.class);
        assertEquals(NewLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
