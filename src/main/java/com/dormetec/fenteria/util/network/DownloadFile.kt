package com.dormetec.fenteria.util.network

import com.dormetec.fenteria.offline.OfflineDownloadViewModel
import download.ApiClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads [url] into [dest] (blocking: callers run it on the IO dispatcher). The bytes go to a
 * temporary file first, renamed over [dest] once complete.
 */
fun downloadFile(dest: File, url: String) {
    val tempDest = File(dest.canonicalPath + ".tmp")
    val request = Request.Builder().url(url).header("User-Agent", ApiClient.userAgent).build()
    try {
        ApiClient.httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for " + url)
            val body = response.body ?: throw OfflineDownloadViewModel.DownloadImageException("Body was null.")
            tempDest.outputStream().use { body.byteStream().copyTo(it) }
        }
        tempDest.renameTo(dest)
    } finally {
        tempDest.delete()
    }
}
