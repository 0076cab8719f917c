/*
 * Stand-in for JPushInterface of the JPush SDK (cn.jpush.android.api), a push service that cannot be reached
 * here: the registration id is the one the simulated service last delivered (kept in the app's
 * SharedPreferences and broadcast to the app's receiver as the SDK does). Nothing here stops push, so it is
 * never stopped and resuming has nothing to do. deliverRegistrationId and deliverNotification are the simulated
 * service's side, for tests (PushTest) and tries: they broadcast what the SDK would. Own code written from the
 * app's callers and receivers.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /** The last delivered registration id, "" before any. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /**
     * Always false in this stub, unlike JPush, which answers true after stopPush until resumePush
     * is called.
     */
    public static boolean isPushStopped(Context context) {
        return false;
    }

    public static void resumePush(Context context) {
    }

    /** The simulated service registers this device: keeps the id and tells the app's receiver. */
    public static void deliverRegistrationId(Context context, String registrationId) {
        prefs(context).edit().putString("registration_id", registrationId).apply();
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", registrationId));
    }

    /** The simulated service pushes a message (extra is its JSON) to the app's receiver. */
    public static void deliverNotification(Context context, String title, String alert, String extra) {
        context.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .setPackage(context.getPackageName()).putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                .putExtra("cn.jpush.android.ALERT", alert).putExtra("cn.jpush.android.EXTRA", extra));
    }
}
