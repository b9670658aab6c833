/*
 * Runs a blocking GET on the shared client (or one passed in) and returns the body text;
 * fetchResult turns any thrown exception into a failed Result instead.
 */
package network

import com.dormetec.fenteria.util.network.HttpStatusException
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Plain GET helpers on the shared client. A non-2xx answer throws [HttpStatusException] with its
 * code and error body.
 */
object HttpUtils {

    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    fun fetch(url: String, forceNetwork: Boolean, client: OkHttpClient = HttpClientProvider.client(), headers: Map<String, String> = emptyMap()): String {
        val builder = Request.Builder().url(url)
        if (forceNetwork) builder.header("Cache-Control", "no-cache")
        // header replaces earlier values, so a Cache-Control entry in headers overrides the
        // no-cache set above.
        for ((k, v) in headers) builder.header(k, v)
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw HttpStatusException("Response was not 200", response.code, url, response.body?.string())
            }
            // A successful answer without a body yields an empty string.
            return response.body?.string() ?: ""
        }
    }

    @JvmStatic
    fun fetchResult(url: String, forceNetwork: Boolean): Result<String> =
        runCatching { fetch(url, forceNetwork) }
}
