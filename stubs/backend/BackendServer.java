/*
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on 127.0.0.1
 * that answers, from a catalogue file of categories and videos and a folder of media files, the
 * calls that the app makes (Interface, VideoApi and the remote config's "URL" node).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue is a JSON object: "categories", a list of {category_id, category_name}, and
 * "videos", a list in the server's video shape (video_Id, category_Id, video_title, video_url,
 * video_thumb, video_view, video_download, video_like) plus "created" (an ISO date). video_url
 * and video_thumb are paths in the media folder; answers give them as full URLs.
 */
public class BackendServer {
    static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonArray categories;
    private final List<JsonObject> videos = new ArrayList<>();
    private final File media;

    /**
     * Arguments: the catalogue file, the media folder, and the port (0 for any free one). Prints
     * the base URL.
     */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(new File(args[0]), new File(args[1]), Integer.parseInt(args[2]));
        System.out.println(backend.baseUrl());
    }

    public static BackendServer start(File catalogue, File media, int port) throws IOException {
        return new BackendServer(catalogue, media, port);
    }

    private BackendServer(File catalogue, File media, int port) throws IOException {
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(catalogue.toPath())) {
            root = new Gson().fromJson(reader, JsonObject.class);
        }
        this.categories = root.getAsJsonArray("categories");
        this.media = media;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (JsonElement video : root.getAsJsonArray("videos")) {
            videos.add(withFullUrls(video.getAsJsonObject()));
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject withFullUrls(JsonObject entry) {
        JsonObject video = entry.deepCopy();
        video.addProperty("video_url", baseUrl() + "media/" + entry.get("video_url").getAsString());
        video.addProperty("video_thumb", baseUrl() + "media/" + entry.get("video_thumb").getAsString());
        for (JsonElement category : categories) {
            if (category.getAsJsonObject().get("category_id").getAsString().equals(entry.get("category_Id").getAsString())) {
                video.add("category_name", category.getAsJsonObject().get("category_name"));
            }
        }
        return video;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring(1).split("/");
        Map<String, String> form = readForm(exchange);
        if (path.equals("/URL.json")) {
            send(exchange, 200, "application/json", new Gson().toJson(baseUrl()).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/")) {
            File file = new File(media, path.substring("/media/".length()));
            if (!file.isFile()) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
            }
        } else if (path.equals("/getCategory")) {
            sendJson(exchange, result(categories));
        } else if (path.equals("/getLanguageCategoryWiseRandom")) {
            List<JsonObject> found = ofCategory(form.get("language_Id"));
            Collections.shuffle(found);
            sendJson(exchange, result(found));
        } else if (path.equals("/getTrandingVideosLangauge")) {
            String category = form.get("language_Id");
            List<JsonObject> found = category == null || category.isEmpty() ? new ArrayList<>(videos) : ofCategory(category);
            found.sort(byNumber("video_view"));
            sendJson(exchange, result(page(found, form.getOrDefault("page", "0"))));
        } else if (parts.length == 5 && (parts[1].equals("downloads") || parts[1].equals("created"))) {
            List<JsonObject> found = new ArrayList<>(videos);
            if (parts[1].equals("downloads")) {
                found.sort(byNumber("video_download"));
            } else {
                found.sort(Comparator.comparing((JsonObject video) -> video.get("created").getAsString()).reversed());
            }
            JsonArray list = new JsonArray();
            for (JsonObject video : page(found, parts[0])) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "video");
                item.add("title", video.get("video_title"));
                item.add("image", video.get("video_thumb"));
                item.add("video", video.get("video_url"));
                list.add(item);
            }
            sendJson(exchange, list);
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private List<JsonObject> ofCategory(String category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : videos) {
            if (video.get("category_Id").getAsString().equals(category)) {
                found.add(video);
            }
        }
        return found;
    }

    private static Comparator<JsonObject> byNumber(String field) {
        return Comparator.comparingLong((JsonObject video) -> video.get(field).getAsLong()).reversed();
    }

    private static List<JsonObject> page(List<JsonObject> list, String page) {
        int from = Integer.parseInt(page) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /**
     * success is 1 with data, 0 with an empty list when nothing matches.
     */
    private static JsonObject result(Iterable<? extends JsonElement> data) {
        JsonArray list = new JsonArray();
        data.forEach(list::add);
        JsonObject result = new JsonObject();
        result.addProperty("success", list.size() > 0 ? 1 : 0);
        result.add("data", list);
        return result;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
