// Backend stand-in: replaces the merchant platform's HTTP API (one URL, /api.php) for local runs and tests.
//
// Protocol: every call is a POST whose form field API names the endpoint and whose field data holds the JSON body
// (application/x-www-form-urlencoded, or multipart/form-data with file parts). Replies are
// {"error":"0","message":"…","data":…}; "0" only for real success, "101" when the endpoint needs a login and TOKEN
// is missing or unknown, "404" for an unknown API, "1" for other refusals. Every scalar is sent as a string.
// A GET of any other path (the app's /webview/… pages) gets a plain HTML page.
//
// State: one JSON object, loaded from the data file and changed by the handlers (see stubs/data/sample.json):
//   site      {siteurl, wmbizurl, attachurl}: an empty url stands for this server's own base http://127.0.0.1:PORT
//   captcha_after  sends to one mobile before an image captcha is required ("0" = always; absent = never)
//   payment   {partner, seller_id, key}: used to sign biz/payment/deliver
//   accounts  [{mobile, passwd, shop_id, tokens[], registration_id}]
//   shops     [{shop_id, title, …, is_verify, today_order, today_amount, qiang_order_url, qiang_bills_url,
//              money (balance), verify_info {verify, id_…, yz_…, cy_…}, my_bank {account_type, account_name, account_number},
//              and the hours HoursApi keeps}]
//   banks     [bank name]; albums [{photo_id, shop_id, type ("1" environment, "2" product), photo (URL)}]
//   sms       {mobile: {code, count}} and captcha {session id: text}: kept here while the server runs
//   uploads   {name: base64 bytes}: uploaded files, served back by a GET of /upload/<name> (see keep)
//   and the lists whose fields their area classes give: orders, refuse (OrderApi; third-party orders and deliver:
//   OtherOrderApi), products, specs (ProductApi), categories (CategoryApi), comments (CommentApi), messages
//   (MessageApi), members, fans (MemberApi), printers, print_jobs (PrinterApi). A shop's rows carry its shop_id.
// In the data file a string "now", "now-3600" or "now+60" is read as epoch seconds relative to the load time.
package stub.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** The app's own time zone (GMT+8): "today" and dates are counted in it. */
    public static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    static final SecureRandom RANDOM = new SecureRandom();
    /** Rows on one page of a list endpoint. */
    static final int PAGE_SIZE = 10;

    /** Turns a request into the reply's data; refuses with an ApiError. Runs holding the server's monitor. */
    public interface Handler {
        JsonElement handle(Request r) throws ApiError;
    }

    /** A refusal: the reply carries this code and message. */
    public static class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }

        public ApiError(String message) {
            this("1", message);
        }
    }

    /** An uploaded file part. */
    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** One API call: what was sent, and what the handler may add to the reply besides data. */
    public static class Request {
        public final BackendServer server;
        public final String api, token, sessionId, registrationId;
        public final JsonObject data;
        public final Map<String, String> fields;
        public final Map<String, Upload> files;
        /** The account whose token was sent, or null (set under the server's lock). */
        public JsonObject account;
        /** The reply's message. */
        public String message = "成功";
        /** Top-level fields added to the envelope next to error, message and data. */
        public final JsonObject top = new JsonObject();
        /** When set, the reply is these bytes instead of the JSON envelope. */
        byte[] raw;
        String rawType;

        Request(BackendServer server, Map<String, String> fields, Map<String, Upload> files, String sessionId) {
            this.server = server;
            this.fields = fields;
            this.files = files;
            this.sessionId = sessionId;
            api = value(fields.get("API"));
            token = value(fields.get("TOKEN"));
            registrationId = value(fields.get("REGISTRATION_ID"));
            data = parseData(fields.get("data"));
        }

        /** A data value as a string, "" when absent. */
        public String str(String key) {
            return BackendServer.str(data, key);
        }

        /** The logged-in account's shop. */
        public JsonObject shop() {
            return account == null ? null : find(server.list("shops"), "shop_id", BackendServer.str(account, "shop_id"));
        }

        /** The rows of the state list that belong to the logged-in account's shop. */
        public List<JsonObject> rows(String list) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.list(list)) {
                JsonObject o = e.getAsJsonObject();
                if (BackendServer.str(o, "shop_id").equals(BackendServer.str(account, "shop_id"))) rows.add(o);
            }
            return rows;
        }

        /** The shop's first row of the state list whose key has this value, or null. */
        public JsonObject row(String list, String key, String value) {
            for (JsonObject o : rows(list)) if (BackendServer.str(o, key).equals(value)) return o;
            return null;
        }

        /** The page data.page asks for (from 1) of the rows, PAGE_SIZE a page. */
        public JsonArray page(List<? extends JsonElement> rows) {
            int from = (int) Math.min(rows.size(), (Math.max(1, num(str("page"))) - 1) * PAGE_SIZE);
            JsonArray a = new JsonArray();
            for (JsonElement e : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))) a.add(e);
            return a;
        }

        /** Replies with raw bytes instead of the JSON envelope. */
        public void raw(byte[] bytes, String contentType) {
            raw = bytes;
            rawType = contentType;
        }

        /** The data field as an object: missing, empty, null or not an object gives {}. */
        private static JsonObject parseData(String text) {
            try {
                JsonElement e = JsonParser.parseString(value(text));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (JsonParseException e) {
                return new JsonObject();
            }
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private JsonObject db;
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer(String dataJsonText) {
        reset(dataJsonText);
        AccountApi.register(this);
        ShopApi.register(this);
        HoursApi.register(this);
        AlbumApi.register(this);
        BankApi.register(this);
        CommentApi.register(this);
        MessageApi.register(this);
        MemberApi.register(this);
        ProductApi.register(this);
        CategoryApi.register(this);
        OrderApi.register(this);
        OtherOrderApi.register(this);
        PrinterApi.register(this);
    }

    public static BackendServer fromFile(String path) throws IOException {
        return new BackendServer(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendServer <data.json> [port]");
            System.exit(2);
        }
        BackendServer s = fromFile(args[0]);
        s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(s.url());
    }

    /** Registers an endpoint that needs a login. */
    public void on(String api, Handler h) {
        handlers.put(api, h);
    }

    /** Registers an endpoint open without a token. */
    public void open(String api, Handler h) {
        handlers.put(api, h);
        open.add(api);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** This server's base, http://127.0.0.1:PORT. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** The API URL, http://127.0.0.1:PORT/api.php. */
    public String url() {
        return base() + "/api.php";
    }

    /** Replaces the whole state. */
    public synchronized void reset(String dataJsonText) {
        JsonElement e = JsonParser.parseString(dataJsonText);
        db = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        resolveNow(db, System.currentTimeMillis() / 1000);
    }

    /** The live state; synchronize on this server to change it while requests run. */
    public synchronized JsonObject db() {
        return db;
    }

    /** Lines printed so far (SMS codes, captcha texts), oldest first. */
    public List<String> log() {
        return log;
    }

    /** Prints a line and keeps it in the log. */
    public void print(String line) {
        System.out.println(line);
        log.add(line);
    }

    /** A list in the state, created when absent. */
    public JsonArray list(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** An object in the state, created when absent. */
    public JsonObject map(String name) {
        if (!db.has(name) || !db.get(name).isJsonObject()) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    /** Keeps an uploaded file in the state and returns the URL a GET serves it from. */
    public String keep(Upload u) {
        String name = randomHex(8), ext = u.filename.replaceAll("^.*?(\\.\\w+)?$", "$1");
        map("uploads").addProperty(name + ext, Base64.getEncoder().encodeToString(u.bytes));
        return base() + "/upload/" + name + ext;
    }

    private synchronized byte[] uploaded(String path) {
        String b64 = path.startsWith("/upload/") ? str(map("uploads"), path.substring(8)) : "";
        return b64.isEmpty() ? null : Base64.getDecoder().decode(b64);
    }

    JsonObject accountByToken(String token) {
        for (JsonElement a : list("accounts")) {
            JsonElement t = a.getAsJsonObject().get("tokens");
            if (t != null && t.isJsonArray() && t.getAsJsonArray().contains(new JsonPrimitive(token))) return a.getAsJsonObject();
        }
        return null;
    }

    // ---- helpers for the areas ----

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a)
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** One more than the largest numeric id under key in the list. */
    public static String nextId(JsonArray a, String key) {
        long max = 0;
        for (JsonElement e : a) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** The whole number in s, 0 when it is none. */
    public static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The amount in s, 0 when it is none. */
    public static BigDecimal money(String s) {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Sorts the rows newest dateline first. */
    public static void newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject o) -> num(str(o, "dateline"))).reversed());
    }

    /** The time now in epoch seconds, as the state keeps times. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Epoch seconds of today's midnight in ZONE. */
    public static long todayStart() {
        return LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static final Pattern NOW = Pattern.compile("now(?:([+-])(\\d+))?");

    private static void resolveNow(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                Matcher k = m.getValue().isJsonPrimitive() ? NOW.matcher(m.getValue().getAsString()) : null;
                if (k != null && k.matches()) m.setValue(new JsonPrimitive(String.valueOf(now + offset(k))));
                else resolveNow(m.getValue(), now);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveNow(x, now);
        }
    }

    private static long offset(Matcher k) {
        return k.group(1) == null ? 0 : ("-".equals(k.group(1)) ? -1 : 1) * Long.parseLong(k.group(2));
    }

    /** Every number and boolean as a string. */
    static JsonElement strings(JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonPrimitive()) return new JsonPrimitive(e.getAsString());
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(strings(x));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), strings(m.getValue()));
        return o;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String sid = cookie(ex.getRequestHeaders().getFirst("Cookie"), "KT-GUID");
            if (sid == null) {
                sid = randomHex(16);
                ex.getResponseHeaders().add("Set-Cookie", "KT-GUID=" + sid + "; Path=/");
            }
            byte[] body = readAll(ex.getRequestBody());
            if (!"POST".equals(ex.getRequestMethod())) {
                byte[] file = uploaded(ex.getRequestURI().getPath());
                if (file != null) {
                    String type = URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
                    send(ex, type == null ? "application/octet-stream" : type, file);
                    return;
                }
                String path = ex.getRequestURI().getPath().replace("<", "").replace("&", "");
                send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                        + "</title></head><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields = new HashMap<>();
            Map<String, Upload> files = new HashMap<>();
            String type = value(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) parseMultipart(body, type, fields, files);
            else parseForm(new String(body, StandardCharsets.UTF_8), fields);
            Request r = new Request(this, fields, files, sid);
            JsonObject reply = call(r);
            if (r.raw != null) send(ex, r.rawType, r.raw);
            else send(ex, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonObject call(Request r) {
        JsonObject reply = new JsonObject();
        try {
            JsonElement data;
            synchronized (this) {
                Handler h = handlers.get(r.api);
                if (h == null) throw new ApiError("404", "未知接口 " + r.api);
                r.account = r.token.isEmpty() ? null : accountByToken(r.token);
                if (!open.contains(r.api) && r.account == null) throw new ApiError("101", "请先登录");
                data = h.handle(r);
            }
            reply.addProperty("error", "0");
            reply.addProperty("message", r.message);
            if (data != null) reply.add("data", strings(data));
            for (Map.Entry<String, JsonElement> m : r.top.entrySet()) reply.add(m.getKey(), strings(m.getValue()));
        } catch (ApiError e) {
            reply.addProperty("error", e.code);
            reply.addProperty("message", e.getMessage());
        }
        return reply;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String c : header.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) return kv[1];
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Keeps the first non-empty value of a repeated field. */
    private static void put(Map<String, String> fields, String name, String v) {
        if (value(fields.get(name)).isEmpty()) fields.put(name, v);
    }

    private static void parseForm(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            put(fields, decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern DISPOSITION_PARAM = Pattern.compile("(name|filename)=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, Upload> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)); // CRLF before delimiter
            String name = null, filename = null;
            for (String line : head.split("\r\n")) {
                if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
                Matcher pm = DISPOSITION_PARAM.matcher(line);
                while (pm.find()) {
                    if (pm.group(1).equalsIgnoreCase("name")) name = pm.group(2);
                    else filename = pm.group(2);
                }
            }
            if (name != null) {
                if (filename != null) {
                    if (!files.containsKey(name)) files.put(name, new Upload(filename, content));
                } else put(fields, name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
