/*
 * Runs three player-stats requests on the IO dispatcher and exposes their outcomes as typed
 * Results. Each public suspend function builds a task object from the app.fetch package, passes it
 * this instance, invokes it, and casts its untyped result to the expected Result type. The
 * companion's mapError turns a thrown error into a failed Result, rebuilding HTTP status errors
 * that carry a JSON body as RateLimitError or UnknownError.
 */
package com.dormetec.fenteria.player

import android.util.Log
import com.dormetec.fenteria.custom_api.ErrorResponse.ApiError
import com.dormetec.fenteria.custom_api.ErrorResponse.RateLimitError
import com.dormetec.fenteria.custom_api.ErrorResponse.UnknownError
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.util.network.HttpStatusException
import com.squareup.moshi.Moshi
import app.fetch.DispatchTask
import app.fetch.ResultFetchTask
import app.fetch.StatsRunTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonClass
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class InfographicApi(
    val moshi: Moshi,
) {

    companion object {
        private const val TAG = "InfographicApi"
        /**
         * Status code that selects RateLimitError in mapError; every other code that comes with a
         * JSON body becomes UnknownError.
         */
        private const val RATE_LIMIT_CODE = 1000

        /**
         * Always returns a failure and logs every error. Example: statusCode 1000 with body
         * {"suggestedTimeout":30} yields RateLimitError(30), and a missing key gives a timeout of
         * 0. statusCode 500 with {"readableError":"busy"} yields UnknownError("[500] busy").
         * Non-HTTP errors are also recorded to Crashlytics and then returned unchanged.
         */
        fun mapError(error: Throwable): Result<Nothing> {
            Log.e(TAG, "", error)
            if (error is HttpStatusException) {
                val response = error.response
                if (response != null) {
                    // If the response body is not a JSON object, the original error is the failure.
                    val body = try {
                        JSONObject(response)
                    } catch (e: JSONException) {
                        return Result.failure(error)
                    }
                    val code = error.statusCode
                    val errorResponse: ApiError = when (code) {
                        RATE_LIMIT_CODE -> RateLimitError(body.optLong("suggestedTimeout"))
                        else -> UnknownError("[$code] ${body.optString("readableError")}")
                    }
                    return Result.failure(errorResponse)
                }
            } else {
                // HTTP status errors without a response body are not reported
                FirebaseCrashlytics.getInstance().recordException(error)
            }
            return Result.failure(error)
        }
    }

    /**
     * The cast does not check the type argument at runtime, so a payload of another type fails
     * only where it is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchJobStatus(jobId: Long): Result<PlayerJobStatusDto?> =
        withContext(Dispatchers.IO) { ResultFetchTask(jobId, this@InfographicApi)() as Result<PlayerJobStatusDto?> }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchJobStatusByPuuid(puuid: String): Result<PlayerJobStatusDto?> =
        withContext(Dispatchers.IO) { DispatchTask(puuid, 0, this@InfographicApi)() as Result<PlayerJobStatusDto?> }

    /**
     * StatsRunTask takes queueId before region, unlike the parameter order of this function.
     */
    suspend fun schedulePlayerStatsRun(
        playerName: String,
        region: Region,
        queueId: Int,
    ): Result<SchedulePlayerStatsRunResult?> =
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO) { StatsRunTask(playerName, queueId, region, this@InfographicApi, 0)() as Result<SchedulePlayerStatsRunResult?> }

    @JsonClass(generateAdapter = true)
    data class SchedulePlayerStatsRunResult(
            val jobId: Long
    ) {
        // Prints the nested class name without its outer class.
        override fun toString(): String = "SchedulePlayerStatsRunResult(jobId=$jobId)"
    }
}
