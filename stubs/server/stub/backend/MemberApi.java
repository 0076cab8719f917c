// Backend stand-in: customer endpoints (the shop's fans, the customers who ordered, one customer with their orders).
// State: members [{uid, nickname, face, mobile}], fans [{shop_id, uid, dateline}], and orders [{…, uid, amount}].
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.*;

final class MemberApi {

    static void register(BackendServer s) {
        s.on("biz/member/fans", MemberApi::fans);
        s.on("biz/member/order", MemberApi::orderCustomers);
        s.on("biz/member/detail", MemberApi::detail);
    }

    /** A platform user {uid, nickname, face, mobile}, or null. */
    static JsonObject member(BackendServer s, String uid) {
        return find(s.list("members"), "uid", uid);
    }

    /** A customer row: nickname as contact, avatar as photo. */
    private static JsonObject row(Request r, String uid, String dateline) {
        JsonObject m = member(r.server, uid), row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("contact", str(m, "nickname"));
        row.addProperty("photo", CommentApi.url(r, str(m, "face")));
        row.addProperty("mobile", str(m, "mobile"));
        row.addProperty("dateline", dateline);
        return row;
    }

    private static JsonObject items(JsonArray rows) {
        JsonObject d = new JsonObject();
        d.add("items", rows);
        return d;
    }

    private static boolean isFan(Request r, String uid) {
        return r.row("fans", "uid", uid) != null;
    }

    /** The shop's fans, latest follower first. */
    private static JsonElement fans(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : r.rows("fans")) rows.add(row(r, str(f, "uid"), str(f, "dateline")));
        newestFirst(rows);
        return items(r.page(rows));
    }

    /** The shop's orders that count for its customers: placed by a user, not cancelled. */
    private static List<JsonObject> orders(Request r) {
        List<JsonObject> list = r.rows("orders");
        list.removeIf(o -> str(o, "uid").isEmpty() || "-1".equals(str(o, "order_status")));
        return list;
    }

    /** Everyone who ordered from the shop, latest order first. */
    private static JsonElement orderCustomers(Request r) {
        Map<String, String> last = new LinkedHashMap<>();
        for (JsonObject o : orders(r))
            last.merge(str(o, "uid"), str(o, "dateline"), (a, b) -> Long.parseLong(a) >= Long.parseLong(b) ? a : b);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : last.entrySet()) rows.add(row(r, e.getKey(), e.getValue()));
        newestFirst(rows);
        return items(r.page(rows));
    }

    /** One customer of the shop (a fan or someone who ordered): profile, order count and sum, orders newest first. */
    private static JsonElement detail(Request r) throws ApiError {
        String uid = r.str("uid");
        JsonObject m = member(r.server, uid), custom = new JsonObject();
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : orders(r)) {
            if (!str(o, "uid").equals(uid)) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"order_id", "dateline", "amount"}) row.addProperty(k, str(o, k));
            rows.add(row);
            total = total.add(money(str(o, "amount")));
        }
        if (m == null || rows.isEmpty() && !isFan(r, uid)) throw new ApiError("客户不存在");
        for (String k : new String[]{"nickname", "mobile"}) custom.addProperty(k, str(m, k));
        custom.addProperty("face", CommentApi.url(r, str(m, "face")));
        custom.addProperty("total_order", rows.size());
        custom.addProperty("total_amount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        newestFirst(rows);
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        JsonObject d = items(a);
        d.add("custom", custom);
        return d;
    }
}
