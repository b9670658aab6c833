/*
 * Turns an adapter's load callback into the result of a suspended call: kind 0 expects a
 * PlayerStatsAdapter and any other kind a LolMetaAdapter. An error code of -1 means the load
 * worked and the data is passed on; any other code becomes a failure carrying that code.
 */
package app.infographic

import com.dormetec.fenteria.lol_meta.api.ServerLolMetaData
import com.dormetec.fenteria.scrape.LolMetaAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import kotlin.coroutines.resume
import parsers.PlayerStatsAdapter
import kotlin.Result

/**
 * Resumes the waiting call with the adapter's data, or with a failure carrying its error code.
 */
class LoadedResumer(continuation: kotlin.coroutines.Continuation<*>, private val kind: Int) : OnLoadedListener {
    /**
     * The cast lets resume accept a Result whatever type the continuation was declared with.
     */
    @Suppress("UNCHECKED_CAST")
    private val continuation = continuation as kotlin.coroutines.Continuation<Any?>

    override fun onLoaded(adapter: WebsiteAdapter) {
        when (kind) {
            0 -> {
                if (adapter is PlayerStatsAdapter) {
                    val error = adapter.error
                    if (error == -1) {
                        // resume wraps its argument again, so the waiting call gets this Result as
                        // its value and must check it rather than catch an exception.
                        continuation.resume(Result.success(adapter.data))
                    } else {
                        continuation.resume(Result.failure<Any?>(WebsiteAdapterException(adapter.error)))
                    }
                }
            }
            else -> {
                if (adapter is LolMetaAdapter) {
                    val error = adapter.error
                    if (error == -1) {
                        val data = adapter.data
                        // If the data is not ServerLolMetaData, this cast throws inside the
                        // listener instead of reaching the waiting call.
                        val metaData = data as ServerLolMetaData
                        continuation.resume(Result.success(metaData))
                    } else {
                        continuation.resume(Result.failure<Any?>(WebsiteAdapterException(adapter.error)))
                    }
                }
            }
        }
    }
}
