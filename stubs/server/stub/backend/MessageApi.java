// Backend stand-in: the shop's message endpoints (messages of one type, paged, with unread counts; mark read).
// State: messages [{msg_id, shop_id, type (1 order, 2 review, 3 complaint, 4 system), title, intro, is_read, dateline}].
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.backend.BackendServer.*;

final class MessageApi {

    /** Unread counts of types 1 order, 2 review, 3 complaint, 4 system. */
    private static final String[] COUNTS = {"odrmsg_count", "pijmsg_count", "tsumsg_count", "sysmsg_count"};

    static void register(BackendServer s) {
        s.on("biz/shop/msg/items", MessageApi::items);
        s.on("biz/shop/msg/read", MessageApi::read);
    }

    private static JsonElement items(Request r) {
        int[] unread = new int[COUNTS.length];
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : r.rows("messages")) {
            long type = num(str(m, "type"));
            if ("0".equals(str(m, "is_read")) && type >= 1 && type <= COUNTS.length) unread[(int) type - 1]++;
            if (str(m, "type").equals(r.str("type"))) rows.add(m.deepCopy());
        }
        JsonObject d = new JsonObject();
        newestFirst(rows);
        d.add("items", r.page(rows));
        for (int i = 0; i < COUNTS.length; i++) d.addProperty(COUNTS[i], unread[i]);
        return d;
    }

    private static JsonElement read(Request r) throws ApiError {
        JsonObject m = r.row("messages", "msg_id", r.str("msg_id"));
        if (m == null) throw new ApiError("消息不存在");
        m.addProperty("is_read", "1");
        return null;
    }
}
