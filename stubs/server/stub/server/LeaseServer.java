// Stand-in for the app's server (the real one can't be had): answers the addresses of the app's
// config/ApiConfig.java from state it keeps in memory, seeded from seed.json beside it.
// Every reply is the envelope that HttpUtil reads: {"code": 0, "msg": "...", "data": ...};
// code 0 = accepted, any other code = refused (msg is the text the app shows).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LeaseServer {

    /** A refused request: its code and the text the app shows. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Refused fail(String msg) { return new Refused(1, msg); }

    /** One request: its form fields (or query), its uploaded files, and who asks. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Store store;

        Req(Store store) { this.store = store; }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The account of the token, or null for a guest ("-1") or an unknown token. */
        Store.Account userOrNull() { return store.byToken(params.get("token")); }

        Store.Account user() {
            Store.Account a = userOrNull();
            if (a == null) throw new Refused(401, "请先登录");
            return a;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store;
    final Map<String, Handler> api = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private LeaseServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        AccountApi.register(this);
        MoneyApi.register(this);
        MarketApi.register(this);
        Pages.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    void on(String path, Handler h) { api.put(path.toLowerCase(), h); }

    public static LeaseServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            LeaseServer s = new LeaseServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String root() { return store.root; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone (what its owner would read on the phone), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The code drawn on the image code issued for this uuid, or null. */
    public String imageCode(String uuid) {
        synchronized (store) {
            String[] c = store.imageCodes.get(uuid);
            return c == null ? null : c[0];
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LeaseServer s = start(port);
        System.out.println("Lease server stand-in listening on " + s.root());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req(store);
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            if (path.startsWith("/app/") || path.startsWith("/web/") || path.startsWith("/stub/")) {
                answer(ex, path, r);
            } else {
                Pages.serve(this, ex, path, r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "服务器错误", ""));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String path, Req r) throws IOException {
        Handler h = api.get(path.toLowerCase());
        if (h == null) {
            send(ex, 404, "application/json; charset=utf-8", envelope(404, "接口不存在", ""));
            return;
        }
        Object data;
        int code = 0;
        String msg = "成功";
        synchronized (store) {
            MarketApi.expireOldOrders(store);
            try {
                data = h.handle(r);
                if (data instanceof Msg) {
                    msg = ((Msg) data).msg;
                    data = ((Msg) data).data;
                }
            } catch (Refused e) {
                code = e.code;
                msg = e.getMessage();
                data = "";
            }
        }
        if (data instanceof byte[]) {
            send(ex, 200, "image/png", (byte[]) data);
        } else {
            send(ex, 200, "application/json; charset=utf-8", envelope(code, msg, data == null ? "" : data));
        }
    }

    /** An accepted answer with its own message (shown by the app as a toast). */
    static final class Msg {
        final String msg;
        final Object data;

        Msg(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into text fields and files. */
    static void parseMultipart(byte[] body, String contentType, Req r) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = attr(headers, "name");
            if (headers.contains("filename=")) {
                r.files.put(name, content);
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A JSON object in the order of its keys: map("id", 1, "name", "x"). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
