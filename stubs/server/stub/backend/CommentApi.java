// Backend stand-in: review endpoints (the shop's reviews filtered and paged, one review, the shop's reply).
// State: comments [{comment_id, shop_id, order_id, uid, score, content, photos[], dateline, reply, reply_time ("0" = none)}].
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.backend.BackendServer.*;

final class CommentApi {

    static void register(BackendServer s) {
        s.on("biz/waimai/comment/items", CommentApi::items);
        s.on("biz/waimai/comment/detail", CommentApi::detail);
        s.on("biz/waimai/comment/reply", CommentApi::reply);
    }

    /** A picture path of the data file as a URL on this server; full URLs stay. */
    static String url(Request r, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : r.server.base() + "/" + path;
    }

    private static boolean replied(JsonObject c) {
        return num(str(c, "reply_time")) > 0;
    }

    /**
     * Filters: content 2 = with text; type 2 satisfied (score 4 and up), 3 unsatisfied (below 3), 4 average (3 up to 4);
     * reply 2 = replied, 3 = not yet; 1 or anything else = all.
     */
    private static JsonElement items(Request r) {
        long content = num(r.str("content")), type = num(r.str("type")), reply = num(r.str("reply"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.rows("comments")) {
            double score = Double.parseDouble(str(c, "score"));
            if (content == 2 && str(c, "content").isEmpty()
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
        newestFirst(rows);
        d.add("items", r.page(rows));
        return d;
    }

    private static JsonObject comment(Request r) throws ApiError {
        JsonObject c = r.row("comments", "comment_id", r.str("comment_id"));
        if (c == null) throw new ApiError("评价不存在");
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
        c.addProperty("reply_time", now());
        r.message = "回复成功";
        return null;
    }
}
