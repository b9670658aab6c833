package com.dormetec.fenteria.champions_screen

import android.support.v4.media.session.b_2
import champion.ChampionFilter
import champion.FactionFilter
import com.dormetec.fenteria.R

/**
 * Main-thread part of [ChampionsFragment.showFilterWarning].
 *
 * Does nothing unless the fragment is ready. Otherwise casts [filter] to [FactionFilter], builds the
 * [R.string.F2P_filter_info] text around the faction's name and passes it to
 * [ChampionsFragment.showWarning] with [showSearchBar].
 */
internal suspend fun showFilterWarningBlock2(
    fragment: ChampionsFragment,
    filter: ChampionFilter,
    showSearchBar: Boolean,
) {
    // The fetch ran off the main thread first; if the fragment is not ready by now, no warning is
    // shown.
    if (!fragment.isReady()) {
        return
    }
    // Callers must pass a FactionFilter; any other filter type throws ClassCastException here.
    val factionFilter = filter as FactionFilter
    val text = fragment.getString(
        R.string.F2P_filter_info,
        fragment.getString(b_2.o(factionFilter.faction)),
    )
    fragment.showWarning(text, showSearchBar)
}
