/*
 * Stub server: login and account. The captcha and the SMS gateway are sign-in services, so they
 * are plain stand-ins here: each code is random, printed on the console, and kept for the check.
 * So is the portal that hands the app a login ticket (seed table portalLogins). Random codes
 * (seed table randomCodes) each stand for a new account, opened when a phone registers with it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final StubServer s) {
        s.open("GET", "/app/user/{phone}/imgCheckCode", r -> {
            String code = newCode(s, "captchas", r.var("phone"), 4);
            return new Reply(200, png(code), "image/png");
        });
        s.open("GET", "/app/user/phone/{phone}/imgCheckCode/{imgCode}/checkcode", r -> {
            checkCode(s, "captchas", r.var("phone"), r.var("imgCode"), "图片验证码错误");
            newCode(s, "smsCodes", r.var("phone"), 6);
            return null;
        });
        s.open("POST", "/app/user/checkBinding", r -> {
            randomCode(s, r.param("phone"), r.param("loginCode"));
            return null;
        });
        s.open("POST", "/app/user/login", r -> {
            if (r.param("loginInfo") != null) {
                return portalLogin(s, r.param("loginInfo"));
            }
            String phone = r.param("phone");
            checkCode(s, "captchas", phone, r.param("imgCheckCode"), "图片验证码错误");
            checkCode(s, "smsCodes", phone, r.param("phoneCheckCode"), "手机验证码错误");
            String loginCode = r.param("loginCode");
            if (loginCode != null && !loginCode.isEmpty()) {
                // Registration: the code's account opens with this phone; the code is used up.
                JsonObject account = randomCode(s, phone, loginCode);
                s.table("randomCodes").remove(loginCode);
                account.addProperty("phone", phone);
                s.db.getAsJsonArray("users").add(account);
            }
            JsonObject user = StubServer.find(s.db.getAsJsonArray("users"), "phone", phone);
            if (user == null) {
                throw new Fail(500, "该手机号未注册");
            }
            s.table("captchas").remove(phone);
            s.table("smsCodes").remove(phone);
            return login(s, user);
        });
        s.get("/app/user/{pernr}/wd/grda", r -> {
            JsonObject user = s.user(r.var("pernr"));
            JsonObject info = new JsonObject();
            for (String key : new String[]{"realname", "xs", "xf", "jf"}) {
                info.add(key, user.get(key));
            }
            return info;
        });
        s.get("/app/user/{pernr}/phone/{phone}/checkCode", r -> {
            s.user(r.var("pernr"));
            unbound(s, r.var("phone"), r.var("pernr"));
            newCode(s, "smsCodes", r.var("phone"), 6);
            // The gateway's serial number of the message.
            JsonObject counters = s.table("counters");
            counters.addProperty("sms", (counters.has("sms") ? counters.get("sms").getAsInt() : 0) + 1);
            return counters.get("sms");
        });
        s.post("/app/user/{pernr}/bindingPhoneNum", r -> {
            JsonObject body = r.json().getAsJsonObject();
            bind(s, s.user(r.var("pernr")), StubServer.str(body, "phoneNum"), StubServer.str(body, "checkCode"));
            return null;
        });
        s.post("/app/user/{pernr}/modifPhoneNum", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject user = s.user(r.var("pernr"));
            if (!String.valueOf(StubServer.str(body, "oldNum")).equals(StubServer.str(user, "phone"))) {
                throw new Fail(500, "旧手机号错误");
            }
            bind(s, user, StubServer.str(body, "newNum"), StubServer.str(body, "checkCode"));
            return null;
        });
        s.post("/app/user/{pernr}/yjfk/cmit", r -> {
            if (r.param("wtms") == null || r.param("wtms").trim().isEmpty()) {
                throw new Fail(500, "请描述问题");
            }
            JsonObject feedback = new JsonObject();
            feedback.add("pernr", s.user(r.var("pernr")).get("pernr"));
            for (String key : new String[]{"wtlx", "wtms", "sbxx"}) {
                feedback.addProperty(key, r.param(key));
            }
            feedback.addProperty("time", System.currentTimeMillis());
            s.db.getAsJsonArray("feedbacks").add(feedback);
            return null;
        });
        // The app sends these two with a leading "//", which the router collapses.
        s.post("/app/user/{pernr}/personal/average", r -> {
            JsonObject scores = s.table("appScores");
            if (scores.size() == 0) {
                return "";
            }
            double sum = 0;
            for (Map.Entry<String, JsonElement> score : scores.entrySet()) {
                sum += score.getValue().getAsDouble();
            }
            return sum / scores.size();
        });
        s.post("/app/user/{pernr}/personal/{rater}/{score}", r -> {
            int score = r.var("score").matches("\\d{1,3}") ? Integer.parseInt(r.var("score")) : -1;
            if (score < 0 || score > 100) {
                throw new Fail(500, "评分无效");
            }
            // One score a user: a new one replaces the last.
            s.table("appScores").addProperty(s.user(r.var("rater")).get("pernr").getAsString(), score);
            return null;
        });
    }

    /** The new account a random code stands for: the code unused, the phone not yet bound. */
    static JsonObject randomCode(StubServer s, String phone, String code) {
        JsonElement account = s.table("randomCodes").get(String.valueOf(code));
        if (account == null) {
            throw new Fail(500, "随机码无效");
        }
        unbound(s, phone, null);
        return account.getAsJsonObject().deepCopy();
    }

    /** A portal's login ticket (valid once) for its account, opened without a phone on first use. */
    static JsonObject portalLogin(StubServer s, String ticket) {
        JsonElement account = s.table("portalLogins").remove(ticket);
        if (account == null) {
            throw new Fail(500, "登录信息无效");
        }
        JsonArray users = s.db.getAsJsonArray("users");
        JsonObject user = StubServer.find(users, "pernr", StubServer.str(account.getAsJsonObject(), "pernr"));
        if (user == null) {
            user = account.getAsJsonObject();
            users.add(user);
        }
        JsonObject tokenInfo = login(s, user);
        tokenInfo.getAsJsonObject("user").add("idCardNo", user.get("idCardNo"));
        return tokenInfo;
    }

    /** Fails when another user than pernr has the phone. */
    static void unbound(StubServer s, String phone, String pernr) {
        JsonObject owner = StubServer.find(s.db.getAsJsonArray("users"), "phone", String.valueOf(phone));
        if (owner != null && !StubServer.str(owner, "pernr").equals(pernr)) {
            throw new Fail(500, "该手机号已绑定");
        }
    }

    /** The phone becomes the user's, with the SMS code sent to it. */
    static void bind(StubServer s, JsonObject user, String phone, String code) {
        checkCode(s, "smsCodes", phone, code, "验证码错误");
        unbound(s, phone, StubServer.str(user, "pernr"));
        user.addProperty("phone", phone);
        s.table("smsCodes").remove(phone);
    }

    /** A new token for the user: {token, user:{pernr, realname}}. */
    static JsonObject login(StubServer s, JsonObject user) {
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, StubServer.str(user, "pernr"));
        JsonObject brief = new JsonObject();
        brief.add("pernr", user.get("pernr"));
        brief.add("realname", user.get("realname"));
        JsonObject tokenInfo = new JsonObject();
        tokenInfo.addProperty("token", token);
        tokenInfo.add("user", brief);
        return tokenInfo;
    }

    /** A random code of that many digits for the phone, kept under kind and printed. */
    static String newCode(StubServer s, String kind, String phone, int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        s.table(kind).addProperty(phone, code.toString());
        System.out.println("[stub] " + kind + " for " + phone + ": " + code);
        return code.toString();
    }

    static void checkCode(StubServer s, String kind, String phone, String given, String error) {
        String code = StubServer.str(s.table(kind), String.valueOf(phone));
        if (code == null || !code.equals(given)) {
            throw new Fail(500, error);
        }
    }

    /** The last code sent to the phone (the tests read it as a person reads the SMS). */
    static String codeOf(StubServer s, String kind, String phone) {
        return StubServer.str(s.table(kind), phone);
    }

    /** Segments a..g of each digit, as in a seven-segment display. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg",
            "abc", "abcdefg", "abcdfg"};

    /** The code drawn in seven-segment digits (no font is needed on the machine). */
    private static byte[] png(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int x = 10 + i * 22;
            String on = SEGMENTS[code.charAt(i) - '0'];
            int[][] rects = {{x, 6, 14, 3}, {x + 12, 6, 3, 14}, {x + 12, 19, 3, 15}, {x, 31, 14, 3},
                    {x, 19, 3, 15}, {x, 6, 3, 14}, {x, 18, 14, 3}};
            for (int k = 0; k < 7; k++) {
                if (on.indexOf('a' + k) >= 0) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
