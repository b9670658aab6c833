/*
 * Pairs a job id with a puuid in one immutable value.
 */
package app.fenteria.observers

data class JobInfoLite(
        val jobId: Long,
        val puuid: String
)
