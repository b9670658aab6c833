/*
 * Holds the ranked standing shown on a match card; a null tier hides the tier icon.
 */
package app.dravonia.ui

import com.dormetec.fenteria.summonerlookup.enums.Tier

data class PlayerRankedInfo(
    val tier: Tier?,
    val rankNameShort: String?,
    val lp: Int
)
