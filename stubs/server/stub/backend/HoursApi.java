// Backend stand-in: business hours (days and time periods), delivery periods, pre-order days, send-time windows,
// and the selectable times of the time pickers.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stub.backend.BackendServer.*;

/**
 * Kept on the shop: yy_weeks (day codes, "1".."6" Monday to Saturday, "0" Sunday), yy_peitime (business periods,
 * also the send-time windows) and ps_time ([{stime, ltime}], "HH:mm"), pstime_type ("0" custom delivery periods,
 * "1" business hours, the default) and yuyue_day. A time's value is its minute of the day.
 */
final class HoursApi {

    private static final String[] DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static void register(BackendServer s) {
        s.on("biz/shop/shop/get_business", HoursApi::business);
        s.on("biz/shop/shop/update_yy_peitime", HoursApi::updateHours);
        s.on("biz/shop/shop/update_ps_time", HoursApi::updateDelivery);
        s.on("biz/shop/shop/update_yuyue_day", HoursApi::updateDays);
        s.on("biz/waimai/update/yytime", HoursApi::updateWindows);
        s.on("biz/common/getTime", HoursApi::times);
    }

    private static JsonArray array(JsonObject shop, String key) {
        JsonElement e = shop.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The settings, each period with its values; week_str and ps_str end with a comma. */
    private static JsonElement business(Request r) throws ApiError {
        JsonObject shop = ShopApi.shop(r), d = new JsonObject();
        JsonArray weeks = array(shop, "yy_weeks");
        String type = str(shop, "pstime_type").isEmpty() ? "1" : str(shop, "pstime_type");
        StringBuilder weekStr = new StringBuilder(), psStr = new StringBuilder();
        for (int i = 1; i <= 7; i++)
            if (weeks.contains(new JsonPrimitive(String.valueOf(i % 7)))) weekStr.append(DAYS[i % 7]).append(',');
        for (JsonElement e : array(shop, "0".equals(type) ? "ps_time" : "yy_peitime"))
            psStr.append(str(e.getAsJsonObject(), "stime")).append('-').append(str(e.getAsJsonObject(), "ltime")).append(',');
        d.add("yy_weeks", weeks);
        d.add("yy_peitime", withValues(array(shop, "yy_peitime")));
        d.add("ps_time", withValues(array(shop, "ps_time")));
        d.addProperty("pstime_type", type);
        d.addProperty("yuyue_day", str(shop, "yuyue_day").isEmpty() ? "0" : str(shop, "yuyue_day"));
        d.addProperty("week_str", weekStr.toString());
        d.addProperty("ps_str", psStr.toString());
        return d;
    }

    /** Business days and periods; a key left out clears that part. */
    private static JsonElement updateHours(Request r) throws ApiError {
        JsonObject shop = ShopApi.shop(r);
        JsonArray weeks = new JsonArray();
        for (String code : r.str("yy_weeks").split(",")) {
            if (code.isEmpty()) continue;
            if (!code.matches("[0-6]")) throw new ApiError("营业日错误");
            if (!weeks.contains(new JsonPrimitive(code))) weeks.add(code);
        }
        JsonArray hours = periods(r.str("yy_peitime"));
        shop.add("yy_weeks", weeks);
        shop.add("yy_peitime", hours);
        r.message = "保存成功";
        return null;
    }

    private static JsonElement updateDelivery(Request r) throws ApiError {
        JsonObject shop = ShopApi.shop(r);
        String type = r.str("pstime_type");
        if (!type.equals("0") && !type.equals("1")) throw new ApiError("配送时间类型错误");
        if (type.equals("0")) {
            JsonArray ps = periods(r.str("ps_time"));
            if (ps.size() == 0) throw new ApiError("请添加可配送时间段");
            shop.add("ps_time", ps);
        }
        shop.addProperty("pstime_type", type);
        r.message = "保存成功";
        return null;
    }

    private static JsonElement updateDays(Request r) throws ApiError {
        String day = r.str("yuyue_day");
        if (!day.matches("[0-7]")) throw new ApiError("预订天数错误");
        ShopApi.shop(r).addProperty("yuyue_day", day);
        r.message = "保存成功";
        return null;
    }

    /** The whole list of send-time windows ("" clears it); the saved list comes back top-level. */
    private static JsonElement updateWindows(Request r) throws ApiError {
        JsonArray windows = periods(r.str("yy_peitime"));
        ShopApi.shop(r).add("yy_peitime", windows);
        r.top.add("yy_peitime", windows.deepCopy());
        r.message = "保存成功";
        return null;
    }

    /** The half hours of the day strictly after the value stime and before the value ltime, when given. */
    private static JsonElement times(Request r) {
        int after = value(r.str("stime"), -1), before = value(r.str("ltime"), 24 * 60);
        JsonArray a = new JsonArray();
        for (int m = 0; m < 24 * 60; m += 30) {
            if (m <= after || m >= before) continue;
            JsonObject t = new JsonObject();
            t.addProperty("time", String.valueOf(m));
            t.addProperty("strtime", String.format("%02d:%02d", m / 60, m % 60));
            a.add(t);
        }
        return a;
    }

    private static int value(String s, int absent) {
        try {
            return s.isEmpty() ? absent : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    /** "08:00-12:00,14:00-20:00" as [{stime, ltime}]; "" gives none. */
    private static JsonArray periods(String text) throws ApiError {
        JsonArray a = new JsonArray();
        if (text.isEmpty()) return a;
        for (String p : text.split(",", -1)) {
            String[] se = p.split("-", -1);
            if (se.length != 2 || minute(se[0]) < 0 || minute(se[1]) < 0) throw new ApiError("时间段格式错误");
            JsonObject o = new JsonObject();
            o.addProperty("stime", se[0]);
            o.addProperty("ltime", se[1]);
            a.add(o);
        }
        return a;
    }

    private static int minute(String hhmm) {
        return hhmm.matches("([01]\\d|2[0-3]):[0-5]\\d")
                ? Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3)) : -1;
    }

    private static JsonArray withValues(JsonArray periods) {
        JsonArray a = new JsonArray();
        for (JsonElement e : periods) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("stime_time", String.valueOf(minute(str(o, "stime"))));
            o.addProperty("ltime_time", String.valueOf(minute(str(o, "ltime"))));
            a.add(o);
        }
        return a;
    }
}
