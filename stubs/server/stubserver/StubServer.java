/*
 * Stand-in for the servers the app calls, none of which can be reached here: the content feeds
 * (www.slotsfeed.example), the sign-up server (www.gameportal.example, HTTPS) and the push admin
 * server (www.push-admin.example). stubs/hosts points those names at this machine; this server
 * listens there on ports 80 and 443 (with the certificate the build makes). Feeds and the category
 * list are the files in stubs/server/data, images those in stubs/server/images. See README.md.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {

    /** Signed-up users, each the form add_user.php was posted. */
    public static final List<Map<String, String>> users = new CopyOnWriteArrayList<>();
    /** Push registrations: email to gcm_id. */
    public static final Map<String, String> gcmIds = new ConcurrentHashMap<>();
    /** Chosen categories: email to the "cat" value sent. */
    public static final Map<String, String> categories = new ConcurrentHashMap<>();

    /** Bodies a test sets in place of an answer, by the name asked for (getCategories.php). */
    public static final Map<String, String> answers = new ConcurrentHashMap<>();

    private static boolean started;
    private final File dir;

    private StubServer(File dir) {
        this.dir = dir;
    }

    /** Starts the server once in this JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        StubServer handler = new StubServer(new File(System.getProperty("stubs.dir", "stubs"), "server"));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(System.getProperty("test.ssl.dir"), "server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        started = true;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (answers.containsKey(name)) {
            send(exchange, 200, "application/json", answers.get(name));
            return;
        }
        switch (name) {
            case "add_user.php":
                if (isEmpty(params.get("name")) || isEmpty(params.get("email"))) {
                    send(exchange, 400, "text/plain", "name and email are required");
                } else {
                    users.add(params);
                    send(exchange, 200, "text/plain", "user added");
                }
                break;
            case "registerGCM.php":
                boolean complete = !isEmpty(params.get("email")) && !isEmpty(params.get("gcm_id"));
                if (complete) {
                    gcmIds.put(params.get("email"), params.get("gcm_id"));
                }
                sendStatus(exchange, complete);
                break;
            case "getCategories.php":
                sendFile(exchange, new File(dir, "data/categories.json"), "application/json");
                break;
            case "setCategories.php":
                complete = !isEmpty(params.get("email")) && params.get("cat") != null;
                if (complete) {
                    categories.put(params.get("email"), params.get("cat"));
                }
                sendStatus(exchange, complete);
                break;
            default:
                if (path.startsWith("/android-app/") && name.endsWith(".php")) {
                    sendFile(exchange, new File(dir, "data/" + name.replace(".php", ".json")), "application/json");
                } else if (path.startsWith("/images/")) {
                    sendFile(exchange, new File(dir, "images/" + name), "image/png");
                } else {
                    send(exchange, 404, "text/plain", "not found");
                }
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void sendStatus(HttpExchange exchange, boolean success) throws IOException {
        send(exchange, 200, "application/json", success ? "{\"status\":\"SUCCESS\"}" : "{\"status\":\"FAIL\"}");
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
