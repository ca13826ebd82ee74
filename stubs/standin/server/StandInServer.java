/*
 * Stand-in for the app's backend (REST host, the kfq/consumable host and the OTA host), which can't be had here.
 * A small HTTP server on 127.0.0.1 that keeps what the app sends in memory and answers from it.
 * The app is pointed at it by the system property "app.server" (BuildConfig.SERVER), e.g. http://127.0.0.1:18089;
 * start() listens on that port. Each area of the app registers its paths in a *Routes class beside this one.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per process, made by start(), sends each request path to a Route registered by the
 * area classes. Params come from the query string first and then from the body, parsed as a JSON
 * object or as a form. A body key overwrites a query key of the same name, and the merged params
 * are kept per path for lastParams. A route's result is wrapped as code 200, "success" and data,
 * serialized with nulls kept. An ApiError gives its own code and message with null data, and any
 * other RuntimeException gives code 500; both still go out with HTTP status 200. A Raw result is
 * sent unwrapped. An unknown path gets HTTP 404 with a plain text body. The live HttpServer is
 * parked in the system properties, so a start() from another class loader stops it and binds the
 * same port again.
 */
public final class StandInServer {

    /** One path of the backend: answers the request's params with the "data" of the reply. */
    public interface Route {
        Object handle(Request request) throws ApiError;
    }

    /** A failed call: the reply carries this code and message instead of data. */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The params of a call, from its JSON body, its form body or its query. */
    public static final class Request {
        public final String path;
        public final JsonObject params;

        Request(String path, JsonObject params) {
            this.path = path;
            this.params = params;
        }

        public String string(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int fallback) {
            String s = string(key);
            try {
                return s == null ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A body served as it is, with no envelope (the OTA host's version.txt, the guide slides' image). */
    public static final class Raw {
        public final byte[] bytes;

        public Raw(String text) {
            this(text.getBytes(StandardCharsets.UTF_8));
        }

        public Raw(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    public static final int SUCCESS = 200;
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StandInServer instance;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> lastParams = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final String url;

    private StandInServer(int port) throws IOException {
        // A test run may load this class again (another Robolectric sandbox): the earlier server gives way.
        Object earlier = System.getProperties().get(HttpServer.class.getName());
        if (earlier instanceof HttpServer) {
            ((HttpServer) earlier).stop(0);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        System.getProperties().put(HttpServer.class.getName(), server);
        server.createContext("/", this::serve);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("app.server", url);
    }

    /**
     * Starts the server once, on the port of the "app.server" setting (18089 when unset), with every area's paths;
     * again when a server of another sandbox took its place.
     */
    public static synchronized StandInServer start() {
        if (instance == null || System.getProperties().get(HttpServer.class.getName()) != instance.server) {
            String setting = System.getProperty("app.server", "");
            int port = setting.isEmpty() ? 18089 : URI.create(setting).getPort();
            try {
                instance = new StandInServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server: " + e, e);
            }
            // each area of the app: its paths
            StartRoutes.register(instance);
            ProjectRoutes.register(instance);
            MeRoutes.register(instance);
            DeviceRoutes.register(instance);
            RecordRoutes.register(instance);
        }
        return instance;
    }

    public String url() {
        return url;
    }

    /** Registers a path, given without host or leading slash, e.g. "mmk/recordapi/BISaveDocmentRecord". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The params of the last call of a path, as the app sent them (for tests); null when none came. */
    public JsonObject lastParams(String path) {
        return lastParams.get(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Route route = routes.get(path);
        int status = 200;
        String body;
        if (route == null) {
            status = 404;
            body = "no such path: " + path;
        } else {
            JsonObject params = params(exchange);
            lastParams.put(path, params);
            JsonObject reply = new JsonObject();
            try {
                Object data = route.handle(new Request(path, params));
                if (data instanceof Raw) {
                    send(exchange, 200, ((Raw) data).bytes);
                    return;
                }
                reply.addProperty("code", SUCCESS);
                reply.addProperty("message", "success");
                reply.add("data", GSON.toJsonTree(data));
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("message", e.getMessage());
                reply.add("data", null);
            } catch (RuntimeException e) {
                reply.addProperty("code", 500);
                reply.addProperty("message", String.valueOf(e));
                reply.add("data", null);
            }
            body = GSON.toJson(reply);
        }
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        } else {
            addForm(params, body);
        }
        return params;
    }

    private static void addForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.addProperty(key, value);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
