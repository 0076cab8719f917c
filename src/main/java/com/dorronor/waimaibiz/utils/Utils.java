/*
 * Stateless static helpers shared by the screens; no method keeps state between calls. The parsing
 * helpers return 0 instead of throwing. The image helpers shrink pictures into the cache before
 * upload.
 */
package com.dorronor.waimaibiz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 通用工具方法
 */
public class Utils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isMobileNumber(String mobile) {
        // Requires exactly eleven digits starting with 1, with no spaces, dashes or country code.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * Any failure, including null or text such as "abc", yields 0, so a real 0 can't be told apart
     * from bad input.
     */
    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Behaves like parseDouble, so both "12.5" and null give 0, because Integer.parseInt rejects
     * decimals.
     */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 秒级时间戳按 pattern 格式化（北京时间）
     */
    public static String convertDate(String dateline, String pattern) {
        if (TextUtils.isEmpty(dateline)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // A fixed GMT+8 keeps the output the same whatever the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The value is taken as seconds: "1.5" becomes 1500 ms. Zero, negative and unparseable
        // values all become epoch 0.
        return format.format(new Date(parseDouble(dateline) > 0 ? (long) (parseDouble(dateline) * 1000) : 0));
    }

    /**
     * 时间选择结果，格式 HH:mm
     */
    public static String getTime(Date date) {
        // Uses the device's time zone, unlike convertDate.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 未登录或登录失效：回到登录页
     */
    public static void goLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NewLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 确认后拨打电话
     */
    public static void dialPhone(final Activity activity, String confirmMsg, final String phone) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(confirmMsg);
        dialog.setPositiveButton(activity.getString(R.string.完成), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        dialog.setNegativeButton(activity.getString(R.string.取消), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void setImg(Context context, ImageView imageView, String url) {
        // The default icon shows while the image loads and again if loading fails.
        Glide.with(context).load(url).placeholder(R.mipmap.icon_defult).error(R.mipmap.icon_defult).into(imageView);
    }

    public static void setLocalImg(Context context, ImageView imageView, @DrawableRes int res) {
        Glide.with(context).load(res).into(imageView);
    }

    public static void displayFromSDCard(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).placeholder(R.mipmap.icon_defult).into(imageView);
    }

    /**
     * 上传前压缩图片：最长边不超过 1280，JPEG 质量 80
     */
    public static void compressPicture(String src, String dst) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        // Doubles the sample size until the longest side fits. For example, 4000 px gives 2000 at
        // 2 and 1000 at 4, so the sample is 4. An unreadable file reports a width of -1, which
        // leaves the sample at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // inSampleSize decodes each side at 1/sample, so the full-size bitmap is never held in
        // memory.
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        // An unreadable source returns here, leaving dst as it was.
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传前把选中的图片压缩到缓存目录的新文件（文件名以原文件名结尾），原图不动；压缩不了时返回原路径
     */
    public static String compressToCache(Context context, String src) {
        try {
            // createTempFile adds a random part to the name, so repeated uploads of one file don't
            // clash. The file already exists, empty, before compression.
            File dst = File.createTempFile("upload", "_" + new File(src).getName(), context.getCacheDir());
            compressPicture(src, dst.getPath());
            // A still-empty file means compression wrote nothing, so the original path is returned
            // instead.
            return dst.length() > 0 ? dst.getPath() : src;
        } catch (IOException e) {
            return src;
        }
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public static void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        // flush writes the cookie store to disk right away instead of waiting for the next
        // automatic sync.
        cookieManager.flush();
    }

    /**
     * 高德(GCJ-02)坐标转百度(BD-09)坐标
     */
    public static LatLng gaode_bd_encrypt(double lat, double lng) {
        // Works in polar form with x as longitude. It nudges the radius and angle by small terms
        // that depend on the position, then offsets the result. The parameters come latitude
        // first, like LatLng.
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        // Latitude comes from the sine and longitude from the cosine, each shifted by its own
        // offset.
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * An immutable pair; both fields are final and set only in the constructor.
     */
    public static class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
