package app.fetch

import download.ApiClient
import C4.i_2
import C8.g_2
import android.widget.AutoCompleteTextView
import com.dormetec.fenteria.player.InfographicApi
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.util.network.HttpStatusException
import app.state.LevelState
import r9.f_2
import r9.u_2
import r9.w_2
import r9.z_2
import java.util.Objects

/**
 * Holds two unrelated jobs chosen by variant. Variant 0 needs subject as a String, extra as a
 * Region and owner as an InfographicApi. Any other variant needs subject as an
 * AutoCompleteTextView and owner as a LevelState. A mismatched type fails its cast.
 */
class StatsRunTask(
    @JvmField val subject: Any?,
    @JvmField val number: Int,
    @JvmField val extra: Any?,
    @JvmField val owner: Any?,
    @JvmField val variant: Int
) : N7.a_2<Any?> {
    override fun d(): Any? {
        when (variant) {
            0 -> {
                // Schedules a stats run for the player and parses the server's answer
                val puuid = subject as String
                val region = extra as Region
                // number is sent as the year parameter. For example, 2023 becomes year=2023.
                val url = String.format(
                    "https://stats.example/api3/player-stats/schedule-run/by-puuid?puuid=%s&year=%s&region=%s",
                    puuid, number.toString(), region.name
                )
                val builder = i_2()
                builder.K(url)
                builder.B(
                    "accept-language",
                    "en-US,en;q=0.9,es-ES;q=0.8,es-US;q=0.7,es;q=0.6,ja-JP;q=0.5,ja;q=0.4,be-BY;q=0.3,be;q=0.2,ru-RU;q=0.1,ru;q=0.1"
                )
                builder.m(f_2.n)
                builder.B("Cache-Control", "no-cache, no-store")

                // Empty POST body
                val bytes = "".toByteArray(e9.a_2.a)
                val length = bytes.size
                s9.b_2.c(bytes.size.toLong(), 0L, length.toLong())
                val requestBody = g_2()
                requestBody.d = null
                requestBody.a = length
                requestBody.c = bytes
                requestBody.b = 0
                builder.E("POST", requestBody)

                val request: u_2 = builder.l()
                val response: w_2 = ApiClient.httpClient.a(request).f()
                // Any non-success status becomes a failure that carries the code, the url and the
                // error body. A success with no body throws from requireNotNull.
                val result: Result<String> = if (response.g()) {
                    val responseBody: z_2 = requireNotNull(response.K)
                    Result.success(responseBody.h())
                } else {
                    val code = response.x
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
                // The owner is cast before the error check, so a wrong owner type throws even when
                // the request failed.
                val api = owner as InfographicApi

                if (ex != null) {
                    return InfographicApi.toFailure(ex)
                }

                // The failure branch already returned, so result holds a string here.
                val body = result.getOrNull()!!

                return Result.success(
                    api.jsonParser.a(InfographicApi.SchedulePlayerStatsRunResult::class.java).b(body)
                )
            }
            else -> {
                val view = subject as AutoCompleteTextView
                Objects.toString(view.adapter.getItem(number))
                val adapter = view.adapter
                // Item for the current level, clamped to the first entry
                val index = (owner as LevelState).level - 1
                // Level 3 gives index 2, and level 0 or below gives index 0. There is no upper
                // clamp, so a level past the item count is passed on unchanged.
                val text = adapter.getItem(if (index < 0) 0 else index).toString()
                // Text is only set when it differs, and the false argument keeps
                // AutoCompleteTextView from filtering or showing its dropdown.
                if (text != view.text.toString()) {
                    view.setText(text, false)
                }
                return A7.f_2.a
            }
        }
    }

}
