/*
 * Runs one file download at a time off the main thread and reports its result or error through the
 * inherited state holder.
 */
package com.dormetec.fenteria.previews

import android.content.Context

import androidx.lifecycle.viewModelScope

import download.DownloadResult
import download.MediaDownloadTask

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

class ImageViewerViewModel : ListViewModel<DownloadResult>() {
    private var job: Job? = null

    internal fun downloadFile(
        context: Context,
        fileName: String,
        imageUrl: String?,
        saveFile: File,
        mimeType: String?
    ) {
        // Cancels any running download so that only the newest one reports.
        job?.cancel()
        // The application context outlives the screen, so the job holds no reference to the
        // activity.
        val appContext = context.applicationContext
        job = viewModelScope.launch {
            try {
                val saveTo = withContext(Dispatchers.IO) {
                    MediaDownloadTask(appContext, mimeType, imageUrl, saveFile, fileName).invoke() as DownloadResult
                }
                state.setSuccess(saveTo)
            } catch (e: Exception) {
                // Cancellation must propagate so that a cancelled download is not shown as an
                // error. Any other failure, including a result of the wrong type, becomes an error
                // state.
                if (e is CancellationException) throw e
                state.setError(e)
            }
        }
    }
}
