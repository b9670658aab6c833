package app.support

/** The error BuildCalculator.throwIfPending raises for the first node still pending. */
object IterationErrors {
    fun elementError(iterator: Iterator<*>): Throwable =
        IllegalStateException("Pending build node: " + iterator.next())
}
