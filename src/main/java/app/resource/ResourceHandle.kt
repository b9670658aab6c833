/*
 * Wraps an optional Channel with its owning BundleUtils; channel hands out the wrapped channel
 * until close marks the handle closed and closes the channel through Closeables. Both are
 * synchronized on the handle, so a read cannot interleave with close.
 */
package app.resource

import C1.Closeables
import F9.Channel
import F9.ChannelRegistry
import compat.BundleUtils

class ResourceHandle(private val currentChannel: Channel?, private val owner: BundleUtils) : ResourceBase() {

    var closed = false

    @get:Synchronized
    override val channel: Channel
        get() {
            // After close, every read fails with IllegalStateException, even though the channel
            // field is still set.
            if (closed) {
                throw IllegalStateException("closed")
            } else {
                val current = currentChannel
                if (current != null) {
                    return current
                } else {
                    // There is no fallback source here, so this always ends in a NullPointerException.
                    val registry = ChannelRegistry.lint
                    registry.report(null!!)
                    throw NullPointerException()
                }
            }
        }

    override fun getOwner(): BundleUtils {
        return owner
    }

    @Synchronized
    override fun close() {
        closed = true
        val current = currentChannel
        if (current != null) {
            Closeables.close(current)
        }
    }
}
