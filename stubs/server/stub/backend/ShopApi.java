// Backend stand-in: shop endpoints (profile, logo, verification status and balance, today's dashboard, web payment
// signing).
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
        s.on("biz/shop/shop/edit", ShopApi::edit);
        s.on("biz/payment/deliver", ShopApi::deliver);
    }

    /** A shop as registration leaves it: empty profile, not verified. */
    static JsonObject newShop(String shopId, String mobile) {
        JsonObject s = new JsonObject();
        s.addProperty("shop_id", shopId);
        String[][] defaults = {{"title", ""}, {"pei_type", "0"}, {"open_daofu", "0"}, {"online_pay", "1"},
                {"is_daofu", "0"}, {"logo", ""}, {"phone", mobile}, {"cate_str", ""}, {"cate_id", "0"}, {"addr", ""},
                {"yuyue_day", "0"}, {"is_ziti", "0"}, {"zero_ziti", "0"}, {"delcare", ""}, {"is_verify", "0"},
                {"qiang_order_url", ""}, {"qiang_bills_url", ""}, {"money", "0.00"}};
        for (String[] kv : defaults) s.addProperty(kv[0], kv[1]);
        s.add("yy_peitime", new JsonArray());
        JsonObject verify = new JsonObject();
        verify.addProperty("verify", "-1");
        for (String k : VERIFY_FIELDS) verify.addProperty(k, "");
        s.add("verify_info", verify);
        return s;
    }

    /** The licence fields of verify_info; verify itself is "-1" editable, "0" in review, "1" approved. */
    static final String[] VERIFY_FIELDS = {"id_name", "id_number", "id_photo", "shop_photo", "yz_number",
            "company_name", "yz_photo", "cy_number", "cy_photo"};

    static JsonObject shop(Request r) throws ApiError {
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

    /** Saves the profile fields sent and, when a logo file comes along, the logo. */
    private static JsonElement edit(Request r) throws ApiError {
        JsonObject shop = shop(r);
        if (r.str("title").isEmpty() || r.str("phone").isEmpty()) throw new ApiError("请将信息补充完整");
        if (!r.str("yuyue_day").matches("[0-7]")) throw new ApiError("预订天数错误");
        for (String k : new String[]{"title", "phone", "cate_id", "online_pay", "is_daofu", "yuyue_day", "delcare",
                "is_ziti", "zero_ziti"})
            if (r.data.has(k)) shop.addProperty(k, r.str(k));
        Upload logo = r.files.get("logo");
        if (logo != null) shop.addProperty("logo", r.server.keep(logo));
        return null;
    }

    /** Today's order count and amount: from the orders list when the state has one, else the shop's own fields. */
    private static JsonElement info(Request r) throws ApiError {
        JsonObject shop = shop(r), d = new JsonObject();
        if (r.server.db().has("orders")) {
            long from = todayStart(), to = from + 86400;
            int count = 0;
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonObject o : r.rows("orders")) {
                long t = num(str(o, "dateline"));
                if (t < from || t >= to) continue;
                count++;
                amount = amount.add(money(str(o, "amount")));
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
