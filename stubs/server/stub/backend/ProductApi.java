// Backend stand-in: product endpoints (list, filter, sort, search, shelve, add, edit, delete) and product specs.
//   products  [{product_id, shop_id, title, price, photo, sale_sku, dateline, is_onsale "1"/"0", sales, cate_ids "3,7"}]
//   specs     [{spec_id, product_id, spec_name, spec_photo, sale_type "0" unlimited / "1" custom, sale_sku, price,
//               package_price}]
// An uploaded photo is kept as a url under this server's attachs/ path (site.attachurl when set).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import static stub.backend.BackendServer.*;

final class ProductApi {

    static void register(BackendServer s) {
        s.on("biz/waimai/product/product/items", ProductApi::items);
        s.on("biz/waimai/product/product/batch_status", ProductApi::batchStatus);
        s.on("biz/waimai/product/product/create", r -> save(r, null));
        s.on("biz/waimai/product/product/update", r -> save(r, product(r, r.str("product_id"))));
        s.on("biz/v3/waimai/product/delete", ProductApi::delete);
        s.on("biz/waimai/product/spec/items", ProductApi::specItems);
        s.on("biz/waimai/product/spec/delete", r -> {
            r.server.list("specs").remove(spec(r));
            return null;
        });
        s.on("biz/waimai/product/product/spec/create", r -> saveSpec(r, null));
        s.on("biz/waimai/product/product/spec/update", r -> saveSpec(r, spec(r)));
    }

    /** The shop's product with this id, else a refusal. */
    static JsonObject product(Request r, String id) throws ApiError {
        JsonObject p = r.row("products", "product_id", id);
        if (p == null) throw new ApiError("商品不存在");
        return p;
    }

    private static JsonObject spec(Request r) throws ApiError {
        JsonObject s = find(r.server.list("specs"), "spec_id", r.str("spec_id"));
        if (s == null) throw new ApiError("规格不存在");
        product(r, str(s, "product_id"));
        return s;
    }

    /** Filter by category (with its sub-categories), on-sale status and title; sort by sales; one page. */
    private static JsonElement items(Request r) {
        String cate = r.str("cate_id"), status = r.str("status"), title = r.str("title");
        List<String> cates = new ArrayList<>();
        if (!cate.isEmpty()) {
            cates.add(cate);
            for (JsonElement e : r.server.list("categories"))
                if (str(e.getAsJsonObject(), "parent_id").equals(cate)) cates.add(str(e.getAsJsonObject(), "cate_id"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : r.rows("products")) {
            if (!status.isEmpty() && !str(p, "is_onsale").equals(status) || !str(p, "title").contains(title)) continue;
            if (cate.isEmpty() || cateIds(p).stream().anyMatch(cates::contains)) found.add(p);
        }
        Comparator<JsonObject> bySales = Comparator.comparingLong(p -> num(str(p, "sales")));
        found.sort("1".equals(r.str("sales")) ? bySales : bySales.reversed());
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.page(found)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.add("cate_list", cateList(r, cateIds(row)));
            row.remove("cate_ids");
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("items", rows);
        d.addProperty("total_count", found.size());
        return d;
    }

    /** Every category of the shop, checked "1" where the product is in it. */
    private static JsonArray cateList(Request r, List<String> ids) {
        JsonArray a = new JsonArray();
        for (JsonObject c : r.rows("categories")) {
            JsonObject m = new JsonObject();
            m.addProperty("cate_id", str(c, "cate_id"));
            m.addProperty("title", str(c, "title"));
            m.addProperty("checked", ids.contains(str(c, "cate_id")) ? "1" : "0");
            a.add(m);
        }
        return a;
    }

    static List<String> cateIds(JsonObject p) {
        List<String> ids = new ArrayList<>(Arrays.asList(str(p, "cate_ids").split(",")));
        ids.remove("");
        return ids;
    }

    private static JsonElement batchStatus(Request r) throws ApiError {
        String status = r.str("status");
        if (!status.equals("0") && !status.equals("1")) throw new ApiError("状态不正确");
        List<JsonObject> ps = new ArrayList<>();
        for (String id : r.str("ids").split(",")) ps.add(product(r, id));
        for (JsonObject p : ps) p.addProperty("is_onsale", status);
        return null;
    }

    /** Create (p null) or update a product from data {title, price, cate_id "3,7", sale_sku, is_onsale} + photo. */
    private static JsonElement save(Request r, JsonObject p) throws ApiError {
        String title = r.str("title").trim(), price = r.str("price"), sku = r.str("sale_sku"), cates = r.str("cate_id");
        if (title.isEmpty()) throw new ApiError("请输入商品名称");
        money(price);
        if (!sku.isEmpty() && !sku.matches("\\d+")) throw new ApiError("库存不正确");
        for (String id : cates.split(","))
            if (!id.isEmpty() && r.row("categories", "cate_id", id) == null) throw new ApiError("分类不存在");
        if (p == null) {
            JsonArray all = r.server.list("products");
            p = new JsonObject();
            p.addProperty("product_id", nextId(all, "product_id"));
            p.addProperty("shop_id", str(r.account, "shop_id"));
            p.addProperty("photo", "");
            p.addProperty("sales", "0");
            p.addProperty("dateline", now());
            all.add(p);
            r.message = "添加成功";
        }
        p.addProperty("title", title);
        p.addProperty("price", price);
        p.addProperty("sale_sku", sku.isEmpty() ? "0" : sku);
        p.addProperty("cate_ids", cates);
        p.addProperty("is_onsale", "0".equals(r.str("is_onsale")) ? "0" : "1");
        photo(r, "photo", p, "photo");
        JsonObject d = new JsonObject();
        d.addProperty("product_id", str(p, "product_id"));
        return d;
    }

    /** Deletes the product and its specs. */
    private static JsonElement delete(Request r) throws ApiError {
        JsonObject p = product(r, r.str("product_id"));
        r.server.list("products").remove(p);
        removeSpecs(r.server, str(p, "product_id"));
        return null;
    }

    static void removeSpecs(BackendServer s, String productId) {
        for (Iterator<JsonElement> it = s.list("specs").iterator(); it.hasNext(); )
            if (str(it.next().getAsJsonObject(), "product_id").equals(productId)) it.remove();
    }

    private static JsonElement specItems(Request r) throws ApiError {
        JsonObject p = product(r, r.str("product_id"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.server.list("specs"))
            if (str(e.getAsJsonObject(), "product_id").equals(str(p, "product_id"))) rows.add(e.deepCopy());
        JsonObject d = new JsonObject();
        d.addProperty("product_name", str(p, "title"));
        d.add("items", rows);
        return d;
    }

    /** Create (s null, for data.product_id) or update a spec: {spec_name, price, package_price, sale_type, sale_sku}. */
    private static JsonElement saveSpec(Request r, JsonObject s) throws ApiError {
        String name = r.str("spec_name").trim(), type = r.str("sale_type"), sku = r.str("sale_sku");
        if (name.isEmpty()) throw new ApiError("请输入规格名称");
        money(r.str("price"));
        money(r.str("package_price"));
        if (!type.equals("0") && !type.equals("1")) throw new ApiError("库存类型不正确");
        if (type.equals("1") && !sku.matches("\\d+")) throw new ApiError("库存不正确");
        if (s == null) {
            JsonArray all = r.server.list("specs");
            s = new JsonObject();
            s.addProperty("spec_id", nextId(all, "spec_id"));
            s.addProperty("product_id", str(product(r, r.str("product_id")), "product_id"));
            s.addProperty("spec_photo", "");
            all.add(s);
        }
        s.addProperty("spec_name", name);
        s.addProperty("price", r.str("price"));
        s.addProperty("package_price", r.str("package_price"));
        s.addProperty("sale_type", type);
        s.addProperty("sale_sku", type.equals("1") ? sku : "");
        photo(r, "spec_photo", s, "spec_photo");
        return null;
    }

    private static void money(String v) throws ApiError {
        try {
            if (new BigDecimal(v).signum() >= 0) return;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError("价格不正确");
    }

    /** Stores the url of an uploaded file part under key, when one came. */
    private static void photo(Request r, String part, JsonObject o, String key) {
        Upload u = r.files.get(part);
        if (u == null || u.bytes.length == 0) return;
        String base = str(r.server.map("site"), "attachurl");
        String name = u.filename.replaceAll("[^A-Za-z0-9._-]", "");
        o.addProperty(key, (base.isEmpty() ? r.server.base() : base) + "/attachs/" + randomHex(8) + "_" + name);
    }
}
