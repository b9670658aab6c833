/*
 * Turns a Throwable into a message string for the user. Adapter and network exceptions map to
 * error codes, whose string resources come from WebsiteAdapterLoader. A rate-limit API error gets
 * a formatted wait time, and anything unmatched gets the generic unknown-error text. The type
 * checks run in order, so the first match wins.
 */
package app.ui3

import android.content.Context
import com.dormetec.fenteria.R
import com.dormetec.fenteria.custom_api.ErrorResponse
import com.dormetec.fenteria.scrape.UnsupportedServerVersionException
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.threeten.bp.Duration

fun describeError(context: Context, exception: Throwable): String {
    val stringId: Int
    if (exception is WebsiteAdapterException) {
        stringId = WebsiteAdapterLoader.errorMessageRes(exception.errorCode)
    } else if (exception is SocketTimeoutException) {
        stringId = WebsiteAdapterLoader.errorMessageRes(WebsiteAdapter.NETWORK_TIMEOUT_ERROR)
    } else if (exception is UnknownHostException) {
        stringId = WebsiteAdapterLoader.errorMessageRes(WebsiteAdapter.NETWORK_ERROR)
    } else if (exception is IOException) {
        stringId = WebsiteAdapterLoader.errorMessageRes(WebsiteAdapter.UNKNOWN_ERROR)
    } else if (exception is UnsupportedServerVersionException) {
        stringId = WebsiteAdapterLoader.errorMessageRes(WebsiteAdapter.UNSUPPORTED_VERSION_ERROR)
    } else if (exception is ErrorResponse.ApiError) {
        stringId = when (exception) {
            is ErrorResponse.RateLimitError -> {
                // suggestedTimeout is read as milliseconds. For example, 90061000 ms is 90061 s,
                // which gives "1 days 1h 1m 1s". Days and hours are left out when zero, but
                // minutes and seconds always appear, so 45000 ms gives "0m 45s".
                val remaining = Duration.ofMillis(exception.suggestedTimeout)
                val timeStr = buildString {
                    val days = remaining.seconds / 86400
                    if (days > 0) {
                        append(days)
                        append(" days ")
                    }
                    val hours = ((remaining.seconds / 3600) % 24).toInt()
                    if (hours > 0) {
                        append(hours)
                        append("h ")
                    }
                    append(((remaining.seconds / 60) % 60).toInt())
                    append("m ")
                    append((remaining.seconds % 60).toInt())
                    append("s")
                }
                // Returns here with the wait time filled into the rate-limit string, bypassing the
                // shared lookup at the end.
                return context.getString(R.string.error_ratelimit, timeStr)
            }
            is ErrorResponse.UnknownError -> R.string.error_unknown_message
        }
    } else {
        stringId = R.string.error_unknown_message
    }

    return context.getString(stringId)
}
