/*
 * Holds process-wide request state in one eagerly created instance. It keeps the token and
 * registration id that HttpRequestUtil adds to every form. It also keeps one OkHttpClient whose
 * cookie jar stores cookies in memory per host. The client is built once with that jar, so every
 * call made through getOkHttpClient shares the same cookies, and getCookieJar returns that same
 * jar.
 */
package com.biz.httputils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 网络库的全局状态：token、推送 id、cookie 和共用的 OkHttpClient。
 */
public class App {

    /**
     * Created when the class loads, so getInstance never returns null and all callers share the
     * same state.
     */
    private static final App instance = new App();

    private String TOKEN = "";
    private String registrationID = "";

    /**
     * cookie 按 host 保存在内存里，同名的新 cookie 替换旧的。
     */
    private final CookieJar cookieJar = new CookieJar() {
        // Keyed by url.host() only, so cookies saved for one host are never sent to another host,
        // not even a subdomain. Both jar methods are synchronized because OkHttp calls them from
        // its own threads.
        private final HashMap<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> list = new ArrayList<>();
            List<Cookie> old = store.get(url.host());
            // An old cookie survives only if no new cookie has the same name. For example, stored
            // [a=1, b=2] plus new [b=3] becomes [a=1, b=3].
            if (old != null) {
                for (Cookie c : old) {
                    boolean replaced = false;
                    for (Cookie n : cookies) {
                        if (n.name().equals(c.name())) replaced = true;
                    }
                    if (!replaced) list.add(c);
                }
            }
            list.addAll(cookies);
            store.put(url.host(), list);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = new ArrayList<>();
            List<Cookie> saved = store.get(url.host());
            if (saved != null) {
                long now = System.currentTimeMillis();
                for (Cookie c : saved) {
                    // Expired cookies are skipped when sending but stay in the store until a
                    // cookie with the same name replaces them.
                    if (c.expiresAt() > now) list.add(c);
                }
            }
            return list;
        }
    };

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(cookieJar).build();

    private App() {
    }

    public static App getInstance() {
        return instance;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
