package com.dormetec.fenteria.player

import com.squareup.moshi.JsonClass
import app.fetch.IdProvider

/**
 * Waiting job; position may be null or absent, jobId may not.
 */
@JsonClass(generateAdapter = true)
data class `PlayerJobStatusDto$Queued`(
        override val jobId: Long,
        val position: Int?
) : IdProvider {
    // Prints the nested class name without its outer class.
    override fun toString(): String = "Queued(jobId=$jobId, position=$position)"
}
