/*
 * Year, update timestamp and optional splash, typed as a PlayerStatsItem.
 */
package app.fenteria.observers

import com.dormetec.fenteria.util.ImageSource

internal data class PlayerStatsSummaryItem(
        val year: Int,
        val lastUpdateTs: Long,
        val splash: ImageSource?
) : PlayerStatsItem
