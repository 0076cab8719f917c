// Backend stand-in: product categories of two levels (top categories and their sub-categories).
//   categories  [{cate_id, shop_id, parent_id ("0" = top), title, orderby, show_type, stime, ltime}]
//   show_type "-1" hidden, "0" all day, "1" from stime to ltime ("HH:mm", the end after the start).
// Deleting a category deletes its sub-categories; products leave it, or (v4 delete) are deleted with it.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import static stub.backend.BackendServer.*;

final class CategoryApi {

    static void register(BackendServer s) {
        s.on("biz/waimai/product/cate/all", CategoryApi::all);
        s.on("biz/waimai/product/cate/items", CategoryApi::items);
        s.on("biz/waimai/product/cate/create", CategoryApi::create);
        s.on("biz/waimai/product/cate/update", CategoryApi::update);
        s.on("biz/v4/waimai/product/cate/update", CategoryApi::update);
        s.on("biz/waimai/product/cate/delete", r -> delete(r, false));
        s.on("biz/v4/waimai/product/cate/delete", r -> delete(r, true));
    }

    /** The shop's categories under parent, by orderby then id. */
    private static List<JsonObject> children(Request r, String parent) {
        List<JsonObject> found = r.rows("categories");
        found.removeIf(c -> !str(c, "parent_id").equals(parent));
        found.sort(Comparator.comparingLong((JsonObject c) -> num(str(c, "orderby")))
                .thenComparingLong(c -> num(str(c, "cate_id"))));
        return found;
    }

    private static JsonObject category(Request r, String id) throws ApiError {
        JsonObject c = r.row("categories", "cate_id", id);
        if (c == null) throw new ApiError("分类不存在");
        return c;
    }

    /** The top categories with their display rule and sub-categories. */
    private static JsonElement all(Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : children(r, "0")) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"cate_id", "title", "orderby", "show_type"}) row.addProperty(k, str(c, k));
            if ("1".equals(str(c, "show_type"))) {
                JsonObject t = new JsonObject();
                t.addProperty("stime", str(c, "stime"));
                t.addProperty("ltime", str(c, "ltime"));
                row.add("settime", t);
            }
            JsonArray subs = new JsonArray();
            for (JsonObject s : children(r, str(c, "cate_id"))) {
                JsonObject sub = new JsonObject();
                sub.addProperty("cate_id", str(s, "cate_id"));
                sub.addProperty("title", str(s, "title"));
                subs.add(sub);
            }
            row.add("childrens", subs);
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("items", rows);
        return d;
    }

    /** A category's title and its sub-categories. */
    private static JsonElement items(Request r) throws ApiError {
        JsonObject parent = category(r, r.str("parent_id"));
        JsonArray rows = new JsonArray();
        for (JsonObject s : children(r, str(parent, "cate_id"))) {
            JsonObject sub = new JsonObject();
            for (String k : new String[]{"cate_id", "title", "orderby"}) sub.addProperty(k, str(s, k));
            rows.add(sub);
        }
        JsonObject d = new JsonObject();
        d.addProperty("father", str(parent, "title"));
        d.add("items", rows);
        return d;
    }

    /** {title, order_by or orderby, parent_id ("0" or a top category), show_type, stime, ltime}. */
    private static JsonElement create(Request r) throws ApiError {
        String parent = r.str("parent_id").isEmpty() ? "0" : r.str("parent_id");
        if (!parent.equals("0") && !"0".equals(str(category(r, parent), "parent_id")))
            throw new ApiError("只能在一级分类下添加子分类");
        JsonArray all = r.server.list("categories");
        JsonObject c = new JsonObject();
        c.addProperty("cate_id", nextId(all, "cate_id"));
        c.addProperty("shop_id", str(r.account, "shop_id"));
        c.addProperty("parent_id", parent);
        c.addProperty("show_type", "0");
        fill(r, c);
        all.add(c);
        JsonObject d = new JsonObject();
        d.addProperty("cate_id", str(c, "cate_id"));
        return d;
    }

    /** {cate_id, title, order_by or orderby, show_type?, stime?, ltime?}; the parent stays. */
    private static JsonElement update(Request r) throws ApiError {
        fill(r, category(r, r.str("cate_id")));
        return null;
    }

    private static void fill(Request r, JsonObject c) throws ApiError {
        String title = r.str("title").trim(), order = r.data.has("order_by") ? r.str("order_by") : r.str("orderby");
        String show = r.data.has("show_type") ? r.str("show_type") : str(c, "show_type").isEmpty() ? "0" : str(c, "show_type");
        if (title.isEmpty()) throw new ApiError("请输入分类名称");
        if (!order.matches("\\d+")) throw new ApiError("排序号不正确");
        if (!show.equals("-1") && !show.equals("0") && !show.equals("1")) throw new ApiError("展示方式不正确");
        String stime = r.str("stime"), ltime = r.str("ltime");
        if (show.equals("1")) {
            if (!stime.matches("([01]\\d|2[0-3]):[0-5]\\d") || !ltime.matches("([01]\\d|2[0-3]):[0-5]\\d"))
                throw new ApiError("请选择时间");
            if (ltime.compareTo(stime) <= 0) throw new ApiError("结束时间须晚于开始时间");
        }
        c.addProperty("title", title);
        c.addProperty("orderby", order);
        c.addProperty("show_type", show);
        c.addProperty("stime", show.equals("1") ? stime : "");
        c.addProperty("ltime", show.equals("1") ? ltime : "");
    }

    /** {cate_id "3,7"}: the categories and their sub-categories; their products leave them or are deleted. */
    private static JsonElement delete(Request r, boolean withProducts) throws ApiError {
        List<String> ids = new ArrayList<>();
        for (String id : r.str("cate_id").split(",")) ids.add(str(category(r, id), "cate_id"));
        for (String id : new ArrayList<>(ids))
            for (JsonObject c : children(r, id)) ids.add(str(c, "cate_id"));
        for (Iterator<JsonElement> it = r.server.list("categories").iterator(); it.hasNext(); )
            if (ids.contains(str(it.next().getAsJsonObject(), "cate_id"))) it.remove();
        for (Iterator<JsonElement> it = r.server.list("products").iterator(); it.hasNext(); ) {
            JsonObject p = it.next().getAsJsonObject();
            List<String> in = ProductApi.cateIds(p);
            if (!in.removeAll(ids)) continue;
            if (withProducts) {
                it.remove();
                ProductApi.removeSpecs(r.server, str(p, "product_id"));
            } else {
                p.addProperty("cate_ids", String.join(",", in));
            }
        }
        return null;
    }
}
