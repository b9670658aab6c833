/*
 * Adapter callback taking one untyped argument whose type depends on caseIndex. 0 opens a recent
 * game summary, 1 a challenge info dialog, and 2 challenge title info by key. 3 sets up a summary
 * list from its binding. Other values wrap the tabs binding's root in a new HeaderViewHolder and
 * bind header listeners to it.
 */
package com.dormetec.fenteria.summonerlookup

import com.dormetec.fenteria.riot.client.PlayerChallengeData
import app.ui.binding.FrameButtonsBinding
import app.ui.binding.ProfileSummaryItemBinding

class SummonerHeaderCallback(private val caseIndex: Int, private val adapter: SummonerInfoAdapter) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val stats = p1 as RecentGameStats
                adapter.openRecentGameSummary(stats)
            }
            1 -> {
                val item = p1 as PlayerChallengeData.ChallengeStatWithTime
                adapter.openChallengeInfoDialog(item)
            }
            2 -> {
                val titleKey = p1 as String
                adapter.openChallengeTitleInfo(titleKey)
            }
            3 -> {
                val sectionBinding = p1 as ProfileSummaryItemBinding
                adapter.setupSummaryList(sectionBinding)
            }
            else -> {
                val tabsBinding = p1 as FrameButtonsBinding
                val root = tabsBinding.root
                adapter.bindHeaderListeners(HeaderViewHolder(root))
            }
        }
    }


}
