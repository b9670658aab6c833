/*
 * Downloads an image on the IO dispatcher. It builds an HTTP request with a fixed mobile-browser
 * User-Agent and passes it to ChampionActionTask together with the destination and a sibling
 * temporary file, then logs the outcome.
 */
package com.dormetec.fenteria.util.network

import android.util.Log
import app.champion.ChampionActionTask
import http.HttpRequestBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun downloadImage(dest: File, url: String) = withContext(Dispatchers.IO) {
    // The download goes to a temporary file first, which is removed in every case.
    val tempDest = File(dest.canonicalPath + ".tmp")

    val req = HttpRequestBuilder().apply {
        url(url)
        header(
            "User-Agent",
            "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 " +
                "Mobile Safari/537.36"
        )
    }.build()

    try {
        val downloadTask = ChampionActionTask(req, dest, tempDest)
        withContext(EmptyCoroutineContext) {
            downloadTask()
        }
        Log.d("DownloadUtil", "Successfully downloaded $url")
    } catch (e: Exception) {
        Log.e("DownloadUtil", "Could not save splash", e)
    } finally {
        tempDest.delete()
    }
}
