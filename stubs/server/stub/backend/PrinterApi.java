// Backend stand-in: the shop's cloud printers (list, switch on/off) and cloud print jobs of an order.
// State: printers [{plat_id, shop_id, title, status ("1" on, "0" off)}];
//        print_jobs [{plat_id, order_id, num (copies), dateline}], one per job sent to a printer.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.backend.BackendServer.*;

final class PrinterApi {

    static void register(BackendServer s) {
        s.on("biz/printer/items", PrinterApi::items);
        s.on("biz/printer/setstatus", PrinterApi::setStatus);
        s.on("biz/printer/printorder", PrinterApi::printOrder);
    }

    private static JsonElement items(Request r) {
        JsonArray items = new JsonArray();
        for (JsonObject p : r.rows("printers")) items.add(p.deepCopy());
        JsonObject d = new JsonObject();
        d.add("items", items);
        return d;
    }

    private static JsonElement setStatus(Request r) throws ApiError {
        if (!r.str("status").matches("[01]")) throw new ApiError("状态错误");
        printer(r).addProperty("status", r.str("status"));
        return null;
    }

    /** Queues num copies of one of the shop's orders on a switched-on printer. */
    private static JsonElement printOrder(Request r) throws ApiError {
        JsonObject printer = printer(r);
        if (!str(printer, "status").equals("1")) throw new ApiError(str(printer, "title") + "未开启");
        if (r.row("orders", "order_id", r.str("order_id")) == null) throw new ApiError("订单不存在");
        long copies = num(r.str("num"));
        if (copies < 1) throw new ApiError("打印份数错误");
        JsonObject job = new JsonObject();
        job.addProperty("plat_id", str(printer, "plat_id"));
        job.addProperty("order_id", r.str("order_id"));
        job.addProperty("num", String.valueOf(copies));
        job.addProperty("dateline", now());
        r.server.list("print_jobs").add(job);
        r.message = str(printer, "title") + "已打印" + copies + "份";
        return null;
    }

    /** The shop's printer named by plat_id. */
    private static JsonObject printer(Request r) throws ApiError {
        JsonObject p = r.row("printers", "plat_id", r.str("plat_id"));
        if (p == null) throw new ApiError("打印机不存在");
        return p;
    }
}
