/*
 * Turns a local file into a SourceResult, wrapping it as a file resource and marking it as read
 * from disk.
 */
package app.fetch2

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import java.io.File
import app.io.FileSystems
import app.resource.FileResource
import app.url.UrlPath

class FileFetcher(private val file: File): Fetcher {

    override suspend fun fetch(): SourceResult {
        // The MIME type comes from the text after the last dot, so "a.png" is looked up as "png";
        // a name with no dot gives "", and an unknown extension can leave mimeType null.
        return SourceResult(
            source = FileResource(UrlPath.of(file), FileSystems.DEFAULT, null, null),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                file.name.substringAfterLast('.', "")
            ),
            dataSource = DataSource.DISK
        )
    }
}
