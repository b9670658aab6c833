/*
 * Holds a fetched resource with its optional MIME type and data origin.
 */
package app.fetch2

import app.resource.ResourceBase
import coil.decode.DataSource

data class SourceResult(
    val source: ResourceBase,
    val mimeType: String?,
    val dataSource: DataSource
) : FetchResult()
