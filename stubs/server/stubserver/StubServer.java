/*
 * Stand-in for the app's backend, which cannot be had: a small working replacement on the JDK's
 * HTTP server and Gson. It keeps its state in memory, seeded from stubs/server/seed/*.json, and
 * answers in the backend's envelope {code, message, data}. Each area's endpoints are in their own
 * *Api class. Run alone: see the README.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Keeps null values: the app reads "data": null as the text "null". */
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final File HOME = new File("stubs/server");

    /** One endpoint's work; it returns the envelope's data, a Reply, or throws Fail. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An answer in the envelope with a code other than 200. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw answer: a file, an image, or an HTTP error. */
    public static class Reply {
        final int status;
        final byte[] body;
        final String type;

        public Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        final Map<String, String> vars = new LinkedHashMap<>();
        final Map<String, String> query;
        public final String body;
        final Map<String, String> form;
        final String token;

        Request(String method, String path, Map<String, String> query, String body, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
            String trimmed = body.trim();
            this.form = trimmed.startsWith("{") || trimmed.startsWith("[") ? new LinkedHashMap<String, String>()
                    : parseQuery(body);
        }

        /** A value from the path. */
        public String var(String name) {
            return vars.get(name);
        }

        /** A value from the query string or a form body. */
        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        public JsonElement json() {
            return JsonParser.parseString(body.isEmpty() ? "null" : body);
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]*)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    /** The state: the seed data, changed by what is posted. */
    public JsonObject db;
    /** Issued login tokens and their users' pernr. */
    final Map<String, String> tokens = new LinkedHashMap<>();

    public StubServer() {
        reset();
        AccountApi.register(this);
        ClassApi.register(this);
        CheckInApi.register(this);
        CourseApi.register(this);
        ExamApi.register(this);
        MatchApi.register(this);
        AssessApi.register(this);
        LectureApi.register(this);
    }

    /** Back to the seed data (each file's top-level keys); issued tokens and codes are forgotten. */
    public synchronized void reset() {
        db = new JsonObject();
        File[] seeds = new File(HOME, "seed").listFiles();
        for (File seed : seeds) {
            try {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    db.add(entry.getKey(), entry.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException("seed data " + seed, e);
            }
        }
        resolveDates(db);
        tokens.clear();
    }

    /** A seed value "now+30d" (or "now-2d") becomes that time in epoch ms, so open dates stay open. */
    private static void resolveDates(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                resolveDates(e);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                Matcher m = v.isJsonPrimitive() ? Pattern.compile("now([+-]\\d+)d").matcher(v.getAsString()) : null;
                if (m != null && m.matches()) {
                    entry.setValue(new JsonPrimitive(System.currentTimeMillis() + Long.parseLong(m.group(1)) * 86400000L));
                } else {
                    resolveDates(v);
                }
            }
        }
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void get(String path, Handler handler) {
        routes.add(new Route("GET", path, false, handler));
    }

    void post(String path, Handler handler) {
        routes.add(new Route("POST", path, false, handler));
    }

    void delete(String path, Handler handler) {
        routes.add(new Route("DELETE", path, false, handler));
    }

    /** A route that needs no login (before login, and the images and files the app loads bare). */
    void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // Not getRawPath: a path sent as "//app/..." parses as the authority "app".
            String path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "")
                    .replaceFirst("^//+", "/").replace("/app//", "/app/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String method = exchange.getRequestMethod();
            Request request = new Request(method, path, parseQuery(exchange.getRequestURI().getRawQuery()),
                    new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8),
                    exchange.getRequestHeaders().getFirst("Authorization"));
            Object result;
            synchronized (this) {
                result = dispatch(request);
            }
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                send(exchange, reply.status, reply.body, reply.type);
            } else {
                send(exchange, 200, envelope(200, "SUCCESS", GSON.toJsonTree(result)), JSON);
            }
        } catch (Fail fail) {
            send(exchange, 200, envelope(fail.code, fail.getMessage(), JsonNull.INSTANCE), JSON);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, envelope(500, String.valueOf(e), JsonNull.INSTANCE), JSON);
        }
    }

    private Object dispatch(Request request) throws Exception {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (!route.method.equals(request.method) || !m.matches()) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                // A path segment keeps "+" as a plus; only its %XX escapes are decoded.
                request.vars.put(route.names.get(i), decode(m.group(i + 1).replace("+", "%2B")));
            }
            if (!route.open && (request.token == null || !tokens.containsKey(request.token))) {
                // What the app reads as an expired login (HTTP error whose text holds 106).
                return new Reply(401, envelope(106, "login expired(106)", JsonNull.INSTANCE), JSON);
            }
            return route.handler.handle(request);
        }
        return new Reply(404, envelope(404, "no such endpoint: " + request.method + " " + request.path,
                JsonNull.INSTANCE), JSON);
    }

    // ---- what a test reads or sets up, as a person would see it ----

    /** The captcha last shown for the phone. */
    public synchronized String captchaOf(String phone) {
        return AccountApi.codeOf(this, "captchas", phone);
    }

    /** The SMS code last sent to the phone. */
    public synchronized String smsCodeOf(String phone) {
        return AccountApi.codeOf(this, "smsCodes", phone);
    }

    /** A login for the user, as the login endpoint answers it: {token, user}. */
    public synchronized JsonObject loginAs(String pernr) {
        return AccountApi.login(this, user(pernr));
    }

    // ---- helpers for the *Api classes ----

    /** The user with this pernr; an unknown one fails. */
    JsonObject user(String pernr) {
        JsonObject user = find(db.getAsJsonArray("users"), "pernr", pernr);
        if (user == null) {
            throw new Fail(500, "用户不存在");
        }
        return user;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        return find(array, key, value, key, value);
    }

    /** The first object of the array whose two keys hold those values, or null. */
    static JsonObject find(JsonArray array, String key, String value, String key2, String value2) {
        for (JsonElement element : array) {
            JsonObject o = element.getAsJsonObject();
            if (String.valueOf(value).equals(str(o, key)) && String.valueOf(value2).equals(str(o, key2))) {
                return o;
            }
        }
        return null;
    }

    /** db's object of the name, made when missing (e.g. the codes sent so far). */
    JsonObject table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonObject());
        }
        return db.getAsJsonObject(name);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** A file under stubs/server/files, or 404 (the app saves any 2xx body as the file). */
    static Reply file(String name) throws IOException {
        File file = new File(new File(HOME, "files"), name);
        if (name == null || name.contains("..") || !file.isFile()) {
            return new Reply(404, ("no file " + name).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        return new Reply(200, Files.readAllBytes(file.toPath()), "application/octet-stream");
    }

    // ---- plumbing ----

    private static final String JSON = "application/json;charset=UTF-8";

    private static byte[] envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 28081;
        new StubServer().start(port);
        System.out.println("[stub] serving on http://127.0.0.1:" + port + "/ (app setting -Dhr.server=127.0.0.1:" + port + "/)");
    }
}
