package com.dormetec.fenteria.aaa

import ads.AdLoader
import android.graphics.Rect
import prefs.AdPreferences
import requests.RequestSecond

internal class AdRequestThrottle(
    private val controller: AdViewContainerController
) : Function3<Int, Int, Rect, Unit> {
    override fun invoke(width: Int, height: Int, bounds: Rect) {
        val limiter = controller.rateLimiter

        // Count this request in the bucket of the current second, keeping the last 60 buckets
        val currentSecond = System.currentTimeMillis() / 1000
        val buckets = limiter.buckets
        // The size check guards reading last on an empty deque.
        if (buckets.size > 0 && buckets.last.second == currentSecond) {
            buckets.last.count++
        } else {
            buckets.addLast(RequestSecond(currentSecond))
        }
        while (buckets.size > 60) {
            buckets.removeFirst()
        }

        // Sum the requests made within the last 10 seconds, newest bucket first
        val now = System.currentTimeMillis() / 1000
        var recentRequests = 0L
        val iterator = buckets.descendingIterator()
        while (iterator.hasNext()) {
            val bucket = iterator.next()
            // Buckets run oldest to newest, so the first one 10 or more seconds old ends the scan;
            // with now=100, seconds 91 to 100 count.
            if (now - bucket.second >= 10L) {
                break
            }
            recentRequests += bucket.count.toLong()
        }

        // Six or more requests in that window store a cooldown 24 hours (86,400,000 ms) ahead and
        // hide ads.
        if (recentRequests >= 6L) {
            fc.d_2.a().c(AdFailedToLoadException("S"))
            val cooldownUntil = System.currentTimeMillis() + 24 * 60 * 60 * 1000L
            AdPreferences.preferences
                .edit()
                .putLong("aaaa_bbbb", cooldownUntil)
                .apply()
            controller.updateAdsVisibility(false)
        }

        val adLoader = AdLoader(bounds, width, height, controller)
        Thread(adLoader).start()
    }
}
