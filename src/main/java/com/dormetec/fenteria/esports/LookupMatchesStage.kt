/*
 * Collects the id of every cell in a tournament stage, in order, and passes them to the view
 * model's match lookup.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.client.EsportsTournamentStandings

class LookupMatchesStage(
    private val model: EsportsLeagueStandingsViewModel,
    private val stage: EsportsTournamentStandings.Stage
    ) {
    fun run(): Unit {
        EsportsLeagueStandingsViewModel.lookupMatches(model, stage.getAllCells().mapTo(ArrayList(stage.getAllCells().size)) { it.id })
    }
}
