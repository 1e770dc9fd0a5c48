package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the aircraft backend and for Wikipedia, which can't be reached here. On loopback it
 * answers GET /flights/data/ with stubs/aircraft.json, each "{base}" in it replaced by this
 * server's address; GET /images/NAME with stubs/images/NAME; and GET /w/api.php?...&titles=TITLE
 * as Wikipedia's query API does for prop=extracts, the extract taken from stubs/wiki.json, or a
 * page marked missing for a title that file lacks.
 */
public class StubServer {

    private static final Path DIR = Paths.get("stubs");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/flights/data/", exchange -> send(exchange, "application/json",
                read("aircraft.json").replace("{base}", "http://" + exchange.getRequestHeaders().getFirst("Host"))));
        server.createContext("/images/", exchange -> {
            Path image = DIR.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(image)) {
                send(exchange, "image/png", Files.readAllBytes(image));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.createContext("/w/api.php", exchange -> send(exchange, "application/json", extract(title(exchange))));
        server.start();
        return server;
    }

    private static String title(HttpExchange exchange) {
        // Only the first titles parameter counts, matched exactly against wiki.json. Wikipedia
        // instead splits titles at | and normalizes them, turning underscores into spaces and
        // capitalizing the first letter, so such a title is reported missing here.
        for (String parameter : exchange.getRequestURI().getRawQuery().split("&")) {
            if (parameter.startsWith("titles=")) {
                return URLDecoder.decode(parameter.substring("titles=".length()), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** The query answer for one title: its page keyed by its place in wiki.json, or by "-1" when missing. */
    private static String extract(String title) throws IOException {
        Map<String, String> extracts = GSON.fromJson(read("wiki.json"), new TypeToken<Map<String, String>>() {}.getType());
        // Unlike Wikipedia's page ids, these numbers are positions, so they change whenever
        // wiki.json is reordered.
        int pageId = new ArrayList<>(extracts.keySet()).indexOf(title) + 1;
        Map<String, Object> page = new LinkedHashMap<>();
        if (pageId > 0) {
            page.put("pageid", pageId);
        }
        page.put("ns", 0);
        page.put("title", title);
        if (pageId > 0) {
            page.put("extract", extracts.get(title));
        } else {
            page.put("missing", "");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("batchcomplete", "");
        answer.put("query", Collections.singletonMap("pages", Collections.singletonMap(pageId > 0 ? String.valueOf(pageId) : "-1", page)));
        return GSON.toJson(answer);
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DIR.resolve(name)), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        send(exchange, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
