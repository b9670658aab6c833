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
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.Executors

class OfflineDownloader(application: Application, val buildId: String) {

    private val storage: InterstitialHolder = AppStorage.getInstance()
    private val client = AppServices.getInstance().client
    private val analytics = FirebaseAnalytics.getInstance(application)
    private val pendingRequests = ArrayList<Any>()
    /**
     * One thread per available processor, shared by file reading, parsing and saving.
     */
    val dispatcher = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()).asCoroutineDispatcher()
    private var pendingCount = 0
    private var completedCount = 0

    companion object {
         const val initialState = 0
    }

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

        // collectFiles works on the zip and the extract directory, so it runs on IO.
        val files = withContext(Dispatchers.IO) { collectFiles(outputZip, extractDir) }
        val fileList = files.toMutableList()

        // Each file is read by FileContentCollector on [dispatcher].
        val fileContents = object : Flow<Any?> {
            override suspend fun collect(collector: FlowCollector<Any?>) {
                fileList.asFlow().collect(FileContentCollector(collector, this@OfflineDownloader))
            }
        }

        // Each flowOn moves only the operators above it that are not already pinned. Files are
        // emitted on IO, while parsing and saving run on the pool. buffer() lets reading run ahead
        // of parsing, and cleanup runs on IO.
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
}
