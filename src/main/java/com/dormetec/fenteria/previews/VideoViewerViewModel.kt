package com.dormetec.fenteria.previews

import app.ui.listeners2.PendingDownloadInfo
import download.DownloadResult
import kotlinx.coroutines.Job

/** The video viewer's download: what the menu asked to save, the running job and its result in [state]. */
class VideoViewerViewModel : ListViewModel<DownloadResult>() {
    var pendingDownloadInfo: PendingDownloadInfo? = null
    var downloadJob: Job? = null
}
