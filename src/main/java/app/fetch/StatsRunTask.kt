/*
 * A function object whose variant picks its behaviour. Variant 0 sends a synchronous POST that
 * schedules a stats run for a puuid, with number as the year and the region's name. It returns
 * either InfographicApi.mapError of the failure or Result.success of the Moshi-parsed
 * SchedulePlayerStatsRunResult. The fields are untyped and cast inside invoke, so variant 0 needs
 * subject to be a String, extra a Region and owner an InfographicApi.
 */
package app.fetch

import download.ApiClient
import android.widget.AutoCompleteTextView
import com.dormetec.fenteria.player.InfographicApi
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.util.network.HttpStatusException
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.Objects

class StatsRunTask(
    @JvmField val subject: Any?,
    @JvmField val number: Int,
    @JvmField val extra: Any?,
    @JvmField val owner: Any?,
    @JvmField val variant: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Only variant 0 does work, and every other value returns Unit.
        when (variant) {
            0 -> {
                // Schedules a stats run for the player and parses the server's answer
                val puuid = subject as String
                val region = extra as Region
                val url = String.format(
                    "https://stats.example/api3/player-stats/schedule-run/by-puuid?puuid=%s&year=%s&region=%s",
                    puuid, number.toString(), region.name
                )
                val builder = Request.Builder()
                builder.url(url)
                builder.header(
                    "accept-language",
                    "en-US,en;q=0.9,es-ES;q=0.8,es-US;q=0.7,es;q=0.6,ja-JP;q=0.5,ja;q=0.4,be-BY;q=0.3,be;q=0.2,ru-RU;q=0.1,ru;q=0.1"
                )
                // FORCE_NETWORK together with the no-cache header keeps OkHttp from answering from
                // its cache.
                builder.cacheControl(CacheControl.FORCE_NETWORK)
                builder.header("Cache-Control", "no-cache, no-store")

                // Empty POST body
                val bytes = "".toByteArray(Charsets.UTF_8)
                val length = bytes.size
                // OkHttp rejects a POST without a body, so a zero-length body with a null media
                // type is supplied.
                val requestBody = bytes.toRequestBody(null, 0, length)
                builder.method("POST", requestBody)

                val request: Request = builder.build()
                // execute() blocks the calling thread. An IOException it throws propagates to the
                // caller instead of passing through mapError.
                val response: Response = ApiClient.httpClient.newCall(request).execute()
                // Any 2xx status yields the body text. A 404, for example, becomes an
                // HttpStatusException with the message "Response was not 200. Response code: 404",
                // the url and the body from ApiClient.readBody.
                val result: Result<String> = if (response.isSuccessful) {
                    val responseBody: ResponseBody = requireNotNull(response.body)
                    Result.success(responseBody.string())
                } else {
                    val code = response.code
                    Result.failure(
                        HttpStatusException(
                            "Response was not 200. Response code: $code",
                            code,
                            url,
                            ApiClient.readBody(response)
                        )
                    )
                }

                val ex = result.exceptionOrNull()
                val api = owner as InfographicApi

                if (ex != null) {
                    // The failure is returned as whatever mapError produces, not wrapped in
                    // Result.success.
                    return InfographicApi.mapError(ex)
                }

                // Cannot be null here, because the success branch always holds the body string.
                val body = result.getOrNull()!!

                // The adapter returns null for a JSON null body, which yields
                // Result.success(null).
                return Result.success(
                    api.moshi.adapter(InfographicApi.SchedulePlayerStatsRunResult::class.java).fromJson(body)
                )
            }
            // The other variant waits in StatsRunTaskOtherCases.kt (not built).
            else -> return Unit
        }
    }

}
