/*
 * Builds a new OkHttpClient on each call. It has a 10 MiB disk cache in an "okhttp" folder under
 * the shared cache directory, fixed timeouts and one application interceptor.
 */
package com.dormetec.fenteria.util.network

import java.io.File
import java.util.concurrent.TimeUnit

import interceptor.ClientInterceptor

import okhttp3.Cache
import okhttp3.OkHttpClient

import storage.StorageDirectories

object OkHttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val cacheDir = File(StorageDirectories.getInstance().getCacheDirectory(), "okhttp").apply {
            // mkdir's result is ignored, so a folder that already exists is reused as is.
            this.mkdir()
        }
        val clientBuilder = OkHttpClient.Builder()
        // 10L * 1024 * 1024 gives a limit of 10,485,760 bytes; the Long literal keeps the product
        // in Long.
        clientBuilder.cache(Cache(cacheDir, 10L * 1024 * 1024))
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(10, TimeUnit.SECONDS)
        // Reads may wait up to 60 s, six times the connect and write limits.
        clientBuilder.readTimeout(60, TimeUnit.SECONDS)
        clientBuilder.addInterceptor(ClientInterceptor(0))
        return clientBuilder.build()
    }
}
