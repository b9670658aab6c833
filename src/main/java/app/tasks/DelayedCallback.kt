package app.tasks

import app.offline.OfflineCallback

/** Kind 1: the offline download list rebuilds its rows from the preferences (after its switch wrote one). */
class DelayedCallback(val callback: OfflineCallback, val kind: Int) : Runnable {
    override fun run() {
        callback.refreshItems()
    }
}
