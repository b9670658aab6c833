/*
 * Downloads one build's offline archive, unpacks it, and turns the unpacked files into a flow that
 * checks each page is JSON, stores it in AppStorage under its file name and emits the running
 * count of pages stored. The archive is fetched and unpacked when fetchBasicBuildData is called;
 * reading, parsing and storing happen only while the returned flow is collected, and then the
 * archive and the unpacked folder are deleted. File reads and the parse-and-store steps run on a
 * thread pool shared by every instance.
 */
package com.dormetec.fenteria.offline

import android.app.Application
import android.util.Log
import services.AppServices
import app.ui.listeners.InterstitialHolder
import app.work.AppStorage
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import android.os.Bundle
import com.dormetec.fenteria.util.network.downloadFile
import download.ApiClient
import org.json.JSONTokener
import java.io.File
import java.util.Locale
import java.util.zip.ZipInputStream
import java.io.FileNotFoundException
import java.util.concurrent.Executors

/** The view model's name for the downloader of one build archive. */
typealias BuildsDownloader = OfflineDownloader

class OfflineDownloader(application: Application, val buildId: String) {

    private val storage: AppStorage = AppStorage.getInstance()
    private val client = AppServices.getInstance().client
    private val analytics = FirebaseAnalytics.getInstance(application)
    private val pendingRequests = ArrayList<Any>()
    val dispatcher = sharedDispatcher
    private var pendingCount = 0
    /**
     * Never reset, so a second flow from the same instance continues counting where the first
     * stopped.
     */
    private var completedCount = 0

    companion object {
         const val initialState = 0
         /**
          * Created once for the class and sized to the processor count when the class loads.
          */
         private val sharedDispatcher = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()).asCoroutineDispatcher()
    }

    /**
     * A FileNotFoundException from saveData is logged and swallowed; other exceptions propagate to
     * the caller.
     */
    fun saveWebsiteData(adapter: WebsiteAdapter, path: String) {
        try {
            storage.saveData(path, adapter.url)
        } catch (e: FileNotFoundException) {
           Log.e("b", "", e)
        }
    }

    suspend fun fetchBasicBuildData(): Flow<Any?> {
        val outputZip = File(AppStorage.getInstance().offlineDataDir, "offline-" + buildId + ".zip")
        val extractDir = File(AppStorage.getInstance().offlineDataDir, "offline-" + buildId)

        // The download and unzip run here on IO before the flow is returned, so a failure throws
        // from this call, not during collection.
        val files = withContext(Dispatchers.IO) { collectFiles(outputZip, extractDir) }
        val fileList = files.toMutableList()

        // Each file is read by FileContentCollector on [dispatcher].
        val fileContents = object : Flow<Any?> {
            override suspend fun collect(collector: FlowCollector<Any?>) {
                fileList.asFlow().collect(FileContentCollector(collector, this@OfflineDownloader))
            }
        }

        // Each flowOn moves the operators above it, up to the previous flowOn: file reading runs
        // on IO with each read shifted to [dispatcher], parse and save run on [dispatcher], and
        // cleanup runs on IO. onCompletion deletes the files on normal end, error or cancellation.
        // onStart sits below the last flowOn, so it runs in the collector's context. The conflated
        // buffer keeps only the newest count, so a slow collector may see 3 without ever seeing 1
        // or 2.
        return fileContents
            .flowOn(Dispatchers.IO)
            .buffer()
            .map { parseBuildFile(it) }
            .map { saveParsedBuild(it) }
            .flowOn(dispatcher)
            .onCompletion { cleanUp(outputZip, extractDir) }
            .flowOn(Dispatchers.IO)
            .onStart { onDownloadStarted(fileList) }
            .buffer(Channel.CONFLATED)
    }

    suspend fun download(): Flow<Any?> = fetchBasicBuildData()

    /**
     * Downloads this build set's archive into [outputZip] and unpacks it into [extractDir]; returns
     * the unpacked files. Each entry is named by the cache key its page is stored under.
     */
    private fun collectFiles(outputZip: File, extractDir: File): List<File> {
        downloadFile(outputZip, String.format(Locale.US, ApiClient.offlineArchiveUrl, outputZip.name))
        extractDir.mkdirs()
        val files = ArrayList<File>()
        ZipInputStream(outputZip.inputStream()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                if (!entry.isDirectory) {
                    // Only the base name is kept, so an entry such as pages/a lands at
                    // extractDir/a; two entries with the same base name write the same file, which
                    // is then listed twice.
                    val file = File(extractDir, File(entry.name).name)
                    file.outputStream().use { zip.copyTo(it) }
                    files.add(file)
                }
                entry = zip.nextEntry
            }
        }
        return files
    }

    /** An unpacked file's cache key and page, checked to be the JSON the build pages parse. */
    private fun parseBuildFile(content: Any?): Pair<String, String> {
        val (key, text) = content as Pair<*, *>
        // The parsed value is discarded; nextValue is called so that a page that is not valid JSON
        // throws and ends the flow with that error.
        JSONTokener(text as String).nextValue()
        return key as String to text
    }

    /** Stores the page under its cache key; the result is the count of files stored so far. */
    private fun saveParsedBuild(parsed: Pair<String, String>): Int {
        storage.saveData(parsed.first, parsed.second)
        // The prefix increment returns the new total, so three files emit 1, 2 and 3.
        return ++completedCount
    }

    private fun cleanUp(outputZip: File, extractDir: File) {
        outputZip.delete()
        extractDir.deleteRecursively()
    }

    private fun onDownloadStarted(files: List<File>) {
        // The total is recorded when collection starts, before the first file is read.
        pendingCount = files.size
        analytics.logEvent("offline_download", Bundle().apply { putString("build", buildId) })
    }
}
