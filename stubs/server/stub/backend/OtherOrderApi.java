// Backend stand-in: third-party orders (from "meituan", "ele", or another source: self-dispatched, 自发单) and the
// delivery orders the shop sends out itself (发单). OrderApi lists them with the own orders.
//
// They live in the state's "orders" list: order_id, shop_id, from, order_status ("0" new, "2" accepted, "3" a
// courier delivers, "4" delivered, "8" completed, "-1" cancelled), order_status_label (kept up to date here),
// refund_status ("0" none, "1" requested, "2" refunded, "-1" refused), refund_info{dateline, reflect}, online_pay
// ("0" cash on delivery, absent paid online), p_order_id (the delivery request, "0" none), staff{staff_id ("0" no
// courier yet), name, mobile}, freight, tip, amount, contact, mobile, addr, lat, lng, juli, intro, day_num, dateline,
// pei_time_label, products.
// The state's "deliver" object: min_pei (the lowest delivery fee) and marks (the delivery note tags).
// Actions answer with the outcome both as the message and as data.msg.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;

import static stub.backend.BackendServer.*;

final class OtherOrderApi {

    private interface Change {
        void apply(JsonObject order) throws ApiError;
    }

    static void register(BackendServer s) {
        s.on("biz/other/order/jiedan", r -> act(r, "接单成功", o -> {
            need(is(o, "0"));
            o.addProperty("order_status", "2");
            o.addProperty("p_order_id", "0");
        }));
        s.on("biz/other/order/cancel", r -> act(r, "订单已取消", o -> {
            need(is(o, "0", "2", "3", "4"));
            o.addProperty("order_status", "-1");
            if (str(o, "refund_status").equals("1")) o.addProperty("refund_status", "2");
        }));
        s.on("biz/v3/other/order/setpei", r -> act(r, "已申请配送", o -> {
            need(is(o, "2") && !delivery(o) && !str(o, "online_pay").equals("0") && !refund(o));
            callCourier(r, o, tip(r));
        }));
        s.on("biz/other/order/cancelpei", r -> act(r, "已取消配送", o -> {
            need(waiting(o));
            o.addProperty("p_order_id", "0");
            o.remove("staff");
            o.addProperty("tip", "0");
        }));
        s.on("biz/other/order/addtip", r -> act(r, "小费已追加", o -> {
            need(waiting(o));
            o.addProperty("tip", money(str(o, "tip")).add(tip(r)).toPlainString());
        }));
        s.on("biz/v3/other/order/setconfirm", r -> act(r, "订单已送达", o -> {
            need(is(o, "2") && !delivery(o) && !refund(o));
            o.addProperty("order_status", "4");
        }));
        s.on("biz/v3/other/order/agree", r -> act(r, "已同意退款", o -> {
            need(refund(o));
            o.addProperty("refund_status", "2");
            o.addProperty("order_status", "-1");
        }));
        s.on("biz/v3/other/order/refuse", r -> act(r, "已拒绝退款", o -> {
            need(refund(o));
            o.addProperty("refund_status", "-1");
        }));
        s.on("biz/other/order/fadan", OtherOrderApi::fadan);
        s.on("biz/other/order/get_minpei", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("min_pei", minPei(r));
            return d;
        });
        s.on("biz/other/deliver/getnotice", r -> {
            JsonObject d = new JsonObject();
            d.add("marks", r.server.map("deliver").get("marks"));
            return d;
        });
        s.on("biz/v3/other/order/detail", r -> {
            JsonObject o = order(r), d = o.deepCopy();
            d.addProperty("total_price", str(o, "amount"));
            d.addProperty("pei_amount", str(o, "freight"));
            d.addProperty("pei_type", delivery(o) ? "1" : "0");
            d.addProperty("log_link", r.server.base() + "/other/order/log/" + str(o, "order_id"));
            return d;
        });
    }

    /** Changes the shop's third-party order named by order_id and answers with the outcome. */
    private static JsonElement act(Request r, String done, Change change) throws ApiError {
        JsonObject o = order(r);
        change.apply(o);
        o.addProperty("order_status_label", label(o));
        r.message = done;
        JsonObject d = new JsonObject();
        d.addProperty("msg", done);
        return d;
    }

    /** A self-dispatched delivery order: the courier is asked for at once, for the lowest fee plus the tip. */
    private static JsonElement fadan(Request r) throws ApiError {
        JsonObject shop = ShopApi.shop(r), o = new JsonObject();
        for (String k : new String[]{"contact", "mobile", "addr"}) {
            if (r.str(k).isEmpty()) throw new ApiError("请将信息填写完整");
            o.addProperty(k, r.str(k));
        }
        BigDecimal tip = tip(r);
        int day = 1;
        for (JsonObject other : r.rows("orders")) if (num(str(other, "dateline")) >= todayStart()) day++;
        String[][] fields = {{"order_id", nextId(r.server.list("orders"), "order_id")}, {"shop_id", str(shop, "shop_id")},
                {"from", "self"}, {"dateline", now()}, {"day_num", "" + day},
                {"order_status", "2"}, {"online_pay", "1"}, {"amount", money(minPei(r)).add(tip).toPlainString()},
                {"intro", r.str("intro")}, {"pei_time_label", "立即送达"}};
        for (String[] kv : fields) o.addProperty(kv[0], kv[1]);
        callCourier(r, o, tip);
        o.addProperty("order_status_label", label(o));
        r.server.list("orders").add(o);
        r.message = "发单成功";
        return null;
    }

    /** Requests a delivery for the lowest fee and the tip: a new p_order_id, no courier yet. */
    private static void callCourier(Request r, JsonObject o, BigDecimal tip) {
        JsonObject staff = new JsonObject();
        staff.addProperty("staff_id", "0");
        o.add("staff", staff);
        o.addProperty("p_order_id", nextId(r.server.list("orders"), "p_order_id"));
        o.addProperty("freight", minPei(r));
        o.addProperty("tip", tip.toPlainString());
    }

    private static String label(JsonObject o) {
        if (refund(o)) return "申请退款";
        switch (str(o, "order_status")) {
            case "0":
                return "待接单";
            case "2":
                return !delivery(o) ? "待配送" : waiting(o) ? "待骑手接单" : "骑手已接单";
            case "3":
                return "配送中";
            case "4":
                return "已送达";
            case "8":
                return "已完成";
            default:
                return str(o, "refund_status").equals("2") ? "已退款" : "已取消";
        }
    }

    private static JsonObject order(Request r) throws ApiError {
        JsonObject o = r.row("orders", "order_id", r.str("order_id"));
        if (o == null || str(o, "from").isEmpty() || str(o, "from").equals("waimai")) throw new ApiError("订单不存在");
        return o;
    }

    private static void need(boolean allowed) throws ApiError {
        if (!allowed) throw new ApiError("订单状态已变化");
    }

    private static boolean is(JsonObject o, String... statuses) {
        return Arrays.asList(statuses).contains(str(o, "order_status"));
    }

    private static boolean refund(JsonObject o) {
        return str(o, "refund_status").equals("1");
    }

    /** A delivery was requested (p_order_id above "0"). */
    private static boolean delivery(JsonObject o) {
        return money(str(o, "p_order_id")).signum() > 0;
    }

    /** A delivery was requested and no courier has taken it yet. */
    private static boolean waiting(JsonObject o) {
        return is(o, "2") && delivery(o) && str(o.getAsJsonObject("staff"), "staff_id").equals("0") && !refund(o);
    }

    private static BigDecimal tip(Request r) throws ApiError {
        if (!r.str("tip").matches("\\d+(\\.\\d{1,2})?")) throw new ApiError("小费格式错误");
        return new BigDecimal(r.str("tip"));
    }

    private static String minPei(Request r) {
        return str(r.server.map("deliver"), "min_pei");
    }
}
