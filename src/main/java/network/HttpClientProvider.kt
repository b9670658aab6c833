package network

import download.RequestInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Holds the app's shared OkHttp client (timeouts as in the app's client factory: 10/10/60 s).
 * The stand-in setting is read here, where the client is built (see [StandIn]).
 */
class HttpClientProvider private constructor() {

    @get:JvmName("clientValue")
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(RequestInterceptor(0))
            .addInterceptor(StandIn())
            .connectTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .build()
    }

    fun getClient(): OkHttpClient = client

    companion object {
        @JvmStatic
        val instance: HttpClientProvider by lazy { HttpClientProvider() }

        @JvmStatic
        fun client(): OkHttpClient = instance.client

        fun getClient(): OkHttpClient = instance.client
    }
}
