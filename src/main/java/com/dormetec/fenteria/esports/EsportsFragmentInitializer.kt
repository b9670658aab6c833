package com.dormetec.fenteria.esports

import app.functions.ZeroArgFunction

/**
 * Kind 0 sets up the match history screen, 1 returns the DAO, 2 refreshes the team, and any other
 * kind loads the teams. The side-effect kinds return Unit.
 */
class EsportsFragmentInitializer(private val target: Any, private val kind: Int) : ZeroArgFunction {
    override fun get2(): Any? {
        return when (kind) {
            // kinds 0 (the match history screen), 1 (the schedule DAO) and 2 (the team page) are
            // other versions of those: EsportsOtherVersionCases.initializer
            else -> {
                val companion = EsportsTeamsFragment.Companion
                (target as EsportsTeamsFragment).loadTeams()
                Unit
            }
        }
    }
}
