// Backend stand-in: own-order endpoints (lists by status with the tab counts, search, a day's lists and counts,
// detail, accept, reject, delivery steps, refunds, reminder replies, refusal reasons, self-pickup codes, pre-orders).
//
// Orders live in the state's "orders" list, one object each: order_id, shop_id, from ("waimai" own, absent counts
// as own; "meituan", "ele" or other: third-party), order_status, refund_status, pei_type, pei_time, dateline,
// contact, mobile, addr, house, lat, lng, juli, intro, amount, package_price, freight, products[]{basket_title,
// product[]{product_name, product_number, product_price, package_price}}, youhui[]{title, amount}, cui_count,
// reply_time, comment_info{comment_id, reply}, refund_info{dateline, reflect}, spend_number (pickup code), logs[].
// A pre-order has pei_time (epoch seconds) set: once accepted it waits in the pre-order list of its day (biz/waimai/
// order/yuding) until the shop marks the meal ready (apply_delivery sets chucan "1"), and only then is it delivered.
// Own order_status: "0" new, "1" accepted, "2" delivering, "3" delivered, "4" completed, "-1" cancelled;
// refund_status "0" none, "1" requested, "2" refunded, "-1" refused; pei_type "3" is self-pickup.
// The refusal reasons are the state's "refuse" list.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stub.backend.BackendServer.*;

final class OrderApi {

    private static final String[] COUNT_KEYS = {"wait_jiedan", "wait_pei", "wait_ziti", "cui", "refund"};

    static void register(BackendServer s) {
        s.on("biz/waimai/order/items", OrderApi::items);
        s.on("biz/waimai/order/detail", OrderApi::detail);
        s.on("biz/waimai/app/config", r -> {
            JsonObject d = new JsonObject();
            d.add("refuse", r.server.list("refuse").deepCopy());
            return d;
        });
        s.on("biz/waimai/order/jiedan", r -> step(r, "0", "1", "商家已接单"));
        s.on("biz/waimai/order/pei", r -> step(r, "1", "2", "商家开始配送"));
        s.on("biz/v3/waimai/order/qiang", r -> step(r, "1", "2", "骑手已接单配送"));
        s.on("biz/waimai/order/delivered", r -> step(r, "2", "3", "订单已送达"));
        s.on("biz/waimai/order/cancel", OrderApi::cancel);
        s.on("biz/waimai/order/refund", r -> refund(r, "2"));
        s.on("biz/waimai/order/refund_refused", r -> refund(r, "-1"));
        s.on("biz/waimai/order/cui_reply", OrderApi::cuiReply);
        s.on("biz/quan/get", OrderApi::quanGet);
        s.on("biz/quan/set", OrderApi::quanSet);
        s.on("biz/waimai/order/yuding", OrderApi::yuding);
        s.on("biz/waimai/order/apply_delivery", OrderApi::applyDelivery);
        s.on("biz/waimai/order/total_count", OrderApi::totalCount);
    }

    /**
     * Whether the order belongs to list status ("1".."8" as sent to biz/waimai/order/items): 1 new, 2 to deliver,
     * 3 self-pickup, 4 urged, 5 refund requested, 6 in progress (accepted, neither completed nor cancelled, no
     * refund pending), 7 completed, 8 cancelled; an accepted pre-order whose meal is not ready is in none of 2, 3
     * and 6. Third-party orders (their own order_status values: "0" new, "2"/"3" under way, "4" delivered, "8"
     * completed, "-1" cancelled) are in 1, 2, 5, 6, 7 and 8.
     */
    static boolean inList(JsonObject o, String status) {
        String s = str(o, "order_status"), refund = str(o, "refund_status");
        if (!own(o)) {
            switch (status) {
                case "1":
                    return s.equals("0");
                case "2":
                case "6":
                    return s.equals("2") || s.equals("3");
                case "5":
                    return refund.equals("1");
                case "7":
                    return s.equals("4") || s.equals("8");
                case "8":
                    return s.equals("-1");
                default:
                    return false;
            }
        }
        boolean ziti = str(o, "pei_type").equals("3"), open = Arrays.asList("1", "2", "3").contains(s), wait = waiting(o);
        switch (status) {
            case "1":
                return s.equals("0");
            case "2":
                return !ziti && !wait && (s.equals("1") || s.equals("2"));
            case "3":
                return ziti && !wait && s.equals("1");
            case "4":
                return num(str(o, "cui_count")) > 0 && (open || s.equals("0"));
            case "5":
                return refund.equals("1");
            case "6":
                return open && !wait && !refund.equals("1");
            case "7":
                return s.equals("4");
            case "8":
                return s.equals("-1");
            default:
                return false;
        }
    }

    /** The shop's orders of list status (any when empty), of the date ("yyyy-M-d") and matching search, newest first. */
    private static JsonElement items(Request r) throws ApiError {
        String status = r.str("status"), search = r.str("search");
        LocalDate day = day(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : r.rows("orders")) {
            if ((status.isEmpty() || inList(o, status)) && (day == null || day.equals(dayOf(o)))
                    && (search.isEmpty() || str(o, "order_id").contains(search) || str(o, "mobile").contains(search)))
                found.add(o);
        }
        newestFirst(found);
        JsonObject d = page(r, found);
        int[] n = new int[COUNT_KEYS.length + 1];
        for (JsonObject o : r.rows("orders")) {
            for (int i = 0; i < COUNT_KEYS.length; i++) if (inList(o, String.valueOf(i + 1))) n[i]++;
            if (own(o) && str(o, "order_status").equals("0") && num(str(o, "pei_time")) > 0) n[COUNT_KEYS.length]++;
        }
        JsonObject count = new JsonObject();
        for (int i = 0; i < COUNT_KEYS.length; i++) count.addProperty(COUNT_KEYS[i], n[i]);
        count.addProperty("yuding", n[COUNT_KEYS.length]);
        d.add("count", count);
        return d;
    }

    /** The page asked for of the found orders, with their total_count. */
    private static JsonObject page(Request r, List<JsonObject> found) {
        JsonArray items = new JsonArray();
        for (JsonElement o : r.page(found)) items.add(view(o.getAsJsonObject()));
        JsonObject d = new JsonObject();
        d.add("items", items);
        d.addProperty("total_count", found.size());
        return d;
    }

    /** The pre-orders to be delivered on the date ("yyyy-M-d"), new or waiting for the meal, earliest first. */
    private static JsonElement yuding(Request r) throws ApiError {
        LocalDate day = day(r);
        if (day == null) throw new ApiError("日期格式错误");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : r.rows("orders")) {
            long pei = num(str(o, "pei_time"));
            if (own(o) && pei > 0 && (str(o, "order_status").equals("0") || waiting(o))
                    && day.equals(Instant.ofEpochSecond(pei).atZone(ZONE).toLocalDate()))
                found.add(o);
        }
        found.sort((a, b) -> Long.compare(num(str(a, "pei_time")), num(str(b, "pei_time"))));
        return page(r, found);
    }

    /** The meal of a pre-order is ready: the order counts as accepted and goes on to delivery (or pickup). */
    private static JsonElement applyDelivery(Request r) throws ApiError {
        JsonObject o = order(r);
        if (num(str(o, "pei_time")) <= 0 || !(str(o, "order_status").equals("0") || waiting(o)))
            throw new ApiError("订单状态已变化");
        o.addProperty("order_status", "1");
        o.addProperty("chucan", "1");
        addLog(o, "商家已出餐");
        return null;
    }

    /** How many of the shop's orders placed on the date are completed and cancelled (lists 7 and 8). */
    private static JsonElement totalCount(Request r) throws ApiError {
        LocalDate day = day(r);
        if (day == null) throw new ApiError("日期格式错误");
        int complete = 0, cancel = 0;
        for (JsonObject o : r.rows("orders")) {
            if (!day.equals(dayOf(o))) continue;
            if (inList(o, "7")) complete++;
            if (inList(o, "8")) cancel++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("complete_count", complete);
        d.addProperty("cancel_count", cancel);
        return d;
    }

    /** An accepted own pre-order whose meal is not yet ready. */
    private static boolean waiting(JsonObject o) {
        return own(o) && num(str(o, "pei_time")) > 0 && str(o, "order_status").equals("1") && !str(o, "chucan").equals("1");
    }

    /** The request's date ("yyyy-M-d"), null when none is given. */
    private static LocalDate day(Request r) throws ApiError {
        String date = r.str("date");
        try {
            return date.isEmpty() ? null : LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException e) {
            throw new ApiError("日期格式错误");
        }
    }

    private static JsonElement detail(Request r) throws ApiError {
        JsonObject o = order(r), d = view(o);
        d.addProperty("shop_title", str(r.shop(), "title"));
        d.addProperty("yuji_price", str(d, "amount"));
        d.add("infos", d.get("yuji_info").deepCopy());
        JsonArray logs = new JsonArray();
        logs.add(log("已下单", "", str(o, "dateline")));
        if (o.has("logs")) logs.addAll(o.getAsJsonArray("logs").deepCopy());
        d.add("logs", logs);
        return d;
    }

    /** Moves an own order from order_status from to to. */
    private static JsonElement step(Request r, String from, String to, String text) throws ApiError {
        JsonObject o = order(r);
        if (!str(o, "order_status").equals(from)) throw new ApiError("订单状态已变化");
        if (to.equals("2") && str(o, "pei_type").equals("3")) throw new ApiError("自提订单无需配送");
        o.addProperty("order_status", to);
        addLog(o, text);
        return null;
    }

    /** Rejects a new order, or abandons an accepted one not yet sent out. */
    private static JsonElement cancel(Request r) throws ApiError {
        JsonObject o = order(r);
        String s = str(o, "order_status");
        if (!s.equals("0") && !s.equals("1")) throw new ApiError("订单不能取消");
        o.addProperty("order_status", "-1");
        o.addProperty("cancel_reason", r.str("reason"));
        addLog(o, "商家取消订单 " + r.str("reason"));
        return null;
    }

    /** Answers a refund request: "2" refunds (and cancels) the order, "-1" refuses with the reply as reason. */
    private static JsonElement refund(Request r, String result) throws ApiError {
        JsonObject o = order(r);
        if (!str(o, "refund_status").equals("1")) throw new ApiError("没有待处理的退款申请");
        if (result.equals("-1") && r.str("reply").isEmpty()) throw new ApiError("请输入拒绝退款原因");
        o.addProperty("refund_status", result);
        o.addProperty("refund_reply", r.str("reply"));
        if (result.equals("2")) o.addProperty("order_status", "-1");
        addLog(o, (result.equals("2") ? "商家同意退款 " : "商家拒绝退款 ") + r.str("reply"));
        return null;
    }

    private static JsonElement cuiReply(Request r) throws ApiError {
        JsonObject o = order(r);
        if (num(str(o, "cui_count")) <= 0) throw new ApiError("该订单没有催单");
        if (r.str("reply").isEmpty()) throw new ApiError("回复内容不能为空");
        o.addProperty("reply_time", now());
        o.addProperty("cui_reply", r.str("reply"));
        addLog(o, "商家回复催单 " + r.str("reply"));
        return null;
    }

    /** The self-pickup order waiting for the code: its products and totals as the confirmation screen reads them. */
    private static JsonElement quanGet(Request r) throws ApiError {
        JsonObject o = byCode(r), order = new JsonObject();
        for (String k : new String[]{"order_id", "dateline", "spend_number", "contact", "mobile", "intro"})
            order.addProperty(k, str(o, k));
        BigDecimal total = money(str(o, "amount"));
        for (String k : new String[]{"coupon", "first_youhui", "hongbao", "order_youhui"}) {
            order.addProperty(k, money(str(o, k)).toPlainString());
            total = total.add(money(str(o, k)));
        }
        order.addProperty("amount", money(str(o, "amount")).toPlainString());
        order.addProperty("total_price", total.toPlainString());
        JsonArray products = new JsonArray();
        for (JsonElement basket : view(o).getAsJsonArray("products")) {
            for (JsonElement p : basket.getAsJsonObject().getAsJsonArray("product")) {
                JsonObject row = p.getAsJsonObject().deepCopy();
                row.addProperty("package_price", money(str(row, "package_price")).toPlainString());
                products.add(row);
            }
        }
        JsonObject waimai = new JsonObject(), d = new JsonObject();
        waimai.add("order", order);
        d.add("product_list", products);
        d.add("waimai", waimai);
        return d;
    }

    /** Redeems the pickup code: the order is completed. */
    private static JsonElement quanSet(Request r) throws ApiError {
        JsonObject o = byCode(r);
        o.addProperty("order_status", "4");
        addLog(o, "顾客已自提，核销码 " + str(o, "spend_number"));
        return null;
    }

    private static JsonObject byCode(Request r) throws ApiError {
        String code = r.str("code");
        if (code.isEmpty()) throw new ApiError("核销码不能为空");
        for (JsonObject o : r.rows("orders")) {
            if (own(o) && str(o, "pei_type").equals("3") && str(o, "spend_number").equals(code)) {
                if (!str(o, "order_status").equals("1")) throw new ApiError("该核销码已使用或订单不可核销");
                return o;
            }
        }
        throw new ApiError("核销码不存在");
    }

    /** The shop's own order named by order_id. */
    private static JsonObject order(Request r) throws ApiError {
        for (JsonObject o : r.rows("orders")) if (own(o) && str(o, "order_id").equals(r.str("order_id"))) return o;
        throw new ApiError("订单不存在");
    }

    private static boolean own(JsonObject o) {
        return str(o, "from").isEmpty() || str(o, "from").equals("waimai");
    }

    /** An order as the app reads it: fields the state leaves out get their defaults, own orders their labels. */
    private static JsonObject view(JsonObject o) {
        JsonObject v = new JsonObject();
        String[][] defaults = {{"from", "waimai"}, {"refund_status", "0"}, {"pei_type", "0"}, {"pei_time", "0"},
                {"online_pay", "1"}, {"package_price", "0"}, {"freight", "0"}, {"cui_count", "0"}, {"reply_time", "0"},
                {"is_new", "0"}, {"count_order", "1"}, {"day_num", "1"}, {"intro", ""}, {"house", ""}, {"juli", ""}};
        for (String[] kv : defaults) v.addProperty(kv[0], kv[1]);
        for (String k : new String[]{"products", "youhui"}) v.add(k, new JsonArray());
        for (java.util.Map.Entry<String, JsonElement> m : o.entrySet())
            if (!m.getKey().equals("logs")) v.add(m.getKey(), m.getValue().deepCopy());
        if (own(o)) {
            v.addProperty("order_status_label", label(v));
            String pei = str(v, "pei_time");
            v.addProperty("pei_time_label", num(pei) > 0 ? "预计 " + DateTimeFormatter.ofPattern("MM-dd HH:mm")
                    .format(Instant.ofEpochSecond(num(pei)).atZone(ZONE)) + " 送达" : "立即送达");
            JsonObject income = new JsonObject();
            income.addProperty("key", "预计收入");
            income.addProperty("val", str(v, "amount"));
            JsonArray group = new JsonArray(), info = new JsonArray();
            group.add(income);
            info.add(group);
            v.add("yuji_info", info);
        }
        return v;
    }

    private static String label(JsonObject v) {
        String refund = str(v, "refund_status");
        switch (str(v, "order_status")) {
            case "0":
                return "待接单";
            case "1":
                return refund.equals("1") ? "申请退款" : str(v, "pei_type").equals("3") ? "待自提" : "待配送";
            case "2":
                return refund.equals("1") ? "申请退款" : "配送中";
            case "3":
                return refund.equals("1") ? "申请退款" : "已送达";
            case "4":
                return "已完成";
            case "-1":
                return refund.equals("2") ? "已退款" : "已取消";
            default:
                return "";
        }
    }

    private static void addLog(JsonObject o, String text) {
        if (!o.has("logs")) o.add("logs", new JsonArray());
        o.getAsJsonArray("logs").add(log(text.split(" ")[0], text, now()));
    }

    private static JsonObject log(String title, String intro, String dateline) {
        JsonObject l = new JsonObject();
        l.addProperty("title", title);
        l.addProperty("intro", intro);
        l.addProperty("dateline", dateline);
        return l;
    }

    private static LocalDate dayOf(JsonObject o) {
        return Instant.ofEpochSecond(num(str(o, "dateline"))).atZone(ZONE).toLocalDate();
    }

}
