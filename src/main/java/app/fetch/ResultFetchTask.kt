/*
 * Fetches the player job status for userId and parses it with the player's Moshi adapter into a
 * kotlin Result. Transport failures go through InfographicApi.mapError.
 */
package app.fetch

import com.dormetec.fenteria.player.InfographicApi
import com.dormetec.fenteria.player.PlayerJobStatusDto
import download.ApiClient
import network.HttpUtils

/** 请求并解析数据，失败时以 Result.Failure 回报。 */
class ResultFetchTask(
    @JvmField val userId: Long,
    @JvmField val player: InfographicApi,
) : () -> Any? {

    override fun invoke(): Any? {
        val args = arrayOf<Any?>(userId.toString())
        // userId is formatted as a decimal string into the player URL template.
        val response = HttpUtils.fetchResult(String.format(ApiClient.playerUrlTemplate, *args), false)
        val throwable = response.exceptionOrNull()
        val player = this.player
        val result: Result<Any?>
        // A null throwable counts as success and the response is read as the body.
        if (throwable == null) {
            val body = response.getOrThrow()
            result = try {
                // A body that parses to null gives success(null). Any exception thrown while
                // parsing becomes a failure.
                val parsed = player.moshi.adapter(PlayerJobStatusDto::class.java).fromJson(body)
                Result.success(parsed)
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            result = InfographicApi.mapError(throwable)
        }
        return result
    }
}
