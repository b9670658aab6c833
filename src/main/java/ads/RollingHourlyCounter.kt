package ads

import android.content.SharedPreferences
import app.ui3.DensityUtils
import com.dormetec.fenteria.aaa.AaaManager

/**
 * Counts ad impressions per wall-clock hour in a 48-slot ring and restores its state from prefs
 * key "aaaa_cccc" on construction.
 */
internal class RollingHourlyCounter(@JvmField val prefs: SharedPreferences) {
    private companion object {
        private const val BUCKET_LIMIT = 48
    }

    // the idx of the most recently recorded hour stored in the circular buffer
    @JvmField
    var head: Int = 0 // initially points at a zero-record

    // circular buffer of ad impression per hour counts
    // buckets[i] corresponds to the ad count of the hour `lastHour - (head - i)`
    @JvmField
    val buckets = IntArray(BUCKET_LIMIT)

    // epoch hours (by epoch millis / 3_600_000)
    @JvmField
    var lastHour: Long = System.currentTimeMillis() / 3_600_000

    init {
        val s = prefs.getString("aaaa_cccc", "")
        if (!s.isNullOrBlank()) {
            val data = DensityUtils.jsonParser()
                .adapter(AaaManager.AdTrackerData::class.java)
                .fromJson(s)
            if (data != null) {
                data.circularBuffer?.let { saved ->
                    if (saved.size == BUCKET_LIMIT) {
                        for (i in 0 until BUCKET_LIMIT) buckets[i] = saved[i]
                    }
                }
                data.lastTime?.let { lastHour = it.toLong() }
                data.curIndex?.let { head = it.toInt() }

                // Roll forward first, so hours that passed while the app was closed are cleared
                // before anything reads the buckets.
                this.advanceToNow() // lastHour corrections due to wall time passing
                DensityUtils.jsonParser()
                    .adapter(IntArray::class.java)
                    .toJson(buckets)
                sumLast24Hours()
            }
        }
    }

    /**
     * Returns the ad impression count in the last 24 hours.
     * Rolls the circular buffer to the current hour as needed.
     */
    fun sumLast24Hours(): Int {
        advanceToNow()

        // Sum up the last 24 hours of data
        var i = head
        var total = 0
        // Walks back 24 slots from head and wraps below 0. For example, head 3 reads slots 3..0,
        // then 47..28.
        for (offset in 0 until 24L) {
            total += buckets[i]
            i--
            if (i == -1) i = buckets.size - 1
        }

        return total
    }

    fun advanceToNow() {
        val nowHour = System.currentTimeMillis() / 3_600_000
        // If the clock moved backwards or stayed in the same hour, the buckets and lastHour are
        // left unchanged.
        if (nowHour > lastHour) {
            val diff = nowHour - lastHour
            // With a gap longer than the ring, every bucket is older than 48 hours. A gap of
            // exactly 48 also clears everything, through the loop.
            if (diff > buckets.size) {
                // we've been idle for too long. Everything has expired
                head = 0
                buckets.indices.forEach { buckets[it] = 0 }
            } else {
                // shift index forward and clear out the newly recycled buckets as needed
                for (offset in 0 until diff) {
                    // For example, head 47 with diff 2 moves to 0 and then 1, zeroing both slots.
                    head = (head + 1) % buckets.size
                    buckets[head] = 0
                }
            }

            lastHour = nowHour
        }
    }
}
