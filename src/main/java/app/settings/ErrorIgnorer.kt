/*
 * A OneArgFunction that discards its argument and returns Unit; mode only tells its three shared
 * instances apart.
 */
package app.settings

import app.functions.OneArgFunction

class ErrorIgnorer(val mode: Int) : OneArgFunction {
    /**
     * Every mode, including values outside 0–2, behaves the same, so any instance can be passed.
     */
    override fun apply2(arg: Any?): Any {
        when (mode) {
            0 -> {
                // no-op
                return Unit
            }

            1 -> {
                // no-op
                return Unit
            }

            else -> {
                // no-op
                return Unit
            }
        }
    }

    companion object {

        @JvmField
        val IGNORE_ERRORS: ErrorIgnorer = ErrorIgnorer(0)


        @JvmField
        val IGNORE_ERRORS_SECOND: ErrorIgnorer = ErrorIgnorer(1)


        @JvmField
        val IGNORE_ERRORS_THIRD: ErrorIgnorer = ErrorIgnorer(2)
    }
}
