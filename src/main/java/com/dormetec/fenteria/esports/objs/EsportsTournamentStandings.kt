/*
 * Holds a tournament's standings as an optional list of stages, null by default.
 */
package com.dormetec.fenteria.esports.objs

class EsportsTournamentStandings {

    val stages: List<EsportsStage>? = null
}
