// Backend stand-in: account endpoints (site urls, SMS code, image captcha, register, login, password reset, push bind).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import static stub.backend.BackendServer.*;

final class AccountApi {

    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static void register(BackendServer s) {
        s.open("biz/app/info", AccountApi::info);
        s.open("magic/sendsms", AccountApi::sendSms);
        s.open("magic/verify", AccountApi::verify);
        s.open("biz/account/setmobile", AccountApi::setMobile);
        s.open("biz/account/login", AccountApi::login);
        s.open("biz/account/forgot", AccountApi::forgot);
        s.on("biz/bind/bind", AccountApi::bind);
    }

    private static JsonElement info(Request r) {
        JsonObject site = r.server.map("site"), d = new JsonObject();
        for (String k : new String[]{"siteurl", "wmbizurl", "attachurl"}) {
            String v = str(site, k);
            d.addProperty(k, v.isEmpty() ? r.server.base() : v);
        }
        return d;
    }

    /** Sends a 6-digit code (printed); past captcha_after sends it wants the session's image captcha first. */
    private static JsonElement sendSms(Request r) throws ApiError {
        String mobile = r.str("mobile");
        if (!mobile.matches("\\d{11}")) throw new ApiError("请输入正确的手机号");
        JsonObject sms = r.server.map("sms"), d = new JsonObject();
        JsonObject entry = sms.has(mobile) ? sms.getAsJsonObject(mobile) : new JsonObject();
        int count = str(entry, "count").isEmpty() ? 0 : Integer.parseInt(str(entry, "count"));
        String after = str(r.server.db(), "captcha_after");
        if (!after.isEmpty() && count >= Integer.parseInt(after)) {
            // A captcha is good for one try.
            JsonElement expected = r.server.map("captcha").remove(r.sessionId);
            String given = r.str("img_code");
            if (expected == null || !expected.getAsString().equalsIgnoreCase(given)) {
                r.message = given.isEmpty() ? "请输入图片验证码" : "图片验证码错误";
                d.addProperty("sms_code", "1");
                return d;
            }
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        entry.addProperty("code", code);
        entry.addProperty("count", String.valueOf(count + 1));
        sms.add(mobile, entry);
        r.server.print("SMS to " + mobile + ": " + code);
        r.message = "验证码已发送";
        d.addProperty("sms_code", "0");
        return d;
    }

    /** A new captcha text for the session, printed, answered as a PNG picture of it. */
    private static JsonElement verify(Request r) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append(CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length())));
        r.server.map("captcha").addProperty(r.sessionId, text.toString());
        r.server.print("Captcha for " + r.sessionId + ": " + text);
        r.raw(png(text.toString()), "image/png");
        return null;
    }

    static byte[] png(String text) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(text, 14, 29);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Registers a merchant: a new account with an empty, unverified shop, logged in. */
    private static JsonElement setMobile(Request r) throws ApiError {
        String mobile = r.str("mobile"), passwd = r.str("passwd");
        if (mobile.isEmpty() || passwd.isEmpty()) throw new ApiError("请填写手机号和密码");
        JsonArray accounts = r.server.list("accounts");
        if (find(accounts, "mobile", mobile) != null) throw new ApiError("该手机号已注册");
        useSms(r, mobile, r.str("sms"));
        JsonArray shops = r.server.list("shops");
        String shopId = nextId(shops, "shop_id");
        shops.add(ShopApi.newShop(shopId, mobile));
        JsonObject a = new JsonObject();
        a.addProperty("mobile", mobile);
        a.addProperty("passwd", passwd);
        a.addProperty("shop_id", shopId);
        a.addProperty("registration_id", r.registrationId);
        a.add("tokens", new JsonArray());
        accounts.add(a);
        r.message = "注册成功";
        return session(a);
    }

    private static JsonElement login(Request r) throws ApiError {
        JsonObject a = find(r.server.list("accounts"), "mobile", r.str("mobile"));
        if (a == null || r.str("passwd").isEmpty() || !str(a, "passwd").equals(r.str("passwd")))
            throw new ApiError("手机号或密码错误");
        if (!r.str("register_id").isEmpty()) a.addProperty("registration_id", r.str("register_id"));
        r.message = "登录成功";
        return session(a);
    }

    private static JsonElement forgot(Request r) throws ApiError {
        String mobile = r.str("mobile"), passwd = r.str("new_passwd");
        if (passwd.isEmpty()) throw new ApiError("请输入新密码");
        JsonObject a = find(r.server.list("accounts"), "mobile", mobile);
        if (a == null) throw new ApiError("该手机号未注册");
        useSms(r, mobile, r.str("sms_code"));
        a.addProperty("passwd", passwd);
        r.message = "密码已重置";
        return new JsonObject();
    }

    private static JsonElement bind(Request r) throws ApiError {
        if (r.registrationId.isEmpty()) throw new ApiError("缺少推送ID");
        r.account.addProperty("registration_id", r.registrationId);
        r.message = "绑定成功";
        return new JsonObject();
    }

    /** Checks the code last sent to mobile and uses it up. */
    private static void useSms(Request r, String mobile, String code) throws ApiError {
        JsonObject sms = r.server.map("sms");
        JsonObject entry = sms.has(mobile) ? sms.getAsJsonObject(mobile) : null;
        if (code.isEmpty() || entry == null || !str(entry, "code").equals(code)) throw new ApiError("短信验证码错误");
        entry.remove("code");
    }

    /** A new token for the account, with its public fields. */
    private static JsonObject session(JsonObject a) {
        String token = randomHex(16);
        if (!a.has("tokens")) a.add("tokens", new JsonArray());
        a.getAsJsonArray("tokens").add(token);
        JsonObject d = new JsonObject();
        for (Map.Entry<String, JsonElement> m : a.entrySet())
            if (!m.getKey().equals("passwd") && !m.getKey().equals("tokens")) d.add(m.getKey(), m.getValue().deepCopy());
        d.addProperty("token", token);
        return d;
    }
}
