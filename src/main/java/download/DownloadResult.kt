/*
 * Result of a finished download: its Uri, stored location string and MIME type.
 */
package download

import android.net.Uri

data class DownloadResult(
    val uri: Uri,
    val filePath: String?,
    val mimeType: String?
)
