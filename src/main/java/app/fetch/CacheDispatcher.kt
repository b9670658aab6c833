package app.fetch

import com.dormetec.fenteria.aaa.SyncAdResult
import app.ui3.DensityUtils
import network.HttpUtils
import java.net.URLEncoder
import java.util.Locale

/** Background requests whose results the caller takes with [takeResultValue]. */
object CacheDispatcher {
    /** The server's ad status for this device (the sync-aaaaa-status call of DispatchTask kind 4). */
    fun requestSyncAdStatus(deviceId: String, deviceName: String): Result<SyncAdResult?> = runCatching {
        val url = String.format(
            Locale.US,
            "https://app-backend.example/api3/sync-aaaaa-status?did=%s&dn=%s&v=%s&dd=%s",
            deviceId,
            URLEncoder.encode(deviceName, "utf-8"),
            "809",
            "0"
        )
        DensityUtils.getMoshi().adapter(SyncAdResult::class.java).fromJson(HttpUtils.fetch(url, false))
    }
}

/** The value of a finished request; a failure is thrown to the caller. */
fun <T> Result<T>.takeResultValue(): T = getOrThrow()
