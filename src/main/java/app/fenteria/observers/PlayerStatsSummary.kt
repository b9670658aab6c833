/*
 * Holds a year, a modification timestamp and an optional splash image.
 */
package app.fenteria.observers

import com.dormetec.fenteria.util.ImageSource

data class PlayerStatsSummary(
        val year: Int,
        val modifiedTs: Long,
        val splash: ImageSource?
)
