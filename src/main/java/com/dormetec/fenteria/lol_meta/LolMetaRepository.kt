/*
 * Wraps a listener-based website adapter load in a suspend function that returns the meta data as
 * a Result. Each call creates its own loader, whose loaded listener resumes the coroutine with
 * success or an IOException carrying the error code. Cancelling the coroutine cancels that loader.
 */
package com.dormetec.fenteria.lol_meta

import com.dormetec.fenteria.lol_meta.api.ServerLolMetaData
import com.dormetec.fenteria.scrape.LolMetaAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LolMetaRepository() {
    suspend fun fetchLolMetaData(forceRefresh: Boolean) = suspendCancellableCoroutine<Result<ServerLolMetaData>> { c ->
        val loader = WebsiteAdapterLoader()
        // The listener is registered before load() so the result reaches the continuation even if
        // loading completes during that call.
        loader.addOnLoadedListener { adapter ->
            // error -1 means the adapter loaded without error.
            c.resume(if (adapter.error == -1) Result.success(adapter.data as ServerLolMetaData)
                else Result.failure(IOException("Loading the meta data failed: " + adapter.error)))
        }
        loader.load(LolMetaAdapter(), ApiClient.metaUrl, TAG_FETCH)
        loader.configure(forceRefresh)
        // This ties the loader's lifetime to the caller's coroutine.
        c.invokeOnCancellation { loader.cancel() }
    }

    companion object {
        private const val TAG_FETCH = "__LOL_META__"
    }
}
