// Stand-in for the Video Status backend server: a small local HTTP server that answers the app's
// JSON routes (ad ids, categories, videos, search, reports, view counts) and its media files
// (thumbnails, category logos, videos) from the data file statusclips.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class StatusClipsServer {

    private static final int PAGE_SIZE = 10;
    private static final int VIDEO_BYTES = 200 * 1024;
    private static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();
    private static final List<JsonObject> REGISTRATIONS = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> REPORTS = new CopyOnWriteArrayList<>();
    private static final Map<String, Function<JsonObject, JsonObject>> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static JsonObject data;

    private StatusClipsServer() {
    }

    /** Starts the server once per JVM and points the JVM's http proxy at it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        try (InputStream in = StatusClipsServer.class.getResourceAsStream("statusclips.json")) {
            if (in == null) {
                throw new IOException("statusclips.json not found on the classpath");
            }
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", StatusClipsServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "status-clips-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** The device registrations received so far. */
    public static List<JsonObject> registrations() {
        return REGISTRATIONS;
    }

    /** The video reports received so far. */
    public static List<JsonObject> reports() {
        return REPORTS;
    }

    private static void registerRoutes() {
        ROUTES.put("GET /ad_ids", body -> {
            JsonArray ids = new JsonArray();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("adIds").entrySet()) {
                JsonObject id = new JsonObject();
                id.addProperty("name", e.getKey());
                id.add("value", e.getValue());
                ids.add(id);
            }
            return answer(true, "Ad ids", "data", ids);
        });
        ROUTES.put("POST /register", body -> {
            REGISTRATIONS.add(body);
            return answer(true, "Device registered", null, null);
        });
        ROUTES.put("GET /categories", body -> {
            JsonObject out = answer(true, "Categories", "categories", data.get("categories"));
            out.add("languages", data.get("languages"));
            return out;
        });
        ROUTES.put("POST /videos", body -> {
            List<JsonObject> list = filtered(body);
            int sortType = intOf(body, "sortType", 1);
            Comparator<JsonObject> order;
            if (sortType == 2) {
                order = byCreated();
            } else if (sortType == 3) {
                order = Comparator.comparingInt((JsonObject v) -> v.get("downloads").getAsInt()).reversed();
            } else if (sortType == 4) {
                order = Comparator.comparingInt(v -> v.get("downloads").getAsInt());
            } else {
                order = byCreated().reversed();
            }
            list.sort(order);
            return page(list, intOf(body, "page", 0));
        });
        ROUTES.put("POST /popular", body -> {
            List<JsonObject> list = filtered(body);
            list.sort(byViews());
            return page(list, intOf(body, "page", 0));
        });
        ROUTES.put("GET /trending", body -> {
            List<JsonObject> list = allVideos();
            list.sort(byViews());
            return answer(true, "Trending videos", "data", toAnswer(list.subList(0, Math.min(10, list.size()))));
        });
        ROUTES.put("POST /search", body -> {
            String keyword = body.has("keyword") && !body.get("keyword").isJsonNull()
                    ? body.get("keyword").getAsString().trim() : "";
            if (keyword.isEmpty()) {
                return answer(false, "Please enter a keyword", null, null);
            }
            String needle = keyword.toLowerCase(Locale.ROOT);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : allVideos()) {
                if (v.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                    list.add(v);
                }
            }
            list.sort(byCreated().reversed());
            JsonObject out = answer(true, list.size() + " videos found", "data", toAnswer(list));
            out.addProperty("totalCount", list.size());
            return out;
        });
        ROUTES.put("GET /search_list", body -> answer(true, "Search list", "results", keywords()));
        ROUTES.put("GET /search_terms", body -> answer(true, "Search terms", "data", keywords()));
        ROUTES.put("POST /related", body -> {
            JsonObject video = findVideo(body);
            if (video == null) {
                return answer(false, "Video not found", null, null);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : allVideos()) {
                if (v != video && v.get("categoryId").getAsInt() == video.get("categoryId").getAsInt()) {
                    list.add(v);
                }
            }
            list.sort(byCreated().reversed());
            return answer(true, "Related videos", "data", toAnswer(list));
        });
        ROUTES.put("POST /report", body -> {
            if (findVideo(body) == null) {
                return answer(false, "Video not found", null, null);
            }
            REPORTS.add(body);
            return answer(true, "Thank you, your report has been sent.", null, null);
        });
        ROUTES.put("POST /view", body -> {
            JsonObject video = findVideo(body);
            if (video == null) {
                return answer(false, "Video not found", null, null);
            }
            video.addProperty("views", video.get("views").getAsInt() + 1);
            return answer(true, "View counted", null, null);
        });
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (method.equals("GET") && path.startsWith("/uploads/")) {
                if (path.endsWith(".jpg") || path.endsWith(".png")) {
                    send(exchange, 200, "image/png", IMAGES.computeIfAbsent(path,
                            p -> p.startsWith("/uploads/category/") ? png(128, 96, p) : png(320, 180, p)));
                    return;
                }
                if (path.endsWith(".mp4")) {
                    send(exchange, 200, "video/mp4", new byte[VIDEO_BYTES]);
                    return;
                }
            }
            Function<JsonObject, JsonObject> route = ROUTES.get(method + " " + path);
            if (route == null) {
                sendJson(exchange, 404, answer(false, "Not found", null, null));
                return;
            }
            JsonObject body = null;
            if (method.equals("POST")) {
                body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                        JsonObject.class);
            }
            JsonObject out;
            synchronized (LOCK) {
                out = route.apply(body == null ? new JsonObject() : body);
            }
            sendJson(exchange, 200, out);
        } catch (RuntimeException e) {
            sendJson(exchange, 400, answer(false, "Bad request: " + e.getMessage(), null, null));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(boolean success, String message, String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        if (key != null) {
            out.add(key, value);
        }
        return out;
    }

    private static JsonObject page(List<JsonObject> list, int page) {
        int from = Math.min(Math.max(page, 0) * PAGE_SIZE, list.size());
        int to = Math.min(from + PAGE_SIZE, list.size());
        JsonObject out = answer(true, "Videos", "data", toAnswer(list.subList(from, to)));
        out.addProperty("totalCount", list.size());
        return out;
    }

    private static int intOf(JsonObject body, String key, int absent) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : absent;
    }

    private static List<JsonObject> allVideos() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement v : data.getAsJsonArray("videos")) {
            list.add(v.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> filtered(JsonObject body) {
        int categoryId = intOf(body, "categoryId", -1);
        int languageId = intOf(body, "languageId", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : allVideos()) {
            if ((categoryId == -1 || v.get("categoryId").getAsInt() == categoryId)
                    && (languageId == -1 || v.get("languageId").getAsInt() == languageId)) {
                list.add(v);
            }
        }
        return list;
    }

    private static JsonObject findVideo(JsonObject body) {
        int id = intOf(body, "videoId", -1);
        for (JsonObject v : allVideos()) {
            if (v.get("id").getAsInt() == id) {
                return v;
            }
        }
        return null;
    }

    private static Comparator<JsonObject> byCreated() {
        return Comparator.comparing(v -> v.get("created").getAsString());
    }

    private static Comparator<JsonObject> byViews() {
        return Comparator.comparingInt((JsonObject v) -> v.get("views").getAsInt()).reversed();
    }

    private static JsonArray keywords() {
        JsonArray out = new JsonArray();
        for (JsonElement k : data.getAsJsonArray("keywords")) {
            JsonObject item = new JsonObject();
            item.add("keyword", k);
            out.add(item);
        }
        return out;
    }

    private static String nameOf(String list, String idKey, int id, String nameKey) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) {
                return e.getAsJsonObject().get(nameKey).getAsString();
            }
        }
        return "";
    }

    private static JsonArray toAnswer(List<JsonObject> videos) {
        JsonArray out = new JsonArray();
        for (JsonObject v : videos) {
            JsonObject item = new JsonObject();
            item.addProperty("id", v.get("id").getAsInt());
            item.addProperty("title", v.get("title").getAsString());
            item.addProperty("views", String.valueOf(v.get("views").getAsInt()));
            item.addProperty("thumbnail", v.get("thumbnail").getAsString());
            item.addProperty("path", v.get("path").getAsString());
            item.addProperty("category",
                    nameOf("categories", "categoryId", v.get("categoryId").getAsInt(), "categoryName"));
            item.addProperty("size", v.get("size").getAsString());
            item.addProperty("languageTitle",
                    nameOf("languages", "languageId", v.get("languageId").getAsInt(), "languageName"));
            item.addProperty("videoOfTheDay", v.get("videoOfTheDay").getAsInt());
            out.add(item);
        }
        return out;
    }

    /** The place of an image among the data's logos and thumbnails. */
    private static int place(String path) {
        List<String> images = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            images.add(c.getAsJsonObject().get("logo").getAsString());
        }
        for (JsonObject v : allVideos()) {
            images.add(v.get("thumbnail").getAsString());
        }
        return images.indexOf(path);
    }

    /** A placeholder image of the size the app shows it at, in one light colour; neighbours in the data differ in hue. */
    private static byte[] png(int width, int height, String path) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.HSBtoRGB(place(path) * 0.382f, 0.3f, 1f));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
