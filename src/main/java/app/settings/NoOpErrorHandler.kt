/*
 * Singleton OneArgFunction that ignores its argument and returns Unit.
 */
package app.settings

import app.functions.OneArgFunction

object NoOpErrorHandler : OneArgFunction {
    override fun apply2(throwable: Any?): Any {
        // Intentionally no-op
        return Unit
    }
}
