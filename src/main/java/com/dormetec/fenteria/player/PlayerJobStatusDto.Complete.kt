package com.dormetec.fenteria.player

import com.squareup.moshi.JsonClass
import app.fetch.IdProvider

/**
 * Finished job with its completion time and error flag; all three fields must be present and
 * non-null in JSON.
 */
@JsonClass(generateAdapter = true)
data class `PlayerJobStatusDto$Complete`(
        override val jobId: Long,
        val completionTimeMs: Long,
        val didError: Boolean
) : IdProvider {
    // Prints the nested class name without its outer class.
    override fun toString(): String =
        "Complete(jobId=$jobId, completionTimeMs=$completionTimeMs, didError=$didError)"
}
