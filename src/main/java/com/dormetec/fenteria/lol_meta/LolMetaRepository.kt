package com.dormetec.fenteria.lol_meta

import com.dormetec.fenteria.lol_meta.api.ServerLolMetaData
import com.dormetec.fenteria.scrape.LolMetaAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LolMetaRepository() {
    /**
     * Suspends until the loader reports a Result. Each call uses a fresh loader.
     */
    suspend fun fetchLolMetaData(forceRefresh: Boolean) = suspendCancellableCoroutine<Result<ServerLolMetaData>> { c ->
        val loader = WebsiteAdapterLoader()
        loader.addOnLoadedListener(c::resume)
        loader.load(LolMetaAdapter(), ApiClient.DEFAULT, TAG_FETCH)
        loader.configure(forceRefresh)
        // Cancelling the caller aborts the loader.
        c.invokeOnCancellation(loader::abort)
    }

    companion object {
        private const val TAG_FETCH = "__LOL_META__"
    }
}
