/*
 * Stand-in for the app's own server, which can't be had here. Java on the JDK's built-in HTTP
 * server; listens where the app's string settings point (127.0.0.1:8080) and keeps its state in
 * memory for the run. Each route group (AuthRoutes, ...) registers the paths that its callers in
 * app/api/ServerApi.java and network/retrofit/ call, and answers in the JSON form they parse,
 * computed from what the app sent. Started in the same JVM by the README's start command and by
 * the tests that need it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {

    /** Answers one call; returns the body (a JSONObject, JSONArray or String) sent with status 200. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Answers one call of a signed-in user. */
    public interface UserRoute {
        Object handle(Call call, ServerState.User user) throws Exception;
    }

    /** An answer with another status than 200. */
    public static class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final ServerState state = new ServerState();

    public AppServer(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::serve);
        // each route group adds its paths here
        GroupRoutes.register(this);
        PurchaseRoutes.register(this);
        SecurityPinRoutes.register(this);
        DataRoutes.register(this);
        AuthRoutes.register(this);
        SyncRoutes.register(this);
        ReportRoutes.register(this);
        ContentRoutes.register(this);
        ReferralRoutes.register(this);
        AssistantRoutes.register(this);
        AccountRoutes.register(this);
        MerchantRoutes.register(this);
        AccountSyncRoutes.register(this);
        UserRequestRoutes.register(this);
        StandardCategoryRoutes.register(this);
        CategoryIconRoutes.register(this);
        LoanRoutes.register(this);
        LabelRoutes.register(this);
    }

    /** Starts a server where the settings point (127.0.0.1:8080). */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer("127.0.0.1", 8080);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Adds a route for a path as the app builds it (base path and resource, without the host);
     * a call whose path starts with it and goes on with '/' reaches it too (path parameters).
     */
    public void route(String path, Route route) {
        routes.put(trim(path), route);
    }

    /**
     * Adds a route for signed-in users: a call whose token names none is answered 401; the device
     * that makes it is marked as using the app now.
     */
    public void userRoute(String path, UserRoute route) {
        route(path, call -> {
            ServerState.User user = call.user();
            if (user == null) return unauthorized();
            AuthRoutes.deviceUsed(call, user);
            return route.handle(call, user);
        });
    }

    static Reply unauthorized() throws JSONException {
        return new Reply(401, new JSONObject().put("code", 401).put("message", "Not signed in"));
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("code", 0).put("message", "success");
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private Route find(String path) {
        String p = trim(path);
        while (true) {
            Route route = routes.get(p);
            if (route != null || p.isEmpty()) return route;
            int slash = p.lastIndexOf('/');
            p = slash < 0 ? "" : p.substring(0, slash);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            Call call = new Call(this, exchange);
            Route route = find(call.path);
            if (route == null) {
                status = 404;
                body = new JSONObject().put("code", 404).put("message", "No route " + call.path);
            } else {
                body = route.handle(call);
                if (body instanceof Reply) {
                    status = ((Reply) body).status;
                    body = ((Reply) body).body;
                }
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":500,\"message\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}";
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : String.valueOf(body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body instanceof byte[] ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: its path, method, headers, and its parameters from the query, a form or a JSON body. */
    public static class Call {
        public final AppServer server;
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> params = new LinkedHashMap<>();
        private final HttpExchange exchange;

        Call(AppServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                this.body = bytes.toString(StandardCharsets.UTF_8);
            }
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(trimmed);
                    for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        params.put(key, String.valueOf(json.get(key)));
                    }
                } catch (Exception ignored) {
                    // not a JSON object: the route reads the body itself
                }
            } else if (!type.contains("multipart")) {
                parseForm(body);
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object, or an empty one. */
        public JSONObject json() {
            try {
                return new JSONObject(body.trim());
            } catch (Exception e) {
                return new JSONObject();
            }
        }

        /** The body as a JSON array, or an empty one. */
        public JSONArray jsonArray() {
            try {
                return new JSONArray(body.trim());
            } catch (Exception e) {
                return new JSONArray();
            }
        }

        /** The part of the path after the route's own path (a path parameter), or "". */
        public String tail(String routePath) {
            String p = trim(path), r = trim(routePath);
            return p.length() > r.length() ? p.substring(r.length() + 1) : "";
        }

        /** The signed-in user that the call's auth token names, or null. */
        public ServerState.User user() {
            String token = header("Authorization");
            if (token == null) token = header("authToken");
            if (token == null) token = param("authToken");
            return server.state.userByToken(token);
        }
    }
}
