// Replacement for the app's backend, which cannot be had: a small working HTTP server (JDK httpserver + Gson) with its state in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The endpoints are POST /api/&lt;name&gt; (form or multipart params), answering
 * {"code":200,"message":"...","data":...}; uploaded and seeded files are served at GET /files/&lt;id&gt;.
 */
public class ApiServer {
    private static ApiServer running;
    /** System property under which the server serving the port hands its test hook to other class loaders. */
    private static final String HOOK = "nyt.server.test-hook";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Endpoint {
        Reply handle(Req r);
    }

    static class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Upload {
        String filename, type;
        byte[] bytes;
    }

    /** One request: its params and files, and the state it works on. */
    static class Req {
        final State s;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        Req(State s) {
            this.s = s;
        }

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name) {
            String v = get(name);
            if (v.isEmpty()) {
                throw new ApiError(400, "缺少参数 " + name);
            }
            return v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in caller; 40001 when the token is unknown. */
        State.User user() {
            String uid = s.tokens.get(get("token"));
            if (uid == null) {
                throw new ApiError(40001, "用户登录失效，请重新登录");
            }
            State.User u = s.users.get(uid);
            u.lastActive = State.now();
            return u;
        }

        State.User other(String uid) {
            State.User u = s.users.get(uid);
            if (u == null) {
                throw new ApiError(400, "用户不存在");
            }
            return u;
        }
    }

    static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    /** A JSON object from key/value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private final HttpServer http;
    private final int port;
    /** True when another class loader's ApiServer (e.g. another Robolectric sandbox) or a standalone one serves the port. */
    private final boolean remote;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private State state;

    private ApiServer(int port, boolean remote) {
        this.port = port;
        this.remote = remote;
        http = null;
    }

    private ApiServer(int port) throws IOException {
        this.port = port;
        remote = false;
        Accounts.register(endpoints);
        Funds.register(endpoints);
        Questions.register(endpoints);
        Consults.register(endpoints);
        reset();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        System.getProperties().put(HOOK, (Consumer<String[]>) this::change);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/api/", this::api);
        http.createContext("/files/", this::file);
        http.createContext("/reset", ex -> {
            reset();
            send(ex, 200, "text/plain", "reset".getBytes(StandardCharsets.UTF_8));
        });
        // started from a daemon thread so that the dispatcher thread is a daemon too and the server never keeps a JVM alive
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server on the port, or returns the one already running (a handle on it when another class loader started it). */
    public static synchronized ApiServer start(int port) {
        if (running == null) {
            try {
                running = new ApiServer(port);
            } catch (java.net.BindException e) {
                running = new ApiServer(port, true);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + port, e);
            }
        }
        return running;
    }

    /** Drops all state and loads the seed again. */
    public synchronized void reset() {
        if (remote) {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://localhost:" + port + "/reset").openConnection();
                if (c.getResponseCode() != 200) {
                    throw new IOException("answered " + c.getResponseCode());
                }
            } catch (IOException e) {
                throw new IllegalStateException("port " + port + " is taken by something other than this server", e);
            }
            return;
        }
        try {
            state = new State("http://localhost:" + port + "/", new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed", e);
        }
    }

    /** Test hook, called by no endpoint and not by the server's start: sets the balance and withdrawable cash of the user with the phone. */
    public void setFunds(String phone, String money, String cash) {
        change(new String[]{"funds", phone, money, cash});
    }

    /** Test hook, called by no endpoint and not by the server's start: issues a coupon code worth money for days. */
    public void issueCoupon(String code, String money, int days) {
        change(new String[]{"coupon", code, money, String.valueOf(days)});
    }

    /** Makes a test hook's change in the state of the server that serves the port, whichever class loader started it. */
    @SuppressWarnings("unchecked")
    private synchronized void change(String[] what) {
        if (remote) {
            ((Consumer<String[]>) java.util.Objects.requireNonNull(System.getProperties().get(HOOK), "another process serves the port")).accept(what);
        } else if (what[0].equals("funds")) {
            State.User u = state.byPhone("86", what[1]);
            u.money = State.cents(what[2]);
            u.cash = State.cents(what[3]);
        } else {
            State.Coupon c = new State.Coupon();
            c.code = what[1];
            c.cents = State.cents(what[2]);
            c.days = Integer.parseInt(what[3]);
            state.coupons.put(c.code, c);
        }
    }

    private static File seedFile() {
        String prop = System.getProperty("nyt.seed");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/seed.json not found (set -Dnyt.seed=...)");
    }

    private void api(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            Endpoint e = endpoints.get(name);
            if (e == null) {
                reply = new Reply(404, "接口不存在: " + name, null);
            } else {
                synchronized (this) {
                    Req r = new Req(state);
                    parseForm(ex.getRequestURI().getRawQuery(), r.params);
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    if (type != null && type.startsWith("multipart/form-data")) {
                        parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
                    } else {
                        parseForm(new String(body, StandardCharsets.UTF_8), r.params);
                    }
                    reply = e.handle(r);
                }
            }
        } catch (ApiError err) {
            reply = new Reply(err.code, err.getMessage(), null);
        } catch (RuntimeException err) {
            err.printStackTrace();
            reply = new Reply(500, "服务器错误: " + err, null);
        }
        Map<String, Object> json = obj("code", reply.code, "message", reply.message);
        if (reply.data != null) {
            json.put("data", reply.data);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        State.FileEntry f;
        synchronized (this) {
            f = state.files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        }
        if (f == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.type, f.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Splits a multipart/form-data body into text params and uploaded files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Upload u = new Upload();
                u.filename = filename;
                u.bytes = content;
                String lower = filename.toLowerCase();
                u.type = lower.endsWith(".mp3") ? "audio/mpeg" : lower.endsWith(".png") ? "image/png" : "image/jpeg";
                r.files.put(name, u);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Runs the server alone (port 8765 unless given) until it is killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("API server on http://localhost:" + port + "/ (SMS codes are printed here)");
        Thread.currentThread().join();
    }
}
