package network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The stand-in setting. When the system property `fenteria.standin` (or the environment variable
 * FENTERIA_STANDIN) names a base URL such as `http://127.0.0.1:8123`, every request the app makes
 * through its OkHttp clients goes to that server instead, with the original host kept as the first
 * path segment: `https://HOST/PATH?QUERY` becomes `BASE/HOST/PATH?QUERY`. Without the setting the
 * code's own hosts stay.
 */
class StandIn : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (baseUrl() == null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(url(request.url)).build())
    }

    companion object {
        const val PROPERTY = "fenteria.standin"

        /** Where a request for [url] goes: the stand-in with the setting, else [url] itself (also for the video player's own client). */
        @JvmStatic
        fun url(url: HttpUrl): HttpUrl {
            val base = baseUrl() ?: return url
            return base.toHttpUrl().newBuilder()
                .addPathSegment(url.host)
                .addEncodedPathSegments(url.encodedPath.removePrefix("/"))
                .encodedQuery(url.encodedQuery)
                .build()
        }

        @JvmStatic
        fun baseUrl(): String? =
            (System.getProperty(PROPERTY) ?: System.getenv("FENTERIA_STANDIN"))?.takeIf { it.isNotBlank() }?.trimEnd('/')
    }
}
