package com.dormetec.fenteria.champions_screen

import champion.ChampionFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body of [ChampionsFragment.showFilterWarning]: runs [showFilterWarningFetch] on
 * [Dispatchers.Default], then [showFilterWarningBlock2] on [Dispatchers.Main] with the same arguments.
 */
internal suspend fun showFilterWarningBlock1(
    fragment: ChampionsFragment,
    filter: ChampionFilter,
    showSearchBar: Boolean,
) {
    // withContext suspends until the fetch returns, so the main-thread step below always starts
    // after the fetch has finished.
    withContext(Dispatchers.Default) {
        showFilterWarningFetch(fragment)
    }
    withContext(Dispatchers.Main) {
        showFilterWarningBlock2(fragment, filter, showSearchBar)
    }
}
