/*
 * Holds a video download's name, URL and MIME type while storage permission is requested.
 */
package app.ui.listeners2

/**
 * mimeType is null when the video type is UNKNOWN.
 */
data class PendingDownloadInfo(val fileName: String, val url: String?, val mimeType: String?)
