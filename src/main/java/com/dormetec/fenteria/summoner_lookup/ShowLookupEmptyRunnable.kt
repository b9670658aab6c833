package com.dormetec.fenteria.summoner_lookup

/**
 * Shared no-op Runnable for callers that require an action but need none.
 */
object ShowLookupEmptyRunnable : Runnable {
    override fun run() {
        // Intentionally does nothing.
    }
}
