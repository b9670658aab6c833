package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stats endpoints of the app's developer screen (stats.example, api-server.example,
 * stats-server.example, traffic-stats.example), answered from this stand-in's own requests: when it
 * started, how many requests it answered from its data, the requests per method in the last minute
 * and per minute, hour and day. The stand-in enforces no rate limit, so no limit is ever hit.
 */
final class ApiStats {
    /** The window and the nominal limit reported per method (the stand-in refuses no call). */
    static final long WINDOW_MS = 60_000L;
    static final long NOMINAL_LIMIT = 100L;

    private static final class Call {
        final long time;
        final String host;
        final String method;
        final boolean answered;

        Call(long time, String host, String method, boolean answered) {
            this.time = time;
            this.host = host;
            this.method = method;
            this.answered = answered;
        }
    }

    private final long startedAt = System.currentTimeMillis();
    private final List<Call> calls = new ArrayList<>();

    /** Notes a request for /HOST/PATH and whether the stand-in had data for it. */
    synchronized void record(String path, boolean answered) {
        String[] parts = path.startsWith("/") ? path.substring(1).split("/") : path.split("/");
        String host = parts.length > 0 ? parts[0] : "";
        String method = parts.length > 1 ? parts[parts.length - 1] : "";
        calls.add(new Call(System.currentTimeMillis(), host, method, answered));
    }

    /** The JSON answer for a stats endpoint, or null when the path is none of them. */
    synchronized String answer(String path) {
        switch (path) {
            case "/stats.example/api3/get-start-up-ts":
                return "{\"timestamp\":" + startedAt + "}";
            case "/stats.example/api3/get-league-hit-rate": {
                long hits = 0;
                for (Call c : calls) if (c.answered) hits++;
                return "{\"hits\":" + hits + ",\"total\":" + calls.size() + "}";
            }
            case "/api-server.example/api3/get-rate-limit-status":
                return rateLimitStatus(System.currentTimeMillis());
            case "/stats-server.example/api3/get-rate-limit-hit-stats":
                return "{}";
            case "/traffic-stats.example/api3/get-traffic-stats": {
                long now = System.currentTimeMillis();
                return "{\"trafficByMin\":" + buckets(now, 60_000L) + ",\"trafficByHour\":" + buckets(now, 3_600_000L)
                        + ",\"trafficByDay\":" + buckets(now, 86_400_000L) + "}";
            }
            default:
                return null;
        }
    }

    /** "method_host" to its calls in the last minute. */
    private String rateLimitStatus(long now) {
        Map<String, Long> counts = new TreeMap<>();
        for (Call c : calls) {
            String key = c.method + "_" + c.host;
            long inWindow = now - c.time < WINDOW_MS ? 1 : 0;
            counts.merge(key, inWindow, Long::sum);
        }
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Long> e : counts.entrySet()) {
            if (out.length() > 1) out.append(',');
            out.append(quote(e.getKey())).append(":{\"rate\":{\"count\":").append(e.getValue())
                    .append(",\"limit\":").append(NOMINAL_LIMIT).append(",\"duration\":").append(WINDOW_MS).append("}}");
        }
        return out.append('}').toString();
    }

    /** The calls per span of spanMs (newest first), each with its calls per endpoint (host/method). */
    private String buckets(long now, long spanMs) {
        TreeMap<Long, Map<String, Long>> byStart = new TreeMap<>();
        for (Call c : calls) {
            long start = c.time - c.time % spanMs;
            byStart.computeIfAbsent(start, k -> new TreeMap<>()).merge(c.host + "/" + c.method, 1L, Long::sum);
        }
        StringBuilder out = new StringBuilder("[");
        for (Map.Entry<Long, Map<String, Long>> bucket : byStart.descendingMap().entrySet()) {
            long total = 0;
            StringBuilder endpoints = new StringBuilder("{");
            for (Map.Entry<String, Long> e : bucket.getValue().entrySet()) {
                total += e.getValue();
                if (endpoints.length() > 1) endpoints.append(',');
                endpoints.append(quote(e.getKey())).append(':').append(e.getValue());
            }
            if (out.length() > 1) out.append(',');
            out.append("{\"timestamp\":").append(bucket.getKey()).append(",\"calls\":").append(total)
                    .append(",\"endpoints\":").append(endpoints).append("}}");
        }
        return out.append(']').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
