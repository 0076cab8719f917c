// Backend stand-in: shop endpoints (profile and verification status, today's dashboard, web payment signing).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import static stub.backend.BackendServer.*;

final class ShopApi {

    static void register(BackendServer s) {
        s.on("biz/shop/shop/index", ShopApi::index);
        s.on("biz/shop/shop/info", ShopApi::info);
        s.on("biz/payment/deliver", ShopApi::deliver);
    }

    /** A shop as registration leaves it: empty profile, not verified. */
    static JsonObject newShop(String shopId, String mobile) {
        JsonObject s = new JsonObject();
        s.addProperty("shop_id", shopId);
        String[][] defaults = {{"title", ""}, {"pei_type", "0"}, {"open_daofu", "0"}, {"online_pay", "1"},
                {"is_daofu", "0"}, {"logo", ""}, {"phone", mobile}, {"cate_str", ""}, {"cate_id", "0"}, {"addr", ""},
                {"yuyue_day", "0"}, {"is_ziti", "0"}, {"zero_ziti", "0"}, {"delcare", ""}, {"is_verify", "0"},
                {"qiang_order_url", ""}, {"qiang_bills_url", ""}};
        for (String[] kv : defaults) s.addProperty(kv[0], kv[1]);
        s.add("yy_peitime", new JsonArray());
        return s;
    }

    private static JsonObject shop(Request r) throws ApiError {
        JsonObject shop = r.shop();
        if (shop == null) throw new ApiError("店铺不存在");
        return shop;
    }

    /** The shop profile; fields the data file leaves out take registration's defaults. */
    private static JsonElement index(Request r) throws ApiError {
        JsonObject shop = shop(r), d = newShop(str(shop, "shop_id"), "");
        for (Map.Entry<String, JsonElement> m : shop.entrySet()) d.add(m.getKey(), m.getValue().deepCopy());
        return d;
    }

    /** Today's order count and amount: from the orders list when the state has one, else the shop's own fields. */
    private static JsonElement info(Request r) throws ApiError {
        JsonObject shop = shop(r), d = new JsonObject();
        if (r.server.db().has("orders")) {
            long from = todayStart(), to = from + 86400;
            int count = 0;
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonElement e : r.server.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                String at = str(o, "dateline");
                if (!str(o, "shop_id").equals(str(shop, "shop_id")) || at.isEmpty()) continue;
                long t = Long.parseLong(at);
                if (t < from || t >= to) continue;
                count++;
                amount = amount.add(new BigDecimal(str(o, "amount").isEmpty() ? "0" : str(o, "amount")));
            }
            d.addProperty("today_order", String.valueOf(count));
            d.addProperty("today_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        } else {
            d.addProperty("today_order", str(shop, "today_order").isEmpty() ? "0" : str(shop, "today_order"));
            d.addProperty("today_amount", str(shop, "today_amount").isEmpty() ? "0.00" : str(shop, "today_amount"));
        }
        d.addProperty("qiang_order_url", str(shop, "qiang_order_url"));
        d.addProperty("qiang_bills_url", str(shop, "qiang_bills_url"));
        return d;
    }

    /** A signed payment order for code and amount: signstr and its SHA-256 with the payment key. */
    private static JsonElement deliver(Request r) throws ApiError {
        String code = r.str("code"), amount = r.str("amount");
        if (code.isEmpty() || amount.isEmpty()) throw new ApiError("缺少订单号或金额");
        BigDecimal fee;
        try {
            fee = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new ApiError("金额格式错误");
        }
        if (fee.signum() <= 0) throw new ApiError("金额格式错误");
        JsonObject pay = r.server.map("payment");
        String signstr = "partner=\"" + str(pay, "partner") + "\"&seller_id=\"" + str(pay, "seller_id")
                + "\"&out_trade_no=\"" + code + "\"&subject=\"" + str(shop(r), "title") + "\"&total_fee=\""
                + fee.toPlainString() + "\"&notify_url=\"" + r.server.base() + "/payment/notify"
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        JsonObject d = new JsonObject();
        d.addProperty("signstr", signstr);
        d.addProperty("sign", sha256(signstr + str(pay, "key")));
        return d;
    }

    static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
