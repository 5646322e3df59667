package com.yk.ammeter.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (which also commands the meters), for runs and tests on this
 * machine: JDK HttpServer + Gson, state in memory. Each path is the API client's method name; each
 * answers from the state that the requests build, in the envelope the app reads
 * (code, msg, data, uuid, timestamp), or with one of the pages the app shows in a WebView. Readings that only a real meter could give come from
 * stubs/meters.json. Start: main(), port from the system property "port" (default 8080).
 */
public class BackendServer {

    /** One request: its form parameters and the logged-in user, if any. */
    public static class Call {
        public final Map<String, String> params;
        public final State.User user;
        /** The request body as sent (JSON for the pay gateway, a form otherwise). */
        public final String body;

        Call(Map<String, String> params, State.User user, String body) {
            this.params = params;
            this.user = user;
            this.body = body;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int orElse) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? orElse : (int) Double.parseDouble(v);
        }
    }

    /** Thrown by a handler to answer with a code other than success. */
    public static class Reply extends RuntimeException {
        final int code;

        public Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Returned by a handler whose reply the app reads at the top level of the envelope. */
    public static class TopLevel extends LinkedHashMap<String, Object> {
    }

    /** Returned by a handler that answers with an HTML page rather than the envelope. */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    public interface Handler {
        Object handle(Call call);
    }

    public static final int OK = 200;
    public static final int FAIL = 400;
    public static final int LOGIN_ERROR = 401;

    public final State state;
    public final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> openRoutes = new HashMap<>();
    private final Map<String, Integer> successCodes = new HashMap<>();
    private HttpServer server;

    public BackendServer(State state) {
        this.state = state;
        UserApi.register(this);
        MeterApi.register(this);
        MoneyApi.register(this);
    }

    /** A path that needs a login (the uuid parameter). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path that answers without a login. */
    public void openRoute(String path, Handler handler) {
        openRoutes.put(path, handler);
    }

    /** A path whose success code is its own rather than 200. */
    public void successCode(String path, int code) {
        successCodes.put(path, code);
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        parseForm(body.startsWith("{") ? null : body, params);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        Page page = null;
        synchronized (state) {
            Handler handler = openRoutes.get(path);
            State.User user = state.userOf(params.get("uuid"));
            try {
                if (handler == null) {
                    handler = routes.get(path);
                    if (handler == null) {
                        status = 404;
                        throw new Reply(404, "no such path: " + path);
                    }
                    if (user == null) {
                        throw new Reply(LOGIN_ERROR, "登录已失效，请重新登录");
                    }
                }
                Object data = handler.handle(new Call(params, user, body));
                envelope.put("code", successCodes.getOrDefault(path, OK));
                envelope.put("msg", "成功");
                if (data instanceof Page) {
                    page = (Page) data;
                } else if (data instanceof TopLevel) {
                    envelope.putAll((TopLevel) data);
                } else {
                    envelope.put("data", data);
                }
            } catch (Reply r) {
                envelope.put("code", r.code);
                envelope.put("msg", r.getMessage());
            }
            envelope.put("uuid", params.get("uuid"));
            envelope.put("timestamp", System.currentTimeMillis());
        }
        byte[] reply = (page != null ? page.html : gson.toJson(envelope)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page != null ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("port", "8080"));
        BackendServer server = new BackendServer(State.load()).start(port);
        System.out.println("backend stand-in on " + server.url() + " (SMS codes sent are printed here)");
    }
}
