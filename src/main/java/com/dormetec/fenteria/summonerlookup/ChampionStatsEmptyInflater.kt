/*
 * Inflates summoner_profile_champion_stats_empty, adds it to parent only when attachToParent is
 * true, and wraps the root in a binding that has no child views to look up.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.SummonerProfileChampionStatsEmptyBinding

object ChampionStatsEmptyInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> SummonerProfileChampionStatsEmptyBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): SummonerProfileChampionStatsEmptyBinding {
        val rootView = inflater.inflate(R.layout.summoner_profile_champion_stats_empty, parent, false)
        if (attachToParent) {
            parent!!.addView(rootView)
        }
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The layout's root must be a LinearLayout; any other root type makes this cast throw.
        return SummonerProfileChampionStatsEmptyBinding(rootView as LinearLayout)
    }
}
