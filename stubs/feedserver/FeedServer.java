package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad feed server behind the app's url_ads and url_plus_one, on this machine.
 * Both take a POSTed form with package_name. /ads answers the feed kept for that package in
 * feeds/PACKAGE.json (404 when there is none); /plus_one counts the package's requests, prints the
 * count and answers {"status":"true"}. A request without package_name gets 400.
 * Run: java stubs/feedserver/FeedServer.java [port] [feeds folder]
 */
public class FeedServer {

    public static final int PORT = 8765;

    private final Path feeds;
    private final Map<String, Integer> plusOnes = new ConcurrentHashMap<>();
    private final HttpServer server;

    public FeedServer(int port, Path feeds) throws IOException {
        this.feeds = feeds;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String packageName = packageName(exchange);
                if (packageName == null) {
                    return;
                }
                Path feed = FeedServer.this.feeds.resolve(packageName + ".json");
                if (!Files.isRegularFile(feed)) {
                    answer(exchange, 404, "{\"status\":\"false\",\"error\":\"no feed for " + packageName + "\"}");
                    return;
                }
                answer(exchange, 200, new String(Files.readAllBytes(feed), StandardCharsets.UTF_8));
            }
        });
        server.createContext("/plus_one", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String packageName = packageName(exchange);
                if (packageName == null) {
                    return;
                }
                System.out.println(packageName + " plus one: " + plusOnes.merge(packageName, 1, Integer::sum));
                answer(exchange, 200, "{\"status\":\"true\"}");
            }
        });
    }

    public FeedServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The form's package_name; answers 400 and gives null when it is missing or not a package. */
    private static String packageName(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        String packageName = form.get("package_name");
        if (packageName == null || !packageName.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)*")) {
            answer(exchange, 400, "{\"status\":\"false\",\"error\":\"package_name is required\"}");
            return null;
        }
        return packageName;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path feeds = Paths.get(args.length > 1 ? args[1] : "stubs/feedserver/feeds");
        new FeedServer(port, feeds).start();
        System.out.println("Feed server on http://127.0.0.1:" + port + " serving " + feeds.toAbsolutePath());
    }
}
