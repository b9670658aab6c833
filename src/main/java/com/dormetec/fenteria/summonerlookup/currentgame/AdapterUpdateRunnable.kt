/*
 * Applies one pending update to the fragment's adapter, where kind 0 means ranked stats, 1 means
 * league info and any other value means player name. Each update is skipped when the fragment
 * reports no binding, so a run after the view is gone does nothing.
 */
package com.dormetec.fenteria.summonerlookup.currentgame

import com.dormetec.fenteria.summonerlookup.riotdto.RankedStatsDto

class AdapterUpdateRunnable(
    val fragment: CurrentGameDialogFragment,
    val key: String,
    val value: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        if (kind == 0) {
            if (fragment.hasBinding())
                fragment.adapter
                    .updateRankedStats(
                        key, value as RankedStatsDto
                    )

        } else if (kind != 1) {
            if (fragment.hasBinding())
                fragment.adapter
                    .updatePlayerName(key, value as String)

        } else if (fragment.hasBinding()) {
            fragment.adapter
                .updateLeagueInfo(key, value as List<Any>)
        }
    }
}
