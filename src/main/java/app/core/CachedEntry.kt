package app.core

import java.io.Serializable

/** One DiskCache entry as read back: the stored text and its meta map. */
class CachedEntry(val data: String, val meta: Map<String, Serializable>)
