package network

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Plain GET helpers on the shared client. A non-2xx answer throws [HttpException] with its code.
 */
object HttpUtils {

    class HttpException(val code: Int, url: String) : IOException("HTTP $code, URL=[$url]")

    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    fun fetch(url: String, forceNetwork: Boolean, client: OkHttpClient = HttpClientProvider.client(), headers: Map<String, String> = emptyMap()): String {
        val builder = Request.Builder().url(url)
        if (forceNetwork) builder.header("Cache-Control", "no-cache")
        for ((k, v) in headers) builder.header(k, v)
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw HttpException(response.code, url)
            return response.body?.string() ?: ""
        }
    }

    @JvmStatic
    fun fetchResult(url: String, forceNetwork: Boolean): Result<String> =
        runCatching { fetch(url, forceNetwork) }
}
