package app.ui2

import base.BackPressHandler

/** A screen that may hold the back press (handleLoadError true: handled, e.g. by asking first). */
interface LoadErrorHandler : BackPressHandler {
    fun handleLoadError(): Boolean

    override fun handleBackPressed(): Boolean = handleLoadError()
}
