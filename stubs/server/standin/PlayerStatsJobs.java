package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The player-stats runs (the summoner infographics list): a run of one player's year is scheduled,
 * polled until done and then its stats are served. A run reads the player's games from
 * data/stats.example/games/PUUID.json ([{year, queueId, championId, win, kills, deaths, assists,
 * pentaKills}], no file: no games) and adds up the games of its year per queue and champion, a
 * third of them each time its status is asked for: its first status is queued, then running
 * (games read so far of the year's games), then complete. The player's stats by puuid are then the
 * data file's entries with the run's entries in place of those of the same year and queue. A player
 * has one run at a time: scheduling another while one is in progress answers 429 with the API's
 * error body.
 */
final class PlayerStatsJobs {

    private static final String SCHEDULE = "/stats.example/api3/player-stats/schedule-run/by-puuid";
    private static final String STATUS = "/app-backend.example/api3/player-stats/job-status";
    private static final String STATUS_BY_PUUID = "/app-backend.example/api3/player-stats/job-status-by-puuid";
    private static final String STATS_BY_PUUID = "/api.example/api3/player-stats/by-puuid";

    private static final class Job {
        final long id;
        final String puuid;
        final int year;
        final List<JsonObject> games = new ArrayList<>();
        boolean started;
        int read;
        long completedAt;

        Job(long id, String puuid, int year) {
            this.id = id;
            this.puuid = puuid;
            this.year = year;
        }
    }

    private final File dataDir;
    private final Map<Long, Job> jobs = new LinkedHashMap<>();
    /** puuid to the entries its finished runs made, keyed by "year-queueId". */
    private final Map<String, Map<String, JsonObject>> results = new LinkedHashMap<>();
    private long nextId = 1;

    PlayerStatsJobs(File dataDir) {
        this.dataDir = dataDir;
    }

    /** The HTTP status of the last answer (200, or 429 for a refused run). */
    int status = 200;

    /** The answer to a request of these paths, or null for any other path. */
    synchronized byte[] answer(String path, Map<String, String> query) throws IOException {
        status = 200;
        switch (path) {
            case SCHEDULE: return schedule(query.get("puuid"), Integer.parseInt(query.get("year")));
            case STATUS: {
                Job job = jobs.get(Long.parseLong(query.get("jobId")));
                return utf8(job == null ? "null" : status(job));
            }
            case STATUS_BY_PUUID: {
                Job latest = null;
                for (Job job : jobs.values()) if (job.puuid.equals(query.get("puuid"))) latest = job;
                // Only a run still in progress is the player's job.
                return utf8(latest == null || latest.completedAt != 0 ? "null" : status(latest));
            }
            case STATS_BY_PUUID: return stats(query.get("puuid"));
            default: return null;
        }
    }

    private byte[] schedule(String puuid, int year) throws IOException {
        for (Job running : jobs.values()) {
            if (running.puuid.equals(puuid) && running.completedAt == 0) {
                status = 429;
                return utf8("{\"readableError\":\"A run of this player is in progress\",\"suggestedTimeout\":60}");
            }
        }
        Job job = new Job(nextId++, puuid, year);
        File file = new File(dataDir, "stats.example/games/" + puuid + ".json");
        if (file.isFile()) {
            for (JsonElement game : JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (game.getAsJsonObject().get("year").getAsInt() == year) job.games.add(game.getAsJsonObject());
            }
        }
        jobs.put(job.id, job);
        return utf8("{\"jobId\":" + job.id + "}");
    }

    /** The job's status now; asking moves the run on. */
    private String status(Job job) {
        if (!job.started) {
            job.started = true;
            return "{\"status\":\"queued\",\"jobId\":" + job.id + ",\"position\":1}";
        }
        if (job.completedAt == 0 && job.read < job.games.size()) {
            job.read = Math.min(job.games.size(), job.read + Math.max(1, (job.games.size() + 2) / 3));
            return "{\"status\":\"running\",\"jobId\":" + job.id + ",\"progress\":" + job.read + ",\"maxProgress\":" + job.games.size() + "}";
        }
        if (job.completedAt == 0) finish(job);
        return "{\"status\":\"complete\",\"jobId\":" + job.id + ",\"completionTimeMs\":" + job.completedAt + ",\"didError\":false}";
    }

    /** Adds up the run's games per queue and champion into the player's stats of that year. */
    private void finish(Job job) {
        job.completedAt = System.currentTimeMillis();
        Map<Integer, Map<String, JsonObject>> byQueue = new LinkedHashMap<>();
        for (JsonObject game : job.games) {
            Map<String, JsonObject> champions = byQueue.computeIfAbsent(game.get("queueId").getAsInt(), q -> new LinkedHashMap<>());
            JsonObject stats = champions.computeIfAbsent(game.get("championId").getAsString(), c -> newStats());
            boolean win = game.get("win").getAsBoolean();
            add(stats, "count", 1);
            add(stats, win ? "wins" : "losses", 1);
            for (String key : new String[] {"kills", "deaths", "assists", "pentaKills"}) add(stats, key, game.get(key).getAsLong());
        }
        SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, JsonObject> entries = results.computeIfAbsent(job.puuid, p -> new LinkedHashMap<>());
        for (Map.Entry<Integer, Map<String, JsonObject>> queue : byQueue.entrySet()) {
            JsonObject byChampion = new JsonObject();
            for (Map.Entry<String, JsonObject> champion : queue.getValue().entrySet()) byChampion.add(champion.getKey(), champion.getValue());
            JsonObject playerStats = new JsonObject();
            playerStats.add("statsByChampion", byChampion);
            JsonObject stats = new JsonObject();
            stats.addProperty("id", "ps-" + job.year + "-" + queue.getKey());
            stats.addProperty("year", job.year);
            stats.addProperty("queueId", queue.getKey());
            stats.addProperty("seasonId", job.year - 2010);
            stats.add("playerStats", playerStats);
            JsonObject entry = new JsonObject();
            entry.add("stats", stats);
            entry.addProperty("modifiedTs", rfc3339.format(new Date(job.completedAt)));
            entries.put(job.year + "-" + queue.getKey(), entry);
        }
    }

    private static JsonObject newStats() {
        JsonObject stats = new JsonObject();
        for (String key : new String[] {"count", "wins", "losses", "ties", "kills", "deaths", "assists", "pentaKills"}) stats.addProperty(key, 0);
        return stats;
    }

    private static void add(JsonObject stats, String key, long value) {
        stats.addProperty(key, stats.get(key).getAsLong() + value);
    }

    /** The data file's entries of the player, with the finished runs' entries in their place; null (the file answers) before any run. */
    private byte[] stats(String puuid) throws IOException {
        Map<String, JsonObject> made = results.get(puuid);
        if (made == null) return null;
        JsonArray data = new JsonArray();
        File file = new File(dataDir, "api.example/api3/player-stats/by-puuid@puuid=" + puuid);
        if (file.isFile()) {
            JsonObject given = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement entry : given.getAsJsonArray("data")) {
                JsonObject stats = entry.getAsJsonObject().getAsJsonObject("stats");
                if (!made.containsKey(stats.get("year").getAsInt() + "-" + stats.get("queueId").getAsInt())) data.add(entry);
            }
        }
        for (JsonObject entry : made.values()) data.add(entry);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return utf8(new Gson().toJson(answer));
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
