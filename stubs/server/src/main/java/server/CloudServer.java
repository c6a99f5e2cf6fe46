// Stand-in for the app's backend, which cannot be had here: a small in-memory HTTP server that
// answers the calls of api.ApiService and app.player.ApiService from its own state.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP side: binds the loopback address, parses requests (query, JSON, form and multipart
 * bodies), checks the "token" header, and wraps answers in {code, msg, data}.
 */
public final class CloudServer {

    /** The header that carries the sign-in token. */
    public static final String TOKEN_HEADER = "token";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A request as the handlers see it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        String token;
        State.User user;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !str(key).isEmpty();
        }

        int num(String key, int def) {
            String v = str(key);
            if (v.isEmpty()) return def;
            try {
                return v.contains(".") ? (int) Double.parseDouble(v) : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1, "parameter " + key + " is not a number: " + v);
            }
        }

        int need(String key) {
            if (!has(key)) throw new ApiError(1, "parameter " + key + " is missing");
            return num(key, 0);
        }
    }

    /** One uploaded part. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An answer with a non-zero code (401 = sign in again). */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A raw answer (page, image, file) instead of the envelope. */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final boolean signIn;
        final Handler handler;

        Route(boolean signIn, Handler handler) {
            this.signIn = signIn;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    final State state;
    private final String host;

    private CloudServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        host = loopback.getHostAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        state = new State(this::baseUrl);
        Api.register(this, state);
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static CloudServer start(int port) {
        try {
            CloudServer server = new CloudServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://HOST:PORT/ */
    public String baseUrl() {
        return "http://" + host + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = 8080;
        String env = System.getenv("CLOUD_PORT");
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (env != null && !env.isEmpty()) {
            port = Integer.parseInt(env);
        }
        CloudServer server = start(port);
        System.out.println("Cloud server stand-in at " + server.baseUrl());
    }

    /** A call answered with the envelope; signIn = the token must be known. */
    void on(String method, String path, boolean signIn, Handler handler) {
        routes.put(method + " " + path, new Route(signIn, handler));
    }

    /** Raw content under a path prefix (pages, images, stored files). */
    void onPrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    // ------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/")) path = path.substring(1);
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            path = URLDecoder.decode(path, StandardCharsets.UTF_8);
            String method = ex.getRequestMethod().toUpperCase();
            Req req = new Req(method, path);
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            parseBody(ex, req);
            req.token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
            if (req.token == null || req.token.isEmpty()) req.token = req.params.get("token");
            req.user = state.userForToken(req.token);

            Route route = routes.get(method + " " + path);
            if (route == null && path.startsWith("api/")) {
                route = routes.get(method + " " + path.substring(4));
            }
            if (route != null) {
                answerCall(ex, req, route);
                return;
            }
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if (path.equals(e.getKey()) || path.startsWith(e.getKey() + "/")) {
                    Object out = e.getValue().handle(req);
                    if (out instanceof Raw) {
                        send(ex, 200, ((Raw) out).contentType, ((Raw) out).bytes);
                        return;
                    }
                }
            }
            sendEnvelope(ex, 404, 404, "no such call: " + method + " /" + path, null);
        } catch (ApiError e) {
            sendEnvelope(ex, 200, e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            sendEnvelope(ex, 500, 500, "server error: " + e, null);
        } finally {
            ex.close();
        }
    }

    private void answerCall(HttpExchange ex, Req req, Route route) throws Exception {
        if (route.signIn && req.user == null) {
            String msg = req.token == null || req.token.isEmpty() ? "not signed in" : "token refused, sign in again";
            sendEnvelope(ex, 200, 401, msg, null);
            return;
        }
        Object data;
        try {
            if (req.user != null) {
                synchronized (req.user) {
                    data = route.handler.handle(req);
                }
            } else {
                data = route.handler.handle(req);
            }
        } catch (ApiError e) {
            sendEnvelope(ex, 200, e.code, e.getMessage(), null);
            return;
        }
        if (data instanceof Raw) {
            send(ex, 200, ((Raw) data).contentType, ((Raw) data).bytes);
            return;
        }
        sendEnvelope(ex, 200, 0, "ok", data == null ? new LinkedHashMap<>() : data);
    }

    private static void sendEnvelope(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            Multipart.parse(body, ex.getRequestHeaders().getFirst("Content-Type"), req);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                    JsonElement v = e.getValue();
                    String s = v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                    req.params.put(e.getKey(), s);
                }
            } else if (text.contains("=")) {
                parseQuery(text, req.params);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
