/*
 * Provides fetchers for HTTP and HTTPS URIs and leaves every other URI to the caller.
 */
package app.fetch2

import android.net.Uri
import app.options.CompositionOptions
import app.util.LazyValue
import coil.fetch.HttpUriFetcher

class UrlFetcherFactory(
    private val callFactory: LazyValue,
    private val diskCache: LazyValue,
    private val httpOnly: Boolean
) : FetcherFactory<Uri> {

    override fun create(data: Uri, options: CompositionOptions): Fetcher? {
        // The scheme comparison is exact, so a null scheme, "ftp" or "content" gives null instead
        // of a fetcher.
        return if (data.scheme == "http" || data.scheme == "https") {
            HttpUriFetcher(data.toString(), options, callFactory, diskCache, httpOnly)
        } else {
            null
        }
    }
}
