/*
 * Starts process-wide services when the process is created and keeps shared static objects: the
 * app context, a lazily built dialog and media player, and request-related strings. onCreate
 * copies the saved token into both Api.TOKEN and the network App, so requests made after startup
 * carry it.
 */
package com.dorronor.waimaibiz;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.dialog.ConfirmDialog;
import com.dorronor.waimaibiz.model.Api;
import com.orhanobut.hawk.Hawk;

/**
 * 应用入口：初始化 Hawk 与网络库，恢复已保存的登录 token
 */
public class MyApplication extends Application {

    public static Context context;
    /**
     * 地图类型：Api.GAODE 或 Api.GOOGLE
     */
    public static String MAP = Api.GAODE;
    /**
     * When empty, requests keep OkHttp's default User-Agent.
     */
    public static String useAgent;
    public static String cookieStore;

    private static MyApplication instance;
    private static ConfirmDialog confirmDialog;
    private static MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Hawk must be initialized before the Hawk.get below; "" is the default when no token was
        // saved.
        Hawk.init(this).build();
        Api.TOKEN = Hawk.get("token", "");
        App.getInstance().setTOKEN(Api.TOKEN);
    }

    public static Context GetIntanse() {
        return instance;
    }

    /**
     * 推送消息共用一个确认框
     */
    public static ConfirmDialog InintConfirmDialog() {
        // Built once from the application context and reused until IsNullInintConfirmDialog clears
        // it, after which the next call builds a new one.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
        }
        return confirmDialog;
    }

    public static void IsNullInintConfirmDialog() {
        confirmDialog = null;
    }

    public static MediaPlayer inIntMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }
}
