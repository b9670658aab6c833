package app.util3

import dagger.hilt.internal.Preconditions

/** The members callers reach as AppUtils.x (the top-level functions of AppUtils.kt are AppUtilsKt). */
object AppUtils {
    @JvmStatic
    fun checkState(expression: Boolean, message: String) = Preconditions.checkState(expression, message)
}
