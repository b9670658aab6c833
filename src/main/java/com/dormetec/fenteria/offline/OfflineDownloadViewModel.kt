/*
 * Runs the offline download screen's three jobs: basic builds, full builds followed by matchup
 * pages, and champion skin images. Each job runs in viewModelScope and reports to its own
 * StateHolder. A start method first marks its holder as loading. Each emission from the underlying
 * flow re-posts a loading state, and the job ends in success, idle or error. handleDownloadError
 * treats cancellation and interrupted I/O as a return to idle rather than a failure.
 * refreshCacheSize recomputes the combined on-disk size after each job finishes.
 */
package com.dormetec.fenteria.offline

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.build.StaticDataLoader
import cache.AppCache
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.MatchupsAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.util.network.downloadFile
import download.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import app.ui2.ResourceViewModel
import services.AppServices
import storage.Storages
import ui.FileSizes
import app.ui3.StateHolder
import java.io.InterruptedIOException
import java.util.Locale
import java.util.concurrent.CancellationException

/** ViewModel for the offline download screen. */
class OfflineDownloadViewModel(
        application: Application,
        val libraryHelper: StaticDataLoader
) : ResourceViewModel(application) {

    /**
     * Total bytes of the app cache directory plus the skin image directory, written only by
     * refreshCacheSize.
     */
    val cacheSize = StateHolder<Long>()
    val basicBuildsStatus = StateHolder<Any>()
    /**
     * Written both here and by downloadMatchupsData, which sets the final success or error for the
     * full download.
     */
    val fullBuildsStatus = StateHolder<Any>()

    // The download list's names for the states (OfflineItemAdapter): its rows 2, 3 and 4, and the size row.
    val primaryState get() = basicBuildsStatus
    val secondaryState get() = fullBuildsStatus
    val tertiaryState get() = skinsStatus
    val fileSize get() = cacheSize

    /** Updates the cache size status. */
    fun refreshCacheSize() {
        // The directory walk runs on the IO dispatcher, and the total is published after
        // withContext returns to the launching context.
        viewModelScope.launch {
            val totalCacheSize = withContext(Dispatchers.IO) {
                val appCacheSize = FileSizes.sizeOf(AppCache.getInstance().getCacheDir())
                // For example, a 40 MB app cache and a 10 MB skin store give 50 MB.
                FileSizes.sizeOf(Storages.getSkinImageStore().getDirectory()) + appCacheSize
            }
            cacheSize.setSuccess(totalCacheSize)
        }
    }

    /**
     * Each start call replaces this reference with the newly launched job.
     */
    var basicBuildsJob: Job? = null

    fun startBasicBuildsDownload() {
        basicBuildsStatus.showLoading(getResourceString(R.string.loading))
        basicBuildsJob =
                viewModelScope.launch {
                    try {
                        // Only the number of emissions matters here: each one re-posts the loading
                        // label, and the emitted values are ignored.
                        BuildsDownloader(getApplication(), "basic").download().collect {
                            basicBuildsStatus.showLoading(getResourceString(R.string.loading))
                        }
                        basicBuildsStatus.setSuccess(Unit)
                    } catch (e: Exception) {
                        handleDownloadError(e, basicBuildsStatus)
                    }

                    // Runs whether the download succeeded or failed, because the catch above
                    // absorbs the exception.
                    refreshCacheSize()
                }
    }

    var fullBuildsJob: Job? = null

    fun startFullBuildsDownload() {
        fullBuildsStatus.showLoading(getResourceString(R.string.loading))
        fullBuildsJob =
                viewModelScope.launch {
                    try {
                        BuildsDownloader(getApplication(), "full").download().collect {
                            fullBuildsStatus.showLoading(getResourceString(R.string.loading))
                        }
                        // downloadMatchupsData launches its own coroutine and returns at once, so
                        // success is set later by its onCompletion, not here.
                        downloadMatchupsData(this@OfflineDownloadViewModel)
                    } catch (e: Exception) {
                        handleDownloadError(e, fullBuildsStatus)
                    }
                    // Runs before the matchup pages finish, and downloadMatchupsData refreshes the
                    // size again when they complete.
                    refreshCacheSize()
                }
    }

    var skinsJob: Job? = null
    val skinsStatus = StateHolder<Any>()

    fun downloadSkins() {
        val imageStore = Storages.getSkinImageStore()
        // Both counters are captured by the flows below, and the collector reads totalCount to
        // show progress.
        var downloadedCount = 0
        var totalCount = 0
        skinsStatus.showLoading(getResourceString(R.string.loading))

        skinsJob =
                viewModelScope.launch {
                    // Every champion is loaded and counted before the first emission, so
                    // totalCount is final before any progress is shown.
                    flow {
                        val champions = AppServices.getInstance().champions.getValue()
                        for (champion in champions) {
                            libraryHelper.loadChampion(getApplication<Application>().applicationContext, champion)
                            totalCount += champion.skins.size
                        }

                        for (champion in champions) {
                            for (skin in champion.skins) {
                                val url = ApiClient.skinImageUrl(champion, skin)
                                // For example, champion id 7 with skin id 3 gives the key
                                // "7_skin_3".
                                val key = "${champion.id}_skin_${skin.id}"
                                // runInterruptible lets cancelling skinsJob interrupt a blocking
                                // file lookup.
                                val file = runInterruptible { imageStore.getFile(key) }
                                emit(url to file)
                            }
                        }
                    }
                            .flowOn(Dispatchers.IO)
                            .flatMapConcat { (url, file) ->
                                flow {
                                    // flatMapConcat runs these inner flows one at a time, so files
                                    // download in order and the count rises by one per file.
                                    downloadFile(file, url)
                                    emit(++downloadedCount)
                                }.flowOn(Dispatchers.IO)
                            }
                            .onCompletion { cause ->
                                if (cause != null) {
                                    // onCompletion also sees cancellation, which
                                    // handleDownloadError turns into idle. The empty catch that
                                    // follows keeps the exception from propagating out of the
                                    // launch.
                                    handleDownloadError(cause, skinsStatus)
                                } else {
                                    refreshCacheSize()
                                    skinsStatus.setSuccess(Unit)
                                }
                            }
                            .catch { }
                            .collect {
                                // Shows progress as done of total, for example 12 of 240 images.
                                skinsStatus.showLoading(getResourceString(R.string.loading), it, totalCount)
                            }
                }
    }

    /** Exception thrown when an image failed to download. */
    class DownloadImageException(message: String) : Exception(message)

    private companion object {
        private const val TAG = "com.dormetec.fenteria.offline.OfflineDownloadViewModel"

        /**
         * Uses the given view model's scope and holders, and returns once the coroutine has been
         * launched.
         */
        fun downloadMatchupsData(viewModel: OfflineDownloadViewModel) {
            val champions = AppServices.getInstance().champions.getValue()
            var progress = 0
            // The progress maximum is the champion count, because one request is queued per
            // champion.
            val size = champions.size
            val loader = WebsiteAdapterLoader()

            viewModel.viewModelScope.launch {
                callbackFlow {
                    for (champion in champions) {
                        val adapter = MatchupsAdapter()
                        val url = String.format(Locale.US, ApiClient.matchupUrl, champion.id)
                        loader.addRequest(adapter, url, "${champion.name}_matchups")
                    }

                    // Each loaded callback increments progress and offers it without suspending,
                    // and the trySend result is ignored.
                    loader.addOnLoadedListener {
                        progress++
                        trySend(progress)
                    }
                    // A reload closes the channel normally, so onCompletion receives a null cause
                    // and marks the full download as successful.
                    loader.addOnReloadingListener { close() }
                    loader.startLoading(true)
                    // Keeps the flow open until it is closed or its collector is cancelled, and
                    // stops the loader in either case.
                    awaitClose { loader.stop() }
                }
                        .flowOn(Dispatchers.IO)
                        .onCompletion { cause ->
                            if (cause == null) {
                                viewModel.refreshCacheSize()
                                viewModel.fullBuildsStatus.setSuccess(Unit)
                            } else {
                                var error: Throwable = cause
                                // Report the underlying cause of a cancellation, if any
                                if (error is CancellationException) {
                                    // A cancellation that wraps another exception is reported as
                                    // that inner exception.
                                    error = error.cause ?: error
                                }
                                Log.e(TAG, "Got error: $error")
                                viewModel.fullBuildsStatus.setError(error)
                            }
                            // Resets the loader after every outcome, success or failure.
                            loader.reset()
                        }
                        .catch { }
                        .collect {
                            // Reads the shared progress counter rather than the emitted value, for
                            // example 5 of 160 champions.
                            viewModel.fullBuildsStatus.showLoading(
                                    viewModel.getResourceString(R.string.loading),
                                    progress,
                                    size
                            )
                        }
            }
        }

        fun handleDownloadError(e: Throwable, status: StateHolder<Any>) {
            // For example, a cancelled job returns the status to idle, while an ordinary
            // IOException is shown as an error.
            if (e is CancellationException || e is InterruptedIOException) { // interrupted/canceled
                status.postIdle()
            } else {
                status.setError(e)
            }
        }
    }
}
