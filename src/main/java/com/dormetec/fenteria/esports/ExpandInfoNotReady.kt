/*
 * A function whose every call throws RuntimeException, so its Nothing return type never yields a
 * value.
 */
package com.dormetec.fenteria.esports

object ExpandInfoNotReady : Function0<Nothing> {
    fun throwNotReady(): Nothing {
        throw RuntimeException("Function not ready yet...")
    }

    override fun invoke(): Nothing {
        return throwNotReady()
    }
}
