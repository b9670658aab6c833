/*
 * Single-argument callback: 0 expects Unit and moves the fragment to view state 2, and any other
 * value passes recent game stats to the fragment.
 */
package com.dormetec.fenteria.summonerlookup

class ProfileEventHandler(private val fragment: SummonerProfileFragment, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                p1 as Unit
                fragment.switchViewState(2)
            }
            else -> {
                fragment.updateRecentGames(p1 as RecentGameStats)
            }
        }
    }


}
