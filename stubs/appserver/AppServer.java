// Stand-in for the app's ad-config/template server (http://ads.example/...): serves the config
// JSON, the trending-app icons and the video template list, thumbnails, previews and templates
// from a data folder. The JVM's HTTP proxy is pointed at it, so the app's own URLs reach it.
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class AppServer {

    private static HttpServer server;

    /**
     * Starts the server over root (once) and routes plain http through it. Returns the port.
     */
    public static synchronized int start(File root) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> handle(root, exchange));
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private static void handle(File root, HttpExchange exchange) throws IOException {
        // Through a proxy the request line holds the full URL; only its path matters here.
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/Video/list")) {
                sendVideoList(root, exchange);
                return;
            }
            File file = new File(root, path);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type != null) {
                exchange.getResponseHeaders().set("Content-Type", type);
            }
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * [{"thumb":[...]}] with the sorted names of the files in root/Video/thumb.
     */
    private static void sendVideoList(File root, HttpExchange exchange) throws IOException {
        List<String> names = new ArrayList<>();
        String[] files = new File(root, "Video/thumb").list();
        if (files != null) {
            names.addAll(Arrays.asList(files));
        }
        Collections.sort(names);
        Map<String, List<String>> entry = new HashMap<>();
        entry.put("thumb", names);
        byte[] body = new Gson().toJson(Collections.singletonList(entry)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
