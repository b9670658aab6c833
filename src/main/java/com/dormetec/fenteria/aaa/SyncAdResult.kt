package com.dormetec.fenteria.aaa

import com.squareup.moshi.JsonClass

/**
 * [a] is one of the AD_STATUS_* values; [b] is an offset in milliseconds from the sync time.
 */
@JsonClass(generateAdapter = true)
data class SyncAdResult(
    val a: Int?,
    val b: Long?,
) {
    companion object {
        /**
         * HALT also stands in when a sync returns no result. Only HALT with a positive offset
         * stores a resume time.
         */
        const val AD_STATUS_HALT = 0

        const val AD_STATUS_SHOW_SMART_BANNER = 1

        const val AD_STATUS_SHOW_NATIVE = 2

        const val AD_STATUS_SHOW_BANNER = 3

        const val AD_STATUS_SHOW_ADAPTIVE_BANNER = 4

        const val AD_STATUS_SHOW_INTERSTITIALS = 5

        const val AD_STATUS_SHOW_INTERSTITIALS_AND_ADAPTIVE_BANNER = 6
    }
}
