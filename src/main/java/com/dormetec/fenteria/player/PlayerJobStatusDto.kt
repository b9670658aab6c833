package com.dormetec.fenteria.player

import com.squareup.moshi.JsonClass
import app.fetch.IdProvider

/**
 * A player-stats job's status as the server reports it ("status": queued, running or complete).
 */
sealed class PlayerJobStatusDto : IdProvider {
    abstract val jobId: Long

    override fun getId(): Long = jobId

    /**
     * Finished job with its completion time and error flag; all three fields must be present and
     * non-null in JSON.
     */
    @JsonClass(generateAdapter = true)
    data class Complete(
            override val jobId: Long,
            val completionTimeMs: Long,
            val didError: Boolean
    ) : PlayerJobStatusDto() {
        // Prints the nested class name without its outer class.
        override fun toString(): String =
            "Complete(jobId=$jobId, completionTimeMs=$completionTimeMs, didError=$didError)"
    }

    /**
     * Waiting job; position may be null or absent, jobId may not.
     */
    @JsonClass(generateAdapter = true)
    data class Queued(
            override val jobId: Long,
            val position: Int?
    ) : PlayerJobStatusDto() {
        // Prints the nested class name without its outer class.
        override fun toString(): String = "Queued(jobId=$jobId, position=$position)"
    }

    /**
     * Constructor order is progress, jobId, maxProgress, so positional calls must follow it.
     */
    @JsonClass(generateAdapter = true)
    data class Running(
            val progress: Int,
            override val jobId: Long,
            val maxProgress: Int
    ) : PlayerJobStatusDto() {
        // Hash and text take jobId first, unlike the constructor order.
        override fun hashCode(): Int = (jobId.hashCode() * 31 + progress) * 31 + maxProgress

        override fun toString(): String =
            "Running(jobId=$jobId, progress=$progress, maxProgress=$maxProgress)"
    }
}
