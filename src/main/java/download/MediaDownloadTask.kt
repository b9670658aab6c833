/*
 * Saves content into Downloads and returns where it landed. invoke fills a missing MIME type from
 * the URL's or source file's extension, then opens an output stream: on Android Q and later, a
 * pending MediaStore Downloads row; on older versions, a uniquely named file in the app's external
 * Downloads directory. Bytes come from the local file if it exists; otherwise they are fetched
 * over HTTP through the shared client. The entry is then published by clearing IS_PENDING, or
 * registered with DownloadManager, and a DownloadResult is returned.
 */
package download

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.dormetec.fenteria.R
import com.dormetec.fenteria.util.network.FileDownloadHelper.DownloadException
import network.HttpClientProvider
import okhttp3.Request
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.text.Regex

/**
 * Kind 0 saves a file into Downloads and returns a [DownloadResult];
 * any other kind returns Unit. Kind 1 (the item calculator's rune field, which shows the matching
 * adapter entry in the text field) is not in this class; its only caller,
 * app/champion/ui/ItemBinderOtherCases (the calculator row of another version of the
 * encyclopedia champion page, not built), names ChampionInfoHost and CalculationItemExpanded.
 */
class MediaDownloadTask private constructor(
        private val arg: Any?,
        private val arg2: Any?,
        private val arg3: Any?,
        private val arg4: Any?,
        private val arg5: Any?,
        private val arg6: Any?) : () -> Any {

    /**
     * Selects the branch in invoke; the public constructor always sets it to 0, the only branch
     * that does work.
     */
    private val kind: Int

    /**
     * The destination file is copied when it exists, otherwise url is downloaded; displayName
     * becomes the saved file name.
     */
    constructor(
            context: Context,
            mimeType: String?,
            url: String?,
            destinationFile: File?,
            displayName: String?
    ) : this(context, mimeType, url, destinationFile, displayName, 0)

    init {
        // Throws ClassCastException if the sixth argument is not an Int.
        kind = arg6 as Int
    }

    /**
     * Blocking file I/O and a synchronous HTTP call run here, so callers must invoke it off the
     * main thread.
     */
    override fun invoke(): Any {
        when (kind) {
        0 -> {
             val context = (arg as Context)
                     .applicationContext
            var mimeType: String? = arg2 as String?
            val url = arg3 as String?
            var file = arg4 as File?
            val displayName = arg5 as String?
            if (mimeType == null) {
                // Example: a URL ending in .pdf gives extension pdf and MIME type application/pdf;
                // if the URL yields nothing, the source file's path is tried, and the type may
                // still stay null.
                val exto = MimeTypeMap.getFileExtensionFromUrl(url)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(exto)
                if (mimeType == null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file?.absolutePath))
                }
            }

            // get OutputStream to write into
            val out: OutputStream?
            var absolutePath: String

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    // IS_PENDING 1 keeps the row hidden from other apps until the write completes
                    // and the flag is cleared below.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
                val resolver = context.contentResolver
                // The new row's content Uri is kept as a string in absolutePath, so the cleanup,
                // the publish step and the result all reuse it.
                absolutePath = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)?.toString()
                        ?: throw RuntimeException("Unable to insert into content resolver")
                // This can return null; requireNotNull below then throws inside the try, so the
                // row is deleted.
                out = resolver.openOutputStream(Uri.parse(absolutePath))
            } else {
                val fileLocation = context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                // Throws when external storage is unavailable or the directory cannot be created.
                if (fileLocation == null || !fileLocation.exists() && !fileLocation.mkdirs()) {
                    throw RuntimeException("Unable to make directory: $fileLocation")
                }
                // Splits at the first dot only, so displayName must be non-null and contain a dot:
                // report.tar.gz gives name report and ext tar.gz.
                val splitName = displayName!!.split(".", limit = 2)
                val dName = splitName[0]
                var ext = splitName[1]
                val notSlashTarget = Regex("[/]")
                // Slashes are removed from the name part so it cannot point into a subdirectory.
                val dNameAndExtRemovedSlash = notSlashTarget.replace(dName, "")
                if (!ext.startsWith('.')) {
                    ext = ".$ext"
                }
                var outFile = File(fileLocation, dNameAndExtRemovedSlash + ext)
                var i = 0
                // Avoids overwriting: if report.tar.gz exists, report (1).tar.gz is tried, then
                // report (2).tar.gz, and so on.
                while (outFile.exists()) {
                    i += 1
                    outFile = File(fileLocation, "$dNameAndExtRemovedSlash ($i)$ext")
                }


                absolutePath = outFile.absolutePath
                out = FileOutputStream(outFile)
            }

            try {
                requireNotNull(out)
                // Wraps the stream in a buffered okio sink; closing it in the finally below
                // flushes the remaining bytes and closes the stream.
                val buffer = out.sink().buffer()
                val data = buffer
                try {
                    // An existing local file takes priority over the URL; in the other case the
                    // URL must be non-null, or checkNotNull throws.
                    if (file != null && file.exists()) {
                        file.source().use { data.writeAll(it) }
                    } else {
                        val request = Request.Builder()
                                .url(checkNotNull(url))
                                .header("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36").build()
                        // This is a blocking call on the shared client; network failures surface
                        // as exceptions and reach the cleanup catch below.
                        val call = HttpClientProvider.client().newCall(request)
                        val response = call.execute()
                        val body = response.body
                        if (body == null) {
                            throw DownloadException()
                        }
                        try {
                            // An error status (404, 500) carries an error page, not the file.
                            if (!response.isSuccessful) throw DownloadException()
                            data.writeAll(body.source())
                        } finally {
                            // Releases the connection whether the copy succeeds or the status
                            // check throws.
                            body.close()
                        }
                    }
                } finally {
                    buffer.close()
                }
            } catch (e: Exception) {
                // The pending entry inserted above would stay hidden in Downloads for good.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    context.contentResolver.delete(Uri.parse(absolutePath), null, null)
                }
                throw e
            }

            val downloadedUri: Uri

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                downloadedUri = Uri.parse(absolutePath)
                val resolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.IS_PENDING, 0)
                }
                // Clearing IS_PENDING publishes the finished file to other apps.
                resolver.update(downloadedUri, contentValues, null, null)
            } else {
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // Registers the written file so it shows in the system Downloads list with a
                // notification; the length is read after the write has finished.
                val insertedID = downloadManager.addCompletedDownload(displayName, context.getString(R.string.notification_download_line1, absolutePath), true, mimeType,
                        absolutePath, File(absolutePath).length(), true)
                // Turns the DownloadManager id into a content Uri for the result.
                downloadedUri = downloadManager.getUriForDownloadedFile(insertedID)
            }

            // filePath holds the content Uri string on Q and later, and a file system path on
            // older versions.
            return DownloadResult(downloadedUri, absolutePath, mimeType)
        }
        }
        // Any kind other than 0 does nothing.
        return Unit
    }
}
