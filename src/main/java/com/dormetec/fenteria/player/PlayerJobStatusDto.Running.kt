package com.dormetec.fenteria.player

import com.squareup.moshi.JsonClass
import app.fetch.IdProvider

/**
 * Constructor order is progress, jobId, maxProgress, so positional calls must follow it.
 */
@JsonClass(generateAdapter = true)
data class `PlayerJobStatusDto$Running`(
        val progress: Int,
        override val jobId: Long,
        val maxProgress: Int
) : IdProvider {
    // Hash and text take jobId first, unlike the constructor order.
    override fun hashCode(): Int = (jobId.hashCode() * 31 + progress) * 31 + maxProgress

    override fun toString(): String =
        "Running(jobId=$jobId, progress=$progress, maxProgress=$maxProgress)"
}
