package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for every host the app calls (see stubs/server/README.md). The app, with the system
 * property fenteria.standin set to {@link #baseUrl()}, asks for BASE/HOST/PATH?QUERY; this answers
 * from data/HOST/PATH, preferring data/HOST/PATH@QUERY (a '/' in the query written as '_'), and
 * data/HOST/PATH/index when PATH is empty or ends with '/'.
 */
public final class StandInServer {

    /** The system property the app reads (network.StandIn.PROPERTY). */
    public static final String PROPERTY = "fenteria.standin";

    private static StandInServer shared;

    private final HttpServer server;
    private final File dataDir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile int failStatus = 0;
    private volatile String slowPath;
    private volatile long slowMs;
    private final ApiStats apiStats = new ApiStats();
    private final PlayerStatsJobs playerStatsJobs;

    private StandInServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.playerStatsJobs = new PlayerStatsJobs(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the shared server once per JVM (port from -Dstandin.port, else an ephemeral one) and
     * points the app at it by setting the system property fenteria.standin.
     */
    public static synchronized StandInServer ensureStarted() {
        if (shared == null) {
            try {
                shared = new StandInServer(findDataDir(), Integer.getInteger("standin.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty(PROPERTY, shared.baseUrl());
        return shared;
    }

    /** The data folder: -Dstandin.data, else stubs/server/data seen from the repo root or a module. */
    static File findDataDir() {
        String given = System.getProperty("standin.data");
        if (given != null) return new File(given);
        for (String candidate : new String[] {"stubs/server/data", "../stubs/server/data"}) {
            File dir = new File(candidate);
            if (dir.isDirectory()) return dir.getAbsoluteFile();
        }
        throw new IllegalStateException("stubs/server/data not found from " + new File("").getAbsolutePath());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every later request is answered with this HTTP status (0: answer from the data files again). */
    public void failWith(int status) {
        failStatus = status;
    }

    /** Requests whose path contains pathPart are answered ms milliseconds late (null: none). */
    public void slowDown(String pathPart, long ms) {
        slowPath = pathPart;
        slowMs = ms;
    }

    /** The paths asked for so far, as "/HOST/PATH?QUERY". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Stops this server; requests then fail to connect until {@link #ensureStarted()} starts a new one. */
    public static synchronized void stopShared() {
        if (shared != null) {
            shared.server.stop(0);
            shared = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        try {
            String slow = slowPath;
            if (slow != null && path.contains(slow)) {
                try { Thread.sleep(slowMs); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
            if (failStatus != 0) {
                send(exchange, failStatus, "text/plain", ("stand-in answers " + failStatus).getBytes("UTF-8"));
                return;
            }
            String stats = apiStats.answer(path);
            apiStats.record(path, stats != null || resolve(path, query) != null);
            if (stats != null) {
                send(exchange, 200, "application/json; charset=utf-8", stats.getBytes("UTF-8"));
                return;
            }
            byte[] job = playerStatsJobs.answer(path, queryMap(query));
            if (job != null) {
                send(exchange, playerStatsJobs.status, "application/json; charset=utf-8", job);
                return;
            }
            File file = resolve(path, query);
            if (file == null && isImagePath(path)) {
                send(exchange, 200, "image/png", placeholderImage());
                return;
            }
            if (file == null) {
                send(exchange, 404, "text/plain", ("no stand-in data for " + path).getBytes("UTF-8"));
                return;
            }
            send(exchange, 200, contentType(file.getName()), RelativeTimes.fill(Files.readAllBytes(file.toPath())));
        } finally {
            exchange.close();
        }
    }

    File resolve(String path, String query) {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        if (relative.isEmpty() || relative.contains("..")) return null;
        if (relative.endsWith("/") || !relative.contains("/")) {
            relative = (relative.endsWith("/") ? relative : relative + "/") + "index";
        }
        if (query != null) {
            File withQuery = new File(dataDir, relative + "@" + query.replace('/', '_'));
            if (withQuery.isFile()) return withQuery;
        }
        File plain = new File(dataDir, relative);
        return plain.isFile() ? plain : null;
    }

    /** The query's parameters, decoded. */
    private static java.util.Map<String, String> queryMap(String query) throws IOException {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static boolean isImagePath(String path) {
        String lower = path.toLowerCase(java.util.Locale.ROOT);
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".webp");
    }

    private static byte[] placeholder;

    /** The image answered where the data has none for an image path: one solid grey-blue square. */
    static synchronized byte[] placeholderImage() throws IOException {
        if (placeholder == null) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0x607D8B));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    private static String contentType(String name) {
        if (name.contains(".json")) return "application/json; charset=utf-8";
        if (name.contains(".png")) return "image/png";
        if (name.contains(".jpg")) return "image/jpeg";
        if (name.contains(".html") || name.equals("index") || name.startsWith("index@")) return "text/html; charset=utf-8";
        return "text/plain; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in on its own: java standin.StandInServer [port]. */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("standin.port", args[0]);
        StandInServer s = ensureStarted();
        System.out.println("stand-in server at " + s.baseUrl() + " serving " + s.dataDir);
        Thread.currentThread().join();
    }
}
