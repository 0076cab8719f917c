// Backend stand-in: the shop's photo albums (environment and product photos) and the licence submissions (owner
// identity, business licence, catering licence). Uploaded photos are kept and served back by URL.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static stub.backend.BackendServer.*;

final class AlbumApi {

    static void register(BackendServer s) {
        s.on("biz/shop/album/items", AlbumApi::items);
        s.on("biz/shop/album/upload", AlbumApi::upload);
        s.on("biz/shop/album/delete", AlbumApi::delete);
        s.on("biz/shop/info/dianzhu", r -> licence(r, "id_name", "id_number", "id_photo", "shop_photo"));
        s.on("biz/shop/info/yyzy", r -> licence(r, "yz_number", "company_name", "yz_photo"));
        s.on("biz/shop/info/cyzy", r -> licence(r, "cy_number", "cy_photo"));
    }

    /** The album: "1" environment, "2" product. */
    private static String type(Request r) throws ApiError {
        String type = r.str("type");
        if (!type.equals("1") && !type.equals("2")) throw new ApiError("相册类型错误");
        return type;
    }

    /** The shop's photos of one album, oldest first: items[]{photo_id, photo}. */
    private static JsonElement items(Request r) throws ApiError {
        JsonObject d = new JsonObject();
        String type = type(r);
        JsonArray items = new JsonArray();
        for (JsonObject photo : r.rows("albums")) if (str(photo, "type").equals(type)) items.add(photo);
        d.add("items", items);
        return d;
    }

    private static JsonElement upload(Request r) throws ApiError {
        JsonObject shop = ShopApi.shop(r), photo = new JsonObject();
        String type = type(r);
        Upload file = r.files.get("photo");
        if (file == null) throw new ApiError("请选择照片");
        JsonArray albums = r.server.list("albums");
        photo.addProperty("photo_id", nextId(albums, "photo_id"));
        photo.addProperty("shop_id", str(shop, "shop_id"));
        photo.addProperty("type", type);
        photo.addProperty("photo", r.server.keep(file));
        albums.add(photo);
        return null;
    }

    /** Deletes the album's photos whose ids are in the comma list photo_id. */
    private static JsonElement delete(Request r) throws ApiError {
        String type = type(r);
        List<String> ids = Arrays.asList(r.str("photo_id").split(","));
        boolean deleted = false;
        for (JsonObject photo : r.rows("albums")) {
            if (str(photo, "type").equals(type) && ids.contains(str(photo, "photo_id"))) {
                r.server.list("albums").remove(photo);
                deleted = true;
            }
        }
        if (!deleted) throw new ApiError("没有选中需要删除的照片");
        return null;
    }

    /**
     * Saves one licence into the shop's verify_info: the text fields from data, the *_photo fields from the file parts,
     * all required. Only while verify is "-1"; once the identity, business and catering licences are all in, the shop
     * goes to review ("0").
     */
    private static JsonElement licence(Request r, String... keys) throws ApiError {
        JsonObject shop = ShopApi.shop(r);
        if (!shop.has("verify_info")) shop.add("verify_info", ShopApi.newShop("", "").get("verify_info"));
        JsonObject verify = shop.getAsJsonObject("verify_info");
        if (!"-1".equals(str(verify, "verify"))) throw new ApiError("资料审核中或已通过，不能修改");
        for (String k : keys)
            if (k.endsWith("_photo") ? !r.files.containsKey(k) : r.str(k).isEmpty())
                throw new ApiError("请将信息补充完整");
        for (String k : keys) verify.addProperty(k, k.endsWith("_photo") ? r.server.keep(r.files.get(k)) : r.str(k));
        boolean complete = true;
        for (String k : ShopApi.VERIFY_FIELDS) complete &= !str(verify, k).isEmpty();
        if (complete) verify.addProperty("verify", "0");
        return null;
    }
}
