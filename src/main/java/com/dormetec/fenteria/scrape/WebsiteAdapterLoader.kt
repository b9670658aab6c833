package com.dormetec.fenteria.scrape

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ui3.ChampionEntry
import app.ui3.DiskCache
import com.dormetec.fenteria.appcontext.AppContextHolder
import com.dormetec.fenteria.util.network.HttpStatusException
import com.dormetec.fenteria.R
import network.HttpClientProvider
import network.HttpUtils
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Loads one or more website adapters: each adapter is given its cached text (under its cache key,
 * when younger than its cache time and not forced) or the body of its URL, and the loader's
 * listeners are told as each adapter finishes and when all have. The callers name the same steps
 * in several ways (addAdapter/addRequest/configure/..., load/start/execute/..., setListener/
 * setOnLoadedListener/...): they are joined here.
 */
class WebsiteAdapterLoader {

    /** Told with the adapters' data in the order added (null for a failed one) and the first error code. */
    fun interface ResultsListener {
        fun onResults(results: List<Any?>?, errorCode: Int)
    }

    private class Request(val adapter: WebsiteAdapter, val url: String?, val cacheKey: String?, val cacheTime: Long)

    private val requests = ArrayList<Request>()
    val adapters: List<WebsiteAdapter> get() = requests.map { it.adapter }

    private val loadedListeners = ArrayList<OnLoadedListener>()
    private val completeListeners = ArrayList<(WebsiteAdapterLoader) -> Unit>()
    private val resultsListeners = ArrayList<ResultsListener>()
    private val headers = LinkedHashMap<String, String>()

    @set:JvmName("assignCache")
    var cache: Any? = null
    @set:JvmName("assignHttpClient")
    var httpClient: Any? = null
    var context: Any? = null
    var baseUrl: String? = null
    var dataDir: Any? = null
    var isCached: Boolean = true
    /** Cache time of adapters added without one, in ms. */
    var staleAfter: Long = DEFAULT_CACHE_TIME
    /** The same cache time under the name the player infographic sets. */
    var cacheDuration: Long
        get() = staleAfter
        set(value) { staleAfter = value }
    /** Set by the player infographic's load; kept as set (the loader holds no wake lock). */
    var keepScreenOn: Boolean = false
    private var forceRefresh: Boolean = false
    private var synchronous: Boolean = false
    private var notifyOnUiThread: Boolean = false

    @Volatile
    private var cancelled = false

    @Volatile
    private var running = false

    val isRunning: Boolean @JvmName("isRunningProperty") get() = running
    val isLoading: Boolean @JvmName("isLoadingProperty") get() = running
    fun isRunning(): Boolean = running
    fun isLoading(): Boolean = running

    // ---- adding adapters ----

    /**
     * Adds an adapter to load from url, cached under cacheKey for cacheTime ms. Without a url (the
     * news feed names only cacheKey and an id) the cache key is the page's URL.
     */
    @JvmOverloads
    fun addAdapter(adapter: WebsiteAdapter, url: String? = null, cacheKey: String?, cacheTime: Long = staleAfter, id: String? = null) {
        requests.add(Request(adapter, url ?: cacheKey, cacheKey, cacheTime))
    }

    @JvmOverloads
    fun addSource(adapter: WebsiteAdapter, url: String?, cacheKey: String?) = addAdapter(adapter, url, cacheKey)
    fun addWebsiteAdapter(adapter: WebsiteAdapter, url: String?, cacheKey: String?, cacheTime: Long = staleAfter) = addAdapter(adapter, url, cacheKey, cacheTime)

    @JvmOverloads
    fun addRequest(adapter: WebsiteAdapter, url: String?, cacheKey: String?, cacheTime: Long = staleAfter, force: Boolean = false) {
        addAdapter(adapter, url, cacheKey, cacheTime)
        if (force) forceRefresh = true
    }

    fun add(adapter: WebsiteAdapter, url: String?, cacheKey: String?) = addAdapter(adapter, url, cacheKey)
    fun configure(adapter: WebsiteAdapter, url: String?, cacheKey: String?) = addAdapter(adapter, url, cacheKey)
    fun setup(adapter: WebsiteAdapter, url: String?, cacheKey: String?) = addAdapter(adapter, url, cacheKey)
    fun loadAdapter(adapter: WebsiteAdapter, url: String?, cacheKey: String?) = addAdapter(adapter, url, cacheKey)

    /** Adds the adapter; the caller starts the load with start()/load(). */
    @JvmOverloads
    fun load(adapter: WebsiteAdapter, url: String?, cacheKey: String?, cacheTime: Long = staleAfter) = addAdapter(adapter, url, cacheKey, cacheTime)

    /** Adds the adapter; its callers start the load with load()/refresh() afterwards. */
    fun start(adapter: WebsiteAdapter, url: String?, cacheKey: String?) = addAdapter(adapter, url, cacheKey)

    // ---- settings ----

    fun setHttpClient(client: Any?) { httpClient = client }
    fun setClient(client: Any?) { httpClient = client }
    fun setRequestQueue(queue: Any?) {}
    fun setScope(scope: Any?) {}
    fun setCache(cache: Any?) { this.cache = cache }
    fun setDiskCache(cache: Any?) { this.cache = cache }
    fun setCacheDirectory(dir: Any?) {}
    fun setCacheInMemory(inMemory: Boolean) {}
    fun setStatCommentCache(cache: Any?) {}
    fun setCacheEnabled(enabled: Boolean) { isCached = enabled }
    fun setCacheable(enabled: Boolean) { isCached = enabled }
    fun setUseCache(enabled: Boolean) { isCached = enabled }
    fun setCacheTtl(ms: Long) { staleAfter = ms }
    fun setMaxAge(ms: Long) { staleAfter = ms }
    fun setCacheDurationMs(ms: Long) { staleAfter = ms }
    fun setLifetime(lifetime: Any?) {}
    fun setSynchronous(value: Boolean) { synchronous = value }
    fun setConcurrent(value: Boolean) {}
    fun setAutoRetry(value: Boolean) {}
    fun setNotifyOnUiThread(value: Boolean) { notifyOnUiThread = value }
    fun setCallbackOnMainThread(value: Boolean) { notifyOnUiThread = value }
    fun setForceRefresh(value: Boolean) { forceRefresh = value }
    fun setVersion(version: Any?) {}
    fun addHeader(name: String, value: String) { headers[name] = value }
    fun setUserAgent(userAgent: String?) { if (userAgent != null) headers["User-Agent"] = userAgent }
    fun setApiKey(apiKey: String?) { if (apiKey != null) headers["x-api-key"] = apiKey }

    // ---- listeners ----

    fun setOnLoadedListener(listener: OnLoadedListener) { loadedListeners.add(listener) }
    fun setOnResultListener(listener: OnLoadedListener) { loadedListeners.add(listener) }
    /** Property form: each assignment adds a listener. */
    var onLoadedListener: ((WebsiteAdapter) -> Unit)?
        get() = null
        set(value) { if (value != null) loadedListeners.add(OnLoadedListener { value(it) }) }
    fun addOnLoadedListener(listener: OnLoadedListener) { loadedListeners.add(listener) }
    fun setListener(listener: OnLoadedListener) { loadedListeners.add(listener) }
    fun setListener(listener: ResultsListener) { resultsListeners.add(listener) }
    fun setOnAdapterLoadedListener(listener: OnLoadedListener) { loadedListeners.add(listener) }
    fun addOnAdapterLoadedListener(listener: (WebsiteAdapter) -> Unit) { loadedListeners.add(OnLoadedListener { listener(it) }) }
    fun setLoadedListener(listener: OnLoadedListener) { loadedListeners.add(listener) }
    fun setLoadListener(listener: OnLoadedListener) { loadedListeners.add(listener) }
    fun addListener(listener: OnLoadedListener) { loadedListeners.add(listener) }
    fun setOnComplete(listener: OnLoadedListener) { loadedListeners.add(listener) }
    fun setCallback(listener: (WebsiteAdapterLoader) -> Unit) { completeListeners.add(listener) }
    fun setOnCompleteListener(listener: (WebsiteAdapterLoader) -> Unit) { completeListeners.add(listener) }
    /** A listener told of each adapter as it loads (the import's game details). */
    fun setOnCompleteListener(listener: OnLoadedListener) = setListener(listener)
    fun setOnLoadCompleteListener(listener: (WebsiteAdapterLoader) -> Unit) { completeListeners.add(listener) }
    fun setOnDoneListener(listener: (WebsiteAdapterLoader) -> Unit) { completeListeners.add(listener) }
    fun setOnFinishedListener(listener: (WebsiteAdapterLoader) -> Unit) { completeListeners.add(listener) }
    fun addCompleteListener(listener: (WebsiteAdapterLoader) -> Unit) { completeListeners.add(listener) }
    /** Told, like the complete listeners, once the (re)load of all adapters has finished. */
    /** The esports infographic's form: a function told with the loader when every adapter has loaded. */
    fun setLoadFunction(function: (WebsiteAdapterLoader) -> Any?) { completeListeners.add { function(it) } }
    fun setReloadingListener(listener: (WebsiteAdapterLoader) -> Unit) { completeListeners.add(listener) }
    fun addOnReloadingListener(listener: (WebsiteAdapterLoader) -> Unit) { completeListeners.add(listener) }

    // ---- running ----

    @JvmOverloads
    fun load(force: Boolean = forceRefresh) = run(force)
    @JvmOverloads
    fun start(force: Boolean = forceRefresh) = run(force)
    /** The champion builds' form; whether errors show is the listener's business. */
    fun start(force: Boolean, showErrors: Boolean) = run(force)
    @JvmOverloads
    fun execute(force: Boolean = forceRefresh) = run(force)
    @JvmOverloads
    fun startLoading(force: Boolean = forceRefresh) = run(force)
    @JvmOverloads
    fun startLoad(forceRefresh: Boolean = this.forceRefresh) = run(forceRefresh)
    fun refresh(force: Boolean) = run(force)
    /** Nothing to prepare: the load starts with load(). */
    fun prepare() {}
    fun configure(force: Boolean) = run(force)

    fun cancel() { cancelled = true; running = false }
    fun abort(cause: Throwable?) = cancel()
    fun cancelAll() = cancel()
    fun stop() = cancel()
    fun destroy() = cancel()
    fun release() = cancel()

    /** Forgets the added adapters, so the loader can be filled again. */
    fun reset() {
        cancel()
        requests.clear()
    }

    private var executor: java.util.concurrent.Executor? = null

    /** The executor loads run on (the loader's own pool when none is set). */
    fun setExecutor(executor: java.util.concurrent.Executor?) { this.executor = executor }

    /** Stale entries are always loaded again; the flag is taken as callers set it. */
    fun setAutoReload(value: Boolean) {}

    private fun run(force: Boolean) {
        cancelled = false
        running = true
        val work = requests.toList()
        val task = Runnable { runAll(work, force) }
        if (synchronous) task.run() else (executor ?: EXECUTOR).execute(task)
    }

    private fun runAll(work: List<Request>, force: Boolean) {
        for (request in work) {
            if (cancelled) return
            loadOne(request, force)
            if (cancelled) return
            deliver { loadedListeners.toList().forEach { it.onLoaded(request.adapter) } }
        }
        if (cancelled) return
        running = false
        val results = work.map { if (it.adapter.error == WebsiteAdapter.NO_ERROR) it.adapter.data else null }
        val errorCode = work.firstOrNull { it.adapter.error != WebsiteAdapter.NO_ERROR }?.adapter?.error ?: WebsiteAdapter.NO_ERROR
        deliver {
            completeListeners.toList().forEach { it(this) }
            resultsListeners.toList().forEach { it.onResults(results, errorCode) }
        }
    }

    private fun deliver(block: () -> Unit) {
        if (notifyOnUiThread && Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { if (!cancelled) block() }
        } else {
            block()
        }
    }

    private fun cacheStore(request: Request): ChampionEntry? {
        if (!isCached || request.cacheKey == null) return null
        return (cache ?: defaultCache) as? ChampionEntry
    }

    private fun loadOne(request: Request, force: Boolean) {
        val adapter = request.adapter
        val key = request.cacheKey
        val store = cacheStore(request)

        // A fresh cached copy is used unless the load is forced.
        if (store != null && key != null && !force && store.hasKey(key) && store.putLong(key, request.cacheTime)) {
            try {
                adapter.loadContent(store.getString2(key))
                if (adapter.error == WebsiteAdapter.NO_ERROR) {
                    adapter.dateFetched = store.getLong(key)
                    adapter.isStale = false
                    return
                }
            } catch (e: Exception) {
                // an unreadable copy (I/O or parse) leaves the load to the network
                Log.w(TAG, "Cache read failed for $key", e)
            }
        }

        val url = request.url
        if (url == null) {
            adapter.setError(WebsiteAdapter.PAGE_NOT_FOUND)
            return
        }
        val errorCode = try {
            val body = HttpUtils.fetch(url, force, client(), headers)
            adapter.loadVersioned(body)
            if (adapter.error == WebsiteAdapter.NO_ERROR) {
                adapter.dateFetched = System.currentTimeMillis()
                adapter.isStale = false
                if (store != null && key != null) {
                    try {
                        store.putString(key, adapter.url)
                    } catch (e: Exception) {
                        Log.w(TAG, "Cache write failed for $key", e)
                    }
                }
            }
            return
        } catch (e: HttpStatusException) {
            when (e.statusCode) {
                404 -> WebsiteAdapter.PAGE_NOT_FOUND
                503 -> WebsiteAdapter.SERVICE_UNAVAILABLE_ERROR
                else -> WebsiteAdapter.WEBSITE_ERROR
            }
        } catch (e: SocketTimeoutException) {
            WebsiteAdapter.NETWORK_TIMEOUT_ERROR
        } catch (e: IOException) {
            WebsiteAdapter.NETWORK_ERROR
        }
        if (cancelled) return

        // On a failed request a stale cached copy is shown, marked stale.
        if (store != null && key != null && store.hasKey(key)) {
            try {
                adapter.loadContent(store.getString2(key))
                if (adapter.error == WebsiteAdapter.NO_ERROR) {
                    adapter.dateFetched = store.getLong(key)
                    adapter.isStale = true
                    return
                }
            } catch (e: Exception) {
                Log.w(TAG, "Cache read failed for $key", e)
            }
        }
        adapter.setError(errorCode)
    }

    private fun client(): OkHttpClient = httpClient as? OkHttpClient ?: HttpClientProvider.client()

    companion object {
        private const val TAG = "WebsiteAdapterLoader"

        /** One hour. */
        const val DEFAULT_CACHE_TIME = 3_600_000L
        const val DEFAULT_CACHE_SIZE = 10L * 1024 * 1024

        private val THREADS = AtomicInteger()
        private val EXECUTOR = Executors.newCachedThreadPool { r ->
            Thread(r, "website-adapter-loader-" + THREADS.incrementAndGet()).apply { isDaemon = true }
        }

        private var defaultCacheOwner: Any? = null
        private var defaultCacheValue: Any? = null

        /**
         * The cache used by loaders given none: a DiskCache in the app's cache folder, opened once
         * per application context.
         */
        @JvmStatic
        val defaultCache: Any?
            @Synchronized get() {
                val context = try {
                    AppContextHolder.instance.context
                } catch (e: UninitializedPropertyAccessException) {
                    return null
                }
                if (defaultCacheOwner !== context) {
                    defaultCacheValue = try {
                        DiskCache(File(context.cacheDir, "website_adapters"), DEFAULT_CACHE_SIZE)
                    } catch (e: IOException) {
                        Log.w(TAG, "No disk cache", e)
                        null
                    }
                    defaultCacheOwner = context
                }
                return defaultCacheValue
            }

        /** Kotlin's default-argument bridge form, as the champions screen calls it. */
        @JvmStatic
        fun load(loader: WebsiteAdapterLoader, force: Boolean, unused: Boolean, mask: Int) = loader.load(force)

        /** The string resource telling the user about an error code. */
        @JvmStatic
        fun errorMessageRes(errorCode: Int): Int = when (errorCode) {
            WebsiteAdapter.NETWORK_ERROR -> R.string.error_network
            WebsiteAdapter.PAGE_NOT_FOUND -> R.string.error_page_not_found
            WebsiteAdapter.WEBSITE_ERROR -> R.string.error_website
            WebsiteAdapter.UNSUPPORTED_VERSION_ERROR -> R.string.error_unsupported_version
            WebsiteAdapter.NETWORK_TIMEOUT_ERROR -> R.string.error_network_timeout
            WebsiteAdapter.SERVICE_UNAVAILABLE_ERROR -> R.string.error_service_unavailable
            else -> R.string.error_unknown_message
        }

        @JvmStatic
        fun getErrorMessageRes(errorCode: Int): Int = errorMessageRes(errorCode)

        @JvmStatic
        fun getErrorStringRes(errorCode: Int): Int = errorMessageRes(errorCode)

        @JvmStatic
        fun messageFor(errorCode: Int): Int = errorMessageRes(errorCode)

        /** Adapter types of the recommended-build sources: the source number is the adapter type. */
        @JvmStatic
        fun getAdapterType(recommendedSource: Int): Int = recommendedSource
    }
}
