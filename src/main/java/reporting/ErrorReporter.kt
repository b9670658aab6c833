/*
 * Sends every report to the Android log under one tag: messages and keys at debug level,
 * exceptions as warnings; one shared instance is handed out by three equivalent accessors.
 */
package reporting

import android.util.Log

/** Logs breadcrumbs, keys and caught exceptions (the crash-reporting service is not part of this build). */
class ErrorReporter private constructor() {
    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun report(throwable: Throwable) {
        Log.w(TAG, throwable)
    }

    fun recordException(throwable: Throwable) = report(throwable)

    fun trackException(throwable: Throwable) = report(throwable)

    /**
     * Only logs the pair as one line; nothing is stored between calls.
     */
    fun setKey(key: String, value: String) {
        Log.d(TAG, "$key = $value")
    }

    fun setCustomKey(key: String, value: String) = setKey(key, value)

    companion object {
        private const val TAG = "ErrorReporter"
        private val INSTANCE = ErrorReporter()

        @JvmStatic fun getInstance(): ErrorReporter = INSTANCE
        @JvmStatic fun get(): ErrorReporter = INSTANCE
        @JvmStatic fun instance(): ErrorReporter = INSTANCE
    }
}
