/*
 * Holds one IdProvider in a data class, compared by value.
 */
package app.fenteria.observers

import app.fetch.IdProvider

data class PlayerStatsJobStatus(
        val status: IdProvider
)
