package app.util3

import dagger.hilt.internal.Preconditions

/** The members callers reach as AppUtils.x (the top-level functions of AppUtils.kt are AppUtilsKt). */
object AppUtils {
    @JvmStatic
    fun checkState(expression: Boolean, message: String) = Preconditions.checkState(expression, message)

    /** The 1-based index of a challenge level (Iron 1 ... Challenger 9), the key of rankToPoints. */
    @JvmStatic
    fun levelIndex(level: com.dormetec.fenteria.library.challenges.ChallengeLevel) = level.ordinal + 1
}
