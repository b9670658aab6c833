package com.dormetec.fenteria.dev

/**
 * What the stats server's endpoints answer (JSON read by the dev/website_adapter adapters):
 * /get-rate-limit-status a map of "method_region" to ApiMethodStats, /get-rate-limit-hit-stats a
 * map of "method_region" to its LimitHitEvents, /get-start-up-ts a StartUpTime,
 * /get-league-hit-rate a CacheHitRate and /get-traffic-stats a TrafficStats.
 */
class ApiMethodStats(val rate: RateCounter = RateCounter()) {
    /** [count] calls of [limit] allowed within the last [duration] ms. */
    class RateCounter(val count: Long = 0, val limit: Long = 0, val duration: Long = 0)
}

/** One time a method ran into its rate limit. */
class LimitHitEvent

/** When the server started (ms since the epoch). */
class StartUpTime(val timestamp: Long = 0)

/** How many of the league requests were answered from the cache. */
class CacheHitRate(val hits: Long = 0, val total: Long = 0)

/** Calls per minute, hour and day, newest first. */
class TrafficStats(
    val trafficByMin: List<TrafficBucket> = emptyList(),
    val trafficByHour: List<TrafficBucket> = emptyList(),
    val trafficByDay: List<TrafficBucket> = emptyList(),
) {
    /** The calls made in the span starting at [timestamp] (ms), per endpoint. */
    class TrafficBucket(val timestamp: Long = 0, val calls: Long = 0, val endpoints: Map<String, Long> = emptyMap())
}
