/*
 * Counts each ad request in per-second buckets. When six or more requests fall within the last ten
 * seconds, it records a Crashlytics exception, stores a cooldown time one day ahead in preferences
 * and hides the ad container. Every call, throttled or not, then starts a new thread that runs a
 * click-log task with the bounds and size.
 */
package com.dormetec.fenteria.aaa

import ads.AdContainerController
import ads.ClickLogTask
import android.graphics.Rect
import app.settings.AppPreferences
import app.ui4.ClicksBucket
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class AdRequestThrottle(
    private val controller: AdContainerController
) : Function3<Int, Int, Rect?, Unit> {
    override fun invoke(width: Int, height: Int, bounds: Rect?) {

        // Count this request in the bucket of the current second, keeping the last 60 buckets
        val currentSecond = System.currentTimeMillis() / 1000
        val buckets = controller.clickBuckets
        // Buckets are appended in time order, so only the last one can hold the current second.
        if (buckets.size > 0 && buckets.last.tss == currentSecond) {
            buckets.last.clicks++
        } else {
            buckets.addLast(ClicksBucket(currentSecond))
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
            // The scan runs newest-first, so the first bucket ten or more seconds old ends it; at
            // now=100, a bucket at 90 is excluded and one at 91 counts.
            if (now - bucket.tss >= 10L) {
                break
            }
            recentRequests += bucket.clicks.toLong()
        }

        if (recentRequests >= 6L) {
            FirebaseCrashlytics.getInstance().recordException(AdFailedToLoadException("S"))
            // 24 * 60 * 60 * 1000L is one day in milliseconds.
            val cooldownUntil = System.currentTimeMillis() + 24 * 60 * 60 * 1000L
            AppPreferences.preferences
                .edit()
                .putLong("aaaa_bbbb", cooldownUntil)
                .apply()
            controller.setVisible(false)
        }

        Thread(ClickLogTask(bounds, width, height, controller, 0)).start()
    }
}
