package network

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
        val base = baseUrl() ?: return chain.proceed(request)
        val url = request.url
        val target = base.toHttpUrl().newBuilder()
            .addPathSegment(url.host)
            .addPathSegments(url.encodedPath.removePrefix("/"))
            .encodedQuery(url.encodedQuery)
            .build()
        return chain.proceed(request.newBuilder().url(target).build())
    }

    companion object {
        const val PROPERTY = "fenteria.standin"

        @JvmStatic
        fun baseUrl(): String? =
            (System.getProperty(PROPERTY) ?: System.getenv("FENTERIA_STANDIN"))?.takeIf { it.isNotBlank() }?.trimEnd('/')
    }
}
