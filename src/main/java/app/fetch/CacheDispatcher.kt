package app.fetch

import com.dormetec.fenteria.aaa.SyncAdResult

/** Background requests whose results the caller takes with [takeResultValue]. */
object CacheDispatcher {
    /** The server's ad status for this device (the sync-aaaaa-status call of DispatchTask kind 4). */
    fun requestSyncAdStatus(deviceId: String, deviceName: String): Result<SyncAdResult?> = runCatching {
        DispatchTask(deviceId, 4, deviceName).invoke() as SyncAdResult?
    }
}

/** The value of a finished request; a failure is thrown to the caller. */
fun <T> Result<T>.takeResultValue(): T = getOrThrow()
