package app.champion.ui

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import network.HttpClientProvider
import okhttp3.Request
import reporting.ErrorReporter

/**
 * The guide reader's case (6) of app.fetch.DispatchTask, split out of it so that it compiles with
 * the guide reader: primary is the guide's url, secondary the coroutine scope of the fetch; the
 * result is the page's html, or null.
 */
class GuideFetchTask(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        return run {
            val url = primary as String
            // Try the cached copy first and only go to the network if it is missing.
            try {
                val request = Request.Builder()
                request.url(url)
                request.header(
                    "User-Agent",
                    "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36"
                )
                // only-if-cached asks for a stored response of up to 86400 seconds (one day)
                // stale. Under HTTP caching rules, a cache with no usable copy answers 504,
                // which lands in the else branch.
                request.header("Cache-Control", "public, only-if-cached, max-stale=86400")
                val response = HttpClientProvider.client().newCall(request.build()).execute()
                val isSuccessful = response.isSuccessful
                val body = response.body
                if (isSuccessful) {
                    body?.string()
                } else {
                    // The failed cached response's body is closed before the second call so
                    // its connection is released.
                    body?.close()
                    val networkRequest = Request.Builder()
                    networkRequest.url(url)
                    networkRequest.header(
                        "User-Agent",
                        "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36"
                    )
                    // The second request may use the network but will still accept a cached
                    // copy up to one day stale.
                    networkRequest.header("Cache-Control", "max-stale=86400")
                    val networkResponse =
                        HttpClientProvider.client().newCall(networkRequest.build()).execute()
                    if (networkResponse.isSuccessful) {
                        networkResponse.body?.string()
                    } else {
                        networkResponse.close()
                        null
                    }
                }
            } catch (e: Exception) {
                Log.e("GuideViewModel", "", e)
                (secondary as CoroutineScope).ensureActive()
                ErrorReporter.getInstance().recordException(e)
                null
            }
        }
    }
}
