package app.settings

import app.functions.OneArgFunction

/**
 * Discards the throwable and returns Unit, so errors routed here are dropped.
 */
object NoOpErrorHandler : OneArgFunction<Throwable> {
    override fun apply(throwable: Throwable): Any {
        // Intentionally no-op
        return Unit
    }
}
