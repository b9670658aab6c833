/*
 * Saves a file as a Downloads entry, copying a cached file when one exists or fetching the URL
 * over HTTP otherwise. downloadSkin builds a .jpg name from a skin name, hands off to downloadFile
 * and logs an analytics event with the result. downloadFile runs on the IO dispatcher, where
 * runInterruptible lets coroutine cancellation interrupt the blocking copy. It guesses the MIME
 * type and opens an output stream: a pending MediaStore entry on Android 10+, or a uniquely named
 * file in the app's external downloads directory below that. It then copies the bytes and
 * publishes the result, either by clearing the pending flag or by registering it with
 * DownloadManager.
 */
package com.dormetec.fenteria.util

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import network.HttpClientProvider
import com.dormetec.fenteria.R
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import okhttp3.Request
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern

object FileDownloadHelper {

    private val TAG = this::class.java.canonicalName

    data class DownloadResult(val uri: Uri, val filePath: String?, val mimeType: String?)

    class DownloadException : Exception()

    /**
     * Example: "Dark Knight: Rex" becomes "Dark_Knight__Rex.jpg", since ':' and then ' ' both turn
     * into '_'; a null name or "default" falls back to defaultName.
     */
    suspend fun downloadSkin(
        context: Context,
        skinName: String?,
        defaultName: String,
        url: String,
        cachedFile: File?,
    ): DownloadResult {
        var suggestedFileName = skinName
        if (suggestedFileName == null || suggestedFileName == "default") {
            suggestedFileName = defaultName
        }
        suggestedFileName =
            "${suggestedFileName.replace(':', '_').replace(' ', '_')}.jpg"

        return downloadFile(context, suggestedFileName, url, cachedFile, null).also {
            val bundle = Bundle()
            bundle.putString("url", url)
            // DownloadResult is a data class, so its toString records the URI, file path and MIME
            // type together.
            bundle.putString("skin_dl_to_dir", it.toString())
            FirebaseAnalytics.getInstance(context).logEvent("download_splash", bundle)
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun downloadFile(
        context: Context,
        suggestedFileName: String,
        downloadUrl: String?,
        optionalCachedFile: File?,
        mimeTypeHint: String?
    ): DownloadResult = runInterruptible(Dispatchers.IO) {
        val appContext = context.applicationContext
        // Order of preference: the hint, then the URL's extension, then the cached file's
        // extension; the result can still be null.
        var mimeType = mimeTypeHint ?: MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl))
        mimeType = mimeType ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(
                optionalCachedFile?.absolutePath
            )
        )

        val contentUri: Uri
        val filePath: String
        val outStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, suggestedFileName)
            contentValues.put(MediaStore.Downloads.MIME_TYPE, mimeType)
            // A pending entry stays hidden from other apps until the flag is cleared after the
            // copy succeeds.
            contentValues.put(MediaStore.Downloads.IS_PENDING, 1)

            val cr = appContext.contentResolver
            val insertedUri =
                cr.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            // On this branch filePath holds the content URI string, not a filesystem path; the
            // cleanup and publish steps parse it back.
            filePath = insertedUri?.toString()
                ?: throw RuntimeException("Unable to insert into content resolver")
            cr.openOutputStream(
                Uri.parse(
                    filePath
                )
            )
        } else {
            val downloadDirectory = appContext?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            // Throws when external storage gives no directory or the directory cannot be created.
            if (downloadDirectory == null || !downloadDirectory.exists() && !downloadDirectory.mkdirs()) {
                throw RuntimeException("Unable to make directory: $downloadDirectory")
            }

            // Splits at the first dot only, so "a.b.jpg" gives name "a" and ext "b.jpg", which
            // becomes ".b.jpg" below.
            val split = suggestedFileName.split('.', limit = 2)
            var fileName: String = split[0]
            var ext: String = split[1]
            // Slashes are stripped from the base name only, not from the extension.
            fileName = Pattern.compile("[/]").matcher(fileName)
                .replaceAll("")
            if (!ext.startsWith('.')) {
                ext = ".$ext"
            }

            var dst = File(downloadDirectory, "$fileName$ext")
            var i = 0
            // Avoids overwriting: if "x.jpg" exists, it tries "x (1).jpg", then "x (2).jpg", and
            // so on until a name is free.
            while (dst.exists()) {
                dst = File(downloadDirectory, "$fileName (${++i})$ext")
            }

            filePath = dst.absolutePath

            FileOutputStream(dst)
        }

        try {
            // openOutputStream may return null; the exception thrown here still reaches the catch
            // below, so the pending entry is removed.
            requireNotNull(outStream)

            val sink = outStream.sink().buffer()

            try {
                // When a cached file exists it is copied and downloadUrl is never read; otherwise
                // checkNotNull throws if the URL is null.
                if (optionalCachedFile?.exists() == true) {
                    optionalCachedFile.source().use { sink.writeAll(it) }
                } else {
                    val response = HttpClientProvider.instance.client.newCall(
                        Request.Builder()
                            .url(checkNotNull(downloadUrl))
                            .header("User-Agent", "Chrome")
                            .build()
                    ).execute()

                    try {
                        // An error status (404, 500) carries an error page, not the file.
                        if (!response.isSuccessful) throw DownloadException()
                        val body = response.body ?: throw DownloadException()
                        sink.writeAll(body.source())
                    } finally {
                        response.body?.close()
                    }
                }
            } finally {
                // Closing the buffered sink flushes it and closes outStream, on both success and
                // failure.
                sink.close()
            }
        } catch (e: Exception) {
            // The pending entry inserted above would stay hidden in Downloads for good.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appContext.contentResolver.delete(Uri.parse(filePath), null, null)
            }
            throw e
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Clear the pending flag so the finished download becomes visible.
            contentUri = Uri.parse(filePath)
            val cr = appContext.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Downloads.IS_PENDING, 0)
            cr.update(
                contentUri,
                contentValues,
                null,
                null
            )
        } else {
            val mng = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Below Android 10 the written file is registered with DownloadManager, marked
            // scannable and shown in a notification; its content URI becomes the result.
            val id: Long = mng.addCompletedDownload(
                suggestedFileName,
                appContext.getString(R.string.backup_saved_to_format, filePath),
                true,
                mimeType,
                filePath,
                File(filePath).length(),
                true
            )
            contentUri = mng.getUriForDownloadedFile(id)
        }

        // On Android 10+ contentUri and filePath name the same URI; below that, filePath is a real
        // filesystem path.
        DownloadResult(contentUri, filePath, mimeType)
    }

}
