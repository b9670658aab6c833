package com.dormetec.fenteria.esports

import com.dormetec.fenteria.scrape.WebsiteAdapter

// The league standings' cases of the esports switchboards, kept here while EsportsLeagueStandingsFragment
// waits for view/BracketView; they go back into EsportsItemDiffCallback and FragmentLoadedListener
// when it is built.
internal object EsportsStandingsCases {
    /** EsportsItemDiffCallback kind 4. */
    fun itemDiff(a: Any, b: Any, kind: Int): Boolean {
        when (kind) {
            4 -> {
                val oldItem = a as EsportsLeagueStandingsFragment.Item
                val newItem = b as EsportsLeagueStandingsFragment.Item
                return when {
                    oldItem.javaClass != newItem.javaClass -> {
                        false
                    }
                    oldItem is EsportsLeagueStandingsFragment.Item.StandingItem -> {
                        oldItem.teamStanding.team.id == (newItem as EsportsLeagueStandingsFragment.Item.StandingItem).teamStanding.team.id
                    }
                    // Footer is a singleton, so a reference comparison is enough.
                    oldItem == EsportsLeagueStandingsFragment.Item.Footer -> {
                        true
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
        return false
    }

    /** FragmentLoadedListener kind 1. */
    fun fragmentLoaded(target: Any, result: WebsiteAdapter, index: Int) {
        when (index) {
            1 -> {
                (target as EsportsLeagueStandingsFragment).handleAdapterResult(result)
                return
            }
        }
    }
}
