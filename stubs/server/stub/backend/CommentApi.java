// Backend stand-in: review endpoints (the shop's reviews filtered and paged, one review, the shop's reply).
// State: comments [{comment_id, shop_id, order_id, uid, score, content, photos[], dateline, reply, reply_time ("0" = none)}].
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.backend.BackendServer.*;

final class CommentApi {

    static final int PAGE_SIZE = 10;

    static void register(BackendServer s) {
        s.on("biz/waimai/comment/items", CommentApi::items);
        s.on("biz/waimai/comment/detail", CommentApi::detail);
        s.on("biz/waimai/comment/reply", CommentApi::reply);
    }

    static void newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "dateline"))).reversed());
    }

    /** The rows' page `page` (from 1) of PAGE_SIZE, newest dateline first. */
    static JsonArray page(List<JsonObject> rows, Request r) {
        newestFirst(rows);
        int page = Math.max(1, number(r.str("page")));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) a.add(rows.get(i));
        return a;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A picture path of the data file as a URL on this server; full URLs stay. */
    static String url(Request r, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : r.server.base() + "/" + path;
    }

    private static boolean replied(JsonObject c) {
        return number(str(c, "reply_time")) > 0;
    }

    /**
     * Filters: content 2 = with text; type 2 satisfied (score 4 and up), 3 unsatisfied (below 3), 4 average (3 up to 4);
     * reply 2 = replied, 3 = not yet; 1 or anything else = all.
     */
    private static JsonElement items(Request r) {
        int content = number(r.str("content")), type = number(r.str("type")), reply = number(r.str("reply"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.server.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            double score = Double.parseDouble(str(c, "score"));
            if (!str(c, "shop_id").equals(str(r.account, "shop_id")) || content == 2 && str(c, "content").isEmpty()
                    || type == 2 && score < 4 || type == 3 && score >= 3 || type == 4 && (score < 3 || score >= 4)
                    || reply == 2 && !replied(c) || reply == 3 && replied(c)) continue;
            JsonObject row = new JsonObject(), info = new JsonObject();
            for (String k : new String[]{"comment_id", "order_id", "uid", "score", "dateline", "reply", "reply_time"})
                row.addProperty(k, str(c, k));
            row.addProperty("title", str(MemberApi.member(r.server, str(c, "uid")), "nickname"));
            row.addProperty("intro", str(c, "content"));
            info.addProperty("comment_id", str(c, "comment_id"));
            info.addProperty("reply", str(c, "reply"));
            row.add("comment_info", info);
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("items", page(rows, r));
        return d;
    }

    private static JsonObject comment(Request r) throws ApiError {
        JsonObject c = find(r.server.list("comments"), "comment_id", r.str("comment_id"));
        if (c == null || !str(c, "shop_id").equals(str(r.account, "shop_id"))) throw new ApiError("评价不存在");
        return c;
    }

    private static JsonElement detail(Request r) throws ApiError {
        JsonObject c = comment(r), m = MemberApi.member(r.server, str(c, "uid")), d = new JsonObject(), who = new JsonObject();
        for (String k : new String[]{"comment_id", "score", "content", "dateline", "reply", "reply_time"})
            d.addProperty(k, str(c, k));
        who.addProperty("nickname", str(m, "nickname"));
        who.addProperty("face", url(r, str(m, "face")));
        d.add("member", who);
        JsonArray photos = new JsonArray();
        if (c.has("photos")) for (JsonElement p : c.getAsJsonArray("photos")) photos.add(url(r, p.getAsString()));
        d.add("photo_list", photos);
        return d;
    }

    private static JsonElement reply(Request r) throws ApiError {
        JsonObject c = comment(r);
        String reply = r.str("reply").trim();
        if (reply.isEmpty()) throw new ApiError("请输入回复内容");
        if (replied(c)) throw new ApiError("该评价已回复");
        c.addProperty("reply", reply);
        c.addProperty("reply_time", String.valueOf(System.currentTimeMillis() / 1000));
        r.message = "回复成功";
        return null;
    }
}
