/*
 * Stub server: login and account. The captcha and the SMS gateway are sign-in services, so they
 * are plain stand-ins here: each code is random, printed on the console, and kept for the check.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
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
        s.open("POST", "/app/user/login", r -> {
            String phone = r.param("phone");
            checkCode(s, "captchas", phone, r.param("imgCheckCode"), "图片验证码错误");
            checkCode(s, "smsCodes", phone, r.param("phoneCheckCode"), "手机验证码错误");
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
