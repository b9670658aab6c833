/*
 * Downloads a skin image through MediaDownloadTask on the IO dispatcher, naming it after the skin
 * type, or after the skin name when the type is null or "default". It then logs a download_splash
 * analytics event with the URL and the result, and returns that result.
 */
package com.dormetec.fenteria.util.network

import android.os.Bundle
import app.platform.HostContext
import com.google.firebase.analytics.FirebaseAnalytics
import download.DownloadResult
import download.MediaDownloadTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileDownloadHelper {
    suspend fun downloadSkin(c: HostContext, skinType: String?, skinName: String, skinDownloadUrl: String, includeDir: File): DownloadResult {
        val skinNameTmp: String = if (skinType == null || skinType == "default") {
            skinName
        } else {
            skinType
        }
        // For example, "Dark: Night" becomes "Dark__Night", which gives the display name
        // Dark__Night.jpg.
        val staticName = skinNameTmp.replace(':', '_').replace(' ', '_')
        val result: DownloadResult = withContext(Dispatchers.IO) {
            val task = MediaDownloadTask(c, mimeType = null, url = skinDownloadUrl, destinationFile = includeDir, displayName = "$staticName.jpg")
            // The cast throws ClassCastException if the task returns anything other than a
            // DownloadResult.
            task() as DownloadResult
        }
        val bundle = Bundle()
        bundle.putString("url", skinDownloadUrl)
        bundle.putString("skin_dl_to_dir", result.toString())
        FirebaseAnalytics.getInstance(c).logEvent("download_splash", bundle)
        return result
    }

    @Suppress("unused")
    class DownloadException : Exception()
}
