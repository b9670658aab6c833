/*
 * Acts as a callback on the players screen: kind 0 force-reloads teams, and any other kind tests
 * one player against the adapter's filter.
 */
package com.dormetec.fenteria.esports.players

class EsportsPlayersClickHandler(val target: Any, val kind: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                (target as EsportsPlayersFragment).getViewModel().loadTeams(true)
                // The refresh callback has no result, so Unit fills the Any return type.
                return Unit
            }
            else -> return EsportsPlayersFragment.EsportsPlayersAdapter.matchesFilter(target as EsportsPlayersFragment.EsportsPlayersAdapter, value as EsportsPlayersViewModel.EsportsPlayerData)
        }
    }
}
