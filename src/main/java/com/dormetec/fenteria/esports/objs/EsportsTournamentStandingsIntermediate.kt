/*
 * Holds an optional list of standings, each of which holds the stages.
 */
package com.dormetec.fenteria.esports.objs

class EsportsTournamentStandingsIntermediate {

    val standings: List<EsportsTournamentStandings>? = null
}
