/*
 * Base for page adapters that parse fetched text and tell listeners when loading ends or a reload
 * begins. loadVersioned and loadContent clear the error, call the subclass parser, and notify
 * listeners only when no error was set. A failed parse is logged and becomes UNKNOWN_ERROR unless
 * the parser set its own code. Load listeners fire once and are then dropped, while reload
 * listeners stay until removed. The lock guards both listener lists.
 */
package com.dormetec.fenteria.scrape

import android.util.Log
import reporting.ErrorReporter

abstract class WebsiteAdapter : WebsiteAdapterBase() {

    private val onLoadListeners: MutableList<OnLoadedListener> = ArrayList<OnLoadedListener>()
    private val onReloadingListeners: MutableList<OnReloadingListener> = ArrayList<OnReloadingListener>()

    private val lock = Any()

    var dateFetched: Long = 0L

    var isStale: Boolean = false

    var isLoaded: Boolean = false
        private set

    var isRedirected: Boolean = false

    var redirectUrl: String? = null

    @Throws(UnsupportedServerVersionException::class, InterruptedException::class)
    abstract fun parseVersioned(result: String)

    abstract fun parseContent(result: String)

    fun addOnLoadedListener(listener: OnLoadedListener) {
        synchronized(lock) {
            // The check runs under the lock, so a listener cannot slip in after notifyLoaded has
            // already cleared the list and then never be called.
            if (!this.isLoaded) {
                this.onLoadListeners.add(listener)
            } else {
                listener.onLoaded(this)
            }
        }
    }

    fun addOnReloadingListener(listener: OnReloadingListener) {
        synchronized(lock) {
            this.onReloadingListeners.add(listener)
        }
    }

    /**
     * Any time an error occurs in loading, this method should be called with an error code other than [NO_ERROR].
     */
    override fun setError(errorId: Int) {
        errorValue = errorId
        // Even a failure counts as finished: isLoaded becomes true and load listeners fire, so
        // they must check the error.
        notifyLoaded()
    }

    /**
     * @param result content containing both the data and the version.
     */
    fun loadVersioned(result: String) {

        if (isLoaded) {
            notifyReloading()
        }

        // -1 is NO_ERROR; a parser may change it through setError.
        errorValue = -1

        try {
            parseVersioned(result)
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            // Content of a redirected request is not worth reporting
            if (!isRedirected) {
                ErrorReporter.getInstance().log(result)
                ErrorReporter.getInstance().report(e)
            }

            // If the parser already called setError, its specific code is kept and listeners have
            // already been told.
            if (error == -1) {
                setError(UNKNOWN_ERROR)
            }
            return
        }

        // Skipped when the parser called setError without throwing, because setError has already
        // notified listeners.
        if (error == -1) {
            errorValue = -1
            isLoaded = true
            notifyLoaded()
        }
    }

    fun notifyLoaded() {
        synchronized(lock) {
            isLoaded = true
            for (listener in onLoadListeners) {
                listener.onLoaded(this)
            }
            // Clearing the list makes each load listener fire at most once.
            onLoadListeners.clear()
        }
    }

    fun notifyReloading() {
        synchronized(lock) {
            isLoaded = false
            for (listener in onReloadingListeners) {
                listener.onReloading(this)
            }
        }
    }

    fun removeOnReloadingListener(listener: OnReloadingListener) {
        synchronized(lock) {
            onReloadingListeners.remove(listener)
        }
    }

    /**
     * @param result non-versioned content
     */
    fun loadContent(result: String) {
        if (isLoaded) {
            notifyReloading()
        }

        errorValue = -1

        try {
            parseContent(result)
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            // Unlike loadVersioned, this reports every failure, whether or not the request was
            // redirected, and does not log the content.
            ErrorReporter.getInstance().report(e)

            if (error == -1) {
                setError(UNKNOWN_ERROR)
            }
            return
        }

        if (error == -1) {
            errorValue = -1
            isLoaded = true
            notifyLoaded()
        }
    }

    fun reset() {
        if (isLoaded) {
            notifyReloading()
            isLoaded = false
        }
    }

    companion object {
        private const val TAG = "WebsiteAdapter"

        const val CSK_VERSION = "version"
        const val CSK_DATA = "data"

        /**
         * NO_ERROR matches the -1 that the load methods use as the "no error yet" value.
         */
        const val NO_ERROR = -1
        const val NETWORK_ERROR = 1048577
        const val PAGE_NOT_FOUND = 1048578
        const val WEBSITE_ERROR = 1048579
        const val UNSUPPORTED_VERSION_ERROR = 1048580
        const val NETWORK_TIMEOUT_ERROR = 1048581
        const val SERVICE_UNAVAILABLE_ERROR = 1048582
        const val UNKNOWN_ERROR = 8388608
    }
}
