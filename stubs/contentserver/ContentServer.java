// Stand-in for the game's content server and REST API (the hosts the code names *.example), which do
// not exist here. A tiny HTTP server on localhost, JDK only (com.sun.net.httpserver).
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Serves the sample content under a folder (default stubs/contentserver/content) by path, whatever
 * the host was: story JSON, version files, metadata, level images, previews, talk portraits.
 * A name.json.gz that is not there is served as name.json gzipped; a density name such as
 * mia.2.0.webp falls back to mia.webp, and a low-res name.small.webp to name.webp. POSTs (the REST
 * calls under /api/) are kept in {@link #received()} and answered with api/&lt;call&gt;.json from the
 * folder if it is there (the login account), else {"success":true}.
 * Run: java stubs/contentserver/ContentServer.java [port (8765)] [folder]
 */
public final class ContentServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_CONTENT = "stubs/contentserver/content";

    /** One REST call as received. */
    public static final class Received {
        public final String path;
        public final String body;

        Received(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File root;
    private final List<Received> received = new ArrayList<>();

    private ContentServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
    }

    /** Starts on localhost; port 0 picks a free port. */
    public static ContentServer start(int port, File root) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer contentServer = new ContentServer(http, root);
        http.createContext("/", contentServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return contentServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app (system property content.server). */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (this) {
                    received.add(new Received(path, body));
                }
                File answer = find(path + ".json");
                byte[] json = answer != null ? Files.readAllBytes(answer.toPath())
                        : "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", json);
                return;
            }
            File file = find(path);
            if (file != null) {
                send(exchange, 200, type(path), Files.readAllBytes(file.toPath()));
                return;
            }
            if (path.endsWith(".gz")) {
                File plain = find(path.substring(0, path.length() - 3));
                if (plain != null) {
                    send(exchange, 200, "application/gzip", gzip(Files.readAllBytes(plain.toPath())));
                    return;
                }
            }
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The file for a path, or its density-free or full-size name; null if none is there. */
    private File find(String path) {
        String[] names = {
                path,
                path.replaceAll("\\.\\d\\.\\d(\\.webp)$", "$1"),
                path.replace(".small.", "."),
        };
        for (String name : names) {
            File file = new File(root, name);
            try {
                if (file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    return file;
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    private static String type(String path) {
        if (path.endsWith(".json")) {
            return "application/json";
        }
        if (path.endsWith(".gz")) {
            return "application/gzip";
        }
        if (path.endsWith(".svg")) {
            return "image/svg+xml";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(bytes);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File root = new File(args.length > 1 ? args[1] : DEFAULT_CONTENT);
        ContentServer contentServer = start(port, root);
        System.out.println("content server on " + contentServer.url() + " serving " + root.getAbsolutePath());
    }
}
